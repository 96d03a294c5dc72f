/*
 * Email-and-password sign-in screen. onCreate lays out the views and pre-fills the account from
 * the last saved login email, a stored account email, or an email passed in the launch intent. It
 * also builds a main-thread Handler around messageCallback. Tapping the login button runs
 * attemptLogin, which hands the current account with the typed credentials to the BaseLogin
 * runner. LoginResultListener reports back by sending numbered messages, or by posting
 * LoginErrorRunnable or RetryRunnable, to that handler. messageCallback then saves and routes a
 * successful account, or shows the matching error, tip or verification screen.
 */
package com.app.user.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import loginreport.ParamEncoder;

import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountHelper;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.EmailAccPwdLayout;
import com.app.user.login.view.ui.LoginCommonLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.user.login.view.ui.TitleLayout;
import com.europe.live.R;

import app.error.ErrorReporter;
import loginkit.LoginRunnerFactory;

import account.AccountStore;

import app.analytics.AnalyticsUtils;
import app.letter.listener2.LetterViewUtils;
import app.login.callback.EmailLoginAccPwdListener;
import app.login.callback.EmailLoginTitleListener;
import app.startup.LoginRouter;
import app.ui.toast.ThreadUtils;
import app.util2.PrefsStore;
import app.config3.AppConfig;
import login.BaseLogin;
import app.resources.ResourceProvider;

public final class EmailLoginAct extends LoginBaseAct implements View.OnClickListener {
    public EmailAccPwdLayout emailLayout = null;
    /**
     * Created in onCreate by LoginRunnerFactory and null before that; attemptLogin only starts a
     * request when it is set.
     */
    public BaseLogin loginHelper = null;
    public static final int DEFAULT_SOURCE = 0;
    /**
     * Email from the launch intent or saved state; onCreate applies it over the pre-filled account
     * and then resets it to "" so it is applied once.
     */
    public String pendingEmail = "";
    /**
     * Cleared to "" each time the screen starts.
     */
    public String cachedAccount;

    /**
     * Starts this screen with the entry source stored under LOGIN_PARAM_FROM and the email to
     * pre-fill under LOGIN_PARAM_EMAIL; a null context launches nothing.
     */
    public static void startEmailLogin(Context context, String str, int i) {
        if (context == null) {
            return;
        }
        Intent intentNewIntent = BaseActivity.newIntent(context, EmailLoginAct.class);
        intentNewIntent.putExtra("LOGIN_PARAM_FROM", i);
        intentNewIntent.putExtra("LOGIN_PARAM_EMAIL", str);
        context.startActivity(intentNewIntent);
    }

    /**
     * Copies the launch email into pendingEmail before delegating the remaining parameter parsing
     * to initParams; with no intent, pendingEmail keeps its current value.
     */
    public boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.pendingEmail = intent.getStringExtra("LOGIN_PARAM_EMAIL");
        }
        return super.initParams();
    }

    @Override
    public void onBackPressed() {
        // Reports action 3 for the back press before the screen closes; this class reports 0 on
        // create, 1 on the login tap and 2 on forgot password.
        ParamEncoder.reportLoginAction(2, 3);
        AnalyticsUtils.mapPlatformCode(5);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Debounces taps: a click within CommonsSDK's threshold of the previous one is dropped,
        // and only accepted clicks update timestamp.
        if (CommonsSDK.isWithinThreshold(this.timestamp)) {
            return;
        }
        this.timestamp = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.btn_register_bottom) {
            ParamEncoder.reportLoginAction(2, 1);
            attemptLogin();
        } else if (id == R.id.txt_forget_password) {
            AnalyticsUtils.mapPlatformCode(108);
            ParamEncoder.reportLoginAction(2, 2);
            hideSoftKeyboard();
            // Opens the reset-password screen with whatever account text is currently typed,
            // passing loginFrom through.
            EmailResetPwdAct.start(this, this.emailLayout.getAccount(), this.loginFrom, 0);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_email_login);
        parseIntent();
        LoginCommonLayout loginCommonLayout = (LoginCommonLayout) findViewById(R.id.layout_common_view);
        loginCommonLayout.icon.setImageResource(R.drawable.login_fun_lock_key_icon);
        loginCommonLayout.titleText.setText(R.string.sign_in);
        loginCommonLayout.descText.setText(R.string.email_registered);
        RegisterBottomButton registerBottomButton = (RegisterBottomButton) findViewById(R.id.btn_register_bottom);
        // The login button starts disabled and is handed to EmailLoginAccPwdListener together with
        // the input layout's listener.
        registerBottomButton.setEnabled(false);
        registerBottomButton.setBtnText(ResourceProvider.getInstance().getString(R.string.login));
        registerBottomButton.setOnClickListener(this);
        RegisterInvalidTipView registerInvalidTipView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_title);
        // 0 and 8 are View.VISIBLE and View.GONE: the back arrow shows and the right-side text is
        // removed from layout.
        titleLayout.backImg.setVisibility(0);
        titleLayout.rightText.setVisibility(8);
        titleLayout.setTitleClickListener(new EmailLoginTitleListener(this));
        this.emailLayout = (EmailAccPwdLayout) findViewById(R.id.layout_email_account_password);
        this.emailLayout.setEmailLayoutClickable(false);
        this.emailLayout.setPasswordVisibility(false);
        this.emailLayout.setNeedShowStatusIcon(false);
        this.emailLayout.setOnEmailListener(new EmailLoginAccPwdListener(this, registerBottomButton));
        // Pre-fill order: the last successfully used login email wins, else an email found by
        // AccountHelper; a non-empty pendingEmail then overrides both.
        if (TextUtils.isEmpty(PrefsStore.getInstance(this).getLastLoginEmail())) {
            this.emailLayout.setAccount(AccountHelper.findAccountEmail(this));
        } else {
            this.emailLayout.setAccount(PrefsStore.getInstance(this).getLastLoginEmail());
        }
        if (!TextUtils.isEmpty(this.pendingEmail)) {
            this.emailLayout.setAccount(this.pendingEmail);
            this.pendingEmail = "";
        }
        findViewById(R.id.txt_forget_password).setOnClickListener(this);
        // With no pre-filled account, the cursor starts in the email field.
        if (TextUtils.isEmpty(this.emailLayout.getAccount())) {
            this.emailLayout.emailEdit.requestFocus();
        }
        // Runs messageCallback on the main looper, so results reach the UI thread whatever thread
        // reports them; messageCallback is a field initializer and already exists here.
        this.mainHandler = new Handler(Looper.getMainLooper(), this.messageCallback);
        // The runner's loginType is copied onto every attempt in attemptLogin.
        this.loginHelper = LoginRunnerFactory.create(108);
        this.needsLoginCheck = true;
        addTouchableView(this.emailLayout);
        ParamEncoder.reportLoginAction(2, 0);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            // Reads back the email stored by onSaveInstanceState under the same key the launch
            // intent uses.
            this.pendingEmail = bundle.getString("LOGIN_PARAM_EMAIL");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putString("LOGIN_PARAM_EMAIL", this.pendingEmail);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The clear is handed to ThreadUtils.postCpu rather than done directly in this call.
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                EmailLoginAct.this.cachedAccount = "";
            }
        });
    }

    public final void attemptLogin() {
        // Proceeds only when emailLayout.hasInputErrors() returns true; otherwise no dialog is
        // shown and no request is made.
        if (!this.emailLayout.hasInputErrors()) {
            return;
        }
        hideSoftKeyboard();
        showLoadingDialog();
        if (this.loginHelper != null) {
            // Builds the request from the current account with the typed email and password and
            // the runner's loginType; the outcome arrives later through LoginResultListener while
            // the loading dialog stays up.
            AccountInfo clone = AccountManager2.INSTANCE.getCurrentAccount().clone();
            clone.email = this.emailLayout.getAccount();
            clone.password = this.emailLayout.getPassword();
            BaseLogin baseLogin = this.loginHelper;
            clone.loginType = baseLogin.loginType;
            baseLogin.startLogin(this, clone, new LoginResultListener(this), false);
        }
    }

    /**
     * Handles results on the main thread: it dismisses the loading dialog first, then ignores
     * everything if the activity is finishing. Message 100 carries the AccountInfo, which is
     * stored; the typed email is remembered for the next pre-fill, and LoginRouter continues with
     * loginFrom. A non-AccountInfo payload throws only in debug builds and is dropped otherwise.
     * 102 shows the not-registered hint, 103 opens email verification with the typed credentials,
     * 104 shows a format error with the code from arg1, and 101 starts another attempt.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            EmailLoginAct.this.dismissLoadingDialog();
            if (EmailLoginAct.this.isFinishing()) {
                return true;
            }
            switch (message.what) {
                case 100:
                    Object obj = message.obj;
                    if (obj != null && (obj instanceof AccountInfo)) {
                        AccountStore.save((AccountInfo) obj);
                        PrefsStore.getInstance(EmailLoginAct.this).setLastLoginEmail(EmailLoginAct.this.emailLayout.getAccount());
                        LoginRouter.handleLoginSuccess(EmailLoginAct.this, EmailLoginAct.this.loginFrom);
                        break;
                    } else if (!AppConfig.isDebug) {
                        return true;
                    } else {
                        throw new IllegalArgumentException("objParam is not AccountInfo");
                    }
                case 102:
                    LetterViewUtils.requestWithBuilder(12018, ErrorReporter.getReporter(), R.string.account_is_not_registered_hint);
                    EmailLoginAct.this.showTipDialog(300, 1);
                    break;
                case 103:
                    EmailVerifyAct.launch(EmailLoginAct.this, EmailLoginAct.this.emailLayout.getAccount(), EmailLoginAct.this.emailLayout.getPassword(), EmailLoginAct.this.loginFrom, false);
                    break;
                case 104:
                    ErrorReporter.getReporter().showError(R.string.email_format_error, new ErrorReporter.ErrorInfo(message.arg1));
                    EmailLoginAct.this.showTipDialog(300, 1);
                    break;
                case 101:
                    EmailLoginAct.this.attemptLogin();
                    break;
            }
            return true;
        }
    };
}
