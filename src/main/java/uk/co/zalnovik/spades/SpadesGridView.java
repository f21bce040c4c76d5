/*
 * Renders a four-seat Spades table as an Android grid view and drives a native card engine through
 * the eng_ methods, turning taps, drags and AI results into four-int moves. A move is usually
 * animated first and then passed to eng_playUserMove, either inside gameSpecificGetNextAnimation
 * or gameSpecificMakeMove depending on its type, and refreshBoardState then rebuilds every card
 * square and the bid, pass and score widgets from engine queries. AI searches run on a worker
 * thread that posts MESSAGE_SPADES_AI_MOVE_FOUND to the activity handler, after which playAIMove
 * fetches and animates the chosen move; the same thread adjusts a level reduction that lowers
 * strength when searches run slow. Saves hold the rules, the seed and the move list, and a restore
 * re-seeds the engine and replays the moves. initView must be called before anything else, since
 * it loads the native library, allocates the move buffer and defines the grid.
 */
package uk.co.zalnovik.spades;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import uk.co.zalnovik.fireballUI.GridBaseView3;
import uk.co.zalnovik.fireballUI.GridSquareBase;

/**
 * Most fields are public. Per-seat arrays use index 0 for the local seat, whose hand fills squares
 * 0 to 14, and 1 to 3 for the other seats. The field m_animateMoveInfo holds the move being
 * animated or played; playAIMove, the play* input methods and the drag and tap handlers reassign
 * it, and it must be non-null before isPassMoveType, gameSpecificMakeMove or
 * gameSpecificGetNextAnimation read it.
 */
public class SpadesGridView extends GridBaseView3 {


	public final static int K_NoTrumps	= 4;
	
	/**
	 * Rank values fill the low four bits of a card id, which is suit * 16 + rank, as TDE_SHOWCARD
	 * and TDE_SHOWSUIT decode it; the king of spades, for example, is 3 * 16 + 13 = 61. Engine
	 * hand arrays are scanned with > 0, so K_NoCard never counts as a card.
	 */
	public final static int K_NoCard	= 0;
	public final static int K_One		= 1;
	public final static int K_Two		= 2;
	public final static int K_Three 	= 3;
	public final static int K_Four 		= 4;
	public final static int K_Five 		= 5;
	public final static int K_Six 		= 6;
	public final static int K_Seven 	= 7;
	public final static int K_Eight 	= 8;
	public final static int K_Nine 		= 9;
	public final static int K_Ten 		= 10;
	public final static int K_Jack 		= 11;
	public final static int K_Queen 	= 12;
	public final static int K_King 		= 13;
	public final static int K_Ace 		= 14;	 
	/**
	 * Suit indices, the quotient card / 16. getOrderedHand does not sort in this order: it groups
	 * hearts, clubs, diamonds, then spades.
	 */
	public final static int K_Hearts 	= 0;
	public final static int K_Diamonds 	= 1;
	public final static int K_Clubs 	= 2;
	public final static int K_Spades 	= 3;
	
	/**
	 * The joker ids use rank slot 15, which the ace-high scale leaves free: 31 is slot 15 of suit
	 * 1 and 15 is slot 15 of suit 0, so K_Joker and K_BlackJoker share a value. Every card image
	 * table holds a joker drawable at both indices.
	 */
	public final static int K_RedJoker 	= 31;	 
	public final static int K_Joker 	= 15;	 
	public final static int K_BlackJoker = 15;	 

	//constants for humans / AI
	public final static int  PLAYER_HUMAN = 0;
	/**
	 * Values of m_playerType. Only 1 counts as CPU in isHumanPlayer, and RestoreSavedGame rejects
	 * any stored type outside 0..1.
	 */
	public final static int  PLAYER_CPU = 1;
	
	//constants for game status
	public final static int  EGameInvalid= 1;
	public final static int  EGameContinues= 0;
	public final static int  EGame02Win= 6;
	public final static int  EGame13Win= 7;
	public final static int  EGameDraw= 8;
	public final static int  EGameHomeWin= 6;
	public final static int  EGameOppWin= 7;

	/**
	 * Stages returned by eng_getGameStage. Their numeric order matters because code compares
	 * ranges: refreshBoardState updates widgets only from EStageBidding up, and the speed-up
	 * button is hidden below EStageTrickPlay. The two nil-pass stages, 9 and 10, sort after
	 * EStageGameOver and so fall inside such upper ranges.
	 */
	public final static int  EStageNone= 0;
	public final static int  EStageShuffleAndDealHand= 1;
	public final static int  EStageBidding= 2;
	public final static int  EStagePassBlind= 3;
	public final static int  EStagePassBlindBack= 4;
	public final static int  EStageTrickPlay= 5;
	public final static int  EStageResolveTrickScore= 6;
	public final static int  EStageResolveHandScore= 7;
	public final static int  EStageGameOver= 8;

	public final static int  EStagePassNil= 9;
	public final static int  EStagePassNilBack= 10;
	                                           
	/**
	 * Move types, stored in element 0 of a four-int move. For bids element 1 is 0 and element 2
	 * the bid; for card plays element 1 is the card id; for passes elements 1 and 2 are the passed
	 * card ids. Code handling the local hand treats element 3 == 0 as a move of seat 0, and
	 * playAIMove picks a pass animation from element 3 being 1, 2 or 3.
	 */
	public final static int  EMoveInvalid= 0;
	public final static int  EMoveShuffleAndDealHand= 1;
	public final static int  EMoveBid= 2;
	public final static int  EMoveBidBlindNil= 3;
	public final static int  EMoveBlindPass= 4;
	public final static int  EMovePartnerPass= 5;
	public final static int  EMoveTrickPlay= 6;
	public final static int  EMoveResolveTrick= 7;
	public final static int  EMoveResolveHand= 8;
	public final static int  EMoveNilPass= 9;
	public final static int  EMoveBid10for200= 10;
	/**
	 * Results of getIs10for200LegalBidNow, from not legal up to the case where only nil or the
	 * 10-for-200 bid remain; refreshBoardState compares against the literal 4 for that last case.
	 */
	public final static int  K_10for200_NotLegal = 0;
	public final static int  K_10for200_OnlyOption = 1;
	public final static int  K_10for200_MustDeclare = 2;
	public final static int  K_10for200_NoNeedToDeclare = 3;
	public final static int  K_10for200_NilOr10for200Only = 4;
	
	public  final static float  AI_SPEED_BASE_TOP_THRESHOLD_FASTER_ = 350.0f;
	public  final static float  AI_SPEED_BASE_LOWER_THRESHOLD_FASTER_ = 262.5f;
	public  final static float  AI_SPEED_BASE_TOP_THRESHOLD_ = 450.0f;
	public  final static float  AI_SPEED_BASE_LOWER_THRESHOLD_ = 337.5f;
	public  final static float AI_SPEED_PRO_MODE_SCALER = 1.66f;
	/**
	 * Floor for the AI strength after speed downgrades in normal mode, returned by
	 * getMinimumLevel; speed play and pro mode use 23 and 25 instead.
	 */
	public  final static int  AI_SPEED_MINIMUM_LEVEL_DROP_ = 24;
	/**
	 * Header byte that SaveCurrentGame writes; the field list it writes after it is always the
	 * full one for this version.
	 */
	public static final byte SAVE_VERSION_NUMBER_GAME = 8;
	
	
	/**
	 * Largest level reduction in normal mode, from getMaxLevelDrop; speed play allows 5 and pro
	 * mode 3.
	 */
	public  final static int  AI_SPEED_MAX_LEVEL_REDUCTION_ = 4;
	/**
	 * Codes for messages posted to mActivityHandler; plain message 0 is also posted after a
	 * finished move. cleanUpGridBaseView removes codes 0 to 3 and several of these from the queue.
	 */
	public static final int MESSAGE_SPADES_GAME_OVER = 101;
	public static final int MESSAGE_SPADES_MATCH_OVER = 102;
	public static final int MESSAGE_SPADES_PIECE_SFX = 103;
	public static final int MESSAGE_SPADES_READY_FOR_ACTION = 104;
	public static final int MESSAGE_SPADES_AI_MOVE_FOUND = 105;
	public static final int MESSAGE_SPADES_SWISH_SFX = 106;
	public static final int MESSAGE_SPADES_ILLEGAL_MOVE = 107;
	public static final int MESSAGE_SPADES_BID_MADE = 108;
	public static final int MESSAGE_SPADES_HINT_BID_MADE = 109;
	public static final int MESSAGE_EUCHRE_SHUFFLE_SFX = 110;
	

	 /**
	  * Deal seed given to eng_initNewGame. It is saved so a restore can re-create the same deals
	  * before replaying moves; setUpNewMatch takes it from the uptime clock.
	  */
	 public int m_seed;
	 /**
	  * Packed move list, four bytes per move in the order of the four move elements. Allocated in
	  * initView and written and read whole by SaveCurrentGame and RestoreSavedGame.
	  */
	 public byte [] mMoveHistory;

	 /**
	  * When true, drags, keys and pointer selection do nothing.
	  */
	 private boolean m_inactiveBoard;
	 private int m_pieceType;
	 private boolean m_showDeal;
	 private boolean m_SFXOn;
	 private int m_proMode;
	 private boolean m_showLegalMoves;
	 private boolean m_showWinningCard;
	 private boolean m_showBubblePopups;
	 private boolean m_fastAnimation;
	 private int m_speedPlay;
	 /**
	  * How far a highlighted or selected hand card rises: a third of the card height, set in
	  * postRefreshGridPositionsSpecific.
	  */
	 public short m_selectedCardJump;
	 /**
	  * Top edge of the unraised hand row, computed by getHandPositions; selectCard hit-tests
	  * against it rather than against raised positions.
	  */
	 public short m_cardPositionY;
	 /**
	  * Lift that moves the hand nearer the table: a quarter of the gap between table square 100
	  * and a hand resting on the bottom edge.
	  */
	 public short m_cardPosYBonusForPaid;
	 
	 /**
	  * Values of m_animateMoveType. Only HINT and PART_JUMP_UI are tested: HINT makes playAIMove
	  * show the move instead of playing it, and PART_JUMP_UI stops postAnimationRefreshBoardState
	  * from refreshing.
	  */
	 private static final int ANIMATION_TYPE_STANDARD = 0;
	 private static final int ANIMATION_TYPE_PART_JUMP_AI = 1;
	 private static final int ANIMATION_TYPE_PART_JUMP_UI = 2;
	 private static final int ANIMATION_TYPE_HINT = 3;
	 private static final int ANIMATION_TYPE_PART_JUMP_HINT = 4;
	
	 //AI move temporary animation
	 public int [] m_animateMoveInfo;
	 /**
	  * Set to ANIMATION_TYPE_HINT by findAIMove for a hint search and back to STANDARD by each
	  * animation setup.
	  */
	 public int m_animateMoveType;
	 /**
	  * Tells gameSpecificGetNextAnimation whether the current move's follow-up stage has already
	  * run. It is cleared when a move animation starts and set once that stage finishes, after
	  * which gameSpecificMakeMove flushes empty passes and refreshes.
	  */
	 public boolean m_animateHandResetDone;
	 public int[] mMidThinkMove_Prev;
	 public int[] mMidThinkMove;
	 public long mlastMidThinkUpdateTime;

	public static final int MAX_BOARD_SQUARES = 64;
	/**
	 * Scratch move. Methods overwrite it freely and eng_getMoveFromHistory calls replace it with
	 * the returned array, so no value should be kept in it across calls such as isAIMove or
	 * isHumanMove, which also write it.
	 */
	public int[] mMoveData = new int[4];
	/**
	 * Seat of the last bid played through playAIMove; getLastBidText returns that seat's bid
	 * label.
	 */
	public int mLastBidMadeBy;
	public int mLastMoveSquare1 = -1;
	public int mLastMoveSquare2 = -1;
	public int m_hintSquare1;
	public int m_hintSquare2;

	private boolean mIsBeta;
	public int m_currentLegalMoveCount;
	/**
	 * Pass selection state. mPassCardSelections hold hand slot indices 0..14, which equal the hand
	 * square ids, or -1 when empty; mPassCardSelectionIndex is the slot a new pick overwrites when
	 * both are full; mReceivedCards hold card ids found by playAIMove after an exchange.
	 */
	public short mPassCardSelectionIndex = 0;
	public short [] mPassCardSelections = new short[2];
	public short [] mReceivedCards = new short[2];

	/**
	 * Early-comment flags; playAIMove resets them for seats 1 to 3 on each deal.
	 */
	public boolean mEarlyCommentThisRoundALL =  false;
	public boolean [] mEarlyCommentThisRound = new boolean[ 4];

	/**
	 * Match rules, set by setUpNewMatch or a restore and passed to eng_initNewGame. m_rulesPlayTo
	 * below 100 is read as a number of hands and otherwise as points, and getNumCardsToPass maps
	 * m_rulesPassing to the cards each pass moves.
	 */
	public int m_rules;
	public int m_rulesLeadClubs;
	public int m_rulesPlayTo;
	public int m_rulesNilAllowed;
	public int m_rulesBlindNilGap;
	public int m_rulesTenBagPenalty;
	public int m_rulesNilScore;
	public int m_rulesOvertrickPts;
	public int m_rulesBreakSpades;
	public int m_rulesPassing;
	public int m_rules10for200bids;
	public int m_rules10for200failure;
	public int m_rules10for200success;
	public int m_rules10for200rule;
	/**
	 * 1 once the local player has answered the blind nil question for this hand. A deal or rewind
	 * sets it back to 0, which shows the question again and keeps the hand face down.
	 */
	public int m_blindBidOptionPassed;
	public int mIllegalMoveType = 0;
	/**
	 * Bid picked by a hint; reset to -1 whenever the blind nil or 10-for-200 question is shown.
	 */
	public int mChosenBid = -1;
	public boolean mFirstTimeRender = true;
	public int m_selectorX;
	public int m_selectorY;
	public int m_jokers;
	/**
	 * Last eng_getScoreData result kept by updatePlayerIndicators: indices 0 to 3 are bids, 4 to 7
	 * tricks won, 8 and 9 the two team scores, 10 and 11 the figure shown after a slash when the
	 * bag penalty is on. getCharacterBubble reads 8 and 9, so updatePlayerIndicators must have run
	 * before it.
	 */
	int[] mScoreData = null;
	/**
	 * Adaptive strength state, seeded from initView. mLevelReduction is subtracted from levels 26
	 * and 28 during trick play, mLevelReduction_Initial snapshots it at ten cards and is restored
	 * on each deal, and the two averages are smoothed think times per level.
	 */
	public int mLevelReduction = 0;
	public int mLevelReduction_Initial = 0;
	public int mLevelAvTime_28 = 0;
	public int mLevelAvTime_26 = 0;
	public int lastUpperThreshold = 0;
	public int lastLowerThreshold = 0;
	/**
	 * Strength used by the last non-hint search for seats 1 to 3.
	 */
	public int mLastAIStrengthUsed = -1;
	//for AI
	public int []m_playerType = new int[4];//human or CPU, per player
	/**
	 * Per-seat AI settings; setUpNewMatch replaces these arrays with the caller's arrays rather
	 * than copying them.
	 */
	public int []m_AIStrength = new int[4];
	public int []m_AIStyle = new int[4];
	public int []m_AIMode = new int[4];
	public long mStartTime = 0;
	public long mTargetThinkingTime = 0;
	/**
	 * Starts locked. lockBoard and unlockBoard toggle it; while locked, drags, keys and pointer
	 * selection are ignored and the game is not interruptible.
	 */
	public boolean m_boardLocked = true;
	public int m_dealer;
	/**
	 * When true, undo may step back over a blind nil bid and past the start of the hand; when
	 * false, getUndoButtonEnabled stops at the last hand resolution.
	 */
	public boolean m_undoHandAllowed;
	
	
	private Button m_menuButton = null; 
	private Button m_undoButton = null;
	private Button m_endMoveButton = null;
	private Button m_passButton = null;
	public Button m_speedUpButton = null;
	private ImageView[] m_faces;
	private ImageView[] m_stars;
	private ImageView[] m_thinkingAnim;
	private LinearLayout[] m_playerLayouts;
	private LinearLayout[] m_voidArray;
	private LinearLayout m_bidLayout;
	private LinearLayout m_blindNilLayout;
	private LinearLayout m_passLayout;
	private TextView[] m_names;
	private TextView[] m_tricks;
	private TextView[] m_scores;
	private TextView[] m_bids;
	private TextView m_playTo1;
	private TextView m_playTo2;
	private LinearLayout m_info1; 
	private LinearLayout m_info2; 
	
	public int m_encourageNils;
	public int m_aggressive;

	/**
	 * Search bookkeeping shared by the UI thread and the search thread: m_lastThinkTime is the
	 * last search length in ms, m_aiThinking is true while a search runs, and both stop flags end
	 * the search loop, but only m_abandonSearch also suppresses the result message.
	 */
	public long m_lastThinkTime = 1000;
	public boolean m_aiThinking = false;
	public boolean m_aiForceStop = false;
	public boolean m_abandonSearch = false;
	public boolean m_lastMoveWasForDemo = false;
	
	/**
	 * Last search thread started; cleanUpGridBaseView interrupts it.
	 */
	private Thread m_currentAIThread = null; //store a ref

	/**
	 * Per-seat speech event and mood filled by getCharacterBubble; seat 0 is never given a
	 * response.
	 */
	int [] characterResponses = new int[4];
	float [] characterHappiness = new float[4];	
	public short [] currentPositions = new short[8];
	public final short [] shifts = new short[]{1,11,10, 9,-1,-11, -10, -9};
	
	public boolean m_AnimDealCardRevealDone = false;
	public boolean m_AnimDealShuffleDone = false;
	
	//info from engine
	public String mEngineLogging1 = "_Empty_";
	public String mEngineLogging2 = "_Empty_";
	public String mEngineLogging3 = "_Empty_";
	public String mEngineLogging4 = "_Empty_";

	/**
	 * Priority of each speech event code, indexed by the code the engine returns and aligned with
	 * EVENT_TEXT_RAW. getCharacterBubble lets a seat's own event beat its team's event only when
	 * its priority is strictly higher.
	 */
	private static final int [] EVENT_PRIORITY=
	{
		0,//NA
		1,//_TeamWinsOppLoses
		1,//_TeamLosesOppWins
		1,//_OneMoreTricktoWin
		1,//_OneMoreTricktoWin_Opp
		2,//_NeedAllRemainingTricks
		2,//_NeedAllRemainingTricks_Opp
		1,//_TrumpedWith7
		2,//_NilPlayerWins1stTrick
		1,//_PlayersParnerBidsNil
		1,//_OpponentBids6orMore
		4,//_TotalBidOver13
		2,//_Overtake
		1,//_Team50PercLead
		1,//_Team50PercLead_opp
		2,//_teamis80pointsFromWin
		1,//_missBidBy2Tricks
		0,//_WonWithTrump
		0,//_WonTrickNotLead
		0,//_LoseByTrump
		0,//_MadeBid
		0,//_PartnerMadeBid
		0,//_PartnerLoseByTrump
		1,//_PartnerTakesOurNilTrick
		2,//_PartnerNoTricks
		4,//_TeamGetsNoTricks
		1,//_WonMatchByLargeMargin
		1,//_WonMatchByMediumMargin
		1,//_WonMatchBySmallMargin
		1,//_LostMatchByLargeMargin
		1,//_LostMatchByMediumMargin
		1,//_LostMatchBySmallMargin
		4,//_TwoNilBids
		2,//_BidsEnoughForWin
		1,//_TeamLost100Points
		1,//_TeamWon100Points
		2,//_TeamGot4Bags
		1,//_TeamStartOn8bags
		2,//_MadeCombinedBid
		4,//_NilPartnerWins1stTrick
		1,//_Greeting
		1,//_EarlyComment
		4,//_NilSuccess
		5//_PlayersParnerBids10for200
	 };

	

	/**
	 * Name of each speech event code, in the same index order as EVENT_PRIORITY, so an entry added
	 * to one needs a matching entry in the other.
	 */
	private static final String [] EVENT_TEXT_RAW=
	{
		"NA",
		"_TeamWinsOppLoses",
		"_TeamLosesOppWins",
		"_OneMoreTricktoWin",
		"_OneMoreTricktoWin_Opp",
		"_NeedAllRemainingTricks",
		"_NeedAllRemainingTricks_Opp",
		"_TrumpedWith7",
		"_NilPlayerWins1stTrick",
		"_PlayersParnerBidsNil",
		"_OpponentBids6orMore",
		"_TotalBidOver13",
		"_Overtake",
		"_Team50PercLead",
		"_Team50PercLead_opp",
		"_teamis80pointsFromWin",
		"_missBidBy2Tricks",
		"_WonWithTrump",
		"_WonTrickNotLead",
		"_LoseByTrump",
		"_MadeBid",
		"_PartnerMadeBid",
		"_PartnerLoseByTrump",
		"_PartnerTakesOurNilTrick",
		"_PartnerNoTricks",
		"_TeamGetsNoTricks",
		"_WonMatchByLargeMargin",
		"_WonMatchByMediumMargin",
		"_WonMatchBySmallMargin",
		"_LostMatchByLargeMargin",
		"_LostMatchByMediumMargin",
		"_LostMatchBySmallMargin",
		"_TwoNilBids",
		"_BidsEnoughForWin",
		"_TeamLost100Points",
		"_TeamWon100Points",
		"_TeamGot4Bags",
		"_TeamStartOn8bags",
		"_MadeCombinedBid",
		"_NilPartnerWins1stTrick",
		"_Greeting",
		"_EarlyComment",
		"_NilSuccess",
		"_PlayersParnerBids10for200"
	};
	
	private int  m_boardType;

    /**
     * Suit letters indexed by card / 16.
     */
    public static final String [] Ksuits=
	 {	
	    	"H", "D","C","S",
	  };

    /**
     * Rank characters indexed by card & 0xf; slots 1 and 14 both show an ace, and slot 15 is the
     * joker slot.
     */
    public static final String [] KcardNum=
	 {	
	    	"?",
	    	"A",
	    	"2","3","4","5","6","7","8","9","T","J","Q","K",
	    	"A",
	    	"+",
	    	"+",
	  };

    /**
     * Card back drawables indexed by m_pieceType, drawn for face-down cards.
     */
    public static final int [] cardBacks=
	 {
	    	R.drawable.card_back_01, R.drawable.card_back_02, R.drawable.card_back_03, R.drawable.card_back_xmas
	  };

    /**
     * Card backdrop drawables indexed by m_pieceType. Each face-up card is this backdrop as the
     * floater, with the face image from cards[] drawn inset on top as the extra image.
     */
    public static final int [] cardBackdrops=
	 {
	    	R.drawable.bg_01, R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_xmas
	  };

    // card image tables are indexed by suit * 16 + rank; -1 marks an unused slot
    public static final int [] cardImages_1=
	 {
	    	-1, R.drawable.ha_01, R.drawable.h2_01, R.drawable.h3_01, R.drawable.h4_01, R.drawable.h5_01,
	    	R.drawable.h6_01, R.drawable.h7_01, R.drawable.h8_01, R.drawable.h9_01, R.drawable.h10_01,
	    	R.drawable.hj_01, R.drawable.hq_01, R.drawable.hk_01, R.drawable.ha_01, R.drawable.joker02_01,
	    	-1, R.drawable.da_01, R.drawable.d2_01, R.drawable.d3_01, R.drawable.d4_01, R.drawable.d5_01,
	    	R.drawable.d6_01, R.drawable.d7_01, R.drawable.d8_01, R.drawable.d9_01, R.drawable.d10_01,
	    	R.drawable.dj_01, R.drawable.dq_01, R.drawable.dk_01, R.drawable.da_01, R.drawable.joker01_01,
	    	-1, R.drawable.ca_01, R.drawable.c2_01, R.drawable.c3_01, R.drawable.c4_01, R.drawable.c5_01,
	    	R.drawable.c6_01, R.drawable.c7_01, R.drawable.c8_01, R.drawable.c9_01, R.drawable.c10_01,
	    	R.drawable.cj_01, R.drawable.cq_01, R.drawable.ck_01, R.drawable.ca_01, -1,
	    	-1, R.drawable.sa_01, R.drawable.s2_01, R.drawable.s3_01, R.drawable.s4_01, R.drawable.s5_01,
	    	R.drawable.s6_01, R.drawable.s7_01, R.drawable.s8_01, R.drawable.s9_01, R.drawable.s10_01,
	    	R.drawable.sj_01, R.drawable.sq_01, R.drawable.sk_01, R.drawable.sa_01, -1, -1
	  };

    public static final int [] cardImages_2=
	 {
	    	-1, R.drawable.ha_02, R.drawable.h2_02, R.drawable.h3_02, R.drawable.h4_02, R.drawable.h5_02,
	    	R.drawable.h6_02, R.drawable.h7_02, R.drawable.h8_02, R.drawable.h9_02, R.drawable.h10_02,
	    	R.drawable.hj_02, R.drawable.hq_02, R.drawable.hk_02, R.drawable.ha_02, R.drawable.joker02_02,
	    	-1, R.drawable.da_02, R.drawable.d2_02, R.drawable.d3_02, R.drawable.d4_02, R.drawable.d5_02,
	    	R.drawable.d6_02, R.drawable.d7_02, R.drawable.d8_02, R.drawable.d9_02, R.drawable.d10_02,
	    	R.drawable.dj_02, R.drawable.dq_02, R.drawable.dk_02, R.drawable.da_02, R.drawable.joker01_02,
	    	-1, R.drawable.ca_02, R.drawable.c2_02, R.drawable.c3_02, R.drawable.c4_02, R.drawable.c5_02,
	    	R.drawable.c6_02, R.drawable.c7_02, R.drawable.c8_02, R.drawable.c9_02, R.drawable.c10_02,
	    	R.drawable.cj_02, R.drawable.cq_02, R.drawable.ck_02, R.drawable.ca_02, -1,
	    	-1, R.drawable.sa_02, R.drawable.s2_02, R.drawable.s3_02, R.drawable.s4_02, R.drawable.s5_02,
	    	R.drawable.s6_02, R.drawable.s7_02, R.drawable.s8_02, R.drawable.s9_02, R.drawable.s10_02,
	    	R.drawable.sj_02, R.drawable.sq_02, R.drawable.sk_02, R.drawable.sa_02, -1, -1
	  };

    public static final int [] cardImages_3=
	 {
	    	-1, R.drawable.ha_03, R.drawable.h2_03, R.drawable.h3_03, R.drawable.h4_03, R.drawable.h5_03,
	    	R.drawable.h6_03, R.drawable.h7_03, R.drawable.h8_03, R.drawable.h9_03, R.drawable.h10_03,
	    	R.drawable.hj_03, R.drawable.hq_03, R.drawable.hk_03, R.drawable.ha_03, R.drawable.joker02_03,
	    	-1, R.drawable.da_03, R.drawable.d2_03, R.drawable.d3_03, R.drawable.d4_03, R.drawable.d5_03,
	    	R.drawable.d6_03, R.drawable.d7_03, R.drawable.d8_03, R.drawable.d9_03, R.drawable.d10_03,
	    	R.drawable.dj_03, R.drawable.dq_03, R.drawable.dk_03, R.drawable.da_03, R.drawable.joker01_03,
	    	-1, R.drawable.ca_03, R.drawable.c2_03, R.drawable.c3_03, R.drawable.c4_03, R.drawable.c5_03,
	    	R.drawable.c6_03, R.drawable.c7_03, R.drawable.c8_03, R.drawable.c9_03, R.drawable.c10_03,
	    	R.drawable.cj_03, R.drawable.cq_03, R.drawable.ck_03, R.drawable.ca_03, -1,
	    	-1, R.drawable.sa_03, R.drawable.s2_03, R.drawable.s3_03, R.drawable.s4_03, R.drawable.s5_03,
	    	R.drawable.s6_03, R.drawable.s7_03, R.drawable.s8_03, R.drawable.s9_03, R.drawable.s10_03,
	    	R.drawable.sj_03, R.drawable.sq_03, R.drawable.sk_03, R.drawable.sa_03, -1, -1
	  };

    public static final int [] cardImages_xmas=
	 {
	    	-1, R.drawable.ha_xmas, R.drawable.h2_xmas, R.drawable.h3_xmas, R.drawable.h4_xmas, R.drawable.h5_xmas,
	    	R.drawable.h6_xmas, R.drawable.h7_xmas, R.drawable.h8_xmas, R.drawable.h9_xmas, R.drawable.h10_xmas,
	    	R.drawable.hj_xmas, R.drawable.hq_xmas, R.drawable.hk_xmas, R.drawable.ha_xmas, R.drawable.joker02_xmas,
	    	-1, R.drawable.da_xmas, R.drawable.d2_xmas, R.drawable.d3_xmas, R.drawable.d4_xmas, R.drawable.d5_xmas,
	    	R.drawable.d6_xmas, R.drawable.d7_xmas, R.drawable.d8_xmas, R.drawable.d9_xmas, R.drawable.d10_xmas,
	    	R.drawable.dj_xmas, R.drawable.dq_xmas, R.drawable.dk_xmas, R.drawable.da_xmas, R.drawable.joker01_xmas,
	    	-1, R.drawable.ca_xmas, R.drawable.c2_xmas, R.drawable.c3_xmas, R.drawable.c4_xmas, R.drawable.c5_xmas,
	    	R.drawable.c6_xmas, R.drawable.c7_xmas, R.drawable.c8_xmas, R.drawable.c9_xmas, R.drawable.c10_xmas,
	    	R.drawable.cj_xmas, R.drawable.cq_xmas, R.drawable.ck_xmas, R.drawable.ca_xmas, -1,
	    	-1, R.drawable.sa_xmas, R.drawable.s2_xmas, R.drawable.s3_xmas, R.drawable.s4_xmas, R.drawable.s5_xmas,
	    	R.drawable.s6_xmas, R.drawable.s7_xmas, R.drawable.s8_xmas, R.drawable.s9_xmas, R.drawable.s10_xmas,
	    	R.drawable.sj_xmas, R.drawable.sq_xmas, R.drawable.sk_xmas, R.drawable.sa_xmas, -1, -1
	  };

    /**
     * Face image tables indexed by m_pieceType, so cards[m_pieceType][card] gives the face for a
     * card id; card 60, that is 3 * 16 + 12, maps to the spade queen drawable of the chosen set.
     */
    public static final int [][] cards=
	 {
	    	cardImages_1, cardImages_2, cardImages_3, cardImages_xmas
	  };
    /**
     * Card size in pixels, computed by postRefreshGridPositionsSpecific with the width 0.72 of the
     * height.
     */
    public short m_cardSizeX=0;
    public short m_cardSizeY=0;
	/**
	 * With tap-to-play, a drag release only highlights and a tap away from the hand plays the
	 * highlighted card; without it, releasing on a legal card plays it. m_tapToClearTrick makes a
	 * finished trick wait for a tap instead of being resolved as an AI move.
	 */
	public boolean m_tapToPlay;
	public boolean m_tapToClearTrick;

	/**
	 * Layout constructor; initView must still be called before the view is used.
	 */
	public SpadesGridView(Context context, AttributeSet set) {
		super(context, set);
	}
	
	public final short m_maxCards = 15;
	/**
	 * m_cardShortcuts[i] is grid square i, so a hand slot index and its square id are the same,
	 * and m_cardPositionsX[i] is that slot's left edge from getHandPositions. m_tableShortcuts
	 * hold squares 100 to 103.
	 */
	public short[] m_cardPositionsX = new short[15];
	public GridSquareBase[] m_cardShortcuts = new GridSquareBase[15];
	public GridSquareBase[] m_tableShortcuts = new GridSquareBase[4];
	public final float KCardAspectRatio = 0.72f;
	/**
	 * Offset of card shadows, a tenth of the card width, also added to dirty rectangles in
	 * setDragShift.
	 */
	public short m_shadowShift = 0;
	public boolean m_atStartOfHand = false;
	/**
	 * Bitmap index of the drop-shadow image, looked up by refreshBoardState through square 102 and
	 * used by DrawDropShadows.
	 */
	public int mShadowImage = 0;
	
	//board layout: ids of the table squares (100-103, 200-203) and the hand cards (0-17)
	// Rows 0 to 4 form a cross around the empty centre cell. 100 to 103 sit below, left of,
	// above and right of the centre in that order, and 200 to 203 sit one step further out in
	// the same order. Rows 6 and 7 hold the ids 0 to 17 in reading order.
	public final short[][] basicBoardIDs = {
			{-1, -1, -1, -1, 202, -1, -1, -1, -1},
			{-1, -1, -1, -1, 102, -1, -1, -1, -1},
			{-1, -1, 201, 101, -1, 103, 203, -1, -1},
			{-1, -1, -1, -1, 100, -1, -1, -1, -1},
			{-1, -1, -1, -1, 200, -1, -1, -1, -1},
			{-1, -1, -1, -1, -1, -1, -1, -1, -1},
			{0, 1, 2, 3, 4, 5, 6, 7, 8},
			{9, 10, 11, 12, 13, 14, 15, 16, 17}};
	/**
	 * Per-cell width values passed with the ids to defineGrid; postRefreshGridPositionsSpecific
	 * then overrides the size and position of every card square.
	 */
	public final short[][] basicBoardEstateX = {
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72},
			{72, 72, 72, 72, 72, 72, 72, 72, 72}};
	/**
	 * Per-cell height values for defineGrid; rows 3 to 5 get half the value of the other rows.
	 */
	public final short[][] basicBoardEstateY = {
			{100, 100, 100, 100, 100, 100, 100, 100, 100},
			{100, 100, 100, 100, 100, 100, 100, 100, 100},
			{100, 100, 100, 100, 100, 100, 100, 100, 100},
			{50, 50, 50, 50, 50, 50, 50, 50, 50},
			{50, 50, 50, 50, 50, 50, 50, 50, 50},
			{50, 50, 50, 50, 50, 50, 50, 50, 50},
			{100, 100, 100, 100, 100, 100, 100, 100, 100},
			{100, 100, 100, 100, 100, 100, 100, 100, 100}};
	
	
	/**
	 * Style-aware constructor; like the other one, it leaves all setup to initView.
	 */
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
	    	
	    	// First pass: shadows of static floaters, rotated by their fixed rotation about the
	    	// square centre; squares with no floater image get none.
	    	for (int i = 0; i < importantSquares.length; ++i)
	        {    		        		
	        	//don't bother doing anything for floaters with no image or animating floaters
	        	if(importantSquares[i].floaterImageID < 0
	        			|| importantSquares[i].beingAnimated) continue;
	        	
	        	//do rotations here.
	        	if(importantSquares[i].floaterRotation_Fixed != 0)
	        	{
			        	// Saved before rotating so the restore below undoes only this square's
			        	// rotation.
			        	canvas.save();
			        	canvas.rotate(importantSquares[i].floaterRotation_Fixed,
			        			importantSquares[i].posX+importantSquares[i].floaterShiftX
									+importantSquares[i].sizeX/2,
									importantSquares[i].posY+importantSquares[i].floaterShiftY
									+importantSquares[i].sizeY/2);
	        	}
	        	
	        	//set the alpha every time, it may differ from square to square.
	        	mPaint.setAlpha(importantSquares[i].floaterAlpha);
	        	// Every shadow is the same image moved down and right by m_shadowShift;
	        	// mShadowImage must have been set by refreshBoardState first.
	        	canvas.drawBitmap(mBitmapArray[mShadowImage],
		        		importantSquares[i].posX + importantSquares[i].floaterShiftX + m_shadowShift, 
		        		importantSquares[i].posY + importantSquares[i].floaterShiftY + m_shadowShift, mPaint);
	        	
	        	//restore.
	        	if(importantSquares[i].floaterRotation_Fixed != 0)
	        	{
	        		canvas.restore();
	        	}
	        }
	    	
	    	
	    	// Second pass: shadows of moving floaters, drawn after the static ones so they stay on
	    	// top, using the live rotation and scale.
	    	for (int i = 0; i < importantSquares.length; ++i)
	        {    		        		
	        	//don't bother doing anything for floaters with no image or non-animating floaters
	        	if(importantSquares[i].floaterImageID < 0
	        			|| !(importantSquares[i].beingAnimated)) continue;
	        	        	
	        	// One save covers both rotation and scaling, so the matching test after drawing
	        	// restores once.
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
	        			// Scaling pivots on the shadow's own centre, which includes m_shadowShift,
	        			// while the rotation above pivots on the card centre.
	        			canvas.scale(importantSquares[i].scaleX, importantSquares[i].scaleY,
		        			importantSquares[i].posX + importantSquares[i].floaterShiftX + m_shadowShift
								+ importantSquares[i].sizeX/2,
								importantSquares[i].posY + importantSquares[i].floaterShiftY + m_shadowShift
								+ importantSquares[i].sizeY/2);
	        		}
	        	}
	        	
	        	canvas.drawBitmap(mBitmapArray[mShadowImage],
		        		importantSquares[i].posX + importantSquares[i].floaterShiftX + m_shadowShift, 
		        		importantSquares[i].posY + importantSquares[i].floaterShiftY + m_shadowShift, mPaint);
	        	
	        	// Same test as the save above, so each save is paired with exactly one restore.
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
	    

/**
 * True only when no deal animation holds viewAccessMode, the board is unlocked and no search is
 * running; the undo walk and the menu and speed-up buttons depend on it.
 */
public boolean IsGameInterruptibleNow()
{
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
	// count are out of range or the file can't be read. Returns the negated move count when the
	// engine rejects a replayed move, so that result is -1 or lower. Otherwise it returns 1.
	try {
		// Set to 1 only when a replayed move is refused; it picks between the two return values at
		// the end.
		int retVal = 0;
		// Each stored int is four big-endian bytes decoded by byteArrayToInt, and the reads below
		// must keep exactly the order SaveCurrentGame writes.
		byte[] assembler = new byte[4];
		byte[] saveVersion = new byte[1];
		
		//read in header.
		fis.read(saveVersion);
		if(saveVersion[0] > SAVE_VERSION_NUMBER_GAME) return -9998; //save version newer than this app supports
		
		//read and assemble the integers
		fis.read(assembler);	
		// Player types, then AI strengths and styles, four seats each, present in every version.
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
		
		// AI modes exist from version 4; older files get mode 0 for every seat.
		if(saveVersion[0] >= 4)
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
		
		// Blind nil flag, base rules word and deal seed are present in every version.
		fis.read(assembler);
		m_blindBidOptionPassed = byteArrayToInt(assembler);
		fis.read(assembler);
		m_rules = byteArrayToInt(assembler);
		fis.read(assembler);
		m_seed = byteArrayToInt(assembler);
		
		//read in the rules from old and new versions.
		if(saveVersion[0] > 2)
		{
			// Version 3 and later store the seven scoring rules; older files get the defaults
			// below.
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
		
		// Break-spades rule from version 7 on.
		if(saveVersion[0] > 6)
		{
			fis.read(assembler);
			m_rulesBreakSpades = byteArrayToInt(assembler);
		}
		else
		{
			m_rulesBreakSpades = 0;
		}
		
		// 10-for-200 rules and the nil-allowed flag from version 8; older files turn 10-for-200
		// off and allow nil.
		if(saveVersion[0] > 7)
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
		else
		{
			m_rules10for200rule = 0;
			m_rules10for200bids = 0;
			m_rules10for200success = 0;
			m_rules10for200failure = 0;
			m_rulesNilAllowed = 1;
		}
		
		// Jokers from version 5 and dealer from version 6, read after the rule fields because that
		// is where SaveCurrentGame writes them.
		if(saveVersion[0] >= 5)
		{
			fis.read(assembler);
			m_jokers = byteArrayToInt(assembler);
		}
		else
		{
			m_jokers = 0;
		}
		
		if(saveVersion[0] >= 6)
		{
			fis.read(assembler);
			m_dealer = byteArrayToInt(assembler);
		}
		else
		{
			m_dealer = 0;
		}
		
		fis.read(assembler);
		// Number of four-byte moves that follow.
		int totalMovesInRepeat = byteArrayToInt(assembler);
		
		// Rejects files whose seat types are not 0 or 1 or whose move count is negative or above
		// 22000, before the engine is reset.
		if(!(m_playerType[0] >=0 && m_playerType[1] >=0
				&& m_playerType[0] <=1 && m_playerType[1] <=1
				&& m_playerType[2] >=0 && m_playerType[3] >=0
				&& m_playerType[2] <=1 && m_playerType[3] <=1)
				|| totalMovesInRepeat < 0 || totalMovesInRepeat > 22000)
		{
			return -9999;
		}//bug catches. should be 0 or more.
		
		
		// Reads up to the full buffer length in one call, matching the whole-buffer write in
		// SaveCurrentGame; the loop below uses only the first 4 × count bytes.
		if(totalMovesInRepeat > 0) fis.read(mMoveHistory);	
		
		
		//now fill instance vars and start the game for real.
		setUpNewGame(m_seed, m_dealer);
		
		//replay the saved moves, stopping at the first one the engine rejects
		for(int i = 0; i < totalMovesInRepeat; ++i)
		{
			// Bytes sign-extend back to ints, so an element comes back exactly when it was between
			// -128 and 127 when saved; card ids stay below 64.
			mMoveData[0] = mMoveHistory[i*4];
			mMoveData[1] = mMoveHistory[i*4+1];
			mMoveData[2] = mMoveHistory[i*4+2];
			mMoveData[3] = mMoveHistory[i*4+3];
			
			// Replay stops at the first move the engine refuses, leaving the game at that point.
			// If 120 moves were saved and the 50th is refused, the method returns -120.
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
		
		
		// No card stays selected after a restore.
		mPieceSelected = false;
		if(retVal != 0) {
			return -totalMovesInRepeat; }
		else return 1;
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	// Reached only after an IOException.
	return -9999;
}


/**
 * Writes the current version's layout: header byte, per-seat settings, rules, jokers, dealer, move
 * count, then the move buffer. Returns 1 on success and 0 after an IOException.
 */
public int SaveCurrentGame(FileOutputStream saveGameStream)
{
	try {
		 //version-dependent save. write the version header first.
		// Raise this version byte whenever a field is added. RestoreSavedGame gates each optional
		// field on it and rejects any header above it with -9998.
		saveGameStream.write(SAVE_VERSION_NUMBER_GAME);

		//first let's start the player types, etc.
		saveGameStream.write(intToByteArray(m_playerType[0]));
		saveGameStream.write(intToByteArray(m_playerType[1]));
		saveGameStream.write(intToByteArray(m_playerType[2]));
		saveGameStream.write(intToByteArray(m_playerType[3]));
		saveGameStream.write(intToByteArray(m_AIStrength[0]));
		saveGameStream.write(intToByteArray(m_AIStrength[1]));
		saveGameStream.write(intToByteArray(m_AIStrength[2]));
		saveGameStream.write(intToByteArray(m_AIStrength[3]));
		saveGameStream.write(intToByteArray(m_AIStyle[0]));
		saveGameStream.write(intToByteArray(m_AIStyle[1]));
		saveGameStream.write(intToByteArray(m_AIStyle[2]));
		saveGameStream.write(intToByteArray(m_AIStyle[3]));

		// AI modes are always written, so every file from here carries the fields that
		// RestoreSavedGame gates on version 4 and later.
		saveGameStream.write(intToByteArray(m_AIMode[0]));
		saveGameStream.write(intToByteArray(m_AIMode[1]));
		saveGameStream.write(intToByteArray(m_AIMode[2]));
		saveGameStream.write(intToByteArray(m_AIMode[3]));
		
		saveGameStream.write(intToByteArray(m_blindBidOptionPassed));
		saveGameStream.write(intToByteArray(m_rules));
		saveGameStream.write(intToByteArray(m_seed));
		
		saveGameStream.write(intToByteArray(m_rulesPlayTo));
		saveGameStream.write(intToByteArray(m_rulesTenBagPenalty));
		saveGameStream.write(intToByteArray(m_rulesOvertrickPts));
		saveGameStream.write(intToByteArray(m_rulesLeadClubs));
		saveGameStream.write(intToByteArray(m_rulesBlindNilGap));
		saveGameStream.write(intToByteArray(m_rulesPassing));
		saveGameStream.write(intToByteArray(m_rulesNilScore));
		
		// Break-spades, 10-for-200 and nil rules follow the scoring rules in the order
		// RestoreSavedGame reads them.
		saveGameStream.write(intToByteArray(m_rulesBreakSpades));
		
		saveGameStream.write(intToByteArray(m_rules10for200rule));
		saveGameStream.write(intToByteArray(m_rules10for200bids));
		saveGameStream.write(intToByteArray(m_rules10for200success));
		saveGameStream.write(intToByteArray(m_rules10for200failure));
		saveGameStream.write(intToByteArray(m_rulesNilAllowed));
		
		saveGameStream.write(intToByteArray(m_jokers));
		saveGameStream.write(intToByteArray(m_dealer));
		
		
		//how many moves we need to write to continue from the saved position.
		int totalMovesToSave = eng_getCurrentMoveInHistory();
		
		// The count is the current position in history, so moves beyond it, such as undone ones,
		// are not saved.
		saveGameStream.write(intToByteArray(totalMovesToSave));
		
		//pack the moves into the history byte array
		int k = 0;
		// Packs moves into mMoveHistory; the whole buffer is written afterwards, not just 4 ×
		// count bytes, and RestoreSavedGame reads it back in one call of the same length.
		while(k < totalMovesToSave)
		{
			// mMoveData is replaced by the engine's array each time, and each element is truncated
			// to a byte.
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
	
	return 0; //save failed.
}



/**
 * Rank character of a card id from its low four bits; for card 60, 60 & 0xf = 12 gives "Q".
 */
String TDE_SHOWCARD(int number)
{
	return KcardNum[number & 0xf];
}

/**
 * Suit letter from card / 16; card 60 gives index 3, "S".
 */
String TDE_SHOWSUIT(int number)
{
	return Ksuits[number / 16];
}


/**
 * Sets the flag the search thread polls, so it stops without posting MESSAGE_SPADES_AI_MOVE_FOUND,
 * and stops and hides the three thinking animations.
 */
public void abandonAISearch()
{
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

/**
 * True right after a bid, a partner pass or a trick resolution while the local hand still holds at
 * least ten cards. It reads the move before the current position, so history must hold at least
 * one move.
 */
public boolean allowedToMakeEarlyComment()
{
	mMoveData = eng_getMoveFromHistory(eng_getCurrentMoveInHistory()-1);
	int lastMove = mMoveData[0];
	if(lastMove == EMoveBid
			|| lastMove == EMovePartnerPass
			|| lastMove == EMoveResolveTrick)
		{
			return countCards(0) >= 10;
		}
	
	return false;
}


/**
 * Tears down in order: animations, handler callbacks and bitmaps, then the search thread, then
 * queued activity messages and widget references.
 */
@Override public void cleanUpGridBaseView()
{//after this you can really only attempt to destruct the class entirely from memory. other operations could crash or freeze.
	
	
	clearAllDraggingAndAnimation();
	handlerCleanUp();
	clearAllBitmaps();
	
	if(m_currentAIThread != null)
    {
		//stop the engine first, then interrupt the AI thread.
		forceAIStop();
		
		// The field is cleared before the interrupt so no other code picks up the dying thread.
		Thread aiThread = m_currentAIThread;
    	m_currentAIThread = null;
		aiThread.interrupt();
		
		m_aiThinking = false;
	}
    
    
    if(mActivityHandler != null)
	{
		mActivityHandler.removeMessages(0);
		mActivityHandler.removeMessages(1);
		mActivityHandler.removeMessages(2);
		mActivityHandler.removeMessages(3);
		mActivityHandler.removeMessages(MESSAGE_SPADES_GAME_OVER);
		mActivityHandler.removeMessages(MESSAGE_SPADES_MATCH_OVER);
		mActivityHandler.removeMessages(MESSAGE_SPADES_PIECE_SFX);
		mActivityHandler.removeMessages(MESSAGE_SPADES_READY_FOR_ACTION);
		mActivityHandler.removeMessages(MESSAGE_SPADES_AI_MOVE_FOUND);
		mActivityHandler.removeMessages(MESSAGE_SPADES_SWISH_SFX);
		mActivityHandler.removeMessages(MESSAGE_EUCHRE_SHUFFLE_SFX);
	
	}
    
    // With the handler null, a search thread that finishes later skips its result message, since
    // it checks for null first.
    mActivityHandler = null;
	
    m_menuButton = null;
    m_undoButton = null;
    m_endMoveButton = null;
}




/**
 * Counts the positive entries among the first 15 slots the engine returns for a seat; anything
 * else is an empty slot.
 */
public int countCards(int player)
{
	int count = 0;
	
	int[] handCards = eng_getHandCards(player);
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
 * Big-endian decode; only b[0] is left signed, so its sign becomes the result's. {0, 0, 1, -12}
 * gives 256 + 244 = 500, and {-1, -1, -1, -1} gives -1.
 */
public static final int byteArrayToInt(byte [] b) {
    return (b[0] << 24)
            + ((b[1] & 0xFF) << 16)
            + ((b[2] & 0xFF) << 8)
            + (b[3] & 0xFF);
}

/**
 * Big-endian encode, the inverse of byteArrayToInt; 500 gives {0, 0, 1, -12}.
 */
public static final byte[] intToByteArray(int value) {
    return new byte[] {
            (byte)(value >>> 24),
            (byte)(value >>> 16),
            (byte)(value >>> 8),
            (byte)value};
}


// The native methods for running the game engine below
public native int[] eng_getMoveData(int index);
/**
 * Starts a new game in the engine with the full rule set; setUpNewGame is its only caller here.
 */
public native boolean eng_initNewGame(int seed, int playTo, int tenBagPenalty, int overtrickPts,
		int leadClubs, int blindNilGap, int passing, int nilScore,
		int jokers, int proMode, int aggressive, int dealer,
		int breakSpades, int rules10for200, int rules10for200bids, int rules10for200success,
		int rules10for200failure, int nilAllowed);
public native void eng_playAIMove();
/**
 * Returns a seat's hand as at least 15 ints; getOrderedHand changes the returned array in place.
 */
public native int[] eng_getHandCards(int iPlayer);
public native int eng_getCurrentPlayer();
public native int eng_getDealer();
public native int eng_getCurrentMoveInHistory();
public native byte[] eng_getEngVersion();
public native void eng_rewindSingleMove();
/**
 * Returns a history entry as four ints in the same layout as the moves built here.
 */
public native int[] eng_getMoveFromHistory(int index);
public native boolean eng_playUserMove(int[] move);
public native int[] eng_getUserBids();
public native int[] eng_getUserTricks();
public native int[] eng_getTableCards();
public native int eng_getVoids(int iPlayer);
public native int eng_getCorruption();
public native int eng_getGameStage();
public native int[] eng_getScoreData();
public native int[] eng_getScoreTableData();
/**
 * Fills the engine's legal-move list and returns its size; eng_getMoveData(i) then reads entry i,
 * and playAIMove reads index -1 to get the move a search chose.
 */
public native int eng_generateLegalMoves();
public native int eng_getLastDealSeed();
public native void eng_jumpToGivenMove(int index);
public native boolean eng_isMoveLegal(int[] moveData);
/**
 * A search is started once and then advanced by repeated eng_generateAIMove_Continue calls, each
 * returning true once the move is ready.
 */
public native boolean eng_generateAIMove_Start(int strength, int style, int mode, int speedPlay, int aggressive, int encourageNils);
public native boolean eng_generateAIMove_Continue();
public native int eng_getLastWinner();
public native int eng_getTotalMovesInHistory();
public native int eng_getHandsPlayed();

public native int eng_getTopCard();
public native int eng_getSpadesBroken();

public native int eng_blindnilLegal(int seat);
public native int eng_speechGetSpeech(int seat);
public native int eng_speechGetSpeechAll(int seat);
public native int eng_getLeadCard();

	public native int eng_speechGetSpeechRepeat( int team );

	public native int eng_speechGetTeamSpeech( int team );

	public native int eng_speechGetTeamSpeechAll( int team );

	public native int eng_speechGetTeamSpeechRepeat( int team );

	public native int eng_testGameState();

	/**
	 * Starts a background search for the AI seat to move, or for a hint on the local turn, and
	 * returns false without starting when neither applies. The thread posts
	 * MESSAGE_SPADES_AI_MOVE_FOUND unless abandoned, and playAIMove then fetches the move. In
	 * trick play it also times each non-hint search and moves mLevelReduction up or down so levels
	 * 26 and 28 stay within the speed thresholds.
	 */
	public boolean findAIMove( boolean hint )
	{
		if ( isAIMove() || hint )
		{
			// Set before the thread starts so isAIThinking is true at once; the thread sets it
			// again and clears it when done.
			m_aiThinking = true;
			m_aiForceStop = false;
			m_abandonSearch = false;
			// Hand size is taken now, before the move, because the speed thresholds scale with the
			// cards left.
			final int handSize = countCards( eng_getCurrentPlayer() );
			mHighlightedID = -1;
			m_hintSquare1 = -1;
			m_hintSquare2 = -1;
			mPieceSelected = false;
			m_animateMoveType = ANIMATION_TYPE_STANDARD;
			// Hint defaults: level 28, style 0, mode 1.
			int strength = 28, style = 0;
			int mode = 1;
			int originalStrength;
			if ( hint )
			{
				m_animateMoveType = ANIMATION_TYPE_HINT;
				// Hints use the top level, lowered while the AI has been running slowly
				if ( eng_getGameStage() == EStageTrickPlay )
				{
					// With mLevelReduction 3 in normal mode a hint searches at 28 - 3 = 25, above
					// the floor of 24; a reduction of 5 in speed play gives 23, exactly its floor.
					if ( mLevelReduction > 0 )
					{
						strength = 28 - mLevelReduction;
						if ( strength<getMinimumLevel() )
						{
							strength=getMinimumLevel();
						}
					}
				}
				// Set to 28 for a hint, but the timing code skips hint searches.
				originalStrength = 28;
			}
			else
			{
				originalStrength = m_AIStrength[ eng_getCurrentPlayer() ];
				strength = originalStrength;
				style = m_AIStyle[ eng_getCurrentPlayer() ];
				mode = m_AIMode[ eng_getCurrentPlayer() ];
				if ( eng_getGameStage() == EStageTrickPlay )
				{
					if ( mLevelReduction > 0 )
					{
						// Only seats set to 28, or to 26 or 27, are lowered, and 26 and 27 both
						// count down from 26, so a seat at 27 with reduction 1 searches at 25.
						if ( originalStrength >= 28 )
						{
							strength = 28 - mLevelReduction;
							if ( strength<getMinimumLevel() )
							{
								strength=getMinimumLevel();
							}
						}
						else if ( originalStrength >= 26 )
						{
							strength = 26 - mLevelReduction;
							if ( strength<getMinimumLevel() )
							{
								strength=getMinimumLevel();
							}
						}
						else
						{
							strength = originalStrength;
						}
					}
					else
					{
						strength = originalStrength;
					}
				}
				// Demo bidding always uses level 10 whatever the seat settings.
				if ( eng_getGameStage() == EStageBidding )
				{
					if ( isDemo() )
					{
						// Demo games pass cards at a low level
						strength = 10;
					}
				}
				// Only seats other than 0 record the level used.
				if ( eng_getCurrentPlayer() != 0 )
				{
					mLastAIStrengthUsed = strength;
				}
			}
			// Focus is removed during the search; playAIMove gives it back on a non-demo, active
			// board.
			setFocusable( false );
			// Show the thinking animation for the stronger AI levels
			if ( eng_getCurrentPlayer() >= 1 && eng_getCurrentPlayer() <= 4 )
			{
				// Only levels above 21 in trick play or bidding show the animation; seat n uses
				// slot n - 1.
				if ( m_thinkingAnim != null && strength > 21 )
				{
					if ( eng_getGameStage() == EStageTrickPlay || eng_getGameStage() == EStageBidding )
					{
						m_thinkingAnim[ eng_getCurrentPlayer() - 1 ].setVisibility( View.VISIBLE );
						AnimationDrawable frameAnimation = (AnimationDrawable) m_thinkingAnim[ eng_getCurrentPlayer() - 1 ].getDrawable();
						if ( frameAnimation != null )
						{
							frameAnimation.stop();
							frameAnimation.start();
						}
					}
				}
			}
			// Run the AI search on its own thread so the UI stays responsive
			final int searchStrength = strength;
			// Values for the thread are copied into final locals, since the anonymous class can
			// capture only effectively final locals.
			final int searchStyle = style;
			final int searchMode = mode;
			final int move = eng_getCurrentMoveInHistory();
			final boolean isForDemo = isDemo();
			// Records the search setup for diagnostics: move index, stage, hint flag, demo flag
			// and settings.
			mEngineLogging2 = "_Move:" + ( move ) + "_Stage:" + ( eng_getGameStage() ) + "_Hint:" + ( hint ) + "_Demo:" + ( isForDemo ) + "_Settings:" + ( searchStrength ) + "_" + ( searchStyle ) + "_" + ( searchMode );

			m_currentAIThread = new Thread( )
			{
				@Override
				public void run()
				{
					m_aiThinking = true;
					// Records whether this search belongs to a demo.
					m_lastMoveWasForDemo = isForDemo;

					long time1 = android.os.SystemClock.uptimeMillis();
					// Run the engine search step by step until it finishes or is stopped
					eng_generateAIMove_Start( searchStrength, searchStyle, searchMode, m_speedPlay, m_aggressive, m_encourageNils );
					// Each Continue call does a slice of the search; the loop ends when it reports
					// done or either stop flag is set, and the breaks inside repeat the same flag
					// checks.
					while( !eng_generateAIMove_Continue() && !m_aiForceStop && !m_abandonSearch )
					{
						if ( m_aiForceStop )
						{
							break;
						}
						else if ( m_abandonSearch )
						{
							break;
						}
					}
					long time2 = android.os.SystemClock.uptimeMillis();
					// Length of this search in ms, used by the speed logic below.
					m_lastThinkTime = time2 - time1;
					// Track duration for auto level downgrades
					if ( eng_getGameStage() == EStageTrickPlay && !hint )
					{
						// Only non-hint trick-play searches at level 26 or above feed the average.
						// For level 28 in normal mode with 13 cards the upper threshold is 450 ×
						// 29 / 30 = 435 and the lower 337 × 29 / 30 = 325, so an average of 500
						// adds one to the reduction and 300 removes one, kept within
						// 0..getMaxLevelDrop().
						if ( originalStrength >= 26 )
						{
							int thisTime = (int)m_lastThinkTime;
							int moving_average = getNewAverageMoveTime( thisTime, originalStrength );
							lastUpperThreshold = getSpeedThreshold_ForLowering( originalStrength, handSize );
							lastLowerThreshold = getSpeedThreshold_ForRaising( originalStrength, handSize );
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
						// At ten cards the reduction is snapshotted; playAIMove restores this
						// value on each deal it plays, so every hand starts from it.
						if ( handSize == 10 )
						{
							mLevelReduction_Initial = mLevelReduction;
						}
					}

					// Flags are cleared before posting, so the handler sees the search as
					// finished.
					m_aiThinking = false;
					m_aiForceStop = false;

					// An abandoned search posts nothing, and its flag is then cleared for the next
					// search.
					if ( mActivityHandler != null && !m_abandonSearch )
					{
						mActivityHandler.sendMessage( mActivityHandler.obtainMessage( MESSAGE_SPADES_AI_MOVE_FOUND ) );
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
	 * Sets the stop flag the search loop polls; unlike abandonAISearch, the result message is
	 * still posted.
	 */
	public void forceAIStop()
	{
		m_aiForceStop = true;
	}

	/**
	 * Called during a drag: highlights the hand card under the pointer while the local player
	 * plays a card or passes. Returns 0 when the board ignores input and 1 otherwise.
	 */
	@Override
	public int gameSpecificDragFunction( short originX, short originY )
	{
		if ( isGameOver() || m_boardLocked || m_inactiveBoard )
		{
			return 0;
		}
		if ( eng_getGameStage() == EStageTrickPlay || isPassMove() )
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

	/**
	 * Called when a drag ends. In trick play without tap-to-play, a legal card is animated to
	 * table square 100 and an illegal one posts MESSAGE_SPADES_ILLEGAL_MOVE with mIllegalMoveType
	 * giving the reason. In a pass stage the card is added to or removed from mPassCardSelections.
	 * Returns 1 when a legal card starts moving and 0 otherwise.
	 */
	@Override
	public int gameSpecificFinishDrag( short originX, short originY )
	{
		if ( isGameOver() || m_boardLocked || m_inactiveBoard )
		{
			return 0;
		}
		if ( eng_getGameStage() == EStageTrickPlay || isPassMove() )
		{
			// For the human player only
			if ( isHumanMove() )
			{
				GridSquareBase card = selectCard( originX, originY, false );
				if ( card != null )
				{
					if ( !m_tapToPlay && eng_getGameStage() == EStageTrickPlay )
					{
						mHighlightedID = card.id;
						// Find this move in the list of moves
						m_currentLegalMoveCount = eng_generateLegalMoves();
						// Legality is checked by finding an EMoveTrickPlay whose card equals the
						// square's card id in the engine's legal list.
						for ( int move = 0; move < m_currentLegalMoveCount; move ++ )
						{
							m_animateMoveInfo = eng_getMoveData( move );
							if ( m_animateMoveInfo[ 0 ] == EMoveTrickPlay )
							{
								if ( m_animateMoveInfo[ 1 ] == card.floaterTypeID )
								{
									// Legal move: animate the card onto the table
									setupCardMoveAnim( false, mHighlightedID, 100 );
									return 1;
								}
							}
						}

						// The previous history entry shows whether the card would lead: if it is
						// not itself a card play, a trick starts now.
						mMoveData = eng_getMoveFromHistory( eng_getCurrentMoveInHistory() - 1 );
						// Work out why the card can't be played and warn the player
						mIllegalMoveType = 0;
						if ( eng_getSpadesBroken() == 0 && ( card.floaterTypeID / 16 ) == K_Spades && mMoveData[0] != EMoveTrickPlay )
						{
							// A spade led (the entry before is no card play) before spades are broken
							mIllegalMoveType = 1;
						}
						else if ( m_rulesLeadClubs == 1 )
						{
							// Under the lead-clubs rule, a previous move whose type is below
							// EMoveTrickPlay, such as a bid or pass, sets type 2; otherwise the
							// type stays 0.
							if ( mMoveData[0] < EMoveTrickPlay )
							{
								mIllegalMoveType = 2;
							}
						}
						mActivityHandler.sendMessage( mActivityHandler.obtainMessage( MESSAGE_SPADES_ILLEGAL_MOVE ) );
						mHighlightedID = -1;
						refreshBoardState( false );
					}
				}

				if ( isPassMove() )
				{
					if ( card != null )
					{
						// With one card to pass, a tap simply replaces the selection.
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
								// Closes a gap in slot 0 by moving slot 1 down: from {5, 9},
								// tapping 5 leaves {-1, 9}, which becomes {9, -1} with the index
								// set to 1.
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
								// Fills the first free slot and remembers it; with both slots full
								// the pick overwrites the slot last filled, so from {5, 9} after 9
								// went into slot 1, tapping 7 gives {5, 7}.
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
	
	/**
	 * Runs the next stage of the current move's animation, returning true when it started one and
	 * false when the move has no more stages. m_animateHandResetDone separates the first stage
	 * from the follow-up. The engine move is played here for cards leaving the local hand, for a
	 * shown deal and, without tap-to-clear, for other seats' card plays.
	 */
	@Override
	public boolean gameSpecificGetNextAnimation()
	{
		// Received cards, a pass move with element 3 set: they are animated against square 202's
		// position while showing card backs.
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
					// mReceivedCards were found by playAIMove by comparing the hand before and
					// after the exchange.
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
				m_animateMoveType = ANIMATION_TYPE_STANDARD;
				// Frame counts are halved when fast animation is on.
				setupAnimation_Multi( m_fastAnimation ? 15 : 30, 10 );
				mActivityHandler.sendMessage( mActivityHandler.obtainMessage( MESSAGE_SPADES_SWISH_SFX ) );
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
					// Passed cards, element 3 being 0: their slots are blanked, the move is
					// played, and the remaining cards slide to their new places.
					if ( m_cardShortcuts[ index ].floaterTypeID == m_animateMoveInfo[ 1 ]
						|| m_cardShortcuts[ index ].floaterTypeID ==m_animateMoveInfo[ 2 ] )
					{
						// Slot index and square id are equal for hand squares, so the index serves
						// as the id here.
						loadFloaterImage( index, -1, (short)-1, Bitmap.Config.ARGB_8888 );
						loadExtraImage( index, -1, Bitmap.Config.RGB_565 );
					}
				}
				// Play the move into the engine
				eng_playUserMove( m_animateMoveInfo );

				// Get the new order of the user's hand
				int[] cardsInHand = getOrderedHand( 0 );
				// The fan is recomputed for the smaller hand before the slide targets are set.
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
					// Each card id is looked up among the current squares so that its square
					// slides to the slot the sorted hand gives it.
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

				m_animateMoveType = ANIMATION_TYPE_STANDARD;
				setupAnimation_Multi( m_fastAnimation ? 10 : 20, 10 );	
			}
			else
			{
				return false;
			}
		}
		// Card played from the user's hand
		else if ( ( m_animateMoveInfo[ 0 ] == EMoveTrickPlay )
		&& ( m_animateMoveInfo[ 3 ] == 0 ) )
		{
				// Local card play: the card leaves its hand slot, appears on table square 100, the
				// move is played and the hand closes up.
				if ( !m_animateHandResetDone )
				{
					{
						// Clear the image of the card being played
						for( int index = 0; index < 15; index ++ )
						{
							if ( m_cardShortcuts[ index ].floaterTypeID == m_animateMoveInfo[ 1 ]
								|| m_cardShortcuts[ index ].floaterTypeID == m_animateMoveInfo[ 2 ] )
							{
								// Only one card is played, so the first match is enough.
								loadFloaterImage( index, -1, (short)-1, Bitmap.Config.ARGB_4444 );
								loadExtraImage( index, -1, Bitmap.Config.RGB_565 );
								break;
							}
						}
					}

					// Get the right card images
					int[] cardImages = cards[ m_pieceType ];

					// Square 100 is the table place below the centre, where the local seat's card
					// lies.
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

					m_animateMoveType = ANIMATION_TYPE_STANDARD;
					setupAnimation_Multi( m_fastAnimation ? 10 : 20, 10 );	
				}
				else
				{
					return false;
				}
		}
		else if ( ( m_animateMoveInfo[ 0 ] != EMoveTrickPlay )
			|| m_tapToClearTrick || m_animateHandResetDone )
		{
			// Deal move
			if ( m_animateMoveInfo[ 0 ] == EMoveShuffleAndDealHand )
			{
				// Shown deal: runs once, after the shuffle pause started by startDealAnimation,
				// and plays the deal move itself.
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

					// Only 13 slots are scanned, one full hand.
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
								// Each card is animated against a point on the bottom edge below
								// its slot.
								setBeingAnimated_FromToXY_Reverse( m_cardShortcuts[ find ].id,
									m_cardPositionsX[ card ], this.mControlHeight );

								GridSquareBase square = getSquare( m_cardShortcuts[ find ].id );
								// Staggers the cards 10 frames apart, so the fifth card starts 40
								// frames after the first.
								square.frameAnimOffset = (short) ( cardCounter_AllCards * 10 );
								cardCounter_AllCards++;
							}
						}
					}

					m_animateMoveType = ANIMATION_TYPE_STANDARD;
					setupAnimation_Multi_Offset( m_fastAnimation ? 20 : 40, 10 );	
					return true;
				}
			}
			// Any other move reaching this branch has no further stage.
			return false;
		}
		// Cards of the trick on the table
		else
		{
			// Another seat's card play: the move is played and all four table squares are redrawn
			// from the engine, with the winning overlay on the top card when that option is on.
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
					if ( theTrick[ card ] > 0 )
					{
						cardsToAnimate++;
					}
				}

				int topCard = eng_getTopCard();
				for( int card = 0; card < 4; card ++ )
				{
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

				m_animateMoveType = ANIMATION_TYPE_STANDARD;
				// A full trick holds longer, 30 instead of 5, so it can be seen before it is
				// resolved.
				setupAnimation_Auto(
					100, 100,
					0, 0,
					// Longer pause once all four cards are down
					cardsToAnimate == 4 ? 30 : 5, 10 );
			}
		}

		// Marks the follow-up stage as done for every branch that gets here.
		m_animateHandResetDone = true;
		
		return true;	
	}
	
	/**
	 * Any square is accepted as a drop target; legality is checked when the drag ends.
	 */
	@Override
		public boolean gameSpecificIsLegalDragTarget(int piece)
		{
		    return true;
		}
	
	/**
	 * Finishes a move after its animation or input, returning true when handled and false when
	 * there was no move or the engine refused it. Most animated moves were already played by
	 * gameSpecificGetNextAnimation, so only bids of every kind, hand resolutions and, with
	 * tap-to-clear on, other seats' card plays reach eng_playUserMove here.
	 */
	@Override
		public boolean gameSpecificMakeMove(boolean confirmedMove)
		{
		    // Every finished move clears the highlight and the pass selection.
		    mHighlightedID = -1;
    		
    		mPassCardSelectionIndex = 0;
    		mPassCardSelections[0] = -1;
    		mPassCardSelections[1] = -1;
    		
    		eng_getCurrentPlayer();
    		
    		// A deal resets the blind nil answer so the question can appear for the new hand.
    		if (m_animateMoveInfo[0] == EMoveShuffleAndDealHand) // deal
    			m_blindBidOptionPassed = 0;
    		
    		if (m_animateMoveInfo[0] == EMoveShuffleAndDealHand) // deal
    		{
    			// The deal was played only if the reveal stage ran; otherwise the board is left
    			// for that stage.
    			if (m_AnimDealCardRevealDone)
    			{
    				refreshBoardState(false);
    			}
    			return true;
    		}
    		if (m_animateMoveInfo[0] == -1)
    			return false;
    		// A trick is already in the engine by the time its resolution gets here.
    		if (m_animateMoveInfo[0] == EMoveResolveTrick)
    		{
    			refreshBoardState(false);
    			return true;
    		}
    		
    		// Moves of the local hand were played during the animation; after the follow-up stage,
    		// empty passes are flushed before the refresh.
    		if (((m_animateMoveInfo[0] == EMoveTrickPlay)||isPassMoveType()) && m_animateMoveInfo[3] == 0)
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
    		
    		// Without tap-to-clear, other seats' card plays were played in
    		// gameSpecificGetNextAnimation.
    		if (m_animateMoveInfo[0] == EMoveTrickPlay && !m_tapToClearTrick)
    			return true;
    		
    		// now send move command to engine
    		if (!eng_playUserMove(m_animateMoveInfo))
    			return false;
    		
    		// The game-over message is posted 50 ms late.
    		if (isGameOver()	)
    		{
    			updateScoresAndStats();
    			mActivityHandler.sendMessageDelayed(mActivityHandler.obtainMessage(MESSAGE_SPADES_GAME_OVER), 50);
    		}
    		// Flushes empty passes the engine now waits for.
    		if (isPassMove())
    		{
    			playOutAllNullPassMoves();
    		}
    			
    		refreshBoardState(false);
    		return true;
		}

	/**
	 * Returns the bid value of the legal 10-for-200 move, or -10 when it is not the local player's
	 * bidding turn or no such move exists; refreshBoardState stars the bid button for values 0 to
	 * 10.
	 */
	public int get10for200BidValueNeeded()
	{
		if (eng_getGameStage() == EStageBidding)
		{
			if (isHumanMove())
			{
				final int count = eng_generateLegalMoves();
				
				for (int i = 0; i < count; i++)
				{
					int moveData[] = eng_getMoveData(i);
			
					if (moveData[0] == EMoveBid10for200)
					{
						return moveData[2];
					}
				}
			}
		}
			
		return -10;
	}

	/**
	 * Picks a speech event for seats 1 to 3 and refreshes their mood. Seat 2 uses team 0 and seats
	 * 1 and 3 team 1, and a team event is dropped when its team's repeat count is above 1. With
	 * both a personal and a team event, the personal one wins only with a strictly higher
	 * EVENT_PRIORITY, so personal 7 (priority 1) loses to team 11 (priority 4). Seat 0 always
	 * stays -1.
	 */
	public int[] getCharacterBubble()
	{
		for (int i = 0; i <4; i++)
		{
			characterResponses[i] = -1;
		}
		
		// Both teams' speech is read before any seat's.
		int speechTeamA = eng_speechGetTeamSpeech(0);
		int speechTeamB = eng_speechGetTeamSpeech(1);
		
		if (eng_speechGetTeamSpeechRepeat(0) > 1) speechTeamA = 0;
		if (eng_speechGetTeamSpeechRepeat(1) > 1) speechTeamB = 0;

		for (int i = 1; i < 4; i++)
		{
			int response = eng_speechGetSpeech(i);
			
			int teamResponse = (i==2) ? speechTeamA : speechTeamB;
			if (i==2)
			{
				if (eng_speechGetSpeechRepeat(0) > 1)
					teamResponse = 0;
			}
			else
			{
				if (eng_speechGetSpeechRepeat(1) > 1)
					teamResponse = 0;
			}
				
			if (response > 0 && teamResponse > 0)
			{
				if (EVENT_PRIORITY[response] > EVENT_PRIORITY[teamResponse])
					characterResponses[i] = response;
				else
					characterResponses[i] = teamResponse;
			}
			else if (response > 0)
				characterResponses[i] = response;
			else if (teamResponse > 0)
				characterResponses[i] = teamResponse;
		}		

		// Mood maps the team score difference onto 0..1: ours 300 and theirs 200 give (100 / 200 +
		// 1) / 2 = 0.75, so the partner gets 0.75 and the opponents 0.25, and a lead of 200 or
		// more clamps to 1.
		float score = ((mScoreData[8] - mScoreData[9]) / 200.f + 1.f) / 2.f;
		if (score > 1) score = 1;
		if (score < 0) score = 0;

		characterHappiness[0] = 0;
		characterHappiness[1] = 1.f - score;
		characterHappiness[2] = score;
		characterHappiness[3] = 1.f - score;
		return characterResponses;
	}
	
	/**
	 * Returns the array getCharacterBubble fills, holding the values from its last call.
	 */
	public float[] getCharacterHappiness()
	{
		return characterHappiness;
	}
	
	/**
	 * Returns the engine state unchanged.
	 */
	public int getGameOverState()
	{
		int state = eng_testGameState();
		
		if (state != EGameContinues)
		{
			return state;
		}

		return EGameContinues;
	}

	/**
	 * Lays out the hand fan for the cards before the first -1 and returns m_cardPositionsX. Up to
	 * 13 cards are centred and spaced to fit the width; 14 or 15 start at the left edge and, when
	 * they overflow, spread over the width plus a quarter card. With width 800 and card width 100,
	 * 13 cards want 1300, capped to 800; (800 - 100) / 12 = 58 apart, and 800 - (12 × 58 + 100) =
	 * 4 gives a start of 2. Five cards fit 100 apart from 150.
	 */
	public short[] getHandPositions(int hand[])
	{
		// Slots past the hand stay at 0.
		for (int i = 0; i < 15; i++)
			m_cardPositionsX[i] = 0;
		
		// offset
		int offset = 0;
		// count cards up to the first empty slot
		int count = 0;
		for (int i = 0; i < 15 && hand[i] != -1; i++)
			count++;
		boolean extraWide = false;
		
		if (count > 13) extraWide = true;
		
		if (count > 0)
		{
			int cardPitch = count * (m_cardSizeX);
			int maxPitch = mControlWidth;

			if (cardPitch > maxPitch)
				if (extraWide)
					cardPitch = mControlWidth + m_cardSizeX / 4;
				else
					cardPitch = mControlWidth;
			
			// A single card uses offset width - card width and is centred at half of it.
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
	
	/**
	 * Highlights are always drawn at full alpha.
	 */
	@Override
	public boolean getIgnoreSelectedPieceForHighlights() { return true; }
	
	/**
	 * Classifies the 10-for-200 choice from the legal moves on the local player's bidding turn.
	 * differentValues ends as 1 only when exactly one ordinary bid is legal and it is nil; bidMin
	 * is 1 when an ordinary bid of the 10-for-200 value is also legal. With legal moves {bid 0,
	 * 10-for-200 of 4}, the result is K_10for200_NilOr10for200Only.
	 */
	public int getIs10for200LegalBidNow()
	{
		if (m_rules10for200rule == 0)
			return K_10for200_NotLegal; // not legal (but 10 for 200 rules are off)
	
		boolean got_bid = false;
	    int bid_value = 0;
		int count = 0;
		int differentTypes = 0;
		int differentValues = 0;
		int bidMin = 0;
		
		if (eng_getGameStage() == EStageBidding)
		{
			if (isHumanMove())
			{
				count = eng_generateLegalMoves();
				
				for (int i = 0; i < count; i++)
				{
					int moveData[] = eng_getMoveData(i);
			
					if (moveData[0] == EMoveBid)
					{
						if (moveData[2] == 0)
							differentValues = 1;
						
						differentTypes++;
					}
					
					// A second ordinary bid ends the scan, through i = count, and clears the
					// nil-only mark.
					if (differentTypes > 1)
					{
						i = count;
						if (differentTypes >1 && differentValues==1)
							differentValues = 0;
					}
				}
				
				// Finds the first 10-for-200 move and keeps its value.
				for (int i = 0; i < count; i++)
				{
					int moveData[] = eng_getMoveData(i);
			
					if (moveData[0] == EMoveBid10for200)
					{
						got_bid = true;
						bid_value = moveData[2];
						i = count;
					}
				}
				
				// Looks for an ordinary bid equal to that value.
				for (int i = 0; i < count; i++)
				{
					int moveData[] = eng_getMoveData(i);
			
					if (moveData[0] == EMoveBid)
					{
						if (moveData[2] == bid_value)
						{
							i = count;
							bidMin = 1;
						}
					}
				}
				
				// Order of tests: not offered, nil or 10-for-200 only, the only legal move, a
				// plain bid of the same value exists, else optional.
				if (!got_bid)
					return K_10for200_NotLegal;
				else if (differentValues == 1)
					return K_10for200_NilOr10for200Only;
				else if (count == 1)
					return K_10for200_OnlyOption; // forced!
				else if (bidMin == 1)
					return K_10for200_MustDeclare;
				else
					return K_10for200_NoNeedToDeclare;
			}
		}
		
		return K_10for200_NotLegal;
	}
	
	/**
	 * Bid label of the seat that made the last bid; mLastBidMadeBy must be a seat 0 to 3.
	 */
	public TextView getLastBidText()
	{
		return m_bids[mLastBidMadeBy];
	}
	
	@Override
	public int getMaxBitmaps()
    {
        return 100;
    }

	/**
	 * Largest level reduction: 5 with speed play, else 3 in pro mode, else 4. getMinimumLevel
	 * gives the floor a reduced level may reach, 23, 25 or 24 in the same order.
	 */
	public int getMaxLevelDrop() 
    { 
        return (m_speedPlay > 0) ? 5 : (m_proMode > 0) ? 3 : AI_SPEED_MAX_LEVEL_REDUCTION_;
    }
    public int getMinimumLevel() 
    {
        return (m_speedPlay > 0) ? 23 : (m_proMode > 0) ? 25 : AI_SPEED_MINIMUM_LEVEL_DROP_;
    }
    
	/**
	 * Smooths think times with three quarters of the old average plus a quarter of the new time,
	 * in integer division: 400 and 800 give (1200 + 800) / 4 = 500. Level 28 has its own average
	 * and every other level updates the 26 average.
	 */
	public int getNewAverageMoveTime(int newTime, int forLevel)
	{
		if (forLevel == 28)
		{
			mLevelAvTime_28 = (mLevelAvTime_28 * 3 + newTime)/ 4;
			return mLevelAvTime_28;
		}
		mLevelAvTime_26 = (mLevelAvTime_26 * 3 + newTime)/ 4;
		return mLevelAvTime_26;
	}
	
	/**
	 * Cards each pass moves: 0 when passing is off, 2 for a passing rule of 3 or more, else 1.
	 */
	int getNumCardsToPass()
	{
		return m_rulesPassing==0 ? 0 : (m_rulesPassing>=3) ? 2 : 1;
	}
	
	
	/**
	 * Returns a seat's hand sorted for display. Each card gets a sort key: a suit offset giving
	 * the order hearts, clubs, diamonds, spades, and when jokers are on a large offset that pushes
	 * the listed ids past every plain card in a fixed order. Slots holding 0 or less are never
	 * swapped. Taking the key mod 100 restores the id, since ids are below 64 and all offsets are
	 * multiples of 100.
	 */
	public int[] getOrderedHand(int player)
	{
		final int hand[] = eng_getHandCards(player);
		
		for (int i = 0; i < 15; i++)
		{
			if (hand[i] > 0)
			{
				// Card 60 in spades becomes 460; id 15 becomes 115, and with m_jokers 4 its
				// remainder 15 then adds 10000, giving 10115, which sorts after any 4xx key.
				switch (hand[i]/16)
				{
				case K_Hearts: hand[i] += 100; break;
				case K_Diamonds: hand[i] += 300; break;
				case K_Clubs: hand[i] += 200; break;
				case K_Spades: hand[i] += 400; break;
				}
				
				// Each joker setting lists ids by their remainder mod 100, and larger offsets sort
				// later.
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
		
		// Bubble sort of neighbouring positive keys until a pass makes no swap.
		while (!sorted)
		{
			sorted = true;
			for (int i = 0; i < 14; i++)
			{
				here = i;
				opp = i + 1;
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
		
		// The keys were turned back into ids with % 100 just above; the returned array is the
		// engine's array, changed in place.
		return hand;
	}
	
    /**
     * Every highlight option is on: highlights are drawn after the floater, on moving squares too,
     * and on every square with a highlight image, not only the highlighted one.
     */
    @Override
    public boolean getRenderHighlights() { return true; }
    @Override
    public boolean getRenderHighlightsAlways() { return true; }
    @Override
    public boolean getRenderHighlightsLast() { return true; }
    @Override
    public boolean getRenderHighlightsOnAnim() { return true; }
    
	/**
	 * Score table for display, or null outside the deal and game-over stages, in demos, and until
	 * history passes ten moves; callers must handle null.
	 */
	public int[] getScoreData_Safe()
	{
		final int gamestage = eng_getGameStage();

		if (gamestage == EStageShuffleAndDealHand || gamestage==EStageGameOver)
		{
			if (!isDemo() )
			if (eng_getCurrentMoveInHistory() > 10)
			{
				return eng_getScoreTableData();
			}
		}
		
		return null;
	}

	/**
	 * Average think time above which the reduction grows. The base is 350 with speed play, 450
	 * normally and 747 in pro mode; level 26 uses two thirds of it; then it is scaled by (16 +
	 * cards left) / 30. In pro mode at level 26 with 13 cards: 747 × 2 / 3 = 498, and 498 × 29 /
	 * 30 = 481.
	 */
	public int getSpeedThreshold_ForLowering(int level, int numCardsLeft)
	{
		int speedThreshold;

		if (m_speedPlay >= 1)
			speedThreshold = 350;
		else if (m_proMode == 0)
			speedThreshold = 450;
		else
			speedThreshold = 747;
			
		if (level == 26)
			speedThreshold = (speedThreshold * 2 / 3);
		
		// set speed threshold based on how late it is in game!
		{
			// 30 - (14 - n) equals 16 + n, so the scale is 29 / 30 at 13 cards and 17 / 30 at 1
			// card.
			speedThreshold *= (30 - (14 - numCardsLeft));
			speedThreshold /= 30;
		}

		return speedThreshold;
	}
    
    /**
     * Average think time below which the reduction shrinks, with bases 262, 337 and 560 and the
     * same level and card scaling as the lowering threshold.
     */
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
	
	/**
	 * Decides whether undo can reach a move of the local seat. It walks back from the last move
	 * until it finds a seat-0 card play, bid, 10-for-200 bid, blind or partner pass, or blind nil
	 * bid when hand undo is allowed. It also stops at the first move, or at a hand resolution when
	 * hand undo is off, which sets m_atStartOfHand.
	 */
	public boolean getUndoButtonEnabled()
	{
		// m_atStartOfHand describes only the latest call.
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

	        // Element 3 being 0 is what marks a move as the local seat's here.
	        if (move[3] == 0)
	        {
	        	boolean hand = false;

	        	if ((move[0] == EMoveBidBlindNil) && m_undoHandAllowed)
	        		hand = true;
	        	if ((move[0] == EMoveTrickPlay)||(move[0] == EMoveBid)||(move[0] == EMoveBid10for200)||(hand)||(move[0] == EMoveBlindPass)||(move[0] == EMovePartnerPass))
	        	{
	        			undoPos = backtrackpos;
	        			found = true;
	        	}
	        }
	            
	        // or starting hand
	        if (move[0] == EMoveResolveHand) 
	        	if (!m_undoHandAllowed)
	        {
	        	// Without hand undo the walk may not cross into the previous hand.
	        	m_atStartOfHand = true;
        		found = true;
	        }
	        
	        if (backtrackpos == 0)
	        	found = true;
	 
	        backtrackpos--;
		}
		
	    return undoPos != -1;
    }
	
	/**
	 * Maps the engine result to 0 for EGame02Win, 1 for EGame13Win, 2 for a draw, and -1
	 * otherwise, including EGameInvalid and a running game.
	 */
	public int getWinner()
	{
		final int state = eng_testGameState();

		if (state != EGameContinues)
		{
			if (state == EGame02Win)
				return 0;
			else if (state == EGame13Win)
				return 1;
			else if (state == EGameDraw)
				return 2;
		}
		
		return -1;
	}

	/**
	 * True when the game is over, the board is unlocked and active, and it is not a demo.
	 */
	public boolean inGameOverPausedState()
	{
		if (!isGameOver())
			return false;
		
		if (!m_boardLocked && !m_inactiveBoard && !isDemo())
			return true;
		
		return false;
	}
	
	
	
	/**
	 * Wires the view to its activity handler and widgets, copies the settings, loads the native
	 * engine, defines the grid and starts a default match, then returns true. It must run before
	 * any other method, since every eng_ call needs the library and the move buffer.
	 */
	public boolean initView(Handler refToActivityHandler, Button undo, Button menu, ImageView anim[], LinearLayout[] players, ImageView faces[], ImageView stars[], TextView[] names, TextView[] bids, TextView[] tricks, TextView[] scores, LinearLayout bidding, LinearLayout blindAndNil, LinearLayout passingCard, Button passingCardButton, Button speedUp, TextView playUpTo, TextView playDownTo, boolean showLegalMoves, boolean showWinningCard, boolean tapToPlay, boolean tapToClearTrick, boolean inactiveBoard, int boardType, int pieceType, boolean fastAnimation, int levelReduction, int proMode, int speedPlay, int aggressive, int encourageNils, int levelAvTime_28, int levelAvTime_26, int levelReductionInitial, LinearLayout[] voidArray, boolean undoHandAllowed, boolean sfxOn, boolean showDeal, boolean showBubblePopups, boolean isBeta)
	{
    	// initialise base class values
    	InitGridBaseView(refToActivityHandler);
    	
       	// Loaded before any engine call; setUpNewMatch below already calls eng_initNewGame.
       	System.loadLibrary( "spades-engine" );
       	
        // spades-specific
        mMoveHistory = new byte[44000];
      	
     		
      	// The board starts locked.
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
      	
      	
      	// Adaptive speed state handed in by the caller, so it carries over between games.
      	mLevelReduction = levelReduction;
      	mLevelReduction_Initial = levelReductionInitial;
      	mLevelAvTime_28 = levelAvTime_28;
      	mLevelAvTime_26 = levelAvTime_26;
        m_proMode = proMode;
        m_speedPlay = speedPlay;
      	m_aggressive = aggressive;
      	m_encourageNils = encourageNils;
      	
      	// -1 marks an empty pass slot.
      	mPassCardSelections[0] = -1;
      	mPassCardSelections[1] = -1;
      	
        // The grid is defined before the match starts.
        defineGrid(basicBoardIDs, basicBoardEstateX, basicBoardEstateY);

        mViewInitialised = true;
        mKeepSelectionAfterPointerPress = true;
        mTouchBooleanOnConsume = false;
        mTopLevelDealsWithEndAnimation = true;
        
        // Default match: level 15, style 0 and mode 0 for every seat.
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

        // Human at seat 0; play to 500, bag penalty 100, one point per overtrick, blind nil gap
        // 100, nil score 100, nil allowed, and passing, jokers, lead clubs, break spades and
        // 10-for-200 off.
        setUpNewMatch(0, m_AIStrength, m_AIStyle, m_AIMode, 500, 100, 1, 0, 100, 0, 100, 0, 0, 0, 0, 0, 0, 1);
        
		return true;
	}

	/**
	 * True when the engine, not the local player, makes the next move. Demos are all AI, trick
	 * resolution is AI unless tap-to-clear is on, and deal and hand scoring always are. A human
	 * seat in a pass stage also counts as AI when an empty pass is legal, so that pass runs
	 * without input. Writes mMoveData.
	 */
	public boolean isAIMove()
	{
		int gameStage;
		
		gameStage = eng_getGameStage();
		
		if (isDemo()) return true;
		if (gameStage == EStageResolveTrickScore) {
			if (m_tapToClearTrick) return false;
			else return true;
		}
		if (gameStage == EStageShuffleAndDealHand || gameStage == EStageResolveHandScore) return true;
		int cur_player = eng_getCurrentPlayer();
		// Builds the empty pass for the current stage and asks the engine whether it is legal.
		if (isPassMove() && m_playerType[cur_player] == PLAYER_HUMAN) {
			/* make a pass move then ... but only if it's legal */
			if (gameStage == EStagePassBlind) mMoveData[0] = EMoveBlindPass;
			else
			if (gameStage == EStagePassNil) mMoveData[0] = EMoveNilPass;
			else mMoveData[0] = EMovePartnerPass;
			mMoveData[1] = 0;
			mMoveData[2] = 0;
			if (eng_isMoveLegal(mMoveData)) {
				return true;
			}
		}
		// Otherwise a CPU seat makes its own move.
		if (m_playerType[cur_player] == PLAYER_CPU) return true;

		return false;
	}
	
	
	
	
	public boolean isAIThinking()
	{
		return m_aiThinking;
	}
	
	
	
	/**
	 * True when the blind nil question should show: bidding stage, blind nil legal for seat 0, not
	 * yet answered, the layout exists, and it is the local player's turn.
	 */
	public boolean isBlindNilOptionShown()
	{
		int gameStage = eng_getGameStage();
		boolean blindNilLegal = (eng_blindnilLegal(0) == 1);
		if (gameStage == EStageBidding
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
	 * A demo means seats 0 and 1 are both CPU; setUpNewMatch with -1 sets all four seats.
	 */
	public boolean isDemo()
	{
		return (m_playerType[0] == PLAYER_CPU && m_playerType[1] == PLAYER_CPU);		
	}
	
	
	
	@Override
	public boolean isGameOver() {
		if (eng_testGameState() == EGameContinues) return false;
		return true;
	}
	
	
	/**
	 * True only for a running search started as a hint on the local player's turn.
	 */
	public boolean isHintThinkingInProgress()
	{
		if (!m_aiThinking)
			return false;  // definitely not
		
		
		// thinking is in progress, but is it a hint ?
		
		if (!isHumanMove())
			return false;
			
		if (m_animateMoveType == ANIMATION_TYPE_HINT)
			return true;
		
		return false;
	}

	
	/**
	 * A human move is anything not over and not AI, so it follows isAIMove's rules, including its
	 * writes to mMoveData.
	 */
	public boolean isHumanMove()
	{
		if (isGameOver()) return false;
		if (isAIMove()) return false;
		return true;
	}
	
	
	/**
	 * Only type 1 counts as CPU.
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
	 * Hints are offered for the local player's card plays, bids and passes, never in demos.
	 */
	public boolean isMoveValidForHint()
	{
		if (isDemo()) return false;
		if (isAIMove()) return false;
		int mode = eng_getGameStage();
		if (mode == EStageTrickPlay) return true;
		if (mode == EStageBidding) return true;
		if (isPassMove()) return true;
		
		return false;
	}
	
	
	public boolean isPassMove()
	{
		int mode;
		mode = eng_getGameStage();
		if (mode == EStagePassBlind)
			return true;
		if (mode == EStagePassBlindBack)
			return true;
		if (mode == EStagePassNil)
			return true;
		if (mode == EStagePassNilBack)
			return true;
		return false;
	}
	
	
	/**
	 * Reads m_animateMoveInfo, so a move must be set first.
	 */
	public boolean isPassMoveType()
	{
		if (m_animateMoveInfo[0] == EMovePartnerPass)
			return true;
		if (m_animateMoveInfo[0] == EMoveBlindPass)
			return true;
		if (m_animateMoveInfo[0] == EMoveNilPass)
			return true;
		
		return false;
	}
	
	
	
	/**
	 * Exactly one of seats 0 and 1 is CPU, as in the default match; isTwoPlayerGame needs both
	 * human.
	 */
	public boolean isSinglePlayerGame()
	{
		if (m_playerType[0] + m_playerType[1] == 1)
			return true;
		return false;
	}

	
	
	public boolean isTwoPlayerGame()
	{
		if (m_playerType[0] + m_playerType[1] == 0)
			return true;
		return false;
	}
	

	
	/**
	 * True while m_animateMoveType still says hint; any later animation setup resets it.
	 */
	public boolean lastMoveWasAHint()
	{
		if (m_animateMoveType == ANIMATION_TYPE_HINT)
			return true;
		else
			return false;
	}
	
	
	public void lockBoard()
	{
		m_boardLocked = true;
	}
	
	
	/**
	 * Draws the table in layers: marks squares touching the clip, then backgrounds, shadows, base
	 * images, static floaters, then moving and render-last floaters on top, per-square overlays
	 * and the foreground. Each card is a backdrop floater with the face drawn inset as the extra
	 * image; the larger custom image is drawn first so only its rim shows around the card.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Nothing is drawn until initView and defineGrid have run.
		if (!mViewInitialised) return;
		if (gridDefinition == null) return;

		GridSquareBase square;
		Rect clip;
		boolean renderHighlights = getRenderHighlights();
		boolean renderHighlightsOnAnim = getRenderHighlightsOnAnim() && renderHighlights;
		boolean renderHighlightsLast = getRenderHighlightsLast();
		boolean renderHighlightsAlways = getRenderHighlightsAlways();
		boolean ignoreSelectedPiece = getIgnoreSelectedPieceForHighlights();

		clip = canvas.getClipBounds();

		Rect r = new Rect();

		mPaint.setAlpha(255);
		// find all intersecting entries in square rect and flag for rendering
		for (int a = 0; a < importantSquares.length; a++) {
			square = importantSquares[a];
			{
				int x, y;
				x = square.posX;
				y = square.posY;

				r.set(x, y, x + square.sizeX, y + square.sizeY);
				// Only the base-image, static-floater and overlay passes check needsRendering;
				// shadows and moving floaters are always drawn.
				if (Rect.intersects(clip, r)) {
					square.needsRendering = true;
				}
			}
		}

		if (mBitmapBackground != null) {
		    // In the rotated layout the background is anchored at the first square of the last
		    // row.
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
		
		// Shadows go under everything except the backgrounds.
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

			// Fixed rotation pivots on the square centre, including the floater shift.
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

			// The winning overlay, the custom image, is drawn before the card, so only its larger
			// rim stays visible.
			if (importantSquares[a].customImageID >= 0) {
				mPaint.setAlpha(255);
				canvas.drawBitmap(mBitmapArray[importantSquares[a].customImageID],
						importantSquares[a].posX + importantSquares[a].floaterShiftX
								+ importantSquares[a].customShiftX,
						importantSquares[a].posY + importantSquares[a].floaterShiftY
								+ importantSquares[a].customShiftY, mPaint);
			}
			if (renderHighlights && !renderHighlightsLast) {
				if ((importantSquares[a].highlightImageID >= 0)
						&& (importantSquares[a].floaterTypeID == mHighlightedID || renderHighlightsAlways)) {
					// Half alpha applies only when nothing is selected and selection is not
					// ignored; this class ignores it, so highlights use 255.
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
				// A failure drawing the face is swallowed so one bad bitmap does not stop the
				// frame.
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

			if (importantSquares[a].floaterRotation_Fixed != 0.0f) {
				canvas.restore();
			}
		}

		// Third pass: moving and render-last floaters, then each square's overlay; needsRendering
		// is cleared here for every square.
		for (int a = 0; a < importantSquares.length; a++) {
			if (importantSquares[a].floaterImageID >= 0
					&& (importantSquares[a].beingAnimated || importantSquares[a].forceRenderLast)) {

				// Rotation and scale share one save and one restore.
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
									+ importantSquares[a].customShiftY, mPaint);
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

				if (importantSquares[a].floaterRotation != 0.0f
						|| importantSquares[a].scaleX != 1.0f
						|| importantSquares[a].scaleY != 1.0f) {
					canvas.restore();
				}
			}

			// Overlays are drawn square by square inside this loop, so a later square's floater
			// can cover an earlier square's overlay.
			if (importantSquares[a].overlayImageID >= 0
					&& importantSquares[a].needsRendering == true) {
				mPaint.setAlpha(importantSquares[a].overlayAlpha);
				canvas.drawBitmap(mBitmapArray[importantSquares[a].overlayImageID],
						importantSquares[a].posX, importantSquares[a].posY, mPaint);
			}
			importantSquares[a].needsRendering = false;
		}

		// Foreground last, over every square.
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
	
	
	/**
	 * Stores the focus and, once the grid exists and the board is free, rebuilds the board state.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		mHasFocus = gainFocus;
		invalidate();
		if (gridDefinition == null)
			return;
		if (viewAccessMode == 0 && !isBoardLocked()) {
			refreshBoardState(false);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While viewAccessMode is set, keys are swallowed.
		if (viewAccessMode != 0)
			return true;

		// Only key-down events reach the grid. Every other action, and any key while
		// the game is over, locked or inactive, is consumed without effect.
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return true;
		
		if (isGameOver()) return true;
		if (m_boardLocked) return true;
		if (m_inactiveBoard) return true;

		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Demos and inactive boards never take focus.
	 */
	@Override
	public void onSizeChangedSpecific(int w, int h)
	{
		if (isDemo() || m_inactiveBoard)
			setFocusable(false);
	}
	
	
	/**
	 * Plays the 10-for-200 bid the engine lists for the local player, if any. Returns true once
	 * the move is found, even when the engine then refuses it, in which case message 0 is not
	 * posted.
	 */
	public boolean play10for200BidMove()
	{
		int numMoves, ii;
		int[] moveData;

		if ((eng_getGameStage()) != EStageBidding)
			return false;

		if (!isHumanMove())
			return false;

		numMoves = eng_generateLegalMoves();
		for (ii = 0; ii < numMoves; ii++) {
			moveData = eng_getMoveData(ii);
			if (moveData[0] == EMoveBid10for200) {
				// A fresh array leaves element 3 at 0, marking the local seat.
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
  
  /**
   * Acts on a finished search, whose move eng_getMoveData(-1) returns. For a hint it only shows
   * the move: a highlighted card, a hint bid message or a pass selection. Otherwise it starts the
   * animation that fits the move type or plays the move at once, and returns true in every case.
   */
  public boolean playAIMove() 
  {		
		int i;
		
		m_animateMoveInfo = eng_getMoveData(-1);
		
		// Diagnostic record of the move about to be played.
		mEngineLogging1 = "AboutToPlay:Thinking:"+String.valueOf(m_aiThinking)+"_MT:"+
				String.valueOf(m_animateMoveType)+"_"+String.valueOf(m_animateMoveInfo[0])+"_"+
				String.valueOf(m_animateMoveInfo[1])+"_"+String.valueOf(m_animateMoveInfo[2])+"_"+
				String.valueOf(m_animateMoveInfo[3]);
		
		// Stop the thinking animations and hide them
		if (m_thinkingAnim!=null) {
			for (int p=0;p<3;p++) {
				AnimationDrawable ani = (AnimationDrawable)m_thinkingAnim[p].getDrawable();
				if (ani!=null) { ani.stop();
					m_thinkingAnim[p].setVisibility(View.INVISIBLE);
				}
			}
		}
		
		// Gives back the focus findAIMove removed.
		if ((!isDemo())&&(!m_inactiveBoard)) this.setFocusable(true);
		
		if (m_animateMoveType==ANIMATION_TYPE_HINT) {
			if (m_animateMoveInfo[0]==EMoveTrickPlay) {
				// Highlight the card the AI would play
				for (i=14;i>=0;i--) {
					// Scans from the last slot and skips empty squares.
					if ((m_cardShortcuts[i].floaterTypeID!=-1)&&
						(m_animateMoveInfo[1] == m_cardShortcuts[i].floaterTypeID)) {
						mHighlightedID = m_cardShortcuts[i].id;
						break;
					}
				}
			} else if (m_animateMoveInfo[0]==EMoveBid) {
				mChosenBid = m_animateMoveInfo[2];
				this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(MESSAGE_SPADES_HINT_BID_MADE));
				return true;
			} else if (m_animateMoveInfo[0]==EMoveBidBlindNil) {
				// A blind nil hint is shown as a plain nil bid.
				m_animateMoveInfo[0] = EMoveBid;
				m_animateMoveInfo[2] = 0;
				mChosenBid = 0;
				this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(MESSAGE_SPADES_HINT_BID_MADE));
				return true;
			} else 
			if ((m_animateMoveInfo[0]==EMoveBlindPass)||(m_animateMoveInfo[0]==EMovePartnerPass)||(m_animateMoveInfo[0]==EMoveNilPass)) {
									
				// Select the cards the AI would pass
				int found = 0;
				for (i=0;i<15;i++) {
					if ((m_animateMoveInfo[1] == m_cardShortcuts[i].floaterTypeID)||
								(m_animateMoveInfo[2] == m_cardShortcuts[i].floaterTypeID)||
							    (m_animateMoveInfo[3] == m_cardShortcuts[i].floaterTypeID)) {
						// Stores slot indices like a manual pass selection, up to
						// getNumCardsToPass cards.
						mPassCardSelections[found] = (short)i;
						found++;
						if (found==getNumCardsToPass()) break;
					}
				}
				
			} else return true;
			
			// Other hint move types have already returned without a refresh.
			refreshBoardState(false);
			
			return true;
		}
		
		// On a new deal restore the initial level reduction
		if (m_animateMoveInfo[0]==EMoveShuffleAndDealHand) mLevelReduction = mLevelReduction_Initial;
		
		// Card play
		if (m_animateMoveInfo[0]==EMoveTrickPlay) {
			
			// Another seat's card appears on that seat's edge square 200 + seat and flies to its
			// table square 100 + seat; the engine move is played later by
			// gameSpecificGetNextAnimation or, with tap-to-clear on, by gameSpecificMakeMove.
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
			// The local seat's card is found in the hand by card id.
			for (i=0;i<15;i++) {
				if (m_cardShortcuts[i].floaterTypeID==m_animateMoveInfo[1]) {
					shortCut = i;
					break;
				}
			}
			if (shortCut!=-1) {
				setupCardMoveAnim(false,shortCut,eng_getCurrentPlayer()+100);
		
			} else {
				// If the card is on no hand square, the move is finished without animation.
				if (this.gameSpecificMakeMove(false))
				this.mActivityHandler.sendMessage
		          (this.mActivityHandler.obtainMessage(0));
			}
			return true;
			
		}
		
		// An empty pass, elements 1 and 2 both 0, is played by flushing every empty pass.
		if ((this.isPassMoveType())&&(m_animateMoveInfo[1]==0)&&(m_animateMoveInfo[2]==0)) {
			playOutAllNullPassMoves();
			this.mActivityHandler.sendMessage
            (this.mActivityHandler.obtainMessage(0));
			return(true);
		}
		
		// Pass types 1 and 3: a face-down card travels between squares 201 and 203, one in each
		// direction, and the move is played at once.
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
			
			  // Set true so the next animation step ends this move.
			  m_animateHandResetDone = true;
			  m_animateMoveType = ANIMATION_TYPE_STANDARD;
			  setupAnimation_Multi((m_fastAnimation)?15:30,15);
			  this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(MESSAGE_SPADES_PIECE_SFX));
			  return(true);
		} 
		  else if (((this.isPassMoveType())&&(m_animateMoveInfo[3]==2)))
		  {
			  
			  // Pass type 2 changes the local hand: the hand is copied, the move is played if
			  // legal, and cards in the new hand missing from the copy become mReceivedCards.
			  clearAllDraggingAndAnimation();
			  
			  // Copy player zero's hand before the move
			  int[] ordered = getOrderedHand(0);
			  getHandPositions(ordered);
			  // Copies up to and including the first -1; later entries stay 0.
			  int[] original = new int[15];
			  for (int os=0;os<15;os++) {
				  original[os] = ordered[os];
				  if (original[os]==-1) break;
			  }

			  if (eng_isMoveLegal(m_animateMoveInfo))
			  {
			    eng_playUserMove(m_animateMoveInfo); 
			  }
			  
			  // Hand after the move
			  ordered = getOrderedHand(0);
			  getHandPositions(ordered);
			  
			  // Cards not in the original hand were received
			  int exchanges = 0;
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
				  // Every card then slides to its slot in the reordered hand.
				  int cardVal = ordered[i];
				  if (cardVal==-1) break;
                  
			      int mFloaterPositionID;
			      for (mFloaterPositionID=0;mFloaterPositionID<15;mFloaterPositionID++) {
				    if (m_cardShortcuts[mFloaterPositionID].floaterTypeID == cardVal) break;
			      }
			  
			      if ((mFloaterPositionID<15)&&(i<15)) {
			        setBeingAnimated_FromToXY(m_cardShortcuts[mFloaterPositionID].id,
			    		       m_cardPositionsX[i],m_cardPositionY);
			      }
			  }
    
			  
			  m_animateMoveType = ANIMATION_TYPE_STANDARD;
			  setupAnimation_Multi((m_fastAnimation)?10:20,10);

			  // Left false so gameSpecificGetNextAnimation next runs its received-cards stage for
			  // this move.
			  m_animateHandResetDone = false; 
			  return(true);
		  } else if (m_animateMoveInfo[0]==EMoveResolveTrick) {
			  // Trick resolution: the engine picks the winner, the four table cards fly to the
			  // winner's edge square 200 + seat, and winning overlays are cleared.
			  eng_playUserMove(m_animateMoveInfo);
			  int id = eng_getLastWinner()+200;
			  setBeingAnimated_FromTo(100,id);
			  setBeingAnimated_FromTo(101,id);
			  setBeingAnimated_FromTo(102,id);
			  setBeingAnimated_FromTo(103,id);
			  
			  m_animateMoveType = ANIMATION_TYPE_STANDARD;
			  setupAnimation_Multi((m_fastAnimation)?12:20,15);
			  int g;
			  for (g=0;g<4;g++)
		    	    loadCustomImage(g+100,-1,Bitmap.Config.RGB_565);
			  this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(MESSAGE_SPADES_PIECE_SFX));
			  return(true);
		  } else {

			if (m_animateMoveInfo[0]==EMoveShuffleAndDealHand) {
				
				// New deal: early-comment flags are reset for seats 1 to 3.
				for (i=1;i<4;i++) { mEarlyCommentThisRound[i]=false; }
				mEarlyCommentThisRoundALL=false;
				
				// Outside demos with deal display on, the deal is animated and played in
				// gameSpecificGetNextAnimation's reveal stage.
				if ((!isDemo())&&(m_showDeal))
			    {
				    startDealAnimation(m_SFXOn);
				    return (true);
			    }
				
				eng_playUserMove(m_animateMoveInfo);
				m_blindBidOptionPassed = 0;
			
				// viewAccessMode 1 makes IsGameInterruptibleNow, IsGameSavableNow and onKeyDown
				// refuse input; message 0 follows after 50 ms.
				viewAccessMode=1;
			    this.mActivityHandler.sendMessageDelayed(this.mActivityHandler.obtainMessage(0),50L);
			    return (true);
				
			  } else 
			  if ((m_animateMoveInfo[0]==EMoveBid)&&isDemo()==false) {
				  
			      // The bidder is read before the move, since playing it advances the current
			      // player.
			      mLastBidMadeBy = eng_getCurrentPlayer();
			      eng_playUserMove(m_animateMoveInfo);
			      
				  playOutAllNullPassMoves();
				  
				  updatePlayerIndicators(false);
			      
			      this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(MESSAGE_SPADES_BID_MADE));
			      // The board is locked once MESSAGE_SPADES_BID_MADE has been posted.
			      lockBoard();
			      return(true);
		  } else {
				  
			  // Any other move is finished by gameSpecificMakeMove, which plays it into the
			  // engine; message 0 follows when that succeeds.
			  if (gameSpecificMakeMove(false)) 
			    this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(0));
			  
			  }
		  }
		  
	    return (true);
  }

  
  
  /**
   * Plays the local player's bid of bidValue. Legality is left to the engine, and message 0 is
   * posted only when it accepts; always returns true.
   */
  public boolean playBidMove(int bidValue) {
	
	  m_animateMoveInfo = new int[4];
	  m_animateMoveInfo[0] = EMoveBid; // Bid
	  m_animateMoveInfo[1] = 0; // Bid for Self
	  m_animateMoveInfo[2] = bidValue; 
	  
	  if (this.gameSpecificMakeMove(false))
	    this.mActivityHandler.sendMessage
      (this.mActivityHandler.obtainMessage(0));
	  
	  return(true);
    
  }
  
  /**
   * Answers the blind nil question. Yes plays a blind nil bid; no only refreshes, which turns the
   * hand face up because the answer is now recorded.
   */
  public boolean playBlindNilBid(boolean isBlind) {
	  
	  m_blindBidOptionPassed = 1;
	  
	  if (isBlind) {
		  m_animateMoveInfo = new int[4];
		  m_animateMoveInfo[0] = EMoveBidBlindNil; // Blind Nil Bid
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
  
  /**
   * Only in a pass stage: plays empty blind passes, then empty nil passes, for as long as the
   * engine accepts each, so stages with nothing to pass move on.
   */
  public void playOutAllNullPassMoves() {

	 if (isPassMove()) {
		 
		 mMoveData[0] = EMoveBlindPass;
		 mMoveData[1] = 0;
		 mMoveData[2] = 0;
		 while (eng_isMoveLegal(mMoveData)) {
		     eng_playUserMove(mMoveData);
		 }
		 
		 mMoveData[0] = EMoveNilPass;
		 while (eng_isMoveLegal(mMoveData)) {
		     eng_playUserMove(mMoveData);
		 }

	  }
  }
  

  /**
   * Sends the local player's selected pass cards. With too few selected it returns at once;
   * otherwise they fly face down to square 202 and gameSpecificGetNextAnimation plays the move
   * afterwards. Returns true either way.
   */
  public boolean playPassMove() {
	  
	  int gameStage = eng_getGameStage();
	  if ((this.isPassMove())&&(isHumanMove()))
	  {

		  // Goes on only when slot 0 is set for a one-card pass or both slots for a two-card pass;
		  // any other case, including no passing, returns.
		  if ((mPassCardSelections[0]==-1)||(getNumCardsToPass()!=1))
		    if ((mPassCardSelections[0]==-1)||(mPassCardSelections[1]==-1)||
		    	(getNumCardsToPass()!=2)) return (true);  // Not enough cards selected
	    
		// Element 3 stays 0, which routes this move to the passed-cards stage of
		// gameSpecificGetNextAnimation.
		m_animateMoveInfo = new int[5];
		if (gameStage==EStagePassBlind) {
			m_animateMoveInfo[0] = EMoveBlindPass;	
		} else {
			if (gameStage==EStagePassNil) {
				m_animateMoveInfo[0] = EMoveNilPass;
		    } else {
		    	m_animateMoveInfo[0] = EMovePartnerPass;	
		    }
		}
		// Selections are slot indices, turned into card ids here.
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
	
	    m_animateMoveType = ANIMATION_TYPE_STANDARD;
	    setupAnimation_Multi((m_fastAnimation)?15:30,10);
	    
	    this.mActivityHandler.sendMessage(this.mActivityHandler.obtainMessage(MESSAGE_SPADES_SWISH_SFX));
	    
	    updateUndoAndMenuButtons(false);
	    
	    // Left false so the next animation step plays the move and closes up the hand.
	    m_animateHandResetDone = false;
	    
	  }
    
	return (true);
	
  }
  
  /**
   * Refreshes after an animation unless the move type is ANIMATION_TYPE_PART_JUMP_UI.
   */
  @Override
  public void postAnimationRefreshBoardState(boolean refresh) {
	  
	  if (m_animateMoveType!=ANIMATION_TYPE_PART_JUMP_UI) {
		refreshBoardState(refresh);
	  }
	  
  }

/**
 * Answers the nil-or-10-for-200 question: true bids 10-for-200 with value 10 and false bids nil;
 * legality is left to the engine.
 */
public boolean playResponseTo10for200(boolean isBlind) {
	  	  
	m_animateMoveInfo = new int[4];
	if (isBlind) {
	  m_animateMoveInfo[0] = EMoveBid10for200;
	  m_animateMoveInfo[1] = 0; // Bid for Self
	  m_animateMoveInfo[2] = 10; 
	} else {
	  m_animateMoveInfo[0] = EMoveBid; // NIL Bid
	  m_animateMoveInfo[1] = 0; // Bid for Self
	  m_animateMoveInfo[2] = 0; 
	}
	
	if (this.gameSpecificMakeMove(false))
	  this.mActivityHandler.sendMessage
      (this.mActivityHandler.obtainMessage(0));
	
	return(true);
  
}
		
		/**
		 * Sizes and places every card square whenever the view size changes. Card height starts at
		 * height / 4.5 with the width 0.72 of it. Table squares 100 to 103 surround the centre,
		 * and squares 200 to 203 sit just past the view edges, so cards travel to and from
		 * off-screen.
		 */
		@Override
		public void postRefreshGridPositionsSpecific(int containerWidth, int containerHeight)
		{
			int middle;
			
			GridSquareBase spSq = getSquare(0);
			
			int n, i;
			
			// If a 13-card fan would overlap by more than card width / 3.5, sizes come from the
			// width instead. For a 480 × 800 view, 177 × 127 cards give (480 - 127) / 12 = 29 <
			// 36, so the width becomes 480 / 4.2 = 114 and the height 114 / 0.72 = 158.
			m_cardSizeY = (short)(mControlHeight / 4.5f);
			m_cardSizeX = (short)(m_cardSizeY * 0.72f);
			
			// is the spread between the hand cards too low?
			if( (mControlWidth-m_cardSizeX) / 12 < m_cardSizeX / 3.5f)
			{
				// Change based on control width instead:
				m_cardSizeX = (short)(mControlWidth / 4.2f);
				m_cardSizeY = (short)(m_cardSizeX / 0.72f);
			}
			
			// Demos use height / 4 and skip the width test.
			if(isDemo())
			{
				m_cardSizeY = (short)(mControlHeight / 4.0f);
				m_cardSizeX = (short)(m_cardSizeY * 0.72f);
			}
			
			
			m_shadowShift = (short)(m_cardSizeX / 10);

			// Face image inset: 98 / 108 of the width and 136 / 150 of the height, centred by the
			// shifts.
			short extraSizeX = (short)(m_cardSizeX * 98 / 108);
			short extraSizeY = (short)(m_cardSizeY * 136 / 150);
			short eShiftX = (short)((m_cardSizeX - extraSizeX) /2);
			short eShiftY = (short)((m_cardSizeY - extraSizeY) /2);


			// Overlay sized 124 / 108 and 166 / 150 of the card, so its shifts are negative and it
			// reaches past each side.
			short customSizeX = (short)(m_cardSizeX * 124 / 108);
			short customSizeY = (short)(m_cardSizeY * 166 / 150);
			short cShiftX = (short)((m_cardSizeX - customSizeX) /2);
			short cShiftY = (short)((m_cardSizeY - customSizeY) /2);			
			
			m_selectedCardJump = (short)(m_cardSizeY / 3);
						
			// Only squares 0 to 14 are bound to hand slots.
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
				
				// Small gap, card width / 40, between the side cards and the centre column.
				middle = m_cardSizeX / 40;

				// Square 100 moves down half a card and 102 up; 101 and 103 move left and right by
				// half a card plus the gap.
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
				
				if( n == 100)
				{
					// Gap between the bottom of square 100 and a hand resting on the bottom edge;
					// a quarter of it lifts the hand in getHandPositions.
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
								
				// Edge squares: 200 moves down by half the height plus half a card, so its top
				// lands at the bottom edge; 201, 202 and 203 likewise leave by the left, top and
				// right.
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
		
		/**
		 * Redefines the grid and, when build is true, lays it out again and refreshes the board
		 * for the current engine position.
		 */
		public boolean reInitViewMidGame(boolean loadNew, boolean build)
		{
			defineGrid(basicBoardIDs, basicBoardEstateX, basicBoardEstateY);
			
			if(build)
			{
				refreshGridPositions(mControlWidth, mControlHeight);    		
		  		refreshBoardState(false);
			}
			
			return true;
		}
		
		/**
		 * Rebuilds the whole board from the engine: legal-move count, table cards and winning
		 * overlay, the hand fan with legal-move greying and raised selections, and the bid, blind
		 * nil, 10-for-200 and pass widgets, then the buttons and player indicators. It is the one
		 * place that makes the view match the engine, so it runs after moves, undos and layout
		 * changes.
		 */
		@Override
		public void refreshBoardState(boolean animate)
		{
			int i, n, m;
			
			clearGridSquareTempData();

			
			int gStage = eng_getGameStage();
			
			// No legal moves are generated once the game is over.
			if(gStage == EStageGameOver)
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
			// The shadow bitmap index is found by loading the image into square 102, reading the
			// id and clearing it; the table loop below reloads square 102.
			mShadowImage = getSquare(102).floaterImageID;
			loadFloaterImage(102, -1, (short) -1, Bitmap.Config.ARGB_8888); // remove
			
			int cardImages [] = cards[m_pieceType];
			
			// Hand Indicators:
			eng_getCurrentPlayer();
			// The fan comes from the sorted hand, so slot n holds the n-th card in display order.
			int [] handCards = getOrderedHand(0);
			
			getHandPositions(handCards);
			
			int tableCards [] = eng_getTableCards();
			
			int topCard = eng_getTopCard();

					
			// Show cards on the table:
			for(i=0; i<4; i++)
			{
				m = i + 100;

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
					
					// With the option on, the table card equal to eng_getTopCard gets the winning
					// overlay.
					if( m_showWinningCard )
						if(topCard == tableCards[i] )
							loadCustomImage(m, R.drawable.winning_overlay, Bitmap.Config.ARGB_8888);
				}
			}
			

			// All three input layouts are hidden, then at most one is shown below.
			if(m_blindNilLayout != null)
			{
				m_blindNilLayout.setVisibility(View.INVISIBLE);
				
				m_bidLayout.setVisibility(View.INVISIBLE);
				
				m_passLayout.setVisibility(View.INVISIBLE);
			}
			
			getNumCardsToPass();
			
			if(gStage >= EStageBidding)
			{
				if(m_playTo1 != null)
				{
					// Below 100 the rule counts hands, for example "(Hand 3 of 10)"; from 100 on
					// it counts points.
					if(m_rulesPlayTo < 100)
						m_playTo1.setText("(Hand "+ String.valueOf(eng_getHandsPlayed()+ 1) + " of "+ String.valueOf(m_rulesPlayTo)+")");
					else
						m_playTo1.setText("(First to "+ String.valueOf(m_rulesPlayTo)+" Pts)");
					
					m_playTo2.setText(m_playTo1.getText());
				}
				
				
				
				if(m_voidArray != null)
				{
					for( i = 1; i < 4; i++)
					{
						if(m_voidArray[i] != null)
						{
							// Void bits follow the suit order: 1 hearts, 2 diamonds, 4 clubs, 8
							// spades.
							int voids = eng_getVoids(i);
							
							m_voidArray[i].findViewById(R.id.hearts).setVisibility((voids & 1) > 0 ? View.VISIBLE : View.INVISIBLE);
							
							m_voidArray[i].findViewById(R.id.clubs).setVisibility((voids & 4) > 0 ? View.VISIBLE : View.INVISIBLE);
							m_voidArray[i].findViewById(R.id.diamonds).setVisibility((voids & 2) > 0 ? View.VISIBLE : View.INVISIBLE);
							m_voidArray[i].findViewById(R.id.spades).setVisibility((voids& 8) > 0 ? View.VISIBLE : View.INVISIBLE);
						}
					}
									
				}
				
				
				if(gStage == EStageBidding)
				{
					// K_10for200_NilOr10for200Only reuses the blind nil layout with the 10-for-200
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
							if((eng_getGameStage() == EStageBidding)&&(isHumanMove()))
							{
								m_bidLayout.setVisibility(View.VISIBLE);
								
								// Every bid button starts at alpha 128, and the nil button drops
								// to 32 when nil bids are off.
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
								
								
								// Plain images are restored first, then the bid value that earns
								// 10-for-200 gets its starred image.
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
					// The pass button shows only once enough cards are selected.
					if( (isPassMove()) && isHumanMove() )
					{
						m_passLayout.setVisibility(View.VISIBLE);
						
						// Turn the button on:
						if( (mPassCardSelections[0] != -1)&&(getNumCardsToPass() == 1))
						{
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
				
				// All 15 squares are placed; slots past the hand get x 0 and are cleared below.
				for(n=0;n<15;n++)
				{
					
					GridSquareBase sqr = getSquare(n);
					
					sqr.posX = m_cardPositionsX[n];
					sqr.posY = m_cardPositionY;
					
					// Override up selected:
					if(isHumanMove())
					{
						if(isPassMove())
						{
							// In a pass stage an unselected card rises only when highlighted, and
							// a selected card stays raised unless highlighted, so tapping a
							// selected card previews its removal.
							if(!((mPassCardSelections[0] == n)||(mPassCardSelections[1] == n)))
								sqr.posY = (short) (mHighlightedID == n ? (sqr.posY - m_selectedCardJump) : sqr.posY);	
							else
								sqr.posY = (short) (mHighlightedID != n ? (sqr.posY - m_selectedCardJump) : sqr.posY);	
						}
						else
							sqr.posY = (short) (mHighlightedID == n ? (sqr.posY - m_selectedCardJump) : sqr.posY);	
					}
					
					
					// Empty slot: every image is cleared.
					if(handCards[n] < 0)
					{
						loadFloaterImage(n, -1, (short) -1, Bitmap.Config.ARGB_4444);
						loadExtraImage(n, -1, Bitmap.Config.RGB_565);	
						loadHighlightImage(n, -1);
					}
					else if( (blindNilAvailable !=1 ) || (m_blindBidOptionPassed != 0) ||
							(eng_getGameStage() != EStageBidding) || isDemo() )
					{
						// Face-up branch, taken unless the blind nil question is pending in a
						// non-demo bidding stage; in that case the hand stays face down.
						draw = 1;
						
						// Grey out the cards that cannot be played:
						if( (m_showLegalMoves) && (eng_getGameStage() == EStageTrickPlay) && (isHumanMove()) )
						{
							// With legal-move display on during the local player's trick turn,
							// cards missing from the legal list get the card_overlay highlight.
							draw = 0;
							
							for(i=0;i<m_currentLegalMoveCount;i++)
							{
								mMoveData = eng_getMoveData(i);
								if( (mMoveData[0] == EMoveTrickPlay) && (mMoveData[1] == handCards[n]) )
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

		
		/**
		 * Jumps the engine to a history position and redraws.
		 */
		public void repositionGameInReview(int value)
		{

			eng_jumpToGivenMove(value);
			
			refreshBoardState(false);	

		}

		
		public void resetAfterHint()
		{
			mHighlightedID = -1;
			mPieceSelected = false;
			refreshBoardState(false);
		}

	
	/**
	 * Returns the hand square under a point, or null. With poInRoom false and a card highlighted,
	 * a tap within that card's visible strip, up to the next slot's left edge and widened by width
	 * / 40 on each side, returns it first. Otherwise slots are scanned from 14 down, so where
	 * cards overlap the later slot wins, and the vertical test uses the unraised row.
	 * m_selectionPctX and m_selectionPctY receive the tap's position inside the card in percent.
	 */
	public GridSquareBase selectCard(short xPos, short yPos, boolean poInRoom) {
int selectedPieceID = -1;
GridSquareBase	returnSquare = null;

		// special case: a click just around the highlighted card in the fan still selects it

		if ((mHighlightedID != -1) && (poInRoom == false)) {
			if ((yPos >= this.m_cardPositionY) && (yPos < (this.m_cardPositionY + this.m_cardSizeY))) {
				int leftEdge = m_cardShortcuts[mHighlightedID].posX;
				int rightEdge = m_cardShortcuts[mHighlightedID].posX + m_cardShortcuts[mHighlightedID].sizeX;
				if (mHighlightedID < 14) {
					rightEdge = m_cardShortcuts[mHighlightedID + 1].posX;
				}
				// At width 800 the strip grows by 20 pixels on each side.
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

		for (int loop = 14; loop >= 0; loop--) {
			if (m_cardShortcuts[loop].floaterTypeID != -1) {
				if ((xPos >= m_cardShortcuts[loop].posX) && (xPos < (m_cardShortcuts[loop].posX + m_cardShortcuts[loop].sizeX))) {
					if ((yPos >= this.m_cardPositionY) && (yPos < (this.m_cardPositionY + this.m_cardSizeY))) {
						// found the one selected
						selectedPieceID = loop;
						returnSquare = m_cardShortcuts[selectedPieceID];
						int relX = xPos - m_cardShortcuts[selectedPieceID].posX;

						int relY = yPos - m_cardShortcuts[selectedPieceID].posY;
						m_selectionPctX = (short)((relX *100) / m_cardShortcuts[selectedPieceID].sizeX);
						m_selectionPctY = (short)((relY *100) / m_cardShortcuts[selectedPieceID].sizeY);
						
						break;
					}
				}
			}
		}
		
		return returnSquare;
	}

	/**
	 * Handles a tap. With a finished trick and tap-to-clear on, the trick is resolved and flown to
	 * the winner. On the local player's card or pass turn it selects the tapped card, or with
	 * tap-to-play plays the highlighted card when the tap misses the hand. Returns true after a
	 * selection refresh and false when nothing changed or a play or warning started.
	 */
	@Override
	public boolean selectPieceFromPointer(short x, short y) {
		
		if ((isGameOver() == false ) && (this.m_boardLocked == false) && (m_inactiveBoard == false) && (m_aiThinking == false)) {
			// stop any running hint search first
			if (isHintThinkingInProgress()) {
				abandonAISearch();
			}
				
			int gameStage = eng_getGameStage();
			boolean humanMove = this.isHumanMove();
			
			if ((gameStage == EStageResolveTrickScore) && (m_tapToClearTrick)) {
				// need to move the completed trick away
				m_animateMoveInfo = eng_getMoveData(0);
				// The first legal move is taken as the trick resolution and played before the
				// animation.
				eng_playUserMove(m_animateMoveInfo);
				mEngineLogging4 = "JustPlayed:_" + String.valueOf(m_animateMoveInfo[0]) + "_" + String.valueOf(m_animateMoveInfo[1]) + "_" + String.valueOf(m_animateMoveInfo[2]) + "_" + String.valueOf(m_animateMoveInfo[3]);
				int lastWon = eng_getLastWinner();
				clearAllDraggingAndAnimation();
				
				// Cards fly to the winner's edge square 200 + seat.
				int target = 200 + lastWon;
				setBeingAnimated_FromTo(100, target);
				setBeingAnimated_FromTo(101, target);
				setBeingAnimated_FromTo(102, target);
				setBeingAnimated_FromTo(103, target);
				m_animateMoveType = ANIMATION_TYPE_STANDARD;
				setupAnimation_Multi((m_fastAnimation) ? 12 : 20, 15);
				
				for (int loop = 0; loop < 4; loop++) {
					loadCustomImage(loop + 100, -1, Bitmap.Config.RGB_565);
				}

				updateUndoAndMenuButtons(false);
				mActivityHandler.sendMessage(mActivityHandler.obtainMessage(MESSAGE_SPADES_PIECE_SFX));
				
			} else {
				if (((gameStage == EStageTrickPlay) || (isPassMove())) && (humanMove)) {
					mPieceSelected = true;
	
					// poInRoom true turns off the strip tolerance, so only a direct hit counts.
					GridSquareBase cardSquare = selectCard(x, y, true);
	
					if (cardSquare != null) {
						// clicked on the fan of cards
						mHighlightedID = cardSquare.id;
					} else if ((mHighlightedID != -1) && (m_tapToPlay) && (gameStage == EStageTrickPlay)) {
						// tapping away from the fan plays the highlighted card
						GridSquareBase moveSquare = m_cardShortcuts[mHighlightedID];
					
						m_currentLegalMoveCount = eng_generateLegalMoves();
					
						for (int loop = 0; loop < m_currentLegalMoveCount; loop++) {
							m_animateMoveInfo = eng_getMoveData(loop);		
							if ((m_animateMoveInfo[0] == EMoveTrickPlay) && (m_animateMoveInfo[1] == moveSquare.floaterTypeID)) {
								setupCardMoveAnim(false, mHighlightedID, 100);
								return false;
							}
						}
						
						// the card cannot be played - work out why
						mMoveData = eng_getMoveFromHistory(eng_getCurrentMoveInHistory() - 1);
						// Same illegal-move classification as gameSpecificFinishDrag.
						mIllegalMoveType = 0;
						if ((eng_getSpadesBroken() == 0) && (moveSquare.floaterTypeID / 16 == K_Spades) && (mMoveData[0] != EMoveTrickPlay)) {
							// spades not yet broken
							mIllegalMoveType = 1;
						} else if ((m_rulesLeadClubs ==1 ) && (mMoveData[0] < EMoveTrickPlay)) {
							// lead clubs rule
							mIllegalMoveType = 2;
						} 
						mActivityHandler.sendMessage(mActivityHandler.obtainMessage(MESSAGE_SPADES_ILLEGAL_MOVE));
						mHighlightedID = -1;
						refreshBoardState(false);
						return false;
					} else {
						// A tap that misses the hand otherwise clears the highlight.
						mHighlightedID = -1;
					}
	
					refreshBoardState(false);
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Undo in steps: a pending pass selection or highlight is cancelled first, then an answered
	 * blind nil question is reopened, and only then are engine moves rewound. Does nothing while
	 * viewAccessMode is set or history is empty.
	 */
	public void rewindSingleMove(boolean poAllowCancelDecision) {
		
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
		
		// When allowed, the highlight is dropped before rewinding.
		if (poAllowCancelDecision) {
			mHighlightedID = -1;
		}
		
		
		// Reopening the blind nil question changes no engine state; speech is then read and
		// dropped as after a rewind.
		if ((eng_getGameStage() == EStageBidding) && (eng_blindnilLegal(0) == 1) && (m_blindBidOptionPassed == 1) && (m_blindNilLayout != null) && (isHumanMove())) {
			m_blindBidOptionPassed = 0;
			refreshBoardState(false);
			eng_speechGetSpeech(0);
			eng_speechGetSpeech(1);
			eng_speechGetSpeech(2);
			eng_speechGetSpeech(3);
			eng_speechGetTeamSpeech(0);
			eng_speechGetTeamSpeech(1);
			
			return;
		}
		
		eng_getCurrentMoveInHistory();
		// Rewinds at least one move and keeps going while the position belongs to the AI, so undo
		// lands on the local player's turn or the start of history; a deal also counts as AI and
		// is passed over. Setting m_abandonSearch on each step discards a search result that
		// arrives late.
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
		
        // Speech produced by the rewound moves is read and dropped.
        eng_speechGetSpeech(0);
        eng_speechGetSpeech(1);
        eng_speechGetSpeech(2);
        eng_speechGetSpeech(3);
        eng_speechGetTeamSpeech(0);
        eng_speechGetTeamSpeech(1);
        refreshBoardState(false);

		}
	}
	
	/**
	 * Moves every animated square to the given shift and rotation and invalidates the union of
	 * their old and new bounds, widened by the shadow. With bigger, each box becomes a square of
	 * the larger side × 10 / 7 centred on the card, so 110 × 149 becomes 212 × 212.
	 */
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
				// Bounds are taken before and after applying the shift so both positions get
				// redrawn.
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

// View.invalidate takes left, top, right and bottom.
invalidate(minX, minY, maxX, maxY);
	}

	/**
	 * Single-piece version: when an animated piece moves or grows, it invalidates the old and new
	 * bounds, widened by the shadow but not enlarged, and resets the piece's rotation.
	 */
	@Override
	public void setDragShift_Single(GridSquareBase pickedPiece, int xShift, int yShift, boolean bigger) {

		// we can ONLY be dealing with a single piece
		
		if (pickedPiece.beingAnimated) {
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

	/**
	 * Empty body; nothing is stored.
	 */
	public void setTextView(TextView textView2) {
	}

	/**
	 * Starts a game in the engine from the seed and dealer with the stored rules, always without
	 * passing in demos, and clears hint and selection state.
	 */
	public void setUpNewGame(int seed, int dealer) {

		
		eng_initNewGame(seed, m_rulesPlayTo, m_rulesTenBagPenalty, m_rulesOvertrickPts, m_rulesLeadClubs, m_rulesBlindNilGap, (isDemo()) ? 0 : m_rulesPassing, m_rulesNilScore, m_jokers, m_proMode, m_aggressive, dealer, m_rulesBreakSpades, m_rules10for200rule, m_rules10for200bids, m_rules10for200success, m_rules10for200failure, m_rulesNilAllowed);
        m_hintSquare1 = -1;
        m_hintSquare2 = -1;		
		mHighlightedID = -1;
		mPieceSelected = false;
		m_selectorX = 4;
		m_selectorY = 4;
	}
	
	/**
	 * Stores the rules and seats for a new match and starts its first game. Any humanPlayerID
	 * other than -1 makes seat 0 human and the rest CPU, and -1 makes all four CPU.
	 */
	public void setUpNewMatch(int humanPlayerID, int[] aiStrength, int[] aiStyle, int[] aiMode, int playTo, int tenBagPenalty, int overtrickPts, int leadClubs, int blindNilGap, int passing, int nilScore, int jokers, int breakSpades, int rules10for200, int rules10for200bids, int rules10for200success, int rules10for200failure, int nilAllowed) {
	
		if (humanPlayerID == -1) {
			// AI vs AI
			m_playerType[0] = PLAYER_CPU;  // all AI
			m_playerType[1] = PLAYER_CPU;
			m_playerType[2] = PLAYER_CPU;
			m_playerType[3] = PLAYER_CPU;
		} else {
			m_playerType[0] = PLAYER_HUMAN;  // player 1 human
			m_playerType[1] = PLAYER_CPU;  // player 2 AI
			m_playerType[2] = PLAYER_CPU;  // player 3 AI
			m_playerType[3] = PLAYER_CPU;  // player 4 AI
		}
		
		// The caller's arrays become this view's arrays, so later changes by the caller show here.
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

		// Seed from the uptime clock, cast to int.
		m_seed = (int) SystemClock.elapsedRealtime();
		this.m_jokers = jokers;
		// Dealer -1 goes to the engine and is what SaveCurrentGame writes unless a restore set
		// another value.
		m_dealer = -1;
		setUpNewGame(m_seed, -1);
	}
	
	
	/**
	 * Animates one card from startPos to target, rotating cards that start on an edge square so
	 * they turn from that side; isHint marks the move as a hint. Table squares are drawn last so
	 * they cover the hand while moving.
	 */
	public void setupCardMoveAnim(boolean isHint, int startPos, int target) {
		
		clearAllDraggingAndAnimation();
		m_animateHandResetDone = false;
		m_animateMoveType = ANIMATION_TYPE_STANDARD;
		if (isHint) {
			m_animateMoveType = ANIMATION_TYPE_HINT;
		}
		
		m_tableShortcuts[0].forceRenderLast = true;
		m_tableShortcuts[1].forceRenderLast = true;
		m_tableShortcuts[2].forceRenderLast = true;
		m_tableShortcuts[3].forceRenderLast = true;
			
		float startRotation = 0;
		float endRotation = 0;
		
		// 200 starts upright, 201 at 90 and 202 at 180; 203 goes from 270 to 360, a quarter turn
		// like 201, instead of turning back to 0.
		if (startPos == 200) {
			startRotation = 0;
		} else if (startPos == 201) { 
			startRotation = 90;
		} else if (startPos == 202) {
			startRotation = 180;
		} else if (startPos == 203) {
			startRotation = 270;
			endRotation = 360;
		}
		
		// 12 frames when fast, else 20.
		setupAnimation_Auto(startPos, target, startRotation, endRotation, (m_fastAnimation) ? 12 : 20, 15);
		
		updateUndoAndMenuButtons(false);
		mActivityHandler.sendMessage(mActivityHandler.obtainMessage(MESSAGE_SPADES_SWISH_SFX));

		
	}	
	
	
	// dummy card animation represents the push of several cards
	public void setupSubDealDummyAnimation(int cardCount) {
		
		// Animates square 200 onto itself for cardCount frames, giving a timed pause before the
		// deal is revealed.
		setBeingAnimated_FromTo(200, 200);
		m_animateMoveType = ANIMATION_TYPE_STANDARD;
		setupAnimation_Multi(cardCount, 15);
	}
	
	/**
	 * Begins the shown deal: blocks input through viewAccessMode, hides the bid, blind nil and
	 * pass layouts, and starts the shuffle pause; gameSpecificGetNextAnimation plays the deal move
	 * afterwards.
	 */
	public void startDealAnimation(boolean fullShuffle) {
		
		viewAccessMode = 1;
		clearAllDraggingAndAnimation();
		// Both flags are cleared so the reveal stage runs once for this deal.
		this.m_AnimDealShuffleDone = false;
		this.m_AnimDealCardRevealDone = false;
		mActivityHandler.sendMessage(mActivityHandler.obtainMessage(MESSAGE_EUCHRE_SHUFFLE_SFX));

		updatePlayerIndicators(false);

		if (m_blindNilLayout != null) {
			m_blindNilLayout.setVisibility(View.INVISIBLE);
			m_bidLayout.setVisibility(View.INVISIBLE);
			m_passLayout.setVisibility(View.INVISIBLE);
		}
		
		// fullShuffle runs the 20-frame shuffle; otherwise a single frame.
		setupSubDealDummyAnimation((fullShuffle) ? 20: 1);
	}


	public void unlockBoard() {
		m_boardLocked = false;
	}
	
	/*
	 * Refreshes the player indicators, bid and trick labels and score text, sets the enabled
	 * state and alpha of the undo, menu and speed-up buttons, and checks for a win, loss or
	 * draw against the AI.
	 */
	public void updatePlayerIndicators(boolean resetText)
	{
		// The current player is read first for the name colours.
		int currentPlayer = eng_getCurrentPlayer();
		if (m_bids == null)
			return;
			
		if (resetText)
		{
			
			// The current seat's name is white, the others grey.
			for (int n = 0; n < 4; n++)
			{
				if (m_names[n]!= null)
				{
					if (currentPlayer == n)
					{	
						m_names[n].setTextColor(Color.rgb(255, 255, 255));  //white
					}
					else
					{
						m_names[n].setTextColor(Color.rgb(180, 180, 180));  //grey 
					}
				}
			}
		}
		

	    mScoreData = eng_getScoreData();
		
		for (int n = 0; n < 4; n++)
		{	
			if (mScoreData[n] >= 0 && eng_getGameStage() > EStageShuffleAndDealHand)
			{
				m_bids[n].setVisibility(android.view.View.VISIBLE);
				
				
				// Bid labels decode the stored value: above 150 is 10-for-200, 51 to 149 blind
				// nil, any multiple of 50 including 0 nil, and other positive values the number.
				// 100 shows "Bid: B.Nil" and 4 shows "Bid: 4".
				if (mScoreData[n] > 150)
					m_bids[n].setText("10for200");
				else
				if (mScoreData[n] > 50 && mScoreData[n] < 150)
					m_bids[n].setText("Bid: B.Nil");
				else
				if (mScoreData[n] % 50 == 0)
					m_bids[n].setText("Bid: Nil");
				else
				if (mScoreData[n] > 0)
					m_bids[n].setText("Bid: " + String.valueOf(mScoreData[n]));
				else
					m_bids[n].setText(" ");
			}
			else
			{
				m_bids[n].setVisibility(android.view.View.INVISIBLE);
			}
		}
				
		for (int n = 0; n < 4; n++)
		{
			// Trick counts show only from trick play on and only when resetText is true.
			if (eng_getGameStage() >= EStageTrickPlay && resetText)
			{
				m_tricks[n].setVisibility(android.view.View.VISIBLE);
				m_tricks[n].setText("Won: " + String.valueOf(mScoreData[4 + n]));
			}
			else
			{
				m_tricks[n].setVisibility(android.view.View.INVISIBLE);
			}
		}	
		
		if (eng_getGameStage() == EStageBidding)
		{
			// Stars show on seats 1 to 3 only during bidding.
			for (int n = 1; n < 4; n++)
				m_stars[n].setVisibility(android.view.View.VISIBLE);
		}
		else
		{
			for (int n = 1; n < 4; n++)
				m_stars[n].setVisibility(android.view.View.INVISIBLE);
		}
		
		
		{  //score
			
			
			m_playerLayouts[0].setVisibility(android.view.View.VISIBLE);
			// Seat 0's panel stays hidden until it has a bid, and during deals.
			if (mScoreData[0] < 0  || eng_getGameStage() == EStageShuffleAndDealHand)
				m_playerLayouts[0].setVisibility(android.view.View.INVISIBLE);

			// With a bag penalty the second figure, index 10 or 11, follows a slash.
			if (m_rulesTenBagPenalty == 0)
			{
				m_scores[0].setText("Our\nScore\n" + String.valueOf(mScoreData[8]));
				m_scores[1].setText("Their\nScore\n" + String.valueOf(mScoreData[9]));
			}
			else
			{
				m_scores[0].setText("Our\nScore\n" + String.valueOf(mScoreData[8]) + "/" + String.valueOf(mScoreData[10]));
				m_scores[1].setText("Their\nScore\n" + String.valueOf(mScoreData[9]) + "/" + String.valueOf(mScoreData[11]));
			}
		}
		
	}
	
	public void updateScoresAndStats()
	{
		if (isGameOver()== false)
			return;
	}
	
	/**
	 * Fades the undo, menu and speed-up buttons to 0.6 alpha when unavailable, using zero-duration
	 * fill-after alpha animations. The undo button's enabled state is not changed here; menu and
	 * speed-up are also enabled or disabled, the menu always enabled when mIsBeta is set. Speed-up
	 * is hidden before trick play.
	 */
	public void updateUndoAndMenuButtons(boolean forceUndoEnable)
	{
        if (m_undoButton != null)
        {
		    // forceUndoEnable overrides the history check, but the check still runs and updates
		    // m_atStartOfHand.
		    boolean enabledButton = getUndoButtonEnabled();
		    if (forceUndoEnable)
		    	enabledButton = true;
		    
		    float Alpha1;
		    float Alpha2;
		    if (enabledButton == true)
		    {
			    Alpha1 = 1.0F;  //opaque
			    Alpha2 = 1.0F;
		    }
		    else
		    {	
			    Alpha1 = 0.6F;  //translucent
			    Alpha2 = 0.6F;
		    }

		    Animation anim = new AlphaAnimation(Alpha1, Alpha2);
			anim.setDuration(0);  // duration
			anim.setStartOffset(0);  //make it instanteneous
			anim.setFillAfter(true); // Keep after the animation finishes
			anim.setFillBefore(false);
			m_undoButton.startAnimation(anim);
        }
        
        if (m_menuButton != null)
		{
			
	    	boolean enabledButton = IsGameInterruptibleNow() && isHumanMove();
			if (mIsBeta)
				enabledButton = true;
	    	m_menuButton.setEnabled(enabledButton);
	    	
	    	float Alpha1;
		    float Alpha2;
		    if (enabledButton  == true)
		    {
			    Alpha1 = 1.0F;  //opaque
			    Alpha2 = 1.0F;
		    }
		    else
		    {	
			    Alpha1 = 0.6F;  //translucent
			    Alpha2 = 0.6F;
		    }
		    
	    	Animation anim = new AlphaAnimation(Alpha1, Alpha2);
			anim.setDuration(0);  // duration
			anim.setStartOffset(0);  //make it instanteneous
			anim.setFillAfter(true); // Keep after the animation finishes
			anim.setFillBefore(false);
			m_menuButton.startAnimation(anim);
	    	
		}
        
        if (m_speedUpButton != null)
		{
        	int gameStage = eng_getGameStage();
        	if (gameStage < EStageTrickPlay)
        	{
        		m_speedUpButton.setAnimation(null);
        		m_speedUpButton.setVisibility(android.view.View.INVISIBLE);
        	}
        	else
			{
        		boolean enabledButton = IsGameInterruptibleNow() && isHumanMove() && gameStage >= EStageTrickPlay;

		    	m_speedUpButton.setEnabled(enabledButton);
		    	
		    	float Alpha1;
			    float Alpha2;
			    if (enabledButton == true)
			    {
				    Alpha1 = 1.0F;  //opaque
				    Alpha2 = 1.0F;
			    }
			    else
			    {	
				    Alpha1 = 0.6F;  //translucent same as undo
				    Alpha2 = 0.6F;
			    }

			    Animation anim = new AlphaAnimation(Alpha1, Alpha2);
				anim.setDuration(0);  // duration
				anim.setStartOffset(0);  //make it instanteneous
				anim.setFillAfter(true); // Keep after the animation finishes
				anim.setFillBefore(false);
				m_speedUpButton.startAnimation(anim);
			}
		}
	}
	
	/**
	 * True in a single-player game when seat 0 is human and the engine reports EGameOppWin.
	 */
	public boolean userLostVsAI()
	{
		if (isSinglePlayerGame())
		{
			int result = eng_testGameState();
			
			if (m_playerType[0] == PLAYER_HUMAN && result == EGameOppWin)
				return true;
		}
		return false;
	}
	
	/**
	 * True in a single-player game when seat 0 is human and the engine reports EGameHomeWin.
	 */
	public boolean userWonVsAI()
	{
		if (isSinglePlayerGame())
		{
			int result = eng_testGameState();
			
			if (m_playerType[0] == PLAYER_HUMAN && result == EGameHomeWin)
				return true;
		}
		return false;
	}
	
	/**
	 * Draw in a single-player game; the seat type is not checked.
	 */
	public boolean userDrawVsAI()
	{
		if (isSinglePlayerGame())
		{
			int result = eng_testGameState();
			
			if (result == EGameDraw)
				return true;
		}
		return false;
	}
}
