/*
 * Checks the speech events the engine queues for single seats and for teams by driving games
 * through the EngineRulesTest helpers and reading the queues back. Reading an event clears it, so
 * a test clears every queue just before the action whose events it checks.
 */
package uk.co.zalnovik.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.zalnovik.spades.EngineRulesTest.BID;
import static uk.co.zalnovik.spades.EngineRulesTest.SCORE;
import static uk.co.zalnovik.spades.EngineRulesTest.bids;
import static uk.co.zalnovik.spades.EngineRulesTest.newGame;
import static uk.co.zalnovik.spades.EngineRulesTest.openView;
import static uk.co.zalnovik.spades.EngineRulesTest.play;
import static uk.co.zalnovik.spades.EngineRulesTest.playCard;
import static uk.co.zalnovik.spades.EngineRulesTest.resolveTrick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The speech events the engine raises for the faces, read as the view reads them. */
@RunWith(RobolectricTestRunner.class)
public class EngineSpeechTest {

	/**
	 * Engine event codes compared against the values read back; TEAM_WINS and TEAM_LOSES are
	 * looked for in the team queues after scoring.
	 */
	static final int PARTNER_BIDS_NIL = 9, OPPONENT_BIDS_6_OR_MORE = 10, WON_WITH_TRUMP = 17, WON_TRICK_NOT_LEAD = 18,
			TEAM_WINS = 1, TEAM_LOSES = 2;

	SpadesGridView view;

	@Before
	public void openGameScreen() {
		view = openView();
	}

	/** True when the event is among those an ...All read returned (one a byte). */
	static boolean has(int events, int event) {
		// Tests the low byte, then shifts it away unsigned so that a set top bit cannot keep the
		// loop going forever; for example 0x1112 is checked as 18 (0x12), then as 17 (0x11), and
		// the loop stops once no set bits remain.
		for (; events != 0; events >>>= 8)
			if ((events & 0xff) == event)
				return true;
		return false;
	}

	/**
	 * Reads and drops every pending event of the four seats and both teams, so the next read holds
	 * only events raised afterwards.
	 */
	void clearSpeech() {
		for (int seat = 0; seat < 4; seat++)
			view.eng_speechGetSpeechAll(seat);
		view.eng_speechGetTeamSpeechAll(0);
		view.eng_speechGetTeamSpeechAll(1);
	}

	@Test
	public void bidsSpeakToPartnerAndOpponents() {
		newGame(view, new EngineRulesTest.Rules(), 1);
		view.playBidMove(0);
		play(view, BID, 0, 6);
		// Team 0 hears the 6 bid as an opponent's, and the other team's queue stays empty.
		assertEquals(OPPONENT_BIDS_6_OR_MORE, view.eng_speechGetTeamSpeech(0));
		assertEquals("a read clears", 0, view.eng_speechGetTeamSpeech(0));
		// The repeat counter survives the clearing read: it counts how often the same team event
		// has been raised.
		assertEquals(1, view.eng_speechGetTeamSpeechRepeat(0));
		assertEquals(0, view.eng_speechGetTeamSpeechAll(1));
		play(view, BID, 0, 1);
		play(view, BID, 0, 6);
		assertEquals("the same event again counts up", 2, view.eng_speechGetTeamSpeechRepeat(0));

		// getCharacterBubble gives one entry per seat, with -1 where nothing shows; after it, the
		// seat and team queues read empty.
		int[] bubbles = view.getCharacterBubble();
		assertEquals("the partner's nil shows; the repeated team event is muted", PARTNER_BIDS_NIL, bubbles[2]);
		assertEquals(-1, bubbles[1]);
		assertEquals(-1, bubbles[3]);
		assertEquals(0, view.eng_speechGetSpeechAll(0));
		assertEquals(0, view.eng_speechGetSpeechAll(2));
		assertEquals(0, view.eng_speechGetTeamSpeechAll(0));
	}

	@Test
	public void tricksAndGameOverSpeakForTheWinners() {
		EngineRulesTest.Rules rules = new EngineRulesTest.Rules();
		rules.playTo = 1;
		boolean trumped = false;
		// Tries seeds until a game has had a trick won by trumping and did not end in state 8,
		// which skips the team checks; the final assert fails if none of the 49 seeds manages
		// both.
		for (int seed = 1; seed < 50 && !(trumped && view.eng_testGameState() != 8); seed++) {
			newGame(view, rules, seed);
			bids(view, 4, 3, 3, 3);
			while (view.eng_getGameStage() == 5) {
				int lead = view.eng_getCurrentPlayer();
				while (view.eng_getGameStage() == 5)
					playCard(view, 0, 0);
				int[] table = view.eng_getTableCards();
				// Cleared once the cards are down, so the events read belong only to resolving
				// this trick.
				clearSpeech();
				int winner = resolveTrick(view, 0), events = view.eng_speechGetSpeechAll(winner);
				// The suit is the card's high nibble, and suit 3 is spades: a winning spade on a
				// non-spade lead is a trump win, for example card 0x35 on a lead of 0x12.
				boolean trump = table[winner] >> 4 == 3 && table[lead] >> 4 != 3;
				assertEquals(trump, has(events, WON_WITH_TRUMP));
				// A win by a seat other than the leader counts as a not-lead win only when it was
				// not by trump.
				assertEquals(!trump && winner != lead, has(events, WON_TRICK_NOT_LEAD));
				trumped |= trump;
			}
			clearSpeech();
			play(view, SCORE, 0, 0);
			int result = view.eng_testGameState();
			if (result != 8) {
				// State 6 is team 0's win; any other result that reaches here is checked as team
				// 1's.
				int winners = result == 6 ? 0 : 1;
				assertTrue(has(view.eng_speechGetTeamSpeechAll(winners), TEAM_WINS));
				assertTrue(has(view.eng_speechGetTeamSpeechAll(1 - winners), TEAM_LOSES));
			}
		}
		assertTrue(trumped && view.eng_testGameState() != 8);
	}
}
