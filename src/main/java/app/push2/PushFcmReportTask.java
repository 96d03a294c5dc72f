/*
 * Runnable that runs only while no user is logged in. It reads the stored FCM open id, SSO token
 * and access token from push preferences and reports them through FcmManager with first argument
 * 2. Missing values are sent as empty strings, and nothing is sent when preferences are
 * unavailable.
 */
package app.push2;

import app.context.AppState;
import app.push.fcm.FcmManager;

import com.app.user.account.AccountManager;

import pushutil.PushPreferences;

public class PushFcmReportTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        if (!AccountManager.instance.isLogin()) {
            PushPreferences preference = PushPreferences.get(AppState.application.getApplicationContext());
            if (preference != null) {
                String openId = preference.getString("push_fcm_open_id", "");
                String ssoToken = preference.getString("push_fcm_sso_token", "");
                String accessToken = preference.getString("push_fcm_access_token", "");
                FcmManager.InstanceHolder.INSTANCE.reportSsoTokenAndOpenId(2, openId, ssoToken, accessToken);
            }
        }
    }
}
