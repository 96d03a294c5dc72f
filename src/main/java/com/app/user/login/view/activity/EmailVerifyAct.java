/*
 * Drives the screen for an email account that still needs activation; the email and password it
 * works with come in as intent extras and survive recreation through the saved instance state. The
 * Continue button retries login with those credentials through a runner from LoginRunnerFactory,
 * and "resend" queues a ResetPasswordTask for the same email. The other-ways link clears the
 * stored pending address and password and opens the main login screen. Login is retried
 * automatically when autoNext is set and every time the screen restarts. Each action reports a
 * distinct code through ParamEncoder.reportEmailVerify: 0 on display, then 1, 2 and 3 for the
 * three taps.
 */
package com.app.user.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.context.AppState;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.LoginCommonLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.TitleLayout;
import com.europe.live.R;
import loginreport.ParamEncoder;
import app.account.reset.ResetPasswordTask;
import login.BaseLogin;
import loginkit.LoginRunnerFactory;
import app.login.callback.EmailVerifyCallback;
import app.login.callback.EmailVerifySendCallback;
import app.login.callback.EmailVerifyTitleListener;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;

/***
 * 邮箱未激活
 */
public class EmailVerifyAct extends LoginBaseAct implements View.OnClickListener {

    public static final int DEFAULT_FROM_NONE = 0;
    public BaseLogin accountManager;
    /**
     * Defaults to empty, but initParams overwrites both fields with getStringExtra, which gives
     * null when an extra is absent; the description block in onCreate guards with
     * TextUtils.isEmpty, which treats null and empty alike.
     */
    public String email = "";
    public String password = "";
    /**
     * When true, onCreate taps the verify button itself, so login starts without user input.
     */
    public boolean autoNext;
    public RegisterBottomButton verifyButton;
    public LoginCommonLayout commonLayout;

    /**
     * Starts the email verification screen. The keys written here are the same ones
     * initParams and LoginBaseAct read back, so renaming one side breaks the handoff.
     */
    public static void launch(Context context, String email, String password, int from, boolean autoNext) {
        Intent intent = newIntent(context, EmailVerifyAct.class);
        intent.putExtra("LOGIN_PARAM_FROM", from);
        intent.putExtra("LOGIN_PARAM_AUTO_NEXT", autoNext);
        intent.putExtra("LOGIN_PARAM_EMAIL", email);
        intent.putExtra("LOGIN_PARAM_PASSWORD", password);
        context.startActivity(intent);
    }

    @Override
    public boolean initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            email = intent.getStringExtra("LOGIN_PARAM_EMAIL");
            password = intent.getStringExtra("LOGIN_PARAM_PASSWORD");
            autoNext = intent.getBooleanExtra("LOGIN_PARAM_AUTO_NEXT", false);
        }
        return super.initParams();
    }

    /**
     * Left empty so back does nothing here, including the loading-dialog check that
     * LoginBaseAct.onBackPressed would otherwise run.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // Drops taps that come too soon after the last accepted one; timestamp is updated only
        // when a tap gets through, so a burst of taps leads to a single action.
        if (CommonsSDK.isWithinThreshold(this.timestamp)) {
            return;
        }
        this.timestamp = System.currentTimeMillis();

        switch (v.getId()) {
            case R.id.btn_verify:
                // 验证
                ParamEncoder.reportEmailVerify(1, 0);
                showLoadingDialog();
                // The account handed to startLogin carries this screen's email and password, with
                // its other fields taken from the current account's clone().
                AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount().clone();
                account.email = email;
                account.password = password;
                accountManager.startLogin(this, account, new EmailVerifyCallback(this), false);
                break;
            case R.id.txt_resend:
                //重新发送
                ParamEncoder.reportEmailVerify(2, 0);
                this.showLoadingDialog();
                // The task is queued on the shared BaseLogin.executor instead of being run inline;
                // its result comes back through EmailVerifySendCallback.
                BaseLogin.executor.execute(new ResetPasswordTask(this.email, 0, 0, new EmailVerifySendCallback(this)));
                break;
            case R.id.txt_other_ways_login:
                ParamEncoder.reportEmailVerify(3, 0);
                // clear the stored address and password awaiting activation
                PrefsStore addressPrefs = PrefsStore.getInstance(AppState.application);
                // Each key is written twice, through the raw editor and through putValue, and the
                // activation status is set to 1 before leaving.
                addressPrefs.editor.putString("email_active_address", "");
                addressPrefs.putValue("email_active_address", "");
                PrefsStore passwordPrefs = PrefsStore.getInstance(AppState.application);
                passwordPrefs.editor.putString("email_active_password", "");
                passwordPrefs.putValue("email_active_password", "");
                PrefsStore.getInstance(AppState.application).setEmailActiveStatus(1);
                LoginMainAct.launchLoginMain(this, 0, 6);
                // Finishing here keeps this screen, whose back key is disabled, from being left
                // under the main login screen.
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_email_verify);

        // LoginBaseAct.onCreate already called initParams, which dispatches to this class's
        // override; this call reads the same extras a second time.
        initParams();
        this.commonLayout = (LoginCommonLayout) findViewById(R.id.layout_common_view);
        commonLayout.icon.setImageResource(R.drawable.login_fun_lock_key_icon);
        commonLayout.titleText.setText(R.string.sign_up_small);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_title);
        titleLayout.backImg.setVisibility(View.GONE);
        titleLayout.rightText.setVisibility(View.GONE);
        titleLayout.setTitleClickListener(new EmailVerifyTitleListener(this));

        findViewById(R.id.txt_other_ways_login).setOnClickListener(this);
        findViewById(R.id.txt_resend).setOnClickListener(this);

        verifyButton = (RegisterBottomButton) findViewById(R.id.btn_verify);
        verifyButton.setBtnText(ResourceProvider.getInstance().getString(R.string.continue_x));
        verifyButton.setOnClickListener(this);

        // The same runner code, 108, is used by the email reset screen; the phone screen uses 104.
        accountManager = LoginRunnerFactory.create(108);

        // With no email the description built below is skipped and the layout keeps whatever text
        // it already has.
        if (!TextUtils.isEmpty(email)) {

            String sendEmailStr = ResourceProvider.getInstance().getString(R.string.send_email) + " ";
            String emailStr = this.email;
            String verifyEmailHintStr = ResourceProvider.getInstance().getString(R.string.verify_email_hint_new);

            String text = sendEmailStr + emailStr + verifyEmailHintStr;
            SpannableString sp = new SpannableString(text);
            // 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
            sp.setSpan(new android.text.style.TypefaceSpan("sans-serif"), 0, sendEmailStr.length() - 1, 33);
            sp.setSpan(new android.text.style.TypefaceSpan("sans-serif-medium"), sendEmailStr.length(), (sendEmailStr + emailStr).length(), 33);
            sp.setSpan(new android.text.style.TypefaceSpan("sans-serif"), (sendEmailStr + emailStr).length(), (sendEmailStr + emailStr + verifyEmailHintStr).length(), 33);

            // Matches only when the hint text contains this exact English phrase, and only its
            // first occurrence is colored; an index of 0 is skipped, which cannot happen while the
            // prefix comes first.
            if (text.contains("Activate Now")) {
                int startIndex = text.indexOf("Activate Now");
                if (startIndex > 0) {
                    sp.setSpan(new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff)),
                            startIndex, (startIndex + "Activate Now".length()), 33);
                }
            }

            this.commonLayout.descText.setText(sp);
            this.commonLayout.descText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // performClick goes through onClick, so the tap-threshold check applies to this automatic
        // tap too.
        if (autoNext) {
            this.verifyButton.performClick();
        }

        ParamEncoder.reportEmailVerify(0, 0);
    }

    /**
     * Android calls this after onCreate, so values restored here replace the intent values only
     * for later actions; the description text was already built from the intent.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            email = savedInstanceState.getString("LOGIN_PARAM_EMAIL");
            password = savedInstanceState.getString("LOGIN_PARAM_PASSWORD");
            autoNext = savedInstanceState.getBoolean("LOGIN_PARAM_AUTO_NEXT");
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Uses the same keys as the intent extras, so either source fills the fields the same
            // way.
            outState.putString("LOGIN_PARAM_EMAIL", email);
            outState.putString("LOGIN_PARAM_PASSWORD", password);
            outState.putBoolean("LOGIN_PARAM_AUTO_NEXT", autoNext);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each return to this screen after it was stopped retries login with the same email and
        // password, subject to the tap threshold in onClick.
        this.verifyButton.performClick();
    }
}
