package uk.co.zalnovik.spades;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.zalnovik.fireballUI.GridBaseView3;
import uk.co.zalnovik.fireballUI.GridSquareBase;

public class SpadesGridView extends GridBaseView3 {
	
	public int m_selectorX;
	public int m_selectorY;
	
	private boolean m_inactiveBoard;
	public int[] mMoveData = new int[4];
	public short[] mPassCardSelections = new short[2];
	
	public int mIllegalMoveType = 0;

	public int m_hintSquare1;
	public int m_hintSquare2;
	
	public int m_aggressive; 
	
	private boolean m_fastAnimation;
	public boolean m_animateHandResetDone = false;
	
	public int[] m_playerType = new int[4];
	public int[] m_AIStrength = new int[4];
	public int[] m_AIStyle = new int[4];
 
	public int[] m_AIMode = new int[4];
	public int m_currentLegalMoveCount;
	/**
	 * Starts locked; input is ignored until unlockBoard is called.
	 */
	public boolean m_boardLocked = true;

	public int[] m_animateMoveInfo;
	public int m_animateMoveType;	
	
	public boolean m_aiThinking = false;
	public boolean m_abandonSearch = false;

	public int m_seed;
	public int m_jokers;   // flag to control if jokers are in the deck
	public int m_dealer;

	private LinearLayout m_blindNilLayout;
	private LinearLayout m_bidLayout;
	private LinearLayout m_passLayout;
	public int m_blindBidOptionPassed;

	public String mEngineLogging4 = "_Empty_";
	public boolean m_tapToPlay;
	public boolean m_tapToClearTrick;
	public short m_cardSizeY = 0;
	public short m_cardPositionY;
	
	// Card shortcuts
	public GridSquareBase[] m_cardShortcuts;
	// Table shortcuts
	public GridSquareBase[] m_tableShortcuts;

	public short m_shadowShift;
	public int m_rules;
	public int m_rulesPlayTo;
	public int m_rulesNilScore;
	public int m_rulesTenBagPenalty;
	public int m_rulesOvertrickPts;
	public int m_rulesLeadClubs;
	public int m_rulesPassing;
	public int m_rulesBreakSpades; 
	public int m_rules10for200rule; 
	public int m_rules10for200bids;
	public int m_rules10for200success;
	public int m_rules10for200failure;
	public int m_rulesNilAllowed;
	private int m_proMode;
	public int m_rulesBlindNilGap;
	
	// animation control
	public boolean m_AnimDealCardRevealDone = false;
	public boolean m_AnimDealShuffleDone = false;

	
	public GridSquareBase selectCard(short xPos, short yPos, boolean poInRoom) {
int selectedPieceID = -1;
GridSquareBase	returnSquare = null;

		// special case: a click just around the highlighted card in the fan still selects it

		if ((mHighlightedID != -1) && (poInRoom == false)) {
			if ((yPos >= this.m_cardPositionY) && (yPos < (this.m_cardPositionY + this.m_cardSizeY))) {
				int leftEdge = m_cardShortcuts[mHighlightedID].posX;
				int rightEdge = m_cardShortcuts[mHighlightedID].posX + m_cardShortcuts[mHighlightedID].sizeX;
				if (mHighlightedID < 14) {
					// Only the strip of this card that shows before the next card counts, so the
					// right edge moves to the next card's posX. The last slot, 14, keeps its full
					// width.
					rightEdge = m_cardShortcuts[mHighlightedID + 1].posX;
				}
				// Slop of a fortieth of the control width on each side, e.g. 20 px when
				// mControlWidth is 800. Only applies when poInRoom is false.
				leftEdge -= mControlWidth / 40;
				rightEdge += mControlWidth / 40;
				if ((xPos >= leftEdge) && (xPos <= rightEdge)) {
					selectedPieceID = mHighlightedID;
					return m_cardShortcuts[selectedPieceID];
				}
			}
		}

		m_selectionPctX = 0;
		m_selectionPctY = 0;

		// Scan from the highest slot down: where cards overlap, the later card wins, matching the
		// edge rule for the highlighted card above. Slots whose floaterTypeID is -1 are empty and
		// never hit.
		for (int loop = 14; loop >= 0; loop--) {
			if (m_cardShortcuts[loop].floaterTypeID != -1) {
				if ((xPos >= m_cardShortcuts[loop].posX) && (xPos < (m_cardShortcuts[loop].posX + m_cardShortcuts[loop].sizeX))) {
					if ((yPos >= this.m_cardPositionY) && (yPos < (this.m_cardPositionY + this.m_cardSizeY))) {
						// found the one selected
						selectedPieceID = loop;
						returnSquare = m_cardShortcuts[selectedPieceID];
						int relX = xPos - m_cardShortcuts[selectedPieceID].posX;

						int relY = yPos - m_cardShortcuts[selectedPieceID].posY;
						// Hit offset as a percentage of the card, e.g. relX 30 on sizeX 120 gives
						// 25. The highlight shortcut above returns without setting these.
						m_selectionPctX = (short)((relX *100) / m_cardShortcuts[selectedPieceID].sizeX);
						m_selectionPctY = (short)((relY *100) / m_cardShortcuts[selectedPieceID].sizeY);
						
						break;
					}
				}
			}
		}
		
		return returnSquare;
	}

	@Override
	public boolean selectPieceFromPointer(short x, short y) {
		
		if ((isGameOver() == false ) && (this.m_boardLocked == false) && (m_inactiveBoard == false) && (m_aiThinking == false)) {
			// stop any running hint search first
			if (isHintThinkingInProgress()) {
				abandonAISearch();
			}
				
			int gameStage = eng_getGameStage();
			boolean humanMove = this.isHumanMove();
			
			// Stage 6: one tap clears the finished trick. The engine's move 0 is played and table
			// slots 100-103 fly to the winner's slot, 200 + lastWon.
			if ((gameStage == 6) && (m_tapToClearTrick)) {
				// need to move the completed trick away
				m_animateMoveInfo = eng_getMoveData(0);
				eng_playUserMove(m_animateMoveInfo);
				mEngineLogging4 = "JustPlayed:_" + String.valueOf(m_animateMoveInfo[0]) + "_" + String.valueOf(m_animateMoveInfo[1]) + "_" + String.valueOf(m_animateMoveInfo[2]) + "_" + String.valueOf(m_animateMoveInfo[3]);
				int lastWon = eng_getLastWinner();
				clearAllDraggingAndAnimation();
				
				int target = 200 + lastWon;
				setBeingAnimated_FromTo(100, target);
				setBeingAnimated_FromTo(101, target);
				setBeingAnimated_FromTo(102, target);
				setBeingAnimated_FromTo(103, target);
				m_animateMoveType = 0;
				setupAnimation_Multi((m_fastAnimation) ? 12 : 20, 15);
				
				for (int loop = 0; loop < 4; loop++) {
					loadCustomImage(loop + 100, -1, Bitmap.Config.RGB_565);
				}

				updateUndoAndMenuButtons(false);
				mActivityHandler.sendMessage(mActivityHandler.obtainMessage(103));
				
			} else {
				if (((gameStage == 5) || (isPassMove())) && (humanMove)) {
					mPieceSelected = true;
	
					GridSquareBase cardSquare = selectCard(x, y, true);
	
					if (cardSquare != null) {
						// clicked on the fan of cards
						mHighlightedID = cardSquare.id;
					} else if ((mHighlightedID != -1) && (m_tapToPlay) && (gameStage == 5)) {
						// tapping away from the fan plays the highlighted card
						GridSquareBase moveSquare = m_cardShortcuts[mHighlightedID];
					
						m_currentLegalMoveCount = eng_generateLegalMoves();
					
						for (int loop = 0; loop < m_currentLegalMoveCount; loop++) {
							m_animateMoveInfo = eng_getMoveData(loop);		
							// A card can be played only if a legal move of type 6 carries this
							// card's floaterTypeID.
							if ((m_animateMoveInfo[0] == 6) && (m_animateMoveInfo[1] == moveSquare.floaterTypeID)) {
								setupCardMoveAnim(false, mHighlightedID, 100);
								return false;
							}
						}
						
						// the card cannot be played - work out why
						mMoveData = eng_getMoveFromHistory(eng_getCurrentMoveInHistory() - 1);
						mIllegalMoveType = 0;
						// Card ids come in groups of 16, with floaterTypeID / 16 giving the suit.
						// mIllegalMoveType stays 0 when neither reason applies.
						if ((eng_getSpadesBroken() == 0) && (moveSquare.floaterTypeID / 16 == 3)) {
							// spades not yet broken
							mIllegalMoveType = 1;
						} else if ((m_rulesLeadClubs ==1 ) && (mMoveData[0] < 6)) {
							// lead clubs rule
							mIllegalMoveType = 2;
						} 
						mActivityHandler.sendMessage(mActivityHandler.obtainMessage(107));
						mHighlightedID = -1;
						refreshBoardState(false);
						return false;
					} else {
						mHighlightedID = -1;
					}
	
					refreshBoardState(false);
					// true only after a selection in the fan changed. Starting a card play or
					// rejecting one returns false.
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	public void rewindSingleMove(boolean poAllowCancelDecision) {
		
		// viewAccessMode is set to 1 by startDealAnimation, so no undo happens during the deal.
		boolean canGoBack = (viewAccessMode == 0) && (eng_getCurrentMoveInHistory() > 0);
		
		// first undo any partial selection (pass cards or highlighted card) before rewinding moves
		
		if (canGoBack) {
		
		if (isPassMove()) {	
			if ((mPassCardSelections[0] != -1) || (mPassCardSelections[1] != -1)) {
				mPassCardSelections[0] = -1;
				mPassCardSelections[1] = -1;
				refreshBoardState(false);
				return;
			}

		} else {
			if (mHighlightedID != -1) {
				mHighlightedID = -1;
				
				// cancel and update
				refreshBoardState(false);
				return;
			}
		}
		
		if (poAllowCancelDecision) {
			mHighlightedID = -1;
		}
		
		
		// While a human is offered blind nil, undo first brings that choice back instead of
		// rewinding a move.
		if ((eng_getGameStage() == 2) && (eng_blindnilLegal(0) == 1) && (m_blindBidOptionPassed == 1) && (m_blindNilLayout != null) && (isHumanMove())) {
			m_blindBidOptionPassed = 0;
			refreshBoardState(false);
			// Speech results are discarded here and after the rewind below.
			eng_speechGetSpeech(0);
			eng_speechGetSpeech(1);
			eng_speechGetSpeech(2);
			eng_speechGetSpeech(3);
			eng_speechGetTeamSpeech(0);
			eng_speechGetTeamSpeech(1);
			
			return;
		}
		
		eng_getCurrentMoveInHistory();
		// Always rewinds at least one move, then keeps going while the AI is to move, so control
		// returns to a human turn. It stops at the start of history.
		do {
			eng_rewindSingleMove();
			mHighlightedID = -1;
			m_hintSquare1 = -1;
			m_hintSquare2 = -1;
			m_blindBidOptionPassed = 0;
			mPieceSelected = false;
			// make sure to signal all internal search steps as aborted
			m_abandonSearch = true;
		} while ((isAIMove()) && (eng_getCurrentMoveInHistory() > 0));
		
        eng_speechGetSpeech(0);
        eng_speechGetSpeech(1);
        eng_speechGetSpeech(2);
        eng_speechGetSpeech(3);
        eng_speechGetTeamSpeech(0);
        eng_speechGetTeamSpeech(1);
        refreshBoardState(false);

		}
	}
	
	@Override
	public void setDragShift(int xShift, int yShift, float rotation, boolean bigger) {
		// need to calculate the range of the invalidate area, before and after the shift
int minX = 9999;
int minY = 9999;
int maxX = 0;
int maxY = 0;

		for (int loop = 0; loop < importantSquares.length; loop++) {
			GridSquareBase square = importantSquares[loop];
			if (square.beingAnimated) {
				int xPos = square.posX;
				int yPos = square.posY;
				int curSizeX = square.sizeX + m_shadowShift;
				int curSizeY = m_shadowShift + square.sizeY;
				if (bigger) {
					// enlarged piece is square, scaled by 10/7
					if (curSizeX <= curSizeY) {
						curSizeX = curSizeY;
					}
					curSizeX = curSizeX * 10 / 7;
					int sizeModX = curSizeX - square.sizeX;
					int sizeModY = curSizeX - square.sizeY;
					xPos -= sizeModX / 2;
					yPos -= sizeModY / 2;
					curSizeY = curSizeX;
				}
				
				if ((xPos + square.floaterShiftX) < minX) {
					minX = xPos + square.floaterShiftX;
				}
				if ((yPos + square.floaterShiftY) < minY) {
					minY = yPos + square.floaterShiftY;
				}
				if ((xPos + square.floaterShiftX + curSizeX) > maxX) {
					maxX = xPos + square.floaterShiftX + curSizeX;
				} 
				if ((yPos + square.floaterShiftY + curSizeY) > maxY) {
					maxY = yPos + square.floaterShiftY + curSizeY;
				}
				square.floaterShiftX = (short) xShift;
				square.floaterShiftY = (short) yShift;
				square.floaterRotation = rotation;
				
				if ((xPos + square.floaterShiftX) < minX) {
					minX = xPos + square.floaterShiftX;
				}
				if ((yPos + square.floaterShiftY) < minY) {
					minY = yPos + square.floaterShiftY;
				}
				if ((xPos + square.floaterShiftX + curSizeX) > maxX) {
					maxX = xPos + square.floaterShiftX + curSizeX;
				} 
				if ((yPos + square.floaterShiftY + curSizeY) > maxY) {
					maxY = yPos + square.floaterShiftY + curSizeY;
				}
			}
		}

invalidate(minX, minY, maxX, maxY);
	}

	@Override
	public void setDragShift_Single(GridSquareBase pickedPiece, int xShift, int yShift, boolean bigger) {

		// we can ONLY be dealing with a single piece
		
		if (pickedPiece.beingAnimated) {
		// Nothing to redraw unless the piece actually moves or is enlarged; the old and new
		// rectangles, shadow included, are merged below.
		if ((xShift != 0) || (yShift != 0) || (bigger)) {

		int xPos = pickedPiece.posX;
		
		xPos += pickedPiece.floaterShiftX;
		int minX = 9999;		
		if (xPos < minX) {
			minX = xPos;
		}
		
		int minY = 9999;
		int yPos = pickedPiece.posY;
		yPos += pickedPiece.floaterShiftY;
		
		if (yPos < minY) {
			minY = yPos;
		}
		
		int maxX = 0;
		xPos = pickedPiece.posX;
		xPos += pickedPiece.floaterShiftX;
		xPos += pickedPiece.sizeX;
		xPos += m_shadowShift;
		
		if (xPos > maxX) {
			maxX = xPos;
		}
		
		int maxY = 0;
		yPos = pickedPiece.posY;
		yPos += pickedPiece.floaterShiftY;
		yPos += pickedPiece.sizeY;
		yPos += m_shadowShift;
		
		if (yPos > maxY) {
			maxY = yPos;
		}
		
		pickedPiece.floaterShiftX = (short) xShift;
		pickedPiece.floaterShiftY = (short) yShift;
		// Single-piece drags always reset rotation to 0.
		pickedPiece.floaterRotation = 0;
		
		
		xPos = pickedPiece.posX;
		
		xPos += pickedPiece.floaterShiftX;
		
		if (xPos < minX) {
			minX = xPos;
		}
		
		yPos = pickedPiece.posY;
		yPos += pickedPiece.floaterShiftY;
		
		if (yPos < minY) {
			minY = yPos;
		}
		
		xPos = pickedPiece.posX;
		xPos += pickedPiece.floaterShiftX;
		xPos += pickedPiece.sizeX;
		xPos += m_shadowShift;
		
		
		if (xPos > maxX) {
			maxX = xPos;
		}
		
		yPos = pickedPiece.posY;
		yPos += pickedPiece.floaterShiftY;
		yPos += pickedPiece.sizeY;
		yPos += m_shadowShift;
		
		if (yPos > maxY) {
			maxY = yPos;
		}
		
		invalidate(minX, minY, maxX, maxY);
		}
		}
	}

	public void setTextView(TextView textView2) {
	}

	public void setUpNewGame(int seed, int dealer) {

		
		// Passing is always switched off in demo games.
		eng_initNewGame(seed, m_rulesPlayTo, m_rulesTenBagPenalty, m_rulesOvertrickPts, m_rulesLeadClubs, m_rulesBlindNilGap, (isDemo()) ? 0 : m_rulesPassing, m_rulesNilScore, m_jokers, m_proMode, m_aggressive, dealer, m_rulesBreakSpades, m_rules10for200rule, m_rules10for200bids, m_rules10for200success, m_rules10for200failure, m_rulesNilAllowed);
        m_hintSquare1 = -1;
        m_hintSquare2 = -1;		
		mHighlightedID = -1;
		mPieceSelected = false;
		m_selectorX = 4;
		m_selectorY = 4;
	}
	
	public void setUpNewMatch(int humanPlayerID, int[] aiStrength, int[] aiStyle, int[] aiMode, int playTo, int tenBagPenalty, int overtrickPts, int leadClubs, int blindNilGap, int passing, int nilScore, int jokers, int breakSpades, int rules10for200, int rules10for200bids, int rules10for200success, int rules10for200failure, int nilAllowed) {
	
		// -1 makes all four seats AI. Any other value puts the human in seat 0.
		if (humanPlayerID == -1) {
			// AI vs AI
			m_playerType[0] = 1;  // all AI
			m_playerType[1] = 1;
			m_playerType[2] = 1;
			m_playerType[3] = 1;
		} else {
			m_playerType[0] = 0;  // player 1 human
			m_playerType[1] = 1;  // player 2 AI
			m_playerType[2] = 1;  // player 3 AI
			m_playerType[3] = 1;  // player 4 AI
		}
		
		// These fields hold the caller's arrays themselves, so later changes by the caller show up
		// here.
		this.m_AIStrength = aiStrength;
		this.m_AIStyle = aiStyle;
		this.m_AIMode = aiMode;
		m_rules = 0;
		m_rulesPlayTo = playTo;
		m_rulesTenBagPenalty = tenBagPenalty;
		m_rulesOvertrickPts = overtrickPts;
		m_rulesLeadClubs = leadClubs;
		m_rulesBlindNilGap = blindNilGap;
		m_rulesPassing = passing;
		m_rulesNilScore = nilScore;
		m_rulesBreakSpades = breakSpades;
		m_rules10for200rule = rules10for200;
		m_rules10for200bids = rules10for200bids;
		m_rules10for200success = rules10for200success;
		m_rules10for200failure = rules10for200failure;
		m_rulesNilAllowed = nilAllowed;

		// Seed is the uptime in milliseconds, cast to int.
		m_seed = (int) SystemClock.elapsedRealtime();
		this.m_jokers = jokers;
		m_dealer = -1;
		setUpNewGame(m_seed, -1);
	}
	
	
	public void setupCardMoveAnim(boolean isStart, int startPos, int target) {
		
		clearAllDraggingAndAnimation();
		m_animateHandResetDone = false;
		m_animateMoveType = 0;
		if (isStart) {
			m_animateMoveType = 3;
		}
		
		// All four table slots draw after everything else while the card moves.
		m_tableShortcuts[0].forceRenderLast = true;
		m_tableShortcuts[1].forceRenderLast = true;
		m_tableShortcuts[2].forceRenderLast = true;
		m_tableShortcuts[3].forceRenderLast = true;
			
		float startRotation = 0;
		float endRotation = 0;
		
		if (startPos == 200) {
			startRotation = 0;
		} else if (startPos == 201) { 
			startRotation = 90;
		} else if (startPos == 202) {
			startRotation = 180;
		} else if (startPos == 203) {
			// Ending at 360 rather than 0 turns this seat's card 90 degrees forward instead of 270
			// degrees back. Start positions other than 200-203 keep both rotations at 0.
			startRotation = 270;
			endRotation = 360;
		}
		
		setupAnimation_Auto(startPos, target, startRotation, endRotation, (m_fastAnimation) ? 12 : 20, 15);
		
		updateUndoAndMenuButtons(false);
		mActivityHandler.sendMessage(mActivityHandler.obtainMessage(106));

		
	}	
	
	
	// dummy card animation represents the push of several cards
	public void setupSubDealDummyAnimation(int cardCount) {
		
		setBeingAnimated_FromTo(200, 200);
		m_animateMoveType = 0;
		setupAnimation_Multi(cardCount, 15);
	}
	
	public void startDealAnimation(boolean origin) {
		
		viewAccessMode = 1;
		clearAllDraggingAndAnimation();
		this.m_AnimDealShuffleDone = false;
		this.m_AnimDealCardRevealDone = false;
		mActivityHandler.sendMessage(mActivityHandler.obtainMessage(110));

		updatePlayerIndicators(false);

		// m_bidLayout and m_passLayout are used whenever m_blindNilLayout is set.
		if (m_blindNilLayout != null) {
			m_blindNilLayout.setVisibility(View.INVISIBLE);
			m_bidLayout.setVisibility(View.INVISIBLE);
			m_passLayout.setVisibility(View.INVISIBLE);
		}
		
		// origin runs the 20-frame shuffle; otherwise a single frame.
		setupSubDealDummyAnimation((origin) ? 20: 1);
	}


	public void unlockBoard() {
		m_boardLocked = false;
	}
}
