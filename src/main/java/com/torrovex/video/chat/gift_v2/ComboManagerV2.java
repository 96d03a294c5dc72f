/*
 * Runs a gift combo control: each call to showCombo shows a round countdown button, counts repeats
 * of the same gift id, and lets a tap on the button resend the remembered gift. showCombo
 * (re)starts one shared timer of comboDurationMs with 50 ms ticks; tickListener drains the
 * progress bar and, on finish, calls hideCombo, which clears lastGift, comboCount and the
 * fragment's combo state. Wherever listener is used it is cast to ChatGiftCallback, so a non-null
 * listener must be of that type.
 */
package com.torrovex.video.chat.gift_v2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.jsbridge.CountDownTimer2;
import app.gift.QuadeLioModel;
import lib.kit.live.chat.gift.callback.ChatGiftCallback;
import lib.kit.live.chat.gift.model.ComboGiftInfo;
import app.gift2.GiftInfo;

import com.app.livesdk.R;
import com.app.view.RoundProgressBar;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class ComboManagerV2 {
    public View rootView;
    public RoundProgressBar progressBar;
    public CountDownTimer2 timer;
    public AnimatorSet animatorSet;

    /**
     * Read by the timer only when it is first created; the label shows whole seconds, so 5000 /
     * 1000 displays "5".
     */
    public int comboDurationMs = 5000;
    public QuadeLioModel.PanelHost lastGift;
    public ComboListener listener;
    public int comboCount;
    public ChatGiftFragmentV2 fragment;

    public interface ComboListener {
    }

    public ComboManagerV2(View rootView, ComboListener listener, ChatGiftFragmentV2 fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
        progressBar = (RoundProgressBar) rootView.findViewById(R.id.combo_rpb);
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Becomes true only on a successful resend; otherwise the control is hidden after
                // the count is reported.
                boolean sendCallback = false;
                if (ComboManagerV2.this.listener != null) {
                    ChatGiftCallback callback = (ChatGiftCallback) ComboManagerV2.this.listener;
                    callback.fragment.onComboClick();
                    // the first click of a combo series stamps it with the current time
                    if (TextUtils.isEmpty(callback.fragment.comboId)) {
                        callback.fragment.comboId = String.valueOf(System.currentTimeMillis());
                    }
                }
                // A tap with no remembered gift just zeroes the count.
                if (ComboManagerV2.this.fragment != null && lastGift != null) {
                    // Called before the send, so resending lastGift matches its own id, raises
                    // comboCount, and restarts the countdown before the count is passed on.
                    showCombo(lastGift);
                    if (lastGift instanceof GiftInfo) {
                        // sendGift returning 0 is treated as success.
                        sendCallback = ComboManagerV2.this.fragment.sendGift((GiftInfo) lastGift) == 0;
                    } else if (lastGift instanceof ComboGiftInfo) {
                        sendCallback = ComboManagerV2.this.fragment.sendComboGift((ComboGiftInfo) lastGift);
                    }
                    if (ComboManagerV2.this.listener != null) {
                        ((ChatGiftCallback) ComboManagerV2.this.listener).onComboCount(comboCount);
                    }
                    if (!sendCallback) {
                        hideCombo();
                    }
                } else {
                    comboCount = 0;
                }
            }
        });
        this.listener = listener;
        animatorSet = new AnimatorSet();
        // Pulses the whole root view 1 → 1.2 → 0.8 → 1 on both axes over 200 ms at a linear pace.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(rootView, View.SCALE_X, 1, 1.2f, 0.8f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(rootView, View.SCALE_Y, 1, 1.2f, 0.8f, 1);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(200);
    }

    public void showCombo(QuadeLioModel.PanelHost gift) {
        String giftId = null;
        String lastId = null;

        if (gift == null) {
            return;
        }

        if (listener != null) {
            // Hides the fragment's own combo state while this control is showing.
            ChatGiftFragmentV2.setComboState(((ChatGiftCallback) listener).fragment, ChatGiftFragmentV2.ComboState.GONE);
        }

        if (gift instanceof GiftInfo) {
            giftId = ((GiftInfo) gift).giftId;
        } else if (gift instanceof ComboGiftInfo) {
            giftId = ((ComboGiftInfo) gift).giftInfo != null ? ((ComboGiftInfo) gift).giftInfo.id : null;
        }

        if (lastGift instanceof GiftInfo) {
            lastId = ((GiftInfo) lastGift).giftId;
        } else if (lastGift instanceof ComboGiftInfo) {
            lastId = ((ComboGiftInfo) lastGift).giftInfo != null ? ((ComboGiftInfo) lastGift).giftInfo.id : null;
        }

        // the combo continues only while the same gift is sent again
        if (lastGift != null && !TextUtils.isEmpty(giftId) && TextUtils.equals(giftId, lastId)) {
            // Example: the first send leaves the count at 0, the same id again makes it 1, and a
            // different or empty id resets it to 0.
            comboCount++;
        } else {
            comboCount = 0;
        }

        lastGift = gift;
        rootView.setVisibility(View.VISIBLE);
        // Refills the bar to full each time, so a repeat always restarts a full countdown.
        progressBar.setProgress(progressBar.getMax());
        progressBar.setTextStr(String.valueOf(comboDurationMs / 1000));
        progressBar.setCircle1ProgressColor(0xFFFF9C17);
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.start();
        }

        // A single timer is reused: cancel then start restarts it from the full duration instead
        // of stacking countdowns.
        if (timer == null) {
            timer = new CountDownTimer2(comboDurationMs, 50);
            timer.listener = tickListener;
            timer.start();
        } else {
            timer.cancel();
            timer.start();
        }
    }

    public void hideCombo() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (timer != null) {
            timer.cancel();
        }
        // With lastGift cleared, a later tap goes to the branch that only zeroes the count.
        lastGift = null;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (listener != null) {
            ChatGiftCallback callback = (ChatGiftCallback) listener;
            // Restores the panel state kept by the fragment and clears its combo id and text, so
            // the next tap starts a new series with a fresh time stamp.
            callback.fragment.applyPanelState(callback.fragment.quadeLioState);
            callback.fragment.resetCombo();
            ChatGiftFragmentV2.setComboText(callback.fragment, "");
        }
        comboCount = 0;
    }

    public CountDownTimer2.CountDownListener tickListener = new CountDownTimer2.CountDownListener() {

        @Override
        public void onTick(long millisUntilFinished) {
            if (progressBar != null) {
                // Writes a percentage of time left: 2500 ms left of 5000 gives 50.
                progressBar.setProgress((int) (millisUntilFinished * 100.0f / comboDurationMs));
            }
        }

        @Override
        public void onFinish() {
            // Running out of time ends the combo the same way a failed send does.
            hideCombo();
        }
    };

}
