/*
 * Shared state for the boost animation: image URLs built from StatsReporter's base URL, load flags
 * set by the image callbacks, the running animations, and a cancelled flag checked before the exit
 * animator set starts.
 */
package app.selnevel;

import android.animation.AnimatorSet;
import android.view.animation.RotateAnimation;

import app.letter.chat.StatsReporter;

public class SelneVelHelper {
   static final String TAG = "SelneVelHelper";
   public static final String BOOST_ANIM_BG_URL = StatsReporter.getResourceBaseUrl() + "boost_anim_bg.png";
   public static final String BOOST_ANIM_SPEAKER_URL = StatsReporter.getResourceBaseUrl() + "boost_anim_speaker.webp";
   public volatile boolean bgLoaded;
   public volatile boolean speakerLoaded;
   public RotateAnimation rotateAnimation;
   public AnimatorSet animatorSet;
   public volatile boolean cancelled;
}
