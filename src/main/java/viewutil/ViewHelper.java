package viewutil;

import android.animation.AnimatorSet;

/** Helpers for the room's view animations. */
public class ViewHelper {
    /** Readies a fresh animator set before its duration is set and it starts: nothing runs in it yet, so nothing to do. */
    public static void prepareAnimator(AnimatorSet animatorSet) {
    }
}
