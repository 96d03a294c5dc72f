/*
 * On the fill-info screen, focusing the nickname field empties it and resets its colour to
 * FillInfoAct.textColor. Losing focus submits the info with argument 0.
 */
package app.login.bindphone;

import android.view.View;

import com.app.user.login.view.activity.bindphone.FillInfoAct;

public class NicknameFocusListener implements View.OnFocusChangeListener {

    public final FillInfoAct activity;

    public NicknameFocusListener(FillInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Any text already typed is erased each time the field gains focus.
            activity.nameEdit.setText("");
            activity.nameEdit.setTextColor(FillInfoAct.textColor);
        } else {
            activity.submitInfo(0);
        }
    }
}
