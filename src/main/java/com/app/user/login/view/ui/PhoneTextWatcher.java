/*
 * On each password edit, recomputes the owner's validity, enables the next button only for a valid
 * trimmed length, shows the visibility toggle only when there is text, and clears any pending
 * error.
 */
package com.app.user.login.view.ui;

import android.text.TextUtils;
import android.view.View;

import app.jsbridge.SimpleTextWatcher;

import com.app.util.UserUtils;

import app.login.bindphone.SetPwdLayoutListener;

public class PhoneTextWatcher extends SimpleTextWatcher {
	public final PhoneAccPwdLayout owner;

    public PhoneTextWatcher(PhoneAccPwdLayout owner) {
		this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // passwordVisible is true here when the trimmed field is empty, and that state hides the
        // toggle further down; for example, input of only spaces counts as empty.
        owner.passwordVisible = TextUtils.isEmpty(owner.passwordInput.getText().toString().trim());
        owner.updateValidity();
        
        if(owner.nextBtnListener!=null){
        	if (UserUtils.isPasswordLengthValid(owner.passwordInput.getText().toString().trim())) {
        		// Assumes nextBtnListener is a SetPwdLayoutListener; nextButton may be null
        		// and is skipped.
        		RegisterBottomButton next = ((SetPwdLayoutListener)owner.nextBtnListener).activity.nextButton;
        		if(next!=null)
					next.setEnabled(true);
			} else {
				RegisterBottomButton next = ((SetPwdLayoutListener)owner.nextBtnListener).activity.nextButton;
				if(next!=null)
					next.setEnabled(false);
			}
        }
        
        
        owner.passwordVisibilityCheck.setVisibility(owner.passwordVisible ? View.INVISIBLE : View.VISIBLE);
        // Flags are reset once per error: the first keystroke after an error clears them and calls
        // reportError, and later keystrokes skip this block.
        if(owner.errorFlags != 0){
        	owner.errorFlags = 0;
        	owner.reportError();
        }
    }
}
