package uk.co.zalnovik.spades;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import uk.co.zalnovik.fireballUI.GridBaseView3;
import uk.co.zalnovik.fireballUI.GridSquareBase;

public class SpadesGridView extends GridBaseView3
{
	/**
	 * Move data read from history, with the type at index 0.
	 */
	public int[] mMoveData = new int[ 4 ];

	private int m_speedPlay;

	public short m_cardPositionY;
	public short[] m_cardPositionsX;
	// The currently selected cards to be passed
	public short mPassCardSelectionIndex = 0;
	/**
	 * -1 marks an empty slot.
	 */
	public short[] mPassCardSelections = new short[ 2 ];
	public short[] mReceivedCards = new short[ 2 ];
	// 0=legal move, 1=was illegal because spades not broken, 2=required to play clubs first
	public int mIllegalMoveType = 0;
	// The current count of how many times the level has been temporarily reduced to force the AI to go a bit faster
	public int mLevelReduction = 0;
	// The level reduction recorded when the AI player held 10 cards
	public int mLevelReduction_Initial = 0;
	// Number of legal moves found for the current player
	public int m_currentLegalMoveCount;
	public int m_animateMoveType;
	public int[] m_animateMoveInfo;
	// Speed thresholds last used to lower or raise the AI level
	public int lastUpperThreshold = 0, lastLowerThreshold = 0;
	/**
	 * -1 until an AI player other than 0 has searched.
	 */
	public int mLastAIStrengthUsed = -1;
	/**
	 * Indexed by m_pieceType, in the same order as cardBacks and cardBackdrops.
	 */
	public static final int[][] cards = {
		SpadesGridView.cardImages_1,
		SpadesGridView.cardImages_2,
		SpadesGridView.cardImages_3,
		SpadesGridView.cardImages_xmas,
	};
	public static final int[] cardBacks = {
		R.drawable.card_back_01,
		R.drawable.card_back_02,
		R.drawable.card_back_03,
		R.drawable.card_back_xmas,
	};
	public static final int[] cardBackdrops = {
		R.drawable.bg_01, R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_xmas,
	};
	private int m_pieceType;
	public int[] m_AIStrength = new int[ 4 ];
	public int[] m_AIStyle = new int[ 4 ];
	public int[] m_AIMode = new int[ 4 ];
	public boolean m_boardLocked = true;
	public long m_lastThinkTime = 1000;
	public boolean m_aiThinking = false;
	public boolean m_aiForceStop = false;
	/**
	 * Unlike m_aiForceStop, this also stops the result being posted.
	 */
	public boolean m_abandonSearch = false;
	private boolean m_fastAnimation;
	private boolean m_showWinningCard;
	private boolean m_inactiveBoard;
	public boolean m_lastMoveWasForDemo = false;
	public boolean m_tapToPlay, m_tapToClearTrick;
	private ImageView[] m_thinkingAnim;
	private Thread m_currentAIThread = null;
	public boolean m_animateHandResetDone;
	public GridSquareBase[] m_cardShortcuts;
	public boolean m_AnimDealCardRevealDone = false, m_AnimDealShuffleDone = false;
	public String mEngineLogging2 = "_Empty_";
	public int m_hintSquare1;
	public int m_hintSquare2;
	public int m_rulesLeadClubs, m_encourageNils;
	public int m_aggressive;
	private LinearLayout m_blindNilLayout;
	private LinearLayout m_bidLayout;
	private LinearLayout m_passLayout;

	public native int eng_speechGetSpeechRepeat( int p0 );

	public native int eng_speechGetTeamSpeech( int p0 );

	public native int eng_speechGetTeamSpeechAll( int p0 );

	public native int eng_speechGetTeamSpeechRepeat( int p0 );

	public native int eng_testGameState();

	/**
	 * Starts an AI search on a background thread for the current player, or for a hint. Returns
	 * true if a search was started and false if it is not an AI turn and no hint was asked for.
	 * Message 105 is posted when the search finishes, unless the search was abandoned.
	 */
	public boolean findAIMove( boolean hint )
	{
		if ( isAIMove() || hint )
		{
			m_aiThinking = true;
			// The hand size is read before the thread starts, so the speed thresholds and the
			// 10-card snapshot use the size at the start of the search.
			final int handSize = countCards( eng_getCurrentPlayer() );
			mHighlightedID = -1;
			m_hintSquare1 = -1;
			m_hintSquare2 = -1;
			mPieceSelected = false;
			m_animateMoveType = 0;
			int strength = 28, style = 0;
			int mode = 1;
			int strength_final, style_final;
			if ( hint )
			{
				m_animateMoveType = 3;
				// Hints use the top level, lowered while the AI has been running slowly
				if ( eng_getGameStage() == 5 )
				{
					if ( mLevelReduction > 0 )
					{
						// For example, a reduction of 3 gives hint strength 25, but never lower
						// than getMinimumLevel().
						strength = 28 - mLevelReduction;
						if ( strength<getMinimumLevel() )
						{
							strength=getMinimumLevel();
						}
					}
				}
				strength_final = 28;
			}
			else
			{
				strength_final = m_AIStrength[ eng_getCurrentPlayer() ];
				strength = strength_final;
				style_final = m_AIStyle[ eng_getCurrentPlayer() ];
				style = style_final;
				mode = m_AIMode[ eng_getCurrentPlayer() ];
				if ( eng_getGameStage() == 5 )
				{
					if ( mLevelReduction > 0 )
					{
						// Only levels 26 and up are lowered. Level 27 counts down from 26, so a
						// reduction of 2 gives 24. Levels below 26 are never reduced.
						if ( strength_final >= 28 )
						{
							strength = 28 - mLevelReduction;
							if ( strength<getMinimumLevel() )
							{
								strength=getMinimumLevel();
							}
						}
						else if ( strength_final >= 26 )
						{
							strength = 26 - mLevelReduction;
							if ( strength<getMinimumLevel() )
							{
								strength=getMinimumLevel();
							}
						}
						else
						{
							strength = strength_final;
						}
					}
					else
					{
						strength = strength_final;
					}
				}
				if ( eng_getGameStage() == 2 )
				{
					if ( isDemo() )
					{
						// Demo games pass cards at a low level
						strength = 10;
					}
				}
				// Player 0 is left out, so this only records AI strengths.
				if ( eng_getCurrentPlayer() != 0 )
				{
					mLastAIStrengthUsed = strength;
				}
			}
			setFocusable( false );
			// Show the thinking animation for the stronger AI levels
			if ( eng_getCurrentPlayer() >= 1 && eng_getCurrentPlayer() <= 4 )
			{
				if ( m_thinkingAnim != null && strength > 21 )
				{
					if ( eng_getGameStage() == 5 || eng_getGameStage() == 2 )
					{
						m_thinkingAnim[ eng_getCurrentPlayer() - 1 ].setVisibility( View.VISIBLE );
						AnimationDrawable frameAnimation = (AnimationDrawable) m_thinkingAnim[ eng_getCurrentPlayer() - 1 ].getDrawable();
						if ( frameAnimation != null )
						{
							// Stopping before starting makes the animation restart from its first
							// frame.
							frameAnimation.stop();
							frameAnimation.start();
						}
					}
				}
			}
			// Run the AI search on its own thread so the UI stays responsive
			final int strength_final2 = strength;
			final int style_final2 = style;
			final int mode_final2 = mode;
			final int originalStrength = strength_final;
			final int move = eng_getCurrentMoveInHistory();
			final boolean isForDemo = isDemo();
			final int strength_final3 = originalStrength;
			final int strength_final4 = strength;
			mEngineLogging2 = "_Move:" + ( move ) + "_Stage:" + ( eng_getGameStage() ) + "_Hint:" + ( hint ) + "_Demo:" + ( isForDemo ) + "_Settings:" + ( strength_final4 ) + "_" + ( style_final2 ) + "_" + ( mode_final2 );

			m_currentAIThread = new Thread( )
			{
				@Override
				public void run()
				{
					m_aiThinking = true;
					m_aiForceStop = false;
					m_abandonSearch = false;
					m_lastMoveWasForDemo = isForDemo;

					long time1 = android.os.SystemClock.uptimeMillis();
					// Run the engine search step by step until it finishes or is stopped
					eng_generateAIMove_Start( strength_final2, style_final2, mode_final2, m_speedPlay, m_aggressive, m_encourageNils );
					// The engine returns true when the search is done. The two flags are checked
					// between steps, so a stop takes effect only at the end of the current step.
					while( !eng_generateAIMove_Continue() && !m_aiForceStop && !m_abandonSearch )
					{
						if ( m_aiForceStop )
						{
							break;
						}
						else if ( m_aiForceStop )
						{
							break;
						}
						else if ( m_abandonSearch )
						{
							break;
						}
					}
					long time2 = android.os.SystemClock.uptimeMillis();
					// The time covers every search step, including one cut short by a stop.
					m_lastThinkTime = time2 - time1;
					// Track duration for auto level downgrades
					if ( eng_getGameStage() == 5 && !hint )
					{
						if ( originalStrength >= 26 )
						{
							int thisTime = (int)m_lastThinkTime;
							int moving_average = getNewAverageMoveTime( thisTime, strength_final3 );
							lastUpperThreshold = getSpeedThreshold_ForLowering( originalStrength, handSize );
							lastLowerThreshold = getSpeedThreshold_ForRaising( originalStrength, handSize );
							// A moving average above the lowering threshold adds one level of
							// reduction, up to getMaxLevelDrop(). One below the raising threshold
							// removes one level, down to 0. Between the two thresholds, nothing
							// changes.
							if ( moving_average > lastUpperThreshold )
							{
								mLevelReduction ++;
								if ( mLevelReduction>getMaxLevelDrop() )
								{
									mLevelReduction=getMaxLevelDrop();
								}
							}
							else if ( moving_average < lastLowerThreshold )
							{
								mLevelReduction --;
								if ( mLevelReduction < 0 )
								{
									mLevelReduction = 0;
								}
							}
						}
						// Recorded on every search at 10 cards, whatever the level.
						if ( handSize == 10 )
						{
							mLevelReduction_Initial = mLevelReduction;
						}
					}

					// The thinking flag is cleared before message 105 is posted, so the handler
					// sees the AI as idle.
					m_aiThinking = false;
					m_aiForceStop = false;

					// A forced stop still posts the result. Only an abandoned search posts
					// nothing.
					if ( mActivityHandler != null && !m_abandonSearch )
					{
						mActivityHandler.sendMessage( mActivityHandler.obtainMessage( 105 ) );
					}
					m_abandonSearch = false;
				}
			};

			m_currentAIThread.start();

			return true;
		}
		return false;
	}

	/**
	 * Sets the flag only. The search thread notices it between steps and still posts message 105.
	 */
	public void forceAIStop()
	{
		m_aiForceStop = true;
	}

	@Override
	public int gameSpecificDragFunction( short originX, short originY )
	{
		if ( isGameOver() || m_boardLocked || m_inactiveBoard )
		{
			return 0;
		}
		if ( eng_getGameStage() == 5 || isPassMove() )
		{
			// For the human player only
			if ( isHumanMove() )
			{
				GridSquareBase card = selectCard( originX, originY, false );
				if ( card != null )
				{
					mHighlightedID = card.id;
					refreshBoardState( false );
				}
			}
		}
		return 1;
	}

	@Override
	public int gameSpecificFinishDrag( short originX, short originY )
	{
		if ( isGameOver() || m_boardLocked || m_inactiveBoard )
		{
			return 0;
		}
		if ( eng_getGameStage() == 5 || isPassMove() )
		{
			// For the human player only
			if ( isHumanMove() )
			{
				GridSquareBase card = selectCard( originX, originY, false );
				if ( card != null )
				{
					// Dropping a card plays it only when tap-to-play is off and play is in
					// progress.
					if ( !m_tapToPlay && eng_getGameStage() == 5 )
					{
						mHighlightedID = card.id;
						// Find this move in the list of moves
						m_currentLegalMoveCount = eng_generateLegalMoves();
						for ( int move = 0; move < m_currentLegalMoveCount; move ++ )
						{
							m_animateMoveInfo = eng_getMoveData( move );
							// Type 6 is a card play, and index 1 holds the card id matched against
							// the floater.
							if ( m_animateMoveInfo[ 0 ] == 6 )
							{
								if ( m_animateMoveInfo[ 1 ] == card.floaterTypeID )
								{
									// Legal move: animate the card onto the table
									setupCardMoveAnim( false, mHighlightedID, 100 );
									return 1;
								}
							}
						}

						// The previous history entry is read to find out whether the card was
						// being led.
						mMoveData = eng_getMoveFromHistory( eng_getCurrentMoveInHistory() - 1 );
						// Work out why the card can't be played and warn the player
						mIllegalMoveType = 0;
						// Card ids run 16 to a suit, so id / 16 == 3 is spades. For example, 50 /
						// 16 = 3.
						if ( eng_getSpadesBroken() == 0 && ( card.floaterTypeID / 16 ) == 3 )
						{
							// A spade led before spades are broken
							mIllegalMoveType = 1;
						}
						else if ( m_rulesLeadClubs == 1 )
						{
							// An entry type below 6 is not a card play, so the card was a lead.
							if ( mMoveData[0] < 6 )
							{
								mIllegalMoveType = 2;
							}
						}
						mActivityHandler.sendMessage( mActivityHandler.obtainMessage( 107 ) );
						mHighlightedID = -1;
						refreshBoardState( false );
					}
				}

				if ( isPassMove() )
				{
					if ( card != null )
					{
						// With one card to pass, the single slot is simply overwritten.
						if ( getNumCardsToPass() == 1 )
						{
							mPassCardSelections[ 0 ] = card.id;
						}
						else
						{
							// If this card is already selected then remove it
							if ( mPassCardSelections[ 0 ] == card.id || mPassCardSelections[ 1 ] == card.id )
							{
								// Remove the card
								for ( short index = 0; index < 2; index ++ )
								{
									if ( mPassCardSelections[ index ] == card.id )
									{
										mPassCardSelections[ index ] = -1;
									}
								}
								// Shift the selections left to close any gap
								mPassCardSelectionIndex = 2;
								for ( short index = 0; index < 1; index ++ )
								{
									if ( mPassCardSelections[ index ] == -1 )
									{
										mPassCardSelections[ index ] = mPassCardSelections[ index + 1 ];
										mPassCardSelections[ index + 1 ] = -1;
										mPassCardSelectionIndex = (short) ( index + 1 );
									}
								}
							}
							else
							{
								// Add it into the first available slot
								boolean wasInserted = false;
								for ( short index = 0; index < 2; index ++ )
								{
									if ( mPassCardSelections[ index ] == -1 )
									{
										mPassCardSelections[ index ] = card.id;
										wasInserted = true;
										mPassCardSelectionIndex = index;
										break;
									}
								}
								// If both slots are full, the slot at mPassCardSelectionIndex (the
								// last one filled) is replaced.
								if ( wasInserted == false )
								{
									mPassCardSelections[ mPassCardSelectionIndex ] = card.id;
								}
							}
						}
					}
					mHighlightedID = -1;
					refreshBoardState( false );
				}
			}
		}

		return 0;
	}
	
	@Override
	public boolean gameSpecificGetNextAnimation()
	{
		if ( isPassMoveType()
			&& ( m_animateMoveInfo[ 3 ] != 0 ) )
		{
			// Received cards arriving in the user's hand
			if ( !m_animateHandResetDone )
			{
				// Stop any current animation
				clearAllDraggingAndAnimation();
				// Update the state
				refreshBoardState( false );

				// Square the received cards animate from
				GridSquareBase deck = this.getSquare( 202 );
				// Start animations
				for( int index = 0; index < 15; index ++ )
				{
					// Received cards fly in reversed from deck square 202, showing the card back.
					if ( m_cardShortcuts[ index ].floaterTypeID == mReceivedCards[ 0 ]
						|| m_cardShortcuts[ index ].floaterTypeID == mReceivedCards[ 1 ] )
					{
						setBeingAnimated_FromToXY_Reverse( m_cardShortcuts[ index ].id
							, deck.posX, deck.posY );

						// Card back
						loadFloaterImage( m_cardShortcuts[ index ].id, cardBacks[ m_pieceType ], (short)-1, Bitmap.Config.ARGB_8888 );
						loadExtraImage( m_cardShortcuts[ index ].id, -1, Bitmap.Config.RGB_565 );
					}
				}
				m_animateMoveType = 0;
				setupAnimation_Multi( m_fastAnimation ? 15 : 30, 10 );
				mActivityHandler.sendMessage( mActivityHandler.obtainMessage( 106 ) );
			}
			else
			{
				return false;
			}
		}
		else if ( isPassMoveType()
			&& ( m_animateMoveInfo[ 3 ] == 0 ) )
		{
			// Cards leaving the user's hand
			if ( !m_animateHandResetDone )
			{
				// Clear the images of the cards being passed
				for( int index = 0; index < 15; index ++ )
				{
					if ( m_cardShortcuts[ index ].floaterTypeID == m_animateMoveInfo[ 1 ]
						|| m_cardShortcuts[ index ].floaterTypeID ==m_animateMoveInfo[ 2 ] )
					{
						loadFloaterImage( index, -1, (short)-1, Bitmap.Config.ARGB_8888 );
						loadExtraImage( index, -1, Bitmap.Config.RGB_565 );
					}
				}
				// Play the move into the engine
				eng_playUserMove( m_animateMoveInfo );

				// Get the new order of the user's hand
				int[] cardsInHand = getOrderedHand( 0 );
				getHandPositions( cardsInHand );

				// Stop any current animation
				clearAllDraggingAndAnimation();

				for( int card = 0; card < 15; card ++ )
				{
					// A -1 marks the end of the hand.
					if ( cardsInHand[ card ] == -1 )
					{
						break;
					}
					// Find the matching floater ID
					int find = 15;
					for( int cardSearch = 0; cardSearch < 15; cardSearch ++ )
					{
						if ( m_cardShortcuts[ cardSearch ].floaterTypeID == cardsInHand[ card ] )
						{
							find = cardSearch;
							break;
						}
					}
					if ( find < 15 )
					{
						if ( card < 15 )
						{
							setBeingAnimated_FromToXY( m_cardShortcuts[ find ].id,
								m_cardPositionsX[ card ], m_cardPositionY );
						}
					}
				}

				m_animateMoveType = 0;
				setupAnimation_Multi( m_fastAnimation ? 10 : 20, 10 );	
			}
			else
			{
				return false;
			}
		}
		// Card played from the user's hand
		else if ( ( m_animateMoveInfo[ 0 ] == 6 )
		&& ( m_animateMoveInfo[ 3 ] == 0 ) )
		{
				if ( !m_animateHandResetDone )
				{
					{
						// Clear the image of the card being played
						for( int index = 0; index < 15; index ++ )
						{
							if ( m_cardShortcuts[ index ].floaterTypeID == m_animateMoveInfo[ 1 ]
								|| m_cardShortcuts[ index ].floaterTypeID == m_animateMoveInfo[ 2 ] )
							{
								loadFloaterImage( index, -1, (short)-1, Bitmap.Config.ARGB_4444 );
								loadExtraImage( index, -1, Bitmap.Config.RGB_565 );
								break;
							}
						}
					}

					// Get the right card images
					int[] cardImages = cards[ m_pieceType ];

					// Floater 100 shows the played card: the backdrop with the card id, and the
					// card face as the extra image.
					loadFloaterImage( 100, cardBackdrops[ m_pieceType ], (short)m_animateMoveInfo[ 1 ], Bitmap.Config.ARGB_4444 );
					loadExtraImage( 100, cardImages[ m_animateMoveInfo[ 1 ] ], Bitmap.Config.RGB_565 );

					// Play the move into the engine
					eng_playUserMove( m_animateMoveInfo );

					// Get the new order of the user's hand
					int[] cardsInHand = getOrderedHand( 0 );
					getHandPositions( cardsInHand );

					// Stop any current animation
					clearAllDraggingAndAnimation();

					for( int card = 0; card < 15; card ++ )
					{
						if ( cardsInHand[ card ] == -1 )
						{
							break;
						}
						// Find the matching floater ID
						int find = 15;
						for( int cardSearch = 0; cardSearch < 15; cardSearch ++ )
						{
							if ( m_cardShortcuts[ cardSearch ].floaterTypeID == cardsInHand[ card ] )
							{
								find = cardSearch;
								break;
							}
						}
						if ( find < 15 )
						{
							if ( card < 15 )
							{
								setBeingAnimated_FromToXY( m_cardShortcuts[ find ].id, m_cardPositionsX[ card ], m_cardPositionY );
							}
						}
					}

					m_animateMoveType = 0;
					setupAnimation_Multi( m_fastAnimation ? 10 : 20, 10 );	
				}
				else
				{
					return false;
				}
		}
		else if ( ( m_animateMoveInfo[ 0 ] != 6 )
			|| m_tapToClearTrick || m_animateHandResetDone )
		{
			// Deal move
			if ( m_animateMoveInfo[ 0 ] == 1 )
			{
				m_AnimDealShuffleDone = true;

				if ( !m_AnimDealCardRevealDone )
				{
					m_AnimDealCardRevealDone = true;

					eng_playUserMove( m_animateMoveInfo );

					// Get the new order of the user's hand
					int[] cardsInHand = getOrderedHand( 0 );
					getHandPositions( cardsInHand );

					refreshBoardState( false );

					// Hide the bid and pass controls while the cards are dealt
					if ( m_blindNilLayout != null )
					{
						m_blindNilLayout.setVisibility( View.INVISIBLE );
						m_bidLayout.setVisibility( View.INVISIBLE );
						m_passLayout.setVisibility( View.INVISIBLE );
					}

					// Stop any current animation
					clearAllDraggingAndAnimation();

					// Counts the dealt cards so each one starts a little later
					int cardCounter_AllCards = 0;

					for( int card = 0; card < 13; card ++ )
					{
						if ( cardsInHand[ card ] == -1 )
						{
							break;
						}
						// Find the matching floater ID
						int find = 13;
						for( int cardSearch = 0; cardSearch < 13; cardSearch ++ )
						{
							if ( m_cardShortcuts[ cardSearch ].floaterTypeID == cardsInHand[ card ] )
							{
								find = cardSearch;
								break;
							}
						}
						if ( find < 13 )
						{
							if ( card < 13 )
							{
								setBeingAnimated_FromToXY_Reverse( m_cardShortcuts[ find ].id,
									m_cardPositionsX[ card ], this.mControlHeight );

								GridSquareBase mSquare = getSquare( m_cardShortcuts[ find ].id );
								// Each card starts 10 frames after the previous one, so the 13th
								// starts at frame 120.
								mSquare.frameAnimOffset = (short) ( cardCounter_AllCards * 10 );
								cardCounter_AllCards++;
							}
						}
					}

					m_animateMoveType = 0;
					setupAnimation_Multi_Offset( m_fastAnimation ? 20 : 40, 10 );	
					return true;
				}
			}
			return false;
		}
		// Cards of the trick on the table
		else
		{
			int[] cardImages = cards[ m_pieceType ];
			{
				// Play the move into the engine
				eng_playUserMove( m_animateMoveInfo );

				// Get the trick if any still on the table
				int[] theTrick = eng_getTableCards();

				// Count the cards on the table
				int cardsToAnimate = 0;
				for( int card = 0; card < 4; card ++ )
				{
					// A value of 0 or below counts as an empty position.
					if ( theTrick[ card ] > 0 )
					{
						cardsToAnimate++;
					}
				}

				int topCard = eng_getTopCard();
				for( int card = 0; card < 4; card ++ )
				{
					// Floaters 100 to 103 hold the four table positions.
					int floaterID = 100 + card;

					// Set up the floater
					loadCustomImage( floaterID, -1, Bitmap.Config.RGB_565 );
					if ( theTrick[ card ] <= 0 )
					{
						// No card in this position
						loadFloaterImage( floaterID, -1, (short)-1, Bitmap.Config.ARGB_4444 );
						loadExtraImage( floaterID, -1, Bitmap.Config.RGB_565 );
					}
					else
					{
						// Card backdrop
						loadFloaterImage( floaterID, cardBackdrops[ m_pieceType ], (short)theTrick[ card ], Bitmap.Config.ARGB_4444 );
						loadExtraImage( floaterID, cardImages[ theTrick[ card ] ], Bitmap.Config.RGB_565 );
						if ( m_showWinningCard )
						{
							if ( topCard == theTrick[ card ] )
							{
								loadCustomImage( floaterID, R.drawable.winning_overlay, Bitmap.Config.ARGB_8888 );
							}						
						}
					}
				}

				m_animateMoveType = 0;
				setupAnimation_Auto(
					100, 100,
					0, 0,
					// Longer pause once all four cards are down
					cardsToAnimate == 4 ? 30 : 5, 10 );
			}
		}

		m_animateHandResetDone = true;
		
		return true;	
	}

}
