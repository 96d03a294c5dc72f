/*
 * Routes the app after a successful login. handleLoginSuccess reports a clone of the account and
 * the login events, then branches on the stored new-user flag. Returning users and new users with
 * a special login type go through resetActivityStack. Unverified new users go to the fill-info
 * page. Verified new users may first have a suggested nickname pushed, then go to the guide-follow
 * screen. resetActivityStack either shows a device-forbidden dialog, or opens the video list and
 * finishes every live activity kept in the secondary TaskHolder list.
 */
package app.startup;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.context.AppState;
import com.app.user.account.AccountHelper;
import app.jsbridge.DailyEventTracker;
import app.letter.chat.TaskHolder;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;

import com.app.BloodEyeApplication;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoListActivity;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.AttribEditMessages;
import com.app.user.dialog.DialogUtils;
import com.app.user.guide.NewGuideFollowActivity;
import com.app.user.login.view.activity.bindphone.FillInfoAct;
import com.europe.live.R;

import push.PushMessageHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login success dispatcher. Decides where the user lands right after a
 * successful login: new users go to NewGuideFollowActivity or to the
 * fill-info page, other users get the video list and the activity stack
 * cleared.
 */
public class LoginRouter {

    /**
     * A null activity returns at once, so nothing is reported and loginFlowActive keeps its
     * previous value.
     */
    public static void handleLoginSuccess(Activity activity, int whereSource) {
        if (activity == null)
            return;
        // The reporting and the nickname choice below read this clone rather than the live current
        // account.
        AccountInfo account_info = AccountManager2.INSTANCE.getCurrentAccount().clone();
        AccountInfo.reportAccountInfo(account_info, whereSource);

        // Tracking failures are printed and swallowed so they never block the routing below; if
        // the push handler instance is null, requireNonNull throws and both tracker events are
        // skipped.
        try {
            Objects.requireNonNull(PushMessageHandler.getInstance());
            DailyEventTracker.getInstance(BloodEyeApplication.instance.getApplicationContext()).reportEvent("login_success", null);
            DailyEventTracker.getInstance(BloodEyeApplication.instance.getApplicationContext()).trackSplashOpen();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //是否是新用户
        boolean isNewUser = PrefsStore.getInstance(BloodEyeApplication.instance.getApplicationContext()).isNewUser();
        if(isNewUser){
            if (account_info.isSpecialLoginType()) {
                resetActivityStack(activity);
                // do not return; flow continues to set loginFlowActive = false
            } else if (!account_info.loginType.verified) {
                FillInfoAct.launch(activity, whereSource);
            } else {
                // The same lastLoginInfo value 1 also stops resetActivityStack from opening the
                // video list.
                int lastLoginType = AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo;

                String thirdRegName = PrefsStore.getInstance(AppState.getContext()).getString("third_reg_name", "");
                // && binds tighter than ||, so this means a non-empty suggestName, or
                // lastLoginType 1 together with a non-empty third_reg_name. For example,
                // suggestName "" with lastLoginType 1 and third_reg_name "abc" sends "abc".
                if (!TextUtils.isEmpty(account_info.suggestName) || lastLoginType == 1 && !TextUtils.isEmpty(thirdRegName)) {
                    AccountInfo ai;
                    ai = account_info.clone();
                    // When both names are present, suggestName wins.
                    if (TextUtils.isEmpty(account_info.suggestName)) {
                        ai.nickname = thirdRegName;
                    } else {
                        ai.nickname = account_info.suggestName;
                    }

                    // The edit runs asynchronously, and the guide screen below is started without
                    // waiting for its result.
                    AttribEditMessages.modifyText(ai, "", new ResultCallback()
                    {
                        @Override
                        public final void onResult(int statusmsg, Object data)
                        {
                        	AccountInfo currentAccount;
                        	String nickName;
                        	
                            // Only status 1 with a non-empty JSON body carrying a non-empty
                            // nickname updates the account; other statuses, empty bodies and JSON
                            // parse errors leave it unchanged.
                            if(statusmsg == 1)
                            {
                                String result = (String) data;
                                if(!TextUtils.isEmpty(result))
                                {
                                    try
                                    {
                                        nickName = (new JSONObject(result)).optString("nickname");
                                        if(!TextUtils.isEmpty(nickName))
                                        {
                                        	// The current account is re-read and cloned at
                                        	// callback time, so changes made after login started
                                        	// are kept and only the nickname is overwritten.
                                        	currentAccount = AccountManager2.INSTANCE.getCurrentAccount().clone();
                                            currentAccount.nickname = nickName;
                                            AccountManager2.INSTANCE.updateAccount(currentAccount);
                                        }
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
                int guide_type = NewGuideFollowActivity.UNUSED_FLAG;
                Intent intent = BaseActivity.newIntent(activity, NewGuideFollowActivity.class);
                intent.putExtra("extra_type", 1);
                intent.putExtra("extra_source", 1);
                activity.startActivity(intent);
            }
        }else{
            resetActivityStack(activity);
        }
        // Set on every path after a non-null activity, after the navigation above has been
        // started.
        loginFlowActive = !isNewUser;
    }

    // True when the last login was not that of a new user.
    public static boolean loginFlowActive = false;

    public static void resetActivityStack(Activity activity) {
        // On a forbidden device the dialog shows the message with the device key in parentheses,
        // and nothing is opened or finished.
        if (AccountHelper.isDeviceForbidden()) {
            String message = ResourceProvider.getInstance().getString(R.string.device_forbidden);
            String systemVersion = AppHelper.systemVersion;
            DialogUtils.showLoginFailedDialog(activity, message + "(" + CommonsSDK.getDeviceKey() + ")").show();
        } else {
            // The video list is skipped when lastLoginInfo is 1, but the stack below is still
            // finished and cleared.
            if (AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo != 1) {
                VideoListActivity.startWithSource(activity, 1);
            }

            // payload is treated as a LinkedList of WeakReference to Activity. Collected
            // references and destroyed activities are skipped, and the list is emptied afterwards
            // so it holds no stale entries.
            TaskHolder taskHolder = TaskHolder.getSecondaryInstance();
            Iterator iterator = ((LinkedList)taskHolder.payload).iterator();

            while(iterator.hasNext()) {
                WeakReference wr = (WeakReference)iterator.next();
                if (wr.get() != null && !((Activity)wr.get()).isDestroyed()) {
                    ((Activity)wr.get()).finish();
                }
            }

            ((LinkedList)taskHolder.payload).clear();
        }
    }
}
