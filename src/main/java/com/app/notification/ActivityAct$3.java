/*
 * Close-button click handler that finishes the activity at once, ignoring any web history and
 * without hiding the keyboard.
 */
package com.app.notification;

import android.view.View;

class ActivityAct$3 implements View.OnClickListener
{
    public final ActivityAct activity;
    
    public ActivityAct$3(final ActivityAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}
