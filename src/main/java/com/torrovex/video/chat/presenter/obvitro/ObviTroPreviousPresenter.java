/*
 * Shows a "return to previous room" panel for 60 seconds, with a progress bar that counts down in
 * seconds and a click handler carrying the previous room id. `showReturnPrevious` fills and
 * reveals the panel, then starts a shared `CountdownTimer`. When 57 seconds remain, the timer
 * either scrolls the message as a marquee when its text overflows or slides it in through
 * `messageAnim`. On finish, the timer slides the whole panel off to the left. `messageAnimator`
 * and `returnPreviousAnimator` are each built once and reused. `destroy` cancels the timer and
 * both animators and drops the timer.
 */
package com.torrovex.video.chat.presenter.obvitro;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import live.anim.ViewAnimUpdateListener;

import app.dialog.bind.MultiCallbackDispatcher;

import live.chat.ChatView;

import com.app.livesdk.R;
import com.app.view.MarqueeText;
import com.torrovex.video.chat.view.ObviTroPreviousLayout;

import java.util.Objects;

import app.listener2.ClickDispatcher;

import obvitro.ReturnPreviousFadeListener;
import obvitro.ReturnPreviousHideListener;

import app.jsbridge.CountdownTimer;

public class ObviTroPreviousPresenter implements IObviTroPreviousPresenter {
    public CountdownTimer countDownTimer;
    public ChatView host;
    public ValueAnimator messageAnimator;
    public ObviTroPreviousLayout previousLiveView;
    public ValueAnimator returnPreviousAnimator;

    @Override // com.torrovex.video.chat.presenter.IViewPresenter
    public boolean initialize(@NonNull View mContentView, ChatView host) {
        this.host = host;
        // Stays null if the content view lacks this id; `showReturnPrevious` then does nothing.
        this.previousLiveView = (ObviTroPreviousLayout) mContentView.findViewById(R.id.live_return_previous);
        return true;
    }

    @Override // com.torrovex.video.chat.presenter.obvitro.IObviTroPreviousPresenter
    public void showReturnPrevious(String imgUrl, String previousRoomId) {
        // An already visible panel (0 is `View.VISIBLE`) is left alone, so a second call while it
        // is showing neither reloads it nor restarts the countdown.
        if (this.host == null || this.previousLiveView == null || this.previousLiveView.getVisibility() == 0) {
            return;
        }
        this.previousLiveView.setVisibility(0);
        // Shows `default_icon` while the avatar loads from `imgUrl`.
        this.previousLiveView.headView.loadImageWithListener(imgUrl, R.drawable.default_icon, null);
        ObviTroPreviousLayout layout = this.previousLiveView;
        String message = this.host.getContext().getString(R.string.live_return_previous_des);
        Objects.requireNonNull(layout);
        // The message view's text is replaced only when the string resource is non-empty.
        if (!TextUtils.isEmpty(message)) {
            layout.messageView.setText(message);
        }
        // The click dispatcher gets this presenter, the previous room id and the code 21.
        this.previousLiveView.setOnClickListener(new ClickDispatcher(this, previousRoomId, 21));
        // The timer is built once and reused on later calls; `destroy` nulls it, so the next call
        // builds a new one.
        if (this.countDownTimer == null) {
            // The maximum of 60 matches the 60-second countdown, because progress is given in
            // seconds.
            this.previousLiveView.setMaxProgress(60.0f);
            this.countDownTimer = new CountdownTimer(60000L, 1000L) {
                @Override // app.jsbridge.CountdownTimer
                public void onTick(long millisUntilFinished) {
                    if (ObviTroPreviousPresenter.this.previousLiveView != null) {
                        // Shows the remaining time as fractional seconds, e.g. 42500 ms gives 42.5
                        // on a scale of 60.
                        ObviTroPreviousPresenter.this.previousLiveView.progressView.setProgress(millisUntilFinished / 1000.0f);
                    }
                    // three seconds after the start, animate the message
                    if (millisUntilFinished / 1000 == 57 && ObviTroPreviousPresenter.this.previousLiveView != null) {
                        // Integer division makes the check above match any remaining time from
                        // 57000 to 57999 ms; overflowing text scrolls as a marquee with a
                        // dispatcher carrying code 23.
                        if (ObviTroPreviousPresenter.this.previousLiveView.messageView.isTextOverflowing()) {
                            ObviTroPreviousLayout layout = ObviTroPreviousPresenter.this.previousLiveView;
                            MultiCallbackDispatcher marqueeCallback = new MultiCallbackDispatcher(ObviTroPreviousPresenter.this, 23);
                            MarqueeText messageView = layout.messageView;
                            messageView.start(1, messageView.getMeasuredWidth(), marqueeCallback);
                        } else {
                            // Text that fits is slid in by `messageAnim` instead.
                            ObviTroPreviousPresenter.messageAnim(ObviTroPreviousPresenter.this);
                        }
                    }
                }

                @Override // app.jsbridge.CountdownTimer
                public void onFinish() {
                    if (ObviTroPreviousPresenter.this.previousLiveView != null) {
                        // Sets the bar to 0, because the last tick may have left it above zero.
                        ObviTroPreviousPresenter.this.previousLiveView.progressView.setProgress(0.0f);
                    }
                    ObviTroPreviousPresenter presenter = ObviTroPreviousPresenter.this;
                    if (presenter.previousLiveView != null) {
                        // A running hide animation is cancelled first, so `start` below replays it
                        // from the beginning.
                        if (presenter.returnPreviousAnimator != null) {
                            presenter.returnPreviousAnimator.cancel();
                        }
                        if (presenter.returnPreviousAnimator == null) {
                            ObviTroPreviousLayout layout = presenter.previousLiveView;
                            int layoutWidth = layout.getMeasuredWidth();
                            ReturnPreviousHideListener listener = new ReturnPreviousHideListener(presenter);
                            ValueAnimator animator = new ValueAnimator();
                            animator.setDuration(400L);
                            // Slides from 0 to minus the panel width, e.g. a 300 px panel moves
                            // from 0 to -300 over 400 ms at constant speed.
                            animator.setFloatValues(0.0f, -layoutWidth);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.addUpdateListener(new ViewAnimUpdateListener(layout, 2));
                            // `ReturnPreviousHideListener` receives this presenter and gets the
                            // animator's lifecycle events.
                            animator.addListener(listener);
                            presenter.returnPreviousAnimator = animator;
                        }
                        presenter.returnPreviousAnimator.start();
                    }
                }
            };
        }
        this.countDownTimer.start();
    }

    @Override // com.torrovex.video.chat.presenter.IViewPresenter
    public void release() {
    }

    @Override // com.torrovex.video.chat.presenter.obvitro.IObviTroPreviousPresenter, com.torrovex.video.chat.presenter.IViewPresenter
    public void destroy() {
        if (this.countDownTimer != null) {
            // The timer is cancelled and nulled so a later `showReturnPrevious` builds a fresh
            // one; the animators are only cancelled and stay reusable.
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        if (this.messageAnimator != null) {
            this.messageAnimator.cancel();
        }
        if (this.returnPreviousAnimator != null) {
            this.returnPreviousAnimator.cancel();
        }
    }

    /**
     * Does nothing when the panel or its message view is missing; otherwise it restarts the shared
     * message animator.
     */
    public static void messageAnim(ObviTroPreviousPresenter livePresenter) {
        MarqueeText tvMessage;
        if (livePresenter.previousLiveView == null || (tvMessage = livePresenter.previousLiveView.getMessageView()) == null) {
            return;
        }
        if (livePresenter.messageAnimator != null) {
            livePresenter.messageAnimator.cancel();
        }
        if (livePresenter.messageAnimator == null) {
            // The width is read only when the animator is first built, so later runs reuse that
            // first measurement.
            int viewWidth = tvMessage.getMeasuredWidth();
            ReturnPreviousFadeListener listener = new ReturnPreviousFadeListener(livePresenter, tvMessage);
            livePresenter.messageAnimator = new ValueAnimator();
            livePresenter.messageAnimator.addListener(listener);
            livePresenter.messageAnimator.setInterpolator(new AccelerateInterpolator());
            livePresenter.messageAnimator.setDuration(200L);
            // Runs from the view's width down to 0, e.g. 240 px goes to 0 over 200 ms and speeds
            // up toward the end.
            livePresenter.messageAnimator.setFloatValues(viewWidth, 0.0f);
            livePresenter.messageAnimator.addUpdateListener(new ViewAnimUpdateListener(tvMessage, 3));
        }
        // The 500 ms start delay is set on every call, so each run waits half a second before
        // moving.
        livePresenter.messageAnimator.setStartDelay(500L);
        livePresenter.messageAnimator.start();
    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
