package uk.co.zalnovik.spades;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import uk.co.zalnovik.fireballUI.GridBaseView3;
import uk.co.zalnovik.fireballUI.GridSquareBase;

/**
 * Board view for Spades that turns engine moves into card animations and activity messages. Every
 * move is an int array whose index 0 is the move kind.
 */
public class SpadesGridView extends GridBaseView3 {

  public static final int[] cardBacks = {R.drawable.card_back_01, R.drawable.card_back_02, R.drawable.card_back_03,
		  R.drawable.card_back_xmas};
  public static final int[] cardBackdrops = {R.drawable.bg_01, R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_xmas};
  /**
   * These four-entry tables line up with cardBacks and cardBackdrops, and all are indexed by
   * m_pieceType, so m_pieceType must stay in 0..3.
   */
  public static final int[][] cards = {SpadesGridView.cardImages_1, SpadesGridView.cardImages_2,
		  SpadesGridView.cardImages_3, SpadesGridView.cardImages_xmas};

  public int mChosenBid = -1;
  public int mLevelReduction = 0;
  public int mLevelReduction_Initial = 0;
  
  public boolean m_aiThinking = false;
  
  public String mEngineLogging1 = "_Empty_";
 
  private boolean m_showDeal;
  private boolean m_SFXOn;
  private boolean m_fastAnimation;
  private boolean m_inactiveBoard;
  private int m_pieceType;
  private ImageView[] m_thinkingAnim;

  public boolean m_animateHandResetDone;
  public int[] m_animateMoveInfo;
  public int m_animateMoveType;
  public short m_cardPositionY;
  public short[] m_cardPositionsX;
  public GridSquareBase[] m_cardShortcuts;
  public short[] mPassCardSelections = new short[2];
  public short[] mReceivedCards = new short[2];
  public boolean mEarlyCommentThisRoundALL = false;
  public boolean[] mEarlyCommentThisRound = new boolean[4];
  
  public boolean playAIMove() 
  {		
		int i;
		
		m_animateMoveInfo = eng_getMoveData(-1);
		
		mEngineLogging1 = "AboutToPlay:Thinking:"+String.valueOf(m_aiThinking)+"_MT:"+
				String.valueOf(m_animateMoveType)+"_"+String.valueOf(m_animateMoveInfo[0])+"_"+
				String.valueOf(m_animateMoveInfo[1])+"_"+String.valueOf(m_animateMoveInfo[2])+"_"+
				String.valueOf(m_animateMoveInfo[3]);
		
		// Stop the thinking animations and hide them
		if (m_thinkingAnim!=null) {
			// Only entries 0..2 are touched, so m_thinkingAnim needs at least three views.
			for (int p=0;p<3;p++) {
				AnimationDrawable ani = (AnimationDrawable)m_thinkingAnim[p].getDrawable();
				if (ani!=null) { ani.stop();
					m_thinkingAnim[p].setVisibility(View.INVISIBLE);
				}
			}
		}
		
		if ((!isDemo())&&(!m_inactiveBoard)) this.setFocusable(true);
		
		// Type 3 only shows the engine's chosen move. No branch here calls eng_playUserMove.
		if (m_animateMoveType==3) {
			if (m_animateMoveInfo[0]==6) {
				// Highlight the card the AI would play
				for (i=14;i>=0;i--) {
					if ((m_cardShortcuts[i].floaterTypeID!=-1)&&
						(m_animateMoveInfo[1] == m_cardShortcuts[i].floaterTypeID)) {
						mHighlightedID = m_cardShortcuts[i].id;
						break;
					}
				}
			} else if (m_animateMoveInfo[0]==2) {
				mChosenBid = m_animateMoveInfo[2];
				this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(109));
				return true;
			} else if (m_animateMoveInfo[0]==3) {
				// A blind nil (kind 3) is reported as an ordinary bid of zero, so the receiver of
				// message 109 only ever sees kind 2.
				m_animateMoveInfo[0] = 2;
				m_animateMoveInfo[2] = 0;
				mChosenBid = 0;
				this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(109));
				return true;
			} else 
			if ((m_animateMoveInfo[0]==4)||(m_animateMoveInfo[0]==5)||(m_animateMoveInfo[0]==9)) {
									
				// Select the cards the AI would pass
				int found = 0;
				// mPassCardSelections has two slots, so getNumCardsToPass() must not exceed 2.
				for (i=0;i<15;i++) {
					if ((m_animateMoveInfo[1] == m_cardShortcuts[i].floaterTypeID)||
								(m_animateMoveInfo[2] == m_cardShortcuts[i].floaterTypeID)||
							    (m_animateMoveInfo[3] == m_cardShortcuts[i].floaterTypeID)) {
						mPassCardSelections[found] = (short)i;
						found++;
						if (found==getNumCardsToPass()) break;
					}
				}
				
			} else return true;
			
			refreshBoardState(false);
			
			return true;
		}
		
		// On a new deal restore the initial level reduction
		if (m_animateMoveInfo[0]==1) mLevelReduction = mLevelReduction_Initial;
		
		// Card play
		if (m_animateMoveInfo[0]==6) {
			
			// Squares 200+p are each opponent's hand and 100+p their trick slot. For example,
			// player 2 animates from 202 to 102.
			if (eng_getCurrentPlayer()!=0) {
				
				int[] allCards = cards[m_pieceType];
			
				loadFloaterImage
				  (eng_getCurrentPlayer()+200,cardBackdrops[m_pieceType],(short)m_animateMoveInfo[1],Bitmap.Config.ARGB_4444);
				loadExtraImage
				  (eng_getCurrentPlayer()+200,allCards[m_animateMoveInfo[1]],Bitmap.Config.RGB_565);
				setupCardMoveAnim(false,eng_getCurrentPlayer()+200,eng_getCurrentPlayer()+100);

				
				return (true);
			}
			
			// Human player's card: find it in the hand
			int shortCut = -1;
			for (i=0;i<15;i++) {
				if (m_cardShortcuts[i].floaterTypeID==m_animateMoveInfo[1]) {
					shortCut = i;
					break;
				}
			}
			if (shortCut!=-1) {
				setupCardMoveAnim(false,shortCut,eng_getCurrentPlayer()+100);
		
			} else {
				// A card missing from the shortcuts is played without animation.
				if (this.gameSpecificMakeMove(false))
				this.mActivityHandler.sendMessage
		          (this.mActivityHandler.obtainMessage(0));
			}
			return true;
			
		}
		
		// A pass of no cards at all flushes every pending null pass and continues at once.
		if ((this.isPassMoveType())&&(m_animateMoveInfo[1]==0)&&(m_animateMoveInfo[2]==0)) {
			playOutAllNullPassMoves();
			this.mActivityHandler.sendMessage
            (this.mActivityHandler.obtainMessage(0));
			return(true);
		}
		
		// Direction 1 moves a face-down card from 201 to 203, and direction 3 moves one from 203
		// to 201.
		if ((this.isPassMoveType())&&((m_animateMoveInfo[3]==1)||(m_animateMoveInfo[3]==3)))
		{

			  clearAllDraggingAndAnimation();
			  
			  if (m_animateMoveInfo[3]==1) {

			    loadFloaterImage(201,cardBacks[m_pieceType],(short)-1,Bitmap.Config.ARGB_8888);
			    loadExtraImage(201,-1,Bitmap.Config.RGB_565);
			    setBeingAnimated_FromTo(201,203);
				
			  } else {

			    loadFloaterImage(203,cardBacks[m_pieceType],(short)-1,Bitmap.Config.ARGB_8888);
			    loadExtraImage(203,-1,Bitmap.Config.RGB_565);
			    setBeingAnimated_FromTo(203,201);

			  }
					
			  eng_playUserMove(m_animateMoveInfo);
			
			  m_animateHandResetDone = true;
			  m_animateMoveType = 0;
			  setupAnimation_Multi((m_fastAnimation)?15:30,15);
			  this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(103));
			  return(true);
		} 
		  else if (((this.isPassMoveType())&&(m_animateMoveInfo[3]==2)))
		  {
			  
			  clearAllDraggingAndAnimation();
			  
			  // Copy player zero's hand before the move
			  int[] ordered = getOrderedHand(0);
			  getHandPositions(ordered);
			  // Hands end at -1. The copy keeps that terminator and stops there.
			  int[] original = new int[15];
			  for (int os=0;os<15;os++) {
				  original[os] = ordered[os];
				  if (original[os]==-1) break;
			  }

			  // If the move is illegal, the before and after hands match and nothing counts as
			  // received.
			  if (eng_isMoveLegal(m_animateMoveInfo))
			  {
			    eng_playUserMove(m_animateMoveInfo); 
			  }
			  
			  // Hand after the move
			  ordered = getOrderedHand(0);
			  getHandPositions(ordered);
			  
			  // Cards not in the original hand were received
			  int exchanges = 0;
			  // mReceivedCards has two slots, so the count is capped by getNumCardsToPass().
			  for (int o=0;o<15;o++) {
				  boolean has = false;
				  for (int x=0;x<15;x++) {
					  if (original[x]==ordered[o]) { has = true; break; }
				  }
				  if (has==false) {
					  mReceivedCards[exchanges] = (short)ordered[o];
					  exchanges++;
					  if (exchanges==getNumCardsToPass()) break;
				  }
			  }

			  // Animate each card to its new hand position
			  for (i=0;i<15;i++) {
				  int cardVal = ordered[i];
				  if (cardVal==-1) break;
                  
			      int mFloaterPositionID;
			      for (mFloaterPositionID=0;mFloaterPositionID<15;mFloaterPositionID++) {
				    if (m_cardShortcuts[mFloaterPositionID].floaterTypeID == cardVal) break;
			      }
			  
			      // A position of 15 means the card has no shortcut, so it is skipped.
			      if ((mFloaterPositionID<15)&&(i<15)) {
			        setBeingAnimated_FromToXY(m_cardShortcuts[mFloaterPositionID].id,
			    		       m_cardPositionsX[i],m_cardPositionY);
			      }
			  }
    
			  
			  m_animateMoveType = 0;
			  setupAnimation_Multi((m_fastAnimation)?10:20,10);

			  m_animateHandResetDone = false; 
			  return(true);
		  } else if (m_animateMoveInfo[0]==7) {
			  // The trick is played first so that eng_getLastWinner() names this trick's winner.
			  // All four trick squares then fly to that player's square, 200 plus the winner.
			  eng_playUserMove(m_animateMoveInfo);
			  int id = eng_getLastWinner()+200;
			  setBeingAnimated_FromTo(100,id);
			  setBeingAnimated_FromTo(101,id);
			  setBeingAnimated_FromTo(102,id);
			  setBeingAnimated_FromTo(103,id);
			  
			  m_animateMoveType = 0;
			  setupAnimation_Multi((m_fastAnimation)?12:20,15);
			  int g;
			  for (g=0;g<4;g++)
		    	    loadCustomImage(g+100,-1,Bitmap.Config.RGB_565);
			  this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(103));
			  return(true);
		  } else {

			if (m_animateMoveInfo[0]==1) {
				
				for (i=1;i<4;i++) { mEarlyCommentThisRound[i]=false; }
				mEarlyCommentThisRoundALL=false;
				
				// The deal animation takes over, and the deal move is not played here.
				if ((!isDemo())&&(m_showDeal))
			    {
				    startDealAnimation(m_SFXOn);
				    return (true);
			    }
				
				eng_playUserMove(m_animateMoveInfo);
				// Each new deal re-arms the blind nil offer, which playBlindNilBid marks as
				// passed.
				m_blindBidOptionPassed = 0;
			
				viewAccessMode=1;
			    this.mActivityHandler.sendMessageDelayed(this.mActivityHandler.obtainMessage(0),50L);
			    return (true);
				
			  } else 
			  if ((m_animateMoveInfo[0]==2)&&isDemo()==false) {
				  
			      // After a human-view bid, the remaining null passes are flushed and the board is
			      // locked until message 108 is handled.
			      mLastBidMadeBy = eng_getCurrentPlayer();
			      eng_playUserMove(m_animateMoveInfo);
			      
				  playOutAllNullPassMoves();
				  
				  updatePlayerIndicators(false);
			      
			      this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(108));
			      lockBoard();
			      return(true);
		  } else {
				  
			  if (gameSpecificMakeMove(false)) 
			    this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(0));
			  
			  }
		  }
		  
	    return (true);
  }

  
  
  /**
   * Builds the move [2, 0, bid], where 0 means the bid is for the player themself.
   */
  public boolean playBidMove(int mBidValue) {
	
	  m_animateMoveInfo = new int[4];
	  m_animateMoveInfo[0] = 2; // Bid
	  m_animateMoveInfo[1] = 0; // Bid for Self
	  m_animateMoveInfo[2] = mBidValue; 
	  
	  if (this.gameSpecificMakeMove(false))
	    this.mActivityHandler.sendMessage
      (this.mActivityHandler.obtainMessage(0));
	  
	  return(true);
    
  }
  
  public int m_blindBidOptionPassed;
  
  public boolean playBlindNilBid(boolean isBlind) {
	  
	  m_blindBidOptionPassed = 1;
	  
	  // Declining still marks the option as passed, and then only the board is redrawn.
	  if (isBlind) {
		  m_animateMoveInfo = new int[4];
		  m_animateMoveInfo[0] = 3; // Blind Nil Bid
		  m_animateMoveInfo[1] = 0; // Bid for Self
		  m_animateMoveInfo[2] = 0; 
		  if (this.gameSpecificMakeMove(false))
		    this.mActivityHandler.sendMessage
	        (this.mActivityHandler.obtainMessage(0));
	  } else {
		  
		  refreshBoardState(false);
	  }
	  
	  return(true);
    
  }
  
  public int mLastBidMadeBy;

  public int[] mMoveData = new int[4];
  
  /**
   * mMoveData is reused and index 3 is never set, so it stays 0. Empty passes of kind 4, then kind
   * 9, are repeated while the engine accepts them.
   */
  public void playOutAllNullPassMoves() {

	 if (isPassMove()) {
		 
		 mMoveData[0] = 4;
		 mMoveData[1] = 0;
		 mMoveData[2] = 0;
		 while (eng_isMoveLegal(mMoveData)) {
		     eng_playUserMove(mMoveData);
		 }
		 
		 mMoveData[0] = 9;
		 while (eng_isMoveLegal(mMoveData)) {
		     eng_playUserMove(mMoveData);
		 }

	  }
  }
  

  public boolean playPassMove() {
	  
	  int gameStage = eng_getGameStage();
	  if ((this.isPassMove())&&(isHumanMove()))
	  {

		  // Returns unless exactly the needed number of cards is selected. For example, with 2 to
		  // pass and selections {5, -1}, nothing happens.
		  if ((mPassCardSelections[0]==-1)||(getNumCardsToPass()!=1))
		    if ((mPassCardSelections[0]==-1)||(mPassCardSelections[1]==-1)||
		    	(getNumCardsToPass()!=2)) return (true);  // Not enough cards selected
	    
		m_animateMoveInfo = new int[5];
		// Game stage 3 gives pass kind 4, stage 9 gives kind 9, and any other stage gives kind 5.
		if (gameStage==3) {
			m_animateMoveInfo[0] = 4;	
		} else {
			if (gameStage==9) {
				m_animateMoveInfo[0] = 9;
		    } else {
		    	m_animateMoveInfo[0] = 5;	
		    }
		}
		m_animateMoveInfo[1] = m_cardShortcuts[mPassCardSelections[0]].floaterTypeID;
		if (getNumCardsToPass()>1) {
		  m_animateMoveInfo[2] = m_cardShortcuts[mPassCardSelections[1]].floaterTypeID;
		}
	  
		clearAllDraggingAndAnimation();
		
		// Move the passed cards to the same target square
		GridSquareBase box = getSquare(202);
		setBeingAnimated_FromToXY(m_cardShortcuts[mPassCardSelections[0]].id,
				box.posX,box.posY);
		if (getNumCardsToPass()>1)
		  setBeingAnimated_FromToXY(m_cardShortcuts[mPassCardSelections[1]].id,
				box.posX,box.posY);
			    
		// Show the passed cards face down
	    loadFloaterImage(m_cardShortcuts[mPassCardSelections[0]].id,
	    				cardBacks[m_pieceType],
	    		        m_cardShortcuts[mPassCardSelections[0]].floaterTypeID,Bitmap.Config.ARGB_8888);
	    loadExtraImage(m_cardShortcuts[mPassCardSelections[0]].id,-1,Bitmap.Config.RGB_565);
	    if (getNumCardsToPass()>1) {
	      loadFloaterImage(m_cardShortcuts[mPassCardSelections[1]].id,
	    				cardBacks[m_pieceType],
	    		        m_cardShortcuts[mPassCardSelections[1]].floaterTypeID,Bitmap.Config.ARGB_8888);
	      loadExtraImage(m_cardShortcuts[mPassCardSelections[1]].id,-1,Bitmap.Config.RGB_565);
	    }	
	
	    m_animateMoveType = 0;
	    setupAnimation_Multi((m_fastAnimation)?15:30,10);
	    
	    this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(106));
	    
	    updateUndoAndMenuButtons(false);
	    
	    m_animateHandResetDone = false;
	    
	  }
    
	return (true);
	
  }
  
  @Override
  public void postAnimationRefreshBoardState(boolean refresh) {
	  
	  // Type 2 animations skip the board refresh.
	  if (m_animateMoveType!=2) {
		refreshBoardState(refresh);
	  }
	  
  }

/**
 * Accepting blind sends kind 10 with value 10, and declining sends a nil bid of kind 2 with value
 * 0.
 */
public boolean playResponseTo10for200(boolean isBlind) {
	  	  
	m_animateMoveInfo = new int[4];
	if (isBlind) {
	  m_animateMoveInfo[0] = 10;
	  m_animateMoveInfo[1] = 0; // Bid for Self
	  m_animateMoveInfo[2] = 10; 
	} else {
	  m_animateMoveInfo[0] = 2; // NIL Bid
	  m_animateMoveInfo[1] = 0; // Bid for Self
	  m_animateMoveInfo[2] = 0; 
	}
	
	if (this.gameSpecificMakeMove(false))
	  this.mActivityHandler.sendMessage
      (this.mActivityHandler.obtainMessage(0));
	
	return(true);
  
}
 
  
}
