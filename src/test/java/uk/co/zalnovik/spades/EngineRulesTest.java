/*
 * Tests the Spades engine's rules on a real view under Robolectric: dealing, which cards are
 * legal, contract, nil, blind nil, bag and 10-for-200 scoring, the passing stages, joker ranks,
 * game end, undo and review, and save and restore. Each test opens a view, starts a match from a
 * Rules object and deals a seeded hand. The helpers then play moves as int[4] arrays of {type, a,
 * b, seat} and fail on any refused move or engine corruption. Cards are encoded with the suit in
 * card >> 4 and the rank in card & 15. State is compared through snapshot strings.
 */
package uk.co.zalnovik.spades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.zalnovik.fireballUI.GridSquareBase;

/**
 * The rules of the engine, driven as the game screen drives it: the view's setUpNewMatch /
 * setUpNewGame, its play* methods for the user's decisions and the eng_* calls for the rest.
 * Games start with dealer 3, so seat 0 (the user) bids and leads first.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

	/**
	 * Move types share numbers with stages: the engine is at stage BID while bids are taken and
	 * back at DEAL after scoring. The tests also use stages 5 (cards being played), 6 (a full
	 * trick waiting for TRICK), 7 (a hand waiting for SCORE) and 8 (game over) as literals, and
	 * move type 10 for joining a 10-for-200 bid.
	 */
	static final int DEAL = 1, BID = 2, BLIND_NIL = 3, BLIND_PASS = 4, PASS_BACK = 5, PLAY = 6, TRICK = 7, SCORE = 8, NIL_PASS = 9;
	/** Bids for {@link #bids}: 0..13 as they are, and the getScoreData codes of the two special bids. */
	static final int BID_BLIND_NIL = 100, BID_10FOR200 = 200;
	/** Cards above the ace of spades per jokers mode, low to high. */
	static final int[][] HIGH_TRUMPS = {{}, {50, 18, 15, 31}, {50, 15, 31}, {2, 34, 18, 50}, {15, 31}};

	/** The rule arguments of setUpNewMatch, set to the activity's defaults. */
	static class Rules {
		/**
		 * Each field is one setUpNewMatch argument, in startMatch's order. leadClubs, passing,
		 * jokers, breakSpades and tenFor200 start at 0, and each test switches on only what it
		 * checks.
		 */
		int playTo = 500, tenBagPenalty = 100, overtrickPts = 1, leadClubs, blindNilGap = 100, passing, nilScore = 100, jokers,
				breakSpades, tenFor200, tenFor200Bids = 10, tenFor200Success = 200, tenFor200Failure = 200, nilAllowed = 1;

		void startMatch(SpadesGridView view) {
			// Player 0 is the user. The strength and zero arrays are the same as the activity's.
			view.setUpNewMatch(0, new int[] {15, 15, 15, 15}, new int[4], new int[4], playTo, tenBagPenalty, overtrickPts, leadClubs,
					blindNilGap, passing, nilScore, jokers, breakSpades, tenFor200, tenFor200Bids, tenFor200Success, tenFor200Failure,
					nilAllowed);
		}
	}

	SpadesGridView view;

	@Before
	public void openGameScreen() {
		view = openView();
	}

	// ------------------------------------------------------------------ helpers (also used by EngineSpeechTest)

	/**
	 * The game screen's view once its start is over (deal shown, the user to bid); the main looper
	 * is not run again, so the view does nothing on its own.
	 */
	static SpadesGridView openView() {
		GameDriver game = new GameDriver();
		// Runs the driver until userTurn(2) holds, with 2000 as its limit, and keeps only its
		// view.
		game.runUntil(() -> game.userTurn(2), 2000);
		return game.view;
	}

	/** Starts a match with these rules and deals its first hand from the seed, dealer 3. */
	static void newGame(SpadesGridView view, Rules rules, int seed) {
		rules.startMatch(view);
		// Dealer 3 makes seat 0 act first. The DEAL move below deals the seed's cards and moves
		// the engine to BID.
		view.setUpNewGame(seed, 3);
		play(view, DEAL, 0, 0);
	}

	static void play(SpadesGridView view, int type, int a, int b) {
		// The seat field is 0 for these moves. The test fails if the engine refuses the move or
		// reports corruption afterwards.
		assertTrue("move " + type + "," + a + "," + b, view.eng_playUserMove(new int[] {type, a, b, 0}));
		assertEquals(0, view.eng_getCorruption());
	}

	/** Plays the bids given by seat; seat 0 bids through the view's buttons. */
	static void bids(SpadesGridView view, int... bySeat) {
		// Asks the engine who bids next, so bySeat is indexed by seat rather than by turn and
		// needs all four entries. Seats that have already bid are skipped, which lets a caller
		// resume bidding part-way.
		while (view.eng_getGameStage() == BID) {
			int seat = view.eng_getCurrentPlayer(), bid = bySeat[seat];
			if (seat == 0) {
				if (bid == BID_BLIND_NIL)
					view.playBlindNilBid(true);
				else if (bid == BID_10FOR200)
					assertTrue(view.play10for200BidMove());
				else
					view.playBidMove(bid);
				assertTrue("seat 0 bid " + bid, view.eng_getUserBids()[0] >= 0);
			} else
				play(view, bid == BID_BLIND_NIL ? BLIND_NIL : bid == BID_10FOR200 ? 10 : BID, 0, bid);
		}
	}

	static List<Integer> hand(SpadesGridView view, int seat) {
		List<Integer> cards = new ArrayList<>();
		// Empty hand slots read as 0 and are dropped, so the list length is the real hand size,
		// for example 15 after receiving two passed cards.
		for (int card : view.eng_getHandCards(seat))
			if (card > 0)
				cards.add(card);
		return cards;
	}

	static List<int[]> legalMoves(SpadesGridView view) {
		List<int[]> moves = new ArrayList<>();
		// eng_generateLegalMoves must run before eng_getMoveData reads moves 0 to count - 1.
		int count = view.eng_generateLegalMoves();
		for (int i = 0; i < count; i++)
			moves.add(view.eng_getMoveData(i));
		return moves;
	}

	static int suit(int card, int jokers) {
		// The jokers mode's extra trumps count as spades. Example: with jokers 1, card 15 gives 0
		// by 15 >> 4 but returns 3 here.
		for (int high : HIGH_TRUMPS[jokers])
			if (high == card)
				return 3;
		return card >> 4;
	}

	/** Higher beats lower; 0 cannot win a trick led in leadSuit. */
	static int power(int card, int jokers, int leadSuit) {
		// Example with jokers 0 and clubs... suit 1 led: card 28 (suit 1, rank 12) gives 12, card
		// 50 (a spade of rank 2) gives 102, and any other suit gives 0. With jokers 1, card 50
		// gives 200 and card 31 gives 203, the highest.
		int[] high = HIGH_TRUMPS[jokers];
		for (int i = 0; i < high.length; i++)
			if (high[i] == card)
				return 200 + i;
		int suit = card >> 4;
		return suit == 3 ? 100 + (card & 15) : suit == leadSuit ? card & 15 : 0;
	}

	/**
	 * Plays a card for the seat to move after checking that the legal cards are its cards of the
	 * suit led, or all its cards when it has none; seats in duckMask play their weakest card, the
	 * others their strongest.
	 */
	static int playCard(SpadesGridView view, int jokers, int duckMask) {
		int seat = view.eng_getCurrentPlayer(), lead = view.eng_getLeadCard();
		// A lead card of 0 means nothing has been led yet, so leadSuit becomes -1.
		int leadSuit = lead > 0 ? suit(lead, jokers) : -1;
		List<Integer> hand = hand(view, seat), legal = new ArrayList<>(), follow = new ArrayList<>();
		for (int[] move : legalMoves(view)) {
			assertEquals(PLAY, move[0]);
			assertEquals(seat, move[3]);
			legal.add(move[1]);
		}
		for (int card : hand)
			if (suit(card, jokers) == leadSuit)
				follow.add(card);
		// Legality is checked only when following a lead. Leading cards are limited by other
		// rules, which the tests check on their own.
		if (lead > 0)
			assertEquals(follow.isEmpty() ? hand : follow, legal);
		int chosen = legal.get(0);
		for (int card : legal) {
			// When leading, each card is measured in its own suit. A ducking leader therefore
			// prefers its lowest non-spade, since any spade's power is at least 100.
			int cardPower = power(card, jokers, lead > 0 ? leadSuit : suit(card, jokers));
			int chosenPower = power(chosen, jokers, lead > 0 ? leadSuit : suit(chosen, jokers));
			// duckMask has one bit per seat. Example: 5 (binary 0101) makes seats 0 and 2 play
			// their weakest card, 10 does the same for seats 1 and 3, and 15 for every seat.
			if (((duckMask >> seat) & 1) != 0 ? cardPower < chosenPower : cardPower > chosenPower)
				chosen = card;
		}
		play(view, PLAY, chosen, 0);
		// The played card must land in the seat's table slot, and the hand must shrink by exactly
		// one.
		assertEquals(chosen, view.eng_getTableCards()[seat]);
		assertEquals(hand.size() - 1, hand(view, seat).size());
		return chosen;
	}

	/** Checks the trick's winner against the trump order, clears the trick and returns the winner. */
	static int resolveTrick(SpadesGridView view, int jokers) {
		assertEquals(6, view.eng_getGameStage());
		int[] table = view.eng_getTableCards();
		int leadSuit = suit(view.eng_getLeadCard(), jokers), winner = 0;
		// Seat 0 is the first candidate, and only a strictly greater power replaces the current
		// winner.
		for (int seat = 1; seat < 4; seat++)
			if (power(table[seat], jokers, leadSuit) > power(table[winner], jokers, leadSuit))
				winner = seat;
		assertEquals(table[winner], view.eng_getTopCard());
		play(view, TRICK, 0, 0);
		assertEquals(winner, view.eng_getLastWinner());
		return winner;
	}

	/** Plays the tricks of a hand to its scoring stage; returns the tricks won by seat. */
	static int[] playTricks(SpadesGridView view, int jokers, int duckMask) {
		// The outer loop runs once per trick and the inner loop once per card. The hand ends at
		// stage 7, waiting for SCORE.
		while (view.eng_getGameStage() == 5) {
			while (view.eng_getGameStage() == 5)
				playCard(view, jokers, duckMask);
			resolveTrick(view, jokers);
		}
		assertEquals(7, view.eng_getGameStage());
		return view.eng_getUserTricks();
	}

	/** Bids, plays and scores a hand; returns the tricks won by seat. */
	static int[] playHand(SpadesGridView view, int jokers, int duckMask, int... bidsBySeat) {
		// The previous hand's SCORE leaves the engine at DEAL, so playHand can be called back to
		// back.
		if (view.eng_getGameStage() == DEAL)
			play(view, DEAL, 0, 0);
		bids(view, bidsBySeat);
		int[] tricks = playTricks(view, jokers, duckMask);
		play(view, SCORE, 0, 0);
		return tricks;
	}

	/** Everything the screen shows of the position. */
	static String snapshot(SpadesGridView view) {
		// Two equal snapshots show that nothing on screen changed between them.
		StringBuilder text = new StringBuilder();
		for (int seat = 0; seat < 4; seat++)
			text.append(hand(view, seat)).append(' ');
		return text.append(Arrays.toString(view.eng_getTableCards())).append(Arrays.toString(view.eng_getScoreData()))
				.append(Arrays.toString(view.eng_getScoreTableData())).append(" stage ").append(view.eng_getGameStage())
				.append(" player ").append(view.eng_getCurrentPlayer()).append(" dealer ").append(view.eng_getDealer())
				.append(" hands ").append(view.eng_getHandsPlayed()).append(" move ").append(view.eng_getCurrentMoveInHistory())
				.toString();
	}

	// ------------------------------------------------------------------ tests

	@Test
	public void handPlaysThroughLegalMovesToItsScore() {
		newGame(view, new Rules(), 1);
		Set<Integer> deck = new HashSet<>();
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(13, hand(view, seat).size());
			deck.addAll(hand(view, seat));
		}
		assertEquals(52, deck.size());
		assertEquals(BID, view.eng_getGameStage());
		assertEquals(0, view.eng_getCurrentPlayer());

		// Seats 0 and 2 bid 3 each and seats 1 and 3 bid 4 each, so team 0 contracts for 6 tricks
		// and team 1 for 8.
		int[] tricks = playHand(view, 0, 0, 3, 4, 3, 4);
		assertEquals(13, tricks[0] + tricks[1] + tricks[2] + tricks[3]);
		int[] data = view.eng_getScoreData();
		int[] table = view.eng_getScoreTableData();
		assertEquals(1, table[0]);
		for (int team = 0; team < 2; team++) {
			int taken = tricks[team] + tricks[team + 2], contract = team == 0 ? 6 : 8, bags = Math.max(0, taken - contract);
			// Example: team 0 taking 8 against a contract of 6 has 2 bags and scores 62. Taking 5
			// scores -60.
			int points = taken >= contract ? 10 * contract + bags : -10 * contract;
			assertEquals(points, data[8 + team]);
			assertEquals(bags, data[10 + team]);
			assertEquals(points, table[1 + team]);
			// After one hand the table row's hand points (table[1], table[2]) equal its running
			// totals (table[3], table[4]).
			assertEquals(points, table[3 + team]);
		}
		assertEquals(DEAL, view.eng_getGameStage());
		assertEquals(1, view.eng_getHandsPlayed());
		// The dealer passes from 3 to 0.
		assertEquals(0, view.eng_getDealer());
		assertEquals(0, view.eng_testGameState());
	}

	/** Taps a card and then away from the fan (tap to play); returns the reason the view gives. */
	static int tapRefusedCard(SpadesGridView view, int card) {
		// Unlocking and refreshing lays the fan out, so the card shortcuts have positions to tap.
		view.unlockBoard();
		view.refreshBoardState(false);
		GridSquareBase square = null;
		for (GridSquareBase slot : view.m_cardShortcuts)
			if (slot.floaterTypeID == card)
				square = slot;
		String before = snapshot(view);
		// The first tap highlights the card. The tap at (1,1), away from the fan, tries to play
		// it, and the view refuses, clears the highlight and records the reason.
		view.selectPieceFromPointer((short) (square.posX + 1), (short) (view.m_cardPositionY + 1));
		assertEquals(square.id, view.mHighlightedID);
		view.selectPieceFromPointer((short) 1, (short) 1);
		assertEquals(-1, view.mHighlightedID);
		assertFalse(view.eng_isMoveLegal(new int[] {PLAY, card, 0, 0}));
		assertFalse(view.eng_playUserMove(new int[] {PLAY, card, 0, 0}));
		assertEquals(before, snapshot(view));
		return view.mIllegalMoveType;
	}

	@Test
	public void illegalCardsAreRefusedWithTheirReason() {
		Rules rules = new Rules();
		rules.leadClubs = 1;
		// The covered bits are 1 for follow suit, 2 for spades not broken and 4 for must lead
		// clubs. The seed loop stops once all three reasons have been seen, at 7.
		int covered = 0;
		for (int seed = 1; seed < 100 && covered != 7; seed++) {
			newGame(view, rules, seed);
			bids(view, 3, 3, 3, 3);
			for (int trick = 0; view.eng_getGameStage() == 5; trick++) {
				while (view.eng_getGameStage() == 5) {
					List<Integer> hand = hand(view, 0), legal = new ArrayList<>();
					for (int[] move : legalMoves(view))
						legal.add(move[1]);
					boolean lead = view.eng_getLeadCard() == 0;
					// Refused cards are tried only when seat 0 is to move. Other seats iterate an
					// empty list.
					for (int card : view.eng_getCurrentPlayer() == 0 ? hand : new ArrayList<Integer>()) {
						if (legal.contains(card))
							continue;
						if (!lead && card >> 4 != 3 && (covered & 1) == 0) {
							assertEquals("must follow suit", 0, tapRefusedCard(view, card));
							covered |= 1;
						} else if (lead && trick > 0 && card >> 4 == 3 && (covered & 2) == 0) {
							assertEquals(0, view.eng_getSpadesBroken());
							assertEquals("spades not broken", 1, tapRefusedCard(view, card));
							covered |= 2;
						} else if (lead && trick == 0 && card >> 4 != 3 && (covered & 4) == 0) {
							// The lead-clubs refusal on the first trick needs a club (suit 2) in
							// the hand.
							assertTrue(hand.stream().anyMatch(c -> c >> 4 == 2));
							assertEquals("must lead clubs", 2, tapRefusedCard(view, card));
							covered |= 4;
						}
					}
					// Every seat plays its weakest card, and leads avoid spades as power shows, so
					// spades stay unbroken long enough to reach case 2.
					playCard(view, 0, 15);
				}
				resolveTrick(view, 0);
			}
		}
		assertEquals(7, covered);
	}

	@Test
	public void nilAndBlindNilScoreMadeAndSet() {
		Rules rules = new Rules();
		// A gap of 0 makes blind nil legal at once, and a penalty of 0 keeps bags from changing
		// the checked totals.
		rules.blindNilGap = 0;
		rules.nilScore = 50;
		rules.tenBagPenalty = 0;
		boolean nilSet = false, blindNilSet = false;
		for (int seed = 1; seed < 200 && !(nilSet && blindNilSet); seed++) {
			newGame(view, rules, seed);
			assertEquals(1, view.eng_blindnilLegal(0));
			// Seat 0 bids blind nil and seat 2 bids nil. Mask 5 makes both of them play their
			// weakest cards.
			int[] tricks = playHand(view, 0, 5, BID_BLIND_NIL, 4, 0, 4);
			int[] data = view.eng_getScoreData();
			if (tricks[0] == 0 && tricks[2] > 0) {
				// Example: blind nil made gives +100, nil set gives -50, and the partner's 2
				// tricks add 2, for 52.
				assertEquals("blind nil made, nil set", 100 - 50 + tricks[2], data[8]);
				nilSet = true;
			} else if (tricks[0] > 0 && tricks[2] == 0) {
				assertEquals("blind nil set, nil made", -100 + 50 + tricks[0], data[8]);
				blindNilSet = true;
			} else
				continue;
			// A set nil's tricks count as team bags, whichever nil was set.
			assertEquals("a set nil's tricks are bags", tricks[0] + tricks[2], data[10]);
		}
		assertTrue(nilSet && blindNilSet);
	}

	@Test
	public void tenBagsCostThePenalty() {
		for (int seed = 1; seed < 100; seed++) {
			newGame(view, new Rules(), seed);
			// Each seat bids 1, so team 0 contracts for 2. Mask 10 makes seats 1 and 3 duck, which
			// pushes team 0's bags up.
			int[] first = playHand(view, 0, 10, 1, 1, 1, 1);
			int bags = first[0] + first[2] - 2;
			int[] second = playHand(view, 0, 10, 1, 1, 1, 1);
			int moreBags = second[0] + second[2] - 2;
			if (bags < 0 || bags >= 10 || moreBags < 0 || bags + moreBags < 10)
				continue;
			int[] data = view.eng_getScoreData(), table = view.eng_getScoreTableData();
			// Example: 6 bags then 5 make 11, leaving 1 after the penalty. Row two (table[5]) is
			// 20 + 5 - 100 = -75, and the total is 26 + 25 - 100 = -49.
			assertEquals(bags + moreBags - 10, data[10]);
			assertEquals(20 + moreBags - 100, table[5]);
			assertEquals(20 + bags + 20 + moreBags - 100, data[8]);
			return;
		}
		fail("no deal gives team 0+2 ten bags in two hands");
	}

	@Test
	public void tenFor200MadeAndMissed() {
		Rules rules = new Rules();
		rules.tenFor200 = 1;
		rules.tenFor200Success = 250;
		rules.tenFor200Failure = 150;
		boolean made = false, missed = false;
		for (int seed = 1; seed < 100 && !(made && missed); seed++) {
			newGame(view, rules, seed);
			assertEquals(SpadesGridView.K_10for200_MustDeclare, view.getIs10for200LegalBidNow());
			assertEquals(10, view.get10for200BidValueNeeded());
			assertTrue(view.play10for200BidMove());
			// Seat 0's declared 10-for-200 bid reads as 210 in eng_getUserBids.
			assertEquals(210, view.eng_getUserBids()[0]);
			play(view, BID, 0, 1);
			List<int[]> partner = legalMoves(view);
			// After seat 1 bids 1, seat 2 may only bid nil or join with move type 10.
			assertEquals("nil or join", 2, partner.size());
			assertArrayEquals(new int[] {BID, 0, 0, 2}, partner.get(0));
			assertArrayEquals(new int[] {10, 0, 0, 2}, partner.get(1));
			// Bidding resumes at seat 2, so only the entries for seats 2 and 3 are used.
			int[] tricks = playHand(view, 0, 10, BID_10FOR200, 1, BID_10FOR200, 1);
			assertEquals(200, view.eng_getUserBids()[2]);
			int taken = tricks[0] + tricks[2], score = view.eng_getScoreData()[8];
			if (taken >= 10) {
				// Example: 11 tricks give 250 + 1 = 251, and 9 tricks give -150.
				assertEquals(250 + taken - 10, score);
				made = true;
			} else {
				assertEquals(-150, score);
				missed = true;
			}
		}
		assertTrue(made && missed);
	}

	/**
	 * Plays null passes, first as the view does, until the seat is to move in the stage; checks
	 * that it then has a move for each choice of the given number of cards.
	 */
	static void nullPassesThen(SpadesGridView view, int stage, int seat, int cards) {
		// Stage 3 takes blind-nil passes and stage 9 nil passes. Stages 4 and 10 take passes back.
		int type = stage == 3 ? BLIND_PASS : stage == 9 ? NIL_PASS : PASS_BACK;
		view.playOutAllNullPassMoves();
		while (view.eng_getGameStage() != stage || view.eng_getCurrentPlayer() != seat) {
			// Any seat reached before the target has exactly one move, a pass with no cards (a + b
			// == 0).
			assertEquals(1, view.eng_generateLegalMoves());
			int[] only = view.eng_getMoveData(0);
			assertEquals(0, only[1] + only[2]);
			play(view, only[0], 0, 0);
		}
		List<int[]> moves = legalMoves(view);
		int held = hand(view, seat).size();
		// One card allows held choices. Two cards allow held * (held - 1) / 2 pairs, for example
		// 78 for 13 cards.
		assertEquals(cards == 1 ? held : held * (held - 1) / 2, moves.size());
		for (int[] move : moves)
			assertEquals(type, move[0]);
	}

	@Test
	public void passingStagesExchangeCardsAfterNils() {
		// two cards after nil and blind nil: team 0+2 first (blind nil), then team 1+3 (nil)
		Rules rules = new Rules();
		rules.blindNilGap = 0;
		rules.passing = 4;
		newGame(view, rules, 7);
		// Seat 0 bids blind nil, seat 1 bids nil, and seats 2 and 3 bid 4 each.
		bids(view, BID_BLIND_NIL, 0, 4, 4);
		assertEquals(3, view.eng_getGameStage());
		nullPassesThen(view, 3, 2, 2);
		List<Integer> partnerCards = hand(view, 2).subList(0, 2);
		play(view, BLIND_PASS, partnerCards.get(0), partnerCards.get(1));
		assertEquals(15, hand(view, 0).size());
		assertTrue(hand(view, 0).containsAll(partnerCards));
		nullPassesThen(view, 4, 0, 2);
		// Seat 0 passes back the last two cards in its listed hand.
		List<Integer> back = hand(view, 0).subList(13, 15);
		play(view, PASS_BACK, back.get(0), back.get(1));
		nullPassesThen(view, 9, 3, 2);
		play(view, NIL_PASS, hand(view, 3).get(0), hand(view, 3).get(1));
		nullPassesThen(view, 10, 1, 2);
		play(view, PASS_BACK, hand(view, 1).get(0), hand(view, 1).get(1));
		assertEquals("seats with nothing to pass back are skipped", 5, view.eng_getGameStage());
		for (int seat = 0; seat < 4; seat++)
			assertEquals(13, hand(view, seat).size());
		assertTrue(hand(view, 2).containsAll(back));

		// one card after blind nil only: the nil bid passes nothing
		rules.passing = 1;
		newGame(view, rules, 7);
		bids(view, BID_BLIND_NIL, 0, 4, 4);
		nullPassesThen(view, 3, 2, 1);
		play(view, BLIND_PASS, hand(view, 2).get(0), 0);
		nullPassesThen(view, 4, 0, 1);
		play(view, PASS_BACK, hand(view, 0).get(0), 0);
		assertEquals(5, view.eng_getGameStage());

		// no passing: a blind nil goes straight to play
		rules.passing = 0;
		newGame(view, rules, 7);
		bids(view, BID_BLIND_NIL, 0, 4, 4);
		assertEquals(5, view.eng_getGameStage());
	}

	@Test
	public void jokersRankAboveTheAceOfSpades() {
		Rules rules = new Rules();
		rules.jokers = 1;
		Set<String> beaten = new HashSet<>();
		// Each link must be seen winning a trick: the HIGH_TRUMPS[1] cards from high to low, then
		// card 50 over card 62, a plain spade of power 114.
		List<String> chain = Arrays.asList("31>15", "15>18", "18>50", "50>62");
		for (int seed = 1; seed < 100 && !beaten.containsAll(chain); seed++) {
			newGame(view, rules, seed);
			Set<Integer> deck = new HashSet<>();
			for (int seat = 0; seat < 4; seat++)
				deck.addAll(hand(view, seat));
			assertEquals(52, deck.size());
			// In jokers mode 1 the deck still holds 52 cards: 15 and 31 are in, and 2 and 34 are
			// out.
			assertTrue(deck.contains(15) && deck.contains(31) && !deck.contains(2) && !deck.contains(34));
			bids(view, 3, 3, 3, 3);
			while (view.eng_getGameStage() == 5) {
				while (view.eng_getGameStage() == 5)
					playCard(view, 1, 0);
				int[] table = view.eng_getTableCards();
				int winner = resolveTrick(view, 1);
				// Records every spade-suited card that lost to the trick's winner.
				for (int card : table)
					if (card != table[winner] && suit(card, 1) == 3)
						beaten.add(table[winner] + ">" + card);
			}
		}
		assertTrue(beaten.toString(), beaten.containsAll(chain));
	}

	@Test
	public void gameEndsByHandsAndByPoints() {
		Rules rules = new Rules();
		rules.playTo = 2;
		newGame(view, rules, 3);
		playHand(view, 0, 0, 3, 3, 3, 3);
		// By the assertions, playTo 2 ends the match after two hands and playTo 1 after one hand,
		// whatever the score.
		assertEquals(DEAL, view.eng_getGameStage());
		playHand(view, 0, 0, 7, 7, 7, 7);
		int[] data = view.eng_getScoreData();
		assertEquals(8, view.eng_getGameStage());
		// The state is 6 when team 0 leads, 7 when team 1 leads and 8 on a draw. A finished game
		// has no legal moves.
		assertEquals(data[8] > data[9] ? 6 : data[8] < data[9] ? 7 : 8, view.eng_testGameState());
		assertTrue(view.isGameOver());
		assertEquals(0, view.eng_generateLegalMoves());

		rules.playTo = 1;
		newGame(view, rules, 3);
		playHand(view, 0, 0, 7, 7, 7, 7);
		// Bids of 7 each make both contracts 14 from 13 tricks, so both teams take -140 and the
		// result is a draw.
		assertEquals("both teams set by 140", 8, view.eng_testGameState());

		rules.playTo = 100;
		newGame(view, rules, 3);
		for (int hand = 0; view.eng_getGameStage() != 8; hand++) {
			assertTrue(hand < 20);
			assertEquals(0, view.eng_testGameState());
			playHand(view, 0, 0, 3, 3, 3, 3);
			data = view.eng_getScoreData();
			// With playTo 100, the match ends only when one side reaches 100 and the scores are
			// not tied.
			boolean over = Math.max(data[8], data[9]) >= 100 && data[8] != data[9];
			assertEquals(over, view.eng_getGameStage() == 8);
		}
		assertEquals(data[8] > data[9] ? 6 : 7, view.eng_testGameState());
	}

	@Test
	public void undoAndJumpReturnToEarlierPositions() {
		newGame(view, new Rules(), 5);
		List<String> positions = new ArrayList<>();
		// positions is indexed by history move number. Index 0 and the positions between bids are
		// not recorded, so they hold null.
		positions.add(null);
		positions.add(snapshot(view));
		int userDecision = -1;
		bids(view, 3, 3, 3, 3);
		for (int move = 2; move < view.eng_getCurrentMoveInHistory(); move++)
			positions.add(null);
		positions.add(snapshot(view));
		while (positions.size() < 25) {
			if (view.eng_getGameStage() == 6)
				resolveTrick(view, 0);
			else {
				if (view.eng_getCurrentPlayer() == 0)
					userDecision = view.eng_getCurrentMoveInHistory();
				playCard(view, 0, 0);
			}
			positions.add(snapshot(view));
		}
		int total = view.eng_getCurrentMoveInHistory();
		assertEquals(total, view.eng_getTotalMovesInHistory());

		view.eng_rewindSingleMove();
		assertEquals(positions.get(total - 1), snapshot(view));
		// Jumping back and forth keeps the whole history, so the total stays the same.
		for (int move : new int[] {1, 10, total, 5}) {
			view.repositionGameInReview(move);
			assertEquals(positions.get(move), snapshot(view));
			assertEquals(total, view.eng_getTotalMovesInHistory());
		}
		view.eng_jumpToGivenMove(total);
		// The view's undo skips the computer's moves back to the user's last card.
		view.rewindSingleMove(true);
		assertEquals("the user's undo goes back to the user's last card", positions.get(userDecision), snapshot(view));
		assertTrue(view.isHumanMove());

		int[] other = view.eng_getMoveData(view.eng_generateLegalMoves() - 1);
		play(view, other[0], other[1], other[2]);
		// Playing a new move at that point cuts the history to userDecision + 1 moves.
		assertEquals("a new move drops the redo tail", userDecision + 1, view.eng_getTotalMovesInHistory());
	}

	@Test
	public void savedGameRestoresTheSameHandsAndScores() throws IOException {
		Rules rules = new Rules();
		rules.jokers = 1;
		rules.playTo = 300;
		rules.nilScore = 50;
		rules.startMatch(view);
		// The first hand uses jokers and bids 2, 3, 4, 3. The second hand has seat 0 bid nil and
		// runs six steps into card play.
		playHand(view, 1, 0, 2, 3, 4, 3);
		play(view, DEAL, 0, 0);
		bids(view, 0, 4, 3, 4);
		for (int move = 0; move < 6; move++)
			if (view.eng_getGameStage() == 6)
				resolveTrick(view, 1);
			else
				playCard(view, 1, 0);
		String saved = snapshot(view);
		List<String> history = new ArrayList<>();
		for (int move = 0; move < view.eng_getCurrentMoveInHistory(); move++)
			history.add(Arrays.toString(view.eng_getMoveFromHistory(move)));

		File file = new File(view.getContext().getFilesDir(), "rules-test.sav");
		try (FileOutputStream out = new FileOutputStream(file)) {
			assertEquals(1, view.SaveCurrentGame(out));
		}
		// A default match with a fresh deal is started so the restore must replace both the rules
		// and the position.
		new Rules().startMatch(view);
		play(view, DEAL, 0, 0);
		try (FileInputStream in = new FileInputStream(file)) {
			assertEquals(1, view.RestoreSavedGame(in));
		}
		assertEquals(saved, snapshot(view));
		for (int move = 0; move < history.size(); move++)
			assertEquals(history.get(move), Arrays.toString(view.eng_getMoveFromHistory(move)));
		// The rule values come back from the save, not from the default match.
		assertEquals(1, view.m_jokers);
		assertEquals(300, view.m_rulesPlayTo);
	}
}
