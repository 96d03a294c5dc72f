/*
 * Pay section of the live-start screen that inflates its own layout and keeps the remaining-time
 * text view, the current countdown timer and the host callback. The countdown listeners in this
 * package read and replace these fields directly. formatCountDown splits seconds into zero-padded
 * hours, minutes and seconds and fills a string resource with them.
 */
package com.app.live.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jsbridge.CountDownTimer2;

import com.app.livesdk.R;

import java.util.Locale;

import app.resources.ResourceProvider;

public class StartUpLivePayLayout extends ConstraintLayout {

    public TextView remainTextView;
    /**
     * Replaced by PayCountDownRestarter on its tick; null means no time is left.
     */
    public CountDownTimer2 countDownTimer;
    public PayCallback payListener;

    public View root;

    /**
     * Returns 0 when no timer is set, which the listeners treat as finished.
     */
    private long getCountDownTime() {
        if (null == countDownTimer) {
            return 0;
        }
        return countDownTimer.getMillisUntilFinished();
    }

    // Lets the countdown listeners read the remaining time.
    public static long getCountDownTimeOf(StartUpLivePayLayout layout) {
        return layout.getCountDownTime();
    }

    public StartUpLivePayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartUpLivePayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the inflated views to this layout and returns this
        // layout.
        root = LayoutInflater.from(context).inflate(R.layout.layout_start_uplive_pay, this);
        remainTextView = root.findViewById(R.id.tv_pay_remain);
    }

    /**
     * For example 3725 seconds becomes 1 h, 2 min, 5 s, giving "01", "02" and "05". Hours are not
     * capped, so 360000 seconds gives "100". Locale.US keeps the digits ASCII.
     */
    public static String formatCountDown(long sec) {
        long hour = sec / 3600;
        long minute = (sec % 3600) / 60;
        long second = (sec % 3600) % 60;
        String hourS = String.format(Locale.US, "%1$02d", hour);
        String minuteS = String.format(Locale.US, "%1$02d", minute);
        String secondS = String.format(Locale.US, "%1$02d", second);
        return ResourceProvider.getInstance().getString(R.string.private_live_count_down_second, hourS, minuteS, secondS);
    }

    // Implemented by the fragment that hosts this layout.
    public interface PayCallback {
        /** The host's hook for the pay layout (the prepare page implements it with an empty body). */
        void onPayLayoutAction();
    }
}
