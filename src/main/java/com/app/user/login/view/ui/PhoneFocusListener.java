/*
 * Colours the password underline with the button colour while the field has focus, and with the
 * unselected line colour otherwise. Gaining focus also reports login action (1, 5) when a widget
 * state listener is set.
 */
package com.app.user.login.view.ui;

import android.view.View;

import com.europe.live.R;

import loginreport.ParamEncoder;
import app.resources.ResourceProvider;

public class PhoneFocusListener implements View.OnFocusChangeListener {
	public final PhoneAccPwdLayout owner;

    public PhoneFocusListener(PhoneAccPwdLayout owner) {
		this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.passwordUnderline.setBackgroundColor(ResourceProvider.getInstance().getColor(
				hasFocus ? R.color.common_color_button : R.color.register_line_unselected));
        // Losing focus changes only the colour and reports nothing.
        if (owner.widgetStateListener!=null && hasFocus)
        	ParamEncoder.reportLoginAction(1, 5);
	}
}
