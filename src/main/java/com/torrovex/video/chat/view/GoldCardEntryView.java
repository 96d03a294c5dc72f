/*
 * A gold card entry button that shows a countdown to the offer's expiry. updateExpiry shows the
 * view and starts a CountDownTimer2 that ticks every minute when an hour or more remains, or every
 * second below that. Otherwise updateExpiry hides the view and cancels the timer. Becoming visible
 * either plays a scale-in that is followed by a slide-up of the background and countdown, or
 * slides the animation view in from the left, and it reports a first-charge stats event. A click
 * on the background goes to the listener, and detaching from the window cancels the timer.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsbridge.CountDownTimer2;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.ralviria.recordlib.service.util.LogHelper;

import app.player.manager.PlayerConfigManager;
import app.resources.ResourceProvider;

import goldcard.GoldCardEntryHandler;

public class GoldCardEntryView extends FrameLayout implements View.OnClickListener {

    /**
     * Replaced on each updateExpiry call and set to null by cancelTimer. Its remaining time
     * decides whether the countdown text is shown.
     */
    public CountDownTimer2 countDownTimer;
    /**
     * statsPage and statsSource are passed to the first-charge report each time the view becomes
     * visible.
     */
    public String statsPage;
    public String statsSource;
    public EntryListener listener;
    /**
     * When set, the next change to VISIBLE plays playShowAnimation instead of the slide-in, and
     * the flag clears itself.
     */
    public boolean pendingShowAnimation;
    /**
     * Selects source value 2 when true and 1 when false in the stats report.
     */
    public boolean isLiveSource;
    public LMCommonImageView backgroundImage;
    public ViewGroup rootLayout;
    public TextView countDownText;
    public LMCommonImageView luckyCardAniView;

    public GoldCardEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * expiry_time is in seconds and is turned into milliseconds for the timer. The text is set
     * right away, so it is correct before the first tick. A false flag or a time of zero or less
     * hides the view.
     */
    public void updateExpiry(boolean isShow_layer_info2, int expiry_time) {
        LogHelper.d("GoldCardEntryView", "showOrHide " + isShow_layer_info2 + ", expiredTime = " + expiry_time);
        if (isShow_layer_info2 && expiry_time > 0) {
            if (this.isOverOneHour(expiry_time)) {
                countDownText.setText(formatCountDownHours(expiry_time));
            } else {
                countDownText.setText(formatCountDownSeconds(expiry_time));
            }
            cancelTimer();
            if (isOverOneHour(expiry_time)) {
                // For example, 5400 s is over an hour, so the timer runs for 5,400,000 ms with a
                // tick every 60,000 ms.
                countDownTimer = new CountDownTimer2(expiry_time * 1000L, 60*1000L);
                countDownTimer.listener = new GoldCardCountdownListener(this);
                countDownTimer.start();
            } else {
                countDownTimer = new CountDownTimer2(expiry_time * 1000L, 1000L);
                countDownTimer.listener = new GoldCardTimerListener(this);
                countDownTimer.start();
            }
            // This call goes through the overridden setVisibility, so the show animation and the
            // stats report follow it.
            this.setVisibility(VISIBLE);
        } else {
            this.cancelTimer();
            this.setVisibility(GONE);
        }
    }

    public final boolean isOverOneHour(long expiry_time) {
        // Uses integer division, so 3600 gives true and 3599 gives false.
        return expiry_time / 3600 > 0;
    }

    /**
     * Formats hours and remaining minutes. For example, 5400 s gives 1 and 30.
     */
    public static String formatCountDownHours(long second) {
        return ResourceProvider.getInstance().getString(R.string.lucky_card_count_down,
                String.valueOf(second / 3600), String.valueOf(second % 3600 / 60));
    }

    /**
     * The minutes include any whole hours, so 3725 s gives 62 and 5, and 125 s gives 2 and 5.
     */
    public static String formatCountDownSeconds(long second) {
        return ResourceProvider.getInstance().getString(R.string.lucky_card_count_down_second,
                String.valueOf(second / 3600 * 60 + second % 3600 / 60), String.valueOf(second % 3600 % 60));
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_gold_entry, this);
        luckyCardAniView = (LMCommonImageView) findViewById(R.id.lucky_card_entry_ani_view);
        backgroundImage = (LMCommonImageView) findViewById(R.id.background_img);
        countDownText = (TextView) findViewById(R.id.lucky_card_count_down_tv);
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        backgroundImage.setOnClickListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        int duration = 150;
        // super runs first, so the getVisibility check below sees the new value.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (pendingShowAnimation) {
                pendingShowAnimation = false;
                this.playShowAnimation();
            } else if (this.getVisibility() == VISIBLE) {
                TranslateAnimation animation = new TranslateAnimation(-200, 0, 0, 0);
                animation.setDuration(duration);
                animation.setAnimationListener(new GoldCardEntryAnimationListener(this));
                luckyCardAniView.clearAnimation();
                luckyCardAniView.setAnimation(animation);
                animation.startNow();
                rootLayout.setVisibility(GONE);
                luckyCardAniView.setVisibility(VISIBLE);
            }

            // The event is reported on every change to VISIBLE, including repeated calls from
            // updateExpiry.
            PlayerConfigManager.reportFirstChargeEvent(statsPage, statsSource, 21, 0, "",
                    isLiveSource ? 2 : 1, 1, 0);
        } else {
            // Hiding clears the animations on both views, so none stays attached while the view is
            // hidden.
            luckyCardAniView.clearAnimation();
            rootLayout.clearAnimation();
        }
    }

    /**
     * Runs when the scale-in ends and does nothing if the view was hidden in the meantime. The
     * countdown text is shown and animated only while a timer still has time left.
     */
    public static void startEntryAnimation(GoldCardEntryView view) {
        boolean isSDKShow = view.getVisibility() == VISIBLE;
        if (isSDKShow) {
            view.backgroundImage.setVisibility(VISIBLE);
            if (view.getCountDownTime() > 0) {
                view.countDownText.setVisibility(VISIBLE);
            }
            // Slides up from 400 px below over 200 ms. Both views share one animation instance, so
            // they move together.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 400, 0);
            animation.setDuration(200);
            view.backgroundImage.setAnimation(animation);
            if (view.getCountDownTime() > 0) {
                view.countDownText.setAnimation(animation);
            }

            animation.startNow();
        }
    }

    /**
     * Returns 0 when no timer exists, as after cancelTimer or before the first updateExpiry.
     */
    private long getCountDownTime() {
        if (countDownTimer == null) {
            return 0;
        }
        return countDownTimer.getMillisUntilFinished();
    }

    public final void cancelTimer() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    public void setListener(EntryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is cast to GoldCardEntryHandler, so it must be of that type to receive
        // onCardAction.
        if (this.backgroundImage != null && v == this.backgroundImage) {
            if (this.listener != null) {
                ((GoldCardEntryHandler) this.listener).onCardAction();
            }
        }
    }

    public GoldCardEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void playShowAnimation() {
        int duration = 300;
        this.backgroundImage.setVisibility(GONE);
        this.countDownText.setVisibility(GONE);
        rootLayout.setVisibility(VISIBLE);
        luckyCardAniView.setVisibility(GONE);
        // Scales from half to full size around the view's center. A pivot type of 1 is relative to
        // the view itself, and 0.5 is its middle.
        ScaleAnimation showAnimation = new ScaleAnimation(0.5F, 1F, 0.5F,
                1F, 1, 0.5F, 1, 0.5F);
        showAnimation.setDuration(duration);
        rootLayout.clearAnimation();
        rootLayout.setAnimation(showAnimation);
        showAnimation.startNow();
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                GoldCardEntryView.startEntryAnimation(GoldCardEntryView.this);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    public static final int STATE_HIDDEN = 0;


    /**
     * This interface declares no methods. onClick casts it to GoldCardEntryHandler.
     */
    public interface EntryListener {
    }
}
