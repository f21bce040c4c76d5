package uk.co.zalnovik.spades;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.zalnovik.fireballUI.GridBaseView3;
import uk.co.zalnovik.fireballUI.GridSquareBase;

public class SpadesGridView extends GridBaseView3
{
 
	
	//************************************************************************
	//************************************************************************
	//
	// GAME LOGIC AND RULES

	public byte[] mMoveHistory;
		
	public int mMoveData[] = new int[4];
	public int m_playerType[] = new int[4];
	public int m_AIStrength[] = new int[4];
	public int m_AIStyle[] = new int[4];
	public int m_AIMode[] = new int[4]; //only stored in save games of version 4 onwards
	
	public int m_blindBidOptionPassed = 0;
	public int m_rules;
	public int m_seed; 
	public int m_rulesPlayTo;
	public int m_rulesTenBagPenalty;
	public int m_rulesOvertrickPts;
	public int m_rulesLeadClubs;
	public int m_rulesBlindNilGap;
	public int m_rulesPassing;
	public int m_rulesNilScore;
	public int m_rulesBreakSpades;
	public int m_rules10for200rule;
	public int m_rules10for200bids;
	public int m_rules10for200success;
	public int m_rules10for200failure;
	public int m_rulesNilAllowed;
	public int m_jokers;
	public int m_dealer;
	
	private ImageView[] m_thinkingAnim;
	
    private Button m_menuButton = null;
    private Button m_undoButton = null;
    private Button m_endMoveButton = null;
 	
 	public boolean m_aiThinking = false;
 	
 	public boolean m_abandonSearch = false;
    private Thread m_currentAIThread = null;
	
	/**
	 * Sizes the card position and shortcut arrays below, and countCards scans the same 15 slots.
	 */
	public final short m_maxCards = 15;
	public short[] m_cardPositionsX = new short[15];
	public GridSquareBase[] m_cardShortcuts = new GridSquareBase[15];
	public GridSquareBase[] m_tableShortcuts = new GridSquareBase[4];
	public final float KCardAspectRatio = 0.72f;
	public short m_shadowShift = 0;
	public boolean m_atStartOfHand = false;
	public int mShadowImage = 0;
	
	//board layout: ids of the table squares (100-103, 200-203) and the hand cards (0-17)
	public final short[][] basicBoardIDs = {
			{-1, -1, -1, -1, 202, -1, -1, -1, -1},
			{-1, -1, -1, -1, 102, -1, -1, -1, -1},
			{-1, -1, 201, 101, -1, 103, 203, -1, -1},
			{-1, -1, -1, -1, 100, -1, -1, -1, -1},
			{-1, -1, -1, -1, 200, -1, -1, -1, -1},
			{-1, -1, -1, -1, -1, -1, -1, -1, -1},
			{0, 1, 2, 3, 4, 5, 6, 7, 8},
			{9, 10, 11, 12, 13, 14, 15, 16, 17}};
	public final short[][] basicBoardEstateX = {
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72}};
	public final short[][] basicBoardEstateY = {
			{100, 100, 100, 100, 100, 100, 100, 100, 100},
			{100, 100, 100, 100, 100, 100, 100, 100, 100},
			{100, 100, 100, 100, 100, 100, 100, 100, 100},
			{50, 50, 50, 50, 50, 50, 50, 50, 50},
			{50, 50, 50, 50, 50, 50, 50, 50, 50},
			{50, 50, 50, 50, 50, 50, 50, 50, 50},
			{100, 100, 100, 100, 100, 100, 100, 100, 100},
			{100, 100, 100, 100, 100, 100, 100, 100, 100}};
	
	
	public SpadesGridView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		
	}


	//************************************************************************
	//
	// DRAWING ROUTINES
	    
	    public void DrawDropShadows(Canvas canvas)
	    {    	
	    	
	    	// Pass one draws the shadows of static floaters and pass two those of animated
	    	// floaters, so animated shadows paint over static ones.
	    	for (int i = 0; i < importantSquares.length; ++i)
	        {    		        		
	        	//don't bother doing anything for floaters with no image or animating floaters
	        	if(importantSquares[i].floaterImageID < 0
	        			|| importantSquares[i].beingAnimated) continue;
	        	
	        	//do rotations here.
	        	if(importantSquares[i].floaterRotation_Fixed != 0)
	        	{
			        	canvas.save();
			        	// The pivot is the square's centre without the shadow offset. The scale in
			        	// pass two pivots on the shifted centre.
			        	canvas.rotate(importantSquares[i].floaterRotation_Fixed,
			        			importantSquares[i].posX+importantSquares[i].floaterShiftX
									+importantSquares[i].sizeX/2,
									importantSquares[i].posY+importantSquares[i].floaterShiftY
									+importantSquares[i].sizeY/2);
	        	}
	        	
	        	//set the alpha every time, it may differ from square to square.
	        	mPaint.setAlpha(importantSquares[i].floaterAlpha);
	        	canvas.drawBitmap(mBitmapArray[mShadowImage],
		        		importantSquares[i].posX + importantSquares[i].floaterShiftX + m_shadowShift, 
		        		importantSquares[i].posY + importantSquares[i].floaterShiftY + m_shadowShift, mPaint);
	        	
	        	//restore.
	        	if(importantSquares[i].floaterRotation_Fixed != 0)
	        	{
	        		canvas.restore();
	        	}
	        }
	    	
	    	
	    	for (int i = 0; i < importantSquares.length; ++i)
	        {    		        		
	        	//don't bother doing anything for floaters with no image or non-animating floaters
	        	if(importantSquares[i].floaterImageID < 0
	        			|| !(importantSquares[i].beingAnimated)) continue;
	        	        	
	        	// Canvas state is saved only when a rotation or scale will change it. The same
	        	// test at the restore keeps the save/restore pairs even.
	        	if
	        	(
	        		(importantSquares[i].floaterRotation != 0)//if we have rotation
	        	||
	        		(importantSquares[i].scaleX != 1 ||
	        				importantSquares[i].scaleY != 1)//if we have scaling
	        	)
	        	{
	        		canvas.save();
	        		//do rotations here.
	        		if(importantSquares[i].floaterRotation != 0)
	        		{
	        			
	        			canvas.rotate(importantSquares[i].floaterRotation,
		        			importantSquares[i].posX+importantSquares[i].floaterShiftX
								+importantSquares[i].sizeX/2,
								importantSquares[i].posY+importantSquares[i].floaterShiftY
								+importantSquares[i].sizeY/2);
	        			
	        		}
	        		//and scaling
	        		if(importantSquares[i].scaleX != 1 ||
	        				importantSquares[i].scaleY != 1)
	        		{
	        			canvas.scale(importantSquares[i].scaleX, importantSquares[i].scaleY,
		        			importantSquares[i].posX + importantSquares[i].floaterShiftX + m_shadowShift
								+ importantSquares[i].sizeX/2,
								importantSquares[i].posY + importantSquares[i].floaterShiftY + m_shadowShift
								+ importantSquares[i].sizeY/2);
	        		}
	        	}
	        	
	        	canvas.drawBitmap(mBitmapArray[mShadowImage],
		        		importantSquares[i].posX + importantSquares[i].floaterShiftX + m_shadowShift, 
		        		importantSquares[i].posY + importantSquares[i].floaterShiftY + + m_shadowShift, mPaint);
	        	
	        	if
	        	(
	        		(importantSquares[i].floaterRotation != 0)//if we have rotation
	        	||
	        		(importantSquares[i].scaleX != 1 ||
	        				importantSquares[i].scaleY != 1)//if we have scaling
	        	)
	        	{
	        		
	        		//restore canvas after rotating and scaling.
	        		canvas.restore();
	        		
	        	}
	        	
	        }
	 }
	    

public boolean IsGameInterruptibleNow()
{
	// A nonzero viewAccessMode, a locked board or a thinking AI each block interruption.
	if(viewAccessMode != 0) return false;
	if(isBoardLocked()) return false;
	if(isAIThinking()) return false;
	
	return true;
}



/**
 * 	Should we handle a save from outside this class?
 */
public boolean IsGameSavableNow()
{
	// Unlike IsGameInterruptibleNow, a locked board does not block saving.
	if(viewAccessMode != 0) return false;
	if(m_aiThinking) return false; //ai needs to be put on hold so it doesn't keep calculating while not playing.
	
	return true;
}


/**
 * Restore from save file.
 */
public int RestoreSavedGame(FileInputStream fis)
{
	// Returns -9998 when the save version is too new, and -9999 when the player types or move
	// count are out of range. Returns the negated move count when the engine rejects a replayed
	// move, so that result is -1 or lower. Otherwise it returns 1, including after an IOException.
	try {
		int retVal = 0;
		byte[] assembler = new byte[4];
		byte[] garbage1 = new byte[1];
		
		//read in header.
		fis.read(garbage1);
		if(garbage1[0] > 8) return -9998; //save version newer than this app supports
		
		//read and assemble the integers
		fis.read(assembler);	
		m_playerType[0] = byteArrayToInt(assembler);
		
		fis.read(assembler);
		m_playerType[1] = byteArrayToInt(assembler);
		fis.read(assembler);
		m_playerType[2] = byteArrayToInt(assembler);
		fis.read(assembler);
		m_playerType[3] = byteArrayToInt(assembler);
		fis.read(assembler);
		m_AIStrength[0] = byteArrayToInt(assembler);
		fis.read(assembler);
		m_AIStrength[1] = byteArrayToInt(assembler);
		fis.read(assembler);
		m_AIStrength[2] = byteArrayToInt(assembler);
		fis.read(assembler);
		m_AIStrength[3] = byteArrayToInt(assembler);
		fis.read(assembler);
		m_AIStyle[0] = byteArrayToInt(assembler);
		fis.read(assembler);
		m_AIStyle[1] = byteArrayToInt(assembler);
		fis.read(assembler);
		m_AIStyle[2] = byteArrayToInt(assembler);
		fis.read(assembler);
		m_AIStyle[3] = byteArrayToInt(assembler);
		
		// Each gate below matches the version at which that field joined the file. Older saves get
		// the default written in the else branch.
		if(garbage1[0] >= 4)
		{
			fis.read(assembler);
			m_AIMode[0] = byteArrayToInt(assembler);
			fis.read(assembler);
			m_AIMode[1] = byteArrayToInt(assembler);
			fis.read(assembler);
			m_AIMode[2] = byteArrayToInt(assembler);
			fis.read(assembler);
			m_AIMode[3] = byteArrayToInt(assembler);		
		}
		else
		{
			m_AIMode[0] = 0;
			m_AIMode[1] = 0;
			m_AIMode[2] = 0;
			m_AIMode[3] = 0;
		}
		
		fis.read(assembler);
		m_blindBidOptionPassed = byteArrayToInt(assembler);
		fis.read(assembler);
		m_rules = byteArrayToInt(assembler);
		fis.read(assembler);
		m_seed = byteArrayToInt(assembler);
		
		//read in the rules from old and new versions.
		if(garbage1[0] > 2)
		{
			fis.read(assembler);
			m_rulesPlayTo = byteArrayToInt(assembler);
			fis.read(assembler);
			m_rulesTenBagPenalty = byteArrayToInt(assembler);
			fis.read(assembler);
			m_rulesOvertrickPts = byteArrayToInt(assembler);
			fis.read(assembler);
			m_rulesLeadClubs = byteArrayToInt(assembler);
			fis.read(assembler);
			m_rulesBlindNilGap = byteArrayToInt(assembler);
			fis.read(assembler);
			m_rulesPassing = byteArrayToInt(assembler);
			fis.read(assembler);
			m_rulesNilScore = byteArrayToInt(assembler);
		}
		else// default in old versions
		{
			m_rulesPlayTo = 500;
			m_rulesNilScore = 100;
			m_rulesTenBagPenalty = 100;
			m_rulesOvertrickPts = 1;
			m_rulesLeadClubs = 0;
			m_rulesBlindNilGap = 100;
			m_rulesPassing = 0;
		}
		
		if(garbage1[0] > 6)
		{
			fis.read(assembler);
			m_rulesBreakSpades = byteArrayToInt(assembler);
		}
		else
		{
			m_rulesBreakSpades = 0;
		}
		
		if(garbage1[0] > 7)
		{
			fis.read(assembler);
			m_rules10for200rule = byteArrayToInt(assembler);
			fis.read(assembler);
			m_rules10for200bids = byteArrayToInt(assembler);
			fis.read(assembler);
			m_rules10for200success = byteArrayToInt(assembler);
			fis.read(assembler);
			m_rules10for200failure = byteArrayToInt(assembler);
			fis.read(assembler);
			m_rulesNilAllowed = byteArrayToInt(assembler);
		}
		
		// Jokers and dealer come after the 10-for-200 block in the file, even though their version
		// gates are lower. This keeps the order SaveCurrentGame writes.
		if(garbage1[0] >= 5)
		{
			fis.read(assembler);
			m_jokers = byteArrayToInt(assembler);
		}
		else
		{
			m_jokers = 0;
		}
		
		if(garbage1[0] >= 6)
		{
			fis.read(assembler);
			m_dealer = byteArrayToInt(assembler);
		}
		else
		{
			m_dealer = 0;
		}
		
		fis.read(assembler);
		int totalMovesInRepeat = byteArrayToInt(assembler);
		
		// Player types must be 0 or 1, and the move count must be from 0 to 22000. 22000 moves
		// need 88000 bytes of history.
		if(!(m_playerType[0] >=0 && m_playerType[1] >=0
				&& m_playerType[0] <=1 && m_playerType[0] <=1
				&& m_playerType[2] >=0 && m_playerType[3] >=0
				&& m_playerType[2] <=1 && m_playerType[3] <=1)
				|| totalMovesInRepeat < 0 || totalMovesInRepeat > 22000)
		{
			return -9999;
		}//bug catches. should be 0 or more.
		
		
		// read fills up to mMoveHistory.length bytes, whatever the count is. The stored moves sit
		// at the front of that.
		if(totalMovesInRepeat > 0) fis.read(mMoveHistory);	
		
		
		//now fill instance vars and start the game for real.
		setUpNewGame(m_seed, m_dealer);
		
		//replay the saved moves, stopping at the first one the engine rejects
		for(int i = 0; i < totalMovesInRepeat; ++i)
		{
			// Each byte is widened with sign extension, the reverse of the byte cast in
			// SaveCurrentGame.
			mMoveData[0] = (int) mMoveHistory[i*4];
			mMoveData[1] = (int) mMoveHistory[i*4+1];
			mMoveData[2] = (int) mMoveHistory[i*4+2];
			mMoveData[3] = (int) mMoveHistory[i*4+3];
			
			if(!eng_playUserMove(mMoveData))
			{
				retVal = 1;
				break;
			}
		}
		
		//query and discard the speech results after the replay
		eng_speechGetSpeech(0);
		eng_speechGetSpeech(1);
		eng_speechGetSpeech(2);
		eng_speechGetSpeech(3);
		eng_speechGetTeamSpeech(0);
		eng_speechGetTeamSpeech(1);
		
		
		// The selection is cleared after the replay so no card stays picked from before the load.
		mPieceSelected = false;
		if(retVal != 0) {
			return -totalMovesInRepeat; }
		else return 1;
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return 1;
}


public int SaveCurrentGame(FileOutputStream saveGameStream)
{
	try {
		 //version-dependent save. write the version header first.
		int g_version1 = 8;
		// Raise this version byte whenever a field is added. RestoreSavedGame gates each optional
		// field on it and rejects any header above 8 with -9998.
		saveGameStream.write((byte) g_version1);

		//first let's start the player types, etc.
		saveGameStream.write(intToByteArray((int) (m_playerType[0])));
		saveGameStream.write(intToByteArray((int) (m_playerType[1])));
		saveGameStream.write(intToByteArray((int) (m_playerType[2])));
		saveGameStream.write(intToByteArray((int) (m_playerType[3])));
		saveGameStream.write(intToByteArray((int) (m_AIStrength[0])));
		saveGameStream.write(intToByteArray((int) (m_AIStrength[1])));
		saveGameStream.write(intToByteArray((int) (m_AIStrength[2])));
		saveGameStream.write(intToByteArray((int) (m_AIStrength[3])));
		saveGameStream.write(intToByteArray((int) (m_AIStyle[0])));
		saveGameStream.write(intToByteArray((int) (m_AIStyle[1])));
		saveGameStream.write(intToByteArray((int) (m_AIStyle[2])));
		saveGameStream.write(intToByteArray((int) (m_AIStyle[3])));

		saveGameStream.write(intToByteArray((int) (m_AIMode[0])));
		saveGameStream.write(intToByteArray((int) (m_AIMode[1])));
		saveGameStream.write(intToByteArray((int) (m_AIMode[2])));
		saveGameStream.write(intToByteArray((int) (m_AIMode[3])));
		
		saveGameStream.write(intToByteArray((int) (m_blindBidOptionPassed)));
		saveGameStream.write(intToByteArray((int) (m_rules)));
		saveGameStream.write(intToByteArray((int) (m_seed)));
		
		saveGameStream.write(intToByteArray((int) (m_rulesPlayTo)));
		saveGameStream.write(intToByteArray((int) (m_rulesTenBagPenalty)));
		saveGameStream.write(intToByteArray((int) (m_rulesOvertrickPts)));
		saveGameStream.write(intToByteArray((int) (m_rulesLeadClubs)));
		saveGameStream.write(intToByteArray((int) (m_rulesBlindNilGap)));
		saveGameStream.write(intToByteArray((int) (m_rulesPassing)));
		saveGameStream.write(intToByteArray((int) (m_rulesNilScore)));
		
		saveGameStream.write(intToByteArray((int) (m_rulesBreakSpades)));
		
		saveGameStream.write(intToByteArray((int) (m_rules10for200rule)));
		saveGameStream.write(intToByteArray((int) (m_rules10for200bids)));
		saveGameStream.write(intToByteArray((int) (m_rules10for200success)));
		saveGameStream.write(intToByteArray((int) (m_rules10for200failure)));
		saveGameStream.write(intToByteArray((int) (m_rulesNilAllowed)));
		
		saveGameStream.write(intToByteArray((int) (m_jokers)));
		saveGameStream.write(intToByteArray((int) (m_dealer)));
		
		
		//how many moves we need to write to continue from the saved position.
		int totalSavings = eng_getCurrentMoveInHistory();
		
		// The move count goes last in the header, just before the move bytes, which is where the
		// restore reads it.
		saveGameStream.write(intToByteArray(totalSavings));
		
		//pack the moves into the history byte array
		int k = 0;
		// Each move takes 4 bytes at k*4 to k*4+3. Move 3, for example, fills bytes 12 to 15. Each
		// field is cast to byte, so only values from -128 to 127 survive the round trip.
		while(k < totalSavings)
		{
			mMoveData = eng_getMoveFromHistory(k);
			mMoveHistory[(k*4)] = (byte) mMoveData[0];
			mMoveHistory[(k*4)+1] = (byte) mMoveData[1];
			mMoveHistory[(k*4)+2] = (byte) mMoveData[2];
			mMoveHistory[(k*4)+3] = (byte) mMoveData[3];
			++k;
		}
		
		//write movelist to the output stream.
		if(eng_getCurrentMoveInHistory() > 0)
			saveGameStream.write(mMoveHistory);//bytes.
		
		return 1;
		
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return 1; //save failed.
}

	
//DEBUG FUNCTIONS FOR DISPLAYING CARD AND SUIT AS TEXT
	
public final static String[] Ksuits = {  "H",  "D",  "C",  "S", };
public final static String[] KcardNum = {  "?", "A", "2", "3", "4", "5", "6", "7", "8", "9", "T", "J",  "Q", "K", "A", "+", "+", };



String TDE_SHOWCARD(int number)
{
	// The low 4 bits index KcardNum, which covers 0 to 15. 0x23 (35) gives "3", and both 1 and 14
	// show as "A".
	return KcardNum[number & 0xf];
}

String TDE_SHOWSUIT(int number)
{
	// The high bits give the suit, so the value must be below 64. 0x23 (35) gives index 2, "C".
	return Ksuits[number / 16];
}


public void abandonAISearch()
{
	// The flag is set before the animations stop, so the search sees the abandon request whatever
	// happens below. m_thinkingAnim needs at least 3 entries.
	m_abandonSearch = true;
	if(m_thinkingAnim != null)
		for(int k = 0; k < 3; ++k)
		{
			AnimationDrawable frameAnimation = (AnimationDrawable) m_thinkingAnim[k].getDrawable();
			if (frameAnimation != null)
			{
				frameAnimation.stop();
				m_thinkingAnim[k].setVisibility(View.INVISIBLE);
			}
		}
}

public boolean allowedToMakeEarlyComment()
{
	// Reads the most recent move in the engine history. Only move types 2, 5 and 7 qualify, and
	// only while player 0 still holds 10 or more cards.
	mMoveData = eng_getMoveFromHistory(eng_getCurrentMoveInHistory()-1);
	int lastMove = mMoveData[0];
	if(lastMove == 2
			|| lastMove == 5
			|| lastMove == 7)
		{
			return countCards(0) >= 10;
		}
	
	return false;
}


@Override public void cleanUpGridBaseView()
{//after this you can really only attempt to destruct the class entirely from memory. other operations could crash or freeze.
	
	
	clearAllDraggingAndAnimation();
	handlerCleanUp();
	clearAllBitmaps();
	
	if(m_currentAIThread != null)
    {
		//stop the engine first, then interrupt the AI thread.
		forceAIStop();
		
		// The field is cleared before the interrupt, so any check of m_currentAIThread from here
		// on sees no running thread.
		Thread dummy = m_currentAIThread;
    	m_currentAIThread = null;
		dummy.interrupt();
		
		m_aiThinking = false;
	}
    
    
    // Pending messages are removed before the handler reference is dropped, so none are delivered
    // to this torn-down view.
    if(mActivityHandler != null)
	{
		mActivityHandler.removeMessages(0);
		mActivityHandler.removeMessages(1);
		mActivityHandler.removeMessages(2);
		mActivityHandler.removeMessages(3);
		mActivityHandler.removeMessages(101);
		mActivityHandler.removeMessages(102);
		mActivityHandler.removeMessages(103);
		mActivityHandler.removeMessages(104);
		mActivityHandler.removeMessages(105);
		mActivityHandler.removeMessages(106);
		mActivityHandler.removeMessages(110);
	
	}
    
    mActivityHandler = null;
	
    m_menuButton = null;
    m_undoButton = null;
    m_endMoveButton = null;
}




public int countCards(int player1)
{
	int count = 0;
	
	int[] handCards = eng_getHandCards(player1);
	// Only the first 15 slots are scanned, matching m_maxCards. A slot counts as a card when its
	// value is above 0.
	for(int i = 0; i < 15; ++i)
	{
		if(handCards[i] > 0)
		{
			++count;
		}
	}
	
	return count;
}

/**
 * Big-endian. {0x00, 0x00, 0x01, 0xF4} gives 500. b[0] is left unmasked because its sign-extended
 * upper bits are shifted out past bit 31.
 */
public static final int byteArrayToInt(byte [] b) {
    return (b[0] << 24)
            + ((b[1] & 0xFF) << 16)
            + ((b[2] & 0xFF) << 8)
            + (b[3] & 0xFF);
}

/**
 * Big-endian, the inverse of byteArrayToInt. 500 gives {0x00, 0x00, 0x01, (byte)0xF4}. The
 * unsigned shift keeps negative values from smearing sign bits into the top byte.
 */
public static final byte[] intToByteArray(int value) {
    return new byte[] {
            (byte)(value >>> 24),
            (byte)(value >>> 16),
            (byte)(value >>> 8),
            (byte)value};
}


// The native methods for running the game engine below
public native int[] eng_getMoveData(int mode);
public native boolean eng_initNewGame(int playertype0, int playerType1, int playerType2, int playerType3, 
		int strength0, int strength1, int strength2, int strength3, 
		int style0, int style1, int style2, int style3, 
		int m_aiMode0, int m_aiMode1, int m_aiMode2, int m_aiMode3,
		int m_seed, int m_dealer);
public native void eng_playAIMove();
public native int[] eng_getHandCards(int iPlayer);
public native int eng_getCurrentPlayer();
public native int eng_getDealer();
public native int eng_getCurrentMoveInHistory();
public native byte[] eng_getEngVersion();
public native void eng_rewindSingleMove();
public native int[] eng_getMoveFromHistory(int mWantMove);
public native boolean eng_playUserMove(int[] move);
public native int[] eng_getUserBids();
public native int[] eng_getUserTricks();
public native int[] eng_getTableCards();
public native int eng_getVoids(int iPlayer);
public native int eng_getCorruption();
public native int eng_getGameStage();
public native int[] eng_getScoreData();
public native int[] eng_getScoreTableData();
public native int eng_generateLegalMoves();
public native int eng_getLastDealSeed();
public native void eng_jumpToGivenMove(int index);
public native boolean eng_isMoveLegal(int[] moveData);
public native boolean eng_generateAIMove_Start(int iAIStrength, int iStyle, int iStyle2, int m_aiMode0, int iPlayer, int m_oppositionLevel);
public native boolean eng_generateAIMove_Continue();
public native int eng_getLastWinner();
public native int eng_getTotalMovesInHistory();
public native int eng_getHandsPlayed();

public native int eng_getTopCard();
public native int eng_getSpadesBroken();

public native int eng_blindnilLegal(int playerTeam);
public native int eng_speechGetSpeech(int f_unused);
public native int eng_speechGetSpeechAll(int f_unused);
public native int eng_getLeadCard();



} //end class.
