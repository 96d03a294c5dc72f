/*
 * Finishes one step of the stacked-avatar rotation. When the slide animation ends, the last child
 * of the indicator's container, which the update listener has been sliding, is detached, reset and
 * reinserted at index 0, so that it is drawn beneath the others. It then gets the cover overlay
 * back. The left margin it receives here is what the update listener later tests when it adds its
 * extra offset.
 */
package app.banner2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import app.jsbridge.LocaleState;

import com.app.homepage.R;
import com.app.widget.banner.AvatarIndicator;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.resources.ResourceProvider;

public class IndicatorAnimatorListener extends AnimatorListenerAdapter {

    public final AvatarIndicator indicator;

    public IndicatorAnimatorListener(AvatarIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Assumes the container holds at least one child, each a SimpleDraweeView laid out in a
        // RelativeLayout.
        int childCount = indicator.container.getChildCount();
        SimpleDraweeView view = (SimpleDraweeView) indicator.container.getChildAt(childCount - 1);
        // In RTL layouts the right margin is cleared first; the update listener adds itemMargin
        // only while that margin is 0.
        if (LocaleState.isRtlLayout()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.rightMargin = 0;
            view.setLayoutParams(layoutParams);
        }
        indicator.container.removeView(view);
        view.setTranslationX(0f);

        // Move the last avatar to the front of the stack.
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lParams.leftMargin = indicator.itemMargin;
        view.setLayoutParams(lParams);
        indicator.container.addView(view, 0);

        Drawable coverDrawable = ResourceProvider.getInstance().getDrawable(R.drawable.cover_drawable);
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setOverlayImage(coverDrawable);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
