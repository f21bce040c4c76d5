package uk.co.zalnovik.spades;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.zalnovik.fireballUI.GridBaseView3;

public class SpadesGridView extends GridBaseView3
{
	public short mPassCardSelectionIndex = 0;
	/**
	 * -1 marks an empty slot. The index counts chosen cards, at most two.
	 */
	public short mPassCardSelections[] = new short[2];
	
	@Override
		public boolean gameSpecificIsLegalDragTarget(int piece)
		{
		    return true;
		}
	
	@Override
		public boolean gameSpecificMakeMove(boolean confirmedMove)
		{
		    mHighlightedID = -1;
    		
    		// The pass selections are cleared before any early return, so every exit leaves them
    		// empty.
    		mPassCardSelectionIndex = 0;
    		mPassCardSelections[0] = -1;
    		mPassCardSelections[1] = -1;
    		
    		eng_getCurrentPlayer();
    		
    		if (m_animateMoveInfo[0] == 1) // deal
    			m_blindBidOptionPassed = 0;
    		
    		if (m_animateMoveInfo[0] == 1) // deal
    		{
    			if (m_AnimDealCardRevealDone)
    			{
    				refreshBoardState(false);
    			}
    			return true;
    		}
    		if (m_animateMoveInfo[0] == -1)
    			return false;
    		if (m_animateMoveInfo[0] == 7)
    		{
    			refreshBoardState(false);
    			return true;
    		}
    		
    		// This case and the pass case below share a body. Both wait for the hand-reset
    		// animation before auto-playing the null pass moves.
    		if (((m_animateMoveInfo[0] == 6)||isPassMoveType()) && m_animateMoveInfo[3] == 0)
    		{
    			if (m_animateHandResetDone)
    			{
    				playOutAllNullPassMoves();
    				refreshBoardState(false);
    			}
    			return true;
    		}

    		if (isPassMoveType())
    		{
    			if (m_animateHandResetDone)
    			{
    				playOutAllNullPassMoves();
    				refreshBoardState(false);
    			}
    			
    			return true;
    		}
    		
    		// A type-6 move is not sent to the engine unless tap-to-clear-trick is on.
    		if (m_animateMoveInfo[0] == 6 && !m_tapToClearTrick)
    			return true;
    		
    		// now send move command to engine
    		if (!eng_playUserMove(m_animateMoveInfo))
    			return false;
    		
    		if (isGameOver()	)
    		{
    			updateScoresAndStats();
    			mActivityHandler.sendMessageDelayed(mActivityHandler.obtainMessage(101), 50);
    		}
    		// After the engine accepts a pass move, the remaining null pass moves are played out
    		// before the redraw.
    		if (isPassMove())
    		{
    			playOutAllNullPassMoves();
    		}
    			
    		refreshBoardState(false);
    		return true;
		}

	public int get10for200BidValueNeeded()
	{
		if (eng_getGameStage() == 2)
		{
			if (isHumanMove())
			{
				final int count = eng_generateLegalMoves();
				
				for (int i = 0; i < count; i++)
				{
					int mMoveList[] = eng_getMoveData(i);
			
					if (mMoveList[0] == 10)
					{
						return mMoveList[2];
					}
				}
			}
		}
			
		// -10 means no type-10 move was found, or it is not stage 2 or not the human's move.
		return -10;
	}
	
	int[] characterResponses = new int[4];

	public int[] getCharacterBubble()
	{
		for (int i = 0; i <4; i++)
		{
			characterResponses[i] = -1;
		}
		
		int speechTeamA = eng_speechGetTeamSpeech(0);
		int speechTeamB = eng_speechGetTeamSpeech(1);
		
		// Repeated team speech is muted by zeroing it.
		if (eng_speechGetTeamSpeechRepeat(0) > 1) speechTeamA = 0;
		if (eng_speechGetTeamSpeechRepeat(1) > 1) speechTeamB = 0;

		for (int i = 1; i < 4; i++)
		{
			int response = eng_speechGetSpeech(i);
			
			// Seat 2 follows team 0 and seats 1 and 3 follow team 1. Seat 0 is never filled and
			// stays -1.
			int engineResponse = (i==2) ? speechTeamA : speechTeamB;
			if (i==2)
			{
				if (eng_speechGetSpeechRepeat(0) > 1)
					engineResponse = 0;
			}
			else
			{
				if (eng_speechGetSpeechRepeat(1) > 1)
					engineResponse = 0;
			}
				
			if (response > 0 && engineResponse > 0)
			{
				// On equal priority the team speech wins.
				if (EVENT_PRIORITY[response] > EVENT_PRIORITY[engineResponse])
					characterResponses[i] = response;
				else
					characterResponses[i] = engineResponse;
			}
			else if (response > 0)
				characterResponses[i] = response;
			else if (engineResponse > 0)
				characterResponses[i] = engineResponse;
		}		

		// The score gap maps onto 0..1. A gap of +200 gives 1, 0 gives 0.5, and -200 gives 0. A
		// gap of 100 gives (0.5 + 1) / 2 = 0.75; values outside the range are clamped. mScoreData
		// needs at least 10 entries.
		float score = ((mScoreData[8] - mScoreData[9]) / 200.f + 1.f) / 2.f;
		if (score > 1) score = 1;
		if (score < 0) score = 0;

		characterHappiness[0] = 0;
		characterHappiness[1] = 1.f - score;
		characterHappiness[2] = score;
		characterHappiness[3] = 1.f - score;
		return characterResponses;
	}
	
	float characterHappiness[] = new float[4];
	
	/**
	 * These values are only refreshed by getCharacterBubble.
	 */
	public float[] getCharacterHappiness()
	{
		return characterHappiness;
	}
	
	public int getGameOverState()
	{
		int state = eng_testGameState();
		
		if (state != 0)
		{
			return state;
		}

		return 0;
	}

	public short[] getHandPositions(int hand[])
	{
		for (int i = 0; i < 15; i++)
			m_cardPositionsX[i] = 0;
		
		// offset
		int offset = 0;
		// count cards up to the first empty slot
		int count = 0;
		// Counting stops at the first -1, so cards after a gap are not placed.
		for (int i = 0; i < 15 && hand[i] != -1; i++)
			count++;
		boolean extraWide = false;
		
		if (count > 13) extraWide = true;
		
		if (count > 0)
		{
			// Worked example with width 480, card 60 and 10 cards: 600 is capped to 480, the pitch
			// is (480 - 60) / 9 = 46, the offset is 480 - (9 * 46 + 60) = 6, and cards sit at 46 *
			// i + 3.
			int cardPitch = count * (m_cardSizeX);
			int maxPitch = mControlWidth;

			if (cardPitch > maxPitch)
				if (extraWide)
					cardPitch = mControlWidth + m_cardSizeX / 4;
				else
					cardPitch = mControlWidth;
			
			int cardSuperJoinPitch = m_cardSizeX;
			offset = mControlWidth - cardSuperJoinPitch;
			
			if (count > 1)
			{
				// calculate card pitch on screen
				cardPitch = cardPitch - m_cardSizeX;
				
				cardPitch = cardPitch / (count - 1);
				
				offset = mControlWidth - ((count - 1) * cardPitch + m_cardSizeX);
				
				cardSuperJoinPitch = cardPitch;
			}
			
			for (int i = 0; i < count; i++)
			{
				// centralised
				m_cardPositionsX[i] = (short)(cardSuperJoinPitch * i + offset / 2);
				if (extraWide)
					m_cardPositionsX[i] = (short) (cardSuperJoinPitch * i);
			}
		}
		
		// align cards
		m_cardPositionY = (short)(mControlHeight - m_cardSizeY - m_cardPosYBonusForPaid);
		
		return m_cardPositionsX;
	}
	
	@Override
	public boolean getIgnoreSelectedPieceForHighlights() { return true; }
	
	public int getIs10for200LegalBidNow()
	{
		if (m_rules10for200rule == 0)
			return 0; // not legal (but 10 for 200 rules are off)
	
		boolean got_bid = false;
	    int bid_value = 0;
		int count = 0;
		int differentTypes = 0;
		int differentValues = 0;
		int bidMin = 0;
		
		if (eng_getGameStage() == 2)
		{
			if (isHumanMove())
			{
				count = eng_generateLegalMoves();
				
				for (int i = 0; i < count; i++)
				{
					int mMoveList[] = eng_getMoveData(i);
			
					if (mMoveList[0] == 2)
					{
						if (mMoveList[2] == 0)
							differentValues = 1;
						
						differentTypes++;
					}
					
					// The scan stops at the second type-2 move. So differentValues stays 1 only
					// when exactly one type-2 move exists and its value is 0.
					if (differentTypes > 1)
					{
						i = count;
						if (differentTypes >1 && differentValues==1)
							differentValues = 0;
					}
				}
				
				for (int i = 0; i < count; i++)
				{
					int mMoveList[] = eng_getMoveData(i);
			
					if (mMoveList[0] == 10)
					{
						got_bid = true;
						bid_value = mMoveList[2];
						i = count;
					}
				}
				
				for (int i = 0; i < count; i++)
				{
					int mMoveList[] = eng_getMoveData(i);
			
					if (mMoveList[0] == 2)
					{
						if (mMoveList[2] == bid_value)
						{
							i = count;
							bidMin = 1;
						}
					}
				}
				
				// Result codes: 0 means no type-10 move; 4 means the single type-2 move has value
				// 0; 1 means it is the only legal move; 2 means a type-2 move matches the type-10
				// value; 3 covers every other case.
				if (!got_bid)
					return 0;
				else if (differentValues == 1)
					return 4;
				else if (count == 1)
					return 1; // forced!
				else if (bidMin == 1)
					return 2;
				else
					return 3;
			}
		}
		
		return 0;
	}
	
	public TextView getLastBidText()
	{
		// mLastBidMadeBy must be a valid index into m_bids.
		return m_bids[mLastBidMadeBy];
	}
	
	@Override
	public int getMaxBitmaps()
    {
        return 100;
    }

	public int getMaxLevelDrop() 
    { 
        // Speed play takes precedence over pro mode.
        return (m_speedPlay > 0) ? 5 : (m_proMode > 0) ? 3 : 4;
    }
    public int getMinimumLevel() 
    {
        return (m_speedPlay > 0) ? 23 : (m_proMode > 0) ? 25 : 24;
    }
    
	public int getNewAverageMoveTime(int newTime, int forLevel)
	{
		if (forLevel == 28)
		{
			// A 3:1 weighted running average. With old 400 and new 800, (1200 + 800) / 4 = 500.
			mLevelAvTime_28 = (mLevelAvTime_28 * 3 + newTime)/ 4;
			return mLevelAvTime_28;
		}
		// Every level other than 28 updates the level-26 average.
		mLevelAvTime_26 = (mLevelAvTime_26 * 3 + newTime)/ 4;
		return mLevelAvTime_26;
	}
	
	int getNumCardsToPass()
	{
		// 0 gives 0, 1 or 2 gives 1, and 3 or more gives 2. Negative values also give 1.
		return m_rulesPassing==0 ? 0 : (m_rulesPassing>=3) ? 2 : 1;
	}
	
	
	public int[] getOrderedHand(int player)
	{
		final int hand[] = eng_getHandCards(player);
		
		for (int i = 0; i < 15; i++)
		{
			if (hand[i] > 0)
			{
				// Suit offsets reorder the suits as 0, 2, 1, 3 (100, 200, 300, 400). For example
				// card 20 (suit 1) becomes 320 and card 40 (suit 2) becomes 240, so 40 sorts
				// first.
				switch (hand[i]/16)
				{
				case 0: hand[i] += 100; break;
				case 1: hand[i] += 300; break;
				case 2: hand[i] += 200; break;
				case 3: hand[i] += 400; break;
				}
				
				// The m_jokers modes push the listed cards past every suit by adding 10000 or
				// more, in the order of their additions. In mode 1, card 50 becomes 450 + 10000 =
				// 10450 and lands after all plain cards.
				if (m_jokers ==1)
				{
					if (hand[i] % 100 == 50) hand[i] += 10000;
					else if (hand[i] % 100 == 18) hand[i] += 20000;
					else if (hand[i] % 100 == 15) hand[i] += 30000;
					else if (hand[i] % 100 == 31) hand[i] += 40000;
				}
				if (m_jokers ==2)
				{
					if (hand[i] % 100 == 50) hand[i] += 10000;
					else if (hand[i] % 100 == 15) hand[i] += 20000;
					else if (hand[i] % 100 == 31) hand[i] += 30000;
				}
				if (m_jokers ==3)
				{
					if (hand[i] % 100 == 50) hand[i] += 40000;
					else if (hand[i] % 100 == 18) hand[i] += 30000;
					else if (hand[i] % 100 == 34) hand[i] += 20000;
					else if (hand[i] % 100 == 2) hand[i] += 10000;
				}
				if (m_jokers ==4)
				{
					if (hand[i] % 100 == 15) hand[i] += 10000;
					else if (hand[i] % 100 == 31) hand[i] += 20000;
				}
			}
		}

		// now sort by these new IDs (just a sort)
		boolean sorted = false;
		int opp, here, temp;
		
		while (!sorted)
		{
			sorted = true;
			for (int i = 0; i < 14; i++)
			{
				here = i;
				opp = i + 1;
				// Only positive entries are swapped, so zero and negative entries stay in place
				// and split the hand into separately sorted runs.
				if ((hand[here] > 0) && (hand[opp] > 0) && (hand[here] > hand[opp]))
				{
					temp = hand[here];
					hand[here] = hand[opp];
					hand[opp] = temp;
					
					sorted = false;
				}
			}
		}
		
		// now turn back to normal IDs
		for (int i = 0; i < 15; i++)
			hand[i] = hand[i] % 100;
		
		return hand;
	}
	
    @Override
    public boolean getRenderHighlights() { return true; }
    @Override
    public boolean getRenderHighlightsAlways() { return true; }
    @Override
    public boolean getRenderHighlightsLast() { return true; }
    @Override
    public boolean getRenderHighlightsOnAnim() { return true; }
    
	/**
	 * Returns null outside stages 1 and 8, in demo mode, or within the first 10 history moves.
	 * Callers must handle null.
	 */
	public int[] getScoreData_Safe()
	{
		final int gamestage = eng_getGameStage();

		if (gamestage == 1 || gamestage==8)
		{
			if (!isDemo() )
			if (eng_getCurrentMoveInHistory() > 10)
			{
				return eng_getScoreTableData();
			}
		}
		
		return null;
	}

	public int getSpeedThreshold_ForLowering(int level, int numCardsLeft)
	{
		int speedThreshold;

		if (m_speedPlay >= 1)
			speedThreshold = 350;
		else if (m_proMode == 0)
			speedThreshold = 450;
		else
			speedThreshold = 747;
			
		// Applied before the late-game scaling: 450 * 2 / 3 = 300.
		if (level == 26)
			speedThreshold = (speedThreshold * 2 / 3);
		
		// set speed threshold based on how late it is in game!
		{
			// Scales by (16 + cardsLeft) / 30. It leaves the value unchanged at 14 cards and gives
			// 16/30 at 0. For example, 450 with 4 cards left gives 450 * 20 / 30 = 300. The
			// multiply comes first to keep integer precision.
			speedThreshold *= (30 - (14 - numCardsLeft));
			speedThreshold /= 30;
		}

		return speedThreshold;
	}
    
    public int getSpeedThreshold_ForRaising(int level, int numCardsLeft)
	{
		int speedThresholdRaise;
		
		if (m_speedPlay >= 1)
			speedThresholdRaise = 262;
		else if (m_proMode == 0)
			speedThresholdRaise = 337;
		else
			speedThresholdRaise = 560;
			
		if (level == 26)
			speedThresholdRaise = (speedThresholdRaise * 2 / 3);
		
		// set speed threshold based on how late it is in game!
		{
			speedThresholdRaise *= (30 - (14 - numCardsLeft));
			speedThresholdRaise /= 30;
		}

		return speedThresholdRaise;
	}
	
	public boolean getUndoButtonEnabled()
	{
		// This getter resets and may set m_atStartOfHand, so callers read that flag after calling
		// it.
		m_atStartOfHand = false;
		
		if (!IsGameInterruptibleNow())
            return false;
		
		if ((eng_getCurrentMoveInHistory() <= 0) || !isHumanMove())
			return false;
		
		// walk back through the history looking for a move that can be undone
		int backtrackpos = (eng_getCurrentMoveInHistory() - 1);
		boolean found = false;
		int undoPos = -1;
		
		while (!found)
		{
	        int move[] = eng_getMoveFromHistory(backtrackpos);

	        // Only moves with move[3] == 0 can be undo targets. Type 3 counts only when hand undo
	        // is allowed.
	        if (move[3] == 0)
	        {
	        	boolean hand = false;

	        	if ((move[0] == 3) && m_undoHandAllowed)
	        		hand = true;
	        	if ((move[0] == 6)||(move[0] == 2)||(move[0] == 10)||(hand)||(move[0] == 4)||(move[0] == 5))
	        	{
	        			undoPos = backtrackpos;
	        			found = true;
	        	}
	        }
	            
	        // or starting hand
	        if (move[0] == 8) 
	        	if (!m_undoHandAllowed)
	        {
	        	m_atStartOfHand = true;
        		found = true;
	        }
	        
	        if (backtrackpos == 0)
	        	found = true;
	 
	        backtrackpos--;
		}
		
	    return undoPos != -1;
    }
	
	public int getWinner()
	{
		final int state = eng_testGameState();

		// States 6, 7 and 8 map to winners 0, 1 and 2. Any other state gives -1.
		if (state != 0)
		{
			if (state == 6)
				return 0;
			else if (state == 7)
				return 1;
			else if (state == 8)
				return 2;
		}
		
		return -1;
	}

	public boolean inGameOverPausedState()
	{
		if (!isGameOver())
			return false;
		
		if (!m_boardLocked && !m_inactiveBoard && !isDemo())
			return true;
		
		return false;
	}
	
	public short m_cardPositionY;
	
	
	
	public boolean initView(Handler refToActivityHandler, Button undo, Button menu, ImageView anim[], LinearLayout[] players, ImageView faces[], ImageView stars[], TextView[] names, TextView[] bids, TextView[] tricks, TextView[] scores, LinearLayout bidding, LinearLayout blindAndNil, LinearLayout passingCard, Button passingCardButton, Button speedUp, TextView playUpTo, TextView playDownTo, boolean showLegalMoves, boolean showWinningCard, boolean tapToPlay, boolean tapToClearTrick, boolean inactiveBoard, int boardType, int pieceType, boolean fastAnimation, int levelReduction, int proMode, int speedPlay, int aggressive, int encourageNils, int levelAvTime_28, int levelAvTime_26, int levelReductionInitial, LinearLayout[] voidArray, boolean undoHandAllowed, boolean sfxOn, boolean showDeal, boolean showBubblePopups, boolean isBeta)
	{
    	// initialise base class values
    	InitGridBaseView(refToActivityHandler);
    	
       	// Loaded before setUpNewMatch below. Keep it ahead of any eng_ call.
       	System.loadLibrary( "spades-engine" );
       	
        // spades-specific
        mMoveHistory = new byte[44000];
      	
     		
      	// The board starts locked until a match is running.
      	m_boardLocked = true;
      	m_menuButton = menu;
      	m_undoButton = undo;
      	m_passButton = passingCardButton;
      	m_speedUpButton = speedUp;
      	m_playerLayouts = players;
      	m_bids = bids;
      	m_tricks = tricks;
      	m_scores = scores;
      	m_bidLayout = bidding;
      	m_blindNilLayout = blindAndNil;
      	m_passLayout = passingCard;
      	m_playTo1 = playUpTo;
      	m_playTo2 = playDownTo;
      	m_SFXOn = sfxOn;
      	m_tapToPlay = tapToPlay;
      	m_tapToClearTrick = tapToClearTrick;
      	m_fastAnimation = fastAnimation;
      	m_thinkingAnim = anim;
      	m_inactiveBoard = inactiveBoard;
      	m_boardType = boardType;
      	m_pieceType = pieceType;
      	m_faces = faces;
      	m_stars = stars;
      	m_showLegalMoves = showLegalMoves;
      	m_showWinningCard = showWinningCard;
      	m_showBubblePopups = showBubblePopups;
      	mIsBeta = isBeta;
      	m_names = names;
      	m_showDeal = showDeal;
      	m_voidArray = voidArray;
      	m_undoHandAllowed = undoHandAllowed;
      	
      	
      	mLevelReduction = levelReduction;
      	mLevelReduction_Initial = levelReductionInitial;
      	mLevelAvTime_28 = levelAvTime_28;
      	mLevelAvTime_26 = levelAvTime_26;
        m_proMode = proMode;
        m_speedPlay = speedPlay;
      	m_aggressive = aggressive;
      	m_encourageNils = encourageNils;
      	
      	mPassCardSelections[0] = -1;
      	mPassCardSelections[1] = -1;
      	
        defineGrid(basicBoardIDs, basicBoardEstateX, basicBoardEstateY);

        mViewInitialised = true;
        mKeepSelectionAfterPointerPress = true;
        mTouchBooleanOnConsume = false;
        mTopLevelDealsWithEndAnimation = true;
        
        m_AIStrength[0] = 15;
        m_AIStrength[1] = 15;
        m_AIStrength[2] = 15;
        m_AIStrength[3] = 15;
        m_AIStyle[0] = 0;
        m_AIStyle[1] = 0;
        m_AIStyle[2] = 0;
        m_AIStyle[3] = 0;
        
        m_AIMode[0] = 0;
        m_AIMode[1] = 0;
        m_AIMode[2] = 0;
        m_AIMode[3] = 0;

        setUpNewMatch(0, m_AIStrength, m_AIStyle, m_AIMode, 500, 100, 1, 0, 100, 0, 100, 0, 0, 0, 0, 0, 0, 1);
        
		return true;
	}
	
    public byte mMoveHistory[];
    
    int mScoreData[] = null;
    
    private Button m_menuButton = null;
	private Button m_undoButton = null;
	private Button m_passButton = null;
	public Button m_speedUpButton = null;
	private TextView m_bids[];
	private TextView m_tricks[];
	private TextView m_scores[];
	private ImageView m_faces[];
	private ImageView m_stars [];
	private TextView m_names[];
	private LinearLayout m_playerLayouts[];
	private LinearLayout[] m_voidArray; 
	private LinearLayout m_bidLayout = null;
	private LinearLayout m_blindNilLayout = null;
	private LinearLayout m_passLayout = null;
	private TextView m_playTo1 = null;
	private TextView m_playTo2 = null;
	private ImageView m_thinkingAnim[];
	public boolean m_boardLocked = true;
	private boolean m_inactiveBoard = false;
	private boolean m_SFXOn;
	public boolean m_tapToPlay = false;
	public boolean m_tapToClearTrick = false;
	private boolean m_fastAnimation = false;
	private int m_boardType;
	private boolean m_showLegalMoves;
	private boolean m_showWinningCard;
	private boolean m_showBubblePopups;
	public boolean m_undoHandAllowed = false;
	private int m_pieceType;
	private boolean m_showDeal;
	public boolean m_atStartOfHand;
	
	public int mLevelReduction = 0;
	public int mLevelReduction_Initial = 0;
	public int mLevelAvTime_28 = 0, mLevelAvTime_26 = 0;
    private int m_proMode = 0;
    private int m_speedPlay = 0;
	public int m_aggressive = 0;
	public int m_encourageNils = 0;
	public int m_rulesPassing = 0;
	public int m_rules10for200rule = 0;
	public int m_jokers;
	private boolean mIsBeta = false;
	public int mLastBidMadeBy;
	public int m_blindBidOptionPassed;
	
	public int[] m_AIStrength = new int[4];
	public int[] m_AIStyle = new int[4];
	public int[] m_AIMode = new int[4];
	
	public short m_cardSizeX = 0, m_cardSizeY = 0;
	public short m_cardPosYBonusForPaid;
	public short[] m_cardPositionsX;

	public boolean m_animateHandResetDone = false;
	public boolean m_AnimDealCardRevealDone = false;
	public int[] m_animateMoveInfo;

	public final short[][] basicBoardIDs;
	public final short[][] basicBoardEstateX;
	public final short[][] basicBoardEstateY;
}
