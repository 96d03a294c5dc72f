/*
 * Switches the bonus dialog to its record state around a slide animation. The animated view
 * becomes visible at the start, and at the end the back image appears and the record title is set.
 */
package app.live.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.livesdk.R;
import com.torrovex.video.chat.gift.HostBonusDialogHolder;

public class SlideFadeListener extends AnimatorListenerAdapter {

    public final HostBonusDialogHolder gift;
    public final View view;

    public SlideFadeListener(HostBonusDialogHolder gift, View view) {
        this.gift = gift;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        gift.backImage.setVisibility(View.VISIBLE);
        gift.titleView.setText(R.string.bonus_name_record_title);
        view.clearAnimation();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The view is made visible before the first frame so that the slide and fade can be seen.
        view.setVisibility(View.VISIBLE);
    }
}
