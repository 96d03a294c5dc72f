/*
 * Title bar listener for the unbind-phone screen that forwards only component type 2 to
 * onBackPressed; clicks with any other type are ignored.
 */
package app.login.bindphone;

import android.view.View;

import com.app.user.login.view.activity.bindphone.UnbindPhoneAct;
import com.app.user.login.view.ui.ActCustomTitleLayout;

public class UnbindPhoneBackListener implements ActCustomTitleLayout.OnComponentClickListener {
    public final UnbindPhoneAct activity;

    public UnbindPhoneBackListener(final UnbindPhoneAct unbindPhoneAct) {
    super();
        this.activity = unbindPhoneAct;
    }

    @Override
    public void onComponentClicked(final View view, final byte type) {
if (type == 2) {
            this.activity.onBackPressed();
        }
    }


}
