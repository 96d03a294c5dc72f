/*
 * Bottom-button click handler, attached in onCreate only when bottom_btn_type is 1, that just
 * shows a fixed toast saying feedback is unavailable.
 */
package com.app.notification;

import android.view.View;

import app.ui.toast.ToastUtils;

class ActivityAct$6 implements View.OnClickListener
{
    public final ActivityAct activity;
    
    public ActivityAct$6(final ActivityAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        ToastUtils.showText(v.getContext(), "Feedback not available, pls contact app developers!", 0);
    }
}
