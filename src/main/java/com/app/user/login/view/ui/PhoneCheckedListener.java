/*
 * Toggles password visibility on the phone layout and, when a toggle listener is set, reports
 * action 11 for shown or 10 for hidden, under page 3 when the activity's paramType is 4 and page 1
 * otherwise.
 */
package com.app.user.login.view.ui;

import android.widget.CompoundButton;

import app.login.bindphone.SetPwdActionListener;

import loginreport.ParamEncoder;

public class PhoneCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	public final PhoneAccPwdLayout owner;

    public PhoneCheckedListener(PhoneAccPwdLayout owner) {
		this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.setPasswordVisible(isChecked);
        
        // The toggle listener must be a SetPwdActionListener, because its activity supplies the
        // page type.
        if(owner.togglePwdListener!=null)
        	ParamEncoder.reportPageAction(((SetPwdActionListener) owner.togglePwdListener).activity.paramType == 4 ? 3 : 1, isChecked ? 11 : 10);
    }
}
