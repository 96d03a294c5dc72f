/*
 * Shows a countdown badge for a first-recharge entry and, for type 2 entries, a gift card image
 * and a recurring gift pop. setData is the entry point. It decides visibility from the host flag
 * and the account settings, writes the starting text, and starts a CountDownTimer2 whose tick
 * interval depends on whether at least an hour is left; the tick listeners receive this view. The
 * main-thread handler drives the pop cycle: three minutes hidden, then three seconds shown,
 * repeated while the view stays visible. setIsHost has to come before setData, which reads isHost.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.letter.chat.StatsReporter;
import app.jsbridge.CountDownTimer2;
import app.jsbridge.StatReporter;
import app.live.ui.FirstRechargeInfo;
import app.live.ui.GiftCard;
import app.letter.listener2.LetterViewUtils;
import app.logging.MainHandler;
import app.player.manager.PlayerConfigManager;
import app.pay.CommonUtils2;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.facebook.drawee.controller.ControllerListener;
import com.ralviria.recordlib.service.util.LogHelper;

public class LuckyCardFirstEntryView extends FrameLayout {

    /**
     * Cloud resource URL of the animated webp played inside the gift pop, built once when the
     * class loads.
     */
    public static final String GIFT_ANIMATION_PATH = StatsReporter.buildCloudResUrl(
            "gift_manual_click_animation.webp");
    /**
     * Entry last passed to setData, handed to the click listener and read by updateVisibility.
     * setData can return before assigning it.
     */
    public FirstRechargeInfo entryInfo;
    public FrescoImageWarpper backgroundWebImage;
    public LMCommonImageView backgroundImage;
    public TextView countDownText;
    /**
     * Holds at most one timer: setData cancels the old one before creating a new one, and
     * detaching cancels it and sets it to null.
     */
    public CountDownTimer2 countDownTimer;
    public OnEntryClickListener onEntryClickListener;
    public ViewGroup rootLayout;
    public View giftPopView;
    public FrescoImageWarpper giftAnimationView;
    /**
     * Carries both pop runnables, so removeCallbacksAndMessages(null) on hide or detach drops
     * every pending step of the cycle at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when the first pop is queued, so repeated setData calls do not queue it again. Nothing
     * in this class clears it, so after that the cycle continues only through hideGiftPop.
     */
    public boolean hideScheduled = false;
    /**
     * Shows the pop and its animation, then queues the hide 3000 ms later; with
     * hideGiftPopRunnable this forms the loop.
     */
    public final Runnable showGiftPopRunnable = new Runnable() {
        @Override
        public void run() {
            giftPopView.setVisibility(VISIBLE);
            giftAnimationView.setVisibility(VISIBLE);
            giftAnimationView.loadImageWithPlaceholder(GIFT_ANIMATION_PATH, 0);
            handler.postDelayed(hideGiftPopRunnable, 3000);
        }
    };
    /**
     * Hides the pop and, through hideGiftPop(true), queues the next show three minutes later if
     * the view is still visible.
     */
    public final Runnable hideGiftPopRunnable = new Runnable() {
        @Override
        public void run() {
            hideGiftPop(true);
        }
    };
    /**
     * Read by setVisibility, so setData stores it before any visibility change it triggers.
     */
    public boolean showRootLayout;
    public boolean isHost;

    public LuckyCardFirstEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Takes seconds and returns zero-padded hours and minutes, dropping the seconds. For example,
     * 3725 gives hour 1 and minute 125/60 = 2, so "01:02".
     */
    public static String formatHourMinute(long leftTime) {
        long hour = leftTime / 3600;
        long min = leftTime % 3600 / 60;

        String hourStr = hour > 9 ? String.valueOf(hour) : "0" + hour;
        String minStr = min > 9 ? String.valueOf(min) : "0" + min;

        return CommonUtils2.concatThreeStrings(hourStr, ":", minStr);
    }

    /**
     * Takes seconds and returns a minutes-and-seconds string, with whole hours folded into the
     * minutes: 3725 gives hour 1, minute 2 and second 5, then 62 minutes. setData calls it only
     * below one hour, where hour is 0.
     */
    public static String formatMinuteSecond(long leftTime) {
        long hour = leftTime / 3600;
        long min = leftTime % 3600 / 60;
        long sec = leftTime % 3600 % 60;

        min = hour * 60 + min;

        // Minutes below 10 get a leading zero, so 2 becomes "02"; values above 99 keep all their
        // digits.
        String minStr = min > 9 ? min + "" : "0" + min;
        String secStr = sec > 9 ? twitter4j.a_2.b(sec, "") :
                androidx.constraintlayout.core.widgets.analyzer.a_2.g("0", (int) sec);

        return CommonUtils2.concatThreeStrings(minStr, ":", secStr);
    }

    /**
     * Remaining milliseconds of the running timer, or 0 when there is no timer.
     */
    private long getCountDownTime() {
        if (countDownTimer == null) {
            return 0;
        }
        return countDownTimer.getMillisUntilFinished();
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDown();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * leftTime is in seconds. Type 2 adds the gift card images, a stat report and the pop cycle;
     * other types only run the countdown. A true needCheckTimer hides the view, because
     * updateVisibility gets its negation, and skips the stat report. entry must be non-null unless
     * the early return is taken.
     */
    public void setData(int type, FirstRechargeInfo entry, boolean showRootLayout,
            boolean needCheckTimer) {
        this.showRootLayout = showRootLayout;
        LogHelper.d("LuckyCardEntryView", "setData info = " + entry);
        // For a non-host whose account setting is off, the view is hidden and nothing else is set
        // up; hosts skip this check.
        if (!isHost) {
            if (!AccountManager2.INSTANCE.getSettings().isEnabled()) {
                updateVisibility(false);
                return;
            }
        }
        this.entryInfo = entry;
        if (type == 2) {
            if (!needCheckTimer) {
                StatReporter.reportActivity(1769);
            }
            // Both image views load the card. The static image shows first, and the webp view
            // replaces it only once its final image is set, so a failed webp load leaves the
            // static image in place.
            GiftCard giftCardInfo = entry.giftCard;
            if (giftCardInfo != null) {
                backgroundImage.loadImageWithCallback(giftCardInfo.iconImg,
                        R.drawable.luckycard_first_icon, null);
                backgroundWebImage.loadImage(giftCardInfo.iconWebp,
                        R.drawable.luckycard_first_icon, new ControllerListener() {
                            @Override
                            public void onSubmit(String s, Object o) {

                            }

                            @Override
                            public void onFinalImageSet(String s, @Nullable Object o,
                                    @Nullable Animatable animatable) {
                                // The swap is posted rather than run inline, so it happens in a
                                // later message instead of during the loader callback.
                                MainHandler.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        backgroundImage.setVisibility(GONE);
                                        backgroundWebImage.setVisibility(VISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onIntermediateImageSet(String s, @Nullable Object o) {

                            }

                            @Override
                            public void onIntermediateImageFailed(String s, Throwable throwable) {

                            }

                            @Override
                            public void onFailure(String s, Throwable throwable) {

                            }

                            @Override
                            public void onRelease(String s) {

                            }
                        }, false);
            }

        }

        //主播端，剩余时间没有，直接隐藏
        updateVisibility(!needCheckTimer);

        // At 3600 seconds or more the text shows hours and minutes, below that minutes and
        // seconds; for example, 3600 shows "01:00".
        long countNum = entry.leftTime;
        if (isOverOneHour(countNum)) {
            countDownText.setText(formatHourMinute(countNum));
        } else {
            countDownText.setText(formatMinuteSecond(countNum));
        }

        // Cancels any earlier timer first, so two timers never update the same text.
        cancelCountDown();
        // The duration is leftTime in milliseconds. Above an hour the tick is 60000 ms, since the
        // text shows no seconds; below an hour it is 1000 ms. For example, 5400 s runs 5,400,000
        // ms with a minute tick.
        if (isOverOneHour(countNum)) {
            countDownTimer = new CountDownTimer2(
                    countNum * 1000,
                    1000 * 60);

            countDownTimer.listener = new LuckyCardFirstCountdownListener(this);
            countDownTimer.start();
        } else {
            countDownTimer = new CountDownTimer2(
                    countNum * 1000,
                    1000);

            countDownTimer.listener = new LuckyCardFirstTimerListener(this);
            countDownTimer.start();
        }

        // Only type 2 entries take part in the gift pop cycle.
        if (type != 2) {
            return;
        }

        // This check runs after updateVisibility, so the first pop is queued 180000 ms out only if
        // the view actually became visible.
        if (getVisibility() == View.VISIBLE && !hideScheduled) {
            this.hideScheduled = true;
            handler.postDelayed(showGiftPopRunnable, 3 * 60 * 1000);
        }
    }

    /**
     * True from 3600 seconds up: 3599/3600 is 0 and gives false, 3600/3600 is 1 and gives true,
     * and negative input gives false.
     */
    public final boolean isOverOneHour(long leftTime) {
        long hour = leftTime / 3600;

        if (hour > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A false argument always hides. When it is true, the view shows for a non-host whose account
     * setting is enabled, or for a host whose entry has leftTime above zero, and hides in every
     * other case.
     */
    public void updateVisibility(boolean needCheckTimer) {
        LogHelper.d("LuckyCardEntryView", "showOrHide " + needCheckTimer);

        StringBuilder append = new StringBuilder().append("showOrHide ").append(needCheckTimer)
                                                  .append(", needCheckTimer = ");

        boolean needCheckTimer2 = false;

        LetterViewUtils.appendAndLog(append, needCheckTimer2, "LuckyCardEntryView");

        if (needCheckTimer) {

            if (!(!isHost && AccountManager2.INSTANCE.getSettings().isEnabled())) {

                if (!(isHost && entryInfo != null && entryInfo.leftTime > 0)) {
                    setVisibility(GONE);
                    return;
                }
            }

            setVisibility(VISIBLE);
            return;
        }

        setVisibility(GONE);

    }

    /**
     * Call this before setData and before showing the view, since setData, updateVisibility, the
     * click handlers and setVisibility all read it.
     */
    public void setIsHost(boolean isHost) {
        this.isHost = isHost;
    }

    /** Told when the entry (background or gift pop) is tapped, with the entry it shows. */
    public interface OnEntryClickListener {
        void onEntryClick(FirstRechargeInfo entryInfo);
    }

    public void setOnEntryClickListener(OnEntryClickListener onEntryClickListener) {
        this.onEntryClickListener = onEntryClickListener;
    }

    /**
     * Inflates the layout attached to this view, then gives both image views the same click
     * behaviour, because either may be the visible background depending on whether the webp has
     * loaded.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_first_gift_recharge_entry, this, true);
        backgroundWebImage = findViewById(R.id.background_web_img);
        backgroundImage = findViewById(R.id.background_img);
        countDownText = findViewById(R.id.count_down_tv);
        rootLayout = findViewById(R.id.root_layout);
        giftPopView = findViewById(R.id.tv_gift_pop);
        giftAnimationView = findViewById(R.id.lm_gift_animation);

        //背景图点击事件
        backgroundWebImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEntryClickListener != null) {
                    onEntryClickListener.onEntryClick(entryInfo);
                }
                // The sixth argument is 2 for hosts and 1 for others; the seventh is 2 here, where
                // setVisibility sends 1.
                PlayerConfigManager.reportFirstChargeEvent(
                        null,
                        null,
                        20, 0, "", isHost ? 2 : 1, 2, 0);
            }
        });

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEntryClickListener != null) {
                    onEntryClickListener.onEntryClick(entryInfo);
                }
                PlayerConfigManager.reportFirstChargeEvent(
                        null,
                        null,
                        20, 0, "", isHost ? 2 : 1, 2, 0);
            }
        });
    }

    /**
     * Every VISIBLE call reports an event, even a repeated one. rootLayout is shown only when
     * setData asked for it, and this method never hides it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == VISIBLE) {
            if (showRootLayout && rootLayout != null) {
                rootLayout.setVisibility(VISIBLE);
            }

            PlayerConfigManager.reportFirstChargeEvent(
                    null,
                    null,
                    20, 0, "", isHost ? 2 : 1, 1, 0);

        } else {
            // Any non-visible value stops the pop cycle: it clears the root animation, drops all
            // queued runnables and hides the pop without rescheduling.
            rootLayout.clearAnimation();
            handler.removeCallbacksAndMessages(null);
            hideGiftPop(false);
        }
    }

    /**
     * Hides the pop and its animation and drops a pending show. With true and the view visible, it
     * queues the next show three minutes later; with false the cycle stops.
     */
    public final void hideGiftPop(boolean scheduleNextShow) {
        giftPopView.setVisibility(GONE);
        giftAnimationView.setVisibility(GONE);
        handler.removeCallbacks(showGiftPopRunnable);
        if (getVisibility() == VISIBLE && scheduleNextShow) {
            hideScheduled = true;
            handler.postDelayed(showGiftPopRunnable, 3 * 60 * 1000);
        }
    }

    /**
     * Same setup as the two-argument constructor, plus a default style attribute.
     */
    public LuckyCardFirstEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
