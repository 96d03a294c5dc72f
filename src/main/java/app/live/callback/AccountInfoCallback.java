/*
 * Handles the reply to an account info request for the video list screen. On success it reports
 * the info as analytics super properties. If the info belongs to the signed-in user, that user's
 * stored account is updated with it. It then sends message 401 to the activity's second main
 * handler.
 */
package app.live.callback;

import android.os.Handler;

import com.app.live.activity.VideoListActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import app.api.ResultCallback;
import app.live.ui.AnalyticsReporter;

public class AccountInfoCallback implements ResultCallback {
    public final VideoListActivity activity;

    public AccountInfoCallback(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object obj) {
       if(code != 1) {
           return;
       }
        AccountInfo info = (AccountInfo) obj;
        AnalyticsReporter.reportSuperProperties(info);
        if(AccountManager2.INSTANCE.getUserId().equals(info.uid)) {
            // The fetched info does not keep its own login type and last login info. These fields
            // are copied from the current account before updateAccount stores the info.
            info.loginType.code = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
            info.loginType.subType = AccountManager2.INSTANCE.getCurrentAccount().loginType.subType;
            info.lastLoginInfo = AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo;
            AccountManager2.INSTANCE.updateAccount(info);
        }
        // Message 401 is sent for any successful reply, including info about another user, but
        // only when the handler exists.
        Handler mHandler = activity.mainHandler2;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(401);
        }
    }
}
