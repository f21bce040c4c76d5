package uk.co.zalnovik.spades;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.zalnovik.fireballUI.GridBaseView3;
import uk.co.zalnovik.fireballUI.GridSquareBase;

public class SpadesGridView extends GridBaseView3
{
	
	/**
	 * cards, cardBacks and cardBackdrops are all indexed by m_pieceType and must keep the same
	 * order and length.
	 */
	public static final int [] [] cards = {SpadesGridView.cardImages_1, SpadesGridView.cardImages_2, SpadesGridView.cardImages_3, SpadesGridView.cardImages_xmas};
    
    public static final int [] cardBacks = {R.drawable.card_back_01, R.drawable.card_back_02, R.drawable.card_back_03, R.drawable.card_back_xmas};
    public static final int [] cardBackdrops = {R.drawable.bg_01, R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_xmas};
    
	
	public int [] mMoveData = new int [ 4 ];
	public short [] mPassCardSelections = new short [ 2 ];
	public int mChosenBid = -1;
	
	public int m_rulesNilAllowed;
	public int m_rules10for200rule;
	public int m_blindBidOptionPassed;
	public int m_rulesPlayTo;

	private LinearLayout m_blindNilLayout;
	private LinearLayout m_bidLayout;
	private LinearLayout m_passLayout;
	private TextView m_playTo1;
	private TextView m_playTo2;
	private Button m_passButton = null;
	private boolean m_showWinningCard;
	public int mShadowImage;
	public int m_currentLegalMoveCount;

	public short m_shadowShift;
	public short m_selectedCardJump;
	
	private int m_pieceType;
	private boolean m_showLegalMoves;
	
	public short m_cardSizeX = 0;
	public short m_cardSizeY = 0;
	public short m_cardPositionsX [];
	public short m_cardPositionY;

	public GridSquareBase m_cardShortcuts [];
	public GridSquareBase m_tableShortcuts [];
	
	public short m_cardPosYBonusForPaid;
	
	private LinearLayout [] m_voidArray;
	
	public final short basicBoardIDs [][];
		
		public final short basicBoardEstateX [][];
		
		public final short basicBoardEstateY [][];
		
		@Override
		public void postRefreshGridPositionsSpecific(int containerWidth, int containerHeight)
		{
			int middle;
			
			GridSquareBase spSq = getSquare(0);
			
			int n, i;
			
			// Card height is a 4.5th of the control height and width is 0.72 of that. Example:
			// height 900 gives 200 by 144.
			m_cardSizeY = (short)(mControlHeight / 4.5f);
			m_cardSizeX = (short)(m_cardSizeY * 0.72f);
			
			// is the spread between the hand cards too low?
			if( (mControlWidth-m_cardSizeX) / 12 < m_cardSizeX / 3.5f)
			{
				// Change based on control width instead:
				m_cardSizeX = (short)(mControlWidth / 4.2f);
				m_cardSizeY = (short)(m_cardSizeX / 0.72f);
			}
			
			// Demo sizing overrides both earlier rules and ignores the width check.
			if(isDemo())
			{
				m_cardSizeY = (short)(mControlHeight / 4.0f);
				m_cardSizeX = (short)(m_cardSizeY * 0.72f);
			}
			
			
			m_shadowShift = (short)(m_cardSizeX / 10);

			// Extra images are a little smaller than the card and centred by half the difference.
			// Example: sizeX 144 gives 130 and a shift of 7.
			short extraSizeX = (short)(m_cardSizeX * 98 / 108);
			short extraSizeY = (short)(m_cardSizeY * 136 / 150);
			short eShiftX = (short)((m_cardSizeX - extraSizeX) /2);
			short eShiftY = (short)((m_cardSizeY - extraSizeY) /2);


			// Custom images are larger than the card, so cShiftX/Y come out negative and the
			// overlay spills past the square. Example: sizeX 144 gives 165 and a shift of -10.
			short customSizeX = (short)(m_cardSizeX * 124 / 108);
			short customSizeY = (short)(m_cardSizeY * 166 / 150);
			short cShiftX = (short)((m_cardSizeX - customSizeX) /2);
			short cShiftY = (short)((m_cardSizeY - customSizeY) /2);			
			
			m_selectedCardJump = (short)(m_cardSizeY / 3);
						
			// Squares 0 to 14 are hand slots; m_cardShortcuts needs at least 15 entries. Only
			// sizes are set here, and positions are assigned in refreshBoardState.
			for (i=0;i<15;i++)
			{
				spSq = getSquare(i);
				m_cardShortcuts[i] = spSq;
				
				spSq.sizeX = m_cardSizeX;
				spSq.sizeY = m_cardSizeY;
				spSq.extraSizeX = extraSizeX;
				spSq.extraSizeY = extraSizeY;
				spSq.extraShiftX = eShiftX;
				spSq.extraShiftY = eShiftY;

				
			}	
			
			int m100;
			
			// table squares
			for(n=100;n<104;n++)
			{
				spSq = getSquare(n);
				m100 = n-100;
				
				m_tableShortcuts[m100] = spSq;
				
				spSq.sizeX = m_cardSizeX;
				spSq.sizeY = m_cardSizeY;
				spSq.extraSizeX = extraSizeX;
				spSq.extraSizeY = extraSizeY;
				spSq.extraShiftX = eShiftX;
				spSq.extraShiftY = eShiftY;
				
				spSq.customSizeX = customSizeX;
				spSq.customSizeY = customSizeY;
				spSq.customShiftX = cShiftX;
				spSq.customShiftY = cShiftY;
				
				// correct y pos:
				spSq.posY = (short)(containerHeight / 2 - m_cardSizeY / 2);
				spSq.posX = (short)(containerWidth / 2 - m_cardSizeX / 2);
				
				middle = m_cardSizeX / 40;

				if(n == 100)
				{
					spSq.posY += m_cardSizeY /2;
				}
				else if(n == 101)
				{
					spSq.posX -= m_cardSizeX /2 + middle;
				}
				else if(n == 102)
				{
					spSq.posY -= m_cardSizeY /2;
				}
				else if(n == 103)
				{
					spSq.posX += m_cardSizeX /2 + middle;
				}
				
				if( isDemo() )
				{
					spSq.posY -= m_cardSizeY / 5;
				}			
				
				// Runs after the demo shift because it reads the final posY of square 100. It
				// gives a quarter of the gap between that card's bottom and a card resting on the
				// control's bottom edge.
				if( n == 100)
				{
					int tempPosY = mControlHeight - m_cardSizeY - (spSq.posY + m_cardSizeY);
					// Bonus for card paid:
					m_cardPosYBonusForPaid = (short) (tempPosY / 4);
				}
			}
			
			// other squares
			for(n=200;n<204;n++)
			{
				spSq = getSquare(n);
				
				spSq.sizeX = m_cardSizeX;
				spSq.sizeY = m_cardSizeY;
				spSq.extraSizeX = extraSizeX;
				spSq.extraSizeY = extraSizeY;
				spSq.extraShiftX = eShiftX;
				spSq.extraShiftY = eShiftY;
				
				spSq.posY = (short)(containerHeight / 2 - m_cardSizeY / 2);
				spSq.posX = (short)(containerWidth / 2 - m_cardSizeX / 2);
								
				if(n == 200)
				{
					spSq.posY += containerHeight /2 + m_cardSizeY /2;
				}
				else if(n == 201)
				{
					spSq.posX -= containerWidth /2 + m_cardSizeX /2;
				}
				else if(n == 202)
				{
					spSq.posY -= containerHeight /2 + m_cardSizeY /2;
				}
				else if(n == 203)
				{
					spSq.posX += containerWidth /2 + m_cardSizeX /2;
				}
				
				if( isDemo() )
				{
					spSq.posY -= m_cardSizeY / 5;
				}
			}
			
		}
		
		public boolean reInitViewMidGame(boolean loadNew, boolean build)
		{
			// The grid is always redefined. Positions and board state are rebuilt only when build
			// is true, and the result is always true.
			defineGrid(basicBoardIDs, basicBoardEstateX, basicBoardEstateY);
			
			if(build)
			{
				refreshGridPositions(mControlWidth, mControlHeight);    		
		  		refreshBoardState(false);
			}
			
			return true;
		}
		
		@Override
		public void refreshBoardState(boolean animate)
		{
			int i, n, m;
			
			clearGridSquareTempData();

			
			int gStage = eng_getGameStage();
			
			// In stage 8 no legal moves are generated and the count is zero.
			if(gStage == 8)
			{
				m_currentLegalMoveCount = 0;
			}
			else
			{
				m_currentLegalMoveCount = eng_generateLegalMoves();
			}
			
			eng_getScoreData();
			
			// 1 - Trigger blind nil buttons:
			int blindNilAvailable = eng_blindnilLegal(0);
			
			int draw;
			
			
			// Shadow of card drop:
			loadFloaterImage(102, R.drawable.card_drop, (short) -1, Bitmap.Config.ARGB_8888);
			mShadowImage = getSquare(102).floaterImageID;
			loadFloaterImage(102, -1, (short) -1, Bitmap.Config.ARGB_8888); // remove
			
			int cardImages [] = cards[m_pieceType];
			
			// Hand Indicators:
			eng_getCurrentPlayer();
			int [] handCards = getOrderedHand(0);
			
			getHandPositions(handCards);
			
			int tableCards [] = eng_getTableCards();
			
			int topCard = eng_getTopCard();

					
			// Show cards on the table:
			for(i=0; i<4; i++)
			{
				m = i + 100;

				// The custom overlay is cleared on every refresh so the winning overlay shows only
				// on the current top card.
				loadCustomImage(m, -1, Bitmap.Config.RGB_565);
				
				// Cards:
				if(tableCards[i] <= 0)
				{
					// Hide.
					loadFloaterImage(m, -1, (short) -1, Bitmap.Config.ARGB_4444);
					loadExtraImage(m, -1, Bitmap.Config.RGB_565);
				}
				else
				{
					loadFloaterImage(m, cardBackdrops[m_pieceType], (short) tableCards[i], Bitmap.Config.ARGB_4444);
					loadExtraImage(m, cardImages[tableCards[i]], Bitmap.Config.RGB_565);
					
					if( m_showWinningCard )
						if(topCard == tableCards[i] )
							loadCustomImage(m, R.drawable.winning_overlay, Bitmap.Config.ARGB_8888);
				}
			}
			

			// Only m_blindNilLayout is null-checked; the bid and pass layouts are used as if set
			// along with it.
			if(m_blindNilLayout != null)
			{
				m_blindNilLayout.setVisibility(View.INVISIBLE);
				
				m_bidLayout.setVisibility(View.INVISIBLE);
				
				m_passLayout.setVisibility(View.INVISIBLE);
			}
			
			getNumCardsToPass();
			
			// Below stage 2 the labels, voids, dialogs and hand squares are left untouched.
			if(gStage >= 2)
			{
				if(m_playTo1 != null)
				{
					// Values under 100 count hands and larger values are a points target. Example:
					// 10 after two hands reads "(Hand 3 of 10)".
					if(m_rulesPlayTo < 100)
						m_playTo1.setText("(Hand "+ String.valueOf(eng_getHandsPlayed()+ 1) + " of "+ String.valueOf(m_rulesPlayTo)+")");
					else
						m_playTo1.setText("(First to "+ String.valueOf(m_rulesPlayTo)+" Pts)");
					
					m_playTo2.setText(m_playTo1.getText());
				}
				
				
				
				if(m_voidArray != null)
				{
					// Seat 0 has no void display. Bits: 1 hearts, 2 diamonds, 4 clubs, 8 spades.
					// Example: voids 5 shows hearts and clubs.
					for( i = 1; i < 4; i++)
					{
						if(m_voidArray[i] != null)
						{
							int voids = eng_getVoids(i);
							
							m_voidArray[i].findViewById(R.id.hearts).setVisibility((voids & 1) > 0 ? View.VISIBLE : View.INVISIBLE);
							
							m_voidArray[i].findViewById(R.id.clubs).setVisibility((voids & 4) > 0 ? View.VISIBLE : View.INVISIBLE);
							m_voidArray[i].findViewById(R.id.diamonds).setVisibility((voids & 2) > 0 ? View.VISIBLE : View.INVISIBLE);
							m_voidArray[i].findViewById(R.id.spades).setVisibility((voids& 8) > 0 ? View.VISIBLE : View.INVISIBLE);
						}
					}
									
				}
				
				
				if(gStage == 2)
				{
					// A result of 4 puts the 10-for-200 question in place of the blind nil
					// question.
					if(getIs10for200LegalBidNow() == 4)
					{
						mChosenBid = -1;
						
						m_blindNilLayout.setVisibility(View.VISIBLE);
						((TextView) m_blindNilLayout.findViewById(R.id.TextView01)).setText(R.string.question_10for200_nil);
						((Button) m_blindNilLayout.findViewById(R.id.blindnil_yes)).setText(R.string.question_10for200_nil_a1);
						((Button) m_blindNilLayout.findViewById(R.id.blindnil_no)).setText(R.string.question_10for200_nil_a2);
					}
					else if((blindNilAvailable != 1)||(m_blindBidOptionPassed!=0)||(m_blindNilLayout == null)||(!isHumanMove()))
					{
						// Background bidding layout
						if( m_bidLayout != null )
						{
							// Rechecked because the branch above is also entered when it is not
							// the human's move.
							if((eng_getGameStage() == 2)&&(isHumanMove()))
							{
								m_bidLayout.setVisibility(View.VISIBLE);
								
								// Nil is dimmed to alpha 32 when not allowed, and the rest sit at
								// 128.
								if(m_rulesNilAllowed == 1)
									((ImageButton) m_bidLayout.findViewById(R.id.Bid_0)).setAlpha(128);
								else
									((ImageButton) m_bidLayout.findViewById(R.id.Bid_0)).setAlpha(32);
								
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_1)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_2)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_3)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_4)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_5)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_6)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_7)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_8)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_9)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_10)).setAlpha(128);	
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_11)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_12)).setAlpha(128);
								((ImageButton) m_bidLayout.findViewById(R.id.Bid_13)).setAlpha(128);		
								
								
								// Images for bids 0 to 10 are reset on every refresh so a star
								// from an earlier refresh is removed. Bids 11 to 13 keep their
								// images.
								if(m_rules10for200rule != 0)
								{
									((ImageView) m_bidLayout.findViewById(R.id.Bid_0)).setImageResource(R.drawable.src_nil);
									((ImageView) m_bidLayout.findViewById(R.id.Bid_1)).setImageResource(R.drawable.src_1);
									((ImageView) m_bidLayout.findViewById(R.id.Bid_2)).setImageResource(R.drawable.src_2);
									((ImageView) m_bidLayout.findViewById(R.id.Bid_3)).setImageResource(R.drawable.src_3);
									((ImageView) m_bidLayout.findViewById(R.id.Bid_4)).setImageResource(R.drawable.src_4);
									((ImageView) m_bidLayout.findViewById(R.id.Bid_5)).setImageResource(R.drawable.src_5);
									((ImageView) m_bidLayout.findViewById(R.id.Bid_6)).setImageResource(R.drawable.src_6);
									((ImageView) m_bidLayout.findViewById(R.id.Bid_7)).setImageResource(R.drawable.src_7);
									((ImageView) m_bidLayout.findViewById(R.id.Bid_8)).setImageResource(R.drawable.src_8);
									((ImageView) m_bidLayout.findViewById(R.id.Bid_9)).setImageResource(R.drawable.src_9);
									((ImageView) m_bidLayout.findViewById(R.id.Bid_10)).setImageResource(R.drawable.src_10);
									
									// With -1 as the marker, a needed value outside 0 to 10 stars
									// nothing.
									i = -1;
									n = -1;
									
									
									switch(get10for200BidValueNeeded())
									{

									case(0):
										n = R.id.Bid_0;
										i = R.drawable.src_nilstar;
										break;
									case(1):	
										n = R.id.Bid_1;
										i = R.drawable.src_1star;
										break;
									case(2):	
										n = R.id.Bid_2;
										i = R.drawable.src_2star;
										break;
									case(3):	
										n = R.id.Bid_3;
										i = R.drawable.src_3star;
										break;
									case(4):	
										n = R.id.Bid_4;
										i = R.drawable.src_4star;
										break;
									case(5):	
										n = R.id.Bid_5;
										i = R.drawable.src_5star;
										break;
									case(6):	
										n = R.id.Bid_6;
										i = R.drawable.src_6star;
										break;
									case(7):	
										n = R.id.Bid_7;
										i = R.drawable.src_7star;
										break;
									case(8):	
										n = R.id.Bid_8;
										i = R.drawable.src_8star;
										break;
									case(9):	
										n = R.id.Bid_9;
										i = R.drawable.src_9star;
										break;
									case(10):	
										n = R.id.Bid_10;
										i = R.drawable.src_10star;
										break;
									} // end switch
									
									if(n != -1)
									{
										// star the bid needed for 10 for 200
										((ImageView) m_bidLayout.findViewById(n)).setImageResource(i);
									}
									
								} // end if 10 for 200 rule
								

							} // end if bidding stage
						} // end if null m bid layout
					}
					else
					{
						// Blind nil allowed
						mChosenBid = -1;
						
						m_blindNilLayout.setVisibility(View.VISIBLE);
						((TextView) m_blindNilLayout.findViewById(R.id.TextView01)).setText(R.string.blindnil_question);
						((Button) m_blindNilLayout.findViewById(R.id.blindnil_yes)).setText(R.string.yes);
						((Button) m_blindNilLayout.findViewById(R.id.blindnil_no)).setText(R.string.no_view_cards);
					} // end if legal for blind nil.			
				} // end if bidding stage
				else if(m_passLayout != null)
				{
					if( (isPassMove()) && isHumanMove() )
					{
						m_passLayout.setVisibility(View.VISIBLE);
						
						// Turn the button on:
						if( (mPassCardSelections[0] != -1)&&(getNumCardsToPass() == 1))
						{
							// -1 in mPassCardSelections means no card chosen. The button shows
							// only once as many cards as must be passed are chosen.
							m_passButton.setVisibility(View.VISIBLE);
						}
						else if( (mPassCardSelections[0] != -1)&&(mPassCardSelections[1] != -1)&&(getNumCardsToPass() == 2))
						{
							m_passButton.setVisibility(View.VISIBLE);
						}
						else
						{
							m_passButton.setVisibility(View.INVISIBLE);
						}
					}
				}
				
				for(n=0;n<15;n++)
				{
					
					GridSquareBase sqr = getSquare(n);
					
					sqr.posX = m_cardPositionsX[n];
					sqr.posY = m_cardPositionY;
					
					// Override up selected:
					if(isHumanMove())
					{
						// During passing, a selected card stays raised and drops back while
						// highlighted; an unselected card rises only while highlighted.
						if(isPassMove())
						{
							if(!((mPassCardSelections[0] == n)||(mPassCardSelections[1] == n)))
								sqr.posY = (short) (mHighlightedID == n ? (sqr.posY - m_selectedCardJump) : sqr.posY);	
							else
								sqr.posY = (short) (mHighlightedID != n ? (sqr.posY - m_selectedCardJump) : sqr.posY);	
						}
						else
							sqr.posY = (short) (mHighlightedID == n ? (sqr.posY - m_selectedCardJump) : sqr.posY);	
					}
					
					
					// A negative entry is an empty hand slot, so all of its images are cleared.
					if(handCards[n] < 0)
					{
						loadFloaterImage(n, -1, (short) -1, Bitmap.Config.ARGB_4444);
						loadExtraImage(n, -1, Bitmap.Config.RGB_565);	
						loadHighlightImage(n, -1);
					}
					else if( (blindNilAvailable !=1 ) || (m_blindBidOptionPassed != 0) ||
							(eng_getGameStage() != 2) || isDemo() )
					{
						draw = 1;
						
						// Grey out the cards that cannot be played:
						if( (m_showLegalMoves) && (eng_getGameStage() == 5) && (isHumanMove()) )
						{
							// Greying applies only in stage 5 on the human's move. A card stays
							// lit only if a type 6 move plays that exact card.
							draw = 0;
							
							for(i=0;i<m_currentLegalMoveCount;i++)
							{
								mMoveData = eng_getMoveData(i);
								if( (mMoveData[0] == 6) && (mMoveData[1] == handCards[n]) )
								{
									draw = 1;
									break;
								}
							}  // end for
						}
						
						loadFloaterImage(n, cardBackdrops[m_pieceType], (short) handCards[n], Bitmap.Config.ARGB_4444);
						loadExtraImage(n, cardImages[handCards[n]], Bitmap.Config.RGB_565);
						
						if(draw != 0)
						{
							loadHighlightImage(n, -1);	
						}
						else
							loadHighlightImage(n, R.drawable.card_overlay);
					}	
					else
					{
						// Face down until the blind nil question is answered
						loadFloaterImage(n, cardBacks[m_pieceType], (short) handCards[n], Bitmap.Config.ARGB_4444);
						loadExtraImage(n, -1, Bitmap.Config.RGB_565);
						loadHighlightImage(n, -1);
					}
					
				}
				
			}

			
			updateUndoAndMenuButtons(false);

			updatePlayerIndicators(true);
			
			invalidate();
		}

		
		public void repositionGameInReview(int value)
		{

			// The engine moves to the given point first so the redraw shows that position.
			eng_jumpToGivenMove(value);
			
			refreshBoardState(false);	

		}

		
		public void resetAfterHint()
		{
			// Clearing the highlight and selection lowers any card raised by the hint before
			// redrawing.
			mHighlightedID = -1;
			mPieceSelected = false;
			refreshBoardState(false);
		}
		
}
