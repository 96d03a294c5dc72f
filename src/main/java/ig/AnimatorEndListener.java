package ig;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener for callers that only act when the animation ends.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
}
