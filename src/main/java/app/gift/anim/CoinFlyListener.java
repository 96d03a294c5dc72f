/*
 * Runs when the coin fly animation from GiftAnimationController message 102 ends. It clears the
 * guide container, removes the flying coin, and plays a 300 ms burst over the coin display. A
 * padded overlay is inflated around liveDiamondView and stored in the controller's
 * coinAnimContainer, a small diamond is placed over kcoin_diamond, and eight animators run
 * together before GiftAnimationEndListener takes over. rootView must be a ConstraintLayout for the
 * layout-param casts.
 */
package app.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DensityUtil;
import app.context.AppState;
import app.letter.listener2.LetterViewUtils;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

public class CoinFlyListener extends AnimatorListenerAdapter {

    public final GiftAnimationController owner;
    public final ViewGroup group;
    public final BaseImageView view;

    public CoinFlyListener(GiftAnimationController owner, ViewGroup group, BaseImageView view) {
        this.owner = owner;
        this.group = group;
        this.view = view;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // group is the container handed over by the controller, while the flying coin is a direct
        // child of rootView, so it is removed there.
        group.removeAllViews();
        ((ViewGroup) owner.rootView).removeView(view);
        View coinLayout = owner.rootView.findViewById(R.id.liveDiamondView);
        // Without the coin display there is nothing to burst over, so the listener stops after the
        // cleanup.
        if (coinLayout == null) {
            return;
        }
        BaseImageView diamondView = coinLayout.findViewById(R.id.kcoin_diamond);
        View container = coinLayout.findViewById(R.id.kcoin_container);

        // Inflated with no parent, so addView below gives it the root's default layout params,
        // which the cast further down relies on.
        LayoutInflater inflater = (LayoutInflater) AppState.application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        owner.coinAnimContainer = (RelativeLayout) inflater.inflate(R.layout.uplive_first_duide_coin_layout_ar, null);
        View coinAniContainer = owner.coinAnimContainer.findViewById(R.id.coin_ani_container);
        View coinAniBg = owner.coinAnimContainer.findViewById(R.id.coin_ani_bg);

        ((ViewGroup) owner.rootView).addView(owner.coinAnimContainer);

        int[] loc = new int[2];
        coinLayout.getLocationInWindow(loc);
        // kcoin_container stays hidden during the burst and is passed to GiftAnimationEndListener
        // at the end.
        container.setVisibility(View.INVISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) owner.coinAnimContainer.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.startToStart = 0;
        // The overlay reaches 100 dp past the coin display on every side: 100 dp left and up, plus
        // 200 dp more width and height. At 3 px per dp, a display at window (400, 150), sized 90
        // by 60, with a 72 px status bar gets margins 100 and -222 and a size of 690 by 660.
        layoutParams.leftMargin = loc[0] - DensityUtil.dp2px(100);
        layoutParams.topMargin = loc[1] - DensityUtil.getStatusBarHeight() - DensityUtil.dp2px(100);
        layoutParams.width = coinLayout.getMeasuredWidth() + DensityUtil.dp2px(200);
        layoutParams.height = coinLayout.getMeasuredHeight() + DensityUtil.dp2px(200);
        owner.coinAnimContainer.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) coinAniBg.getLayoutParams();
        // The background starts at the display's measured size and then scales outward in the
        // animation.
        params0.width = coinLayout.getMeasuredWidth();
        params0.height = coinLayout.getMeasuredHeight();
        coinAniBg.setLayoutParams(params0);

        int[] locDiamond = new int[2];
        diamondView.getLocationInWindow(locDiamond);
        final BaseImageView coinFlyView = new BaseImageView(owner.context);
        coinFlyView.setImageResource(R.drawable.k_diamond);
        ((ViewGroup) owner.rootView).addView(coinFlyView);
        ConstraintLayout.LayoutParams coinLp = (ConstraintLayout.LayoutParams) coinFlyView.getLayoutParams();
        coinLp.topToTop = 0;
        coinLp.startToStart = 0;
        // The 11 dp diamond sits exactly on kcoin_diamond's window position, with the status bar
        // height taken off y as for the overlay.
        coinLp.width = DensityUtil.dp2px(11);
        coinLp.height = DensityUtil.dp2px(11);
        coinLp.leftMargin = locDiamond[0];
        coinLp.topMargin = locDiamond[1] - DensityUtil.getStatusBarHeight();
        coinFlyView.setLayoutParams(coinLp);

        ObjectAnimator scaleAnim4 = ObjectAnimator.ofFloat(coinFlyView, View.SCALE_X, 1f, 3f, 1f);
        ObjectAnimator scaleAnim5 = ObjectAnimator.ofFloat(coinFlyView, View.SCALE_Y, 1f, 3f, 1f);

        // The background fades in and out while growing to 2x wide and 3x tall. Meanwhile the coin
        // display dips to transparent and back, so the flash covers it midway.
        ObjectAnimator scaleAnim6 = ObjectAnimator.ofFloat(coinAniBg, View.ALPHA, 0f, 1f, 0f);
        ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(coinLayout, View.ALPHA, 1f, 0f, 1f);
        ObjectAnimator scaleAnim2 = ObjectAnimator.ofFloat(coinAniBg, View.SCALE_X, 1, 1.5f, 2f);
        ObjectAnimator scaleAnim3 = ObjectAnimator.ofFloat(coinAniBg, View.SCALE_Y, 1, 1.5f, 3f);

        ObjectAnimator scaleAnim7 = ObjectAnimator.ofFloat(coinAniContainer, View.SCALE_X, 1, 1.5f, 1f);
        ObjectAnimator scaleAnim8 = ObjectAnimator.ofFloat(coinAniContainer, View.SCALE_Y, 1, 1.5f, 1f);
        // All eight run together for 300 ms, and GiftAnimationEndListener then receives the new
        // diamond and the hidden container.
        AnimatorSet soulAnimSet1 = LetterViewUtils.createAnimatorSet(300);
        soulAnimSet1.addListener(new GiftAnimationEndListener(owner, coinFlyView, container));
        soulAnimSet1.playTogether(scaleAnim4, scaleAnim5, scaleAnim7, scaleAnim8, scaleAnim6, scaleAnim1, scaleAnim2, scaleAnim3);
        soulAnimSet1.start();
    }
}
