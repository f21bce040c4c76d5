package uk.co.zalnovik.aifbase_paid;

import android.app.Activity;

/**
 * Stand-in for the maker's base Activity library (not available here), written for this build: the
 * app's base Activity. The game's own Activity extends it; FaceManager reads its strings
 * through it.
 */
public class AIFBase_Paid extends Activity {
}
