/*
 * Shows a one-shot banner that slides in from the left with rank text, and reports taps according
 * to a click type. setFlashText is the entry point. It drops the call when the text is empty, the
 * view is detached or a flash is already showing. Otherwise it makes the view visible, sets the
 * text and waits for the next layout pass to learn the banner width before starting a 300 ms
 * linear slide-in from minus that width to 0. The end of the slide-in and the slide-out are
 * handled by separate listener objects that receive this view, and startSlideOut is a static
 * helper for starting the exit. Detaching cancels both animators and clears the main-thread
 * handler.
 */
package com.torrovex.video.chat.leaderboard;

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

import app.jsbridge.StatReporter;

import com.app.livesdk.R;
import com.app.view.AnchorLevelView;

import leaderboard.LeaderBoardFlashTranslator;
import leaderboard.LeaderBoardFlashTranslator2;

public class LeaderBoardFlashView extends FrameLayout implements View.OnClickListener {

    /**
     * Passed to the click listener only when clickType is 5; the other handled types pass actionId
     * instead.
     */
    public String anchorId;

    public View flashLayout;
    public MarqueeTextView rankTextView;
    public AnchorLevelView anchorLevelView;

    public ValueAnimator slideInAnimator;
    public ValueAnimator slideOutAnimator;

    /**
     * Set to true by setFlashText, and while true every later setFlashText call is ignored;
     * nothing in this class sets it back to false.
     */
    public boolean isShowing;
    public String currentText = "";

    /**
     * Selects which activity code onClick reports and which id it forwards; values other than 1,
     * 2, 3 and 5 make a tap do nothing.
     */
    public int clickType;
    public String actionId;

    public OnLearerboardFlashClickListener clickListener;
    /**
     * Bound to the main looper; onDetachedFromWindow removes all of its callbacks and messages, so
     * anything posted through it is dropped once the view leaves the window.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnFlashDismissListener {
        void onDismiss();
    }

    public OnFlashDismissListener dismissListener;

    public void setOnFlashDismissListener(OnFlashDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface OnLearerboardFlashClickListener {
        void onLearerboardFlashClicked(String id);
    }

    /**
     * Cancels any running slide-out first, so two exit animators never drive the view at once. It
     * then animates a value from 0 to minus distance over 300 ms with acceleration; for example, a
     * distance of 400 ends at -400. Applying the value is left to the update listener, and the end
     * of the animation goes to FlashResetListener.
     */
    public static void startSlideOut(final LeaderBoardFlashView flashView, int distance){
        if (flashView.slideOutAnimator != null) {
            flashView.slideOutAnimator.cancel();
            flashView.slideOutAnimator = null;
        }
        flashView.slideOutAnimator = new ValueAnimator();
        flashView.slideOutAnimator.setDuration(300L);
        flashView.slideOutAnimator.setFloatValues(0, - distance);
        flashView.slideOutAnimator.setInterpolator(new AccelerateInterpolator());

        flashView.slideOutAnimator.addUpdateListener(new LeaderBoardFlashTranslator2(flashView));

        flashView.slideOutAnimator.addListener(new FlashResetListener(flashView));

        flashView.slideOutAnimator.start();
    }

    public LeaderBoardFlashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LeaderBoardFlashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the banner layout into this frame and hides the whole view until setFlashText runs;
     * the click listener covers the entire view, not only the inner layout.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_leader_board_flash, this);
        flashLayout = findViewById(R.id.flash_layout);
        rankTextView = findViewById(R.id.tv_current_rank);
        anchorLevelView = findViewById(R.id.view_anchor_level);
        setFlashVisible(false);
        setOnClickListener(this);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden banner takes no layout space.
     */
    public void setFlashVisible(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        // Each handled type reports its own activity code before notifying the listener; the
        // listener is optional, so a tap with no listener only reports.
        if (clickType == 1) {
            StatReporter.reportActivity(50802);
            if (null != clickListener) {
                clickListener.onLearerboardFlashClicked(actionId);
            }
        } else if (clickType == 2) {
            StatReporter.reportActivity(50801);
            if (null != clickListener) {
                clickListener.onLearerboardFlashClicked(actionId);
            }
        } else if (clickType == 3) {
            StatReporter.reportActivity(50800);
            if (null != clickListener) {
                clickListener.onLearerboardFlashClicked(actionId);
            }
        } else if (clickType == 5) {
            StatReporter.reportActivity(50803);
            if (null != clickListener) {
                clickListener.onLearerboardFlashClicked(anchorId);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Animators are cancelled and dropped so they stop updating a view that is no longer in a
        // window.
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
            slideInAnimator = null;
        }

        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
            slideOutAnimator = null;
        }

        mainHandler.removeCallbacksAndMessages(null);
    }


    public void setOnLearerboardFlashClickListener(OnLearerboardFlashClickListener listener) {
        clickListener = listener;
    }

    public void setFlashText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A detached view gets no layout pass, so the global layout callback that starts the
        // animation would never run.
        if (!isAttachedToWindow()) {
            return;
        }
        if (isShowing) {
            return;
        }
        if (rankTextView != null) {
            setFlashVisible(true);
            isShowing = true;
            // currentText is reset here, but the new text goes straight to rankTextView without
            // being stored in currentText.
            currentText = "";
            rankTextView.setText(text);
            // The banner width is unknown until layout runs after the visibility and text change,
            // so the slide-in is built inside the first global layout callback.
            flashLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener straight away makes it one-shot; otherwise every later
                    // layout pass would restart the slide-in.
                    flashLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    final int layoutWidth = flashLayout.getWidth();

                    if (slideInAnimator != null) {
                        slideInAnimator.cancel();
                        slideInAnimator = null;
                    }
                    slideInAnimator = new ValueAnimator();
                    slideInAnimator.setInterpolator(new LinearInterpolator());

                    slideInAnimator.setDuration(300L);
                    // Starts fully off-screen to the left; for a width of 360 the value runs from
                    // -360 to 0.
                    slideInAnimator.setFloatValues(-layoutWidth, 0);

                    slideInAnimator.addUpdateListener(new LeaderBoardFlashTranslator(LeaderBoardFlashView.this));

                    // The measured width is handed to the follow-up listener together with this
                    // view.
                    slideInAnimator.addListener(new FlashRepeatListener(LeaderBoardFlashView.this, layoutWidth));

                    slideInAnimator.start();
                }
            });
        }
    }
}
