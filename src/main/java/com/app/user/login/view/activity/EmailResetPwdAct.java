/*
 * Runs the password-reset screen. The user enters an email, and a debounced tap on Next clones the
 * current account with that email and asks the runner from LoginRunnerFactory.create(108) to
 * verify it through EmailResetPwdSubmitCallback. sendResetRequest runs a ResetPasswordTask on
 * BaseLogin.executor with EmailResetPwdSendCallback. messageCallback handles outcome codes on the
 * main-looper mainHandler: failure and success each open a reset dialog whose result calls
 * onResetFinished, and the other codes show an error report plus a tip dialog. onResetFinished
 * uses source to decide whether to reopen email login and close the forgot-password screens, or
 * simply finish with animation.
 */
package com.app.user.login.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.account.reset.ResetPasswordTask;
import app.api.ResultCallback;
import app.letter.listener2.LetterViewUtils;
import app.logging.ThreadPools;
import app.login.callback.EmailResetPwdAccPwdListener;
import app.login.callback.EmailResetPwdSendCallback;
import app.login.callback.EmailResetPwdSubmitCallback;
import app.login.callback.EmailResetPwdTitleListener;
import loginreport.ParamEncoder;
import strings.StringBuilders;

import com.app.BloodEyeApplication;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;
import com.app.user.login.view.ui.EmailAccPwdLayout;
import com.app.user.login.view.ui.LoginCommonLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.user.login.view.ui.TitleLayout;
import com.europe.live.R;

import app.error.ErrorReporter;
import loginkit.LoginRunnerFactory;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.resources.ResourceProvider;
import login.BaseLogin;

public final class EmailResetPwdAct extends LoginBaseAct implements View.OnClickListener {
    public static final int DEFAULT_SOURCE = 0;
    public EmailAccPwdLayout emailLayout;

    /**
     * Email prefilled into the form. When source is 1, it is also passed to EmailLoginAct after a
     * finished reset. It is null when the launching intent lacked the extra.
     */
    public String initEmail = "";

    /**
     * Read from LOGIN_PARAM_SOURCE, defaulting to 0; only the value 1 selects the reopen-login
     * path in onResetFinished.
     */
    public int source = 0;
    public BaseLogin resetRequest;
    /**
     * The reset result dialog currently held. Cases 101 and 102 dismiss and drop it before
     * building a new one, so at most one is kept.
     */
    public Dialog dialog2;

    public Handler.Callback messageCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every code dismisses the loading dialog shown by onClick. Unlike EmailRegisterAct,
            // there is no finishing check here; only the dialog show below is guarded.
            EmailResetPwdAct.this.dismissLoadingDialog();
            switch (msg.what) {
                case 101:
                    if (EmailResetPwdAct.this.dialog2 != null) {
                        EmailResetPwdAct.this.dialog2.dismiss();
                        EmailResetPwdAct.this.dialog2 = null;
                    }
                    EmailResetPwdAct emailResetPwdAct = EmailResetPwdAct.this;
                    // Failure dialog. Its callback ignores both arguments and calls
                    // onResetFinished, so any result the dialog reports leaves the screen the same
                    // way as success does.
                    emailResetPwdAct.dialog2 = DialogUtils.showResetPasswordDialog(emailResetPwdAct, ResourceProvider.getInstance().getString(R.string.email_reset_password_fail), new ResultCallback(){

                        @Override
                        public void onResult(int i, Object obj) {
                            EmailResetPwdAct.onResetFinished(EmailResetPwdAct.this);
                        }
                    });
                    // On a finishing activity the dialog is not shown, but dialog2 still holds it
                    // for the next dismissal.
                    if (EmailResetPwdAct.this.dialog2 != null && !EmailResetPwdAct.this.isFinishing()) {
                        EmailResetPwdAct.this.dialog2.show();
                    }
                    // Unlike the success case, failure also shows the tip dialog.
                    EmailResetPwdAct.this.showTipDialog(302, 6);
                    break;
                case 102:
                    if (EmailResetPwdAct.this.dialog2 != null) {
                        EmailResetPwdAct.this.dialog2.dismiss();
                        EmailResetPwdAct.this.dialog2 = null;
                    }
                    EmailResetPwdAct emailResetPwdAct2 = EmailResetPwdAct.this;
                    emailResetPwdAct2.dialog2 = DialogUtils.showResetPasswordDialog(emailResetPwdAct2, ResourceProvider.getInstance().getString(R.string.reset_password_act_tips_success), new ResultCallback(){

                        @Override
                        public void onResult(int i, Object object) {
                            EmailResetPwdAct.onResetFinished(EmailResetPwdAct.this);
                        }
                    });
                    if (EmailResetPwdAct.this.dialog2 != null && !EmailResetPwdAct.this.isFinishing()) {
                        EmailResetPwdAct.this.dialog2.show();
                    }
                    break;
                case 103:
                    LetterViewUtils.showError(12009, ErrorReporter.getInstance(), R.string.login_has_sent_email);
                    EmailResetPwdAct.this.showTipDialog(302, 6);
                    break;
                case 104:
                    LetterViewUtils.showError(12018, ErrorReporter.getInstance(), R.string.account_not_exist);
                    EmailResetPwdAct.this.showTipDialog(302, 6);
                    break;
                case 105:
                    LetterViewUtils.showError(12000, ErrorReporter.getInstance(), R.string.email_format_error);
                    EmailResetPwdAct.this.showTipDialog(302, 6);
                    break;
                case 106:
                    // Reports -1 as the error code here rather than a server code.
                    LetterViewUtils.showError(-1, ErrorReporter.getInstance(), R.string.server_exception);
                    EmailResetPwdAct.this.showTipDialog(302, 6);
                    break;
                case 107:
                    LetterViewUtils.showError(12012, ErrorReporter.getInstance(), R.string.login_error_invalid_link);
                    EmailResetPwdAct.this.showTipDialog(302, 6);
                    break;
                case 108:
                    LetterViewUtils.showError(12013, ErrorReporter.getInstance(), R.string.login_error_12013);
                    EmailResetPwdAct.this.showTipDialog(302, 6);
                    break;
                case 109:
                    LetterViewUtils.showError(12025, ErrorReporter.getInstance(), R.string.login_error_has_sent);
                    EmailResetPwdAct.this.showTipDialog(302, 6);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * A null account does nothing. Only the account's email is sent, and the task is handed to
     * BaseLogin.executor, which reports back through EmailResetPwdSendCallback.
     */
    public static void sendResetRequest(EmailResetPwdAct emailResetPwdAct, AccountInfo accountInfo) {
        if (accountInfo != null) {
            String email = accountInfo.email;
            EmailResetPwdSendCallback sendCallback = new EmailResetPwdSendCallback(emailResetPwdAct);
            Executor executor = BaseLogin.executor;
            // The cast assumes BaseLogin.executor is a ThreadPools.BackgroundExecutor and would throw
            // ClassCastException otherwise.
            ResetPasswordTask task = new ResetPasswordTask(email, 3, 0, sendCallback);
            ((ThreadPools.BackgroundExecutor) executor).execute(task);
        }
    }

    /**
     * Called from the callback of either reset dialog. With source 1, it opens email login
     * prefilled with initEmail when that is non-empty, then finishes this screen and every live
     * ForgetEmailPwdAct. Any other source only finishes this screen with animation.
     */
    public static void onResetFinished(EmailResetPwdAct emailResetPwdAct) {
        if (emailResetPwdAct.source == 1) {
            if (!TextUtils.isEmpty(emailResetPwdAct.initEmail)) {
                EmailLoginAct.startEmailLogin(emailResetPwdAct, emailResetPwdAct.initEmail, emailResetPwdAct.loginFrom);
            } else {
                // With no email to prefill, no login screen is opened; the finish below still
                // runs.
                twitter4j.a_2.k(StringBuilders.create("mInitEmail empty, mFrom = "), emailResetPwdAct.loginFrom, "EmailResetPwdAct");
            }
            emailResetPwdAct.finish();
            // Also close any forgot-password screens still on the stack.
            ArrayList<Activity> activities = BloodEyeApplication.instance.activityTracker.findActivitiesBySimpleName("ForgetEmailPwdAct");
            // Activities are matched by simple class name. Entries that are already finishing or
            // destroyed are skipped, so finish is not called on them again.
            for (int i = 0; i < activities.size(); i++) {
                Activity activity = activities.get(i);
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
        } else {
            emailResetPwdAct.finishWithAnimation();
        }
    }

    /**
     * Launches the screen with email, from and source extras; initParams in this class reads only
     * the email and source extras.
     */
    public static void start(Context context, String str, int i, int i2) {
        Intent intent = BaseActivity.newIntent(context, EmailResetPwdAct.class);
        intent.putExtra("LOGIN_PARAM_EMAIL", str);
        intent.putExtra("LOGIN_PARAM_FROM", i);
        intent.putExtra("LOGIN_PARAM_SOURCE", i2);
        context.startActivity(intent);
    }

    /**
     * Returns true without calling super.initParams. Missing extras give a null initEmail and a
     * source of 0.
     */
    @Override
    public boolean initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            this.initEmail = intent.getStringExtra("LOGIN_PARAM_EMAIL");
            this.source = intent.getIntExtra("LOGIN_PARAM_SOURCE", 0);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back action is reported after super.onBackPressed, the reverse of the order in
        // EmailRegisterAct; onCreate and onClick report 0 and 1.
        ParamEncoder.reportResetPwdAction(2);
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks in quick succession.
        if (CommonsSDK.isWithinThreshold(this.timestamp)) {
            return;
        }
        // The timestamp is refreshed only for accepted clicks, so repeated taps are measured from
        // the last one that passed.
        this.timestamp = System.currentTimeMillis();
        if (v.getId() == R.id.button_email_reset_password_register) {
            ParamEncoder.reportResetPwdAction(1);
            // Continues only when hasInputErrors() returns true. A non-empty email is then
            // required before the loading dialog appears and verification starts, and
            // messageCallback dismisses that dialog on any reply code.
            if (this.emailLayout.hasInputErrors()) {
                AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
                String account = this.emailLayout.getAccount();
                accountInfo.email = account;
                if (!TextUtils.isEmpty(account)) {
                    hideSoftKeyboard();
                    showLoadingDialog();
                    this.resetRequest.verifyAccount(accountInfo, new EmailResetPwdSubmitCallback(this, accountInfo));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_email_reset_password);
        // Runs before the form is filled, so initEmail is set when setAccount uses it below.
        initParams();
        LoginCommonLayout commonLayout = (LoginCommonLayout) findViewById(R.id.layout_common_view);
        commonLayout.icon.setImageResource(R.drawable.login_fun_lock_key_icon);
        commonLayout.titleText.setText(R.string.reset_password);
        commonLayout.descText.setText(R.string.reset_password_tip);
        RegisterBottomButton nextBtn = (RegisterBottomButton) findViewById(R.id.button_email_reset_password_register);
        // Starts disabled; the button is handed to EmailResetPwdAccPwdListener further down.
        nextBtn.setEnabled(false);
        nextBtn.setBtnText(ResourceProvider.getInstance().getString(R.string.next));
        nextBtn.setOnClickListener(this);
        RegisterInvalidTipView tipView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);
        TextView txtError = (TextView) findViewById(R.id.txt_error);
        TitleLayout topBar = (TitleLayout) findViewById(R.id.layout_title);
        topBar.backImg.setVisibility(View.VISIBLE);
        topBar.rightText.setVisibility(View.GONE);
        topBar.setTitleClickListener(new EmailResetPwdTitleListener(this));
        this.emailLayout = (EmailAccPwdLayout) findViewById(R.id.layout_email_reset_password);
        this.emailLayout.setEmailLayoutClickable(false);
        // 8 is View.GONE, so the password row is removed from the layout and only the email is
        // entered.
        this.emailLayout.setPasswordLayoutVisibility(8);
        this.emailLayout.setNeedShowStatusIcon(false);
        this.emailLayout.setOnEmailListener(new EmailResetPwdAccPwdListener(this, nextBtn));
        this.emailLayout.setAccount(this.initEmail);
        // Built on the main looper, so messageCallback runs on the UI thread whichever thread
        // sends the message.
        this.mainHandler = new Handler(Looper.getMainLooper(), this.messageCallback);
        this.resetRequest = LoginRunnerFactory.create(108);
        ParamEncoder.reportResetPwdAction(0);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            this.initEmail = savedInstanceState.getString("LOGIN_PARAM_EMAIL");
            // getInt returns 0 when the key is missing, which matches the default for source.
            this.source = savedInstanceState.getInt("LOGIN_PARAM_SOURCE");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("LOGIN_PARAM_EMAIL", this.initEmail);
            outState.putInt("LOGIN_PARAM_SOURCE", this.source);
        }
    }
}
