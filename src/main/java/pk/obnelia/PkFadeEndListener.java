/*
 * When a view animation ends, hides the host's PK image with GONE and shows the top-list image in
 * its place. The start and repeat callbacks are ignored.
 */
package pk.obnelia;

import android.view.View;
import android.view.animation.Animation;

public class PkFadeEndListener implements Animation.AnimationListener {
    public final RendaBexView host;

    public PkFadeEndListener(RendaBexView host) {
        this.host = host;
    }

    @Override public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        this.host.pkImage.setVisibility(View.GONE);
        this.host.topListImage.setVisibility(View.VISIBLE);
    }

    @Override public void onAnimationRepeat(Animation animation) {}
}
