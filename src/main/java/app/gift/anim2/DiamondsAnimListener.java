/*
 * Runs when the first teaching animation ends. It hides the first teaching view. If a second
 * teaching view exists, it shows that view's animated layout, fills in the current account's
 * diamond count, pops the diamonds layout in with a scale animation and starts the arrow's grow
 * effect. Message 1001 on the animator's handler is then due ten seconds later. It is sent
 * directly when there is no second view, or by DiamondsBackgroundListener once the scale animation
 * ends.
 */
package app.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import app.letter.listener2.LetterViewUtils;
import com.app.user.account.AccountManager2;
import com.app.view.ViewGrowRunnable;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.selrilio.GiftAnimator;

public class DiamondsAnimListener extends AnimatorListenerAdapter {
    public final GiftAnimator animator;

    public DiamondsAnimListener(GiftAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // 8 is View.GONE; the 0 used below is View.VISIBLE.
        this.animator.teachFirstView.setVisibility(8);
        GiftAnimator giftAnimator = this.animator;
        View view = giftAnimator.teachSecondView;
        if (view != null) {
            view.findViewById(R.id.anim_layout).setVisibility(0);
            View commLayout = this.animator.teachSecondView.findViewById(R.id.diamonds_comm_layout);
            View imageLayout = this.animator.teachSecondView.findViewById(R.id.diamonds_image_layout);
            TextView countView = (TextView) this.animator.teachSecondView.findViewById(R.id.teach_diamonds_count);
            // The diamond balance is cast to int and written into the count text view through a
            // fresh StringBuilder.
            LetterViewUtils.appendAndSetText(new StringBuilder(), (int) AccountManager2.INSTANCE.getCurrentAccount().diamond, "", countView);
            LMCommonImageView arrowView = (LMCommonImageView) this.animator.teachSecondView.findViewById(R.id.arrow_up_iv);
            // 布局存在时才播放缩放动画
            int missing = 0;
            // Null check over a one-element array: missing becomes 1 only when commLayout is
            // absent, and that skips the scale animation.
            View[] views = {commLayout};
            int index = 0;
            while (true) {
                if (index < 1) {
                    View item = views[index];
                    if (item == null) {
                        missing = 1;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
            if (missing == 0) {
                // Both axes go 0.4 → 1.2 → 1.0 over the 500 ms set, so the layout overshoots to
                // 120% before settling at full size.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(commLayout, View.SCALE_X, 0.4f, 1.2f, 1.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(commLayout, View.SCALE_Y, 0.4f, 1.2f, 1.0f);
                AnimatorSet buildAnimation = LetterViewUtils.createAnimatorSet(500L);
                buildAnimation.playTogether(scaleX, scaleY);
                buildAnimation.addListener(new DiamondsBackgroundListener(this.animator, imageLayout));
                buildAnimation.start();
            }
            // A zero delay still queues the grow runnable on the arrow's handler, so it runs after
            // this callback returns.
            arrowView.mainHandler.postDelayed(new ViewGrowRunnable(arrowView), 0L);
            return;
        }
        // Without a second teaching view the ten-second message is sent here, because no scale
        // listener exists to send it.
        giftAnimator.handler.sendEmptyMessageDelayed(1001, 10000L);
    }
}
