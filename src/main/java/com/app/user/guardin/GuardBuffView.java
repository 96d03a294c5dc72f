/*
 * Shows a guard buff badge with two countdowns in a row: an active phase over the given seconds,
 * then a sleep phase with a sleep image, after which the view hides itself and runs the callback.
 * startCountdown cancels both timers before building new ones, so a second call restarts from the
 * new values. remainingSeconds links the active timer to the click listener, which shows a toast
 * only while that value is zero.
 */
package com.app.user.guardin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context.AppState;
import app.jsbridge.CountdownTimer;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;

import com.app.livesdk.R;
import com.app.view.ServerFrescoImage;

/**
 * 守护buff显示控件（徽章+倒计时）
 */
public class GuardBuffView extends FrameLayout {
    /**
     * Active-phase timer; its onFinish creates and starts sleepTimer.
     */
    public CountdownTimer countdownTimer;
    //  剩余的秒数
    public int remainingSeconds;
    public CountdownTimer sleepTimer;


    public GuardBuffView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_guard_buff, this);
    }

    public void startCountdown(final int seconds,final int sleepTime,final Runnable onFinished) {
        // 秒数和休息时间都小于等于0时不显示

        if (seconds <= 0 && sleepTime <= 0) return;

        // If both values are 0 or less the method has already returned, which leaves any running
        // timers and the visibility untouched.
        if(countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if(sleepTimer != null){
            sleepTimer.cancel();
            sleepTimer = null;
        }

        setVisibility(VISIBLE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 倒计时中不响应，休息中弹出提示
                boolean isCountdown = remainingSeconds > 0;
                if(!isCountdown) {
                    ToastUtils.showResource(AppState.application, R.string.guard_buff_click_toast, 0);
                }
            }
        });

        final ServerFrescoImage guardImage = findViewById(R.id.iv_guard_buff);

        UiHelper.loadFrescoImage(guardImage, 3, "guard_buff.webp", guardImage.buildUrl("guard_buff.webp"));

        final TextView countdownText = findViewById(R.id.tv_countdown);
        this.remainingSeconds = seconds;
        countdownTimer = new CountdownTimer(seconds * 1000, 1000L) {
            @Override public void onTick(long millisUntilFinished) {
                    // The stored value is shown first and then replaced by millisUntilFinished /
                    // 1000, truncated; for example 125 shows 02:05, and since hours are dropped,
                    // 3725 also shows 02:05.
                    int secs = remainingSeconds % 60;
                    int mins = remainingSeconds / 60 % 60;
                    String timeStr = String.format("%02d:%02d", mins, secs);
                    countdownText.setText(timeStr);
                    remainingSeconds = (int) (millisUntilFinished / 1000);
            }
            @Override public void onFinish() {
                // 倒计时结束，进入休息倒计时
                remainingSeconds = 0;
                guardImage.loadResource(R.drawable.guard_sleep);
                sleepTimer = new CountdownTimer(sleepTime * 1000,1000L) {
                    @Override
                    public void onFinish() {
                        // 休眠结束后通知
                        setVisibility(GONE);
                        if(onFinished!=null){
                            onFinished.run();
                        }
                    }

                    @Override
                    public void onTick(long remainingSeconds) {
                        // Here remainingSeconds is this method's milliseconds parameter, so 61000
                        // gives 61 seconds and shows 01:01.
                        long seconds = remainingSeconds / 1000;
                        long secs = seconds % 60;
                        long mins = seconds / 60 % 60;
                        String timeStr = String.format("%02d:%02d", mins, secs);
                        countdownText.setText(timeStr);
                    }
                };

                sleepTimer.start();
            }
        };
        countdownTimer.start();
    }

    public GuardBuffView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_guard_buff, this);
    }
}
