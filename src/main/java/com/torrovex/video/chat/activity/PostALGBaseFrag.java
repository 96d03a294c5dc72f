/*
 * Base fragment that, while shown to the user, posts a single refresh tick one second later on the
 * main thread and hands it the shared StatReporter. When the page is hidden or paused, it flushes
 * the reporter under pageKey. Subclasses build content in setupContent, called from onCreate, and
 * must call scheduleRefresh(true) again from onRefreshTick to keep ticking.
 */
package com.torrovex.video.chat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.app.user.fra.BaseFra;
import app.jsbridge.StatReporter;

public abstract class PostALGBaseFrag extends BaseFra {

    public StatReporter reporter = new StatReporter();
    /**
     * Set in onCreate; visibility hints arriving earlier are ignored.
     */
    public boolean created = false;
    public String pageKey = "";
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tick that fires after the activity is gone is dropped.
            if (!isActivityAlive()) {
                return;
            }
            if (msg.what == 1049650) {
                onRefreshTick(reporter);
            }
        }
    };

    public void scheduleRefresh(boolean visible) {
        if (uiHandler != null) {
            // Clearing first keeps at most one tick pending.
            uiHandler.removeMessages(1049650);
            if (visible) {
                uiHandler.sendEmptyMessageDelayed(1049650, 1000);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        setupContent();
    }

    public abstract void setupContent();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so none runs after destroy.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reporter != null) {
            reporter.flushWithTag(pageKey == null ? "" : pageKey);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) {
            return;
        }
        if (isVisibleToUser) {
            scheduleRefresh(true);
        } else {
            uiHandler.removeMessages(1049650);
            if (reporter != null) {
                reporter.flushWithTag(pageKey == null ? "" : pageKey);
            }
        }
    }

    public abstract void onRefreshTick(StatReporter reporter);
}
