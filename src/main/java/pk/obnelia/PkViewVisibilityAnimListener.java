/*
 * Keeps the host's start-animation layout visible only while an animator runs: it is shown on
 * start and hidden on end and on cancel. Each callback first calls the adapter, then reads
 * startAnimLayout fresh from the host and skips it when null, so the listener can be attached
 * before the layout exists.
 */
package pk.obnelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class PkViewVisibilityAnimListener extends AnimatorListenerAdapter {
    public final RendaBexView host;

    public PkViewVisibilityAnimListener(RendaBexView host) {
        this.host = host;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        View view = this.host.startAnimLayout;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        View view = this.host.startAnimLayout;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        View view = this.host.startAnimLayout;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
