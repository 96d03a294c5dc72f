/*
 * Applies login and logout to app-wide state. onLoginComplete compares the incoming account with a
 * clone of the current one, keeps or restores the old token and session, and blanks the
 * email-activation prefs. It then stores the new account, rebuilds the social-account table and
 * starts follow-up work: avatar upload, IM connect, cloud config and the login event.
 * onLogoutComplete resets the account, cancels HTTP work in both the dispatcher and the engine,
 * clears token and session, disconnects IM and empties the message presenter. save, onLoginFailed
 * and clearAccount only forward to these two methods.
 */
package account;

import android.text.TextUtils;

import com.app.BloodEyeApplication;
import com.app.apollo.ext.TaskSystem;
import com.app.cms_cloud_config.base.BaseParamsConfig;
import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.letter.data.MsgDatabaseHelper;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.cloudconfig.CloudParamsConfig;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.account.social.model.db.DBSnsAcPo;
import com.app.user.account.social.model.db.SnsAccountDbManager;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.util.BugReportUtil;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.live.imutil.IMManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sobot.chat.utils.NotificationUtils;

import app.letter.chat.LetterDispatcher;

import app.live.callback.LoginCompleteEvent;

import app.analytics.TrackEvent;

import app.letter.chat2.ItemRemovedAllTask;

import app.letter.chat2.MsgPresenter;

import app.live.ui.AnalyticsReporter;

import app.util2.PrefsStore;

import com.app.user.account.AccountHelper;

import app.logging.MainHandler;

import app.logging.ThreadPools;

import app.nft.callbacks.NftSubscribeCallback;

import app.cms.CmsConfigManager;

import app.login.check.CheckLoginManager;

import push.PushMessageHandler;

import app.push2.PushFcmReportTask;

import app.push2.PushParamsChangeTask;

import app.ui.toast.ThreadUtils;

import app.http.HttpDispatcher;

import app.net.tls.HttpEngine;

import pk.obnelia.StartupTaskRunnable;

import account.sns.SnsBindCallback;

import account.sns.SocialAccountManager;

import app.events.EventDispatcher;

import loader.ImageLoadError;

import loginstate.LoginStateHandler;

import loginstate.LoginStateTask;

import app.login2.LoginSession;

import app.recharge3.Intrinsics;

import app.config4.AppConfig;

import com.app.notification.LocalPushManager;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountStore {

    public static final int STATE_NONE = 0;

    /**
     * The argument must be non-null: the log line tolerates null, but the uid comparison right
     * after it dereferences the account. The local lastLoginInfo becomes 1 only when the previous
     * account has a special login type and the same uid; it is 0 otherwise, and only 0 leads to
     * the IM connect near the end.
     */
    public static void onLoginComplete(AccountInfo newAccountInfo) {
        int lastLoginInfo;
        LogHelper.d("a", "onLoginComplete uid = " + (newAccountInfo == null ? "null" : newAccountInfo.uid) + ", thread = " + Thread.currentThread().getName());
        // A uid equal to the device's Android ID is reported, but the login still continues.
        if (TextUtils.equals(newAccountInfo.uid, CommonsSDK.getAndroidId(BloodEyeApplication.instance))) {
            BugReportUtil.reportBug(2023, 0, newAccountInfo.uid);
        }
        // The snapshot is taken before updateAccount further down replaces the current account, so
        // the comparisons here see the previous login.
        AccountInfo oldAccountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
        if (oldAccountInfo.isSpecialLoginType()) {
            // The same uid logging in again: the state task is posted to the main thread, and the
            // later IM connect is skipped because lastLoginInfo is 1.
            if (TextUtils.equals(oldAccountInfo.uid, newAccountInfo.uid)) {
                newAccountInfo.lastLoginInfo = 1;
                LoginStateHandler loginStateHandler = LoginStateHandler.instance;
                MainHandler.runOnMainThread(new LoginStateTask(loginStateHandler));
                lastLoginInfo = 1;
            } else {
                // The token and session are read before logoutWithErrCode and the token is written
                // back after it, so the old values are the ones in place once the logout returns.
                String oldTK = SessionManager.instance.getToken();
                LoginSession.SessionInfo oldSession = LoginSession.instance.getSessionInfo();
                AccountHelper.logoutWithErrCode(4, 0);
                newAccountInfo.lastLoginInfo = 2;
                SessionManager.instance.setToken(oldTK);
                JSONObject j = new JSONObject();
                try {
                    // TextUtils.isEmpty also treats null as empty, so each missing field is stored
                    // as "", but oldSession itself must be non-null.
                    j.put("sid", TextUtils.isEmpty(oldSession.sid) ? "" : oldSession.sid);
                    j.put("sso_token", TextUtils.isEmpty(oldSession.ssoToken) ? "" : oldSession.ssoToken);
                    j.put("access_token", TextUtils.isEmpty(oldSession.accessToken) ? "" : oldSession.accessToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogHelper.d("a", "saveAccountInfo error : " + e.getMessage());
                }
                LoginSession.instance.setSessionJson(j.toString());
                lastLoginInfo = 0;
            }
        } else {
            lastLoginInfo = 0;
        }
        // Email activation address and password are blanked and the status set to 1. Each put is
        // paired with onValueChanged for the same key.
        PrefsStore addressPrefs = PrefsStore.getInstance(BloodEyeApplication.instance);
        addressPrefs.editor.putString("email_active_address", "");
        addressPrefs.onValueChanged("email_active_address", "");
        PrefsStore passwordPrefs = PrefsStore.getInstance(BloodEyeApplication.instance);
        passwordPrefs.editor.putString("email_active_password", "");
        passwordPrefs.onValueChanged("email_active_password", "");
        PrefsStore.getInstance(BloodEyeApplication.instance).setEmailActiveStatus(1);
        String uid = newAccountInfo.uid;
        SensorsDataAPI.DebugMode debugMode = TrackEvent.debugMode;
        // The analytics identity switches to the new uid before the account is stored.
        SensorsDataAPI.sharedInstance().login(uid);
        AnalyticsReporter.reportSuperProperties(newAccountInfo);
        // From here on getCurrentAccount returns the new account, which the seeding uid and the
        // bind-info clone below depend on.
        AccountManager2.INSTANCE.updateAccount(newAccountInfo);
        AccountManager2.loginTime = System.currentTimeMillis();
        MsgDatabaseHelper.getInstance(BloodEyeApplication.instance).initTableManagers();
        // Only verified logins with a stored third_reg_head URL upload an avatar. The flag is
        // cleared inside the posted runnable, right before the task goes to the pool, so an
        // earlier pause does not block this upload.
        if (newAccountInfo.loginType.verified) {
            String avatarUrl = PrefsStore.getInstance(BloodEyeApplication.instance).getString("third_reg_head", "");
            if (!TextUtils.isEmpty(avatarUrl)) {
                MainHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        AvatarFetchTask.avatarPaused = false;
                        ThreadPools.execute2(new AvatarFetchTask(avatarUrl));
                    }
                });
            }
        }
        if (newAccountInfo.loginType.code == 101) {
            PushMessageHandler.getInstance();
        }
        SocialAccountManager socialAccountManager = SocialAccountManager.Holder.INSTANCE;
        // Every stored row is removed one by one, so the seeding below runs whenever the removal
        // has left the table empty.
        SnsAccountDbManager dbManager = Intrinsics.getAccountDb();
        ArrayList<DBSnsAcPo> storedAccounts = dbManager.getAccounts();
        if (storedAccounts != null) {
            for (int index = 0; index < storedAccounts.size(); index++) {
                DBSnsAcPo po = storedAccounts.get(index);
                dbManager.remove(po);
            }
        }
        // Seed one entry per social account type when the table is empty
        ArrayList<DBSnsAcPo> remainingAccounts = dbManager.getAccounts();
        if (remainingAccounts == null || remainingAccounts.size() == 0) {
            String currentUid = AccountManager2.INSTANCE.getCurrentAccount().uid;
            // Indices 0 through 5 each give one sns name, paired with the current uid and blank
            // remaining fields.
            for (int index = 0; index < 6; index++) {
                dbManager.insert(new DBSnsAcPo(SocialConst.getSnsNameByIndex(index), currentUid, "", "", "", "", "", ""));
            }
        }
        // A fresh clone of the now-current account is handed to both the fetch and its callback.
        AccountInfo a = AccountManager2.INSTANCE.getCurrentAccount().clone();
        socialAccountManager.fetchBindInfo(a, new SnsBindCallback(socialAccountManager, a));
        if (lastLoginInfo == 0) {
            IMManager.getClient().connect();
        }
        if (!LocalPushManager.getInstance().hasCompletedLogin()) {
            LocalPushManager.getInstance().cancelLocalPush();
        }
        PrefsStore loginPrefs = PrefsStore.getInstance(BloodEyeApplication.instance);
        loginPrefs.editor.putBoolean("login_complete_once", true);
        loginPrefs.onValueChanged("login_complete_once", Boolean.TRUE);
        ThreadUtils.postCpu(new PushParamsChangeTask());
        ImageLoadError request = new ImageLoadError(2);
        request.execute(new NftSubscribeCallback(false, request));
        // The cached cloud parameters are loaded from file first and then refreshed from the
        // network.
        BaseParamsConfig cloudParamsConfig = new CloudParamsConfig();
        cloudParamsConfig.changeFlag = 1;
        CmsConfigManager.getInstance().loadDataFromFile(cloudParamsConfig);
        CmsConfigManager.getInstance().loadDataFromNet();
        // The event is posted only after the account, prefs and config loading above have been set
        // up.
        EventDispatcher.getDefault().post(new LoginCompleteEvent());
        CheckLoginManager.getInstance().checkLoginStatus(null);
        TaskSystem.fetchTaskList();
    }

    /** Takes in the account a login screen got, as {@link #onLoginComplete}. */
    public static void save(AccountInfo accountInfo) {
        onLoginComplete(accountInfo);
    }

    /** After a failed login has logged out: drops the account state, as {@link #onLogoutComplete}. */
    public static void onLoginFailed() {
        onLogoutComplete();
    }

    /** After a forced logout: drops the account state, as {@link #onLogoutComplete}. */
    public static void clearAccount() {
        onLogoutComplete();
    }

    /**
     * The account is reset first, then all network work is cancelled, so no queued request runs
     * after the token is cleared below.
     */
    public static void onLogoutComplete() {
        LogHelper.d("a", "onLogoutComplete, thread = " + Thread.currentThread().getName());
        AccountManager2.INSTANCE.resetAccount();
        AccountManager2.lastSyncTime = System.currentTimeMillis();
        // Cancel every queued and running HTTP request
        HttpManager.getInstance();
        LogHelper.d("HttpManager", "cancelAll");
        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        // Under the dispatcher lock the queue is emptied and each worker's in-flight message is
        // flagged as cancelled. notifyAll then wakes the threads waiting on that lock so they see
        // the change.
        synchronized (dispatcher.lock) {
            dispatcher.queue.clear();
            for (int index = 0; index < dispatcher.workers.length; index++) {
                if (dispatcher.workers[index].currentMsg != null) {
                    dispatcher.workers[index].currentMsg.setCanceled(true);
                }
            }
            dispatcher.lock.notifyAll();
        }
        HttpEngine httpEngine = HttpEngine.getInstance();
        // Each pending OkHttp call is cancelled, and its message is also flagged, so later
        // callbacks can tell the call was dropped.
        for (Map.Entry<Call, HttpMsg> entry : httpEngine.pendingCalls.entrySet()) {
            entry.getKey().cancel();
            entry.getValue().setCanceled(true);
        }
        HttpEngine.Http2Worker worker = httpEngine.worker;
        // The worker may be null; its queue is then skipped.
        if (worker != null) {
            worker.queue.clear();
        }
        SessionManager sessionManager = SessionManager.instance;
        // The blank token is also persisted under "_tk", so it stays cleared after a restart.
        sessionManager.token = "";
        AppConfig.getInstance().putString("_tk", sessionManager.token);
        LoginSession.instance.setSessionJson("");
        LoginSession.instance.clearSession();
        IMManager.getClient().disconnect();
        ThreadUtils.postCpu(new PushFcmReportTask());
        LetterDispatcher.getInstance().setGroupDetail(new GroupDetailBo());
        MsgPresenter msgPresenter = MsgPresenter.Holder.INSTANCE;
        KewlLiveLogger.log("MsgPresenter", "clearAllData");
        // The item removal runs later on the main thread, while the loaded flag and the change
        // notification happen at once on the calling thread.
        MainHandler.post2(new ItemRemovedAllTask(msgPresenter));
        msgPresenter.loaded = false;
        msgPresenter.notifyDataChanged();
        CheckLoginManager.getInstance().checkLoginStatus(null);
        PrefsStore.getInstance(BloodEyeApplication.instance).setNewUser(false);
        NotificationUtils.cancleAllNotification(BloodEyeApplication.instance);
        TaskSystem.logout();
        MainHandler.post2(StartupTaskRunnable.STOP_STATS);
    }
}
