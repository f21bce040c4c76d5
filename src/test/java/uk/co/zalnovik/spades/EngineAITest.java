package uk.co.zalnovik.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The computer players' search, run as findAIMove's thread runs it: eng_generateAIMove_Start,
 * eng_generateAIMove_Continue until done or stopped, then eng_getMoveData(-1) and eng_playAIMove.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineAITest {

	SpadesGridView view;

	@Before
	public void openGameScreen() {
		view = EngineRulesTest.openView();
	}

	/** The move a search at this strength picks; steps > 0 stops it after that many steps. */
	private int[] search(int strength, int steps) {
		view.eng_generateAIMove_Start(strength, 0, 1, 0, 0, 0);
		for (int step = 1; !view.eng_generateAIMove_Continue() && step != steps; step++)
			;
		return view.eng_getMoveData(-1);
	}

	/** Plays searched moves, at the strength of each seat's team, until the stage is reached. */
	private void playUntilStage(int[] strengthByTeam, int stage) {
		while (view.eng_getGameStage() != stage) {
			int seat = view.eng_getCurrentPlayer();
			int[] move = search(strengthByTeam[seat & 1], 0);
			assertTrue(view.eng_isMoveLegal(move));
			assertEquals(seat, move[3]);
			view.eng_playAIMove();
			assertEquals(0, view.eng_getCorruption());
		}
	}

	@Test
	public void matchOfFourComputerPlayersReachesGameOverWithLegalMoves() {
		view.setUpNewMatch(-1, new int[]{15, 15, 15, 15}, new int[4], new int[4], 300, 100, 1, 0, 100, 0, 100, 0, 0, 0, 0, 0, 0, 1);
		playUntilStage(new int[]{15, 15}, SpadesGridView.EStageGameOver);
		int result = view.eng_testGameState();
		assertTrue(result >= SpadesGridView.EGame02Win && result <= SpadesGridView.EGameDraw);
	}

	@Test
	public void stoppedSearchStillLeavesALegalMove() {
		EngineRulesTest.newGame(view, new EngineRulesTest.Rules(), 7);
		playUntilStage(new int[]{1, 1}, SpadesGridView.EStageTrickPlay);
		int[] move = search(28, 1);
		assertTrue(view.eng_isMoveLegal(move));
		assertEquals(view.eng_getCurrentPlayer(), move[3]);
	}

	@Test
	public void strongPartnershipOutscoresAWeakOne() {
		int strong = 0, weak = 0;
		for (int seed = 1; seed <= 3; seed++) {
			EngineRulesTest.newGame(view, new EngineRulesTest.Rules(), seed);
			playUntilStage(new int[]{28, 1}, SpadesGridView.EStageShuffleAndDealHand);
			strong += view.eng_getScoreData()[8];
			weak += view.eng_getScoreData()[9];
		}
		assertTrue(strong + " vs " + weak, strong > weak);
	}

	@Test
	public void nilWorthyHandBidsNilAndStrongHandBidsHigh() {
		boolean nil = false, high = false;
		for (int seed = 1; seed < 2000 && !(nil && high); seed++) {
			EngineRulesTest.newGame(view, new EngineRulesTest.Rules(), seed);
			List<Integer> hand = EngineRulesTest.hand(view, 0);
			// top cards: aces, kings and spades from the jack up; high cards: queens up, spades from the 9 up
			int topCards = 0, highCards = 0, spades = 0;
			for (int card : hand) {
				spades += card / 16 == 3 ? 1 : 0;
				topCards += card % 16 >= 13 || (card / 16 == 3 && card % 16 >= 11) ? 1 : 0;
				highCards += card % 16 >= 12 || (card / 16 == 3 && card % 16 >= 9) ? 1 : 0;
			}
			if (!nil && highCards == 0 && spades <= 3) {
				int[] bid = search(15, 0);
				assertEquals(SpadesGridView.EMoveBid, bid[0]);
				assertEquals(0, bid[2]);
				nil = true;
			} else if (!high && topCards >= 6 && spades >= 4) {
				assertTrue(search(15, 0)[2] >= 6);
				high = true;
			}
		}
		assertTrue(nil && high);
	}
}
