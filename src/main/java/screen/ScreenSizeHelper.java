package screen;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Screen size and view animation shortcuts of the PK panels.
 */
public class ScreenSizeHelper {

    /** The screen height in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Plays the animation resource on the view; the listener (may be null) hears its events. */
    public static void startAnimation(View view, int animRes, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
