/*
 * A banner that slides down to show a message and slides back up after a delay set by its tip
 * type. show records the time and queues a DismissHandler tagged with that time. The handler hides
 * the view only if no later show has replaced that time, so each new message gets its full
 * duration. Text colour and size come from XML attributes, with defaults of white and 16 dp.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.live.uicommon.R;
import com.app.view.BaseImageView;

import app.callback.DensityUtil;
import app.resources.ResourceProvider;
import loginui.InvalidTipAnimationListener;

public class RegisterInvalidTipView extends LinearLayout {

    public enum From{
        EMAIL_BIND,
        OTHER;
    }

    public enum TipType {
        NORMAL, PHONE_VERTIFY;
    }

    public TextView tipTextView;
    public int textColor;
    public float textSize;

    /**
     * Starts as NORMAL, so the constructor's styled text size stays in effect until another type
     * is set.
     */
    public TipType tipType = TipType.NORMAL;
    /**
     * How long the tip stays before sliding away: 5000 ms for NORMAL and 8000 ms for
     * PHONE_VERTIFY.
     */
    public int durationMs = 5*1000;
    /**
     * Wall-clock milliseconds of the latest show; pending handlers compare their own time against
     * it.
     */
    public long lastShowTime;

    public RegisterInvalidTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegisterInvalidTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RegisterInvalidTipView);
        textColor = a.getColor(R.styleable.RegisterInvalidTipView_textColor, Color.parseColor("#FFFFFF"));
        textSize = a.getDimensionPixelSize(R.styleable.RegisterInvalidTipView_textSize, DensityUtil.dpToPx(16));

        int bgColor = a.getColor(R.styleable.RegisterInvalidTipView_bgColor, ResourceProvider.getInstance().getColor(R.color.register_invalid_tip_color));
        LayoutInflater.from(context).inflate(R.layout.register_invalid_tip, this);
        tipTextView = (TextView) findViewById(R.id.register_invalid_tip_tv);
        BaseImageView warningImg = (BaseImageView) findViewById(R.id.warning_img);
        LinearLayout containerLayout = (LinearLayout) findViewById(R.id.containerLayout);

        tipTextView.setTextColor(textColor);
        // setTextSize takes sp, so the pixel size read from the attributes is converted back.
        tipTextView.setTextSize(DensityUtil.pxToSp(textSize));
    }

    /**
     * Always resets to NORMAL, so the 16 text size and 8 s duration of a PHONE_VERTIFY tip do not
     * carry over.
     */
    public void showMessage(int resId){
        setTipType(TipType.NORMAL);
        tipTextView.setText(resId);
        show();
    }
    
    public final void setTipType(TipType type){
        // Returning on the same type skips reapplying the size, so a first call with NORMAL leaves
        // the constructor's size untouched.
        if (tipType == type)
            return;
        tipType = type;
        switch (tipType) {
        case NORMAL:
        	tipTextView.setTextSize(textSize);
            durationMs = 5*1000;
            break;
        case PHONE_VERTIFY:
            tipTextView.setTextSize(16);
            durationMs = 8*1000;
            break;
        }
    }

    public void show(){
        clearAnimation();
        setVisibility(View.VISIBLE);

        // Starts one view height above its resting place and moves down into place over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -getHeight(), 0);
        translateAnimation.setDuration(500);

        setAnimation(translateAnimation);
        translateAnimation.startNow();

        lastShowTime = System.currentTimeMillis();
        // Example: shown at t with 5000 ms, then shown again at t+2000. The first handler fires at
        // t+5000, sees that lastShowTime changed, and does nothing. The second fires at t+7000 and
        // hides the tip.
        new DismissHandler(lastShowTime).sendEmptyMessageDelayed(1, durationMs);
    }

    // Slides the tip away unless it has been shown again since this handler was created.
    public class DismissHandler extends Handler{

        /**
         * The show time captured when the handler is created; a mismatch with lastShowTime marks
         * this dismissal as stale.
         */
        public long shownAt;

        public DismissHandler(long shownAt) {
            this.shownAt = shownAt;
        }

        @Override
        public void handleMessage(Message msg) {
            // Also skips the slide if other code has already hidden the view.
            if(msg.what == 1 && lastShowTime == shownAt && getVisibility() == View.VISIBLE){
                clearAnimation();

                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -getHeight());
                translateAnimation.setDuration(500);

                // The listener receives this view so it can act when the upward slide ends.
                translateAnimation.setAnimationListener(new InvalidTipAnimationListener(RegisterInvalidTipView.this));

                setAnimation(translateAnimation);
                translateAnimation.startNow();
            }
        }
    }

    public TextView getTipTv() {
        return tipTextView;
    }
}
