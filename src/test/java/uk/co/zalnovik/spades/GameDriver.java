package uk.co.zalnovik.spades;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import uk.co.zalnovik.fireballUI.GridSquareBase;

/** Runs the game screen as a user sees it: the AI thread finishes and the main looper drains. */
class GameDriver {
	final ActivityController<SpadesActivity> controller;
	final SpadesActivity activity;
	final SpadesGridView view;

	/** The screen of the test before: its search must not play into this test's game. */
	private static GameDriver previous;

	GameDriver() {
		if (previous != null) {
			while (previous.view.isAIThinking())
				SystemClock.sleep(0);
			try {
				Thread.sleep(50); // the search thread posts its result just after it stops thinking
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			previous.view.cleanUpGridBaseView();
		}
		previous = this;
		controller = Robolectric.buildActivity(SpadesActivity.class).setup();
		activity = controller.get();
		view = activity.mView;
	}

	/** A new match with the given rules, started as the Activity starts one. */
	void newMatch(int human, int playTo, int blindNilGap, int passing, int rules10for200, int nilAllowed) {
		view.setUpNewMatch(human, new int[]{15, 15, 15, 15}, new int[4], new int[4], playTo, 100, 1, 0, blindNilGap,
				passing, 100, 0, 0, rules10for200, 10, 200, 200, nilAllowed);
		activity.mHandler.sendEmptyMessage(0);
	}

	/** One step: waits for a running search, then runs what is due on the main looper. */
	void step() {
		step(50);
	}

	/** A step of the given length, for animation frames that a 50 ms step would pass over. */
	void step(int millis) {
		while (view.isAIThinking())
			SystemClock.sleep(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Steps until done holds; fails after maxSteps. */
	void runUntil(BooleanSupplier done, int maxSteps) {
		for (int i = 0; i < maxSteps; i++) {
			if (done.getAsBoolean())
				return;
			step();
		}
		throw new AssertionError("not reached; stage " + view.eng_getGameStage() + " player " + view.eng_getCurrentPlayer());
	}

	/** True when the board waits for the user in the given stage, all animation done. */
	boolean userTurn(int stage) {
		for (GridSquareBase square : view.importantSquares)
			if (square.beingAnimated)
				return false;
		return view.eng_getGameStage() == stage && view.isHumanMove() && !view.isBoardLocked()
				&& !view.isAIThinking() && view.viewAccessMode == 0;
	}

	void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the card in the user's hand: selects it, or in a pass stage marks it. */
	void tapCard(int card) {
		for (GridSquareBase square : view.m_cardShortcuts)
			if (square.floaterTypeID == card) {
				tap(square.posX + 2, view.m_cardPositionY + 5);
				return;
			}
		throw new AssertionError("card not in hand: " + card);
	}

	/** Taps the card, then the table: plays it when legal. */
	void playCardByTap(int card) {
		tapCard(card);
		tap(view.mControlWidth / 2, view.mControlHeight / 3);
	}

	/** The card of the first legal card move. */
	int legalCard() {
		view.eng_generateLegalMoves();
		return view.eng_getMoveData(0)[1];
	}

	/** A card in the user's hand that no legal move plays, or -1. */
	int illegalCard() {
		for (int card : view.eng_getHandCards(0)) {
			if (card <= 0)
				break;
			if (!view.eng_isMoveLegal(new int[]{SpadesGridView.EMoveTrickPlay, card, 0, 0}))
				return card;
		}
		return -1;
	}
}
