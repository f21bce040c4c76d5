/*
 * Runs the Spades game screen: it gives the board view its widgets and a main-thread handler,
 * drives the computer players' faces and the card sounds, and restores a saved game at start. The
 * view reports events by message number. onViewMessage handles them, and message 0 is the step
 * between turns: check for game over, show speech bubbles, show any score table, then carryOn
 * either starts the computer's search or unlocks the board for the user. The game is written to
 * SAVE_FILE in onPause and read back in onCreate.
 */
package uk.co.zalnovik.spades;

import android.app.AlertDialog;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import uk.co.zalnovik.aifbase_paid.AIFBase_Paid;

/**
 * The game screen: joins the board view, its engine and the computer players' faces, and runs
 * the view's messages.
 */
public class SpadesActivity extends AIFBase_Paid {

	/**
	 * Kept in the app's private file storage. onCreate reads it only if it exists, and onPause
	 * deletes it when a save does not finish.
	 */
	static final String SAVE_FILE = "spades.sav";
	static final int[] CHARACTERS = {0, 3, 9, 14};
	/**
	 * The index is the bid value, so button n plays bid n and the 14 buttons cover bids 0 to 13.
	 * The hint highlight indexes this array with mChosenBid.
	 */
	static final int[] BID_BUTTONS = {R.id.Bid_0, R.id.Bid_1, R.id.Bid_2, R.id.Bid_3, R.id.Bid_4, R.id.Bid_5,
			R.id.Bid_6, R.id.Bid_7, R.id.Bid_8, R.id.Bid_9, R.id.Bid_10, R.id.Bid_11, R.id.Bid_12, R.id.Bid_13};

	SpadesGridView mView;
	FaceManager mFaceManager;
	SoundPool mSoundPool;
	int mSoundCard, mSoundSwish, mSoundShuffle;
	boolean mSoundOn = true;
	/**
	 * The bid button lit by the last hint. It stays selected until the next computer move is
	 * found.
	 */
	View mHintedBidButton;
	/**
	 * Kept so a second game-over report does not open a second dialog.
	 */
	AlertDialog mGameOverDialog;

	/**
	 * Bound to the main looper, so onViewMessage runs on the UI thread whichever thread sends the
	 * message. Only msg.what is read.
	 */
	final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			onViewMessage(msg.what);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		mView = findViewById(R.id.board);

		// These arrays are indexed by seat 0 to 3, with seat 0 the user. The user has no face,
		// eyes, mouth, voids or bubble, so those arrays hold null at index 0.
		ImageView[] thinking = {findViewById(R.id.thinking_1), findViewById(R.id.thinking_2), findViewById(R.id.thinking_3)};
		LinearLayout[] players = {findViewById(R.id.player_layout_0), findViewById(R.id.player_layout_1),
				findViewById(R.id.player_layout_2), findViewById(R.id.player_layout_3)};
		ImageView[] faces = {null, findViewById(R.id.face_1), findViewById(R.id.face_2), findViewById(R.id.face_3)};
		ImageView[] eyes = {null, findViewById(R.id.eyes_1), findViewById(R.id.eyes_2), findViewById(R.id.eyes_3)};
		ImageView[] mouths = {null, findViewById(R.id.mouth_1), findViewById(R.id.mouth_2), findViewById(R.id.mouth_3)};
		ImageView[] stars = {findViewById(R.id.star_0), findViewById(R.id.star_1), findViewById(R.id.star_2), findViewById(R.id.star_3)};
		TextView[] names = {findViewById(R.id.name_0), findViewById(R.id.name_1), findViewById(R.id.name_2), findViewById(R.id.name_3)};
		TextView[] bids = {findViewById(R.id.bid_0), findViewById(R.id.bid_1), findViewById(R.id.bid_2), findViewById(R.id.bid_3)};
		TextView[] tricks = {findViewById(R.id.tricks_0), findViewById(R.id.tricks_1), findViewById(R.id.tricks_2), findViewById(R.id.tricks_3)};
		TextView[] scores = {findViewById(R.id.score_0), findViewById(R.id.score_1)};
		LinearLayout[] voids = {null, findViewById(R.id.voids_1), findViewById(R.id.voids_2), findViewById(R.id.voids_3)};
		FrameLayout[] bubbles = {null, findViewById(R.id.bubble_1), findViewById(R.id.bubble_2), findViewById(R.id.bubble_3)};
		TextView[] bubbleTexts = {null, findViewById(R.id.bubble_text_1), findViewById(R.id.bubble_text_2), findViewById(R.id.bubble_text_3)};
		String[] playerNames = {getString(R.string.you), getString(R.string.player_west), getString(R.string.player_north), getString(R.string.player_east)};
		for (int seat = 0; seat < 4; seat++)
			names[seat].setText(playerNames[seat]);

		Button undo = findViewById(R.id.undo_button);
		Button menu = findViewById(R.id.menu_button);
		Button pass = findViewById(R.id.pass_button);
		// initView runs before the listeners, sounds and save restore below use mView. The literal
		// flags and numbers are passed as they stand.
		mView.initView(mHandler, undo, menu, thinking, players, faces, stars, names, bids, tricks, scores,
				(LinearLayout) findViewById(R.id.bid_layout), (LinearLayout) findViewById(R.id.blindnil_layout),
				(LinearLayout) findViewById(R.id.pass_layout), pass, null,
				(TextView) findViewById(R.id.play_to_0), (TextView) findViewById(R.id.play_to_1),
				true, true, true, false, false, 0, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, voids, false, mSoundOn, true, true, false);

		undo.setOnClickListener(v -> mView.rewindSingleMove(true));
		menu.setOnClickListener(v -> openOptionsMenu());
		pass.setOnClickListener(v -> mView.playPassMove());
		for (int bid = 0; bid < BID_BUTTONS.length; bid++) {
			// Gives each lambda its own copy of the loop counter, because Java lambdas need an
			// effectively final value.
			final int value = bid;
			findViewById(BID_BUTTONS[bid]).setOnClickListener(v -> onBid(value));
		}
		findViewById(R.id.blindnil_yes).setOnClickListener(v -> onBlindNilAnswer(true));
		findViewById(R.id.blindnil_no).setOnClickListener(v -> onBlindNilAnswer(false));

		mSoundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).build()).build();
		// load returns the IDs that playSound later passes to SoundPool.play.
		mSoundCard = mSoundPool.load(this, R.raw.card, 1);
		mSoundSwish = mSoundPool.load(this, R.raw.swish, 1);
		mSoundShuffle = mSoundPool.load(this, R.raw.shuffle, 1);

		mFaceManager = new FaceManager(this);
		mFaceManager.initPlayerAnimationsAndBubbles(false, CHARACTERS, faces, eyes, mouths, bubbles, bubbleTexts, playerNames, false);
		mFaceManager.startAnimateFacesTimer();
		// Greets from a random computer seat. Math.random() * 3 lies in [0, 3), the cast gives 0
		// to 2, and adding 1 gives seat 1 to 3.
		mFaceManager.showBubble(1 + (int) (Math.random() * 3), FaceManager.EVENT_Greeting, true, timeOfDayTag());

		if (getFileStreamPath(SAVE_FILE).exists()) {
			try (FileInputStream in = openFileInput(SAVE_FILE)) {
				// A negative result from RestoreSavedGame, or a read error, starts a fresh match
				// with the user as player 0 instead.
				if (mView.RestoreSavedGame(in) < 0)
					newMatch(0);
			} catch (IOException e) {
				newMatch(0);
			}
			mView.refreshBoardState(false);
		}
		// Starts the first turn cycle on the main loop, after onCreate has finished laying out the
		// screen.
		mHandler.sendEmptyMessage(0);
	}

	static int timeOfDayTag() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Example: hour 11 gives morning, 12 to 17 give afternoon, and 18 or later gives evening.
		return (hour < 12) ? FaceManager.TAG_MORNING : (hour < 18) ? FaceManager.TAG_AFTERNOON : FaceManager.TAG_EVENING;
	}

	void newMatch(int humanPlayerID) {
		// Takes the rule arguments in the order Rules.startMatch uses: play to 500, ten-bag
		// penalty 100, 1 point per overtrick, blind nil gap 100, nil worth 100, nil allowed. The
		// other rules, including the three 10-for-200 values, are 0. humanPlayerID is 0 for a
		// normal game and -1 for the demo.
		mView.setUpNewMatch(humanPlayerID, new int[]{15, 15, 15, 15}, new int[4], new int[4], 500, 100, 1, 0, 100, 0, 100, 0, 0, 0, 0, 0, 0, 1);
		mView.refreshBoardState(false);
	}

	void onViewMessage(int what) {
		switch (what) {
		case 0:
			// Game over is checked first, so no bubbles or score table appear once the match has
			// ended.
			mView.viewAccessMode = 0;
			if (mView.isGameOver()) {
				showGameOver();
				break;
			}
			showBubbles();
			int[] table = mView.getScoreData_Safe();
			// When a score table is shown, carryOn waits for its OK button, so the next move is
			// held back until the user closes the dialog.
			if (table != null)
				showScoreTable(table);
			else
				carryOn();
			break;
		case SpadesGridView.MESSAGE_SPADES_GAME_OVER:
			showGameOver();
			break;
		case SpadesGridView.MESSAGE_SPADES_AI_MOVE_FOUND:
			if (mHintedBidButton != null)
				mHintedBidButton.setSelected(false);
			mView.playAIMove();
			break;
		case SpadesGridView.MESSAGE_SPADES_BID_MADE:
			mView.getLastBidText().setVisibility(View.VISIBLE);
			mView.unlockBoard();
			mView.refreshBoardState(false);
			// Runs the between-turns step at once, so a finished bid leads straight to the next
			// player.
			onViewMessage(0);
			break;
		case SpadesGridView.MESSAGE_SPADES_HINT_BID_MADE:
			// The range check keeps the array index valid. A chosen bid outside 0 to 13 lights no
			// button.
			if (mView.mChosenBid >= 0 && mView.mChosenBid < BID_BUTTONS.length) {
				mHintedBidButton = findViewById(BID_BUTTONS[mView.mChosenBid]);
				mHintedBidButton.setSelected(true);
			}
			break;
		case SpadesGridView.MESSAGE_SPADES_ILLEGAL_MOVE:
			int[] reasons = {R.string.illegal_follow_suit, R.string.illegal_spades_not_broken, R.string.illegal_lead_clubs};
			// mIllegalMoveType must be 0, 1 or 2, in the order follow suit, spades not broken,
			// must lead clubs.
			Toast.makeText(this, reasons[mView.mIllegalMoveType], Toast.LENGTH_SHORT).show();
			break;
		case SpadesGridView.MESSAGE_SPADES_PIECE_SFX:
			playSound(mSoundCard);
			break;
		case SpadesGridView.MESSAGE_SPADES_SWISH_SFX:
			playSound(mSoundSwish);
			break;
		case SpadesGridView.MESSAGE_EUCHRE_SHUFFLE_SFX:
			playSound(mSoundShuffle);
			break;
		}
	}

	/**
	 * Either starts the computer's search, whose result comes back as
	 * MESSAGE_SPADES_AI_MOVE_FOUND, or hands control to the user.
	 */
	void carryOn() {
		if (mView.isAIMove())
			mView.findAIMove(false);
		else
			mView.unlockBoard();
	}

	void playSound(int sound) {
		if (mSoundOn)
			mSoundPool.play(sound, 1f, 1f, 1, 0, 1f);
	}

	void showBubbles() {
		int[] events = mView.getCharacterBubble();
		float[] happiness = mView.getCharacterHappiness();
		// Covers seats 1 to 3 only. A seat with an event shows it and pulses its face. Otherwise
		// it may make one early comment per round, and the flag is set before the bubble so the
		// comment is not repeated.
		for (int seat = 1; seat < 4; seat++) {
			mFaceManager.updateHappiness(seat, events[seat], happiness[seat]);
			if (events[seat] > 0) {
				mFaceManager.showBubble(seat, events[seat], true, 0);
				mFaceManager.pulseFace(seat);
			} else if (!mView.mEarlyCommentThisRound[seat] && mView.allowedToMakeEarlyComment()) {
				mView.mEarlyCommentThisRound[seat] = true;
				mFaceManager.showBubble(seat, FaceManager.EVENT_EarlyComment, true, 0);
			}
		}
	}

	void showScoreTable(int[] table) {
		StringBuilder text = new StringBuilder();
		// table[0] is the row count, followed by four values per row. Example: row index 1 uses
		// table[5] to table[8].
		for (int row = 0; row < table[0]; row++)
			text.append(getString(R.string.score_row, row + 1, table[1 + row * 4], table[2 + row * 4],
					table[3 + row * 4], table[4 + row * 4])).append('\n');
		// Not cancelable, so the game can only go on through OK and carryOn.
		new AlertDialog.Builder(this).setTitle(R.string.score_table).setMessage(text)
				.setPositiveButton(R.string.ok, (dialog, which) -> carryOn()).setCancelable(false).show();
	}

	void showGameOver() {
		// the view tells of the game's end twice: by message 0 and by message 101
		if (mGameOverDialog != null && mGameOverDialog.isShowing())
			return;
		int result = mView.userWonVsAI() ? R.string.game_won : mView.userLostVsAI() ? R.string.game_lost
				: mView.userDrawVsAI() ? R.string.game_draw : R.string.new_game;
		mGameOverDialog = new AlertDialog.Builder(this).setMessage(result).setCancelable(false)
				.setPositiveButton(R.string.new_game, (dialog, which) -> {
					newMatch(0);
					mHandler.sendEmptyMessage(0);
				}).show();
	}

	void onBid(int bid) {
		int rule = mView.getIs10for200LegalBidNow();
		// A plain bid is played when 10-for-200 is not legal now, or when the tapped number is not
		// the one it needs. Otherwise MustDeclare asks the user first, and any other rule value
		// plays the 10-for-200 bid directly.
		if (rule == SpadesGridView.K_10for200_NotLegal || bid != mView.get10for200BidValueNeeded()) {
			mView.playBidMove(bid);
		} else if (rule == SpadesGridView.K_10for200_MustDeclare) {
			new AlertDialog.Builder(this).setMessage(R.string.declare_10for200)
					.setPositiveButton(R.string.yes, (dialog, which) -> mView.play10for200BidMove())
					.setNegativeButton(R.string.no, (dialog, which) -> mView.playBidMove(bid)).show();
		} else {
			mView.play10for200BidMove();
		}
	}

	void onBlindNilAnswer(boolean yes) {
		// The panel is hidden first. Under NilOr10for200Only the yes or no answers the partner's
		// 10-for-200 bid instead of offering blind nil.
		findViewById(R.id.blindnil_layout).setVisibility(View.INVISIBLE);
		if (mView.getIs10for200LegalBidNow() == SpadesGridView.K_10for200_NilOr10for200Only)
			mView.playResponseTo10for200(yes);
		else
			mView.playBlindNilBid(yes);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item IDs reuse the string resource IDs, so onOptionsItemSelected compares them with
		// R.string values.
		menu.add(0, R.string.new_game, 0, R.string.new_game);
		menu.add(0, R.string.hint, 0, R.string.hint);
		menu.add(0, R.string.demo, 0, R.string.demo);
		menu.add(0, R.string.review, 0, R.string.review);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.string.new_game || id == R.string.demo) {
			newMatch(id == R.string.demo ? -1 : 0);
			mHandler.sendEmptyMessage(0);
		} else if (id == R.string.hint) {
			// The search runs only when the view accepts a hint for the current move.
			if (mView.isMoveValidForHint())
				mView.findAIMove(true);
		} else if (id == R.string.review) {
			showReview();
		}
		return true;
	}

	/**
	 * The seek bar runs from 0 to the number of moves in history, and dragging it moves the game
	 * to that point. OK returns to the last move and resumes the turn cycle with message 0.
	 */
	void showReview() {
		SeekBar seekBar = new SeekBar(this);
		seekBar.setMax(mView.eng_getTotalMovesInHistory());
		seekBar.setProgress(mView.eng_getCurrentMoveInHistory());
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				mView.repositionGameInReview(progress);
			}
			public void onStartTrackingTouch(SeekBar bar) {
			}
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		new AlertDialog.Builder(this).setTitle(R.string.review).setView(seekBar)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					mView.repositionGameInReview(mView.eng_getTotalMovesInHistory());
					mHandler.sendEmptyMessage(0);
				}).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mView.IsGameSavableNow()) {
			try (FileOutputStream out = openFileOutput(SAVE_FILE, MODE_PRIVATE)) {
				if (mView.SaveCurrentGame(out) != 1)
					deleteFile(SAVE_FILE); // a half-written save would restore a wrong game
			} catch (IOException e) {
				// the game goes on unsaved
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the view, the face timer and the sound pool before the activity itself is torn
		// down.
		mView.cleanUpGridBaseView();
		mFaceManager.stopAnimateFacesTimer();
		mSoundPool.release();
		super.onDestroy();
	}
}
