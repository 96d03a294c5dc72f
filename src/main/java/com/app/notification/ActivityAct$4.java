/*
 * Share-button click handler that passes the activity's shareContent to ActivityAct.handleShare,
 * which ignores it while it is null or empty.
 */
package com.app.notification;

import android.view.View;

class ActivityAct$4 implements View.OnClickListener
{
    public final ActivityAct activity;
    
    public ActivityAct$4(final ActivityAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        ActivityAct.handleShare(this.activity, this.activity.shareContent);
    }
}
