/*
 * Keeps a host view and a target view. When a view animation ends, it posts a d_2 task built from
 * this listener and that view to the host's main handler, to run 3000 ms later.
 */
package pk.obnelia;

import android.view.View;
import android.view.animation.Animation;

public class PkFadeOutListener implements Animation.AnimationListener {
    public final RendaBexView host;
    public final View view;

    public PkFadeOutListener(RendaBexView host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Because the task is posted with a delay rather than run here, it executes on the main
        // handler's thread only after the 3000 ms have passed.
        this.host.mainHandler.postDelayed(new androidx.browser.trusted.d_2(this, this.view, 4), 3000L);
    }

    @Override public void onAnimationRepeat(Animation animation) {}
}
