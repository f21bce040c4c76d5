/*
 * Drives the real game Activity through GameDriver, which steps the main looper and waits out the
 * computer players' search, and checks what the user sees: bidding, passing, card play by taps,
 * trick overlays, the score and game-over dialogs, hints, undo, save and restore, review and demo.
 * Most tests first run until userTurn reports the board waiting on the user in a stage (2 for
 * bidding, 5 for card play, 10 for passing). They then act by clicking a view or tapping the
 * board, and run until the engine's history or stage moves on. The step limit passed to each
 * runUntil bounds the wait, so a stuck game fails instead of hanging.
 */
package uk.co.zalnovik.spades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.zalnovik.fireballUI.GridSquareBase;

@RunWith(RobolectricTestRunner.class)
public class SpadesActivityTest {

	/**
	 * Void markers in suit order, so that index suit pairs with bit 1 << suit of eng_getVoids.
	 */
	private static final int[] VOID_VIEWS = {R.id.hearts, R.id.diamonds, R.id.clubs, R.id.spades};

	private static boolean visible(GameDriver game, int id) {
		return game.activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Steps until the latest dialog exists and is showing, for up to 5000 steps.
	 */
	private static AlertDialog waitForDialog(GameDriver game) {
		game.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Bids 3 and plays the first legal card at each turn, by tap, until the hand is over. */
	private static void playHandByTaps(GameDriver game) {
		game.runUntil(() -> game.userTurn(2), 3000);
		game.activity.findViewById(R.id.Bid_3).performClick();
		int hands = game.view.eng_getHandsPlayed();
		while (game.view.eng_getHandsPlayed() == hands) {
			// Stops either at the user's next card or when the count of hands moves on, which can
			// happen while computer seats play the last cards.
			game.runUntil(() -> game.userTurn(5) || game.view.eng_getHandsPlayed() > hands, 5000);
			if (game.view.eng_getHandsPlayed() > hands)
				break;
			// Seats 1 to 3 each have a voids row, and element 0 of the id table is a placeholder
			// for the user's own seat; each suit's marker must be visible exactly when the
			// engine's voids mask has that suit's bit.
			for (int seat = 1; seat < 4; seat++) {
				LinearLayout voids = game.activity.findViewById(new int[]{0, R.id.voids_1, R.id.voids_2, R.id.voids_3}[seat]);
				for (int suit = 0; suit < 4; suit++)
					assertEquals((game.view.eng_getVoids(seat) & (1 << suit)) != 0,
							voids.findViewById(VOID_VIEWS[suit]).getVisibility() == View.VISIBLE);
			}
			int moves = game.view.eng_getCurrentMoveInHistory();
			game.playCardByTap(game.legalCard());
			// Waiting for the history to grow keeps the next pass of the loop from seeing the same
			// turn again and tapping twice.
			game.runUntil(() -> game.view.eng_getCurrentMoveInHistory() > moves, 200);
		}
	}

	@Test
	public void startDealsGreetsAndWaitsForTheUsersBid() {
		GameDriver game = new GameDriver();
		// The three computer seats' bubbles are joined, so a greeting in any of them passes.
		String greeting = "";
		for (int id : new int[]{R.id.bubble_text_1, R.id.bubble_text_2, R.id.bubble_text_3})
			greeting += ((TextView) game.activity.findViewById(id)).getText();
		assertTrue(greeting.length() > 0);
		game.runUntil(() -> game.userTurn(2), 3000);
		assertEquals(13, game.view.countCards(0));
		assertTrue(visible(game, R.id.bid_layout));
		assertTrue(shadowOf(game.activity.mSoundPool).wasResourcePlayed(R.raw.shuffle));
	}

	@Test
	public void bidButtonBidsAndTheComputerPlayersGoOn() {
		GameDriver game = new GameDriver();
		game.runUntil(() -> game.userTurn(2), 3000);
		game.activity.findViewById(R.id.Bid_4).performClick();
		// Score data element 0 holds the user's bid once it is made; the other tests read -1 there
		// before any bid.
		assertEquals(4, game.view.eng_getScoreData()[0]);
		// Bidding is over once play has begun and either the user is to play, the user's card is
		// on the table, or another seat is to move.
		game.runUntil(() -> game.view.eng_getGameStage() == 5 && (game.userTurn(5) || game.view.eng_getTableCards()[0] > 0
				|| game.view.eng_getCurrentPlayer() != 0), 3000);
		for (int seat = 1; seat < 4; seat++)
			assertNotEquals(-1, game.view.eng_getScoreData()[seat]);
	}

	@Test
	public void strongComputerPlayersShowThinkingAndSlowSearchesLowerTheirLevel() {
		GameDriver game = new GameDriver();
		game.runUntil(() -> game.userTurn(2), 3000);
		game.activity.findViewById(R.id.Bid_3).performClick();
		game.runUntil(() -> game.userTurn(5), 3000);
		// Every seat at strength 28, with an average time of 10000 for that level, makes the
		// computer's search slow enough to be caught while thinking.
		java.util.Arrays.fill(game.view.m_AIStrength, 28);
		game.view.mLevelAvTime_28 = 10000;
		// Plays the user's card whenever it is the user's turn, and stops once a computer seat is
		// searching during card play.
		game.runUntil(() -> {
			if (game.userTurn(5))
				game.playCardByTap(game.legalCard());
			return game.view.isAIThinking() && game.view.eng_getGameStage() == 5;
		}, 500);
		int seat = game.view.eng_getCurrentPlayer();
		// The searching seat's thinking marker shows; element 0 is a placeholder because the user
		// has no marker.
		assertTrue(visible(game, new int[]{0, R.id.thinking_1, R.id.thinking_2, R.id.thinking_3}[seat]));
		// A rise in mLevelReduction shows that the slow search lowered the level within 200 steps.
		game.runUntil(() -> game.view.mLevelReduction > 0, 200);
	}

	@Test
	public void blindNilOfferDeclinedShowsTheBidsAndTakenBidsBlindNil() {
		GameDriver game = new GameDriver();
		// Arguments: user at seat 0, play to 500, blind nil gap 0, no passing, rules10for200 off,
		// nil allowed; the blind nil offer shows before the bid buttons.
		game.newMatch(0, 500, 0, 0, 0, 1);
		game.runUntil(() -> game.userTurn(2), 3000);
		assertTrue(visible(game, R.id.blindnil_layout));
		game.activity.findViewById(R.id.blindnil_no).performClick();
		assertTrue(visible(game, R.id.bid_layout));
		// Declining only swaps the offer for the bid buttons; no bid is recorded.
		assertEquals(-1, game.view.eng_getScoreData()[0]);

		// A second match on the same screen, this time taking the offer; the blind nil shows as
		// 100 in the score data.
		game.newMatch(0, 500, 0, 0, 0, 1);
		game.runUntil(() -> game.userTurn(2), 3000);
		game.activity.findViewById(R.id.blindnil_yes).performClick();
		assertEquals(100, game.view.eng_getScoreData()[0]);
	}

	@Test
	public void nilBidderPassesBackTheCardItChose() {
		GameDriver game = new GameDriver();
		// Blind nil gap 100 and passing 2 here; the user's nil bid leads to a passing stage (10)
		// before card play.
		game.newMatch(0, 500, 100, 2, 0, 1);
		game.runUntil(() -> game.userTurn(2), 3000);
		game.activity.findViewById(R.id.Bid_0).performClick();
		// Waiting for stage 5 as well lets the assert below report a skipped pass instead of the
		// wait timing out.
		game.runUntil(() -> game.userTurn(10) || game.view.eng_getGameStage() == 5, 3000);
		assertEquals(10, game.view.eng_getGameStage());
		assertTrue(visible(game, R.id.pass_layout));
		int card = game.view.eng_getHandCards(0)[0];
		// Tapping a card in the pass stage marks it and brings up the pass button.
		game.tapCard(card);
		assertTrue(visible(game, R.id.pass_button));
		game.activity.findViewById(R.id.pass_button).performClick();
		game.runUntil(() -> game.view.eng_getGameStage() == 5, 3000);
		// Thirteen cards after the pass: one card went to the partner and one came back.
		assertEquals(13, game.view.countCards(0));
		boolean passed = false;
		for (int k = 0; k < game.view.eng_getCurrentMoveInHistory(); k++) {
			int[] move = game.view.eng_getMoveFromHistory(k);
			// The pass move is found in the history by its type, field 3 equal to 0, and field 1
			// equal to the marked card.
			passed |= move[0] == SpadesGridView.EMovePartnerPass && move[3] == 0 && move[1] == card;
		}
		assertTrue(passed);
	}

	@Test
	public void cardPlayedByTapAndIllegalCardToldWhy() {
		GameDriver game = new GameDriver();
		game.runUntil(() -> game.userTurn(2), 3000);
		game.activity.findViewById(R.id.Bid_3).performClick();
		boolean toldWhy = false;
		// Up to thirteen tricks, stopping after the first turn with an illegal card in hand.
		for (int trick = 0; trick < 13 && !toldWhy; trick++) {
			game.runUntil(() -> game.userTurn(5), 3000);
			int bad = game.illegalCard();
			if (bad != -1) {
				boolean spadesBroken = game.view.eng_getSpadesBroken() == 1;
				game.playCardByTap(bad);
				// One step lets the rejection post its toast.
				game.step();
				// The suit is card / 16, with 3 for spades. Leading a spade (lead card 0) before
				// spades are broken is refused for that reason, for example card 50, since 50 / 16
				// = 3. Any other refusal is for not following suit.
				int reason = (!spadesBroken && bad / 16 == 3 && game.view.eng_getLeadCard() == 0) ? R.string.illegal_spades_not_broken : R.string.illegal_follow_suit;
				assertEquals(game.activity.getString(reason), ShadowToast.getTextOfLatestToast());
				toldWhy = true;
			}
			int card = game.legalCard();
			int moves = game.view.eng_getCurrentMoveInHistory();
			game.playCardByTap(card);
			game.runUntil(() -> game.view.eng_getCurrentMoveInHistory() > moves, 200);
			// The move recorded at the old history length must be the card play of the tapped
			// card.
			assertArrayEquals(new int[]{SpadesGridView.EMoveTrickPlay, card}, new int[]{
					game.view.eng_getMoveFromHistory(moves)[0], game.view.eng_getMoveFromHistory(moves)[1]});
		}
		assertTrue(toldWhy);
	}

	/** Draws the board and tells whether the square's winning overlay lies where its custom shifts put it. */
	private static boolean overlayInPlace(GameDriver game, int id) {
		// Records where onDraw places each bitmap, then looks for one at the square's position
		// plus its floater and custom shifts.
		GridSquareBase square = game.view.getSquare(id);
		// The shifts must differ so that the check fails if the x and y shifts are ever swapped.
		assertNotEquals(square.customShiftX, square.customShiftY);
		List<Point> drawn = new ArrayList<>();
		// The Canvas subclass keeps only the top-left corner of each drawBitmap call and draws
		// nothing.
		game.view.onDraw(new Canvas(Bitmap.createBitmap(game.view.getWidth(), game.view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public boolean getClipBounds(Rect bounds) {
				bounds.set(0, 0, game.view.getWidth(), game.view.getHeight()); // LEGACY graphics clip nothing
				return true;
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(new Point((int) left, (int) top));
			}
		});
		return drawn.contains(new Point(square.posX + square.floaterShiftX + square.customShiftX,
				square.posY + square.floaterShiftY + square.customShiftY));
	}

	@Test
	@Config(qualifiers = "w320dp-h425dp") // cards of 67 by 94: the overlay's x and y shifts differ
	public void trickShowsItsWinningCardAndATapClearsItToTheWinner() {
		GameDriver game = new GameDriver();
		GridSquareBase own = game.view.getSquare(100);
		boolean drawnMoving = false;
		// Bids and plays by taps in 5 ms steps until the overlay has been seen on a moving card
		// and the user is to play again, for at most 20000 passes.
		for (int i = 0; !(drawnMoving && game.userTurn(5)); i++) {
			assertTrue(i < 20000);
			if (game.userTurn(2))
				game.activity.findViewById(R.id.Bid_3).performClick();
			else if (game.userTurn(5))
				game.playCardByTap(game.legalCard());
			game.step(5);
			// an opponent's card pauses on the table while the user's card wins the trick so far
			if (!drawnMoving && own.beingAnimated && own.customImageID != -1) {
				assertTrue(overlayInPlace(game, 100));
				drawnMoving = true;
			}
		}
		// With tap-to-clear on, the finished trick stays in stage 6 until the table is tapped.
		game.view.m_tapToClearTrick = true;
		game.playCardByTap(game.legalCard());
		game.runUntil(() -> game.view.eng_getGameStage() == 6 && !game.view.isBoardLocked()
				&& game.view.viewAccessMode == 0 && !game.view.isAIThinking(), 3000);
		// The winning seat is the one whose table card equals the top card.
		int top = game.view.eng_getTopCard();
		int[] table = game.view.eng_getTableCards();
		int winner = 0;
		while (table[winner] != top)
			winner++;
		// Exactly one of the four table squares (ids 100 to 103, by seat) carries the winning
		// overlay, and it must be the winner's.
		int overlays = 0;
		for (int seat = 0; seat < 4; seat++)
			if (game.view.getSquare(100 + seat).customImageID != -1)
				overlays++;
		assertEquals(1, overlays);
		assertTrue(game.view.getSquare(100 + winner).customImageID != -1);
		assertTrue(overlayInPlace(game, 100 + winner));
		// A tap on the table clears the trick: the winner is recorded and stage 6 is left.
		game.tap(game.view.mControlWidth / 2, game.view.mControlHeight / 3);
		assertEquals(winner, game.view.eng_getLastWinner());
		assertNotEquals(6, game.view.eng_getGameStage());
	}

	@Test
	public void handPlayedToItsScoreTableWithTheVoidsShown() {
		GameDriver game = new GameDriver();
		playHandByTaps(game);
		AlertDialog dialog = waitForDialog(game);
		// The end-of-hand dialog's message begins with the hand number; its OK button deals the
		// next thirteen cards.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Hand 1:"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.runUntil(() -> game.userTurn(2), 3000);
		assertEquals(13, game.view.countCards(0));
	}

	@Test
	public void gameOverDialogTellsTheResultAndStartsANewGame() {
		GameDriver game = new GameDriver();
		// Play to 1, so the first hand ends the match; blind nil gap 100, no passing.
		game.newMatch(0, 1, 100, 0, 0, 1);
		playHandByTaps(game);
		AlertDialog dialog = waitForDialog(game);
		int result = game.view.eng_testGameState();
		// Game state 6 is a win, 7 is a loss, and any other state is a draw.
		int expected = result == 6 ? R.string.game_won : result == 7 ? R.string.game_lost : R.string.game_draw;
		assertEquals(game.activity.getString(expected), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.runUntil(() -> game.userTurn(2), 3000);
		// OK starts a new game, with no hands played and state 0.
		assertEquals(0, game.view.eng_getHandsPlayed());
		assertEquals(0, game.view.eng_testGameState());
	}

	@Test
	public void hintMarksTheBidAndRaisesACard() {
		GameDriver game = new GameDriver();
		game.runUntil(() -> game.userTurn(2), 3000);
		shadowOf(game.activity).clickMenuItem(R.string.hint);
		// The hint marks a bid button but does not bid.
		game.runUntil(() -> game.view.mChosenBid >= 0 && !game.view.isAIThinking(), 1000);
		assertTrue(game.activity.findViewById(SpadesActivity.BID_BUTTONS[game.view.mChosenBid]).isSelected());
		assertEquals(-1, game.view.eng_getScoreData()[0]);

		game.activity.findViewById(R.id.Bid_3).performClick();
		game.runUntil(() -> game.userTurn(5), 3000);
		int moves = game.view.eng_getCurrentMoveInHistory();
		shadowOf(game.activity).clickMenuItem(R.string.hint);
		// mHighlightedID indexes m_cardShortcuts; the hinted card must be legal, and nothing is
		// played.
		game.runUntil(() -> game.view.mHighlightedID != -1 && !game.view.isAIThinking(), 1000);
		int hinted = game.view.m_cardShortcuts[game.view.mHighlightedID].floaterTypeID;
		assertTrue(game.view.eng_isMoveLegal(new int[]{SpadesGridView.EMoveTrickPlay, hinted, 0, 0}));
		assertEquals(moves, game.view.eng_getCurrentMoveInHistory());
	}

	@Test
	public void undoGoesBackToTheUsersBid() {
		GameDriver game = new GameDriver();
		game.runUntil(() -> game.userTurn(2), 3000);
		int beforeBid = game.view.eng_getCurrentMoveInHistory();
		game.activity.findViewById(R.id.Bid_5).performClick();
		game.runUntil(() -> game.userTurn(5), 3000);
		// Undo after the computer seats have moved returns the history to its length before the
		// user's bid, and the bid is cleared.
		game.activity.findViewById(R.id.undo_button).performClick();
		game.runUntil(() -> game.userTurn(2), 100);
		assertEquals(beforeBid, game.view.eng_getCurrentMoveInHistory());
		assertEquals(-1, game.view.eng_getScoreData()[0]);
	}

	@Test
	public void gameSavedOnPauseIsRestoredByANewScreen() {
		GameDriver game = new GameDriver();
		game.runUntil(() -> game.userTurn(2), 3000);
		game.activity.findViewById(R.id.Bid_2).performClick();
		game.runUntil(() -> game.userTurn(5), 3000);
		int moves = game.view.eng_getCurrentMoveInHistory();
		int[] hand = game.view.getOrderedHand(0);
		int[] scores = game.view.eng_getScoreData();
		// Pausing through to destroy writes the save file; the next GameDriver builds a new screen
		// that loads it.
		game.controller.pause().stop().destroy();
		assertTrue(game.activity.getFileStreamPath(SpadesActivity.SAVE_FILE).exists());

		GameDriver again = new GameDriver();
		assertEquals(moves, again.view.eng_getCurrentMoveInHistory());
		assertArrayEquals(hand, again.view.getOrderedHand(0));
		assertArrayEquals(scores, again.view.eng_getScoreData());
		// Only 100 steps are allowed because the restored game is already at the user's card play.
		again.runUntil(() -> again.userTurn(5), 100);
	}

	@Test
	public void reviewMovesThroughTheGameAndReturnsToItsEnd() {
		GameDriver game = new GameDriver();
		game.runUntil(() -> game.userTurn(2), 3000);
		int total = game.view.eng_getTotalMovesInHistory();
		shadowOf(game.activity).clickMenuItem(R.string.review);
		// The review dialog's view is a SeekBar spanning the whole history.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		SeekBar seekBar = (SeekBar) shadowOf(dialog).getView();
		assertEquals(total, seekBar.getMax());
		// Moving to 1 rewinds the engine to the first move, in the bidding stage; OK then returns
		// to the last move.
		seekBar.setProgress(1);
		assertEquals(1, game.view.eng_getCurrentMoveInHistory());
		assertEquals(SpadesGridView.EStageBidding, game.view.eng_getGameStage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.runUntil(() -> game.userTurn(2), 100);
		assertEquals(total, game.view.eng_getCurrentMoveInHistory());
	}

	@Test
	public void demoPlaysAWholeHandWithFourComputerPlayers() {
		GameDriver game = new GameDriver();
		shadowOf(game.activity).clickMenuItem(R.string.demo);
		// Demo puts all four seats under the computer, with up to 20000 steps for one hand.
		assertTrue(game.view.isDemo());
		game.runUntil(() -> game.view.eng_getHandsPlayed() >= 1, 20000);
		// One hand holds 52 card plays and 4 bids.
		assertEquals(52 + 4, countMoves(game, SpadesGridView.EMoveTrickPlay) + countMoves(game, SpadesGridView.EMoveBid));
	}

	/** How many moves of the type the first hand holds. */
	private static int countMoves(GameDriver game, int type) {
		int count = 0;
		// Scans the history from move 0 up to the first hand-resolve move, so only the first
		// hand's moves are counted.
		for (int k = 0; game.view.eng_getMoveFromHistory(k)[0] != SpadesGridView.EMoveResolveHand; k++)
			if (game.view.eng_getMoveFromHistory(k)[0] == type)
				count++;
		return count;
	}
}
