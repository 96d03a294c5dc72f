/*
 * A 56dp countdown badge for a board. setData starts a CountDownTimer2 for the given seconds, sets
 * the text and background, and shows the badge only when the root board view can be shown.
 * Visibility goes through setShowing, which also shows or hides the countdown icon on the
 * LeaderBoardController behind countdownListener and loads the icon URL into it. The owner sets
 * the root view, view callback and listener through the setters; without a root view, setData
 * never shows the badge. resetCountdown tears the timer down on each setData and on detach.
 */
package com.torrovex.video.chat.bonus;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import board.LeaderBoardController;
import app.bonus.CountdownTimerListener;
import app.callback.DensityUtil;
import app.jsbridge.CountDownTimer2;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.act.VeldeRex;

import callbacks.FragmentCallback;

import live.chat.ChatView;

import velderex.ActViewCallback;

public class LimitedTimeCountdownView extends FrameLayout {
    public static final int DEFAULT_FLAG = 0;

    public TextView countDownTextView;
    public TextView strikeContentView;
    public FrescoImageWarpper bgImageView;
    public CountdownListener countdownListener;
    public CountDownTimer2 countDownTimer;
    /**
     * True while no timer runs; onVisibilityChanged keeps the badge hidden while it is true.
     */
    public boolean countdownIdle = true;
    public View rootBoardView;
    public String imageUrl;
    public ActViewCallback viewCallback;

    public LimitedTimeCountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public LimitedTimeCountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Static entry that lets code outside the instance set the remaining-seconds text.
     */
    public static void updateCountDown(LimitedTimeCountdownView view, long seconds) {
        view.setCountDownText(seconds);
    }

    private void setCountDownText(long seconds) {
        // Negative values are ignored, so the last text stays. Seconds are narrowed to int before
        // formatting.
        if(this.countDownTextView != null && seconds >= 0L) {
            this.countDownTextView.setText(CountDownTimer2.formatTime((int)seconds));
        }

    }

    /**
     * Clears the timer's listener before cancelling so no further callback reaches this view. With
     * no timer it only sets the idle flag.
     */
    public final void resetCountdown() {
        this.countdownIdle = true;
        if(this.countDownTimer != null) {
            this.countDownTimer.listener = null;
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_leader_board_count_down, this);
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-2, -2);
        // Sizes the badge to a fixed 56dp square, centred horizontally.
        params.height = DensityUtil.dpToPx(56.0F);
        params.width = DensityUtil.dpToPx(56.0F);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(params);
        this.countDownTextView = (TextView)this.findViewById(R.id.count_down_time_tv);
        this.strikeContentView = (TextView)this.findViewById(R.id.strike_content);
        this.bgImageView = (FrescoImageWarpper)this.findViewById(R.id.bg_img);
    }

    public final boolean canShowBoard(View view) {
        // A board view that isn't VISIBLE always gives false. With a viewCallback set, the result
        // is also false when the chat host asks to hide the board or reports it blocked. A null
        // chatHost counts as not hidden.
        if(view.getVisibility() == View.VISIBLE) {
            boolean hidden = false;
            if(this.viewCallback != null) {
                // Assumes the callback is an VeldeRex whose chat view is a ChatFraBase.
                VeldeRex presenter = (VeldeRex) this.viewCallback;
                ChatView chatView = presenter.chatHost;
                hidden = chatView != null && (chatView.shouldHideBoard() || ((ChatFraBase) presenter.chatHost).isBoardBlocked());
            }

            return !hidden;
        } else {
            return false;
        }
    }

    public void setData(String bgUrl, long seconds, String content, String iconUrl) {
        this.imageUrl = iconUrl;
        this.resetCountdown();
        // Zero or negative seconds hides the badge and leaves no timer, since resetCountdown has
        // already run.
        if(seconds <= 0L) {
            this.setShowing(false);
        } else {
            if(seconds >= 0L) {
                this.resetCountdown();
                // Seconds become milliseconds with a one-second tick; for example, 90 gives a
                // 90000 ms timer ticking every 1000 ms.
                this.countDownTimer = new CountDownTimer2(seconds * 1000L, 1000L);
                // The listener holds this view; resetCountdown detaches it before cancelling.
                this.countDownTimer.listener = new CountdownTimerListener(this);
                this.countDownTimer.start();
                this.countdownIdle = false;
            }

            boolean canShow = false;
            if(this.rootBoardView != null) {
                canShow = this.canShowBoard(this.rootBoardView);
            }

            // The badge is only shown here, never hidden, so when the board can't show it keeps
            // its current visibility.
            if(canShow) {
                this.setShowing(true);
            }

            this.strikeContentView.setText(content);
            this.bgImageView.displayImage(bgUrl, R.drawable.default_round_img, null, false);
        }

    }

    public void setShowing(boolean show) {
        LogHelper.d("LimitedTimeCountdownView", "show = " + show);
        // Visibility is set first, so the check below sees the new state. Hiding gives GONE, which
        // makes canShowBoard false and always hides the icon. Showing lets the icon appear if the
        // chat host allows it.
        this.setVisibility(show?View.VISIBLE:View.GONE);
        if(this.countdownListener != null) {
            boolean canShow = this.canShowBoard(this);
            String url = this.imageUrl;
            // The listener wraps the board that owns the countdown icon
            LeaderBoardController owner = (LeaderBoardController) ((FragmentCallback) this.countdownListener).owner;
            if(canShow) {
                ImageView iconView = owner.countdownIcon;
                if(iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                }
                // imageUrl is the iconUrl from the last setData; a null URL passes a null Uri.
                Uri uri = url != null ? Uri.parse(url) : null;
                FrescoImageWarpper imageView = owner.countdownIcon;
                if(imageView != null) {
                    imageView.setImageURI(uri, null);
                }
            } else {
                ImageView iconView = owner.countdownIcon;
                if(iconView != null) {
                    iconView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer when the view leaves the window so no tick outlives it.
        this.resetCountdown();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-evaluated on each visibility change. The badge shows only when a root board view can
        // show and a countdown is running.
        boolean canShow = false;
        if(this.rootBoardView != null) {
            canShow = this.canShowBoard(this.rootBoardView);
        }

        this.setShowing(canShow && !this.countdownIdle);
    }

    public void setCountdownTimerListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    public void setRootBoardView(View view) {
        this.rootBoardView = view;
    }

    public void setViewCallBack(ActViewCallback callback) {
        this.viewCallback = callback;
    }

    /**
     * Has no methods; setShowing reads the instance passed to setCountdownTimerListener as a
     * FragmentCallback.
     */
    public interface CountdownListener {
    }
}
