package uk.co.zalnovik.spades;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (not part of the test run; see README): opens
 * the game screen, lets the game run to the user's bid and prints what the screen shows. With
 * -Drobolectric.graphics.mode=NATIVE (x86_64 only) it also writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		GameDriver game = new GameDriver();
		game.runUntil(() -> game.userTurn(SpadesGridView.EStageBidding), 5000);
		SpadesGridView view = game.view;
		StringBuilder hand = new StringBuilder();
		for (int card : view.getOrderedHand(0))
			if (card > 0)
				hand.append(card % 16 == 15 ? "Jk" : view.TDE_SHOWCARD(card) + view.TDE_SHOWSUIT(card)).append(' ');
		int[] score = view.eng_getScoreData();
		System.out.println("Stage: " + view.eng_getGameStage() + " (bidding), dealer seat " + view.eng_getDealer());
		System.out.println("Your hand: " + hand);
		for (int seat = 0; seat < 4; seat++)
			System.out.println(text(game, new int[]{R.id.name_0, R.id.name_1, R.id.name_2, R.id.name_3}[seat]) + ": bid "
					+ (score[seat] < 0 ? "-" : String.valueOf(score[seat])));
		System.out.println("Scores: " + text(game, R.id.score_0).replace('\n', ' ') + " | " + text(game, R.id.score_1).replace('\n', ' '));
		System.out.println("Bid buttons shown: " + (game.activity.findViewById(R.id.bid_layout).getVisibility() == View.VISIBLE));
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			View screen = game.activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/screen.png");
		}
	}

	private static String text(GameDriver game, int id) {
		return ((TextView) game.activity.findViewById(id)).getText().toString();
	}
}
