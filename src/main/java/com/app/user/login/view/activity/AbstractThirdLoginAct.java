/*
 * Drives a third-party login from an activity: startLogin picks or creates a login manager for the
 * requested type code and starts it with a clone of the current account, and the manager reports
 * back through a WeakResultCallback. That callback turns result codes into messages on the
 * activity's handler. On success the handler saves the account and routes onward; on failure it
 * shows an error toast with a feedback action. The canLogin flag blocks a second start until a
 * result or a resume re-opens it, and activity results are forwarded to the current manager.
 */
package com.app.user.login.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import app.api.ResultCallback;
import com.app.live.login.instagram.InstagramAuth;
import com.app.live.utils.AppHelper;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.ToastManager;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.europe.live.R;
import login.BaseLogin;
import login.LoginHandler;
import loginkit.LoginRunnerFactory;
import app.resources.ResourceProvider;
import app.startup.LoginRouter;
import account.AccountStore;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public abstract class AbstractThirdLoginAct extends LoginBaseAct {
    public static final int RESULT_IGNORED = 0;
    /**
     * Bound to the thread that creates the activity; what 1 carries an AccountInfo for a
     * successful login, what 2 carries the failure cause, and other what values are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Messages that arrive after the activity is finishing or destroyed are dropped, so no
            // dialog or toast is touched on a dead window.
            if (message != null && !AbstractThirdLoginAct.this.isFinishing() && !AbstractThirdLoginAct.this.isDestroyed()) {
                if (message.what != 1) {
                    if (message.what == 2) {
                        AbstractThirdLoginAct.this.dismissLoadingDialog();
                        Object obj = message.obj;
                        String errorCode = "";
                        String errorDetail;
                        // A code for the toast and a detail for the feedback mail are derived from
                        // the cause type; an Exception gives the code "exception" with its
                        // toString as the detail.
                        if (obj != null && (obj instanceof Exception)) {
                            errorDetail = obj.toString();
                            errorCode = "exception";
                        } else {
                            errorDetail = "";
                        }
                        // For an Integer 401, both code and detail become the text 401; a String
                        // cause is used as is for both.
                        if (obj != null && (obj instanceof Integer)) {
                            errorCode = obj.toString();
                            errorDetail = errorCode;
                        }
                        if (obj != null && (obj instanceof String)) {
                            errorCode = obj.toString();
                            errorDetail = errorCode;
                        }
                        // A graph response yields a code such as 00002 followed by its getRet
                        // value; if getRet throws, the code stays empty and falls back below.
                        if (obj != null && (obj instanceof GraphRawObject)) {
                            try {
                                errorCode = "00002 " + ((GraphRawObject) obj).getRet();
                                errorDetail = errorCode;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String code;
                        // A null or unrecognised cause leaves the code empty, so 00000 is shown
                        // and the mail detail is empty.
                        if (TextUtils.isEmpty(errorCode)) {
                            code = "00000";
                        } else {
                            code = errorCode;
                        }
                        SpannableStringBuilder text = ToastManager.buildErrorMessage(code, ResourceProvider.getInstance().getString(R.string.log_failed));
                        final String clickDetail = errorDetail;
                        // The toast stays for 5000 ms; tapping it opens a feedback mail prefilled
                        // with the derived detail.
                        ToastManager.getInstance().show(AbstractThirdLoginAct.this, text, 5000L, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppHelper.sendFeedbackEmail(AbstractThirdLoginAct.this, 1, clickDetail);
                            }
                        });
                        AbstractThirdLoginAct.this.handleLoginFailure();
                    }
                } else {
                    AbstractThirdLoginAct.this.dismissLoadingDialog();
                    // The cast relies on success messages carrying an AccountInfo; it is stored
                    // before handleLoginSuccess routes on with the loginFrom source.
                    AccountInfo accountInfo = (AccountInfo) message.obj;
                    AccountStore.save(accountInfo);
                    LoginBaseAct loginBaseAct = AbstractThirdLoginAct.this;
                    LoginRouter.handleLoginSuccess(loginBaseAct, loginBaseAct.loginFrom);
                }
            }
        }
    };
    /**
     * Guards startLogin against overlapping attempts; cleared when an attempt starts, and set
     * again on resume and on success or failure results.
     */
    public boolean canLogin = true;
    /**
     * Manager for the most recently requested type code; it is reused while the same type is
     * requested again.
     */
    public BaseLogin thirdLoginManager;
    /**
     * The same instance is handed to every manager started by startLogin.
     */
    public ResultCallback resultCallback = new WeakResultCallback(this);

    /**
     * Holds the activity by WeakReference, so a callback kept by a login manager does not keep a
     * closed activity reachable, and drops results once the activity is gone, finishing or
     * destroyed.
     */
    public static class WeakResultCallback implements ResultCallback {
        public WeakReference<AbstractThirdLoginAct> actRef;

        public WeakResultCallback(AbstractThirdLoginAct abstractThirdLoginAct) {
            this.actRef = new WeakReference<>(abstractThirdLoginAct);
        }

        @Override
        public void onResult(final int i, Object obj) {
            WeakReference<AbstractThirdLoginAct> weakReference = this.actRef;
            if (weakReference != null) {
                final AbstractThirdLoginAct abstractThirdLoginAct = weakReference.get();
                if (abstractThirdLoginAct != null && !abstractThirdLoginAct.isFinishing() && !abstractThirdLoginAct.isDestroyed()) {
                    Handler handler = abstractThirdLoginAct.handler;
                    // Code 3 only posts the loading dialog to the handler's thread and leaves
                    // canLogin unchanged.
                    if (i == 3) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                abstractThirdLoginAct.showLoadingDialog();
                            }
                        });
                    } else if (i == 1) {
                        // Code 1 is success: login is re-enabled and obj is forwarded as message
                        // what 1.
                        abstractThirdLoginAct.canLogin = true;
                        Message obtainMessage = handler.obtainMessage(1);
                        obtainMessage.obj = obj;
                        handler.sendMessage(obtainMessage);
                    } else if (i != 4) {
                        abstractThirdLoginAct.canLogin = true;
                        Message obtainMessage2 = handler.obtainMessage();
                        obtainMessage2.what = 2;
                        obtainMessage2.obj = obj;
                        handler.sendMessage(obtainMessage2);
                    } else {
                        int ignored = AbstractThirdLoginAct.RESULT_IGNORED;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Results reach a manager only while one exists; before the first startLogin they are
        // dropped.
        LoginHandler loginHandler = this.thirdLoginManager;
        if (loginHandler != null) {
            loginHandler.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables login when the user returns, covering attempts where no success or failure
        // result reached the callback.
        this.canLogin = true;
    }

    public void startLogin(int i, boolean z) {
        // Calls made while an attempt is in progress do nothing.
        if (this.canLogin) {
            this.canLogin = false;
            BaseLogin baseLogin = this.thirdLoginManager;
            // A manager for another platform is released before creating the requested one
            if (!(baseLogin == null || baseLogin.loginType.code == i)) {
                baseLogin.onLogout(this);
                this.thirdLoginManager = null;
            }
            // Created lazily from the type code by the factory; a manager of the same type is kept
            // and started again.
            if (this.thirdLoginManager == null) {
                Executor executor = BaseLogin.executor;
                this.thirdLoginManager = LoginRunnerFactory.create(i);
            }
            showLoadingDialog();
            AccountInfo currentAccount = AccountManager2.INSTANCE.getCurrentAccount();
            // The manager receives a clone rather than the shared current account object, together
            // with the resultCallback and the flag z passed through unchanged.
            this.thirdLoginManager.startLogin(this, currentAccount.clone(), this.resultCallback, z);
            // For type code 105, the manager's onInstagramLogin hook is also called, with
            // callbacks that do nothing.
            if (i == 105) {
                this.thirdLoginManager.onInstagramLogin(new InstagramAuth.AuthCallback() {
                    @Override
                    public void onAuthCompleted() {
                    }

                    @Override
                    public void onAuthFailed(String str, String str2) {
                    }
                });
            }
        }
    }
}
