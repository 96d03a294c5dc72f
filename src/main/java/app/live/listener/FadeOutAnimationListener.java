/*
 * When a fade-out animation ends, a runnable is scheduled on the fragment's handler to hide
 * filterNameText one second later. The fragment's filterHintRunnable field holds that runnable
 * while it waits, and the runnable sets the field back to null once it has run.
 */
package app.live.listener;

import android.view.animation.Animation;

import com.app.live.activity.fragment.BaseVidUIFra;

public class FadeOutAnimationListener implements Animation.AnimationListener {
    public final BaseVidUIFra fragment;

    public FadeOutAnimationListener(BaseVidUIFra fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        BaseVidUIFra baseVidUIFra = fragment;
        // The runnable is stored on the fragment before it is posted, so while the field is
        // non-null a hide is pending.
        baseVidUIFra.filterHintRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // 8 is View.GONE, so the name text also gives up its layout space.
                fragment.filterNameText.setVisibility(8);
                fragment.filterHintRunnable = null;
            }
        };
        fragment.mBaseHandler.postDelayed(fragment.filterHintRunnable, 1000L);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
