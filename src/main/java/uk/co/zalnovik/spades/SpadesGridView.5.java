package uk.co.zalnovik.spades;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import uk.co.zalnovik.fireballUI.GridBaseView3;
import uk.co.zalnovik.fireballUI.GridSquareBase;

public class SpadesGridView extends GridBaseView3 {
	
	public int[] mMoveData = new int[4];
	public int[] m_animateMoveInfo;
	public int m_animateMoveType;
	// 0 = is human, 1 is computer
	public int[] m_playerType = new int[4];
	public boolean m_boardLocked = true;
	public boolean m_tapToClearTrick;
	private LinearLayout m_blindNilLayout;
	public int m_blindBidOptionPassed;
	private boolean m_inactiveBoard;
	public boolean m_aiThinking = false;

	public boolean isAIMove()
	{
		int gameStage;
		
		gameStage = eng_getGameStage();
		
		// In a demo every move is an AI move, so isHumanMove() is always false.
		if (isDemo()) return true;
		// In stage 6 the trick is cleared automatically unless m_tapToClearTrick waits for a tap.
		if (gameStage == 6) {
			if (m_tapToClearTrick) return false;
			else return true;
		}
		// Stages 1 and 7 always count as AI moves, whoever is seated.
		if (gameStage == 1 || gameStage == 7) return true;
		int cur_player = eng_getCurrentPlayer();
		// A pass move for a human seat is filled into mMoveData and, if the engine accepts it,
		// reported as an AI move so it is played automatically. This overwrites mMoveData[0..2] as
		// a side effect. Stage 3 uses move type 4, stage 9 uses type 9, and the other pass stages
		// (4 and 10) use type 5.
		if (isPassMove() && m_playerType[cur_player] == 0) {
			/* make a pass move then ... but only if it's legal */
			if (gameStage == 3) mMoveData[0] = 4;
			else
			if (gameStage == 9) mMoveData[0] = 9;
			else mMoveData[0] = 5;
			mMoveData[1] = 0;
			mMoveData[2] = 0;
			if (eng_isMoveLegal(mMoveData)) {
				return true;
			}
		}
		if (m_playerType[cur_player] == 1) return true;

		return false;
	}
	
	
	
	
	public boolean isAIThinking()
	{
		return m_aiThinking;
	}
	
	
	
	/**
	 * The blind nil option appears only in stage 2, when the engine allows it for seat 0, it has
	 * not been passed on, its layout exists and a human is to move.
	 */
	public boolean isBlindNilOptionShown()
	{
		int gameStage = eng_getGameStage();
		boolean blindNilLegal = (eng_blindnilLegal(0) == 1);
		if (gameStage == 2
				&& blindNilLegal
				&& (m_blindBidOptionPassed == 0)
				&& (m_blindNilLayout != null)
				&& isHumanMove())
			return true;
		return false;
	}
	
	
	public boolean isBoardInactive()
	{
		return m_inactiveBoard;
	}
	
	
	public boolean isBoardLocked()
	{
		return m_boardLocked;
	}
	
	
	/**
	 * Only seats 0 and 1 are checked. Both being computer (type 1) makes a demo.
	 */
	public boolean isDemo()
	{
		return (m_playerType[0] == 1 && m_playerType[1] == 1);		
	}
	
	
	
	@Override
	public boolean isGameOver() {
		// Any nonzero engine state means the game is over.
		if (eng_testGameState() == 0) return false;
		return true;
	}
	
	
	public boolean isHintThinkingInProgress()
	{
		if (!m_aiThinking)
			return false;  // definitely not
		
		
		// thinking is in progress, but is it a hint ?
		
		if (!isHumanMove())
			return false;
			
		// Move type 3 marks a hint, as in lastMoveWasAHint().
		if (m_animateMoveType == 3)
			return true;
		
		return false;
	}

	
	public boolean isHumanMove()
	{
		if (isGameOver()) return false;
		if (isAIMove()) return false;
		return true;
	}
	
	
	/**
	 * Any type other than 1 counts as human.
	 */
	public boolean isHumanPlayer(int playerNum)
	{
		if (m_playerType[playerNum] == 1)
			return false;
		return true;
	}
	
	
	
	public boolean isMatchOver()
	{
		return isGameOver();
	}
	
	
	/**
	 * Hints are offered only to a human, in stages 5 and 2 or in a pass stage.
	 */
	public boolean isMoveValidForHint()
	{
		if (isDemo()) return false;
		if (isAIMove()) return false;
		int mode = eng_getGameStage();
		if (mode == 5) return true;
		if (mode == 2) return true;
		if (isPassMove()) return true;
		
		return false;
	}
	
	
	/**
	 * Stages 3, 4, 9 and 10 are pass stages.
	 */
	public boolean isPassMove()
	{
		int mode;
		mode = eng_getGameStage();
		if (mode == 3)
			return true;
		if (mode == 4)
			return true;
		if (mode == 9)
			return true;
		if (mode == 10)
			return true;
		return false;
	}
	
	
	/**
	 * m_animateMoveInfo must be set before this is called. Types 5, 4 and 9 are the pass move
	 * types that isAIMove() builds.
	 */
	public boolean isPassMoveType()
	{
		if (m_animateMoveInfo[0] == 5)
			return true;
		if (m_animateMoveInfo[0] == 4)
			return true;
		if (m_animateMoveInfo[0] == 9)
			return true;
		
		return false;
	}
	
	
	
	/**
	 * This is true when exactly one of seats 0 and 1 is a computer. With values 0 and 1, 0 + 1 ==
	 * 1.
	 */
	public boolean isSinglePlayerGame()
	{
		if (m_playerType[0] + m_playerType[1] == 1)
			return true;
		return false;
	}

	
	
	/**
	 * This is true when neither seat 0 nor seat 1 is a computer.
	 */
	public boolean isTwoPlayerGame()
	{
		if (m_playerType[0] + m_playerType[1] == 0)
			return true;
		return false;
	}
	

	
	public boolean lastMoveWasAHint()
	{
		if (m_animateMoveType == 3)
			return true;
		else
			return false;
	}
	
	
	public void lockBoard()
	{
		m_boardLocked = true;
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (!mViewInitialised) return;
		if (gridDefinition == null) return;

		GridSquareBase square;
		Rect clip;
		GridSquareBase squareList[] = null;
		boolean renderHighlights = getRenderHighlights();
		// Highlights on animated floaters are drawn only when highlights are enabled at all.
		boolean renderHighlightsOnAnim = getRenderHighlightsOnAnim() && renderHighlights;
		boolean renderHighlightsLast = getRenderHighlightsLast();
		boolean renderHighlightsAlways = getRenderHighlightsAlways();
		boolean ignoreSelectedPiece = getIgnoreSelectedPieceForHighlights();

		clip = canvas.getClipBounds();

		Rect r = new Rect();

		// Alpha is reset here because each draw below sets its own alpha and leaves it on the
		// shared paint.
		mPaint.setAlpha(255);
		squareList = importantSquares;
		// find all intersecting entries in square rect and flag for rendering
		for (int a = 0; a < squareList.length; a++) {
			square = squareList[a];
			{
				int x, y;
				x = square.posX;
				y = square.posY;

				r.set(x, y, x + square.sizeX, y + square.sizeY);
				if (Rect.intersects(clip, r)) {
					square.needsRendering = true;
				}
			}
		}

		if (mBitmapBackground != null) {
		    // When rotated, full-board bitmaps are anchored at the first square of the last grid
		    // row instead of at grid [0][0].
		    if (mRotate90Degrees) {
				canvas.drawBitmap(mBitmapBackground,
						gridDefinition[gridDefinition.length - 1][0].posX,
						gridDefinition[gridDefinition.length - 1][0].posY, mPaint);
			}
		    else {
				canvas.drawBitmap(mBitmapBackground,
						gridDefinition[0][0].posX,
						gridDefinition[0][0].posY, mPaint);
			}
		}
		
		if (mBitmapBackground2 != null) {
		    if (mRotate90Degrees) {
				canvas.drawBitmap(mBitmapBackground2,
						gridDefinition[gridDefinition.length - 1][0].posX,
						gridDefinition[gridDefinition.length - 1][0].posY, mPaint);
			}
		    else {
				canvas.drawBitmap(mBitmapBackground2,
						gridDefinition[0][0].posX,
						gridDefinition[0][0].posY, mPaint);
			}
		}
		
		DrawDropShadows(canvas);
		
		for (int a = 0; a < importantSquares.length; a++) {
			if (importantSquares[a].baseImageID < 0)
				continue;
			if (!importantSquares[a].needsRendering)
				continue;

			mPaint.setAlpha(importantSquares[a].baseAlpha);
			canvas.drawBitmap(mBitmapArray[importantSquares[a].baseImageID],
					importantSquares[a].posX, importantSquares[a].posY, mPaint);
		}

		// static floaters first; animated or render-last floaters are drawn in the next pass
		for (int a = 0; a < importantSquares.length; a++) {
			if (importantSquares[a].floaterImageID < 0)
				continue;

			if (importantSquares[a].beingAnimated)
				continue;
			if (importantSquares[a].forceRenderLast)
				continue;
			if (! importantSquares[a].needsRendering) continue;

			if (importantSquares[a].floaterRotation_Fixed != 0.0f) {
				canvas.save();
				canvas.rotate(importantSquares[a].floaterRotation_Fixed,
						importantSquares[a].posX
								+ importantSquares[a].floaterShiftX
								+ (importantSquares[a].sizeX / 2),
						importantSquares[a].posY
								+ importantSquares[a].floaterShiftY
								+ (importantSquares[a].sizeY / 2));
			}

			if (importantSquares[a].customImageID >= 0) {
				mPaint.setAlpha(255);
				canvas.drawBitmap(mBitmapArray[importantSquares[a].customImageID],
						importantSquares[a].posX + importantSquares[a].floaterShiftX
								+ importantSquares[a].customShiftX,
						importantSquares[a].posY + importantSquares[a].floaterShiftY
								+ importantSquares[a].customShiftX, mPaint);
			}
			if (renderHighlights && !renderHighlightsLast) {
				if ((importantSquares[a].highlightImageID >= 0)
						&& (importantSquares[a].floaterTypeID == mHighlightedID || renderHighlightsAlways)) {
					// With no piece selected, the highlight is drawn at half alpha (128 of 255)
					// unless the selected-piece check is ignored.
					if (!mPieceSelected && !ignoreSelectedPiece)
						mPaint.setAlpha(128);
					else {
						mPaint.setAlpha(255);
					}

					canvas.drawBitmap(mBitmapArray
							[importantSquares[a].highlightImageID],
							importantSquares[a].posX
									+ importantSquares[a].floaterShiftX,
							importantSquares[a].posY
									+ importantSquares[a].floaterShiftY, mPaint);
				}
			}

			mPaint.setAlpha(importantSquares[a].floaterAlpha);
			canvas.drawBitmap(mBitmapArray[importantSquares[a].floaterImageID],
					importantSquares[a].posX
							+ importantSquares[a].floaterShiftX,
					importantSquares[a].posY
							+ importantSquares[a].floaterShiftY, mPaint);
			// A failure drawing the extra image is caught so the rest of this square and the
			// following squares still draw.
			if (importantSquares[a].extraImageID >= 0) {
				try {
					mPaint.setAlpha(importantSquares[a].extraAlpha);
					canvas.drawBitmap(mBitmapArray[importantSquares[a].extraImageID],
							importantSquares[a].posX
								+ importantSquares[a].floaterShiftX
								+ importantSquares[a].extraShiftX,
							importantSquares[a].posY
								+ importantSquares[a].floaterShiftY
								+ importantSquares[a].extraShiftY, mPaint);
				} catch (Throwable t) {
					importantSquares[a].extraImageID = importantSquares[a].extraImageID;
				}
			}

			if (renderHighlights && renderHighlightsLast) {
				if ((importantSquares[a].highlightImageID >= 0)
						&& (importantSquares[a].floaterTypeID == mHighlightedID || renderHighlightsAlways)) {
					if (!mPieceSelected && !ignoreSelectedPiece)
						mPaint.setAlpha(128);
					else {
						mPaint.setAlpha(255);
					}

					canvas.drawBitmap(mBitmapArray
							[importantSquares[a].highlightImageID],
							importantSquares[a].posX
									+ importantSquares[a].floaterShiftX,
							importantSquares[a].posY
									+ importantSquares[a].floaterShiftY, mPaint);
				}
			}

			// This matches the save() guard at the top of this loop body, and the two must stay
			// the same.
			if (importantSquares[a].floaterRotation_Fixed != 0.0f) {
				canvas.restore();
			}
		}

		// Animated and render-last floaters are drawn in this pass whether or not their square was
		// flagged, so they sit above every static floater. Overlays are still drawn only for
		// flagged squares.
		for (int a = 0; a < importantSquares.length; a++) {
			if (importantSquares[a].floaterImageID >= 0
					&& (importantSquares[a].beingAnimated || importantSquares[a].forceRenderLast)) {

				if (importantSquares[a].floaterRotation != 0.0f
						|| importantSquares[a].scaleX != 1.0f
						|| importantSquares[a].scaleY != 1.0f) {
					canvas.save();

					if (importantSquares[a].floaterRotation != 0.0f) canvas.rotate(
							importantSquares[a].floaterRotation,
							importantSquares[a].posX
									+ importantSquares[a].floaterShiftX
									+ (importantSquares[a].sizeX / 2),
							importantSquares[a].posY
									+ importantSquares[a].floaterShiftY
									+ (importantSquares[a].sizeY / 2));
					if (importantSquares[a].scaleX != 1.0f
						|| importantSquares[a].scaleY != 1.0f)
						canvas.scale(importantSquares[a].scaleX,
								importantSquares[a].scaleY,
								importantSquares[a].posX
										+ importantSquares[a].floaterShiftX
										+ (importantSquares[a].sizeX / 2),
								importantSquares[a].posY
										+ importantSquares[a].floaterShiftY
										+ (importantSquares[a].sizeY / 2));
				}

				if (importantSquares[a].customImageID >= 0) {
					mPaint.setAlpha(255);
					canvas.drawBitmap(mBitmapArray[importantSquares[a].customImageID],
							importantSquares[a].posX + importantSquares[a].floaterShiftX
									+ importantSquares[a].customShiftX,
							importantSquares[a].posY + importantSquares[a].floaterShiftY
									+ importantSquares[a].customShiftX, mPaint);
				}
				if (renderHighlightsOnAnim && !renderHighlightsLast) {
					if ((importantSquares[a].highlightImageID >= 0)
							&& (importantSquares[a].floaterTypeID == mHighlightedID || renderHighlightsAlways)) {
						if (!mPieceSelected && !ignoreSelectedPiece)
							mPaint.setAlpha(128);
						else {
							mPaint.setAlpha(255);
						}

						canvas.drawBitmap(mBitmapArray
								[importantSquares[a].highlightImageID],
								importantSquares[a].posX
										+ importantSquares[a].floaterShiftX,
								importantSquares[a].posY
										+ importantSquares[a].floaterShiftY, mPaint);
					}
				}

				mPaint.setAlpha(importantSquares[a].floaterAlpha);
				canvas.drawBitmap(mBitmapArray[importantSquares[a].floaterImageID],
						importantSquares[a].posX
								+ importantSquares[a].floaterShiftX,
						importantSquares[a].posY
								+ importantSquares[a].floaterShiftY, mPaint);
				if (importantSquares[a].extraImageID >= 0) {
					try {
						mPaint.setAlpha(importantSquares[a].extraAlpha);
						canvas.drawBitmap(mBitmapArray[importantSquares[a].extraImageID],
								importantSquares[a].posX
									+ importantSquares[a].floaterShiftX
									+ importantSquares[a].extraShiftX,
								importantSquares[a].posY
									+ importantSquares[a].floaterShiftY
									+ importantSquares[a].extraShiftY, mPaint);
					} catch (Throwable t) {
						importantSquares[a].extraImageID = importantSquares[a].extraImageID;
					}
					mPaint.setAlpha(255);
				}

				if (renderHighlightsOnAnim && renderHighlightsLast) {
					if ((importantSquares[a].highlightImageID >= 0)
							&& (importantSquares[a].floaterTypeID == mHighlightedID || renderHighlightsAlways)) {
						if (!mPieceSelected && !ignoreSelectedPiece)
							mPaint.setAlpha(128);
						else {
							mPaint.setAlpha(255);
						}

						canvas.drawBitmap(mBitmapArray
								[importantSquares[a].highlightImageID],
								importantSquares[a].posX
										+ importantSquares[a].floaterShiftX,
								importantSquares[a].posY
										+ importantSquares[a].floaterShiftY, mPaint);
					}
				}

				// This condition must stay identical to the one guarding canvas.save() above, or
				// the save/restore calls become unbalanced.
				if (importantSquares[a].floaterRotation != 0.0f
						|| importantSquares[a].scaleX != 1.0f
						|| importantSquares[a].scaleY != 1.0f) {
					canvas.restore();
				}
			}

			if (importantSquares[a].overlayImageID >= 0
					&& importantSquares[a].needsRendering == true) {
				mPaint.setAlpha(importantSquares[a].overlayAlpha);
				canvas.drawBitmap(mBitmapArray[importantSquares[a].overlayImageID],
						importantSquares[a].posX, importantSquares[a].posY, mPaint);
			}
			// needsRendering is cleared only here, after the overlay check that reads it, so every
			// square starts the next frame unflagged until the clip test marks it again.
			importantSquares[a].needsRendering = false;
		}

		if (mBitmapForeground != null) {
			mPaint.setAlpha(255);

			if (mRotate90Degrees) {
				canvas.drawBitmap(mBitmapForeground,
						gridDefinition[gridDefinition.length - 1][0].posX,
						gridDefinition[gridDefinition.length - 1][0].posY,
						mPaint);
			} else {
				canvas.drawBitmap(mBitmapForeground,
						gridDefinition[0][0].posX, gridDefinition[0][0].posY,
						mPaint);
			}
		}

	}
	
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		mHasFocus = gainFocus;
		// The view is redrawn for the new focus state even when the grid is not built yet.
		invalidate();
		if (gridDefinition == null)
			return;
		if (viewAccessMode == 0 && !isBoardLocked()) {
			refreshBoardState(false);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (viewAccessMode != 0)
			return true;

		// Only key-down events (action 0) reach the grid. Every other action, and any key while
		// the game is over, locked or inactive, is consumed without effect.
		if (event.getAction() != 0)
			return true;
		
		if (isGameOver()) return true;
		if (m_boardLocked) return true;
		if (m_inactiveBoard) return true;

		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onSizeChangedSpecific(int w, int h)
	{
		// Demo and inactive boards are made unfocusable. Nothing here makes them focusable again.
		if (isDemo() || m_inactiveBoard)
			setFocusable(false);
	}
	
	
	/**
	 * Plays the first legal move of type 10 during bidding (stage 2) for a human. It returns true
	 * once such a move is found, even if gameSpecificMakeMove fails; the activity is told only on
	 * success.
	 */
	public boolean play10for200BidMove()
	{
		int numMoves, ii;
		int[] moveData;

		if ((eng_getGameStage()) != 2)
			return false;

		if (!isHumanMove())
			return false;

		numMoves = eng_generateLegalMoves();
		for (ii = 0; ii < numMoves; ii++) {
			moveData = eng_getMoveData(ii);
			if (moveData[0] == 10) {
				// A new array is allocated each time, so earlier holders of m_animateMoveInfo keep
				// the old move.
				m_animateMoveInfo = new int[4];
				m_animateMoveInfo[0] = moveData[0];
				m_animateMoveInfo[1] = moveData[1];
				m_animateMoveInfo[2] = moveData[2];
				if (gameSpecificMakeMove(false))
					mActivityHandler.sendMessage(mActivityHandler.obtainMessage(0));

				return true;
			}
		}
		return false;

	}

}
