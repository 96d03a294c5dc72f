/*
 * Banner view that slides a text strip in from the left and can slide it back out. setFlashText
 * shows the view and sets the text. It then waits for a layout pass to learn flashLayout's width,
 * and animates from minus that width to 0 over 300 ms. While a banner is showing, new text is
 * parked in pendingText instead of restarting the animation. startHideAnimation runs the reverse
 * slide with acceleration. Detaching cancels both animators and every message on mainHandler.
 */
package com.torrovex.video.chat.pelmenia;

import android.view.animation.LinearInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pelmenia.anim.FlashFinishListener;
import app.pelmenia.anim.FlashRestartListener;
import app.pelmenia.anim.FlashSlideUpdateListener;
import app.pelmenia.anim.FlashSlideUpdater;

import com.app.livesdk.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.leaderboard.MarqueeTextView;

/**
 * 任务宝箱顶部条幅
 */

public class PelmeNiaFlashView extends FrameLayout {
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    /**
     * Set to true when a banner starts. While it is true, setFlashText only updates pendingText.
     */
    public boolean isShowing;
    public View flashLayout;
    /**
     * Keeps only the latest text that arrived during a banner, so earlier waiting text is
     * overwritten.
     */
    public String pendingText = "";
    public MarqueeTextView rankText;
    public SimpleDraweeView bonusImage;
    /**
     * Bound to the main looper; everything posted to it is removed in onDetachedFromWindow.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public PelmeNiaFlashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PelmeNiaFlashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 播放条幅收起动画
    public static void startHideAnimation(PelmeNiaFlashView view, int width) {
        // Cancels any running hide first so two hides never drive the view together. The slide
        // goes from 0 to -width over 300 ms, accelerating; for example, width 600 ends at -600.
        // FlashSlideUpdateListener applies each value and FlashFinishListener handles the end.
        if (view.hideAnimator != null) {
            view.hideAnimator.cancel();
            view.hideAnimator = null;
        }
        view.hideAnimator = new ValueAnimator();
        view.hideAnimator.setDuration(300L);
        view.hideAnimator.setFloatValues(0.0F, -width);
        view.hideAnimator.setInterpolator(new AccelerateInterpolator());
        view.hideAnimator.addUpdateListener(new FlashSlideUpdateListener(view));
        view.hideAnimator.addListener(new FlashFinishListener(view));
        view.hideAnimator.start();
    }

    public final void init(Context context) {
        // Inflated into this FrameLayout itself, so the found views are children of the banner.
        LayoutInflater.from(context).inflate(R.layout.view_task_bonus_flash, this);
        bonusImage = findViewById(R.id.task_bonus_img);
        rankText = findViewById(R.id.tv_current_rank);
        flashLayout = findViewById(R.id.flash_layout);
        // Starts as GONE, so the banner takes no space until text arrives.
        show(false);
        // A null listener still makes the view clickable, so taps on the banner are consumed
        // without action.
        setOnClickListener(null);
    }

    public void show(boolean show) {
        LogHelper.d("LeaderBoardFlashView", "show = " + show);
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops animator callbacks from reaching a view that is no longer
        // attached.
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void setFlashText(String text) {
        // Null or empty text is ignored and changes no state.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (isShowing) {
            pendingText = text;
            return;
        }

        // Without rankText nothing is shown and isShowing stays false.
        if (rankText != null) {
            show(true);
            isShowing = true;
            pendingText = "";
            rankText.setText(text);

            // The width is not known until layout, so the animation starts on the next global
            // layout pass. The listener removes itself first so it runs once per text.
            flashLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    flashLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int flashContentWidth = flashLayout.getWidth();
                    if (showAnimator != null) {
                        showAnimator.cancel();
                        showAnimator = null;
                    }
                    showAnimator = new ValueAnimator();
                    showAnimator.setInterpolator(new LinearInterpolator());
                    showAnimator.setDuration(300L);
                    // Starts fully off the left edge; for example, width 600 runs from -600 to 0
                    // linearly in 300 ms. The same width goes to FlashRestartListener.
                    showAnimator.setFloatValues(-flashContentWidth, 0);
                    showAnimator.addUpdateListener(new FlashSlideUpdater(PelmeNiaFlashView.this));
                    showAnimator.addListener(new FlashRestartListener(PelmeNiaFlashView.this, flashContentWidth));
                    showAnimator.start();
                }
            });
        }
    }

}
