/*
 * Shows a gift name text beside an image and, when enabled, loops a 1.5-second sweep of a bitmap
 * shader across the text. initView inflates the two child views and builds the animator,
 * applyStyle decides whether flashing is on and sets colour and typeface, and startFlashIfVisible
 * starts the animator only while the view is attached, flagged as flashing and visible. When a run
 * ends, a restart is posted to the main thread so the sweep repeats. Turning flashing off or
 * hiding the view cancels the animator and parks the shader position at -1.
 */
package com.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.app.user.account.AccountConfig;

import app.logging.MainHandler;
import app.callback.DensityUtil;

public class GiftNameLayout extends FrameLayout {

    public FlashTextView textView;
    public LowMemImageView imageView;
    public AnimatorSet animatorSet;
    /**
     * Written only by applyStyle; true only when flashing was requested and the text is non-empty
     * (or textView is null). startFlashIfVisible reads it as one of its start conditions.
     */
    public boolean flashing = false;
    /**
     * Has the same value as View.VISIBLE, so it can be compared directly with the visibility
     * values that onVisibilityChanged receives.
     */
    public static  final int VISIBLE=0;
    public int badgeVisibility = VISIBLE;


    public GiftNameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.getId();
        initView();
    }

    public GiftNameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.getId();
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.giftname_item, this);
        textView = view.findViewById(R.id.tv);
        imageView = view.findViewById(R.id.iv);
        // Starts out non-flashing with white text. This runs before animatorSet is built, so the
        // cancel branch in applyStyle has nothing to cancel yet.
        applyStyle(false, 0xFFF4C471, Color.WHITE, null);
        // Drops any earlier animator so that a repeated initView cannot leave two loops running.
        if (null != animatorSet) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // If the layout lacks either child view, no animator is built, and every start or cancel
        // path then finds animatorSet null and does nothing.
        if(null == textView || null == imageView) return;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Rises linearly from 0 to 1 over 1500 ms and is passed to setTransX as the shader
                // position; -1 is the resting position used by the cancel paths.
                float value = (float) valueAnimator.getAnimatedValue();
                if (textView != null) {
                    textView.setTransX(value);
                    textView.postInvalidate();
                }
            }
        });

        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1500);
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (textView != null) {
                    // Resets the shader to its rest position so that a cancelled sweep leaves no
                    // half-drawn highlight.
                    textView.setTransX(-1.0f);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 结束后在主线程重新开始闪光
                MainHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        startFlashIfVisible();
                    }
                });
            }
        });
        animatorSet.playSequentially(valueAnimator);

    }


    public void applyStyle(boolean showFlashing, int flashingTextColor, int defaultColor, AccountConfig.MarqueeInfo marqueeInfo) {
        // Example: with text "Rose" and showFlashing true, show is true; with empty text it is
        // false even though flashing was requested.
        boolean show = (textView == null || !TextUtils.isEmpty(textView.getText())) && showFlashing;
        flashing = show;
        if (show) {
            if (textView != null) {
                textView.setTextColor(flashingTextColor);
                textView.setTypeface(null, Typeface.BOLD);
                // The shader bitmap is decoded again each time flashing is switched on.
                textView.setBitmapShader(LMBitmapHelper.decodeResource(R.drawable.flash_light));
            }
            startFlashIfVisible();
        } else {
            if(textView != null) {
                textView.setTextColor(defaultColor);
                textView.setTypeface(null, Typeface.NORMAL);
            }
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            if (textView != null) {
                textView.setTransX(-1.0f);
                textView.postInvalidate();
            }
        }
    }

    public final void startFlashIfVisible() {
        // Returns early when the view is detached or a run is already under way, so repeated calls
        // never restart a sweep that is in progress.
        if(!isAttachedToWindow() || (null != animatorSet && animatorSet.isStarted())) return;

        if (flashing && badgeVisibility == VISIBLE && isAttachedToWindow()) {
            if(animatorSet != null && !animatorSet.isStarted()){
                animatorSet.start();
            }
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Stored before startFlashIfVisible runs, because that method reads badgeVisibility. The
        // value is the visibility of changedView, which may be an ancestor of this view rather
        // than the view itself.
        badgeVisibility = visibility;
        if (visibility == VISIBLE) {
            startFlashIfVisible();
        } else {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            if (textView != null) {
                textView.setTransX(-1.0f);
                textView.postInvalidate();
            }
        }
    }

    /**
     * The argument is in dp and is converted to pixels before being applied.
     */
    public void setMaxWidth(int maxWidth){
        if(textView != null){
            textView.setMaxWidth(DensityUtil.dpToPx(maxWidth));
        }
    }
}
