/*
 * Email entry screen for sign-in or sign-up. It prefills an address, and on Next it verifies the
 * address through a login task created by the factory for type code 108, using a clone of the
 * current account with the email set. messageCallback, run on a main-looper handler, maps message
 * codes to opening the email login screen, opening the registration screen with the address and
 * login source, or reporting an error and showing a tip dialog. Screen opening, clicks and back
 * presses are reported through ParamEncoder.
 */
package com.app.user.login.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.analytics.AnalyticsUtils;
import app.login.callback.EmailAccPwdListener;
import app.login.callback.EmailResultCallback;
import app.login.callback.EmailTitleListener;
import app.util2.PrefsStore;
import loginreport.ParamEncoder;
import com.app.BloodEyeApplication;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.AppHelper;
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
import app.resources.ResourceProvider;
import login.BaseLogin;

public class EmailAct extends LoginBaseAct implements View.OnClickListener {
    public static final int RESULT_NONE = 0;
    public EmailAccPwdLayout emailAccountLayout;
    public BaseLogin loginTask;
    /**
     * Every message is consumed: the loading dialog is dismissed first, and nothing more happens
     * if the activity is finishing.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            EmailAct.this.dismissLoadingDialog();
            if (EmailAct.this.isFinishing()) {
                return true;
            }
            int i = message.what;
            // Code 101 opens the email login screen with the typed address and the login source.
            if (i == 101) {
                EmailAct emailAct = EmailAct.this;
                ParamEncoder.report(2, 1, 3, "");
                EmailLoginAct.startEmailLogin(emailAct, emailAct.emailAccountLayout.getAccount(), emailAct.loginFrom);
            } else if (i == 102) {
                EmailAct emailAct = EmailAct.this;
                ParamEncoder.report(2, 1, 2, "");
                ParamEncoder.report(2, 2, 0, "");
                String account = emailAct.emailAccountLayout.getAccount();
                int loginFrom = emailAct.loginFrom;
                Intent intent = BaseActivity.newIntent(emailAct, EmailRegisterAct.class);
                intent.putExtra("LOGIN_PARAM_FROM", loginFrom);
                intent.putExtra("LOGIN_PARAM_EMAIL", account);
                emailAct.startActivity(intent);
            } else if (i != 103) {
                if (i != 104) {
                    if (i == 105) {
                        ErrorReporter reporter = ErrorReporter.instance;
                        ErrorReporter.getInstance().report(R.string.server_exception, new ErrorReporter.ErrorInfo(message.arg1));
                        EmailAct.this.showTipDialog(300, 6);
                    }
                } else {
                    ErrorReporter reporter = ErrorReporter.instance;
                    ErrorReporter.getInstance().report(R.string.email_format_error, new ErrorReporter.ErrorInfo(message.arg1));
                    EmailAct.this.showTipDialog(300, 6);
                }
            } else {
                ErrorReporter reporter = ErrorReporter.instance;
                ErrorReporter.getInstance().report(R.string.server_exception, new ErrorReporter.ErrorInfo(message.arg1));
                EmailAct.this.showTipDialog(300, 6);
            }
            return true;
        }
    };

    @Override
    public void onClick(View view) {
        // Clicks within CommonsSDK's threshold of the last accepted click are ignored; an accepted
        // click restarts that window.
        long lastClickTime = this.timestamp;
        String tag = AppHelper.TAG;
        if (!CommonsSDK.isWithinThreshold(lastClickTime)) {
            this.timestamp = System.currentTimeMillis();
            // Only the bottom Next button is handled here.
            if (view.getId() == R.id.btn_bottom) {
                ParamEncoder.report(2, 1, 0, "");
                if (!this.emailAccountLayout.hasInputErrors()) {
                    ParamEncoder.report(2, 1, 1, "");
                    return;
                }
                hideSoftKeyboard();
                showLoadingDialog();
                AccountInfo currentAccount = AccountManager2.INSTANCE.getCurrentAccount();
                // The email is set on a clone, so the current account object is left unchanged;
                // EmailResultCallback receives the same clone.
                AccountInfo clone = currentAccount.clone();
                clone.email = this.emailAccountLayout.getAccount();
                this.loginTask.verifyAccount(clone, new EmailResultCallback(this, clone));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_email);
        initParams();
        LoginCommonLayout loginCommonLayout = (LoginCommonLayout) findViewById(R.id.layout_common_view);
        loginCommonLayout.icon.setImageResource(R.drawable.login_fun_phone_email_icon);
        loginCommonLayout.titleText.setText(R.string.sign_in_sign_up);
        loginCommonLayout.descText.setText(R.string.enter_email);
        final RegisterBottomButton registerBottomButton = (RegisterBottomButton) findViewById(R.id.btn_bottom);
        // The Next button starts disabled and is later handed to the email listener.
        registerBottomButton.setEnabled(false);
        registerBottomButton.setBtnText(ResourceProvider.getInstance().getString(R.string.next));
        registerBottomButton.setOnClickListener(this);
        RegisterInvalidTipView invalidTipView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_title);
        // The values 0 and 8 are View.VISIBLE and View.GONE, so the back arrow is shown and the
        // right text is removed.
        titleLayout.backImg.setVisibility(0);
        titleLayout.rightText.setVisibility(8);
        titleLayout.setTitleClickListener(new EmailTitleListener(this));
        EmailAccPwdLayout emailAccPwdLayout = (EmailAccPwdLayout) findViewById(R.id.layout_email_account_password);
        this.emailAccountLayout = emailAccPwdLayout;
        // Only the email field is used here; the password part of the shared layout is hidden.
        emailAccPwdLayout.setPasswordLayoutVisibility(8);
        this.emailAccountLayout.setNeedShowStatusIcon(false);
        this.emailAccountLayout.setOnEmailListener(new EmailAccPwdListener(this, registerBottomButton));
        // Prefill prefers the last email used to log in and falls back to an email found by
        // AccountHelper.
        if (TextUtils.isEmpty(PrefsStore.getInstance(BloodEyeApplication.instance).getLastLoginEmail())) {
            this.emailAccountLayout.setAccount(AccountHelper.findAccountEmail(BloodEyeApplication.instance));
        } else {
            this.emailAccountLayout.setAccount(PrefsStore.getInstance(BloodEyeApplication.instance).getLastLoginEmail());
        }
        // Binding to the main looper makes messageCallback run on the UI thread, whatever thread
        // sends the message.
        mainHandler = new Handler(Looper.getMainLooper(), this.messageCallback);
        // onClick uses this task to verify the entered address.
        this.loginTask = LoginRunnerFactory.create(108);
        this.needsLoginCheck = true;
        addTouchableView(this.emailAccountLayout);
        ParamEncoder.report(2, 0, 0, "");
    }

    @Override
    public void onBackPressed() {
        // The back action is reported and platform code 5 is mapped before the default back
        // handling runs.
        ParamEncoder.report(2, 4, 0, "");
        AnalyticsUtils.mapPlatformCode(5);
        super.onBackPressed();
    }
}
