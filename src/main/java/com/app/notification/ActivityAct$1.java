/*
 * Handles a click on the single-back control by first hiding the soft keyboard and then, 200 ms
 * later, either moving the activity's web view back one page or, when there is no web view or no
 * back history, finishing the activity unless it is already finishing.
 */
package com.app.notification;

import android.view.View;

import app.notification.listener.ReloadRunnable;
import app.logging.MainHandler;

class ActivityAct$1 implements View.OnClickListener
{
    public final ActivityAct activity;
    
    public ActivityAct$1(final ActivityAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        this.activity.hideKeyboard();
        MainHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (ActivityAct$1.this.activity.webView != null && ActivityAct$1.this.activity.webView.canGoBack()) {
                    ActivityAct$1.this.activity.webView.goBack();
                    // This is the same 150 ms ReloadRunnable that the hardware back key queues in
                    // onKeyDown.
                    ActivityAct$1.this.activity.mainHandler.postDelayed(new ReloadRunnable(ActivityAct$1.this.activity), 150L);
                }
                else if (!ActivityAct$1.this.activity.isFinishing()) {
                    ActivityAct$1.this.activity.finish();
                }
            }
        }, 200L);
    }
}
