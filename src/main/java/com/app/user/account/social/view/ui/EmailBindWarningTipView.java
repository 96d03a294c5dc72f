/*
 * Shows a tip bar with a warning icon that slides down into place, then slides back up and goes
 * away on its own after a delay. show sets the text, plays the entry slide and starts a timer.
 * hide plays the exit slide and sets the view to GONE when that slide ends. Each timer is tied
 * through lastShowTime to the show that started it, so only the latest show can trigger the
 * automatic hide.
 */
package com.app.user.account.social.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.live.R;
import com.app.view.BaseImageView;

public class EmailBindWarningTipView extends LinearLayout {
    public TextView tipTv;
    public int textColor;
    public float textSize;
    /**
     * Time of the latest show in milliseconds. A pending HideHandler hides the bar only while this
     * still equals its own stamp.
     */
    public long lastShowTime;
    /**
     * Milliseconds from show to the automatic hide.
     */
    public int hideDelay = 5000;
    public LinearLayout container;
    public TipType tipType = TipType.NORMAL;

    public EmailBindWarningTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmailBindWarningTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RegisterInvalidTipView);
        // Color and size come from positions 1 and 2 of the RegisterInvalidTipView attributes, and
        // fall back to white and 20 when unset.
        textColor = typedArray.getColor(1, Color.parseColor("#FFFFFF"));
        textSize = typedArray.getDimension(2, 20);

        LayoutInflater.from(context).inflate(R.layout.register_invalid_tip, this);
        tipTv = findViewById(R.id.register_invalid_tip_tv);
        BaseImageView warningImg = findViewById(R.id.warning_img);
        warningImg.setImageResource(R.drawable.email_bind_warning);
        container = findViewById(R.id.containerLayout);

        tipTv.setTextColor(textColor);
        tipTv.setTextSize(textSize);
        container.setBackgroundColor(Color.parseColor("#FFFF2267"));
    }

    public void hide() {
        // Returning early when not visible means a second hide, or a timer firing after a manual
        // hide, does not replay the exit slide.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // Cancels an entry slide that is still running, so the exit slide replaces it.
        clearAnimation();
        // Moves from its place to one full height above it. GONE is set only in onAnimationEnd, so
        // the view stays laid out during the 500 ms slide.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -getHeight());
        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

    public void show(String validTip) {
        // A type other than NORMAL is switched back to NORMAL here, which restores the attribute
        // text size and the 5000 ms delay.
        if (tipType != TipType.NORMAL) {
            tipType = TipType.NORMAL;
            switch (tipType) {
                case NORMAL:
                    tipTv.setTextSize(textSize);
                    hideDelay = 5000;
                    break;
                case PHONE_VERTIFY:
                    tipTv.setTextSize(14);
                    hideDelay = 8000;
                    break;
                default:
                    break;
            }
        }

        tipTv.setText(validTip);
        clearAnimation();
        // Visibility is set before the slide starts, so the view takes part in layout while it
        // enters.
        setVisibility(VISIBLE);
        // Enters from one full height above its place and ends at its normal position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0, -getHeight(), 0);
        translateAnimation.setDuration(500);
        setAnimation(translateAnimation);
        translateAnimation.startNow();
        lastShowTime = System.currentTimeMillis();
        // Example: show at 1000 ms, then again at 3000 ms. The first timer fires at 6000 ms, finds
        // 3000 is not 1000 and does nothing. The second timer fires at 8000 ms and hides the bar.
        HideHandler hideHandler = new HideHandler(lastShowTime);
        hideHandler.sendEmptyMessageDelayed(1, hideDelay);
    }

    /**
     * Built with no looper argument, so its messages run on the thread that called show.
     */
    public class HideHandler extends Handler {

        public long timestamp = 0;

        public HideHandler(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (lastShowTime == timestamp) {
                        hide();
                    }
                    break;
            }
        }
    }

    public TextView getTipTv() {
        return tipTv;
    }

    public enum TipType {
        NORMAL,
        PHONE_VERTIFY
    }

    public enum From {
        EMAIL_BIND,
        OTHER
    }
}
