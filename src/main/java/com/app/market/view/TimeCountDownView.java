/*
 * Shows a countdown split into day, hour, minute and second fields. The caller sets the duration
 * in milliseconds with setTime, optionally sets a listener, then calls startCountDown. That call
 * creates a CountdownTimer ticking once per second. Each tick breaks the remaining milliseconds
 * into the four fields and forwards the raw value to the listener. On finish all fields show 0 and
 * the listener's finish callback runs. cancelCountDown stops and drops the timer.
 */
package com.app.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jsbridge.CountdownTimer;

import com.app.livesdk.R;

public class TimeCountDownView extends RelativeLayout {

    public TextView dayText;
    public TextView hourText;
    public TextView minText;
    public TextView secText;

    /**
     * Replaced on every startCountDown and cleared by cancelCountDown.
     */
    public CountdownTimer countDownTimer;

    public static final int ZERO_VALUE = 0;

    /**
     * Duration in milliseconds; read only when startCountDown runs.
     */
    public long time;

    public CountDownListener countDownListener;

    public TimeCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.time_count_down_layout, this);
        dayText = (TextView) findViewById(R.id.time_count_down_day);
        hourText = (TextView) findViewById(R.id.time_count_down_hour);
        minText = (TextView) findViewById(R.id.time_count_down_min);
        secText = (TextView) findViewById(R.id.time_count_down_sec);
    }

    public void startCountDown() {
        (countDownTimer = new CountdownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished是毫秒数
                int ss = 1000;// 秒
                int mi = ss * 60;
                int hh = mi * 60;
                // dd is 86400000, which still fits in an int.
                int dd = hh * 24;

                long day = millisUntilFinished / dd;
                long hour = (millisUntilFinished - day * dd) / hh;
                long minute = (millisUntilFinished - day * dd - hour * hh) / mi;
                long second = (millisUntilFinished - day * dd - hour * hh - minute * mi) / ss;
                updateViews(day, hour, minute, second);
                if (countDownListener != null) {
                    countDownListener.onCountDownTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                updateViews(ZERO_VALUE, ZERO_VALUE, ZERO_VALUE, ZERO_VALUE);
                if (countDownListener != null) {
                    countDownListener.onCountDownFinish();
                }
            }
        }).start();

        // A non-positive duration shows zeros at once.
        if (time <= 0) {
            updateViews(ZERO_VALUE, ZERO_VALUE, ZERO_VALUE, ZERO_VALUE);
        }

    }

    /**
     * Numbers are shown without padding, so 5 seconds reads "5", not "05".
     */
    public final void updateViews(long day, long hour, long minute, long second) {
        dayText.setText(String.valueOf(day));
        hourText.setText(String.valueOf(hour));
        minText.setText(String.valueOf(minute));
        secText.setText(String.valueOf(second));
    }

    /**
     * Does nothing when no timer is held, so repeated calls are harmless.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Tick receives the raw remaining milliseconds; finish runs after the fields are set to zero.
     */
    public interface CountDownListener {
        void onCountDownTick(long millisUntilFinished);

        void onCountDownFinish();
    }
}
