/*
 * Drives the computer players' faces and speech bubbles at a four-seat table. Seats 1 to 3 get eye
 * and mouth overlays that change on a 200 ms timer, and they speak lines picked from a tagged
 * table of string resources when game events are reported. The constructor builds the shared
 * per-character animation table. initPlayerAnimationsAndBubbles must then run to bind views, build
 * the per-event index into EVENT_TEXT and create playerFaces, before showBubble, updateHappiness
 * or the timer are used. updateHappiness sets a seat's mood and updateMouth turns it into a mouth
 * frame, while showBubble fades a line in and out and reports the event's mood sign.
 */
package uk.co.zalnovik.spades;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import uk.co.zalnovik.aifbase_paid.AIFBase_Paid;

public class FaceManager {

    /**
     * Event ids currently run from 1 to 43. The happiness tables further down stop at index 43, so
     * they are the tighter limit: showBubble or updateHappiness with a higher id reads past their
     * end, even though these count arrays would still have room.
     */
    private final static int TOTAL_EVENTS = 60; // size of the per-event arrays (indexed by event type, not by text entry)

    /**
     * Source of string lookups: showBubble turns the resource ids chosen from EVENT_TEXT into
     * display text through its getString.
     */
    private AIFBase_Paid m_appBase = null;

    /**
     * Base face view per seat, indexed 0 to 3; only seats 1 to 3 are animated. When this is null
     * (after stopAnimateFacesTimer, or when initPlayerAnimationsAndBubbles gets no faces),
     * pulseFace, updateFaces, updateMouth and startAnimateFacesTimer all return at once.
     */
    private ImageView[] m_faces = null;
    /**
     * Eye overlay per seat, drawn over the base face; updateFaces writes the chosen eye frame's
     * drawable here.
     */
    private ImageView[] m_faceAnims = null;
    /**
     * Mouth overlay per seat; updateMouth writes the neutral, happy or unhappy mouth drawable
     * here.
     */
    private ImageView[] m_faceAnims2 = null;
    /**
     * Drawable id last written to each seat's mouth overlay, which lets updateMouth report whether
     * the mouth really changed. It is seeded with R.drawable.transparent, the same image as the
     * neutral mouth, so a first neutral mouth is not reported as a change.
     */
    private int []m_lastFaceAnims2 = null;
    /**
     * Uptime in ms taken when startAnimateFacesTimer runs; the timer task subtracts it to get
     * mTimeIntoGame.
     */
    public long mStartTime = 0;
    /**
     * Milliseconds since the face timer started, refreshed on each tick. Every eye and mouth time
     * stamp in PlayerFaceState is on this clock, so restarting the timer while old stamps remain
     * can make windows such as the mouth delay look far in the future until they are next set.
     */
    public long mTimeIntoGame = 0;
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object; that thread must have one, as the UI thread does, and the face task then runs
     * there, where the views may be touched.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Used for eye frame choice, the random mouth delay and the 'partner' name swap in showBubble;
     * line choice in getEventText draws from the static rand instead.
     */
    public Random randomGenerator = new Random();

    /**
     * Name treated as the human player's default: showBubble leaves the word 'partner' in place
     * rather than substituting this name.
     */
    public final static String DEFAULT_USER_NAME = "You";

    /**
     * Event ids tag lines in EVENT_TEXT and index EVENT_HAPPINESS_TEMPORARY,
     * EVENT_HAPPINESS_FOR_ROUND and the per-event count arrays. 0 is not an event; showBubble
     * rejects any event of 0 or below.
     */
    public final static int EVENT_TeamWinsOppLoses = 1;
    public final static int EVENT_TeamLosesOppWins = 2;
    public final static int EVENT_OneMoreTricktoWin = 3;
    public final static int EVENT_OneMoreTricktoWin_Opp = 4;
    public final static int EVENT_NeedAllRemainingTricks = 5;
    public final static int EVENT_NeedAllRemainingTricks_Opp = 6;
    public final static int EVENT_TrumpedWith7 = 7;
    public final static int EVENT_NilPlayerWins1stTrick = 8;
    public final static int EVENT_PlayersParnerBidsNil = 9;
    public final static int EVENT_OpponentBids6orMore = 10;
    public final static int EVENT_TotalBidOver13 = 11;
    public final static int EVENT_Overtake = 12;
    public final static int EVENT_Team50PercLead = 13;
    public final static int EVENT_Team50PercLead_opp = 14;
    public final static int EVENT_teamis80pointsFromWin = 15;
    public final static int EVENT_missBidBy2Tricks = 16;
    public final static int EVENT_WonWithTrump = 17;
    public final static int EVENT_WonTrickNotLead = 18;
    public final static int EVENT_LoseByTrump = 19;
    public final static int EVENT_MadeBid = 20;
    public final static int EVENT_PartnerMadeBid = 21;
    public final static int EVENT_PartnerLoseByTrump = 22;
    public final static int EVENT_PartnerTakesOurNilTrick = 23;
    public final static int EVENT_PartnerNoTricks = 24;
    public final static int EVENT_TeamGetsNoTricks = 25;
    public final static int EVENT_WonMatchByLargeMargin = 26;
    public final static int EVENT_WonMatchByMediumMargin = 27;
    public final static int EVENT_WonMatchBySmallMargin = 28;
    public final static int EVENT_LostMatchByLargeMargin = 29;
    public final static int EVENT_LostMatchByMediumMargin = 30;
    public final static int EVENT_LostMatchBySmallMargin = 31;
    public final static int EVENT_TwoNilBids = 32;
    public final static int EVENT_BidsEnoughForWin = 33;
    public final static int EVENT_TeamLost100Points = 34;
    public final static int EVENT_TeamWon100Points = 35;
    public final static int EVENT_TeamGot4Bags = 36;
    public final static int EVENT_TeamStartOn8bags = 37;
    public final static int EVENT_MadeCombinedBid = 38;
    public final static int EVENT_NilPartnerWins1stTrick = 39;
    /**
     * Greeting lines are the only ones tagged with time-of-day bits, which no character has, so
     * they qualify only through the extraTraitMask passed in; the event also carries a temporary
     * happiness of +1.0.
     */
    public final static int EVENT_Greeting = 40;
    public final static int EVENT_EarlyComment = 41;
    public final static int EVENT_NilSuccess = 42;
    public final static int EVENT_PlayersParnerBids10for200 = 43;

    /**
     * One tag bit mask per character, indexed by the character id held in
     * PlayerFaceState.mAIPlayerID; there are 21, matching the 21 face sets. A line qualifies when
     * its tag mask shares any bit with this value, so 3 = TAG_ALL + TAG_YOUNG matches lines tagged
     * TAG_ALL or TAG_YOUNG. The entries 16 and 20 are even, so those two characters never match
     * lines tagged TAG_ALL alone. No entry reaches 512, so time-of-day tags never match from here.
     */
    private static final int CHARACTER_PERSONALITIES[] = {259, 3, 35, 3, 5, 133, 261, 165, 5, 325, 5, 16, 9, 73, 137, 5, 5, 133, 5, 20, 5};


    /**
     * Single-bit tags summed into masks. Every value is a distinct power of two, so adding
     * distinct tags gives the same result as OR-ing them, which the & tests in getEventText and
     * initPlayerAnimationsAndBubbles depend on.
     */
    public final static int TAG_ALL = 1;
    public final static int TAG_YOUNG = 2;
    public final static int TAG_OLD = 8;
    public final static int TAG_ADULT = 4;
    public final static int TAG_NOISY = 32;
    public final static int TAG_QUIET = 16;
    public final static int TAG_GLOATER = 64;
    public final static int TAG_BAD_LOSER = 256;
    public final static int TAG_CHARITABLE = 128;
    /**
     * Time-of-day tags appear only on greeting lines; a caller must add the right one through
     * extraTraitMask for those lines to become candidates.
     */
    public final static int TAG_MORNING = 512;
    public final static int TAG_AFTERNOON = 1024;
    public final static int TAG_EVENING = 2048;


    /**
     * Resting mood per character, indexed by character id; updateHappiness centres a seat's
     * overallHappiness on it. Every entry is 0.5, the middle of the 0..1 range that updateMouth
     * splits at 0.33 and 0.66.
     */
    public final static float CHARACTER_HAPPINESS_BASE[] = {0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f,
                                                            0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f,
                                                            0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f,
                                                            0.5f, 0.5f};

    /**
     * How strongly each character's mood follows the game: updateHappiness scales (happiness -
     * 0.5) by this. With 1.0 an input of 0.9 gives 0.9, a smile; with 0.2 the same input gives 0.5
     * + 0.4 * 0.2 = 0.58, which stays in the neutral mouth band.
     */
    public final static float CHARACTER_HAPPINESS_VARIABILITY[] = {0.2f, 0.4f, 0.6f, 1.0f, 0.8f, 0.8f, 0.8f,
                                                                    0.8f, 0.8f, 0.8f, 0.6f, 1.0f, 0.8f,
                                                                    0.8f, 0.2f, 0.7f, 1.0f, 0.7f, 0.7f,
                                                                    0.7f, 0.7f};

    // direction each character's head is facing
    public final static float CHARACTER_FACE_FACING[] = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, -1.0f, -1.0f,
                                                         1.0f, 1.0f, 1.0f, 1.0f, -1.0f, 1.0f,
                                                         1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 0.0f,
                                                         1.0f, 1.0f, };

    /**
     * How often each EVENT_TEXT line has been returned, indexed by line number rather than array
     * slot. It is shared by every character, so a line one character says counts against it for
     * the others too. It is sized at three slots per line and only the first third is indexed.
     * EVENT_TEXT is static and so already built when this instance field is sized.
     */
    public int mEventTextUseCounter[] = new int[EVENT_TEXT.length];


    // Triples of: event, personality tag mask (any matching tag qualifies), string resource
    private final static int EVENT_TEXT[] = {
            EVENT_TeamWinsOppLoses, TAG_NOISY, R.string.EVENT_TeamWinsOppLoses_01,
            EVENT_TeamWinsOppLoses, TAG_YOUNG+TAG_NOISY, R.string.EVENT_TeamWinsOppLoses_02,
            EVENT_TeamWinsOppLoses, TAG_GLOATER, R.string.EVENT_TeamWinsOppLoses_03,
            EVENT_TeamWinsOppLoses, TAG_YOUNG, R.string.EVENT_TeamWinsOppLoses_04,
            EVENT_TeamWinsOppLoses, TAG_OLD+TAG_GLOATER, R.string.EVENT_TeamWinsOppLoses_05,
            EVENT_TeamWinsOppLoses, TAG_CHARITABLE, R.string.EVENT_TeamWinsOppLoses_06,
            EVENT_TeamWinsOppLoses, TAG_CHARITABLE, R.string.EVENT_TeamWinsOppLoses_07,
            EVENT_TeamWinsOppLoses, TAG_QUIET, R.string.EVENT_TeamWinsOppLoses_08,
            EVENT_TeamWinsOppLoses, TAG_ALL, R.string.EVENT_TeamWinsOppLoses_09,
            EVENT_TeamWinsOppLoses, TAG_ADULT, R.string.EVENT_TeamWinsOppLoses_10,
            EVENT_TeamWinsOppLoses, TAG_ADULT, R.string.EVENT_TeamWinsOppLoses_11,
            EVENT_TeamWinsOppLoses, TAG_ALL, R.string.EVENT_TeamWinsOppLoses_12,
            EVENT_TeamWinsOppLoses, TAG_ADULT, R.string.EVENT_TeamWinsOppLoses_13,
            EVENT_TeamWinsOppLoses, TAG_YOUNG, R.string.EVENT_TeamWinsOppLoses_14,
            EVENT_TeamWinsOppLoses, TAG_OLD, R.string.EVENT_TeamWinsOppLoses_15,
            EVENT_TeamWinsOppLoses, TAG_YOUNG+TAG_ADULT, R.string.EVENT_TeamWinsOppLoses_16,
            EVENT_TeamWinsOppLoses, TAG_QUIET, R.string.EVENT_TeamWinsOppLoses_17,
            EVENT_TeamWinsOppLoses, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamWinsOppLoses_18,
            EVENT_TeamWinsOppLoses, TAG_ALL, R.string.EVENT_TeamWinsOppLoses_19,
            EVENT_TeamWinsOppLoses, TAG_OLD, R.string.EVENT_TeamWinsOppLoses_20,
            EVENT_TeamWinsOppLoses, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamWinsOppLoses_21,
            EVENT_TeamWinsOppLoses, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamWinsOppLoses_22,
            EVENT_TeamWinsOppLoses, TAG_YOUNG, R.string.EVENT_TeamWinsOppLoses_23,
            EVENT_TeamWinsOppLoses, TAG_ALL, R.string.EVENT_TeamWinsOppLoses_24,
            EVENT_TeamWinsOppLoses, TAG_YOUNG, R.string.EVENT_TeamWinsOppLoses_25,
            EVENT_TeamWinsOppLoses, TAG_OLD, R.string.EVENT_TeamWinsOppLoses_26,
            EVENT_TeamWinsOppLoses, TAG_ALL, R.string.EVENT_TeamWinsOppLoses_27,
            EVENT_TeamWinsOppLoses, TAG_OLD, R.string.EVENT_TeamWinsOppLoses_28,
            EVENT_TeamWinsOppLoses, TAG_ALL, R.string.EVENT_TeamWinsOppLoses_29,
            EVENT_TeamWinsOppLoses, TAG_ADULT, R.string.EVENT_TeamWinsOppLoses_30,
            EVENT_TeamWinsOppLoses, TAG_OLD, R.string.EVENT_TeamWinsOppLoses_31,
            EVENT_TeamWinsOppLoses, TAG_OLD, R.string.EVENT_TeamWinsOppLoses_32,
            EVENT_TeamWinsOppLoses, TAG_GLOATER, R.string.EVENT_TeamWinsOppLoses_33,
            EVENT_TeamWinsOppLoses, TAG_YOUNG, R.string.EVENT_TeamWinsOppLoses_34,
            EVENT_TeamWinsOppLoses, TAG_YOUNG, R.string.EVENT_TeamWinsOppLoses_35,
            EVENT_TeamWinsOppLoses, TAG_ALL, R.string.EVENT_TeamWinsOppLoses_36,
            EVENT_TeamWinsOppLoses, TAG_ALL, R.string.EVENT_TeamWinsOppLoses_37,
            EVENT_TeamWinsOppLoses, TAG_QUIET, R.string.EVENT_TeamWinsOppLoses_38,
            EVENT_TeamWinsOppLoses, TAG_QUIET, R.string.EVENT_TeamWinsOppLoses_39,
            EVENT_TeamWinsOppLoses, TAG_QUIET, R.string.EVENT_TeamWinsOppLoses_40,
            EVENT_TeamWinsOppLoses, TAG_QUIET, R.string.EVENT_TeamWinsOppLoses_41,
            EVENT_TeamWinsOppLoses, TAG_QUIET, R.string.EVENT_TeamWinsOppLoses_42,
            EVENT_TeamWinsOppLoses, TAG_QUIET, R.string.EVENT_TeamWinsOppLoses_43,
            EVENT_TeamWinsOppLoses, TAG_YOUNG+TAG_ADULT, R.string.EVENT_TeamWinsOppLoses_44,
            EVENT_TeamWinsOppLoses, TAG_YOUNG, R.string.EVENT_TeamWinsOppLoses_45,
            EVENT_TeamWinsOppLoses, TAG_YOUNG, R.string.EVENT_TeamWinsOppLoses_46,

            EVENT_TeamLosesOppWins, TAG_NOISY, R.string.EVENT_TeamLosesOppWins_01,
            EVENT_TeamLosesOppWins, TAG_YOUNG, R.string.EVENT_TeamLosesOppWins_02,
            EVENT_TeamLosesOppWins, TAG_ALL, R.string.EVENT_TeamLosesOppWins_03,
            EVENT_TeamLosesOppWins, TAG_ALL, R.string.EVENT_TeamLosesOppWins_04,
            EVENT_TeamLosesOppWins, TAG_ALL, R.string.EVENT_TeamLosesOppWins_05,
            EVENT_TeamLosesOppWins, TAG_ADULT, R.string.EVENT_TeamLosesOppWins_06,
            EVENT_TeamLosesOppWins, TAG_YOUNG, R.string.EVENT_TeamLosesOppWins_07,
            EVENT_TeamLosesOppWins, TAG_BAD_LOSER, R.string.EVENT_TeamLosesOppWins_08,
            EVENT_TeamLosesOppWins, TAG_BAD_LOSER, R.string.EVENT_TeamLosesOppWins_09,
            EVENT_TeamLosesOppWins, TAG_CHARITABLE, R.string.EVENT_TeamLosesOppWins_10,
            EVENT_TeamLosesOppWins, TAG_CHARITABLE, R.string.EVENT_TeamLosesOppWins_11,
            EVENT_TeamLosesOppWins, TAG_CHARITABLE, R.string.EVENT_TeamLosesOppWins_12,
            EVENT_TeamLosesOppWins, TAG_ALL, R.string.EVENT_TeamLosesOppWins_13,
            EVENT_TeamLosesOppWins, TAG_OLD, R.string.EVENT_TeamLosesOppWins_14,
            EVENT_TeamLosesOppWins, TAG_YOUNG, R.string.EVENT_TeamLosesOppWins_15,
            EVENT_TeamLosesOppWins, TAG_OLD, R.string.EVENT_TeamLosesOppWins_16,
            EVENT_TeamLosesOppWins, TAG_BAD_LOSER, R.string.EVENT_TeamLosesOppWins_17,
            EVENT_TeamLosesOppWins, TAG_BAD_LOSER, R.string.EVENT_TeamLosesOppWins_18,
            EVENT_TeamLosesOppWins, TAG_YOUNG+TAG_ADULT, R.string.EVENT_TeamLosesOppWins_19,
            EVENT_TeamLosesOppWins, TAG_ALL, R.string.EVENT_TeamLosesOppWins_20,
            EVENT_TeamLosesOppWins, TAG_ALL, R.string.EVENT_TeamLosesOppWins_21,
            EVENT_TeamLosesOppWins, TAG_YOUNG, R.string.EVENT_TeamLosesOppWins_22,
            EVENT_TeamLosesOppWins, TAG_YOUNG, R.string.EVENT_TeamLosesOppWins_23,
            EVENT_TeamLosesOppWins, TAG_BAD_LOSER, R.string.EVENT_TeamLosesOppWins_24,
            EVENT_TeamLosesOppWins, TAG_ALL, R.string.EVENT_TeamLosesOppWins_25,
            EVENT_TeamLosesOppWins, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamLosesOppWins_26,
            EVENT_TeamLosesOppWins, TAG_BAD_LOSER, R.string.EVENT_TeamLosesOppWins_27,
            EVENT_TeamLosesOppWins, TAG_ALL, R.string.EVENT_TeamLosesOppWins_28,
            EVENT_TeamLosesOppWins, TAG_ALL, R.string.EVENT_TeamLosesOppWins_29,
            EVENT_TeamLosesOppWins, TAG_QUIET, R.string.EVENT_TeamLosesOppWins_30,
            EVENT_TeamLosesOppWins, TAG_QUIET, R.string.EVENT_TeamLosesOppWins_31,
            EVENT_TeamLosesOppWins, TAG_QUIET, R.string.EVENT_TeamLosesOppWins_32,
            EVENT_TeamLosesOppWins, TAG_QUIET, R.string.EVENT_TeamLosesOppWins_33,
            EVENT_TeamLosesOppWins, TAG_BAD_LOSER, R.string.EVENT_TeamLosesOppWins_34,

            EVENT_OneMoreTricktoWin, TAG_NOISY, R.string.EVENT_OneMoreTricktoWin_01,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_02,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_03,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_04,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_05,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_06,
            EVENT_OneMoreTricktoWin, TAG_QUIET, R.string.EVENT_OneMoreTricktoWin_07,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_08,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_09,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_10,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_11,
            EVENT_OneMoreTricktoWin, TAG_GLOATER, R.string.EVENT_OneMoreTricktoWin_12,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_13,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_14,
            EVENT_OneMoreTricktoWin, TAG_ADULT+TAG_OLD, R.string.EVENT_OneMoreTricktoWin_15,
            EVENT_OneMoreTricktoWin, TAG_ADULT+TAG_OLD, R.string.EVENT_OneMoreTricktoWin_16,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_17,
            EVENT_OneMoreTricktoWin, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_18,
            EVENT_OneMoreTricktoWin, TAG_QUIET, R.string.EVENT_OneMoreTricktoWin_19,
            EVENT_OneMoreTricktoWin, TAG_QUIET, R.string.EVENT_OneMoreTricktoWin_20,
            EVENT_OneMoreTricktoWin, TAG_QUIET, R.string.EVENT_OneMoreTricktoWin_21,

            EVENT_OneMoreTricktoWin_Opp, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_Opp_01,
            EVENT_OneMoreTricktoWin_Opp, TAG_NOISY, R.string.EVENT_OneMoreTricktoWin_Opp_02,
            EVENT_OneMoreTricktoWin_Opp, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_Opp_03,
            EVENT_OneMoreTricktoWin_Opp, TAG_YOUNG, R.string.EVENT_OneMoreTricktoWin_Opp_04,
            EVENT_OneMoreTricktoWin_Opp, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_Opp_05,
            EVENT_OneMoreTricktoWin_Opp, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_Opp_06,
            EVENT_OneMoreTricktoWin_Opp, TAG_ADULT+TAG_OLD, R.string.EVENT_OneMoreTricktoWin_Opp_07,
            EVENT_OneMoreTricktoWin_Opp, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_Opp_08,
            EVENT_OneMoreTricktoWin_Opp, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_Opp_09,
            EVENT_OneMoreTricktoWin_Opp, TAG_GLOATER, R.string.EVENT_OneMoreTricktoWin_Opp_10,
            EVENT_OneMoreTricktoWin_Opp, TAG_QUIET, R.string.EVENT_OneMoreTricktoWin_Opp_11,
            EVENT_OneMoreTricktoWin_Opp, TAG_ADULT+TAG_OLD, R.string.EVENT_OneMoreTricktoWin_Opp_12,
            EVENT_OneMoreTricktoWin_Opp, TAG_ADULT+TAG_OLD, R.string.EVENT_OneMoreTricktoWin_Opp_13,
            EVENT_OneMoreTricktoWin_Opp, TAG_ADULT+TAG_OLD, R.string.EVENT_OneMoreTricktoWin_Opp_14,
            EVENT_OneMoreTricktoWin_Opp, TAG_CHARITABLE, R.string.EVENT_OneMoreTricktoWin_Opp_15,
            EVENT_OneMoreTricktoWin_Opp, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_Opp_16,
            EVENT_OneMoreTricktoWin_Opp, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_Opp_17,
            EVENT_OneMoreTricktoWin_Opp, TAG_ALL, R.string.EVENT_OneMoreTricktoWin_Opp_18,
            EVENT_OneMoreTricktoWin_Opp, TAG_QUIET, R.string.EVENT_OneMoreTricktoWin_Opp_19,
            EVENT_OneMoreTricktoWin_Opp, TAG_QUIET, R.string.EVENT_OneMoreTricktoWin_Opp_20,
            EVENT_OneMoreTricktoWin_Opp, TAG_QUIET, R.string.EVENT_OneMoreTricktoWin_Opp_21,

            EVENT_NeedAllRemainingTricks, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_01,
            EVENT_NeedAllRemainingTricks, TAG_ADULT, R.string.EVENT_NeedAllRemainingTricks_02,
            EVENT_NeedAllRemainingTricks, TAG_ADULT, R.string.EVENT_NeedAllRemainingTricks_03,
            EVENT_NeedAllRemainingTricks, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_04,
            EVENT_NeedAllRemainingTricks, TAG_BAD_LOSER, R.string.EVENT_NeedAllRemainingTricks_05,
            EVENT_NeedAllRemainingTricks, TAG_OLD, R.string.EVENT_NeedAllRemainingTricks_06,
            EVENT_NeedAllRemainingTricks, TAG_NOISY, R.string.EVENT_NeedAllRemainingTricks_07,
            EVENT_NeedAllRemainingTricks, TAG_GLOATER, R.string.EVENT_NeedAllRemainingTricks_08,
            EVENT_NeedAllRemainingTricks, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_09,
            EVENT_NeedAllRemainingTricks, TAG_ADULT, R.string.EVENT_NeedAllRemainingTricks_10,
            EVENT_NeedAllRemainingTricks, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_11,
            EVENT_NeedAllRemainingTricks, TAG_ADULT+TAG_OLD, R.string.EVENT_NeedAllRemainingTricks_12,
            EVENT_NeedAllRemainingTricks, TAG_YOUNG+TAG_ADULT, R.string.EVENT_NeedAllRemainingTricks_13,
            EVENT_NeedAllRemainingTricks, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_14,
            EVENT_NeedAllRemainingTricks, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_15,
            EVENT_NeedAllRemainingTricks, TAG_YOUNG, R.string.EVENT_NeedAllRemainingTricks_16,
            EVENT_NeedAllRemainingTricks, TAG_ADULT+TAG_OLD, R.string.EVENT_NeedAllRemainingTricks_17,
            EVENT_NeedAllRemainingTricks, TAG_ADULT+TAG_OLD, R.string.EVENT_NeedAllRemainingTricks_18,
            EVENT_NeedAllRemainingTricks, TAG_QUIET, R.string.EVENT_NeedAllRemainingTricks_19,
            EVENT_NeedAllRemainingTricks, TAG_QUIET, R.string.EVENT_NeedAllRemainingTricks_20,

            EVENT_NeedAllRemainingTricks_Opp, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_Opp_01,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_Opp_02,
            EVENT_NeedAllRemainingTricks_Opp, TAG_GLOATER, R.string.EVENT_NeedAllRemainingTricks_Opp_03,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_Opp_04,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ADULT, R.string.EVENT_NeedAllRemainingTricks_Opp_05,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ADULT+TAG_OLD, R.string.EVENT_NeedAllRemainingTricks_Opp_06,
            EVENT_NeedAllRemainingTricks_Opp, TAG_NOISY, R.string.EVENT_NeedAllRemainingTricks_Opp_07,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ALL+TAG_QUIET, R.string.EVENT_NeedAllRemainingTricks_Opp_08,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_Opp_09,
            EVENT_NeedAllRemainingTricks_Opp, TAG_GLOATER, R.string.EVENT_NeedAllRemainingTricks_Opp_10,
            EVENT_NeedAllRemainingTricks_Opp, TAG_GLOATER, R.string.EVENT_NeedAllRemainingTricks_Opp_11,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_Opp_12,
            EVENT_NeedAllRemainingTricks_Opp, TAG_BAD_LOSER, R.string.EVENT_NeedAllRemainingTricks_Opp_13,
            EVENT_NeedAllRemainingTricks_Opp, TAG_QUIET, R.string.EVENT_NeedAllRemainingTricks_Opp_14,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_Opp_15,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ADULT+TAG_OLD, R.string.EVENT_NeedAllRemainingTricks_Opp_16,
            EVENT_NeedAllRemainingTricks_Opp, TAG_QUIET, R.string.EVENT_NeedAllRemainingTricks_Opp_17,
            EVENT_NeedAllRemainingTricks_Opp, TAG_BAD_LOSER, R.string.EVENT_NeedAllRemainingTricks_Opp_18,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ADULT+TAG_OLD, R.string.EVENT_NeedAllRemainingTricks_Opp_19,
            EVENT_NeedAllRemainingTricks_Opp, TAG_ALL, R.string.EVENT_NeedAllRemainingTricks_Opp_20,
            EVENT_NeedAllRemainingTricks_Opp, TAG_QUIET, R.string.EVENT_NeedAllRemainingTricks_Opp_21,
            EVENT_NeedAllRemainingTricks_Opp, TAG_QUIET, R.string.EVENT_NeedAllRemainingTricks_Opp_22,

            EVENT_TrumpedWith7, TAG_BAD_LOSER, R.string.EVENT_TrumpedWith7_01,
            EVENT_TrumpedWith7, TAG_YOUNG, R.string.EVENT_TrumpedWith7_02,
            EVENT_TrumpedWith7, TAG_ADULT+TAG_OLD, R.string.EVENT_TrumpedWith7_03,
            EVENT_TrumpedWith7, TAG_NOISY, R.string.EVENT_TrumpedWith7_04,
            EVENT_TrumpedWith7, TAG_ALL, R.string.EVENT_TrumpedWith7_05,
            EVENT_TrumpedWith7, TAG_ALL, R.string.EVENT_TrumpedWith7_06,
            EVENT_TrumpedWith7, TAG_ALL, R.string.EVENT_TrumpedWith7_07,
            EVENT_TrumpedWith7, TAG_ADULT+TAG_OLD, R.string.EVENT_TrumpedWith7_08,
            EVENT_TrumpedWith7, TAG_ALL, R.string.EVENT_TrumpedWith7_09,
            EVENT_TrumpedWith7, TAG_ADULT+TAG_OLD, R.string.EVENT_TrumpedWith7_10,
            EVENT_TrumpedWith7, TAG_YOUNG+TAG_ADULT, R.string.EVENT_TrumpedWith7_11,
            EVENT_TrumpedWith7, TAG_BAD_LOSER, R.string.EVENT_TrumpedWith7_12,
            EVENT_TrumpedWith7, TAG_ALL, R.string.EVENT_TrumpedWith7_13,
            EVENT_TrumpedWith7, TAG_ADULT+TAG_OLD, R.string.EVENT_TrumpedWith7_14,
            EVENT_TrumpedWith7, TAG_ADULT+TAG_OLD, R.string.EVENT_TrumpedWith7_15,
            EVENT_TrumpedWith7, TAG_ALL+TAG_QUIET, R.string.EVENT_TrumpedWith7_16,
            EVENT_TrumpedWith7, TAG_OLD, R.string.EVENT_TrumpedWith7_17,
            EVENT_TrumpedWith7, TAG_YOUNG, R.string.EVENT_TrumpedWith7_18,
            EVENT_TrumpedWith7, TAG_ADULT+TAG_OLD, R.string.EVENT_TrumpedWith7_19,
            EVENT_TrumpedWith7, TAG_YOUNG, R.string.EVENT_TrumpedWith7_20,
            EVENT_TrumpedWith7, TAG_QUIET, R.string.EVENT_TrumpedWith7_21,
            EVENT_TrumpedWith7, TAG_ADULT+TAG_OLD, R.string.EVENT_TrumpedWith7_22,
            EVENT_TrumpedWith7, TAG_QUIET, R.string.EVENT_TrumpedWith7_23,
            EVENT_TrumpedWith7, TAG_QUIET, R.string.EVENT_TrumpedWith7_24,
            EVENT_TrumpedWith7, TAG_QUIET, R.string.EVENT_TrumpedWith7_25,

            EVENT_NilPlayerWins1stTrick, TAG_YOUNG, R.string.EVENT_NilPlayerWins1stTrick_01,
            EVENT_NilPlayerWins1stTrick, TAG_BAD_LOSER, R.string.EVENT_NilPlayerWins1stTrick_02,
            EVENT_NilPlayerWins1stTrick, TAG_OLD+TAG_CHARITABLE, R.string.EVENT_NilPlayerWins1stTrick_03,
            EVENT_NilPlayerWins1stTrick, TAG_ALL, R.string.EVENT_NilPlayerWins1stTrick_04,
            EVENT_NilPlayerWins1stTrick, TAG_OLD+TAG_QUIET, R.string.EVENT_NilPlayerWins1stTrick_05,
            EVENT_NilPlayerWins1stTrick, TAG_YOUNG+TAG_OLD, R.string.EVENT_NilPlayerWins1stTrick_06,
            EVENT_NilPlayerWins1stTrick, TAG_ALL, R.string.EVENT_NilPlayerWins1stTrick_07,
            EVENT_NilPlayerWins1stTrick, TAG_ALL, R.string.EVENT_NilPlayerWins1stTrick_08,
            EVENT_NilPlayerWins1stTrick, TAG_YOUNG, R.string.EVENT_NilPlayerWins1stTrick_09,
            EVENT_NilPlayerWins1stTrick, TAG_ADULT, R.string.EVENT_NilPlayerWins1stTrick_10,
            EVENT_NilPlayerWins1stTrick, TAG_ALL, R.string.EVENT_NilPlayerWins1stTrick_11,
            EVENT_NilPlayerWins1stTrick, TAG_ALL, R.string.EVENT_NilPlayerWins1stTrick_12,
            EVENT_NilPlayerWins1stTrick, TAG_OLD, R.string.EVENT_NilPlayerWins1stTrick_13,
            EVENT_NilPlayerWins1stTrick, TAG_YOUNG+TAG_ADULT, R.string.EVENT_NilPlayerWins1stTrick_14,
            EVENT_NilPlayerWins1stTrick, TAG_YOUNG+TAG_BAD_LOSER, R.string.EVENT_NilPlayerWins1stTrick_15,
            EVENT_NilPlayerWins1stTrick, TAG_OLD, R.string.EVENT_NilPlayerWins1stTrick_16,
            EVENT_NilPlayerWins1stTrick, TAG_QUIET, R.string.EVENT_NilPlayerWins1stTrick_17,
            EVENT_NilPlayerWins1stTrick, TAG_NOISY, R.string.EVENT_NilPlayerWins1stTrick_18,
            EVENT_NilPlayerWins1stTrick, TAG_ALL, R.string.EVENT_NilPlayerWins1stTrick_19,
            EVENT_NilPlayerWins1stTrick, TAG_ALL, R.string.EVENT_NilPlayerWins1stTrick_20,
            EVENT_NilPlayerWins1stTrick, TAG_QUIET, R.string.EVENT_NilPlayerWins1stTrick_21,
            EVENT_NilPlayerWins1stTrick, TAG_QUIET, R.string.EVENT_NilPlayerWins1stTrick_22,
            EVENT_NilPlayerWins1stTrick, TAG_QUIET, R.string.EVENT_NilPlayerWins1stTrick_23,

            EVENT_PlayersParnerBidsNil, TAG_ALL, R.string.EVENT_PlayersParnerBidsNil_01,
            EVENT_PlayersParnerBidsNil, TAG_YOUNG, R.string.EVENT_PlayersParnerBidsNil_02,
            EVENT_PlayersParnerBidsNil, TAG_ALL, R.string.EVENT_PlayersParnerBidsNil_03,
            EVENT_PlayersParnerBidsNil, TAG_OLD, R.string.EVENT_PlayersParnerBidsNil_04,
            EVENT_PlayersParnerBidsNil, TAG_ADULT+TAG_OLD+TAG_QUIET, R.string.EVENT_PlayersParnerBidsNil_05,
            EVENT_PlayersParnerBidsNil, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBidsNil_06,
            EVENT_PlayersParnerBidsNil, TAG_ADULT+TAG_OLD+TAG_QUIET, R.string.EVENT_PlayersParnerBidsNil_07,
            EVENT_PlayersParnerBidsNil, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBidsNil_08,
            EVENT_PlayersParnerBidsNil, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBidsNil_09,
            EVENT_PlayersParnerBidsNil, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBidsNil_10,
            EVENT_PlayersParnerBidsNil, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBidsNil_11,
            EVENT_PlayersParnerBidsNil, TAG_ALL, R.string.EVENT_PlayersParnerBidsNil_12,
            EVENT_PlayersParnerBidsNil, TAG_ADULT, R.string.EVENT_PlayersParnerBidsNil_13,
            EVENT_PlayersParnerBidsNil, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBidsNil_14,
            EVENT_PlayersParnerBidsNil, TAG_ADULT+TAG_QUIET, R.string.EVENT_PlayersParnerBidsNil_15,
            EVENT_PlayersParnerBidsNil, TAG_CHARITABLE, R.string.EVENT_PlayersParnerBidsNil_16,
            EVENT_PlayersParnerBidsNil, TAG_ADULT, R.string.EVENT_PlayersParnerBidsNil_17,
            EVENT_PlayersParnerBidsNil, TAG_ADULT, R.string.EVENT_PlayersParnerBidsNil_18,
            EVENT_PlayersParnerBidsNil, TAG_QUIET, R.string.EVENT_PlayersParnerBidsNil_19,
            EVENT_PlayersParnerBidsNil, TAG_ADULT+TAG_OLD+TAG_QUIET, R.string.EVENT_PlayersParnerBidsNil_20,
            EVENT_PlayersParnerBidsNil, TAG_ALL, R.string.EVENT_PlayersParnerBidsNil_21,
            EVENT_PlayersParnerBidsNil, TAG_ALL, R.string.EVENT_PlayersParnerBidsNil_22,
            EVENT_PlayersParnerBidsNil, TAG_QUIET, R.string.EVENT_PlayersParnerBidsNil_23,
            EVENT_PlayersParnerBidsNil, TAG_QUIET, R.string.EVENT_PlayersParnerBidsNil_24,
            EVENT_PlayersParnerBidsNil, TAG_QUIET, R.string.EVENT_PlayersParnerBidsNil_25,

            EVENT_OpponentBids6orMore, TAG_YOUNG, R.string.EVENT_OpponentBids6orMore_01,
            EVENT_OpponentBids6orMore, TAG_ALL, R.string.EVENT_OpponentBids6orMore_02,
            EVENT_OpponentBids6orMore, TAG_CHARITABLE, R.string.EVENT_OpponentBids6orMore_03,
            EVENT_OpponentBids6orMore, TAG_ALL+TAG_QUIET, R.string.EVENT_OpponentBids6orMore_04,
            EVENT_OpponentBids6orMore, TAG_OLD, R.string.EVENT_OpponentBids6orMore_05,
            EVENT_OpponentBids6orMore, TAG_ADULT, R.string.EVENT_OpponentBids6orMore_06,
            EVENT_OpponentBids6orMore, TAG_YOUNG, R.string.EVENT_OpponentBids6orMore_07,
            EVENT_OpponentBids6orMore, TAG_GLOATER, R.string.EVENT_OpponentBids6orMore_08,
            EVENT_OpponentBids6orMore, TAG_YOUNG, R.string.EVENT_OpponentBids6orMore_09,
            EVENT_OpponentBids6orMore, TAG_ADULT+TAG_OLD, R.string.EVENT_OpponentBids6orMore_10,
            EVENT_OpponentBids6orMore, TAG_CHARITABLE, R.string.EVENT_OpponentBids6orMore_11,
            EVENT_OpponentBids6orMore, TAG_ADULT+TAG_OLD, R.string.EVENT_OpponentBids6orMore_12,
            EVENT_OpponentBids6orMore, TAG_ADULT, R.string.EVENT_OpponentBids6orMore_13,
            EVENT_OpponentBids6orMore, TAG_GLOATER, R.string.EVENT_OpponentBids6orMore_14,
            EVENT_OpponentBids6orMore, TAG_NOISY+TAG_GLOATER, R.string.EVENT_OpponentBids6orMore_15,
            EVENT_OpponentBids6orMore, TAG_BAD_LOSER, R.string.EVENT_OpponentBids6orMore_16,
            EVENT_OpponentBids6orMore, TAG_NOISY, R.string.EVENT_OpponentBids6orMore_17,
            EVENT_OpponentBids6orMore, TAG_QUIET, R.string.EVENT_OpponentBids6orMore_18,
            EVENT_OpponentBids6orMore, TAG_ALL, R.string.EVENT_OpponentBids6orMore_19,
            EVENT_OpponentBids6orMore, TAG_ADULT+TAG_OLD, R.string.EVENT_OpponentBids6orMore_20,
            EVENT_OpponentBids6orMore, TAG_ALL, R.string.EVENT_OpponentBids6orMore_21,
            EVENT_OpponentBids6orMore, TAG_CHARITABLE, R.string.EVENT_OpponentBids6orMore_22,
            EVENT_OpponentBids6orMore, TAG_QUIET, R.string.EVENT_OpponentBids6orMore_23,
            EVENT_OpponentBids6orMore, TAG_QUIET, R.string.EVENT_OpponentBids6orMore_24,
            EVENT_OpponentBids6orMore, TAG_QUIET, R.string.EVENT_OpponentBids6orMore_25,
            EVENT_OpponentBids6orMore, TAG_ADULT+TAG_OLD, R.string.EVENT_OpponentBids6orMore_26,

            EVENT_TotalBidOver13, TAG_ADULT+TAG_OLD, R.string.EVENT_TotalBidOver13_01,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_02,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_03,
            EVENT_TotalBidOver13, TAG_ADULT+TAG_OLD, R.string.EVENT_TotalBidOver13_04,
            EVENT_TotalBidOver13, TAG_ADULT+TAG_OLD, R.string.EVENT_TotalBidOver13_05,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_06,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_07,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_08,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_09,
            EVENT_TotalBidOver13, TAG_ADULT+TAG_OLD, R.string.EVENT_TotalBidOver13_10,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_11,
            EVENT_TotalBidOver13, TAG_ADULT+TAG_OLD, R.string.EVENT_TotalBidOver13_12,
            EVENT_TotalBidOver13, TAG_ADULT+TAG_OLD, R.string.EVENT_TotalBidOver13_13,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_14,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_15,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_16,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_17,
            EVENT_TotalBidOver13, TAG_YOUNG, R.string.EVENT_TotalBidOver13_18,
            EVENT_TotalBidOver13, TAG_OLD, R.string.EVENT_TotalBidOver13_19,
            EVENT_TotalBidOver13, TAG_GLOATER, R.string.EVENT_TotalBidOver13_20,
            EVENT_TotalBidOver13, TAG_ALL, R.string.EVENT_TotalBidOver13_21,
            EVENT_TotalBidOver13, TAG_QUIET, R.string.EVENT_TotalBidOver13_22,
            EVENT_TotalBidOver13, TAG_QUIET, R.string.EVENT_TotalBidOver13_23,
            EVENT_TotalBidOver13, TAG_QUIET, R.string.EVENT_TotalBidOver13_24,
            EVENT_TotalBidOver13, TAG_ADULT+TAG_OLD, R.string.EVENT_TotalBidOver13_25,

            EVENT_Overtake, TAG_ALL, R.string.EVENT_Overtake_01,
            EVENT_Overtake, TAG_ALL, R.string.EVENT_Overtake_02,
            EVENT_Overtake, TAG_GLOATER, R.string.EVENT_Overtake_03,
            EVENT_Overtake, TAG_CHARITABLE, R.string.EVENT_Overtake_04,
            EVENT_Overtake, TAG_YOUNG+TAG_NOISY, R.string.EVENT_Overtake_05,
            EVENT_Overtake, TAG_ALL, R.string.EVENT_Overtake_06,
            EVENT_Overtake, TAG_QUIET, R.string.EVENT_Overtake_07,
            EVENT_Overtake, TAG_YOUNG, R.string.EVENT_Overtake_08,
            EVENT_Overtake, TAG_YOUNG, R.string.EVENT_Overtake_09,
            EVENT_Overtake, TAG_ALL, R.string.EVENT_Overtake_10,
            EVENT_Overtake, TAG_ADULT+TAG_OLD, R.string.EVENT_Overtake_11,
            EVENT_Overtake, TAG_OLD, R.string.EVENT_Overtake_12,
            EVENT_Overtake, TAG_ALL, R.string.EVENT_Overtake_13,
            EVENT_Overtake, TAG_ADULT+TAG_OLD, R.string.EVENT_Overtake_14,
            EVENT_Overtake, TAG_ALL, R.string.EVENT_Overtake_15,
            EVENT_Overtake, TAG_CHARITABLE, R.string.EVENT_Overtake_16,
            EVENT_Overtake, TAG_QUIET, R.string.EVENT_Overtake_17,
            EVENT_Overtake, TAG_NOISY, R.string.EVENT_Overtake_18,
            EVENT_Overtake, TAG_NOISY, R.string.EVENT_Overtake_19,
            EVENT_Overtake, TAG_OLD+TAG_GLOATER, R.string.EVENT_Overtake_20,
            EVENT_Overtake, TAG_OLD+TAG_GLOATER, R.string.EVENT_Overtake_21,
            EVENT_Overtake, TAG_ADULT+TAG_OLD, R.string.EVENT_Overtake_22,
            EVENT_Overtake, TAG_ALL, R.string.EVENT_Overtake_23,
            EVENT_Overtake, TAG_ADULT+TAG_OLD, R.string.EVENT_Overtake_24,
            EVENT_Overtake, TAG_QUIET, R.string.EVENT_Overtake_25,
            EVENT_Overtake, TAG_QUIET, R.string.EVENT_Overtake_26,
            EVENT_Overtake, TAG_QUIET, R.string.EVENT_Overtake_27,
            EVENT_Overtake, TAG_ADULT+TAG_OLD, R.string.EVENT_Overtake_28,

            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_01,
            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_02,
            EVENT_Team50PercLead_opp, TAG_BAD_LOSER, R.string.EVENT_Team50PercLead_opp_03,
            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_04,
            EVENT_Team50PercLead_opp, TAG_BAD_LOSER, R.string.EVENT_Team50PercLead_opp_05,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_06,
            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_07,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_08,
            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_09,
            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_10,
            EVENT_Team50PercLead_opp, TAG_ADULT, R.string.EVENT_Team50PercLead_opp_11,
            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_12,
            EVENT_Team50PercLead_opp, TAG_BAD_LOSER, R.string.EVENT_Team50PercLead_opp_13,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_14,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_15,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_16,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_17,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_18,
            EVENT_Team50PercLead_opp, TAG_BAD_LOSER, R.string.EVENT_Team50PercLead_opp_19,
            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_20,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_21,
            EVENT_Team50PercLead_opp, TAG_YOUNG, R.string.EVENT_Team50PercLead_opp_22,
            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_23,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_24,
            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_25,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_26,
            EVENT_Team50PercLead_opp, TAG_CHARITABLE, R.string.EVENT_Team50PercLead_opp_27,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_28,
            EVENT_Team50PercLead_opp, TAG_ALL, R.string.EVENT_Team50PercLead_opp_29,
            EVENT_Team50PercLead_opp, TAG_QUIET, R.string.EVENT_Team50PercLead_opp_30,
            EVENT_Team50PercLead_opp, TAG_QUIET, R.string.EVENT_Team50PercLead_opp_31,
            EVENT_Team50PercLead_opp, TAG_QUIET, R.string.EVENT_Team50PercLead_opp_32,
            EVENT_Team50PercLead_opp, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_opp_33,

            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_01,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_02,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_03,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_04,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_05,
            EVENT_Team50PercLead, TAG_CHARITABLE, R.string.EVENT_Team50PercLead_06,
            EVENT_Team50PercLead, TAG_OLD, R.string.EVENT_Team50PercLead_07,
            EVENT_Team50PercLead, TAG_YOUNG+TAG_ADULT, R.string.EVENT_Team50PercLead_08,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_09,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_10,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_11,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_12,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_13,
            EVENT_Team50PercLead, TAG_CHARITABLE, R.string.EVENT_Team50PercLead_14,
            EVENT_Team50PercLead, TAG_OLD, R.string.EVENT_Team50PercLead_15,
            EVENT_Team50PercLead, TAG_GLOATER, R.string.EVENT_Team50PercLead_16,
            EVENT_Team50PercLead, TAG_BAD_LOSER, R.string.EVENT_Team50PercLead_17,
            EVENT_Team50PercLead, TAG_NOISY, R.string.EVENT_Team50PercLead_18,
            EVENT_Team50PercLead, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_19,
            EVENT_Team50PercLead, TAG_NOISY, R.string.EVENT_Team50PercLead_20,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_21,
            EVENT_Team50PercLead, TAG_ALL, R.string.EVENT_Team50PercLead_22,
            EVENT_Team50PercLead, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_23,
            EVENT_Team50PercLead, TAG_ADULT+TAG_OLD, R.string.EVENT_Team50PercLead_24,
            EVENT_Team50PercLead, TAG_QUIET, R.string.EVENT_Team50PercLead_25,
            EVENT_Team50PercLead, TAG_QUIET, R.string.EVENT_Team50PercLead_26,
            EVENT_Team50PercLead, TAG_QUIET, R.string.EVENT_Team50PercLead_27,
            EVENT_Team50PercLead, TAG_QUIET, R.string.EVENT_Team50PercLead_28,

            EVENT_teamis80pointsFromWin, TAG_ALL, R.string.EVENT_teamis80pointsFromWin_01,
            EVENT_teamis80pointsFromWin, TAG_ALL, R.string.EVENT_teamis80pointsFromWin_02,
            EVENT_teamis80pointsFromWin, TAG_ALL+TAG_QUIET, R.string.EVENT_teamis80pointsFromWin_03,
            EVENT_teamis80pointsFromWin, TAG_ALL, R.string.EVENT_teamis80pointsFromWin_04,
            EVENT_teamis80pointsFromWin, TAG_CHARITABLE, R.string.EVENT_teamis80pointsFromWin_05,
            EVENT_teamis80pointsFromWin, TAG_ALL, R.string.EVENT_teamis80pointsFromWin_06,
            EVENT_teamis80pointsFromWin, TAG_GLOATER, R.string.EVENT_teamis80pointsFromWin_07,
            EVENT_teamis80pointsFromWin, TAG_ADULT+TAG_OLD, R.string.EVENT_teamis80pointsFromWin_08,
            EVENT_teamis80pointsFromWin, TAG_YOUNG+TAG_ADULT, R.string.EVENT_teamis80pointsFromWin_09,
            EVENT_teamis80pointsFromWin, TAG_ADULT+TAG_OLD, R.string.EVENT_teamis80pointsFromWin_10,
            EVENT_teamis80pointsFromWin, TAG_YOUNG+TAG_ADULT, R.string.EVENT_teamis80pointsFromWin_11,
            EVENT_teamis80pointsFromWin, TAG_OLD+TAG_NOISY, R.string.EVENT_teamis80pointsFromWin_12,
            EVENT_teamis80pointsFromWin, TAG_CHARITABLE, R.string.EVENT_teamis80pointsFromWin_13,
            EVENT_teamis80pointsFromWin, TAG_QUIET, R.string.EVENT_teamis80pointsFromWin_14,
            EVENT_teamis80pointsFromWin, TAG_YOUNG+TAG_ADULT, R.string.EVENT_teamis80pointsFromWin_15,
            EVENT_teamis80pointsFromWin, TAG_OLD, R.string.EVENT_teamis80pointsFromWin_16,
            EVENT_teamis80pointsFromWin, TAG_ALL, R.string.EVENT_teamis80pointsFromWin_17,
            EVENT_teamis80pointsFromWin, TAG_ADULT+TAG_OLD, R.string.EVENT_teamis80pointsFromWin_18,
            EVENT_teamis80pointsFromWin, TAG_ALL, R.string.EVENT_teamis80pointsFromWin_19,
            EVENT_teamis80pointsFromWin, TAG_OLD, R.string.EVENT_teamis80pointsFromWin_20,
            EVENT_teamis80pointsFromWin, TAG_NOISY+TAG_GLOATER, R.string.EVENT_teamis80pointsFromWin_21,
            EVENT_teamis80pointsFromWin, TAG_ALL, R.string.EVENT_teamis80pointsFromWin_22,
            EVENT_teamis80pointsFromWin, TAG_ADULT+TAG_OLD, R.string.EVENT_teamis80pointsFromWin_23,
            EVENT_teamis80pointsFromWin, TAG_ALL, R.string.EVENT_teamis80pointsFromWin_24,
            EVENT_teamis80pointsFromWin, TAG_ADULT+TAG_OLD, R.string.EVENT_teamis80pointsFromWin_25,
            EVENT_teamis80pointsFromWin, TAG_ALL, R.string.EVENT_teamis80pointsFromWin_26,
            EVENT_teamis80pointsFromWin, TAG_GLOATER, R.string.EVENT_teamis80pointsFromWin_27,
            EVENT_teamis80pointsFromWin, TAG_QUIET, R.string.EVENT_teamis80pointsFromWin_28,
            EVENT_teamis80pointsFromWin, TAG_QUIET, R.string.EVENT_teamis80pointsFromWin_29,
            EVENT_teamis80pointsFromWin, TAG_QUIET, R.string.EVENT_teamis80pointsFromWin_30,
            EVENT_teamis80pointsFromWin, TAG_ADULT+TAG_OLD, R.string.EVENT_teamis80pointsFromWin_31,

            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_01,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_02,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_03,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_04,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_05,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_06,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_07,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_08,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_09,
            EVENT_missBidBy2Tricks, TAG_ALL+TAG_QUIET, R.string.EVENT_missBidBy2Tricks_10,
            EVENT_missBidBy2Tricks, TAG_YOUNG+TAG_ADULT, R.string.EVENT_missBidBy2Tricks_11,
            EVENT_missBidBy2Tricks, TAG_ADULT+TAG_OLD, R.string.EVENT_missBidBy2Tricks_12,
            EVENT_missBidBy2Tricks, TAG_YOUNG+TAG_ADULT, R.string.EVENT_missBidBy2Tricks_13,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_14,
            EVENT_missBidBy2Tricks, TAG_OLD, R.string.EVENT_missBidBy2Tricks_15,
            EVENT_missBidBy2Tricks, TAG_BAD_LOSER, R.string.EVENT_missBidBy2Tricks_16,
            EVENT_missBidBy2Tricks, TAG_ALL+TAG_QUIET, R.string.EVENT_missBidBy2Tricks_17,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_18,
            EVENT_missBidBy2Tricks, TAG_ADULT, R.string.EVENT_missBidBy2Tricks_19,
            EVENT_missBidBy2Tricks, TAG_CHARITABLE, R.string.EVENT_missBidBy2Tricks_20,
            EVENT_missBidBy2Tricks, TAG_CHARITABLE, R.string.EVENT_missBidBy2Tricks_21,
            EVENT_missBidBy2Tricks, TAG_CHARITABLE, R.string.EVENT_missBidBy2Tricks_22,
            EVENT_missBidBy2Tricks, TAG_QUIET, R.string.EVENT_missBidBy2Tricks_23,
            EVENT_missBidBy2Tricks, TAG_QUIET, R.string.EVENT_missBidBy2Tricks_24,
            EVENT_missBidBy2Tricks, TAG_QUIET, R.string.EVENT_missBidBy2Tricks_25,
            EVENT_missBidBy2Tricks, TAG_ALL, R.string.EVENT_missBidBy2Tricks_26,

            EVENT_PartnerNoTricks, TAG_ALL, R.string.EVENT_PartnerNoTricks_01,
            EVENT_PartnerNoTricks, TAG_ALL, R.string.EVENT_PartnerNoTricks_02,
            EVENT_PartnerNoTricks, TAG_BAD_LOSER, R.string.EVENT_PartnerNoTricks_03,
            EVENT_PartnerNoTricks, TAG_ALL, R.string.EVENT_PartnerNoTricks_04,
            EVENT_PartnerNoTricks, TAG_ADULT+TAG_OLD, R.string.EVENT_PartnerNoTricks_05,
            EVENT_PartnerNoTricks, TAG_OLD, R.string.EVENT_PartnerNoTricks_06,
            EVENT_PartnerNoTricks, TAG_ADULT+TAG_OLD, R.string.EVENT_PartnerNoTricks_07,
            EVENT_PartnerNoTricks, TAG_ALL, R.string.EVENT_PartnerNoTricks_08,
            EVENT_PartnerNoTricks, TAG_ALL, R.string.EVENT_PartnerNoTricks_09,
            EVENT_PartnerNoTricks, TAG_QUIET, R.string.EVENT_PartnerNoTricks_10,
            EVENT_PartnerNoTricks, TAG_QUIET, R.string.EVENT_PartnerNoTricks_11,

            EVENT_TeamGetsNoTricks, TAG_ALL, R.string.EVENT_TeamGetsNoTricks_01,
            EVENT_TeamGetsNoTricks, TAG_ALL, R.string.EVENT_TeamGetsNoTricks_02,
            EVENT_TeamGetsNoTricks, TAG_ALL, R.string.EVENT_TeamGetsNoTricks_03,
            EVENT_TeamGetsNoTricks, TAG_ALL, R.string.EVENT_TeamGetsNoTricks_04,
            EVENT_TeamGetsNoTricks, TAG_ALL, R.string.EVENT_TeamGetsNoTricks_05,
            EVENT_TeamGetsNoTricks, TAG_BAD_LOSER, R.string.EVENT_TeamGetsNoTricks_06,
            EVENT_TeamGetsNoTricks, TAG_OLD, R.string.EVENT_TeamGetsNoTricks_07,
            EVENT_TeamGetsNoTricks, TAG_QUIET, R.string.EVENT_TeamGetsNoTricks_08,
            EVENT_TeamGetsNoTricks, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamGetsNoTricks_09,
            EVENT_TeamGetsNoTricks, TAG_ALL, R.string.EVENT_TeamGetsNoTricks_10,
            EVENT_TeamGetsNoTricks, TAG_ALL, R.string.EVENT_TeamGetsNoTricks_11,
            EVENT_TeamGetsNoTricks, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamGetsNoTricks_12,
            EVENT_TeamGetsNoTricks, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamGetsNoTricks_13,
            EVENT_TeamGetsNoTricks, TAG_YOUNG, R.string.EVENT_TeamGetsNoTricks_14,
            EVENT_TeamGetsNoTricks, TAG_ALL, R.string.EVENT_TeamGetsNoTricks_15,
            EVENT_TeamGetsNoTricks, TAG_BAD_LOSER, R.string.EVENT_TeamGetsNoTricks_16,
            EVENT_TeamGetsNoTricks, TAG_QUIET, R.string.EVENT_TeamGetsNoTricks_17,
            EVENT_TeamGetsNoTricks, TAG_QUIET, R.string.EVENT_TeamGetsNoTricks_18,
            EVENT_TeamGetsNoTricks, TAG_OLD, R.string.EVENT_TeamGetsNoTricks_19,

            EVENT_WonMatchByLargeMargin, TAG_ALL, R.string.EVENT_WonMatchByLargeMargin_01,
            EVENT_WonMatchByLargeMargin, TAG_ALL, R.string.EVENT_WonMatchByLargeMargin_02,
            EVENT_WonMatchByLargeMargin, TAG_ALL, R.string.EVENT_WonMatchByLargeMargin_03,
            EVENT_WonMatchByLargeMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_WonMatchByLargeMargin_04,
            EVENT_WonMatchByLargeMargin, TAG_ALL, R.string.EVENT_WonMatchByLargeMargin_05,
            EVENT_WonMatchByLargeMargin, TAG_ALL, R.string.EVENT_WonMatchByLargeMargin_06,
            EVENT_WonMatchByLargeMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_WonMatchByLargeMargin_07,
            EVENT_WonMatchByLargeMargin, TAG_ALL, R.string.EVENT_WonMatchByLargeMargin_08,
            EVENT_WonMatchByLargeMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_WonMatchByLargeMargin_09,
            EVENT_WonMatchByLargeMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_WonMatchByLargeMargin_10,
            EVENT_WonMatchByLargeMargin, TAG_ALL, R.string.EVENT_WonMatchByLargeMargin_11,
            EVENT_WonMatchByLargeMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_WonMatchByLargeMargin_12,
            EVENT_WonMatchByLargeMargin, TAG_YOUNG, R.string.EVENT_WonMatchByLargeMargin_13,
            EVENT_WonMatchByLargeMargin, TAG_ALL, R.string.EVENT_WonMatchByLargeMargin_14,

            EVENT_WonMatchByMediumMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_WonMatchByMediumMargin_01,
            EVENT_WonMatchByMediumMargin, TAG_ALL, R.string.EVENT_WonMatchByMediumMargin_02,
            EVENT_WonMatchByMediumMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_WonMatchByMediumMargin_03,
            EVENT_WonMatchByMediumMargin, TAG_ALL, R.string.EVENT_WonMatchByMediumMargin_04,
            EVENT_WonMatchByMediumMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_WonMatchByMediumMargin_05,
            EVENT_WonMatchByMediumMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_WonMatchByMediumMargin_06,
            EVENT_WonMatchByMediumMargin, TAG_YOUNG+TAG_ADULT, R.string.EVENT_WonMatchByMediumMargin_07,
            EVENT_WonMatchByMediumMargin, TAG_GLOATER, R.string.EVENT_WonMatchByMediumMargin_08,
            EVENT_WonMatchByMediumMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_WonMatchByMediumMargin_09,
            EVENT_WonMatchByMediumMargin, TAG_YOUNG, R.string.EVENT_WonMatchByMediumMargin_10,
            EVENT_WonMatchByMediumMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_WonMatchByMediumMargin_11,
            EVENT_WonMatchByMediumMargin, TAG_ALL, R.string.EVENT_WonMatchByMediumMargin_12,
            EVENT_WonMatchByMediumMargin, TAG_CHARITABLE, R.string.EVENT_WonMatchByMediumMargin_13,

            EVENT_WonMatchBySmallMargin, TAG_ALL, R.string.EVENT_WonMatchBySmallMargin_01,
            EVENT_WonMatchBySmallMargin, TAG_ALL, R.string.EVENT_WonMatchBySmallMargin_02,
            EVENT_WonMatchBySmallMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_WonMatchBySmallMargin_03,
            EVENT_WonMatchBySmallMargin, TAG_ALL, R.string.EVENT_WonMatchBySmallMargin_04,
            EVENT_WonMatchBySmallMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_WonMatchBySmallMargin_05,
            EVENT_WonMatchBySmallMargin, TAG_CHARITABLE, R.string.EVENT_WonMatchBySmallMargin_06,
            EVENT_WonMatchBySmallMargin, TAG_ALL, R.string.EVENT_WonMatchBySmallMargin_07,
            EVENT_WonMatchBySmallMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_WonMatchBySmallMargin_08,
            EVENT_WonMatchBySmallMargin, TAG_ALL, R.string.EVENT_WonMatchBySmallMargin_09,
            EVENT_WonMatchBySmallMargin, TAG_ALL, R.string.EVENT_WonMatchBySmallMargin_10,
            EVENT_WonMatchBySmallMargin, TAG_YOUNG+TAG_ADULT, R.string.EVENT_WonMatchBySmallMargin_11,
            EVENT_WonMatchBySmallMargin, TAG_ALL, R.string.EVENT_WonMatchBySmallMargin_12,
            EVENT_WonMatchBySmallMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_WonMatchBySmallMargin_13,

            EVENT_LostMatchByLargeMargin, TAG_ALL, R.string.EVENT_LostMatchByLargeMargin_01,
            EVENT_LostMatchByLargeMargin, TAG_ALL, R.string.EVENT_LostMatchByLargeMargin_02,
            EVENT_LostMatchByLargeMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_LostMatchByLargeMargin_03,
            EVENT_LostMatchByLargeMargin, TAG_ALL, R.string.EVENT_LostMatchByLargeMargin_04,
            EVENT_LostMatchByLargeMargin, TAG_BAD_LOSER, R.string.EVENT_LostMatchByLargeMargin_05,
            EVENT_LostMatchByLargeMargin, TAG_BAD_LOSER, R.string.EVENT_LostMatchByLargeMargin_06,
            EVENT_LostMatchByLargeMargin, TAG_BAD_LOSER, R.string.EVENT_LostMatchByLargeMargin_07,
            EVENT_LostMatchByLargeMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_LostMatchByLargeMargin_08,
            EVENT_LostMatchByLargeMargin, TAG_ALL, R.string.EVENT_LostMatchByLargeMargin_09,
            EVENT_LostMatchByLargeMargin, TAG_ALL, R.string.EVENT_LostMatchByLargeMargin_10,
            EVENT_LostMatchByLargeMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_LostMatchByLargeMargin_11,
            EVENT_LostMatchByLargeMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_LostMatchByLargeMargin_12,

            EVENT_LostMatchByMediumMargin, TAG_ALL, R.string.EVENT_LostMatchByMediumMargin_01,
            EVENT_LostMatchByMediumMargin, TAG_ALL, R.string.EVENT_LostMatchByMediumMargin_02,
            EVENT_LostMatchByMediumMargin, TAG_ALL, R.string.EVENT_LostMatchByMediumMargin_03,
            EVENT_LostMatchByMediumMargin, TAG_ALL, R.string.EVENT_LostMatchByMediumMargin_04,
            EVENT_LostMatchByMediumMargin, TAG_ALL, R.string.EVENT_LostMatchByMediumMargin_05,
            EVENT_LostMatchByMediumMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_LostMatchByMediumMargin_06,
            EVENT_LostMatchByMediumMargin, TAG_BAD_LOSER, R.string.EVENT_LostMatchByMediumMargin_07,
            EVENT_LostMatchByMediumMargin, TAG_ALL, R.string.EVENT_LostMatchByMediumMargin_08,
            EVENT_LostMatchByMediumMargin, TAG_ALL, R.string.EVENT_LostMatchByMediumMargin_09,
            EVENT_LostMatchByMediumMargin, TAG_ALL, R.string.EVENT_LostMatchByMediumMargin_10,
            EVENT_LostMatchByMediumMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_LostMatchByMediumMargin_11,
            EVENT_LostMatchByMediumMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_LostMatchByMediumMargin_12,
            EVENT_LostMatchByMediumMargin, TAG_BAD_LOSER, R.string.EVENT_LostMatchByMediumMargin_13,

            EVENT_LostMatchBySmallMargin, TAG_ALL, R.string.EVENT_LostMatchBySmallMargin_01,
            EVENT_LostMatchBySmallMargin, TAG_ALL, R.string.EVENT_LostMatchBySmallMargin_02,
            EVENT_LostMatchBySmallMargin, TAG_ALL, R.string.EVENT_LostMatchBySmallMargin_03,
            EVENT_LostMatchBySmallMargin, TAG_ALL, R.string.EVENT_LostMatchBySmallMargin_04,
            EVENT_LostMatchBySmallMargin, TAG_BAD_LOSER, R.string.EVENT_LostMatchBySmallMargin_05,
            EVENT_LostMatchBySmallMargin, TAG_BAD_LOSER, R.string.EVENT_LostMatchBySmallMargin_06,
            EVENT_LostMatchBySmallMargin, TAG_ALL, R.string.EVENT_LostMatchBySmallMargin_07,
            EVENT_LostMatchBySmallMargin, TAG_ALL, R.string.EVENT_LostMatchBySmallMargin_08,
            EVENT_LostMatchBySmallMargin, TAG_ALL, R.string.EVENT_LostMatchBySmallMargin_09,
            EVENT_LostMatchBySmallMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_LostMatchBySmallMargin_10,
            EVENT_LostMatchBySmallMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_LostMatchBySmallMargin_11,
            EVENT_LostMatchBySmallMargin, TAG_ALL+TAG_QUIET, R.string.EVENT_LostMatchBySmallMargin_12,
            EVENT_LostMatchBySmallMargin, TAG_QUIET, R.string.EVENT_LostMatchBySmallMargin_13,
            EVENT_LostMatchBySmallMargin, TAG_ADULT+TAG_OLD, R.string.EVENT_LostMatchBySmallMargin_14,

            EVENT_TwoNilBids, TAG_ALL, R.string.EVENT_TwoNilBids_01,
            EVENT_TwoNilBids, TAG_ALL, R.string.EVENT_TwoNilBids_02,
            EVENT_TwoNilBids, TAG_ALL, R.string.EVENT_TwoNilBids_03,
            EVENT_TwoNilBids, TAG_ALL, R.string.EVENT_TwoNilBids_04,
            EVENT_TwoNilBids, TAG_YOUNG+TAG_ADULT, R.string.EVENT_TwoNilBids_05,
            EVENT_TwoNilBids, TAG_ALL, R.string.EVENT_TwoNilBids_06,
            EVENT_TwoNilBids, TAG_OLD, R.string.EVENT_TwoNilBids_07,
            EVENT_TwoNilBids, TAG_YOUNG+TAG_ADULT, R.string.EVENT_TwoNilBids_08,
            EVENT_TwoNilBids, TAG_ADULT+TAG_OLD+TAG_QUIET, R.string.EVENT_TwoNilBids_09,
            EVENT_TwoNilBids, TAG_OLD, R.string.EVENT_TwoNilBids_10,
            EVENT_TwoNilBids, TAG_QUIET, R.string.EVENT_TwoNilBids_11,
            EVENT_TwoNilBids, TAG_QUIET, R.string.EVENT_TwoNilBids_12,
            EVENT_TwoNilBids, TAG_ADULT+TAG_OLD, R.string.EVENT_TwoNilBids_13,
            EVENT_TwoNilBids, TAG_YOUNG, R.string.EVENT_TwoNilBids_14,

            EVENT_BidsEnoughForWin, TAG_ALL, R.string.EVENT_BidsEnoughForWin_01,
            EVENT_BidsEnoughForWin, TAG_ALL+TAG_QUIET, R.string.EVENT_BidsEnoughForWin_02,
            EVENT_BidsEnoughForWin, TAG_ALL, R.string.EVENT_BidsEnoughForWin_03,
            EVENT_BidsEnoughForWin, TAG_ALL, R.string.EVENT_BidsEnoughForWin_04,
            EVENT_BidsEnoughForWin, TAG_ALL, R.string.EVENT_BidsEnoughForWin_05,
            EVENT_BidsEnoughForWin, TAG_ALL, R.string.EVENT_BidsEnoughForWin_06,
            EVENT_BidsEnoughForWin, TAG_ALL, R.string.EVENT_BidsEnoughForWin_07,
            EVENT_BidsEnoughForWin, TAG_ALL+TAG_QUIET, R.string.EVENT_BidsEnoughForWin_08,
            EVENT_BidsEnoughForWin, TAG_QUIET, R.string.EVENT_BidsEnoughForWin_09,
            EVENT_BidsEnoughForWin, TAG_NOISY+TAG_GLOATER, R.string.EVENT_BidsEnoughForWin_10,
            EVENT_BidsEnoughForWin, TAG_QUIET, R.string.EVENT_BidsEnoughForWin_11,
            EVENT_BidsEnoughForWin, TAG_ADULT+TAG_OLD, R.string.EVENT_BidsEnoughForWin_12,
            EVENT_BidsEnoughForWin, TAG_ADULT+TAG_OLD, R.string.EVENT_BidsEnoughForWin_13,
            EVENT_BidsEnoughForWin, TAG_CHARITABLE, R.string.EVENT_BidsEnoughForWin_14,
            EVENT_BidsEnoughForWin, TAG_ALL, R.string.EVENT_BidsEnoughForWin_15,
            EVENT_BidsEnoughForWin, TAG_ALL, R.string.EVENT_BidsEnoughForWin_16,
            EVENT_BidsEnoughForWin, TAG_QUIET, R.string.EVENT_BidsEnoughForWin_17,
            EVENT_BidsEnoughForWin, TAG_QUIET, R.string.EVENT_BidsEnoughForWin_18,
            EVENT_BidsEnoughForWin, TAG_QUIET, R.string.EVENT_BidsEnoughForWin_19,

            EVENT_TeamLost100Points, TAG_ALL, R.string.EVENT_TeamLost100Points_01,
            EVENT_TeamLost100Points, TAG_ALL+TAG_QUIET, R.string.EVENT_TeamLost100Points_02,
            EVENT_TeamLost100Points, TAG_ALL, R.string.EVENT_TeamLost100Points_03,
            EVENT_TeamLost100Points, TAG_ALL, R.string.EVENT_TeamLost100Points_04,
            EVENT_TeamLost100Points, TAG_QUIET, R.string.EVENT_TeamLost100Points_05,
            EVENT_TeamLost100Points, TAG_ALL, R.string.EVENT_TeamLost100Points_06,
            EVENT_TeamLost100Points, TAG_YOUNG+TAG_ADULT, R.string.EVENT_TeamLost100Points_07,
            EVENT_TeamLost100Points, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamLost100Points_08,
            EVENT_TeamLost100Points, TAG_OLD, R.string.EVENT_TeamLost100Points_09,
            EVENT_TeamLost100Points, TAG_BAD_LOSER, R.string.EVENT_TeamLost100Points_10,
            EVENT_TeamLost100Points, TAG_CHARITABLE, R.string.EVENT_TeamLost100Points_11,
            EVENT_TeamLost100Points, TAG_BAD_LOSER, R.string.EVENT_TeamLost100Points_12,
            EVENT_TeamLost100Points, TAG_ALL, R.string.EVENT_TeamLost100Points_13,
            EVENT_TeamLost100Points, TAG_ALL, R.string.EVENT_TeamLost100Points_14,
            EVENT_TeamLost100Points, TAG_QUIET, R.string.EVENT_TeamLost100Points_15,
            EVENT_TeamLost100Points, TAG_QUIET, R.string.EVENT_TeamLost100Points_16,
            EVENT_TeamLost100Points, TAG_QUIET, R.string.EVENT_TeamLost100Points_17,
            EVENT_TeamLost100Points, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamLost100Points_18,
            EVENT_TeamLost100Points, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamLost100Points_19,

            EVENT_TeamWon100Points, TAG_ALL, R.string.EVENT_TeamWon100Points_01,
            EVENT_TeamWon100Points, TAG_ALL, R.string.EVENT_TeamWon100Points_02,
            EVENT_TeamWon100Points, TAG_ALL, R.string.EVENT_TeamWon100Points_03,
            EVENT_TeamWon100Points, TAG_ALL, R.string.EVENT_TeamWon100Points_04,
            EVENT_TeamWon100Points, TAG_NOISY, R.string.EVENT_TeamWon100Points_05,
            EVENT_TeamWon100Points, TAG_QUIET, R.string.EVENT_TeamWon100Points_06,
            EVENT_TeamWon100Points, TAG_YOUNG+TAG_ADULT, R.string.EVENT_TeamWon100Points_07,
            EVENT_TeamWon100Points, TAG_GLOATER, R.string.EVENT_TeamWon100Points_08,
            EVENT_TeamWon100Points, TAG_ALL, R.string.EVENT_TeamWon100Points_09,
            EVENT_TeamWon100Points, TAG_OLD, R.string.EVENT_TeamWon100Points_10,
            EVENT_TeamWon100Points, TAG_ALL, R.string.EVENT_TeamWon100Points_11,
            EVENT_TeamWon100Points, TAG_ALL, R.string.EVENT_TeamWon100Points_12,
            EVENT_TeamWon100Points, TAG_QUIET, R.string.EVENT_TeamWon100Points_13,
            EVENT_TeamWon100Points, TAG_QUIET, R.string.EVENT_TeamWon100Points_14,
            EVENT_TeamWon100Points, TAG_QUIET, R.string.EVENT_TeamWon100Points_15,
            EVENT_TeamWon100Points, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamWon100Points_16,
            EVENT_TeamWon100Points, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamWon100Points_17,

            EVENT_TeamGot4Bags, TAG_ALL+TAG_QUIET, R.string.EVENT_TeamGot4Bags_01,
            EVENT_TeamGot4Bags, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamGot4Bags_02,
            EVENT_TeamGot4Bags, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamGot4Bags_03,
            EVENT_TeamGot4Bags, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamGot4Bags_04,
            EVENT_TeamGot4Bags, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamGot4Bags_05,
            EVENT_TeamGot4Bags, TAG_OLD, R.string.EVENT_TeamGot4Bags_06,
            EVENT_TeamGot4Bags, TAG_ADULT, R.string.EVENT_TeamGot4Bags_07,
            EVENT_TeamGot4Bags, TAG_YOUNG+TAG_QUIET, R.string.EVENT_TeamGot4Bags_08,
            EVENT_TeamGot4Bags, TAG_ALL+TAG_QUIET, R.string.EVENT_TeamGot4Bags_09,
            EVENT_TeamGot4Bags, TAG_ALL, R.string.EVENT_TeamGot4Bags_10,
            EVENT_TeamGot4Bags, TAG_QUIET, R.string.EVENT_TeamGot4Bags_11,
            EVENT_TeamGot4Bags, TAG_QUIET, R.string.EVENT_TeamGot4Bags_12,
            EVENT_TeamGot4Bags, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamGot4Bags_13,

            EVENT_TeamStartOn8bags, TAG_ALL, R.string.EVENT_TeamStartOn8bags_01,
            EVENT_TeamStartOn8bags, TAG_ALL, R.string.EVENT_TeamStartOn8bags_02,
            EVENT_TeamStartOn8bags, TAG_ALL+TAG_QUIET, R.string.EVENT_TeamStartOn8bags_03,
            EVENT_TeamStartOn8bags, TAG_ALL, R.string.EVENT_TeamStartOn8bags_04,
            EVENT_TeamStartOn8bags, TAG_YOUNG+TAG_ADULT, R.string.EVENT_TeamStartOn8bags_05,
            EVENT_TeamStartOn8bags, TAG_ALL, R.string.EVENT_TeamStartOn8bags_06,
            EVENT_TeamStartOn8bags, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamStartOn8bags_07,
            EVENT_TeamStartOn8bags, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamStartOn8bags_08,
            EVENT_TeamStartOn8bags, TAG_ADULT+TAG_OLD+TAG_QUIET, R.string.EVENT_TeamStartOn8bags_09,
            EVENT_TeamStartOn8bags, TAG_ALL, R.string.EVENT_TeamStartOn8bags_10,
            EVENT_TeamStartOn8bags, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamStartOn8bags_11,
            EVENT_TeamStartOn8bags, TAG_ADULT+TAG_OLD, R.string.EVENT_TeamStartOn8bags_12,
            EVENT_TeamStartOn8bags, TAG_ALL, R.string.EVENT_TeamStartOn8bags_13,
            EVENT_TeamStartOn8bags, TAG_QUIET, R.string.EVENT_TeamStartOn8bags_14,
            EVENT_TeamStartOn8bags, TAG_QUIET, R.string.EVENT_TeamStartOn8bags_15,

            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_01,
            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_02,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_03,
            EVENT_MadeCombinedBid, TAG_ALL+TAG_QUIET, R.string.EVENT_MadeCombinedBid_04,
            EVENT_MadeCombinedBid, TAG_YOUNG, R.string.EVENT_MadeCombinedBid_05,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_06,
            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_07,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_08,
            EVENT_MadeCombinedBid, TAG_ALL+TAG_QUIET, R.string.EVENT_MadeCombinedBid_09,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_10,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_11,
            EVENT_MadeCombinedBid, TAG_YOUNG, R.string.EVENT_MadeCombinedBid_12,
            EVENT_MadeCombinedBid, TAG_ALL+TAG_YOUNG, R.string.EVENT_MadeCombinedBid_13,
            EVENT_MadeCombinedBid, TAG_CHARITABLE, R.string.EVENT_MadeCombinedBid_14,
            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_15,
            EVENT_MadeCombinedBid, TAG_OLD+TAG_QUIET, R.string.EVENT_MadeCombinedBid_16,
            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_17,
            EVENT_MadeCombinedBid, TAG_YOUNG, R.string.EVENT_MadeCombinedBid_18,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_19,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_20,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_21,
            EVENT_MadeCombinedBid, TAG_YOUNG+TAG_ADULT, R.string.EVENT_MadeCombinedBid_22,
            EVENT_MadeCombinedBid, TAG_ALL+TAG_QUIET, R.string.EVENT_MadeCombinedBid_23,
            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_24,
            EVENT_MadeCombinedBid, TAG_YOUNG, R.string.EVENT_MadeCombinedBid_25,
            EVENT_MadeCombinedBid, TAG_YOUNG, R.string.EVENT_MadeCombinedBid_26,
            EVENT_MadeCombinedBid, TAG_YOUNG+TAG_ADULT, R.string.EVENT_MadeCombinedBid_27,
            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_28,
            EVENT_MadeCombinedBid, TAG_YOUNG, R.string.EVENT_MadeCombinedBid_29,
            EVENT_MadeCombinedBid, TAG_YOUNG+TAG_ADULT, R.string.EVENT_MadeCombinedBid_30,
            EVENT_MadeCombinedBid, TAG_ALL+TAG_QUIET, R.string.EVENT_MadeCombinedBid_31,
            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_32,
            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_33,
            EVENT_MadeCombinedBid, TAG_GLOATER, R.string.EVENT_MadeCombinedBid_34,
            EVENT_MadeCombinedBid, TAG_OLD, R.string.EVENT_MadeCombinedBid_35,
            EVENT_MadeCombinedBid, TAG_OLD, R.string.EVENT_MadeCombinedBid_36,
            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_37,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_38,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_39,
            EVENT_MadeCombinedBid, TAG_OLD, R.string.EVENT_MadeCombinedBid_40,
            EVENT_MadeCombinedBid, TAG_YOUNG+TAG_ADULT, R.string.EVENT_MadeCombinedBid_41,
            EVENT_MadeCombinedBid, TAG_OLD, R.string.EVENT_MadeCombinedBid_42,
            EVENT_MadeCombinedBid, TAG_ALL+TAG_QUIET, R.string.EVENT_MadeCombinedBid_43,
            EVENT_MadeCombinedBid, TAG_OLD, R.string.EVENT_MadeCombinedBid_44,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_45,
            EVENT_MadeCombinedBid, TAG_GLOATER, R.string.EVENT_MadeCombinedBid_46,
            EVENT_MadeCombinedBid, TAG_QUIET, R.string.EVENT_MadeCombinedBid_47,
            EVENT_MadeCombinedBid, TAG_QUIET, R.string.EVENT_MadeCombinedBid_48,
            EVENT_MadeCombinedBid, TAG_ADULT+TAG_OLD, R.string.EVENT_MadeCombinedBid_49,
            EVENT_MadeCombinedBid, TAG_ALL, R.string.EVENT_MadeCombinedBid_50,
            EVENT_MadeCombinedBid, TAG_YOUNG+TAG_ADULT, R.string.EVENT_MadeCombinedBid_51,

            EVENT_NilPartnerWins1stTrick, TAG_ALL, R.string.EVENT_NilPartnerWins1stTrick_01,
            EVENT_NilPartnerWins1stTrick, TAG_ALL, R.string.EVENT_NilPartnerWins1stTrick_02,
            EVENT_NilPartnerWins1stTrick, TAG_ALL+TAG_QUIET, R.string.EVENT_NilPartnerWins1stTrick_03,
            EVENT_NilPartnerWins1stTrick, TAG_CHARITABLE, R.string.EVENT_NilPartnerWins1stTrick_04,
            EVENT_NilPartnerWins1stTrick, TAG_ALL+TAG_QUIET, R.string.EVENT_NilPartnerWins1stTrick_05,
            EVENT_NilPartnerWins1stTrick, TAG_ALL+TAG_QUIET, R.string.EVENT_NilPartnerWins1stTrick_06,
            EVENT_NilPartnerWins1stTrick, TAG_ALL+TAG_QUIET, R.string.EVENT_NilPartnerWins1stTrick_07,
            EVENT_NilPartnerWins1stTrick, TAG_ALL+TAG_QUIET, R.string.EVENT_NilPartnerWins1stTrick_08,
            EVENT_NilPartnerWins1stTrick, TAG_ALL, R.string.EVENT_NilPartnerWins1stTrick_09,
            EVENT_NilPartnerWins1stTrick, TAG_ALL, R.string.EVENT_NilPartnerWins1stTrick_10,
            EVENT_NilPartnerWins1stTrick, TAG_ALL, R.string.EVENT_NilPartnerWins1stTrick_11,
            EVENT_NilPartnerWins1stTrick, TAG_ALL, R.string.EVENT_NilPartnerWins1stTrick_12,

            EVENT_PartnerTakesOurNilTrick, TAG_ALL+TAG_QUIET, R.string.EVENT_PartnerTakesOurNilTrick_01,
            EVENT_PartnerTakesOurNilTrick, TAG_ALL, R.string.EVENT_PartnerTakesOurNilTrick_02,
            EVENT_PartnerTakesOurNilTrick, TAG_ALL+TAG_QUIET, R.string.EVENT_PartnerTakesOurNilTrick_03,
            EVENT_PartnerTakesOurNilTrick, TAG_ALL, R.string.EVENT_PartnerTakesOurNilTrick_04,
            EVENT_PartnerTakesOurNilTrick, TAG_ADULT+TAG_OLD, R.string.EVENT_PartnerTakesOurNilTrick_05,
            EVENT_PartnerTakesOurNilTrick, TAG_ALL+TAG_QUIET, R.string.EVENT_PartnerTakesOurNilTrick_06,
            EVENT_PartnerTakesOurNilTrick, TAG_ADULT+TAG_OLD, R.string.EVENT_PartnerTakesOurNilTrick_07,
            EVENT_PartnerTakesOurNilTrick, TAG_ALL, R.string.EVENT_PartnerTakesOurNilTrick_08,
            EVENT_PartnerTakesOurNilTrick, TAG_ADULT+TAG_OLD, R.string.EVENT_PartnerTakesOurNilTrick_09,
            EVENT_PartnerTakesOurNilTrick, TAG_ALL, R.string.EVENT_PartnerTakesOurNilTrick_10,
            EVENT_PartnerTakesOurNilTrick, TAG_ALL, R.string.EVENT_PartnerTakesOurNilTrick_11,
            EVENT_PartnerTakesOurNilTrick, TAG_ALL+TAG_QUIET, R.string.EVENT_PartnerTakesOurNilTrick_12,
            EVENT_PartnerTakesOurNilTrick, TAG_ALL, R.string.EVENT_PartnerTakesOurNilTrick_13,
            EVENT_PartnerTakesOurNilTrick, TAG_ALL, R.string.EVENT_PartnerTakesOurNilTrick_14,
            EVENT_PartnerTakesOurNilTrick, TAG_QUIET, R.string.EVENT_PartnerTakesOurNilTrick_15,
            EVENT_PartnerTakesOurNilTrick, TAG_QUIET, R.string.EVENT_PartnerTakesOurNilTrick_16,

            EVENT_Greeting, TAG_MORNING, R.string.EVENT_Greeting_01,
            EVENT_Greeting, TAG_MORNING, R.string.EVENT_Greeting_02,
            EVENT_Greeting, TAG_AFTERNOON, R.string.EVENT_Greeting_03,
            EVENT_Greeting, TAG_AFTERNOON, R.string.EVENT_Greeting_04,
            EVENT_Greeting, TAG_EVENING, R.string.EVENT_Greeting_05,
            EVENT_Greeting, TAG_EVENING, R.string.EVENT_Greeting_06,
            EVENT_Greeting, TAG_ALL, R.string.EVENT_Greeting_07,
            EVENT_Greeting, TAG_ALL+TAG_QUIET, R.string.EVENT_Greeting_08,
            EVENT_Greeting, TAG_ALL+TAG_QUIET, R.string.EVENT_Greeting_09,
            EVENT_Greeting, TAG_ALL, R.string.EVENT_Greeting_10,
            EVENT_Greeting, TAG_ALL, R.string.EVENT_Greeting_11,
            EVENT_Greeting, TAG_ALL, R.string.EVENT_Greeting_12,
            EVENT_Greeting, TAG_ALL, R.string.EVENT_Greeting_13,
            EVENT_Greeting, TAG_ALL, R.string.EVENT_Greeting_14,
            EVENT_Greeting, TAG_EVENING, R.string.EVENT_Greeting_15,
            EVENT_Greeting, TAG_ALL+TAG_QUIET, R.string.EVENT_Greeting_16,
            EVENT_Greeting, TAG_ALL, R.string.EVENT_Greeting_17,
            EVENT_Greeting, TAG_ALL+TAG_QUIET, R.string.EVENT_Greeting_18,
            EVENT_Greeting, TAG_ALL, R.string.EVENT_Greeting_19,
            EVENT_Greeting, TAG_ADULT+TAG_OLD, R.string.EVENT_Greeting_20,
            EVENT_Greeting, TAG_NOISY, R.string.EVENT_Greeting_21,
            EVENT_Greeting, TAG_EVENING, R.string.EVENT_Greeting_22,

            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_01,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_02,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_03,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_04,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_05,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_06,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_07,
            EVENT_EarlyComment, TAG_YOUNG, R.string.EVENT_EarlyComment_08,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_09,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_10,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_11,
            EVENT_EarlyComment, TAG_ALL+TAG_QUIET, R.string.EVENT_EarlyComment_12,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_13,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_14,
            EVENT_EarlyComment, TAG_GLOATER, R.string.EVENT_EarlyComment_15,
            EVENT_EarlyComment, TAG_CHARITABLE, R.string.EVENT_EarlyComment_16,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_17,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_18,
            EVENT_EarlyComment, TAG_YOUNG, R.string.EVENT_EarlyComment_19,
            EVENT_EarlyComment, TAG_YOUNG, R.string.EVENT_EarlyComment_20,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_21,
            EVENT_EarlyComment, TAG_YOUNG, R.string.EVENT_EarlyComment_22,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_23,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_24,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_25,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_26,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_27,
            EVENT_EarlyComment, TAG_ALL+TAG_QUIET, R.string.EVENT_EarlyComment_28,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_29,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_30,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_31,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_32,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_33,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_34,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_35,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD+TAG_QUIET, R.string.EVENT_EarlyComment_36,
            EVENT_EarlyComment, TAG_ALL+TAG_QUIET, R.string.EVENT_EarlyComment_37,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_38,
            EVENT_EarlyComment, TAG_ALL+TAG_QUIET, R.string.EVENT_EarlyComment_39,
            EVENT_EarlyComment, TAG_ALL+TAG_QUIET, R.string.EVENT_EarlyComment_40,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_41,
            EVENT_EarlyComment, TAG_ALL+TAG_QUIET, R.string.EVENT_EarlyComment_42,
            EVENT_EarlyComment, TAG_ALL+TAG_QUIET, R.string.EVENT_EarlyComment_43,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_44,
            EVENT_EarlyComment, TAG_ADULT, R.string.EVENT_EarlyComment_45,
            EVENT_EarlyComment, TAG_OLD, R.string.EVENT_EarlyComment_46,
            EVENT_EarlyComment, TAG_OLD, R.string.EVENT_EarlyComment_47,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_48,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_49,
            EVENT_EarlyComment, TAG_ALL, R.string.EVENT_EarlyComment_50,
            EVENT_EarlyComment, TAG_QUIET, R.string.EVENT_EarlyComment_51,
            EVENT_EarlyComment, TAG_QUIET, R.string.EVENT_EarlyComment_52,
            EVENT_EarlyComment, TAG_QUIET, R.string.EVENT_EarlyComment_53,
            EVENT_EarlyComment, TAG_ADULT+TAG_OLD, R.string.EVENT_EarlyComment_54,

            EVENT_NilSuccess, TAG_ALL, R.string.EVENT_NilSuccess_01,
            EVENT_NilSuccess, TAG_OLD+TAG_QUIET, R.string.EVENT_NilSuccess_02,
            EVENT_NilSuccess, TAG_YOUNG+TAG_NOISY, R.string.EVENT_NilSuccess_03,
            EVENT_NilSuccess, TAG_ADULT+TAG_OLD, R.string.EVENT_NilSuccess_04,
            EVENT_NilSuccess, TAG_YOUNG+TAG_ADULT, R.string.EVENT_NilSuccess_05,
            EVENT_NilSuccess, TAG_ALL, R.string.EVENT_NilSuccess_06,
            EVENT_NilSuccess, TAG_YOUNG, R.string.EVENT_NilSuccess_07,
            EVENT_NilSuccess, TAG_YOUNG+TAG_ADULT, R.string.EVENT_NilSuccess_08,
            EVENT_NilSuccess, TAG_YOUNG+TAG_ADULT, R.string.EVENT_NilSuccess_09,
            EVENT_NilSuccess, TAG_ADULT+TAG_OLD+TAG_QUIET, R.string.EVENT_NilSuccess_10,
            EVENT_NilSuccess, TAG_ALL, R.string.EVENT_NilSuccess_11,
            EVENT_NilSuccess, TAG_GLOATER, R.string.EVENT_NilSuccess_12,
            EVENT_NilSuccess, TAG_ALL+TAG_QUIET, R.string.EVENT_NilSuccess_13,
            EVENT_NilSuccess, TAG_ALL+TAG_QUIET, R.string.EVENT_NilSuccess_14,
            EVENT_NilSuccess, TAG_ADULT+TAG_OLD, R.string.EVENT_NilSuccess_15,
            EVENT_NilSuccess, TAG_ADULT+TAG_OLD, R.string.EVENT_NilSuccess_16,
            EVENT_NilSuccess, TAG_ALL, R.string.EVENT_NilSuccess_17,
            EVENT_NilSuccess, TAG_ALL, R.string.EVENT_NilSuccess_18,

            EVENT_PlayersParnerBids10for200, TAG_ALL, R.string.EVENT_PlayersParnerBids10for200_01,
            EVENT_PlayersParnerBids10for200, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBids10for200_02,
            EVENT_PlayersParnerBids10for200, TAG_ALL, R.string.EVENT_PlayersParnerBids10for200_03,
            EVENT_PlayersParnerBids10for200, TAG_ALL, R.string.EVENT_PlayersParnerBids10for200_04,
            EVENT_PlayersParnerBids10for200, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBids10for200_05,
            EVENT_PlayersParnerBids10for200, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBids10for200_06,
            EVENT_PlayersParnerBids10for200, TAG_YOUNG, R.string.EVENT_PlayersParnerBids10for200_07,
            EVENT_PlayersParnerBids10for200, TAG_QUIET, R.string.EVENT_PlayersParnerBids10for200_08,
            EVENT_PlayersParnerBids10for200, TAG_ALL, R.string.EVENT_PlayersParnerBids10for200_09,
            EVENT_PlayersParnerBids10for200, TAG_NOISY, R.string.EVENT_PlayersParnerBids10for200_10,
            EVENT_PlayersParnerBids10for200, TAG_NOISY, R.string.EVENT_PlayersParnerBids10for200_11,
            EVENT_PlayersParnerBids10for200, TAG_QUIET, R.string.EVENT_PlayersParnerBids10for200_12,
            EVENT_PlayersParnerBids10for200, TAG_YOUNG, R.string.EVENT_PlayersParnerBids10for200_13,
            EVENT_PlayersParnerBids10for200, TAG_ALL, R.string.EVENT_PlayersParnerBids10for200_14,
            EVENT_PlayersParnerBids10for200, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBids10for200_15,
            EVENT_PlayersParnerBids10for200, TAG_YOUNG, R.string.EVENT_PlayersParnerBids10for200_16,
            EVENT_PlayersParnerBids10for200, TAG_GLOATER, R.string.EVENT_PlayersParnerBids10for200_17,
            EVENT_PlayersParnerBids10for200, TAG_ADULT+TAG_OLD, R.string.EVENT_PlayersParnerBids10for200_18,
    };

    /**
     * Shared by all instances; getEventText draws from it to pick one of the equally least-used
     * lines.
     */
    private static final Random rand = new Random();


    /**
     * Returns a string resource for this character and event, or -1 when the event has no lines or
     * no line carries a tag the character has. characterID indexes CHARACTER_PERSONALITIES
     * (showBubble passes mAIPlayerID), not a seat. Among the lines that
     * qualify it picks uniformly from those used least so far, so every line is said once before
     * any repeats.
     */
    int getEventText(int characterID, int event, boolean singlePlayer, int extraTraitMask) {
        int characterTraits;
        int retval = -1;

        // characterID must be a character id from 0 to 20, not a seat number.
        characterTraits = CHARACTER_PERSONALITIES[characterID];
        // Adding a time-of-day tag such as TAG_EVENING (2048) here makes the greeting lines
        // carrying that tag eligible, since no character mask holds those bits.
        characterTraits += extraTraitMask;
        // Depends on the index built by initPlayerAnimationsAndBubbles; before that every count is
        // 0 and this returns -1. event must be below TOTAL_EVENTS.
        if (mEventCount[event] == 0)
            return retval;

        // First pass finds the smallest use count among the lines this character qualifies for.
        // The sentinel stays 999999 when none qualifies, and the tie count below then finds 0.
        // Example: three qualifying lines used 2, 1 and 1 times give leastUse 1.
        int leastUse = 999999;
        // looper is a line number within this event's range; the line's tag mask sits at
        // looper*3+1 and its resource at looper*3+2.
        for (int looper=mEventFirst[event]; looper<(mEventFirst[event]+mEventCount[event]); looper++) {
            // Any shared bit qualifies, so a line tagged TAG_ADULT+TAG_OLD matches a character
            // with either tag.
            if ((EVENT_TEXT[((looper * 3) + 1)] & characterTraits) > 0) {
                if (mEventTextUseCounter[looper] < leastUse)
                    leastUse = mEventTextUseCounter[looper];
            }
        }

        // Count the occurrences of this leastUse so we can do a fair choice...
        int numEntries = 0;
        // Second pass counts the qualifying lines tied at leastUse; with use counts 2, 1 and 1
        // that is 2.
        for (int looper=mEventFirst[event]; looper<(mEventFirst[event]+mEventCount[event]); looper++) {
            if (((EVENT_TEXT[((looper * 3) + 1)] & characterTraits) > 0) && (mEventTextUseCounter[looper] == leastUse))
                numEntries++;
        }
        // With no qualifying line numEntries is 0, this block is skipped and -1 is returned.
        if (numEntries > 0) {
            // chooseNumber in 0..numEntries-1 selects the k-th tied line in table order: each tie
            // met counts it down, and the line met when it is 0 is returned. With 2 ties and
            // chooseNumber 1, the first tie brings it to 0 and the second tie is returned.
            int chooseNumber = rand.nextInt(numEntries);
            for (int looper = mEventFirst[event]; looper < (mEventFirst[event] + mEventCount[event]); looper++) {
                if ((EVENT_TEXT[((looper * 3) + 1)] & characterTraits) > 0) {
                    if (mEventTextUseCounter[looper] == leastUse) {
                        if (chooseNumber == 0) {
                            // The count rises only for the chosen line, so once every qualifying
                            // line has been said the minimum goes up by one and the cycle starts
                            // again. It rises as soon as the line is chosen, whether or not the
                            // caller then shows it.
                            mEventTextUseCounter[looper]++;
                            return EVENT_TEXT[((looper * 3) + 2)];
                        }
                        chooseNumber--;
                    }
                }
            }
        }

        return retval;
    }

    /**
     * Total lines for an event, whatever the character; 0 before the index is built and for events
     * with no lines.
     */
    public int getTextCountForEvent(int event) { return mEventCount[event]; }
    /**
     * Lines for an event that match the character in seat player, counted from its personality
     * alone without any extraTraitMask, so greetings can count lower than what getEventText
     * considers. Row 0 is never filled and stays 0; rows 1 to 3 reflect the characters passed when
     * the counts were last built.
     */
    public int getTextCountForEventAndPlayer(int event, int player) { return mEventCountPerCharacter[player][event]; }



    /**
     * One frame of a character's face set. mType marks eye or mouth frames, mSubType marks
     * blink-style eye frames, mFrequency is the 1-in-N chance per try used by updateFaces, mImage
     * is the drawable, and mDuration is the hold time in ms used when timing the next eye change.
     * mID is the frame's slot in its set.
     */
    public class FaceAnimation {
        public int mID;
        public int mType;
        public int mSubType;
        public int mFrequency;
        public int mImage;
        public int mDuration;

        FaceAnimation(int id, int type, int subtype, int freq, int image, int duration) {
            this.mID = id;
            this.mType = type;
            this.mSubType = subtype;
            this.mFrequency = freq;
            this.mImage = image;
            this.mDuration = duration;
        }
    }

    /**
     * Per-seat mood and animation timing. mAIPlayerID is the character id that selects
     * personality, face set and happiness tables; the eye fields drive updateFaces and the
     * happiness and mouth fields drive updateMouth. Every time here is on the mTimeIntoGame clock.
     */
    public class PlayerFaceState {
        public int mAIPlayerID;
        public String mName;
        public long mLastEyeUpdateTime;
        public FaceAnimation mCurrentEyeAnimation;
        /**
         * Random extra hold, below the current frame's mDuration, added before the eyes may change
         * again.
         */
        public int mAddedEyeDelay;
        /**
         * Mood between 0 and 1 set by updateHappiness; 0.5 is neutral.
         */
        public float overallHappiness;
        /**
         * Short-lived mood shift from the last event with a nonzero temporary effect; updateMouth
         * adds it only until mLastMouthUpdateTime + mMouthDelay.
         */
        public float temporaryHappinessMod;
        /**
         * Mood shift for the round; the next event with a nonzero round effect replaces it rather
         * than adding to it.
         */
        public float roundHappinessMod;
        public long mLastMouthUpdateTime;
        public int mMouthDelay;

        /**
         * Starts with no eye frame and a mood of 0.5, inside 0.33..0.66, so the first tick picks
         * eyes straight away and the mouth is neutral.
         */
        PlayerFaceState(int playerID, String name) {
            this.mAIPlayerID = playerID;
            this.mName = name;
            this.mLastEyeUpdateTime = 0;
            this.mCurrentEyeAnimation = null;
            this.mAddedEyeDelay = 0;
            this.overallHappiness = 0.5f;
            this.temporaryHappinessMod = 0.0f;
            this.roundHappinessMod = 0.0f;
            this.mLastMouthUpdateTime = 0;
            this.mMouthDelay = 0;
        }
    }

    /**
     * Frame types. Within a face set every eye frame must come before the first mouth frame,
     * because the constructor counts eye frames only up to the first mouth.
     */
    private static final int ANIM_EYES = 0;
    private static final int ANIM_MOUTH = 1;

    // Eye animation subtypes
    private static final int ANIM_SUBTYPE_NORMAL = 0;
    /**
     * Blink-style frames, the blinks and winks, are held only briefly and are always followed by a
     * normal eye frame; updateFaces handles the switch back.
     */
    private static final int ANIM_SUBTYPE_BLINK = 1;


    // NOTE: The eye animations must come first, followed by the neutral, happy and unhappy mouths in that order.
    public static final int faceAnimImages01[] = {R.drawable.transparent, R.drawable.face_01_blink, R.drawable.face_01_eyes_left, R.drawable.face_01_eyes_right, R.drawable.face_01_eyes_down, R.drawable.transparent, R.drawable.face_01_smile, R.drawable.face_01_unhappy};
    /**
     * The five arrays for a set are parallel: slot i of Images, Type, Subtype, Freq and Duration
     * together form one FaceAnimation, so all five must keep the same length and order. Slot 0 is
     * the transparent eye frame showing no overlay and slot 5 the transparent neutral mouth.
     */
    public static final int faceAnimType01[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype01[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * A value N gives a 1-in-N chance each time a slot is tried. Slots are tried in order, so with
     * 50, 30, 75, 75, 100 the blink in slot 1 can win only after slot 0 misses.
     */
    public static final int faceAnimFreq01[] = {50, 30, 75, 75, 100, 150, 150, 150};		// Not used by mouth animations
    /**
     * Hold time in ms. For the blink, 25 gives a random extra 0 to 24 ms plus 12 ms, under one 200
     * ms tick, so the blink lasts a single tick; 0 on normal frames lets them change on any tick.
     */
    public static final int faceAnimDuration01[] = {0, 25, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages02[] = {R.drawable.transparent, R.drawable.face_02_blink, R.drawable.face_02_eyes_left, R.drawable.face_02_eyes_right, R.drawable.face_02_eyes_crossed, R.drawable.transparent, R.drawable.face_02_smile, R.drawable.face_02_unhappy};
    public static final int faceAnimType02[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype02[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * Slot 4 at 1 in 500 is tried only when slots 0 to 3 all miss, which makes it by far the
     * rarest eye frame in this set.
     */
    public static final int faceAnimFreq02[] = {50, 30, 75, 75, 500, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration02[] = {0, 25, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages03[] = {R.drawable.transparent, R.drawable.face_03_blink, R.drawable.face_03_eyes_left, R.drawable.face_03_eyes_right, R.drawable.face_03_wink, R.drawable.transparent, R.drawable.face_03_smile, R.drawable.face_03_unhappy};
    public static final int faceAnimType03[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    /**
     * Slot 4 here is a wink marked with the blink subtype, so it too is held briefly and then
     * replaced by a normal eye frame.
     */
    public static final int faceAnimSubtype03[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * Blink and wink are both 1 in 500 here, much rarer than in most sets, and the blink in slot 1
     * is tried before the wink in slot 4.
     */
    public static final int faceAnimFreq03[] = {50, 500, 110, 110, 500, 150, 150, 150};
    /**
     * The wink holds 80 ms; a random extra 0 to 79 ms plus 40 ms still stays under one tick, so it
     * shows for one tick like the blink.
     */
    public static final int faceAnimDuration03[] = {0, 50, 0, 0, 80, 0, 0, 0};

    public static final int faceAnimImages04[] = {R.drawable.transparent, R.drawable.face_04_blink, R.drawable.face_04_eyes_left, R.drawable.face_04_eyes_right, R.drawable.face_04_eyes_down, R.drawable.transparent, R.drawable.face_04_smile, R.drawable.face_04_unhappy};
    public static final int faceAnimType04[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype04[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * Eyes left, right and down are equally likely (1 in 150 each once earlier slots miss), so
     * this face looks around less often than set 01.
     */
    public static final int faceAnimFreq04[] = {50, 40, 150, 150, 150, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration04[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages05[] = {R.drawable.transparent, R.drawable.face_05_blink, R.drawable.face_05_eyes_left, R.drawable.face_05_eyes_right, R.drawable.face_05_eyes_down, R.drawable.transparent, R.drawable.face_05_smile, R.drawable.face_05_unhappy};
    public static final int faceAnimType05[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype05[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * Eyes right at 1 in 300 is rarer than left or down at 1 in 100.
     */
    public static final int faceAnimFreq05[] = {50, 40, 100, 300, 100, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration05[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages06[] = {R.drawable.transparent, R.drawable.face_06_blink, R.drawable.face_06_eyes_left, R.drawable.face_06_eyes_right, R.drawable.face_06_wink, R.drawable.transparent, R.drawable.face_06_smile, R.drawable.face_06_unhappy};
    public static final int faceAnimType06[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype06[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * This set's wink and blink are both 1 in 500, and looking right (1 in 250) is rarer than
     * looking left (1 in 150).
     */
    public static final int faceAnimFreq06[] = {50, 500, 150, 250, 500, 150, 150, 150};
    public static final int faceAnimDuration06[] = {0, 40, 0, 0, 80, 0, 0, 0};

    public static final int faceAnimImages07[] = {R.drawable.transparent, R.drawable.face_07_blink, R.drawable.face_07_eyes_left, R.drawable.face_07_eyes_right, R.drawable.face_07_squint, R.drawable.transparent, R.drawable.face_07_smile, R.drawable.face_07_unhappy};
    public static final int faceAnimType07[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype07[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * Slot 4 is a squint frame marked normal, so unlike a wink it can stay up until another eye
     * frame wins.
     */
    public static final int faceAnimFreq07[] = {50, 40, 120, 250, 120, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration07[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages08[] = {R.drawable.transparent, R.drawable.face_08_blink, R.drawable.face_08_eyes_left, R.drawable.face_08_eyes_right, R.drawable.face_08_eyes_down, R.drawable.transparent, R.drawable.face_08_smile, R.drawable.face_08_unhappy};
    public static final int faceAnimType08[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype08[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    public static final int faceAnimFreq08[] = {50, 40, 120, 250, 120, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration08[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages09[] = {R.drawable.transparent, R.drawable.face_09_blink, R.drawable.face_09_eyes_left, R.drawable.face_09_eyes_right, R.drawable.face_09_eyes_down, R.drawable.transparent, R.drawable.face_09_smile, R.drawable.face_09_unhappy};
    public static final int faceAnimType09[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype09[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    public static final int faceAnimFreq09[] = {50, 40, 150, 150, 150, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration09[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages10[] = {R.drawable.transparent, R.drawable.face_10_blink, R.drawable.face_10_eyes_left, R.drawable.face_10_eyes_right, R.drawable.face_10_eyes_down, R.drawable.transparent, R.drawable.face_10_smile, R.drawable.face_10_unhappy};
    public static final int faceAnimType10[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype10[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    public static final int faceAnimFreq10[] = {50, 40, 150, 150, 100, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration10[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages11[] = {R.drawable.transparent, R.drawable.face_11_blink, R.drawable.face_11_eyes_left, R.drawable.face_11_eyes_right, R.drawable.face_11_wink, R.drawable.transparent, R.drawable.face_11_smile, R.drawable.face_11_unhappy};
    public static final int faceAnimType11[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype11[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * Like sets 03, 06 and 14, slot 4 is a wink with the blink subtype; its 80 ms hold gives an
     * extra 0 to 79 ms plus 40 ms, so it too lasts one tick.
     */
    public static final int faceAnimFreq11[] = {50, 40, 150, 150, 500, 150, 150, 150};
    public static final int faceAnimDuration11[] = {0, 30, 0, 0, 80, 0, 0, 0};

    public static final int faceAnimImages12[] = {R.drawable.transparent, R.drawable.face_12_blink, R.drawable.face_12_eyes_left, R.drawable.face_12_eyes_right, R.drawable.face_12_eyes_down, R.drawable.transparent, R.drawable.face_12_smile, R.drawable.face_12_unhappy};
    public static final int faceAnimType12[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype12[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    public static final int faceAnimFreq12[] = {50, 40, 150, 150, 150, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration12[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages13[] = {R.drawable.transparent, R.drawable.face_13_blink, R.drawable.face_13_eyes_left, R.drawable.face_13_eyes_right, R.drawable.face_13_eyes_down, R.drawable.transparent, R.drawable.face_13_smile, R.drawable.face_13_unhappy};
    public static final int faceAnimType13[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype13[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    public static final int faceAnimFreq13[] = {50, 40, 150, 150, 150, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration13[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages14[] = {R.drawable.transparent, R.drawable.face_14_blink, R.drawable.face_14_eyes_left, R.drawable.face_14_eyes_right, R.drawable.face_14_wink, R.drawable.transparent, R.drawable.face_14_smile, R.drawable.face_14_unhappy};
    public static final int faceAnimType14[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype14[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * Blink at 1 in 30 matches set 01, the most frequent blink of all the sets.
     */
    public static final int faceAnimFreq14[] = {50, 30, 150, 150, 500, 150, 150, 150};
    public static final int faceAnimDuration14[] = {0, 30, 0, 0, 80, 0, 0, 0};

    public static final int faceAnimImages15[] = {R.drawable.transparent, R.drawable.face_15_blink, R.drawable.face_15_eyes_left, R.drawable.face_15_eyes_right, R.drawable.face_15_eyes_down, R.drawable.transparent, R.drawable.face_15_smile, R.drawable.face_15_unhappy};
    public static final int faceAnimType15[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype15[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    public static final int faceAnimFreq15[] = {50, 40, 150, 150, 150, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration15[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages16[] = {R.drawable.transparent, R.drawable.face_16_blink, R.drawable.face_16_eyes_left, R.drawable.face_16_eyes_right, R.drawable.face_16_eyes_down, R.drawable.transparent, R.drawable.face_16_smile, R.drawable.face_16_unhappy};
    public static final int faceAnimType16[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype16[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    public static final int faceAnimFreq16[] = {50, 40, 120, 250, 120, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration16[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages17[] = {R.drawable.transparent, R.drawable.face_17_blink, R.drawable.face_17_eyes_left, R.drawable.face_17_eyes_right, R.drawable.face_17_eyebrow_raise, R.drawable.transparent, R.drawable.face_17_smile, R.drawable.face_17_unhappy};
    public static final int faceAnimType17[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype17[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * Slot 4 here is an eyebrow raise marked normal, so it can stay up until another eye frame
     * wins.
     */
    public static final int faceAnimFreq17[] = {50, 40, 120, 250, 120, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration17[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages18[] = {R.drawable.transparent, R.drawable.face_18_blink, R.drawable.face_18_eyes_left, R.drawable.face_18_eyes_right, R.drawable.face_18_eyes_down, R.drawable.transparent, R.drawable.face_18_smile, R.drawable.face_18_unhappy};
    public static final int faceAnimType18[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype18[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    /**
     * Sets 18 to 21 share these chances: left 1 in 200, right 1 in 170, down 1 in 130, each tried
     * only after earlier slots miss.
     */
    public static final int faceAnimFreq18[] = {50, 40, 200, 170, 130, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration18[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages19[] = {R.drawable.transparent, R.drawable.face_19_blink, R.drawable.face_19_eyes_left, R.drawable.face_19_eyes_right, R.drawable.face_19_eyes_down, R.drawable.transparent, R.drawable.face_19_smile, R.drawable.face_19_unhappy};
    public static final int faceAnimType19[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype19[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    public static final int faceAnimFreq19[] = {50, 40, 200, 170, 130, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration19[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages20[] = {R.drawable.transparent, R.drawable.face_20_blink, R.drawable.face_20_eyes_left, R.drawable.face_20_eyes_right, R.drawable.face_20_eyes_down, R.drawable.transparent, R.drawable.face_20_smile, R.drawable.face_20_unhappy};
    public static final int faceAnimType20[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype20[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    public static final int faceAnimFreq20[] = {50, 40, 200, 170, 130, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration20[] = {0, 30, 0, 0, 0, 0, 0, 0};

    public static final int faceAnimImages21[] = {R.drawable.transparent, R.drawable.face_21_blink, R.drawable.face_21_eyes_left, R.drawable.face_21_eyes_right, R.drawable.face_21_eyes_down, R.drawable.transparent, R.drawable.face_21_smile, R.drawable.face_21_unhappy};
    public static final int faceAnimType21[] = {ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_EYES, ANIM_MOUTH, ANIM_MOUTH, ANIM_MOUTH};
    public static final int faceAnimSubtype21[] = {ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_BLINK, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL, ANIM_SUBTYPE_NORMAL};
    public static final int faceAnimFreq21[] = {50, 40, 200, 170, 130, 150, 150, 150};		// Not used by mouth animations
    public static final int faceAnimDuration21[] = {0, 30, 0, 0, 0, 0, 0, 0};


    /**
     * Indexed by character id, 21 sets to match CHARACTER_PERSONALITIES and the happiness tables.
     * A character id without a set here would make updateFaces and updateMouth index past the end.
     */
    public static final int allFace_Images[][] = { faceAnimImages01, faceAnimImages02, faceAnimImages03, faceAnimImages04, faceAnimImages05, faceAnimImages06, faceAnimImages07, faceAnimImages08, faceAnimImages09, faceAnimImages10,
                                                    faceAnimImages11, faceAnimImages12, faceAnimImages13, faceAnimImages14, faceAnimImages15, faceAnimImages16, faceAnimImages17, faceAnimImages18, faceAnimImages19, faceAnimImages20,
                                                    faceAnimImages21 };

    /**
     * Must list the sets in the same order as allFace_Images; the constructor walks all five
     * tables with the same indexes.
     */
    public static final int allFace_Types[][] = { faceAnimType01, faceAnimType02, faceAnimType03, faceAnimType04, faceAnimType05, faceAnimType06, faceAnimType07, faceAnimType08, faceAnimType09, faceAnimType10,
            faceAnimType11, faceAnimType12, faceAnimType13, faceAnimType14, faceAnimType15, faceAnimType16, faceAnimType17, faceAnimType18, faceAnimType19, faceAnimType20,
            faceAnimType21 };

    public static final int allFace_Subtypes[][] = { faceAnimSubtype01, faceAnimSubtype02, faceAnimSubtype03, faceAnimSubtype04, faceAnimSubtype05, faceAnimSubtype06, faceAnimSubtype07, faceAnimSubtype08, faceAnimSubtype09, faceAnimSubtype10,
            faceAnimSubtype11, faceAnimSubtype12, faceAnimSubtype13, faceAnimSubtype14, faceAnimSubtype15, faceAnimSubtype16, faceAnimSubtype17, faceAnimSubtype18, faceAnimSubtype19, faceAnimSubtype20,
            faceAnimSubtype21 };

    public static final int allFace_Freq[][] = { faceAnimFreq01, faceAnimFreq02, faceAnimFreq03, faceAnimFreq04, faceAnimFreq05, faceAnimFreq06, faceAnimFreq07, faceAnimFreq08, faceAnimFreq09, faceAnimFreq10,
            faceAnimFreq11, faceAnimFreq12, faceAnimFreq13, faceAnimFreq14, faceAnimFreq15, faceAnimFreq16, faceAnimFreq17, faceAnimFreq18, faceAnimFreq19, faceAnimFreq20,
            faceAnimFreq21 };

    public static final int allFace_Duration[][] = { faceAnimDuration01, faceAnimDuration02, faceAnimDuration03, faceAnimDuration04, faceAnimDuration05, faceAnimDuration06, faceAnimDuration07, faceAnimDuration08, faceAnimDuration09, faceAnimDuration10,
            faceAnimDuration11, faceAnimDuration12, faceAnimDuration13, faceAnimDuration14, faceAnimDuration15, faceAnimDuration16, faceAnimDuration17, faceAnimDuration18, faceAnimDuration19, faceAnimDuration20,
            faceAnimDuration21 };

    /**
     * Static but filled by the constructor, so each new instance rebuilds this shared table from
     * the five parallel arrays; its rows are null until the first instance is built.
     */
    public static final FaceAnimation faceAnimations[][] = new FaceAnimation[allFace_Images.length][];
    /**
     * Per character, the number of eye frames before the first mouth frame, 5 for every set here.
     * updateFaces picks eye frames only from slots below it, and updateMouth reads the neutral
     * mouth at this slot, the happy one after it and the unhappy one two after.
     */
    public static final int nonFaceAnimationCount[] = new int[allFace_Images.length];


    /**
     * Indexed by event id, 44 entries covering 0 to 43. A nonzero value becomes the seat's
     * temporaryHappinessMod for 1 to 3 seconds: EVENT_Overtake (12) gives +1.0 and
     * EVENT_NilPlayerWins1stTrick (8) gives -1.0. Its sign also picks the POSITIVE or NEGATIVE
     * result of updateHappiness, and showBubble adds it to the round value to choose its result.
     */
    public final static float EVENT_HAPPINESS_TEMPORARY[] = {0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, -0.5f, -1.0f, 0.0f, 0.4f,
            0.4f, 1.0f, 0.0f, 0.0f, 0.5f,
            -0.5f, 0.4f, 0.2f, -0.4f, 0.5f,
            0.3f, -0.3f, 0.3f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, -0.5f, 0.5f,
            -0.3f, 0.0f, 0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 0.0f};


    /**
     * Same indexing. A nonzero value replaces the seat's roundHappinessMod until another nonzero
     * one arrives: EVENT_TeamWinsOppLoses (1) sets +0.3 and EVENT_TeamGetsNoTricks (25) sets -0.4.
     * In showBubble, EVENT_TrumpedWith7 sums to -0.5 + 0.0, a NEGATIVE result, and EVENT_Overtake
     * to 1.0 + 0.3, a POSITIVE one.
     */
    public final static float EVENT_HAPPINESS_FOR_ROUND[] = {0.0f,
            0.3f, -0.3f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, -0.5f, 0.0f, 0.0f,
            0.0f, 0.3f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.15f, 0.0f, 0.0f, 0.0f, -0.4f,
            0.3f, 0.2f, 0.1f, -0.1f, -0.2f,
            -0.3f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.3f, -0.4f, 0.0f,
            0.0f, 0.0f, 0.0f};


    /**
     * Builds the shared face table and eye counts and zeroes the line use counts; the event index,
     * views and seats are set later by initPlayerAnimationsAndBubbles.
     */
    public FaceManager(AIFBase_Paid appBase) {

        m_appBase = appBase;

        // One FaceAnimation per slot, taking slot i from each of the five parallel arrays; the
        // lengths come from allFace_Images only.
        for (int looper=0; looper<allFace_Images.length; looper++) {
            faceAnimations[looper] = new FaceAnimation[allFace_Images[looper].length];
            for (int l2=0; l2<allFace_Images[looper].length; l2++)
                faceAnimations[looper][l2] = new FaceAnimation(l2, allFace_Types[looper][l2], allFace_Subtypes[looper][l2], allFace_Freq[looper][l2], allFace_Images[looper][l2], allFace_Duration[looper][l2]);
        }

        for (int c=0; c<allFace_Images.length; c++) {
            // Count the eye animations that precede the mouths
            nonFaceAnimationCount[c] = 0;
            // Stops at the first mouth frame, so an eye frame placed after a mouth would never be
            // picked and would throw the mouth offsets off.
            for (int f=0; f<faceAnimations[c].length; f++) {
                if (faceAnimations[c][f].mType== ANIM_MOUTH)
                    break;
                // Every frame before the first mouth counts, whatever its subtype, so blinks and
                // winks count as eye frames.
                nonFaceAnimationCount[c]++;
            }
        }

        // get all the used counts back to zero!
        for (int looper=0; looper<mEventTextUseCounter.length; looper++)
            mEventTextUseCounter[looper] = 0;

    }


    /**
     * Drops the view references, which makes the face methods return early, and removes the queued
     * tick so the 200 ms loop stops rescheduling itself.
     */
    public void stopAnimateFacesTimer()
    {
        m_faces = null;
        m_faceAnims = null;
        m_faceAnims2 = null;

        if (mTimerHandler != null) {
            if (mUpdateFacesTask != null)
                mTimerHandler.removeCallbacks(mUpdateFacesTask);
        }
    }

    private FrameLayout[] m_bubbleViews = null;
    private TextView[] m_bubbleText = null;

    public boolean mBubbleBeingShown = false;

    /**
     * Arrays are indexed by seat 0 to 3: playerID gives each seat's character id and playerNames
     * its name, and seat 0's views are left alone. bubbleText must be non-null. Pass
     * bAlreadyGotEventCounts as true only when the index from an earlier call can be kept; the
     * per-seat counts then stay those of the earlier characters. It ends by replacing all four
     * PlayerFaceState objects.
     */
    void initPlayerAnimationsAndBubbles (boolean bAlreadyGotEventCounts, int []playerID, ImageView[] faces, ImageView[] faceAnims, ImageView[] faceAnims2, FrameLayout[] bubbleViews, TextView[] bubbleText, String[] playerNames, boolean bMultiPlayer)
    {

        // Reopens the one-at-a-time bubble gate, so a bubble left over from an earlier layout does
        // not block showBubble.
        mBubbleBeingShown = false;

        int currentEvent;
        int currentPos;
        int characterTraits;
        int indOffset;

        int myFaceIndex = 0;
        // Four seats; seat 0 gets a PlayerFaceState but its face is never animated and it never
        // shows a bubble.
        int numPlayerFaces = 4;


        // Cancels any running tick and clears the old views before new ones are bound; if faces is
        // null they stay null and face animation stays off.
        stopAnimateFacesTimer();

        if (faces != null) {
            m_faces = faces;
            m_faceAnims = faceAnims;
            m_faceAnims2 = faceAnims2;
            // Recreated on each call, sized like the mouth view array; when faces is given,
            // faceAnims2 must be given too.
            m_lastFaceAnims2 = new int[m_faceAnims2.length];

            for (int looper=1; looper<numPlayerFaces; looper++) {

                // For seats with an eye overlay, clears the eye and mouth overlays and restores
                // full opacity (255) on all three views; the base face and mouth views for such a
                // seat must exist as well. The mouth memory is set to the transparent neutral
                // frame to match the cleared overlay.
                if (m_faceAnims[looper] != null) {
                    m_faceAnims[looper].setImageDrawable(null);
                    m_faceAnims2[looper].setImageDrawable(null);
                    m_lastFaceAnims2[looper] = R.drawable.transparent;
                    m_faces[looper].setAlpha(255);
                    m_faceAnims[looper].setAlpha(255);
                    m_faceAnims2[looper].setAlpha(255);
                }
            }
        }

        // Bubble views are bound even when faces is null, so bubbles work without face animation.
        m_bubbleViews = bubbleViews;
        m_bubbleText = bubbleText;

        // Italic text for the three bubble seats; entries 2 and 3 are set whenever entry 1 is
        // present.
        if (m_bubbleText[1] != null) {
            m_bubbleText[1].setTypeface(null, Typeface.ITALIC);
            m_bubbleText[2].setTypeface(null, Typeface.ITALIC);
            m_bubbleText[3].setTypeface(null, Typeface.ITALIC);
        }

        // Seat 0 gets no listeners, matching showBubble, which never shows a bubble for seat 0.
        hideBubbleListeners[0] = null;
        hideBubbleListeners[1] = animationHideBubbleListener_1;
        hideBubbleListeners[2] = animationHideBubbleListener_2;
        hideBubbleListeners[3] = animationHideBubbleListener_3;

        fadeBubbleListeners[0] = null;
        fadeBubbleListeners[1] = animationFadeBubbleListener_1;
        fadeBubbleListeners[2] = animationFadeBubbleListener_2;
        fadeBubbleListeners[3] = animationFadeBubbleListener_3;


        // Builds mEventFirst and mEventCount by scanning the whole table once for each event id
        // from 0 to 59, then for each seat counts the lines whose tags meet that seat's character
        // traits.
        if (bAlreadyGotEventCounts == false) {

            for (int looper=1; looper<4; looper++) {
                // Rows 1 to 3 are replaced with fresh zeroed rows so counts from an earlier build
                // are not added to.
                mEventCountPerCharacter[looper] = new int[TOTAL_EVENTS];
            }

            for (currentEvent = 0; currentEvent < mEventFirst.length; currentEvent++) {
                mEventFirst[currentEvent] = -1;
                mEventCount[currentEvent] = 0;

                indOffset = 0;

                for (currentPos = 0; currentPos < (EVENT_TEXT.length / 3); currentPos++) {
                    // The first match sets mEventFirst and later ones only add to the count, which
                    // is why an event's lines must be contiguous.
                    if (EVENT_TEXT[(indOffset * 3)] == currentEvent) {
                        mEventCount[currentEvent]++;
                        if (mEventCount[currentEvent] == 1)
                            mEventFirst[currentEvent] = indOffset;
                    }

                    indOffset++;
                }

                // For an event with no lines mEventFirst stays -1 and the count 0, so the range
                // scanned below is empty.
                for (int looper=1; looper < 4; looper++) {

                    // playerID[looper] must be a character id from 0 to 20; no extraTraitMask is
                    // applied here.
                    characterTraits = CHARACTER_PERSONALITIES[playerID[looper]];

                    for (currentPos = mEventFirst[currentEvent]; currentPos < (mEventFirst[currentEvent] + mEventCount[currentEvent]); currentPos++) {
                        if ((EVENT_TEXT[((currentPos * 3) + 1)] & characterTraits) > 0) {
                            mEventCountPerCharacter[looper][currentEvent]++;
                        }
                    }
                }
            }


        }


        // Runs on every call, so mood, round and temporary shifts and eye state all restart at
        // their neutral values.
        for (myFaceIndex = 0; myFaceIndex < numPlayerFaces; myFaceIndex++) {
            playerFaces[myFaceIndex] = new PlayerFaceState(playerID[myFaceIndex], playerNames[myFaceIndex]);
        }
    }

    /**
     * Grows the face and both overlays to 106% around their centres over 500 ms and back over
     * another 500 ms through one reversing repeat, with no fill, so no scale is left behind. The
     * one Animation object is started on all three views so they move together. pos must be a seat
     * with views.
     */
    public void pulseFace (int pos) {

        if (m_faces == null)
            return;

        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.06f, 1.0f, 1.06f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        anim.setStartTime(0);
        anim.setStartOffset(0);
        anim.setFillBefore(false);
        anim.setFillAfter(false);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        m_faces[pos].startAnimation(anim);
        m_faceAnims[pos].startAnimation(anim);
        m_faceAnims2[pos].startAnimation(anim);
    }


    /**
     * Bubble timings in ms: fade in, then hold for BUBBLE_SHOW_TIME_BASE plus 100 per character of
     * text, then fade out.
     */
    public static final int BUBBLE_FADE_IN_TIME = 400;
    public static final int BUBBLE_FADE_OUT_TIME = 800;
    public static final int BUBBLE_SHOW_TIME_BASE = 50;
    public static final int BUBBLE_TOTAL_TIME = 2700;

    /**
     * Results of showBubble and updateHappiness. NOTHING means no bubble was tried (no views, an
     * event of 0 or below, another bubble showing, or seat 0). NO_TEXT means no line fit or the
     * chosen line was marked silent. The other three give the event's mood sign.
     */
    public final static int BUBBLE_FUNCTION_RESULT_NOTHING = 0;
    public final static int BUBBLE_FUNCTION_RESULT_NEUTRAL = 1;
    public final static int BUBBLE_FUNCTION_RESULT_POSITIVE = 2;
    public final static int BUBBLE_FUNCTION_RESULT_NEGATIVE = 3;
    public final static int BUBBLE_FUNCTION_RESULT_NO_TEXT = 4;
    /**
     * Per-seat end listeners for a bubble's whole animation, wired in
     * initPlayerAnimationsAndBubbles; slot 0 stays null.
     */
    Animation.AnimationListener hideBubbleListeners[] = new Animation.AnimationListener[4];
	/**
	 * When seat 1's bubble ends, after a full run or an early fade from hideAllBubbles, hides the
	 * view and reopens the gate for the next bubble. Clearing the animation means hideAllBubbles
	 * no longer sees this bubble as running.
	 */
	Animation.AnimationListener animationHideBubbleListener_1 = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			m_bubbleViews[1].setAnimation(null);
			m_bubbleViews[1].setVisibility(View.INVISIBLE);
			mBubbleBeingShown = false;
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}
	};
    /**
     * Same as the seat 1 hide listener, for seat 2's bubble.
     */
    Animation.AnimationListener animationHideBubbleListener_2 = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			
			m_bubbleViews[2].setAnimation(null);
			m_bubbleViews[2].setVisibility(View.INVISIBLE);
			mBubbleBeingShown = false;
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}

	};
    
    /**
     * Same as the seat 1 hide listener, for seat 3's bubble.
     */
    Animation.AnimationListener animationHideBubbleListener_3 = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			
			m_bubbleViews[3].setAnimation(null);
			m_bubbleViews[3].setVisibility(View.INVISIBLE);
			mBubbleBeingShown = false;
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}

	};
	

    /**
     * End listeners for the hold phase only; each marks its seat as fading, so hideAllBubbles
     * leaves the scheduled fade-out alone.
     */
    Animation.AnimationListener fadeBubbleListeners[] = new Animation.AnimationListener[4];
	/**
	 * Per seat, true once the bubble's scheduled fade-out has begun or an early fade was started;
	 * showBubble sets it back to false when it starts a bubble.
	 */
	public boolean[] fadeStarted = new boolean[4];
    /**
     * Fires when seat 1's hold phase ends, which is the moment its scheduled fade-out begins.
     */
    Animation.AnimationListener animationFadeBubbleListener_1 = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			fadeStarted[1] = true;
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}
	};
	
    /**
     * Same as the seat 1 fade listener, for seat 2.
     */
    Animation.AnimationListener animationFadeBubbleListener_2 = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			fadeStarted[2] = true;
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}
	};
	
    /**
     * Same as the seat 1 fade listener, for seat 3.
     */
    Animation.AnimationListener animationFadeBubbleListener_3 = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			fadeStarted[3] = true;
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}
	};
	
    /**
     * Fades out early any bubble still fading in or holding, starting from the alpha shown at that
     * moment so there is no jump; bubbles already fading out are left to finish on their own
     * schedule.
     */
    void hideAllBubbles()
    {

        if (m_bubbleViews == null)
            return;

        for (int looper=0; looper<4; looper++) {
            // A bubble qualifies only while it has an animation attached and has not yet begun
            // fading.
            if ((m_bubbleViews[looper] != null) && (m_bubbleViews[looper].getAnimation() != null) && (false == fadeStarted[looper])) {
                // The running animation, not the view, holds the alpha that is shown.
                Transformation shown = new Transformation();
                // Samples the running set at the current animation clock. Halfway through the 400
                // ms fade-in this gives about 0.5, and the new fade then runs from 0.5 to 0 over
                // 800 ms.
                m_bubbleViews[looper].getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), shown);
                float currentAlpha = shown.getAlpha();
                // Detaches the old set so only the new fade drives the view, and it can no longer
                // raise the alpha again or fire its own listeners.
                m_bubbleViews[looper].setAnimation(null);
                Animation fadeOut = new AlphaAnimation(currentAlpha, 0.00f);
                fadeOut.setDuration(BUBBLE_FADE_OUT_TIME);
                fadeOut.setStartOffset(0);
                // Keeps alpha at 0 after the fade until the hide listener makes the view
                // invisible.
                fadeOut.setFillAfter(true);
                // The seat's hide listener moves to this fade, so it still clears
                // mBubbleBeingShown when the early fade ends.
                fadeOut.setAnimationListener(hideBubbleListeners[looper]);
                m_bubbleViews[looper].startAnimation(fadeOut);
                // Marks the seat so a second call does not restart the fade.
                fadeStarted[looper] = true;
            }
        }
    }

    /**
     * playerID here is a seat; only seats 1 to 3 show bubbles, and the speaking character comes
     * from playerFaces, so initPlayerAnimationsAndBubbles must have run. Returns one of the
     * BUBBLE_FUNCTION_RESULT codes. Only one bubble may be on screen at a time across all seats.
     */
    int showBubble(int playerID, int event, boolean singlePlayer, int extraTraitMask) {

        int wordID;
        float happinessForWord = 0.0f;

        if (m_bubbleViews == null)
            return BUBBLE_FUNCTION_RESULT_NOTHING;

        if (event <= 0)
            return BUBBLE_FUNCTION_RESULT_NOTHING;

        // The gate is cleared by a seat's hide listener when its bubble's animation ends.
        if (mBubbleBeingShown)
            return BUBBLE_FUNCTION_RESULT_NOTHING;

        // Choosing the line counts it as used, even when the checks below then show nothing.
        wordID = getEventText(playerFaces[playerID].mAIPlayerID, event, singlePlayer, extraTraitMask);
        // Mood sign for the result: the event's temporary and round values added together.
        happinessForWord = EVENT_HAPPINESS_TEMPORARY[event] + EVENT_HAPPINESS_FOR_ROUND[event];

        // getEventText gives -1 when nothing fits.
        if (wordID <= 0)
            return BUBBLE_FUNCTION_RESULT_NO_TEXT;

        // Lower-cased so the silence marker is found in any letter case.
        String lowerText = m_appBase.getString(wordID).toLowerCase();

        // A line holding this marker lets a character stay silent for the event; the line has
        // still been counted as used.
        if (lowerText.contains("[say nothing]")) {
            return BUBBLE_FUNCTION_RESULT_NO_TEXT;
        }

        // Seat 0 and seats without a bubble view show nothing. The check comes after the line was
        // chosen, so such a call still uses up a line.
        if (playerID <= 0 || m_bubbleViews[playerID] == null || wordID <= 0)
            return BUBBLE_FUNCTION_RESULT_NOTHING;

        m_bubbleViews[playerID].setVisibility(View.VISIBLE);
        String displayWord = m_appBase.getString(wordID);
        boolean doReplace = false;

        // Three times in four, any draw of 0..3 except 2, the word 'partner' is swapped for the
        // partner's name. Text containing 'partnership' in any case is skipped, so that word is
        // not turned into a name plus 'ship'.
        if (randomGenerator.nextInt(4) != 2) {
            if (displayWord.toLowerCase().contains("partnership") == false) {
                doReplace = true;
            }
        }
        if (doReplace) {
            int partnerPos;
            // Partner seats: 1 with 3, 3 with 1, and 2 with 0; any seat other than 1 or 2 falls to
            // the last branch.
            if (playerID == 1)
                partnerPos = 3;
            else if (playerID == 2)
                partnerPos = 0;
            else
                partnerPos = 1;
            // The human's default name is not put in. replace is case-sensitive, so only lowercase
            // 'partner' changes.
            if (playerFaces[partnerPos].mName.equals(DEFAULT_USER_NAME) == false)
                displayWord = displayWord.replace("partner", playerFaces[partnerPos].mName);
        }
        m_bubbleText[playerID].setText(displayWord);
        // Hold time grows with the text shown, after the name swap: 30 characters give 50 + 3000 =
        // 3050 ms, so the bubble lasts 400 + 3050 + 800 = 4250 ms in all.
        int showTime = BUBBLE_SHOW_TIME_BASE + (m_bubbleText[playerID].getText().length() * 100);

        // The three phases share one interpolator, and each is placed in time by its start offset
        // within the set.
        AnimationSet s = new AnimationSet(true);

        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(BUBBLE_FADE_IN_TIME);
        fadeIn.setStartOffset(0);
        fadeIn.setFillAfter(true);
        s.addAnimation(fadeIn);
        // A 1.0-to-1.0 alpha that only keeps the bubble fully visible; its end marks the start of
        // the fade-out.
        Animation fadeOut = new AlphaAnimation(1.0f, 1.0f);
        fadeOut.setDuration(showTime);
        fadeOut.setStartOffset(BUBBLE_FADE_IN_TIME);
        fadeOut.setFillAfter(true);
        // The hold's end listener sets this seat's fadeStarted, telling hideAllBubbles the
        // fade-out is already under way.
        fadeOut.setAnimationListener(fadeBubbleListeners[playerID]);
        s.addAnimation(fadeOut);
        // The fade-out starts when the hold ends, and its fill keeps the bubble at 0 until the
        // set's end listener hides it.
        fadeOut = new AlphaAnimation(1.0f, 0.00f);
        fadeOut.setDuration(BUBBLE_FADE_OUT_TIME);
        fadeOut.setStartOffset(BUBBLE_FADE_IN_TIME + showTime);
        fadeOut.setFillAfter(true);
        s.addAnimation(fadeOut);
        // The end of the whole set hides the view and clears mBubbleBeingShown.
        s.setAnimationListener(hideBubbleListeners[playerID]);

        m_bubbleViews[playerID].startAnimation(s);
        // Set once the set has started, so no other seat can show a bubble until this one's hide
        // listener runs.
        mBubbleBeingShown = true;
        // Reset for this run so hideAllBubbles may fade it early during fade-in or hold.
        fadeStarted[playerID] = false;

        // Returns the mood sign: EVENT_TeamGetsNoTricks gives 0 + (-0.4), NEGATIVE, and an event
        // whose two values are both 0 gives NEUTRAL.
        if (happinessForWord > 0.0f)
            return BUBBLE_FUNCTION_RESULT_POSITIVE;
        else if (happinessForWord < 0.0f)
            return BUBBLE_FUNCTION_RESULT_NEGATIVE;
        return BUBBLE_FUNCTION_RESULT_NEUTRAL;
    }

    /**
     * Restarts the face clock at 0 and schedules the first tick. Removing pending callbacks first
     * keeps two loops from running at once. Does nothing when no face views are bound.
     */
    public void startAnimateFacesTimer()
    {

        if (m_faces == null)
            return;

        mStartTime = SystemClock.uptimeMillis();
        mTimeIntoGame = 0;

        if (mTimerHandler != null) {
            if (mUpdateFacesTask != null) {
                mTimerHandler.removeCallbacks(mUpdateFacesTask);
                // Later ticks are rescheduled by the task itself every 200 ms.
                mTimerHandler.postDelayed(mUpdateFacesTask, 100); // short delay before the first update
            }
        }
    }

    /**
     * Per-seat state, replaced on each initPlayerAnimationsAndBubbles; it is null until the first
     * call, which must come before showBubble or updateHappiness.
     */
    public PlayerFaceState playerFaces[] = new PlayerFaceState[4];

    /**
     * Per event id, the first EVENT_TEXT line number, or -1 when the event has none.
     */
    private int mEventFirst[] = new int[TOTAL_EVENTS];
    /**
     * Per event id, the number of lines in its contiguous block.
     */
    private int mEventCount[] = new int[TOTAL_EVENTS];
    /**
     * Per seat and event, the number of lines the seat's character qualifies for; row 0 stays
     * zero.
     */
    private int mEventCountPerCharacter[][] = new int[4][TOTAL_EVENTS];

    /**
     * One tick of face animation for seats 1 to 3: restore opacity, maybe change the eye frame,
     * and refresh the mouth. The timer task calls it every 200 ms.
     */
    public void updateFaces()
    {
        if (m_faces == null)
            return;

        for (int myFaceIndex=1; myFaceIndex<4; myFaceIndex++) {
            if ((m_faces != null) && (m_faces[myFaceIndex] != null)) {
                // Full opacity (255) is applied again on every tick to all three views of the
                // seat.
                m_faces[myFaceIndex].setAlpha(255);
                m_faceAnims[myFaceIndex].setAlpha(255);
                m_faceAnims2[myFaceIndex].setAlpha(255);

                PlayerFaceState f = playerFaces[myFaceIndex];

                // The face set and eye count come from the seat's character id, not its seat
                // number.
                FaceAnimation c[] = faceAnimations[f.mAIPlayerID];
                int numNonFaceAnims = nonFaceAnimationCount[f.mAIPlayerID];
                // The eyes may change once mTimeIntoGame passes the last change plus the random
                // extra hold plus half the frame's duration; for duration-0 frames that is every
                // tick. The null test is evaluated first so no duration is read from a missing
                // frame.
                FaceAnimation bestAnimation = null;

                // eye animations...
                if ((f.mCurrentEyeAnimation == null) || (mTimeIntoGame >= (f.mLastEyeUpdateTime+ f.mAddedEyeDelay + (f.mCurrentEyeAnimation.mDuration/2)))) {

                    int m;

                    // From a normal eye animation pick a new one by frequency; otherwise move on from the blink/wink
                    if ((f.mCurrentEyeAnimation == null) || (f.mCurrentEyeAnimation.mSubType == ANIM_SUBTYPE_NORMAL)) {
                        // Tries eye frames in slot order, each with a 1-in-mFrequency chance, and
                        // the first hit wins. If all miss, bestAnimation stays null and the
                        // current frame is kept. For set 01, slot 0 (1 in 50) is tried first and
                        // the blink in slot 1 (1 in 30) only after it misses.
                        for (m = 0; m < numNonFaceAnims; m++) {
                            FaceAnimation candidate = c[m];
                            // nextInt(N) returns 0 with chance 1/N; mouth slots are never tried,
                            // because the loop stops at the eye count.
                            if (randomGenerator.nextInt(candidate.mFrequency) == 0) {
                                bestAnimation = candidate;
                                break;
                            }
                        }
                    } else {
                        // Avoid showing the same kind of face/wink as we are already on
                        do {
                            // Redraws until the frame has a different subtype and the same type,
                            // which among eye slots means a normal frame; every set has normal eye
                            // frames, so the loop ends.
                            bestAnimation = c[randomGenerator.nextInt(numNonFaceAnims)];
                        } while ((bestAnimation.mSubType == f.mCurrentEyeAnimation.mSubType) || (bestAnimation.mType != f.mCurrentEyeAnimation.mType));
                    }

                    // When no frame was chosen the old one stays, along with its time stamp, so
                    // the next tick tries again.
                    if (bestAnimation != null) {
                        f.mCurrentEyeAnimation = bestAnimation;
                        f.mLastEyeUpdateTime = mTimeIntoGame;
                        // A random extra hold below the frame's duration: a blink with duration 30
                        // gets 0 to 29 ms, while duration-0 frames get none.
                        if (bestAnimation.mDuration > 0)
                            f.mAddedEyeDelay = randomGenerator.nextInt(bestAnimation.mDuration);
                        else
                            f.mAddedEyeDelay = 0;
                        // Only the eye overlay changes here; the mouth is set by updateMouth
                        // below.
                        m_faceAnims[myFaceIndex].setImageResource(bestAnimation.mImage);
                    }

                    // Refreshes the mouth on every pass where the eye timing allows a change, so a
                    // temporary mood shift is dropped within about a tick of its window closing.
                    updateMouth(myFaceIndex, true);

                }
            }
        }
    }

    /**
     * Sets a seat's mood from a 0-to-1 happiness input and an optional event, then redraws its
     * mouth. faceID is a seat whose PlayerFaceState exists; event is -1 for none or an id up to
     * 43. Returns NEUTRAL unless the mouth drawable changed, and then the sign of the event's
     * temporary effect picks POSITIVE or NEGATIVE.
     */
    public int updateHappiness(int faceID, int event, float happiness)
    {

        PlayerFaceState thisPlayerFace = playerFaces[faceID];
        float temporaryEffect = 0.0f;

        // Centres the input on the character's base and scales it by its variability, so each call
        // replaces the previous mood rather than adding to it: base 0.5, variability 0.8 and input
        // 0.2 give 0.5 - 0.3 * 0.8 = 0.26.
        thisPlayerFace.overallHappiness = CHARACTER_HAPPINESS_BASE[thisPlayerFace.mAIPlayerID] + ((happiness - 0.5f) * CHARACTER_HAPPINESS_VARIABILITY[thisPlayerFace.mAIPlayerID]);

        // Clamped to 0..1. With base 0.5 and variability at most 1.0 this only matters for inputs
        // outside 0..1.
        if (thisPlayerFace.overallHappiness > 1.0f)
            thisPlayerFace.overallHappiness = 1.0f;
        else if (thisPlayerFace.overallHappiness < 0.0f)
            thisPlayerFace.overallHappiness = 0.0f;

        // Only -1 means no event; any other value must be a valid index into the happiness tables.
        if (event != -1) {
            temporaryEffect = EVENT_HAPPINESS_TEMPORARY[event];
            if (temporaryEffect != 0.0f) {
                // Opens a window of 1000 to 2999 ms from now in which updateMouth adds this shift;
                // a later nonzero event replaces both the shift and the window.
                thisPlayerFace.temporaryHappinessMod = temporaryEffect;
                thisPlayerFace.mLastMouthUpdateTime = mTimeIntoGame;
                thisPlayerFace.mMouthDelay = randomGenerator.nextInt(2000) + 1000;
            }
            float roundEffect = EVENT_HAPPINESS_FOR_ROUND[event];
            if (roundEffect != 0.0f) {
                // Replaces the round shift; a zero round value leaves the previous one in place.
                thisPlayerFace.roundHappinessMod = roundEffect;
            }
        }

        // Redraws the mouth now rather than waiting for the next tick, and reports whether the
        // drawable changed.
        boolean mouthChanged = updateMouth(faceID, false);

        if (mouthChanged == false)
            return BUBBLE_FUNCTION_RESULT_NEUTRAL;
        else {
            // A mouth change caused only by the base mood or round shift, with no temporary
            // effect, still returns NEUTRAL.
            if (temporaryEffect > 0.0f)
                return BUBBLE_FUNCTION_RESULT_POSITIVE;
            else if (temporaryEffect < 0.0f)
                return BUBBLE_FUNCTION_RESULT_NEGATIVE;
            else
                return BUBBLE_FUNCTION_RESULT_NEUTRAL;
        }
    }


    /**
     * Maps the seat's current mood to one of three mouth frames and writes it to the seat's mouth
     * overlay. Returns true only when the drawable differs from the one last written; returns
     * false without drawing when there are no face views or no state for the seat.
     */
    public boolean updateMouth (int faceID, boolean checkImageChanged)
    {

        boolean imageChanged = false;

        if (m_faces == null)
            return imageChanged;

        PlayerFaceState thisPlayerFace = playerFaces[faceID];

        if (thisPlayerFace == null)
            return imageChanged;

        FaceAnimation animSet[] = faceAnimations[thisPlayerFace.mAIPlayerID];

        if (animSet == null)
            return imageChanged;

        FaceAnimation bestAnimation = null;
        // Mood is the base mood plus the round shift, plus the temporary shift only inside its
        // window: 0.5 + 0.3 = 0.8 picks the smile, and 0.5 + 0.0 - 0.5 = 0.0 inside a
        // trumped-with-7 window picks the unhappy mouth.
        float currentHappy = thisPlayerFace.overallHappiness + thisPlayerFace.roundHappinessMod;

        // Outside the window the temporary value is kept but ignored, so the mouth falls back when
        // the window closes.
        if (mTimeIntoGame < (thisPlayerFace.mLastMouthUpdateTime+ thisPlayerFace.mMouthDelay))
            currentHappy += thisPlayerFace.temporaryHappinessMod;

        // The first mouth slot, straight after the eye frames: neutral at +0, happy at +1, unhappy
        // at +2.
        int mouthIndex = nonFaceAnimationCount[thisPlayerFace.mAIPlayerID];
        bestAnimation = animSet[mouthIndex];

        // The neutral mouth comes first, followed by the happy and then the unhappy one
        if (bestAnimation != null) {
            // The bounds are strict, so exactly 0.66 or 0.33 keeps the neutral mouth.
            if (currentHappy > 0.66) {
                bestAnimation = animSet[mouthIndex + 1];
            } else if (currentHappy < 0.33) {
                mouthIndex += 2;
                bestAnimation = animSet[mouthIndex];
            }
            if (bestAnimation != null) {
                // Compares drawable ids; the memory is per seat, so seats do not affect each
                // other's change reports.
                if (bestAnimation.mImage != m_lastFaceAnims2[faceID])
                    imageChanged = true;

                m_lastFaceAnims2[faceID] = bestAnimation.mImage;
                // The overlay is written even when unchanged, which is harmless and keeps the view
                // matched to the memory.
                m_faceAnims2[faceID].setImageResource(bestAnimation.mImage);
            }
        }
        return imageChanged;
    }

	/**
	 * The 200 ms loop: recompute the elapsed time, update the faces and reschedule. It keeps
	 * rescheduling until stopAnimateFacesTimer removes it, even while no face views are bound.
	 */
	private Runnable mUpdateFacesTask = new Runnable() {
		public void run() {
            // Elapsed time on the same uptime clock used to start the timer, which wall-clock
            // changes do not affect.
            mTimeIntoGame = SystemClock.uptimeMillis() - mStartTime;

            updateFaces();

			// Rescheduling after the work makes the period 200 ms plus however long updateFaces
			// takes.
			mTimerHandler.postDelayed(this, 200);
		}
	};
}
