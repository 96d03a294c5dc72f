/*
 * Handles the confirm button of the logout dialog. It marks the tip as shown, then either logs out
 * at once or first requests data for the account type, depending on the app and the login type.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.SettingAct;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;
import app.util4.ConfigHelper;

public class FbLogoutClickListener implements DialogInterface.OnClickListener {
    public final SettingAct settingAct;
    public final boolean[] tipShownFlags;

    public FbLogoutClickListener(final SettingAct settingAct, final boolean[] tipShownFlags) {
        this.settingAct = settingAct;
        this.tipShownFlags = tipShownFlags;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Writes through the array shared with the caller, so the caller sees the flag after the
        // click.
        tipShownFlags[0] = true;
        if (!CommonsSDK.isMainApp()) {
            SettingAct.logout(settingAct);
            return;
        }

        int accountType = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
        // Type 101 calls requestData when the section_fb_bind/key_fb_bind_show config is 1, which
        // is also its default, and logs out otherwise. Type 105 always requests data, and any
        // other type logs out.
        if (accountType == 101) {
            boolean needToBind = false;

            int showFbRaw = ConfigHelper.getConfigInt(
                "section_fb_bind",
                "key_fb_bind_show",1);
            if (showFbRaw == 1) {
                needToBind = true;
            }
            LogHelper.d("SettingAct", "showFBLogoutTip = " + needToBind);
            if (needToBind) {
                SettingAct.requestData(settingAct, accountType);
            } else {
                SettingAct.logout(settingAct);
            }
        } else if (accountType == 105) {
            SettingAct.requestData(settingAct, accountType);
        } else {
            SettingAct.logout(settingAct);
        }
    }
}
