/*
 * Shows or masks the owner layout's password when the toggle changes and, only if the owner has a
 * toggle listener set, reports login action 2 with 11 for shown or 10 for hidden.
 */
package com.app.user.login.view.ui;

import android.widget.CompoundButton;

import loginreport.ParamEncoder;

public class EmailCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	public final EmailAccPwdLayout owner;
	
	public EmailCheckedListener(EmailAccPwdLayout owner) {
		this.owner = owner;
    }
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.applyPasswordVisible(isChecked);
        
        if(this.owner.togglePwdListener!=null)
        	ParamEncoder.reportLoginAction(2, isChecked ? 11 : 10);
    }
}
