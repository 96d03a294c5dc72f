/*
 * Panel showing private-live pricing or a privilege countdown, inflated from a layout into this
 * ConstraintLayout. setPrivateLiveData chooses between a timer mode and a price mode. In timer
 * mode a CountDownTimer2 is started with a listener holding this view; getCountDownTime reads its
 * remaining time, and detaching from the window cancels it.
 */
package com.app.live.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jsbridge.CountDownTimer2;
import app.letter.listener2.LetterViewUtils;

import com.app.live.activity.PrivateLivePrivilegeResult;
import com.app.livesdk.R;
import com.app.view.BaseImageView;

import java.text.DecimalFormat;

import app.resources.ResourceProvider;

public class StartUpLiveLayout extends ConstraintLayout {
    public View rootView;

    public TextView offLiveText;
    public TextView coinsText;
    public TextView offCoinsText;
    public BaseImageView coinIcon;
    /**
     * Passed as defStyle by the two-argument constructor.
     */
    public static final int DEFAULT_STATE = 0;


    /**
     * At most one timer runs at a time. It is replaced on each private-room update and released on
     * detach.
     */
    public CountDownTimer2 countDownTimer;


    public StartUpLiveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STATE);
    }

    public StartUpLiveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as parent attaches the layout's children directly to this view, so
        // the returned root is this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_start_uplive, this);
        offLiveText = (TextView) rootView.findViewById(R.id.tv_private_live_off);
        offCoinsText = (TextView) rootView.findViewById(R.id.tv_privatelive_off_coins);
        coinsText = (TextView) rootView.findViewById(R.id.tv_privatelive_coins);
        coinIcon = (BaseImageView) rootView.findViewById(R.id.iv_coin);
    }

    /**
     * Shows or hides all four pricing views together.
     */
    private void setOtherLive(int visiable) {
        offLiveText.setVisibility(visiable);
        coinIcon.setVisibility(visiable);
        coinsText.setVisibility(visiable);
        offCoinsText.setVisibility(visiable);
    }


    /**
     * Returns 0 when no timer has been started or after it was cancelled on detach.
     */
    public long getCountDownTime() {
        return countDownTimer == null ? 0 : countDownTimer.getMillisUntilFinished();
    }

    /**
     * Cancelling here stops ticks from reaching a view that is no longer on screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Null data, or data without a private room, hides all four views.
     */
    public void setPrivateLiveData(final PrivateLivePrivilegeResult result) {
        if (result == null || result.privateRoom == null) {
            setOtherLive(View.GONE);
        } else {
            // Private rooms switch the icon to a timer, hide the discount and original-price
            // texts, and count down from expiration seconds.
            if (result.privateRoom.isPrivate == 1) {
                coinIcon.setImageResource(R.drawable.icon_private_timer);
                offLiveText.setVisibility(GONE);
                offCoinsText.setVisibility(GONE);
                //倒计时
                long remainTime = result.privateRoom.expiration;
                // The previous timer is cancelled first so two countdowns never drive the same
                // view.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Expiration is in seconds and is converted to milliseconds with a one-second
                // tick. Example: 90 gives 90000 ms.
                countDownTimer = new CountDownTimer2(remainTime * 1000, 1000);
                countDownTimer.listener = new StartUpLiveTimerListener(this);
                countDownTimer.start();
            } else {
                coinIcon.setImageResource(R.drawable.com_coin);
                // The original price is shown struck through whenever the room has a gold price.
                if (result.privateRoom.gold > 0) {//原始价格
                    String offPrice = String.valueOf(result.privateRoom.origGold);
                    offCoinsText.setVisibility(View.VISIBLE);
                    SpannableString ss = new SpannableString(offPrice);
                    StrikethroughSpan stSpan = new StrikethroughSpan();
                    int strLength = offPrice.length();
                    ss.setSpan(stSpan, 0, strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    offCoinsText.setText("");
                    offCoinsText.append(ss);
                } else {
                    offCoinsText.setVisibility(View.GONE);
                }

                // Only discounts in (0, 1] are shown, rounded to a whole percent. Example: 0.3
                // formats as "30" plus "%".
                if (result.privateRoom.discount > 0 && result.privateRoom.discount <= 1) {
                    String priceOff = ResourceProvider
                            .getInstance()
                            .getString(
                                    R.string.private_live_off,
                                    new DecimalFormat("0").format(result.privateRoom.discount * 100),
                                    "%"
                            );
                    offLiveText.setText(priceOff);
                    offLiveText.setVisibility(View.VISIBLE);
                } else {
                    offLiveText.setVisibility(View.GONE);
                }
            }

            // The coin count and icon are shown only for a positive price. Otherwise these views
            // keep their earlier visibility.
            if (result.privateRoom.gold > 0) {
                LetterViewUtils.appendAndSetText(new StringBuilder(), result.privateRoom.gold, "", coinsText);
                coinIcon.setVisibility(View.VISIBLE);
                coinsText.setVisibility(View.VISIBLE);
            }

        }
    }
}
