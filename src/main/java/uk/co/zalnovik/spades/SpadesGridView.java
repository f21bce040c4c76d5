package uk.co.zalnovik.spades;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.zalnovik.fireballUI.GridBaseView3;
import uk.co.zalnovik.fireballUI.GridSquareBase;

public class SpadesGridView extends GridBaseView3 {

	/**
	 * This is one past the last suit value (K_Spades = 3), so it can mark no trumps without
	 * clashing with a real suit.
	 */
	public final static int K_NoTrumps	= 4;
	
	public final static int K_NoCard	= 0;
	/**
	 * Ranks run 1 to 14. Both 1 and 14 map to "A" in KcardNum and to the same ace image in each
	 * card table, so either value shows as an ace.
	 */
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
	public final static int K_Hearts 	= 0;
	public final static int K_Diamonds 	= 1;
	public final static int K_Clubs 	= 2;
	public final static int K_Spades 	= 3;
	
	/**
	 * This is a full card value rather than a rank. 31 = K_Diamonds * 16 + 15, which lands on the
	 * joker01 slot of the diamonds block in every card table.
	 */
	public final static int K_RedJoker 	= 31;	 
	/**
	 * K_Joker and K_BlackJoker are both 15 = K_Hearts * 16 + 15, the joker02 slot of the hearts
	 * block. The clubs and spades blocks hold -1 at rank 15.
	 */
	public final static int K_Joker 	= 15;	 
	public final static int K_BlackJoker = 15;	 

	//constants for humans / AI
	public final static int  PLAYER_HUMAN = 0;
	public final static int  PLAYER_CPU = 1;
	
	//constants for game status
	public final static int  EGameInvalid= 1;
	public final static int  EGameContinues= 0;
	/**
	 * EGame02Win equals EGameHomeWin and EGame13Win equals EGameOppWin, so each pair names the
	 * same result and compares equal.
	 */
	public final static int  EGame02Win= 6;
	public final static int  EGame13Win= 7;
	public final static int  EGameDraw= 8;
	public final static int  EGameHomeWin= 6;
	public final static int  EGameOppWin= 7;

	public final static int  EStageNone= 0;
	public final static int  EStageShuffleAndDealHand= 1;
	public final static int  EStageBidding= 2;
	public final static int  EStagePassBlind= 3;
	public final static int  EStagePassBlindBack= 4;
	public final static int  EStageTrickPlay= 5;
	public final static int  EStageResolveTrickScore= 6;
	public final static int  EStageResolveHandScore= 7;
	public final static int  EStageGameOver= 8;

	/**
	 * These are numbered after EStageGameOver rather than next to the other passing stages. A new
	 * stage needs a value not yet taken.
	 */
	public final static int  EStagePassNil= 9;
	public final static int  EStagePassNilBack= 10;
	                                           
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
	public final static int  K_10for200_NotLegal = 0;
	public final static int  K_10for200_OnlyOption = 1;
	public final static int  K_10for200_MustDeclare = 2;
	public final static int  K_10for200_NoNeedToDeclare = 3;
	public final static int  K_10for200_NilOr10for200Only = 4;
	
	public  final static float  AI_SPEED_BASE_TOP_THRESHOLD_FASTER_ = 350.0f;
	/**
	 * Each lower threshold is three quarters of its top one: 350 * 0.75 = 262.5 and 450 * 0.75 =
	 * 337.5.
	 */
	public  final static float  AI_SPEED_BASE_LOWER_THRESHOLD_FASTER_ = 262.5f;
	public  final static float  AI_SPEED_BASE_TOP_THRESHOLD_ = 450.0f;
	public  final static float  AI_SPEED_BASE_LOWER_THRESHOLD_ = 337.5f;
	public  final static float AI_SPEED_PRO_MODE_SCALER = 1.66f;
	public  final static int  AI_SPEED_MINIMUM_LEVEL_DROP_ = 24;
	public static final byte SAVE_VERSION_NUMBER_GAME = 8;
	
	
	public  final static int  AI_SPEED_MAX_LEVEL_REDUCTION_ = 4;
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
	

	 public int m_seed;
	 public byte [] mMoveHistory;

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
	 public short m_selectedCardJump;
	 public short m_cardPositionY;
	 public short m_cardPosYBonusForPaid;
	 
	 private static final int ANIMATION_TYPE_STANDARD = 0;
	 private static final int ANIMATION_TYPE_PART_JUMP_AI = 1;
	 private static final int ANIMATION_TYPE_PART_JUMP_UI = 2;
	 private static final int ANIMATION_TYPE_HINT = 3;
	 private static final int ANIMATION_TYPE_PART_JUMP_HINT = 4;
	
	 //AI move temporary animation
	 public int [] m_animateMoveInfo;
	 public int m_animateMoveType;
	 public boolean m_animateHandResetDone;
	 public int[] mMidThinkMove_Prev;
	 public int[] mMidThinkMove;
	 public long mlastMidThinkUpdateTime;

	public static final int MAX_BOARD_SQUARES = 64;
	public int[] mMoveData = new int[4];
	public int mLastBidMadeBy;
	/**
	 * -1 means no last move square is set, for both fields.
	 */
	public int mLastMoveSquare1 = -1;
	public int mLastMoveSquare2 = -1;
	public int m_hintSquare1;
	public int m_hintSquare2;

	private boolean mIsBeta;
	public int m_currentLegalMoveCount;
	/**
	 * This indexes mPassCardSelections, so only 0 and 1 are in range.
	 */
	public short mPassCardSelectionIndex = 0;
	/**
	 * There are two slots for the cards passed, and mReceivedCards has the same size for the cards
	 * coming back.
	 */
	public short [] mPassCardSelections = new short[2];
	public short [] mReceivedCards = new short[2];

	public boolean mEarlyCommentThisRoundALL =  false;
	/**
	 * One flag per player, next to the single flag that covers all four.
	 */
	public boolean [] mEarlyCommentThisRound = new boolean[ 4];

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
	public int m_blindBidOptionPassed;
	public int mIllegalMoveType = 0;
	/**
	 * -1 means no bid has been chosen yet.
	 */
	public int mChosenBid = -1;
	public boolean mFirstTimeRender = true;
	public int m_selectorX;
	public int m_selectorY;
	public int m_jokers;
	int[] mScoreData = null;
	public int mLevelReduction = 0;
	public int mLevelReduction_Initial = 0;
	public int mLevelAvTime_28 = 0;
	public int mLevelAvTime_26 = 0;
	public int lastUpperThreshold = 0;
	public int lastLowerThreshold = 0;
	public int mLastAIStrengthUsed = -1;
	//for AI
	public int []m_playerType = new int[4];//human or CPU, per player
	/**
	 * These per-player arrays all have four entries, one per seat, like m_playerType.
	 */
	public int []m_AIStrength = new int[4];
	public int []m_AIStyle = new int[4];
	public int []m_AIMode = new int[4];
	public long mStartTime = 0;
	public long mTargetThinkingTime = 0;
	public boolean m_boardLocked = true;
	public int m_dealer;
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

	public long m_lastThinkTime = 1000;
	public boolean m_aiThinking = false;
	public boolean m_aiForceStop = false;
	public boolean m_abandonSearch = false;
	public boolean m_lastMoveWasForDemo = false;
	
	private Thread m_currentAIThread = null; //store a ref

	int [] characterResponses = new int[4];
	float [] characterHappiness = new float[4];	
	public short [] currentPositions = new short[8];
	/**
	 * These are the eight neighbour offsets of a cell in a grid whose rows are 10 apart: +-1
	 * sideways, +-10 straight up or down, and +-9 and +-11 diagonally. currentPositions has one
	 * slot per offset.
	 */
	public final short [] shifts = new short[]{1,11,10, 9,-1,-11, -10, -9};
	
	public boolean m_AnimDealCardRevealDone = false;
	public boolean m_AnimDealShuffleDone = false;
	
	//info from engine
	public String mEngineLogging1 = "_Empty_";
	public String mEngineLogging2 = "_Empty_";
	public String mEngineLogging3 = "_Empty_";
	public String mEngineLogging4 = "_Empty_";

	/**
	 * This is parallel to EVENT_TEXT_RAW: entry i is the priority of event i. Both lists must keep
	 * the same order and length, which is 44 entries with index 0 as "NA".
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
	 * Event names by index. A new event must go in at the same place here and in EVENT_PRIORITY,
	 * or every later priority shifts onto the wrong event.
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
     * Indexed by suit value, K_Hearts through K_Spades.
     */
    public static final String [] Ksuits=
	 {	
	    	"H", "D","C","S",
	  };

    /**
     * Indexed by rank. 0 (K_NoCard) shows "?", 10 shows "T", 1 and 14 both show "A", and 15 and 16
     * show "+".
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
     * cardBacks, cardBackdrops and cards are parallel. The same index picks a matching back,
     * backdrop and face table, with the Christmas set last.
     */
    public static final int [] cardBacks=
	 {
	    	R.drawable.card_back_01, R.drawable.card_back_02, R.drawable.card_back_03, R.drawable.card_back_xmas
	  };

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
     * Each entry is a face table read at suit * 16 + rank, in the same order as cardBacks and
     * cardBackdrops.
     */
    public static final int [][] cards=
	 {
	    	cardImages_1, cardImages_2, cardImages_3, cardImages_xmas
	  };

    /**
     * m_cardPositionsX and m_cardShortcuts are allocated with this same count of 15 in the
     * constructor. They must stay the same length as this value.
     */
    public final short m_maxCards;
    public short m_cardSizeX=0;
    public short m_cardSizeY=0;
    
	public short[] m_cardPositionsX;
	public GridSquareBase[] m_cardShortcuts;
	public GridSquareBase []m_tableShortcuts;//one per player

	/**
	 * 0.72 matches the 72 by 100 cell size in basicBoardEstateX and basicBoardEstateY (72 / 100 =
	 * 0.72).
	 */
	public final float KCardAspectRatio;
	public short m_shadowShift;	
	
	public boolean m_atStartOfHand;
	public boolean m_tapToPlay;
	public boolean m_tapToClearTrick;
    
    public int mShadowImage;

	// cell ids per board row; -1 marks an empty cell
	public final short[][] basicBoardIDs;
	/**
	 * Width per cell, in the same 8 by 9 shape as basicBoardIDs. Every cell is 72 wide.
	 */
	public final short[][] basicBoardEstateX;
	/**
	 * Height per cell. Rows 3 to 5 are 50 high and the rest are 100.
	 */
	public final short[][] basicBoardEstateY;

	/**
	 * The final fields (m_maxCards, KCardAspectRatio and the three board tables) can only be
	 * assigned here. Any new final field must be set in this constructor as well.
	 */
	public SpadesGridView(Context context, AttributeSet set) {
		super(context, set);
		m_maxCards = 15;
		m_cardPositionsX = new short[15];
		m_cardShortcuts = new GridSquareBase[15];
		m_tableShortcuts = new GridSquareBase[4];
		KCardAspectRatio = 0.72f;
		m_shadowShift = 0;
		m_atStartOfHand = false;
		mShadowImage = 0;
		// Rows 0 to 4 form a cross around the empty centre cell. 100 to 103 sit below, left of,
		// above and right of the centre in that order, and 200 to 203 sit one step further out in
		// the same order. Rows 6 and 7 hold the ids 0 to 17 in reading order.
		basicBoardIDs = new short[][]{
				{-1, -1, -1, -1, 202, -1, -1, -1, -1},
				{-1, -1, -1, -1, 102, -1, -1, -1, -1},
				{-1, -1, 201, 101, -1, 103, 203, -1, -1},
				{-1, -1, -1, -1, 100, -1, -1, -1, -1},
				{-1, -1, -1, -1, 200, -1, -1, -1, -1},
				{-1, -1, -1, -1, -1, -1, -1, -1, -1},
				{0, 1, 2, 3, 4, 5, 6, 7, 8},
				{9, 10, 11, 12, 13, 14, 15, 16, 17}};
		basicBoardEstateX = new short[][]{
				{72, 72, 72, 72, 72, 72, 72, 72, 72},
				{72, 72, 72, 72, 72, 72, 72, 72, 72},
				{72, 72, 72, 72, 72, 72, 72, 72, 72},
				{72, 72, 72, 72, 72, 72, 72, 72, 72},
				{72, 72, 72, 72, 72, 72, 72, 72, 72},
				{72, 72, 72, 72, 72, 72, 72, 72, 72},
				{72, 72, 72, 72, 72, 72, 72, 72, 72},
				{72, 72, 72, 72, 72, 72, 72, 72, 72}};
		basicBoardEstateY = new short[][]{
				{100, 100, 100, 100, 100, 100, 100, 100, 100},
				{100, 100, 100, 100, 100, 100, 100, 100, 100},
				{100, 100, 100, 100, 100, 100, 100, 100, 100},
				{50, 50, 50, 50, 50, 50, 50, 50, 50},
				{50, 50, 50, 50, 50, 50, 50, 50, 50},
				{50, 50, 50, 50, 50, 50, 50, 50, 50},
				{100, 100, 100, 100, 100, 100, 100, 100, 100},
				{100, 100, 100, 100, 100, 100, 100, 100, 100}};
	}
	
}
