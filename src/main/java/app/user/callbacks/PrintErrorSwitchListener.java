/*
 * Passes the switch state straight to the print utility's error-printing flag. Unlike the
 * preference switches, it stores nothing and shows no toast.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import com.app.user.PushSettingPersonal;
import com.ralviria.recordlib.service.util.PrintUtil;

public class PrintErrorSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSettingPersonal personal;

    public PrintErrorSwitchListener(PushSettingPersonal personal) {
        this.personal = personal;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        {
            PrintUtil.setPrintError(isChecked);
        }
    }
}
