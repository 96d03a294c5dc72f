/*
 * Handles a click on the title bar's left area the same way the single-back handler does. It hides
 * the soft keyboard, and after 200 ms it goes back one web page and queues a ReloadRunnable 150 ms
 * later, or finishes the activity when there is nothing to go back to.
 */
package com.app.notification;

import android.view.View;

import app.notification.listener.ReloadRunnable;
import app.logging.MainHandler;

class ActivityAct$2 implements View.OnClickListener
{
    public final ActivityAct activity;
    
    public ActivityAct$2(final ActivityAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        this.activity.hideKeyboard();
        MainHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (ActivityAct$2.this.activity.webView != null && ActivityAct$2.this.activity.webView.canGoBack()) {
                    ActivityAct$2.this.activity.webView.goBack();
                    ActivityAct$2.this.activity.mainHandler.postDelayed(new ReloadRunnable(ActivityAct$2.this.activity), 150L);
                }
                else if (!ActivityAct$2.this.activity.isFinishing()) {
                    ActivityAct$2.this.activity.finish();
                }
            }
        }, 200L);
    }
}
