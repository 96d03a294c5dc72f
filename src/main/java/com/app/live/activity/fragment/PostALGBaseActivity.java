/*
 * Base activity that gives subclasses a StatReporter and a Handler created in the constructor.
 * onCreate calls initAlg. scheduleRefresh debounces refreshes: it drops any pending message
 * 1049649 and posts a new one a second later, and when that message fires, onAlgReady receives the
 * reporter. onPause flushes the reporter under pendingKey, and onDestroy empties the handler's
 * queue.
 */
package com.app.live.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.jsbridge.StatReporter;
import com.app.live.activity.BaseActivity;

public abstract class PostALGBaseActivity extends BaseActivity {

    public StatReporter algManager;
    public String pendingKey;
    public Handler handler;

    public PostALGBaseActivity() {
        algManager = new StatReporter();
        pendingKey = "";
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 1049649){ //进行刷新
                    onAlgReady(algManager);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAlg();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message keeps onAlgReady from running after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public abstract void onAlgReady(StatReporter stats);
    
    public abstract void initAlg();

    @Override
    public void onPause() {
        super.onPause();
        if (algManager != null) {
            // A null pendingKey is flushed as an empty tag.
            algManager.flushWithTag((pendingKey == null ? "" : pendingKey));
        }
    }

    public void scheduleRefresh(boolean shouldRefresh) {
        if(handler == null){
            return;
        }
        // Each call cancels the pending refresh first: calls with true at 0 ms and 600 ms produce
        // a single onAlgReady at about 1600 ms, and a call with false only cancels.
        handler.removeMessages(1049649);
        if(shouldRefresh){
            handler.sendEmptyMessageDelayed(1049649, 1000);
        }
    }

}
