/*
 * Drives the avatar slide frame by frame. For each animated fraction from 0 to 1 it shifts the
 * last, topmost-drawn child of the indicator's container to the left, and slides the child beneath
 * it after clearing that child's cover overlay.
 */
package app.banner2;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import app.jsbridge.LocaleState;

import com.app.widget.banner.AvatarIndicator;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class IndicatorAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {

    public final AvatarIndicator indicator;

    public IndicatorAnimatorUpdate(AvatarIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        float tx = (Float) valueAnimator.getAnimatedValue();
        int childCount = indicator.container.getChildCount();
        SimpleDraweeView view = (SimpleDraweeView) indicator.container.getChildAt(childCount - 1);
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        if (tx == 0) {
            return;
        }

        // The top avatar moves up to 150 px, plus itemMargin when its margin is set. For example,
        // fraction 0.5 with itemMargin 40 and leftMargin 40 in LTR gives t = 75 + 40 = 115, so
        // translationX is -115.
        float t = tx * 150f;
        if (LocaleState.isRtlLayout()) {
            if (lParams.rightMargin == 0) {
                t += indicator.itemMargin;
            }
        } else {
            if (lParams.leftMargin > 0) {
                t += indicator.itemMargin;
            }
        }

        view.setTranslationX(-t);

        float tx2 = tx * indicator.itemMargin;

        // The avatar underneath follows by fraction times itemMargin; with itemMargin 40 and
        // fraction 0.5 it shifts by -20.
        if (tx2 < 100f) {
            SimpleDraweeView bottomView = (SimpleDraweeView)indicator.container.getChildAt(childCount - 2);
            GenericDraweeHierarchy hierarchy = bottomView.getHierarchy();
            hierarchy.setOverlayImage(null);
            bottomView.setTranslationX(-tx2);
        }
    }
}
