/*
 * Click handler for the record-screen-off setting dialog, chosen by the action given at
 * construction. Action 0 only closes the dialog. Any other action closes it and then opens the
 * privacy settings screen through the dialog's context.
 */
package app.dialog4;

import android.content.Context;
import android.view.View;

import app.jsbridge.AppNavigator;

import com.app.live.activity.BaseActivity;
import com.app.live.activity.dialog.RecordScreenOffSettingDialog;
import com.app.live.activity.privacy.PrivacySettingAct;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;

import app.config3.SharedHolder;

import java.util.Objects;

public final class RecordScreenSettingClickListener implements View.OnClickListener {
    public final int action;
    public final RecordScreenOffSettingDialog dialog;

    public RecordScreenSettingClickListener(RecordScreenOffSettingDialog _dialog, int _action) {
        action = _action;
        dialog = _dialog;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            dialog.dismiss();
            return;
        }

        LMDialogFragmentProxy proxy = dialog;
        proxy.dismiss();
        AppNavigator navigator = SharedHolder.getInstance().store;
        Context context = proxy.mContext;
        // Throws NullPointerException if the shared holder has no navigator stored, before any
        // screen is started.
        Objects.requireNonNull((AppNavigator) navigator);
        int initFlag = PrivacySettingAct.DEFAULT_VALUE;
        // The context is read after dismissal; if it is null, no screen is opened.
        if (context != null) {
            context.startActivity(BaseActivity.newIntent(context, PrivacySettingAct.class));
        }
    }

}
