/*
 * Drives the main login screen: it picks a login runner for the tapped channel, starts it, and
 * turns runner results into messages that handlerCallback processes on the main looper. Results
 * from WeakResultListener, and from AccountLoginResultListener through LoginResultRunnable, end as
 * such messages, which dismiss the loading dialog, save the account, show errors or open follow-up
 * screens. The inherited enableAnimation flag gates new logins: starting one clears it, and
 * onResume and most WeakResultListener results set it again. The closing flag, set on a success
 * result, makes startLoginByType and loginWithNewPassword refuse further attempts. mainHandler
 * exists only after onCreate, so every listener relies on onCreate having run, and on success
 * redirectAfterLogin picks the next screen from the flag bits read in initParams.
 */
package com.app.user.login.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import account.AccountStore;
import app.analytics.AnalyticsUtils;
import app.context.AppState;
import app.api.ResultCallback;
import app.pay.CommonUtils2;
import app.jsbridge.ActivityTracker;
import core.AppHelper;
import app.config3.AppConfig;
import core.StateTracker;
import app.login2.FacebookLoginRunner;
import app.hostcheck.HostCheckManager;
import app.user.callbacks.NetworkToastHelper;
import app.login.callback.LoginMainPanelListener;
import app.login.callback.LoginMainPhoneListener;
import app.login.callback.LoginMainResultListener;
import listener.LogoutNoticeListener;
import logging.LogUtils;
import login.BaseLogin;
import login.LoginHandler;
import loginevent.LoginCheckEvent;
import com.app.user.account.AccountHelper;
import contact.ContactHelper;
import app.error.ErrorReporter;
import loginkit.LoginRunnerFactory;
import com.app.common.util.NetworkUtil;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import app.startup.LoginRouter;
import loginreport.ParamEncoder;

import com.app.BloodEyeApplication;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.dialog.datepicker.DateTimePickerDialog;
import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.LoginInfoStore;
import com.app.user.account.UserForbidBO;
import com.app.user.dialog.DialogUtils;
import com.app.user.login.presenter.ILoginRunner;
import com.app.user.login.view.ui.NewForbidDialog;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.VisitorLoginDialog;
import com.app.user.support.CustomerServiceHelper;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.europe.live.R;
import com.ralviria.recordlib.service.util.LogHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields used here but not declared, such as baseLogin, enableAnimation, closing, messageFlags,
 * loginFrom, lastActionTime and the panel views, are inherited from the superclass chain.
 */
public class LoginMainAct extends LoginMainBaseAct implements View.OnClickListener {
    /**
     * Static, so every instance shares it. It is set only by result code 4 in WeakResultListener
     * and cleared after each message handlerCallback processes, so it marks at most the next
     * handled message. A message dropped because the activity is finishing leaves it set.
     */
    public static boolean sLoginFlowActive;
    /**
     * Stamped together with lastActionTime whenever onClick or handleLoginAction accepts a tap;
     * unlike lastActionTime it plays no part in the double-click guard or in onBackPressed.
     */
    public long lastActionTime2;
    /**
     * Passed to every runner started by startLoginByType and loginWithNewPassword; it reaches the
     * activity only through a WeakReference, so a runner that outlives the screen does not keep it
     * reachable.
     */
    public ResultCallback resultListener;
    /**
     * Processes every message sent to mainHandler; onCreate builds that handler around it on the
     * main looper, so message handling always runs on the UI thread.
     */
    public Handler.Callback handlerCallback;
    /**
     * Channel row of the returning-user panel; onCreate tags it with the background resource id of
     * the saved login type so onClick can map a tap back to that type.
     */
    public ViewGroup rootLayout;
    /**
     * Avatar of the returning user, tagged with the same id as rootLayout so tapping either starts
     * the same login; onStart reads this tag without a null check, so it must have been found in
     * onCreate.
     */
    public LMCommonImageView coverImage;
    /**
     * Link to the full channel list; onClick also clicks it programmatically when a channel view
     * carries no usable tag.
     */
    public TextView tipText;
    /**
     * Device-forbidden dialog shown by onClick and handleLoginAction; any previous one is
     * dismissed before a new one replaces it, so at most one is held.
     */
    public Dialog loginDialog;

    /**
     * Maps generic runner result codes to handler work: 3 posts showLoadingDialog, 1 sends message
     * 1 (success), 5 sends message 3, 7 sends message 4, 4 only sets sLoginFlowActive, and any
     * other code sends message 2 (failure). Every branch except 3 and 4 sets enableAnimation again
     * so the next login may start.
     */
    public static class WeakResultListener implements ResultCallback {
        /**
         * Weak, so a pending runner callback cannot keep a finished activity reachable; once the
         * referent is cleared, results are dropped.
         */
        public WeakReference<LoginMainAct> activityRef;

        public WeakResultListener(LoginMainAct activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onResult(int what, Object objParam) {
            WeakReference<LoginMainAct> weakReference = this.activityRef;
            if (weakReference == null) {
                return;
            }
            // The activity may already have been collected; the result is then ignored and no
            // message is sent.
            final LoginMainAct activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Assigned in onCreate; results are expected only after that, since every branch below
            // except code 4 uses it.
            Handler handler = activity.mainHandler;
            if (what == 3) {
                // Posted instead of called directly so showLoadingDialog runs on the main looper
                // whatever thread delivers the result.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.showLoadingDialog();
                    }
                });
            } else if (what == 1) {
                // Success reopens the gate but also sets closing, and both startLoginByType and
                // loginWithNewPassword return early while closing is true, so no second runner
                // login starts on this screen.
                activity.enableAnimation = true;
                activity.closing = true;
                // A payload that is not an AccountInfo throws only in debug builds; otherwise it
                // is forwarded, and message 1 then skips saving but still redirects.
                if ((objParam == null || !(objParam instanceof AccountInfo)) && AppConfig.isDebug) {
                    throw new IllegalArgumentException(" objParam is not AccountInfo");
                }
                // obtainMessage ties the message to this handler, so sendMessage reaches
                // handlerCallback case 1 with the account as obj.
                Message message = handler.obtainMessage(1);
                message.obj = objParam;
                handler.sendMessage(message);
            } else if (what == 5) {
                activity.enableAnimation = true;
                Message message2 = handler.obtainMessage(3);
                message2.obj = objParam;
                handler.sendMessage(message2);
            } else if (what == 7) {
                activity.enableAnimation = true;
                Message message3 = handler.obtainMessage(4);
                message3.obj = objParam;
                handler.sendMessage(message3);
            } else if (what == 4) {
                // Sends nothing; the flag only affects the next message processed, after which
                // handlerCallback clears it again.
                LoginMainAct.sLoginFlowActive = true;
            } else {
                // Catch-all failure path: for example code 2, 6, or any code not listed above
                // becomes message 2, which shows a login error.
                activity.enableAnimation = true;
                Message message4 = handler.obtainMessage();
                message4.what = 2;
                message4.obj = objParam;
                handler.sendMessage(message4);
            }
        }
    }

    /**
     * Listener and callback are created per instance here, but the callback only becomes active
     * once onCreate wraps it in mainHandler.
     */
    public LoginMainAct() {
        this.resultListener = new WeakResultListener(this);
        this.handlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages for a finishing activity are consumed without action; this return also
                // skips the sLoginFlowActive reset at the end.
                if (LoginMainAct.this.isFinishing()) {
                    return true;
                }
                String tag = LoginMainBaseAct.loginMainClassName;
                twitter4j.a_2.k(CommonUtils2.newBuilder("handleMessage msg.what = "), msg.what, tag);
                switch (msg.what) {
                    // Success: save the account, redirect, then close any visitor dialog; the
                    // redirect runs even without a valid payload, as only the save depends on it.
                    case 1: {
                        LoginMainAct.this.dismissLoadingDialog();
                        if (msg.obj != null && (msg.obj instanceof AccountInfo)) {
                            AccountStore.save((AccountInfo) msg.obj);
                            if (LoginMainAct.sLoginFlowActive) {
                                System.currentTimeMillis();
                                long startTime = LoginMainAct.this.lastActionTime2;
                            } else {
                                System.currentTimeMillis();
                                long startTime = LoginMainAct.this.lastActionTime2;
                            }
                        }
                        LoginMainAct.redirectAfterLogin(LoginMainAct.this);
                        VisitorLoginDialog visitorLoginDialog = LoginMainAct.this.visitorLoginDialog;
                        // Resets the visitor dialog so it can be used again, hides its progress
                        // view (visibility 8 is View.GONE), then dismisses it if it is still
                        // showing.
                        if (visitorLoginDialog != null && visitorLoginDialog.isDialogShowing()) {
                            visitorLoginDialog.loggingIn = false;
                            visitorLoginDialog.dialog.setCancelable(true);
                            visitorLoginDialog.progressView.setVisibility(8);
                            if (visitorLoginDialog.dialog != null && visitorLoginDialog.dialog.isShowing()) {
                                visitorLoginDialog.hideKeyboard();
                                visitorLoginDialog.dialog.dismiss();
                            }
                        }
                        break;
                    }
                    // Generic failure: close the loading dialog, show a channel-specific or
                    // generic error, unlock the visitor dialog, run the base failure handling and
                    // offer the customer-service dialog.
                    case 2: {
                        if (LoginMainAct.sLoginFlowActive) {
                            System.currentTimeMillis();
                            long startTime = LoginMainAct.this.lastActionTime2;
                        } else {
                            System.currentTimeMillis();
                            long startTime = LoginMainAct.this.lastActionTime2;
                        }
                        LoginMainAct.this.dismissLoadingDialog();
                        BaseLogin loginRunner = LoginMainAct.this.baseLogin;
                        // A runner of that specific class in the overseas flavor gets its own
                        // failure dialog; every other case shows the generic log_failed error
                        // tagged with code 10007.
                        if (loginRunner != null && loginRunner instanceof FacebookLoginRunner && LiveMeCommonFlavor.isOverseas()) {
                            DialogUtils.showFbLoginFailedDialog(LoginMainAct.this).show();
                        } else {
                            ErrorReporter.getInstance().showError(R.string.log_failed, new ErrorReporter.ErrorInfo(10007));
                        }
                        VisitorLoginDialog visitorLoginDialog = LoginMainAct.this.visitorLoginDialog;
                        // Unlike case 1, the visitor dialog is left open so the user can retry;
                        // only its busy state and progress view are reset.
                        if (visitorLoginDialog != null && visitorLoginDialog.isDialogShowing()) {
                            visitorLoginDialog.loggingIn = false;
                            visitorLoginDialog.dialog.setCancelable(true);
                            visitorLoginDialog.progressView.setVisibility(8);
                        }
                        LoginMainAct.this.handleLoginFailure();
                        LoginMainAct loginMainAct = LoginMainAct.this;
                        BaseLogin loginRunner2 = loginMainAct.baseLogin;
                        // The customer-service dialog needs the runner's login type, translated by
                        // mapCodeToType; with no runner or no type it is skipped.
                        if (loginRunner2 != null) {
                            ILoginRunner.LOGIN_TYPE loginType = loginRunner2.loginType;
                            if (loginType != null) {
                                CustomerServiceHelper.showLoginFailedDialog(loginMainAct, 100, CustomerServiceHelper.mapCodeToType(loginType.code));
                            }
                        }
                        break;
                    }
                    // Visitor password rejected: an open visitor dialog is unlocked and a
                    // wrong-password toast shown; if none is open, a new one is created and shown
                    // so the user can enter the password.
                    case 3: {
                        LoginMainAct.this.dismissLoadingDialog();
                        LoginMainAct loginMainAct = LoginMainAct.this;
                        VisitorLoginDialog visitorLoginDialog = loginMainAct.visitorLoginDialog;
                        if (visitorLoginDialog != null && visitorLoginDialog.isDialogShowing()) {
                            visitorLoginDialog.loggingIn = false;
                            visitorLoginDialog.dialog.setCancelable(true);
                            visitorLoginDialog.progressView.setVisibility(8);
                            loginMainAct.showToast(R.string.visitor_login_wrong_pwd);
                        } else {
                            // The new dialog replaces the field, so later messages such as case 1
                            // reset and dismiss this instance.
                            VisitorLoginDialog newDialog = new VisitorLoginDialog(loginMainAct, new LoginMainPanelListener(loginMainAct));
                            loginMainAct.visitorLoginDialog = newDialog;
                            Dialog dialog = newDialog.dialog;
                            if (dialog != null && !dialog.isShowing()) {
                                newDialog.dialog.show();
                            }
                        }
                        LoginMainAct.this.handleLoginFailure();
                        break;
                    }
                    // Visitor login attempted too soon: shows the visitor_login_fast error and
                    // runs the base failure handling; the visitor dialog is left as it is.
                    case 4:
                        LoginMainAct.this.dismissLoadingDialog();
                        ErrorReporter.getInstance().showError(R.string.visitor_login_fast, new ErrorReporter.ErrorInfo(-1));
                        LoginMainAct.this.handleLoginFailure();
                        break;
                    // Phone login success: saves the account, remembers the phone for the next
                    // visit and reports the login before redirecting.
                    case 150: {
                        LoginMainAct.this.dismissLoadingDialog();
                        if (msg.obj != null && (msg.obj instanceof AccountInfo)) {
                            AccountInfo accountInfo = (AccountInfo) msg.obj;
                            AccountStore.save(accountInfo);
                            LogUtils.log(new StringBuilder().append("MSG_PHONE_LOGIN_SUCCESS countryCode = ").append(accountInfo.countryName).append(", mCountry = ").append(accountInfo.countryCode).append(", mPhone = "), accountInfo.mobile, tag);
                            // Saved in the form onCreate splits on '-': for example name US, code
                            // 1 and mobile 5550100 give US-1-5550100, which splits into three
                            // parts and restores all three panel fields.
                            PrefsStore.getInstance(BloodEyeApplication.instance).setLastLoginPhone(accountInfo.countryName + "-" + accountInfo.countryCode + "-" + accountInfo.mobile);
                            // TextUtils.isEmpty is true for null as well, so a null or empty token
                            // is reported as an empty string.
                            AppHelper.reportLogin(2, 2, 5, "", TextUtils.isEmpty(accountInfo.loginToken) ? "" : accountInfo.loginToken);
                        }
                        LoginMainAct.redirectAfterLogin(LoginMainAct.this);
                        break;
                    }
                    // Sent by LoginResultRunnable for account-check codes 12005 to 12007: opens
                    // the password login screen prefilled with the country and account typed in
                    // the phone panel.
                    case 101: {
                        LoginMainAct loginMainAct = LoginMainAct.this;
                        ParamEncoder.report(1, 1, 3, "");
                        PhoneLoginAct.start(loginMainAct, loginMainAct.phoneAccountPasswordLayout.getCountryName(), loginMainAct.phoneAccountPasswordLayout.getCountryCode(),
                                loginMainAct.phoneAccountPasswordLayout.getAccount(), loginMainAct.loginFrom);
                        break;
                    }
                    // Sent by LoginResultRunnable for code 12018: opens the verification-code
                    // screen with the same prefilled values and the login source.
                    case 102: {
                        LoginMainAct loginMainAct = LoginMainAct.this;
                        ParamEncoder.report(1, 2, 0, "");
                        PhoneVcodeAct.launch(loginMainAct, loginMainAct.phoneAccountPasswordLayout.getCountryName(), loginMainAct.phoneAccountPasswordLayout.getCountryCode(),
                                loginMainAct.phoneAccountPasswordLayout.getAccount(), loginMainAct.loginFrom, 2);
                        break;
                    }
                    // Sent by LoginResultRunnable when the account check returns -1: shows a
                    // server error and then the customer-service dialog.
                    case 103:
                        ErrorReporter.getInstance().showError(R.string.server_exception, new ErrorReporter.ErrorInfo(-1));
                        CustomerServiceHelper.showLoginFailedDialog(LoginMainAct.this, 200, 5);
                        break;
                    default:
                        break;
                }
                // Runs after every case, including unknown message codes, so a code 4 result marks
                // only the very next message.
                LoginMainAct.sLoginFlowActive = false;
                return true;
            }
        };
    }

    /**
     * Chooses where to go after a login succeeds. Two independent checks run in order: any of bits
     * 128, 2, 16, 64 or 512 in messageFlags hands off to LoginRouter, and bit 256 launches the
     * class named in the intent. Example: flags 0 become 128 in initParams, so only the router
     * runs; flags 384 (128 + 256) run both; flags 256 run only the class launch.
     */
    public static void redirectAfterLogin(LoginMainAct loginMainAct) {
        int flags = loginMainAct.messageFlags;
        if ((flags & 128) != 0 || (flags & 2) != 0 || (flags & 16) != 0 || (flags & 64) != 0 || (flags & 512) != 0) {
            LoginRouter.handleLoginSuccess(loginMainAct, loginMainAct.loginFrom);
        }
        if ((loginMainAct.messageFlags & 256) != 0) {
            Intent intent = loginMainAct.getIntent();
            // A missing extra gives null, and Class.forName then throws, which the generic catch
            // below absorbs; an unknown name ends in the ClassNotFoundException catch. Either way
            // nothing is launched.
            String stringExtra = intent.getStringExtra("LOGIN_PARAM_GOTO_CLAZZ");
            try {
                Class<?> cls = Class.forName(stringExtra);
                // ActivityAct is opened through its own launcher with a built web URL, showing the
                // title bar only when isVirtualCurrencyEnabled is false; any other class receives
                // this activity's own intent, so all login extras travel with it.
                if (cls == ActivityAct.class) {
                    boolean fullScreen = com.app.live.utils.AppHelper.isVirtualCurrencyEnabled();
                    ActivityAct.launchWithTitleBar(loginMainAct, com.app.live.utils.AppHelper.buildWebUrl(fullScreen), !fullScreen);
                } else {
                    intent.setClass(loginMainAct, cls);
                    loginMainAct.startActivity(intent);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Builds the launch intent for this screen: i becomes LOGIN_PARAM_FLAG (read back as
     * messageFlags), i2 becomes LOGIN_PARAM_FROM and str the visitor tip type.
     */
    public static void startLoginMainAct(Context context, int i, int i2, String str, AccountInfo accountInfo, UserForbidBO userForbidBO) {
        Intent intent = new Intent(context, LoginMainAct.class);
        boolean z = context instanceof Activity;
        // Starting an activity from a non-Activity context needs 268435456, which is
        // Intent.FLAG_ACTIVITY_NEW_TASK, as such a context has no task of its own.
        if (!z) {
            intent.addFlags(268435456);
        }
        intent.putExtra("LOGIN_PARAM_FLAG", i);
        intent.putExtra("LOGIN_PARAM_FROM", i2);
        Bundle bundle = new Bundle();
        // These extras go into a bundle that is merged into the intent; initParams reads them back
        // by the same keys.
        bundle.putParcelable("LOGIN_PARAM_ACCOUNT", null);
        bundle.putParcelable("LOGIN_PARAM_USER_FORBID", null);
        intent.putExtras(bundle);
        intent.putExtra("LOGIN_PARAM_VISITOR_TIPTYPE", str);
        context.startActivity(intent);
        // The fade transition is applied only when launched from an Activity and with source value
        // 1.
        if (z && i2 == 1) {
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Convenience entry with an empty tip type; a null context is ignored instead of failing.
     */
    public static void launchLoginMain(Context context, int i, int i2) {
        if (context != null) {
            startLoginMainAct(context, i, i2, "", null, null);
        }
    }

    /**
     * Starts the phone-account check behind the next button. Invalid input only reports an event
     * and returns, before the loading dialog. Otherwise the account is filled from the phone panel
     * and checked by a new type 104 runner, and the result reaches LoginResultRunnable through
     * AccountLoginResultListener. Unlike startLoginByType it checks neither enableAnimation nor
     * closing.
     */
    public final void startPhoneLogin() {
        if (!this.phoneAccountPasswordLayout.isInputValid()) {
            ParamEncoder.report(1, 1, 1, "");
            return;
        }
        hideSoftKeyboard();
        showLoadingDialog();
        // Edits a clone rather than the object getCurrentAccount returns; the same clone goes to
        // the listener so its country code and mobile can be reported with the result.
        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount().clone();
        info.countryCode = this.phoneAccountPasswordLayout.getCountryCode();
        info.mobile = this.phoneAccountPasswordLayout.getAccount();
        (this.baseLogin = LoginRunnerFactory.create(104)).verifyAccount(info, new AccountLoginResultListener(this, info));
    }

    /**
     * Starts a runner-based login for a type code, passing z through to startLogin. It runs only
     * while enableAnimation is true and closing is false, then clears enableAnimation so repeated
     * taps start nothing until WeakResultListener or onResume sets it again. Type 105 only shows a
     * failure dialog and starts nothing, leaving the gate open.
     */
    public final void startLoginByType(int i, boolean z) {
        if (!this.enableAnimation) {
            return;
        }
        if (this.closing) {
            return;
        }
        if (i == 105) {
            DialogUtils.showInsLoginFailedDialog(this).show();
            return;
        }
        this.enableAnimation = false;
        BaseLogin loginRunner = this.baseLogin;
        // A runner of another type is logged out and dropped before a new one is made; one of the
        // same type is reused. For example a type 101 runner followed by a request for 103 is
        // replaced, while a second request for 103 reuses it.
        if (loginRunner != null && loginRunner.loginType.code != i) {
            loginRunner.onLogout(this);
            this.baseLogin = null;
        }
        if (this.baseLogin == null) {
            this.baseLogin = LoginRunnerFactory.create(i);
        }
        // Shown before startLogin so the dialog is up before any result can dismiss it.
        showLoadingDialog();
        this.baseLogin.startLogin(this, AccountManager2.INSTANCE.getCurrentAccount().clone(), this.resultListener, z);
    }

    /**
     * Retries the current runner's login, optionally with a new password. Checks run in order:
     * closing, network connection (offline shows a network-unstable toast), then the
     * enableAnimation gate, which it clears. An empty string, as handleLoginAction passes for type
     * 301, keeps the runner's existing password; a non-empty one replaces it and is also stored in
     * LoginInfoStore.
     */
    public final void loginWithNewPassword(String str) {
        if (this.closing) {
            return;
        }
        // z becomes true only with a network connection; offline the toast has already been shown
        // and the method stops.
        boolean z = false;
        if (!NetworkUtil.isNetworkConnected()) {
            NetworkToastHelper.showNetworkUnstable(LoginMainBaseAct.loginMainClassName);
        } else {
            z = true;
        }
        if (!z) {
            return;
        }
        if (!this.enableAnimation) {
            return;
        }
        this.enableAnimation = false;
        showLoadingDialog();
        // Assumes a login runner is set. A null runner throws here.
        BaseLogin loginRunner = this.baseLogin;
        if (!TextUtils.isEmpty(str)) {
            loginRunner.password = str;
            // Only a masked placeholder is logged, never the password itself.
            LogUtils.log(CommonUtils2.newBuilder("Edit setPwd = "), "***", "zzww");
            LoginInfoStore.instance.setPassword(loginRunner.password);
        }
        // Always passes false as the last startLogin argument and reuses resultListener, so
        // results take the WeakResultListener route.
        this.baseLogin.startLogin(this, AccountManager2.INSTANCE.getCurrentAccount().clone(), this.resultListener, false);
    }

    /**
     * Reads the launch extras into fields before the superclass's own setup runs through
     * super.initParams.
     */
    @Override
    public boolean initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            this.messageFlags = intent.getIntExtra("LOGIN_PARAM_FLAG", 0);
            // A missing or zero flag is promoted to bit 128, one of the bits redirectAfterLogin
            // sends to LoginRouter, so a default launch still routes somewhere after login.
            if (this.messageFlags == 0) {
                this.messageFlags |= 128;
            }
            // The goto-class name is kept so onSaveInstanceState can preserve it;
            // redirectAfterLogin reads the extra straight from the intent.
            this.pendingMessage = intent.getStringExtra("LOGIN_PARAM_GOTO_CLAZZ");
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // containsKey is true even for a key stored with a null value, so a launch through
                // startLoginMainAct sets these fields to null.
                if (extras.containsKey("LOGIN_PARAM_ACCOUNT")) {
                    this.accountInfo = (AccountInfo) extras.getParcelable("LOGIN_PARAM_ACCOUNT");
                }
                if (extras.containsKey("LOGIN_PARAM_USER_FORBID")) {
                    this.userForbidBo = (UserForbidBO) extras.getParcelable("LOGIN_PARAM_USER_FORBID");
                }
            }
            this.pendingAction = intent.getStringExtra("LOGIN_PARAM_VISITOR_TIPTYPE");
        }
        return super.initParams();
    }

    /**
     * Dismisses the loading dialog, lets the current runner see the result, then handles two
     * request codes itself: 100 with appeal data opens a forbid dialog, and 2305 with RESULT_OK
     * (-1) updates the phone panel's country. Any other code goes to the superclass; 100 and 2305
     * are not passed on.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        LogHelper.d(LoginMainBaseAct.loginMainClassName, "onActivityResult requestCode = " + i + ", resultCode = " + i2);
        dismissLoadingDialog();
        LoginHandler loginHandler = this.baseLogin;
        // Forwarded for every request code, before the screen's own handling below.
        if (loginHandler != null) {
            loginHandler.onActivityResult(i, i2, intent);
        }
        if (i != 100) {
            if (i != 2305) {
                super.onActivityResult(i, i2, intent);
            } else if (i2 == -1) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String string = extras.getString("country_code_key");
                    String string2 = extras.getString("country_name_key");
                    // Both values are needed; a result lacking either leaves the panel's country
                    // unchanged.
                    if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2)) {
                        this.phoneAccountPasswordLayout.setCountryName(string2);
                        this.phoneAccountPasswordLayout.setCountryCode(string);
                    }
                }
            }
        } else if (intent != null) {
            Bundle extras2 = intent.getExtras();
            if (extras2 != null) {
                String string3 = extras2.getString("appeal_id");
                String string4 = extras2.getString("forbid_reason");
                // The appeal dialog opens only when both the appeal id and the reason are
                // non-empty.
                if (!TextUtils.isEmpty(string3) && !TextUtils.isEmpty(string4)) {
                    new NewForbidDialog(this, string4, NewForbidDialog.Type.FROM_APPEALED, string3, 1).show();
                }
            }
        }
    }

    /**
     * Back handling in priority order: ignored while loading, finishes from the returning-user
     * path, finishes if already logged in, otherwise needs a second press. The second press must
     * come more than 100 and at most 2000 ms after lastActionTime: presses at 0 and 1500 ms show
     * the toast, then exit; a second press at 50 ms is ignored; one at 2500 ms shows the toast
     * again.
     */
    @Override
    public void onBackPressed() {
        if (isLoadingShowing()) {
            return;
        }
        if (this.loginFrom == 11 && !AccountManager2.INSTANCE.isLoggedIn()) {
            AccountInfo info = this.accountInfo;
            // Applies only to a non-special saved account while the new-user panel is visible and
            // at x 0; clicking backImage runs the listener onCreate set on it, which finishes the
            // activity.
            if (info != null && !info.isSpecialLoginType() && this.newUserLayout.getVisibility() == 0 && this.newUserLayout.getX() == 0.0f) {
                this.backImage.performClick();
                return;
            }
        }
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            finish();
            return;
        }
        // lastActionTime is the same timestamp the tap guard in onClick and handleLoginAction
        // updates, so a back press more than 100 ms but within 2000 ms of an accepted tap skips
        // the toast and exits at once.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastActionTime;
        if (elapsed > 2000) {
            lastActionTime = currentTimeMillis;
            showToast(R.string.tip_exit_app);
        } else if (elapsed > 100) {
            // Every non-null activity key in the tracker's map is finished first, then
            // super.onBackPressed handles this one.
            if (!AccountManager2.INSTANCE.isLoggedIn() && ActivityTracker.getInstance().activityCounts != null) {
                for (Map.Entry<Activity, Integer> entry : ActivityTracker.getInstance().activityCounts.entrySet()) {
                    if (entry.getKey() != null) {
                        entry.getKey().finish();
                    }
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Handles all taps on this screen. A forbidden device gets the device-forbidden dialog with
     * the device id instead of any action. Taps passing the double-click guard stamp both
     * timestamps and are dispatched by view id: the channel row or avatar starts the channel
     * stored in its tag, next starts the phone check, and the other-accounts text reveals the
     * channel list.
     */
    @Override
    public void onClick(View view) {
        if (AccountHelper.isDeviceForbidden()) {
            // The old dialog is dismissed first so repeated taps do not stack dialogs.
            if (this.loginDialog != null) {
                this.loginDialog.dismiss();
                this.loginDialog = null;
            }
            Dialog dialog = DialogUtils.showLoginFailedDialog(this, ResourceProvider.getInstance().getString(R.string.device_forbidden) + "(" + CommonsSDK.getDeviceId() + ")");
            this.loginDialog = dialog;
            dialog.show();
            return;
        }
        // The guard compares against the previous accepted tap, which the next line then replaces.
        if (CommonsSDK.isFastDoubleClick(this.lastActionTime)) {
            return;
        }
        this.lastActionTime2 = this.lastActionTime = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.img_avatar || id == R.id.layout_login_channel) {
            // The channel views are tagged with the background id of their login channel
            if (view.getTag() == null || !(view.getTag() instanceof Integer)) {
                // A missing or non-Integer tag falls back to a click on the other-accounts text,
                // which re-enters this method.
                this.tipText.performClick();
            } else {
                int intValue = (Integer) view.getTag();
                // Tag-to-channel mapping mirrors the index mapping in onCreate: index 0 is type
                // 101, 1 is 103, 2 is 102, 3 opens PhoneLoginAct, 4 is 105, 5 opens EmailLoginAct,
                // 6 is 110 and 7 is 112. A tag matching none of them does nothing.
                int[] channelIds = LoginMainBaseAct.loginButtonBackgrounds;
                if (intValue == channelIds[0]) {
                    startLoginByType(101, false);
                    ParamEncoder.reportLoginClick(1, 2);
                } else if (intValue == channelIds[1]) {
                    startLoginByType(103, false);
                    ParamEncoder.reportLoginClick(2, 2);
                } else if (intValue == channelIds[2]) {
                    startLoginByType(102, false);
                    ParamEncoder.reportLoginClick(3, 2);
                } else if (intValue == channelIds[3]) {
                    AnalyticsUtils.mapPlatformCode(104);
                    PhoneLoginAct.start(this, "", "", "", this.loginFrom);
                    ParamEncoder.reportLoginClick(5, 2);
                } else if (intValue == channelIds[4]) {
                    // Type 105 ends in startLoginByType's failure dialog rather than in a login.
                    startLoginByType(105, false);
                    ParamEncoder.reportLoginClick(4, 2);
                } else if (intValue == channelIds[5]) {
                    AnalyticsUtils.mapPlatformCode(108);
                    EmailLoginAct.startEmailLogin(this, "", this.loginFrom);
                    ParamEncoder.reportLoginClick(6, 2);
                } else if (intValue == channelIds[6]) {
                    startLoginByType(110, false);
                    ParamEncoder.reportLoginClick(0, 2);
                } else if (intValue == channelIds[7]) {
                    startLoginByType(112, false);
                    ParamEncoder.reportLoginClick(112, 2);
                }
            }
        } else if (id == R.id.next_btn) {
            ParamEncoder.reportLoginClick(5, 1);
            // Countries that need a phone check proceed only when the number is valid after
            // formatting with the country code, otherwise nothing happens; other countries go
            // straight to startPhoneLogin, which runs its own input check.
            if (AccountHelper.needsPhoneCheck(this.phoneAccountPasswordLayout.getCountryName())) {
                PhoneAccPwdLayout phoneAccPwdLayout = this.phoneAccountPasswordLayout;
                if (phoneAccPwdLayout != null && AccountHelper.isValidPhoneNumber(ContactHelper.formatPhone(phoneAccPwdLayout.getCountryCode(), this.phoneAccountPasswordLayout.getAccount()))) {
                    startPhoneLogin();
                }
                return;
            }
            startPhoneLogin();
        } else if (id == R.id.txt_other_accounts) {
            AnalyticsUtils.mapPlatformCode(8);
            ParamEncoder.reportLoginClick(9, 2);
            this.existUserLayout.setVisibility(0);
            this.newUserLayout.setVisibility(0);
            this.slideOutAnimator.start();
        }
    }

    /**
     * Inflates the layout, runs the base init and initView, then chooses the panel: a returning
     * user from source 11 gets the saved account's avatar, name and channel, everyone else the
     * full channel list. It then creates mainHandler, wires click listeners and prefills the phone
     * panel from the default country and the last saved phone.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_login_main);
        init();
        initView();
        this.existUserLayout = (ViewGroup) findViewById(R.id.layout_exist_user);
        this.coverImage = (LMCommonImageView) findViewById(R.id.img_avatar);
        this.rootLayout = (ViewGroup) findViewById(R.id.layout_login_channel);
        this.tipText = (TextView) findViewById(R.id.txt_other_accounts);
        BaseImageView baseImageView = (BaseImageView) findViewById(R.id.img_login_channel_logo);
        TextView textView = (TextView) findViewById(R.id.txt_user_name);
        if (this.backImage != null) {
            this.backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginMainAct.this.finish();
                }
            });
        }
        AccountInfo info;
        int typeCode;
        // The type test accepts exactly codes 101 to 112, because 100 and 301 are rejected before
        // the range check; codes 106, 107, 109 and 111 pass it but land in the default branch
        // below.
        if (this.loginFrom == 11 && (info = this.accountInfo) != null && (typeCode = info.loginType.code) != 100 && typeCode != 301
                && (typeCode >= 100 && typeCode <= 112 || typeCode == 301)) {
            this.newUserLayout.setVisibility(8);
            this.existUserLayout.setVisibility(0);
            this.backImage.setVisibility(0);
            this.coverImage.displayImage(this.accountInfo.face, R.drawable.default_icon, null);
            if (LiveMeCommonFlavor.isOverseas()) {
                this.coverImage.setVirefiedType(this.accountInfo.verifiedState);
            }
            textView.setText(this.accountInfo.nickname);
            HostCheckManager.INSTANCE.initToast(BloodEyeApplication.instance, (FrameLayout) findViewById(R.id.layout_host_check_exist_user));
            // Each type picks its index into smallLoginIcons and loginButtonBackgrounds, and the
            // background id is also set as the tag on rootLayout and coverImage so onClick can
            // recover the channel; for example type 103 uses index 1.
            switch (this.accountInfo.loginType.code) {
                case 108:
                    baseImageView.setImageResource(smallLoginIcons[5]);
                    this.rootLayout.setBackgroundResource(loginButtonBackgrounds[5]);
                    this.rootLayout.setTag(Integer.valueOf(loginButtonBackgrounds[5]));
                    this.coverImage.setTag(Integer.valueOf(loginButtonBackgrounds[5]));
                    if (CommonsSDK.isLightStyle()) {
                        textView.setTextColor(Color.parseColor("#FF000000"));
                    }
                    break;
                case 110:
                    baseImageView.setImageResource(smallLoginIcons[6]);
                    this.rootLayout.setBackgroundResource(loginButtonBackgrounds[6]);
                    this.rootLayout.setTag(Integer.valueOf(loginButtonBackgrounds[6]));
                    this.coverImage.setTag(Integer.valueOf(loginButtonBackgrounds[6]));
                    break;
                case 112:
                    baseImageView.setImageResource(smallLoginIcons[7]);
                    this.rootLayout.setBackgroundResource(loginButtonBackgrounds[7]);
                    this.rootLayout.setTag(Integer.valueOf(loginButtonBackgrounds[7]));
                    this.coverImage.setTag(Integer.valueOf(loginButtonBackgrounds[7]));
                    break;
                case 101:
                    baseImageView.setImageResource(smallLoginIcons[0]);
                    this.rootLayout.setBackgroundResource(loginButtonBackgrounds[0]);
                    this.rootLayout.setTag(Integer.valueOf(loginButtonBackgrounds[0]));
                    this.coverImage.setTag(Integer.valueOf(loginButtonBackgrounds[0]));
                    break;
                case 102:
                    baseImageView.setImageResource(smallLoginIcons[2]);
                    this.rootLayout.setBackgroundResource(loginButtonBackgrounds[2]);
                    this.rootLayout.setTag(Integer.valueOf(loginButtonBackgrounds[2]));
                    this.coverImage.setTag(Integer.valueOf(loginButtonBackgrounds[2]));
                    // This channel always uses dark text, while types 104 and 108 switch to black
                    // only in the light style.
                    textView.setTextColor(Color.parseColor("#333333"));
                    break;
                case 103:
                    baseImageView.setImageResource(smallLoginIcons[1]);
                    this.rootLayout.setBackgroundResource(loginButtonBackgrounds[1]);
                    this.rootLayout.setTag(Integer.valueOf(loginButtonBackgrounds[1]));
                    this.coverImage.setTag(Integer.valueOf(loginButtonBackgrounds[1]));
                    break;
                case 104:
                    baseImageView.setImageResource(smallLoginIcons[3]);
                    this.rootLayout.setBackgroundResource(loginButtonBackgrounds[3]);
                    this.rootLayout.setTag(Integer.valueOf(loginButtonBackgrounds[3]));
                    this.coverImage.setTag(Integer.valueOf(loginButtonBackgrounds[3]));
                    if (CommonsSDK.isLightStyle()) {
                        textView.setTextColor(Color.parseColor("#FF000000"));
                    }
                    break;
                case 105:
                    baseImageView.setImageResource(smallLoginIcons[4]);
                    this.rootLayout.setBackgroundResource(loginButtonBackgrounds[4]);
                    this.rootLayout.setTag(Integer.valueOf(loginButtonBackgrounds[4]));
                    this.coverImage.setTag(Integer.valueOf(loginButtonBackgrounds[4]));
                    break;
                // Reached by codes 106, 107, 109 and 111: the code is logged, debug builds throw,
                // and release builds continue without setting an icon, background or tag here.
                default:
                    twitter4j.a_2.k(CommonUtils2.newBuilder("error login type : "), this.accountInfo.loginType.code, LoginMainBaseAct.loginMainClassName);
                    if (AppConfig.isDebug) {
                        throw new IllegalArgumentException(CommonUtils2.newBuilder("error login type : ").append(this.accountInfo.loginType.code).toString());
                    }
                    break;
            }
        } else {
            // New-user mode: the host-check toast attaches to the new-user container instead of
            // the returning-user one.
            this.newUserLayout.setVisibility(0);
            this.existUserLayout.setVisibility(8);
            this.backImage.setVisibility(8);
            HostCheckManager.INSTANCE.initToast(BloodEyeApplication.instance, (FrameLayout) findViewById(R.id.layout_host_check));
            new ContentValues().put("kid", !TextUtils.isEmpty("1") ? "1".replace("&", "_") : "1");
        }
        // Each created screen starts open for logins; closing is set again only by a success
        // result.
        this.closing = false;
        // Created after the callback exists; every listener sends to mainHandler, so results
        // cannot be delivered before this point.
        this.mainHandler = new Handler(Looper.getMainLooper(), this.handlerCallback);
        refreshLoginIcons();
        if (this.coverImage != null) {
            this.coverImage.setOnClickListener(this);
        }
        if (this.rootLayout != null) {
            this.rootLayout.setOnClickListener(this);
        }
        if (this.tipText != null) {
            this.tipText.setOnClickListener(this);
        }
        if (this.phoneAccountPasswordLayout != null) {
            // The next button starts disabled, and the panel shows only the phone field, without
            // password layout, status icon or spacer.
            this.nextButton.setEnabled(false);
            this.phoneAccountPasswordLayout.setBackgroundResource(R.drawable.login_main_uninput);
            this.phoneAccountPasswordLayout.setPasswordLayoutVisibility(8);
            this.phoneAccountPasswordLayout.setNeedShowPhoneStatusIcon(false);
            this.phoneAccountPasswordLayout.setSpaceViewVisibility(8);
            this.phoneAccountPasswordLayout.setOnPhoneListener(new LoginMainPhoneListener(this));
            // The default country is applied first and then overridden by the last saved phone, if
            // there is one.
            Pair pair = ParamEncoder.getDefaultCountry();
            this.phoneAccountPasswordLayout.setCountryName((String) pair.first);
            this.phoneAccountPasswordLayout.setCountryCode((String) pair.second);
            // Stored as "countryName-countryCode-account"
            String lastLoginPhone = PrefsStore.getInstance(AppState.getContext()).getLastLoginPhone();
            if (!TextUtils.isEmpty(lastLoginPhone)) {
                String[] parts = lastLoginPhone.split("-");
                // Anything other than exactly three parts is ignored and the default country
                // stays; a country name containing '-' splits into more parts and is skipped.
                if (parts.length == 3) {
                    this.phoneAccountPasswordLayout.setCountryName(parts[0]);
                    this.phoneAccountPasswordLayout.setCountryCode(parts[1]);
                    this.phoneAccountPasswordLayout.setAccount(parts[2]);
                }
            }
        }
        RegisterBottomButton button = this.nextButton;
        if (button != null) {
            // next is routed to onClick, whose next_btn branch starts the phone check.
            button.setBtnText(R.string.next);
            this.nextButton.setOnClickListener(this);
        }
        if (CommonsSDK.isLightStyle()) {
            this.backgroundPicture.setImageResource(R.drawable.login_bg);
        }
        new ContentValues().put("kid", Integer.valueOf(this.loginFrom));
        StateTracker.update(StateTracker.state);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_login_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Verification-code login requested through an event: runs only with country code, phone and
     * code all non-empty and the activity alive. Any current runner is logged out and replaced by
     * a type 104 runner, and the login reports to a LoginMainResultListener instead of
     * resultListener. Unlike startLoginByType it ignores enableAnimation and closing.
     */
    public void onEventMainThread(LoginCheckEvent loginCheckEvent) {
        if (loginCheckEvent != null && !isFinishing() && !isDestroyed() && !TextUtils.isEmpty(loginCheckEvent.countryCode) && !TextUtils.isEmpty(loginCheckEvent.phone) && !TextUtils.isEmpty(loginCheckEvent.verifyCode)) {
            String countryCode = loginCheckEvent.countryCode;
            String phone = loginCheckEvent.phone;
            String verifyCode = loginCheckEvent.verifyCode;
            BaseLogin loginRunner = this.baseLogin;
            if (loginRunner != null) {
                loginRunner.onLogout(this);
                this.baseLogin = null;
            }
            this.baseLogin = LoginRunnerFactory.create(104);
            hideSoftKeyboard();
            showLoadingDialog();
            if (this.baseLogin != null) {
                AccountInfo clone = AccountManager2.INSTANCE.getCurrentAccount().clone();
                BaseLogin loginRunner2 = this.baseLogin;
                // The clone carries the new runner's login type together with the phone data taken
                // from the event.
                clone.loginType = loginRunner2.loginType;
                clone.countryCode = countryCode;
                clone.mobile = phone;
                clone.verifyCode = verifyCode;
                loginRunner2.startLogin(this, clone, new LoginMainResultListener(this, clone), false);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the one in redirectAfterLogin, see the
        // new extras; init then runs with the new intent in place.
        setIntent(intent);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The settings item is consumed with no action; other items go to the superclass.
        if (menuItem.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Restores the five values onSaveInstanceState stored under the intent-extra keys; the
        // saved flags were already promoted from 0 to 128 by initParams.
        if (bundle != null) {
            this.messageFlags = bundle.getInt("LOGIN_PARAM_FLAG");
            this.pendingMessage = bundle.getString("LOGIN_PARAM_GOTO_CLAZZ");
            this.accountInfo = (AccountInfo) bundle.getParcelable("LOGIN_PARAM_ACCOUNT");
            this.userForbidBo = (UserForbidBO) bundle.getParcelable("LOGIN_PARAM_USER_FORBID");
            this.pendingAction = bundle.getString("LOGIN_PARAM_VISITOR_TIPTYPE");
        }
    }

    @Override
    public void onResume() {
        // Each resume reopens the enableAnimation gate. For source 11 in the overseas or regional
        // flavor, a stored logout notice (JSON with data.short_id, nickname, last_login_model and
        // last_login_time) is turned into highlighted text, cleared from preferences and shown
        // once in a dialog.
        super.onResume();
        this.enableAnimation = true;
        if (this.loginFrom == 11 && (LiveMeCommonFlavor.isOverseas() || CommonsSDK.isRegionalVersion())) {
            String notice = PrefsStore.getInstance(this).getString("user_logout_notice", "");
            if (!TextUtils.isEmpty(notice)) {
                String str = "";
                try {
                    JSONObject optJSONObject = new JSONObject(notice).optJSONObject("data");
                    if (optJSONObject != null) {
                        String shortId = optJSONObject.optString("short_id");
                        String nickname = optJSONObject.optString("nickname");
                        String lastLoginModel = optJSONObject.optString("last_login_model");
                        String lastLoginTime = optJSONObject.optString("last_login_time");
                        String timeText = DateTimePickerDialog.formatMillis(System.currentTimeMillis());
                        if (!TextUtils.isEmpty(lastLoginTime)) {
                            // last_login_time is in seconds and is scaled to milliseconds; without
                            // it the current time is shown.
                            timeText = DateTimePickerDialog.formatMillis(Long.parseLong(lastLoginTime) * 1000);
                        }
                        if (!TextUtils.isEmpty(lastLoginModel)) {
                            // The localized template is split on '%' and each value follows its
                            // piece: for pieces A, B, C the text is A, nickname(short_id), B,
                            // model, C, time, then '. ' and the sub-text. Fewer than three pieces
                            // leave the text empty.
                            String[] split = ResourceProvider.getInstance().getString(R.string.logout_remind).split("%");
                            if (split.length >= 3) {
                                str = (((split[0] + "<font color='@color/color_theme1_ff'>" + nickname + "(" + shortId + ")</font>") + (split[1] + "<font color='@color/color_theme1_ff'>" + lastLoginModel + "</font>")) + (split[2] + "<font color='@color/color_theme1_ff'>" + timeText + "</font>")) + ". " + ResourceProvider.getInstance().getString(R.string.logout_remind_sub);
                            }
                        } else {
                            // Without a model the two-piece template is used, with the name and
                            // time only; fewer than two pieces leave the text empty.
                            String[] split2 = ResourceProvider.getInstance().getString(R.string.logout_remind_nomodel).split("%");
                            if (split2.length >= 2) {
                                str = ((split2[0] + "<font color='@color/color_theme1_ff'>" + nickname + "(" + shortId + ")</font>") + (split2[1] + "<font color='@color/color_theme1_ff'>" + timeText + "</font>")) + ". " + ResourceProvider.getInstance().getString(R.string.logout_remind_sub);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The notice is cleared before the dialog and even when parsing failed, so each
                // stored notice is offered at most once, possibly with empty text.
                PrefsStore prefsStore = PrefsStore.getInstance(BloodEyeApplication.instance);
                prefsStore.editor.putString("user_logout_notice", "");
                prefsStore.putValue("user_logout_notice", "");
                // The dialog is only created while the activity is still alive.
                if (!isFinishing() && !isDestroyed()) {
                    Dialog dialog = DialogUtils.showLogoutDialog(this, str, new LogoutNoticeListener(this));
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saves the launch parameters under the same keys initParams reads from the intent, so
        // onRestoreInstanceState can rebuild them.
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putInt("LOGIN_PARAM_FLAG", this.messageFlags);
            bundle.putString("LOGIN_PARAM_GOTO_CLAZZ", this.pendingMessage);
            bundle.putParcelable("LOGIN_PARAM_ACCOUNT", this.accountInfo);
            bundle.putParcelable("LOGIN_PARAM_USER_FORBID", this.userForbidBo);
            bundle.putString("LOGIN_PARAM_VISITOR_TIPTYPE", this.pendingAction);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs coverImage from onCreate, as its tag is read without a null check.
        Object tag = this.coverImage.getTag();
        if (tag instanceof Integer) {
            int intValue = (Integer) tag;
            int[] iArr = loginButtonBackgrounds;
            if (intValue != iArr[3]) {
                int emailChannelId = iArr[5];
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Overrides the base login action, keyed by login type code. It applies the same
     * forbidden-device check and double-click guard as onClick, then: 301 retries with the stored
     * password, 101, 103, 105, 110 and 112 start that runner with false, 102 starts with true, and
     * 104 and 108 open PhoneAct or EmailAct with loginFrom. Unknown types do nothing after the
     * timestamps are stamped.
     */
    @Override
    public void handleLoginAction(int type) {
        if (AccountHelper.isDeviceForbidden()) {
            if (this.loginDialog != null) {
                this.loginDialog.dismiss();
                this.loginDialog = null;
            }
            Dialog dialog = DialogUtils.showLoginFailedDialog(this, ResourceProvider.getInstance().getString(R.string.device_forbidden) + "(" + CommonsSDK.getDeviceId() + ")");
            this.loginDialog = dialog;
            dialog.show();
            return;
        }
        if (CommonsSDK.isFastDoubleClick(this.lastActionTime)) {
            return;
        }
        this.lastActionTime2 = this.lastActionTime = System.currentTimeMillis();
        switch (type) {
            case 301:
                loginWithNewPassword("");
                ParamEncoder.reportLoginClick(20, 1);
                return;
            case 101:
                startLoginByType(101, false);
                ParamEncoder.reportLoginClick(1, 1);
                return;
            case 102:
                startLoginByType(102, true);
                ParamEncoder.reportLoginClick(3, 1);
                return;
            case 103:
                startLoginByType(103, false);
                ParamEncoder.reportLoginClick(2, 1);
                return;
            case 104: {
                AnalyticsUtils.mapPlatformCode(104);
                ParamEncoder.reportLoginClick(5, 1);
                int from = this.loginFrom;
                Intent intent = BaseActivity.newIntent(this, PhoneAct.class);
                intent.putExtra("LOGIN_PARAM_FROM", from);
                startActivity(intent);
                return;
            }
            case 105:
                startLoginByType(105, false);
                ParamEncoder.reportLoginClick(4, 1);
                return;
            case 108: {
                AnalyticsUtils.mapPlatformCode(5);
                ParamEncoder.reportLoginClick(6, 1);
                int from = this.loginFrom;
                Intent intent = BaseActivity.newIntent(this, EmailAct.class);
                intent.putExtra("LOGIN_PARAM_FROM", from);
                startActivity(intent);
                return;
            }
            case 110:
                startLoginByType(110, false);
                ParamEncoder.reportLoginClick(0, 1);
                return;
            case 112:
                startLoginByType(112, false);
                ParamEncoder.reportLoginClick(112, 1);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean isFullScreenMode() {
        return false;
    }
}
