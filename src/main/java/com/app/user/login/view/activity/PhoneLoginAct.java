/*
 * Sign-in screen for phone number and password. onCreate fills the country and account fields in
 * three layers: the default country, then the last successful login saved as "name-code-number",
 * then values from the launch intent, which win. submitLogin builds an AccountInfo from the fields
 * and gives it to loginService with a fresh LoginResultCallback. Results come back through
 * mainHandler to messageCallback, or run there as ResultCodeTask and RetryTask. The inherited
 * timestamp is set on each accepted click; it debounces clicks and the callbacks subtract it from
 * the current time.
 */
package com.app.user.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.LoginCommonLayout;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.user.login.view.ui.TitleLayout;
import com.europe.live.R;

import app.analytics.AnalyticsUtils;
import config.DebugConfig;
import app.common.helper.AppHelper;
import app.letter.listener2.LetterViewUtils;
import app.login.callback.PhoneLoginAccPwdListener;
import app.login.callback.PhoneLoginTitleListener;
import app.startup.LoginRouter;
import app.util2.PrefsStore;

import loginreport.ParamEncoder;

import app.error.ErrorReporter;
import loginkit.LoginRunnerFactory;

import account.AccountStore;

import app.resources.ResourceProvider;

import login.BaseLogin;

import widget.DefaultWidgetStateListener;

public final class PhoneLoginAct extends LoginBaseAct implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * These hold launch or restored values. onCreate applies each non-empty one over the saved
     * login and then resets it to "", so it overrides only once.
     */
    public String countryName = "";
    public String countryCode = "";
    public String phoneNumber = "";
    public LoginCommonLayout commonLayout;
    public PhoneAccPwdLayout phoneAccPwdLayout;
    public BaseLogin loginService;

    /**
     * A null context makes this a no-op. The from value is stored under LOGIN_PARAM_FROM, which
     * parseIntentParams does not read.
     */
    public static void start(Context context, String countryName, String countryCode, String account, int from) {
        if (context == null) {
            return;
        }

        Intent intent = BaseActivity.newIntent(context, PhoneLoginAct.class);
        intent.putExtra("LOGIN_PARAM_COUNTRY_NAME", countryName);
        intent.putExtra("LOGIN_PARAM_COUNTRY_CODE", countryCode);
        intent.putExtra("LOGIN_PARAM_PHONE", account);
        intent.putExtra("LOGIN_PARAM_FROM", from);

        context.startActivity(intent);
    }

    /**
     * getStringExtra returns null for an absent key, so these fields can become null; every later
     * check uses TextUtils.isEmpty, which treats null as empty. onCreate ignores the returned
     * value.
     */
    public boolean parseIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            this.countryName = intent.getStringExtra("LOGIN_PARAM_COUNTRY_NAME");
            this.countryCode = intent.getStringExtra("LOGIN_PARAM_COUNTRY_CODE");
            this.phoneNumber = intent.getStringExtra("LOGIN_PARAM_PHONE");
        }
        return super.initParams();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result dismisses the loading dialog first, including results passed on to
        // the superclass.
        dismissLoadingDialog();
        switch (requestCode) {
            case 2305:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        final String code = bundle.getString("country_code_key");
                        final String name = bundle.getString("country_name_key");
                        // The country is replaced only when the picker returned both a code and a
                        // name; otherwise the current selection stays.
                        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
                            phoneAccPwdLayout.setCountryName(name);
                            phoneAccPwdLayout.setCountryCode(code);
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        ParamEncoder.reportLoginAction(1, 3);
        AnalyticsUtils.mapPlatformCode(104);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // A click that falls within the threshold of the last accepted click is dropped without
        // updating timestamp.
        if (CommonsSDK.isWithinThreshold(timestamp)) {
            return;
        }

        timestamp = System.currentTimeMillis();

        int id = v.getId();
        if (id == R.id.btn_bottom) { // login
            ParamEncoder.reportLoginAction(1, 1);
            submitLogin();
        } else if (id == R.id.txt_forget_password) {
            AnalyticsUtils.mapPlatformCode(104);
            ParamEncoder.reportLoginAction(1, 2);
            // The current country and account go along with loginFrom; this entry point and the
            // SMS button differ only in the last argument, 1 here and 3 below.
            PhoneVcodeAct.launch(this, phoneAccPwdLayout.getCountryName(), phoneAccPwdLayout.getCountryCode(), phoneAccPwdLayout.getAccount(), loginFrom, 1);
        } else if (id == R.id.sms_login_button) {
            ParamEncoder.reportLoginAction(1, 4);
            PhoneVcodeAct.launch(this, phoneAccPwdLayout.getCountryName(), phoneAccPwdLayout.getCountryCode(), phoneAccPwdLayout.getAccount(), loginFrom, 3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phone_login);

        // This must run before the field layering below, which reads the values it sets.
        parseIntentParams();
        commonLayout = findViewById(R.id.layout_common_view);
        commonLayout.icon.setImageResource(R.drawable.login_fun_lock_key_icon);
        commonLayout.titleText.setText(R.string.sign_in);

        RegisterBottomButton loginBottomButton = findViewById(R.id.btn_bottom);
        // The button starts disabled and is handed to PhoneLoginAccPwdListener further down.
        loginBottomButton.setEnabled(false);
        loginBottomButton.setBtnText(ResourceProvider.getInstance().getString(R.string.login));
        loginBottomButton.setOnClickListener(this);

        RegisterInvalidTipView tipView = findViewById(R.id.view_invalid_tip);

        TextView txtForgetPassword = findViewById(R.id.txt_forget_password);
        txtForgetPassword.setVisibility(View.VISIBLE);
        txtForgetPassword.setOnClickListener(this);

        TitleLayout titleLayout = findViewById(R.id.layout_title);
        titleLayout.backImg.setVisibility(View.VISIBLE);
        titleLayout.rightText.setVisibility(View.GONE);
        titleLayout.setTitleClickListener(new PhoneLoginTitleListener(this));

        phoneAccPwdLayout = findViewById(R.id.layout_phone_account_password);
        phoneAccPwdLayout.setPasswordVisibility(false);
        phoneAccPwdLayout.setPhoneLayoutVisibility(View.GONE);
        phoneAccPwdLayout.setPhoneLayoutClickable(false);
        phoneAccPwdLayout.setOnPhoneListener(new PhoneLoginAccPwdListener(this, loginBottomButton));
        phoneAccPwdLayout.setWidgetStateListener(DefaultWidgetStateListener.INSTANCE);
        // This is the lowest-priority layer; the saved login and then the launch values may
        // overwrite it.
        Pair<String, String> pair = ParamEncoder.getDefaultCountry();
        phoneAccPwdLayout.setCountryName(pair.first);
        phoneAccPwdLayout.setCountryCode(pair.second);

        PrefsStore prefsStore = PrefsStore.getInstance(this);
        final String lastPhoneAccount = prefsStore.getLastLoginPhone();
        if (!TextUtils.isEmpty(lastPhoneAccount)) {
            // The value written in messageCallback is split on "-", and it is applied only when
            // there are exactly three parts; for example "Chile-56-912345" fills all three fields,
            // but a country name with a hyphen gives four parts and the saved login is skipped.
            String names[] = lastPhoneAccount.split("-");
            if (names.length == 3) {
                phoneAccPwdLayout.setCountryName(names[0]);
                phoneAccPwdLayout.setCountryCode(names[1]);
                phoneAccPwdLayout.setAccount(names[2]);
            }

        }

        // Launch values override the saved login field by field, so a launch with only a phone
        // number keeps the saved country.
        if (!TextUtils.isEmpty(countryName)) {
            phoneAccPwdLayout.setCountryName(countryName);
            countryName = "";
        }
        if(!TextUtils.isEmpty(countryCode)){
            phoneAccPwdLayout.setCountryCode(countryCode);
            countryCode = "";
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneAccPwdLayout.setAccount(phoneNumber);
            phoneNumber = "";
        }

        // The description is changed only when formatWithPrefix gives a non-empty string for the
        // final code and account.
        final String phone = AppHelper.formatWithPrefix(phoneAccPwdLayout.getCountryCode(), phoneAccPwdLayout.getAccount());
        if (!TextUtils.isEmpty(phone)) {
            String s = ResourceProvider.getInstance().formatString(R.string.phone_sign_in_hint, phone);
            // If the formatted hint does not contain the number, indexOf gives -1 and the start
            // argument is clamped to 0.
            int pos = s.indexOf(phone);
            SpannableString spannableString = new SpannableString(s);
            LetterViewUtils.setSpanColor(phone, pos, spannableString, new ForegroundColorSpan(Color.parseColor("#171717")), pos < 0 ? 0 : pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commonLayout.descText.setText(spannableString);
        }

        Button smsBtn = findViewById(R.id.sms_login_button);
        smsBtn.setOnClickListener(this);

        // Handler messages from LoginResultCallback and the posted tasks all run on the main
        // looper through messageCallback.
        mainHandler = new Handler(Looper.getMainLooper(), messageCallback);

        // loginService may be null; submitLogin then shows the loading dialog but starts no login.
        loginService = LoginRunnerFactory.create(104);

        needsLoginCheck = false;

        addTouchableView(phoneAccPwdLayout);
        // The screen-shown event is reported last, after every view is set up.
        ParamEncoder.reportLoginAction(1, 0);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            // The same keys as the launch intent are used here, so restored values take the place
            // of launch values.
            countryName = savedInstanceState.getString("LOGIN_PARAM_COUNTRY_NAME");
            countryCode = savedInstanceState.getString("LOGIN_PARAM_COUNTRY_CODE");
            phoneNumber = savedInstanceState.getString("LOGIN_PARAM_PHONE");
        }
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            // These are the current field values, which are "" once onCreate has applied them.
            outState.putString("LOGIN_PARAM_COUNTRY_NAME", countryName);
            outState.putString("LOGIN_PARAM_COUNTRY_CODE", countryCode);
            outState.putString("LOGIN_PARAM_PHONE", phoneNumber);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called from the login button and from handler message 101, so a resubmit uses whatever the
     * fields hold at that moment.
     */
    public final void submitLogin() {
        // The method returns early when isInputValid() is false, so a login goes ahead only when
        // it reports true.
        if (!phoneAccPwdLayout.isInputValid()) {
            return;
        }

        // All three of country code, account and password must be non-empty; otherwise nothing is
        // shown or sent.
        if (TextUtils.isEmpty(phoneAccPwdLayout.getCountryCode()) ||
                TextUtils.isEmpty(phoneAccPwdLayout.getAccount()) ||
                TextUtils.isEmpty(phoneAccPwdLayout.getPassword())) {
            return;
        }
        showLoadingDialog();
        hideSoftKeyboard();

        if (null != loginService) {
            // A clone of the current account carries the login type, country code, mobile and
            // password for this attempt.
            AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
            accountInfo.loginType = loginService.loginType;
            accountInfo.countryCode = phoneAccPwdLayout.getCountryCode();
            accountInfo.mobile = phoneAccPwdLayout.getAccount();
            accountInfo.password = phoneAccPwdLayout.getPassword();

            // A new callback per attempt ties the results to this activity's mainHandler and
            // timestamp.
            loginService.startLogin(this, accountInfo, new LoginResultCallback(this), false);
        }
    }

    /**
     * Each message first dismisses the loading dialog. Every case returns true, so the Handler
     * never falls back to its own handleMessage.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PhoneLoginAct.this.dismissLoadingDialog();

            // Results that arrive after the screen has begun to finish are ignored, so nothing is
            // saved and no routing happens.
            if (isFinishing()) {
                return true;
            }

            switch (msg.what) {
                case 1: {
                    Object objParam = msg.obj;
                    // The instanceof test also rejects null. Debug builds throw, and release
                    // builds drop the message.
                    if (objParam == null || !(objParam instanceof AccountInfo)) {
                        if(DebugConfig.sDebugEnabled){
                            throw new IllegalArgumentException(" objParam is not AccountInfo");
                        }else{
                            return true;
                        }
                    }

                    AccountInfo accountInfo = (AccountInfo) objParam;
                    // keep the logged-in account and remember the phone number for the next login
                    AccountStore.save(accountInfo);
                    // This is saved as "name-code-number", the format onCreate splits on "-" on
                    // the next launch.
                    PrefsStore.getInstance(PhoneLoginAct.this).setLastLoginPhone(phoneAccPwdLayout.getCountryName() + "-" + phoneAccPwdLayout.getCountryCode() + "-" + phoneAccPwdLayout.getAccount());
                    LoginRouter.handleLoginSuccess(PhoneLoginAct.this, loginFrom);

                    break;
                }

                // The default case sits in the middle of the switch, but Java matches 101 and 102
                // first wherever they are written; any other what reports server_exception with
                // code -1.
                default: {
                    ErrorReporter reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(-1, ErrorReporter.getInstance(), R.string.server_exception);
                    break;
                }
                case 101: {
                    submitLogin();
                    break;
                }
                // ResultCodeTask sends this for ret code 12018.
                case 102: {
                    ErrorReporter reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(12018, ErrorReporter.getInstance(), R.string.account_is_not_registered_hint);
                    break;
                }
            }

            return true;
        }
    };

}
