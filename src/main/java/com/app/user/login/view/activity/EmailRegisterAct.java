/*
 * Runs the email sign-up screen: onCreate builds the form, prefills the email and wires the Next
 * button, whose click passes a debounce check and calls attemptRegister. attemptRegister fills a
 * clone of the current account with the typed email and password and starts the login runner from
 * LoginRunnerFactory.create(109), handing it a RegisterResultCallback. That callback posts a
 * RegisterResultTask to mainHandler. The task either completes sign-up or sends message codes back
 * to messageCallback, which dismisses the loading dialog and then shows the matching error or
 * opens EmailVerifyAct. mainHandler is built in onCreate, before the button can trigger any
 * request.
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
import app.letter.listener2.LetterViewUtils;
import app.login.callback.EmailRegisterAccPwdListener;
import app.login.callback.EmailRegisterCallback;
import app.login.callback.EmailRegisterTitleListener;
import loginreport.ParamEncoder;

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

public class EmailRegisterAct extends LoginBaseAct implements View.OnClickListener {
    public static final int DEFAULT_FROM = 0;
    public EmailAccPwdLayout emailLayout = null;
    public BaseLogin registerRequest = null;
    /**
     * Email handed in through the LOGIN_PARAM_EMAIL extra or saved state. onCreate copies a
     * non-empty value into the form and then resets this field to an empty string, so any
     * onSaveInstanceState after that point stores an empty string.
     */
    public String email = "";
    // Handles the message codes posted by RegisterResultTask.
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The loading dialog is dismissed for every code, even when the activity is finishing;
            // the finishing check then consumes the message without further UI work.
            EmailRegisterAct.this.dismissLoadingDialog();
            if (EmailRegisterAct.this.isFinishing()) {
                return true;
            }
            // RegisterResultTask maps server ret values to these codes: 12005 and 12006 to 101,
            // 4051 to 102, 12000 to 104 and 12045 to 105. Code 100 re-runs attemptRegister, and
            // 103 reports arg1 as the error detail.
            switch (msg.what) {
                case 100:
                    EmailRegisterAct.this.attemptRegister();
                    break;
                case 101:
                    LetterViewUtils.showError(12006, ErrorReporter.getInstance(), R.string.account_is_registered_hint);
                    EmailRegisterAct.this.showTipDialog(302, 6);
                    break;
                case 102:
                    // The email and password are read from the form when the message is handled,
                    // not from the AccountInfo that was submitted.
                    EmailVerifyAct.launch(EmailRegisterAct.this, EmailRegisterAct.this.emailLayout.getAccount(), EmailRegisterAct.this.emailLayout.getPassword(), EmailRegisterAct.this.loginFrom, false);
                    break;
                case 103:
                    ErrorReporter.getInstance().report(R.string.server_exception, new ErrorReporter.ErrorInfo(msg.arg1));
                    EmailRegisterAct.this.showTipDialog(302, 6);
                    break;
                case 104:
                    LetterViewUtils.showError(12000, ErrorReporter.getInstance(), R.string.email_format_error);
                    EmailRegisterAct.this.showTipDialog(302, 6);
                    break;
                case 105:
                    LetterViewUtils.showError(12045, ErrorReporter.getInstance(), R.string.device_register_limited);
                    EmailRegisterAct.this.showTipDialog(302, 6);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    @Override
    public boolean initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra yields null when the extra is absent; the TextUtils.isEmpty check in
            // onCreate treats null the same as an empty string.
            this.email = intent.getStringExtra("LOGIN_PARAM_EMAIL");
        }
        return super.initParams();
    }

    @Override
    public void onBackPressed() {
        // Reports the back action before super.onBackPressed closes the screen; onCreate and
        // onClick report 0 and 1 in the same argument slot.
        ParamEncoder.reportRegisterAction(2, 2);
        AnalyticsUtils.mapPlatformCode(5);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks in quick succession.
        if (CommonsSDK.isWithinThreshold(this.timestamp)) {
            return;
        }
        // The timestamp is refreshed only for clicks that pass the threshold, so a burst of taps
        // is measured from the first accepted one.
        this.timestamp = System.currentTimeMillis();
        if (v.getId() == R.id.btn_register_bottom) {
            ParamEncoder.reportRegisterAction(2, 1);
            attemptRegister();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_email_register);
        // Called here so that email is already read when the form is prefilled below.
        initParams();
        LoginCommonLayout commonLayout = (LoginCommonLayout) findViewById(R.id.layout_common_view);
        RegisterBottomButton nextBtn = (RegisterBottomButton) findViewById(R.id.btn_register_bottom);
        // Starts disabled; the button is handed to EmailRegisterAccPwdListener further down.
        nextBtn.setEnabled(false);

        commonLayout.icon.setImageResource(R.drawable.login_fun_lock_key_icon);
        commonLayout.titleText.setText(R.string.sign_up_small);
        commonLayout.descText.setText(R.string.pwd_limit);
        nextBtn.setBtnText(ResourceProvider.getInstance().getString(R.string.next));
        nextBtn.setOnClickListener(this);

        RegisterInvalidTipView tipView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);
        TitleLayout topBar = (TitleLayout) findViewById(R.id.layout_title);
        topBar.backImg.setVisibility(View.VISIBLE);
        topBar.rightText.setVisibility(View.GONE);
        topBar.setTitleClickListener(new EmailRegisterTitleListener(this));

        this.emailLayout = (EmailAccPwdLayout) findViewById(R.id.layout_email_account_password);
        this.emailLayout.setEmailLayoutClickable(false);
        this.emailLayout.setPasswordVisibility(true);
        this.emailLayout.applyPasswordVisible(true);
        this.emailLayout.setNeedShowStatusIcon(false);
        this.emailLayout.setTogglePwdListener(new EmailRegisterCallback(this));
        this.emailLayout.setOnEmailListener(new EmailRegisterAccPwdListener(this, nextBtn));
        this.emailLayout.setAccountHint(ResourceProvider.getInstance().getString(R.string.enter_email_address));
        // Prefills with the email found by AccountHelper; a non-empty email from the intent
        // overrides it just below.
        this.emailLayout.setAccount(AccountHelper.findAccountEmail(this));
        this.emailLayout.setFilter(true);
        if (!TextUtils.isEmpty(this.email)) {
            this.emailLayout.setAccount(this.email);
            this.email = "";
        }
        // Built on the main looper, so the tasks that RegisterResultCallback posts and the
        // messages those tasks send run on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper(), this.messageCallback);
        this.registerRequest = LoginRunnerFactory.create(109);
        this.needsLoginCheck = true;
        addTouchableView(this.emailLayout);
        ParamEncoder.reportRegisterAction(2, 0);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back the value that onSaveInstanceState stored under the same key; getString
            // gives null when the key is missing.
            this.email = savedInstanceState.getString("LOGIN_PARAM_EMAIL");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("LOGIN_PARAM_EMAIL", this.email);
        }
    }

    /**
     * Proceeds only when hasInputErrors() returns true and the password is non-empty; otherwise
     * the call does nothing. Email, password and the runner's loginType are written into the
     * cloned account before it is submitted. The result arrives asynchronously through
     * RegisterResultCallback, and on failure RegisterResultTask dismisses the loading dialog shown
     * here.
     */
    public final void attemptRegister() {
        AccountInfo info;
        if (!this.emailLayout.hasInputErrors() || TextUtils.isEmpty(this.emailLayout.getPassword())) {
            return;
        }
        hideSoftKeyboard();
        showLoadingDialog();
        if (this.registerRequest != null) {
            info = AccountManager2.INSTANCE.getCurrentAccount().clone();
            info.email = this.emailLayout.getAccount();
            info.password = this.emailLayout.getPassword();
            BaseLogin registerRequest = this.registerRequest;
            info.loginType = registerRequest.loginType;
            registerRequest.startLogin(this, info, new RegisterResultCallback(this, info), false);
        }
    }
}
