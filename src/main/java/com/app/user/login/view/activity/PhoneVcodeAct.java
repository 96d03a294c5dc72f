/*
 * Runs the SMS code step of three phone flows, chosen by loginType: 1 is account recovery, 2 is
 * sign up and 3 is sign in. On create it fills the phone layout and requests a code. timerHandler
 * then runs a 60-second countdown, and the resend button is unlocked when it ends or the request
 * fails. For sign up and sign in on devices with Play services, a registered SmsReceiver posts
 * retrieved messages to timerHandler, and their text is typed into the code view. The page view,
 * resend, back press, request failures and SMS steps are each reported through ParamEncoder, with
 * a flow number mapped from loginType.
 */
package com.app.user.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import app.context.AppState;

import app.callback.DensityUtil;
import app.api.ResultCallback;

import com.app.live.login.phone.PhoneLoginRunner;
import com.app.live.login.sms.SmsReceiver;
import com.app.live.utils.CommonsSDK;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;
import com.app.user.login.view.ui.IdentifyingCodeView;
import com.app.user.login.view.ui.LoginCommonLayout;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.user.login.view.ui.ThirdLoginLayout;
import com.app.user.login.view.ui.TitleLayout;
import com.europe.live.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

import app.pay.CommonUtils2;

import app.login.callback.PhoneVcodeIdentifyListener;
import app.login.callback.PhoneVcodePhoneAccPwdListener;
import app.login.callback.PhoneVcodeSmsRetrieverListener;
import app.login.callback.PhoneVcodeThirdLoginListener;
import app.login.callback.PhoneVcodeTitleListener;

import loginreport.ParamEncoder;

import com.app.user.account.AccountHelper;
import app.error.ErrorReporter;

import app.common.helper.AppHelper;

import app.util2.PrefsStore;

import app.resources.ResourceProvider;

import sms.SmsCallback;

import app.analytics.AnalyticsUtils;

import app.letter.listener2.LetterViewUtils;

/**
 * Page for entering the SMS verification code when signing in, signing up or recovering an account with a phone number.
 */
public class PhoneVcodeAct extends AbstractThirdLoginAct {

    /**
     * Lower bound for the span start index in onCreate, so a phone number missing from the hint
     * text gives a start of 0 rather than -1.
     */
    public static final int defaultZero = 0;

    /**
     * Extras use the same keys that initData and the saved-state methods read back, so loginType
     * here selects the flow the page shows.
     */
    public static void launch(final Context context,
                              final String countryName,
                              final String countryCode,
                              final String phone,
                              final int from,
                              final int loginType) {
        Intent intent = newIntent(context, PhoneVcodeAct.class);
        intent.putExtra("LOGIN_PARAM_TYPE", loginType);
        intent.putExtra("LOGIN_PARAM_COUNTRY_NAME", countryName);
        intent.putExtra("LOGIN_PARAM_COUNTRY_CODE", countryCode);
        intent.putExtra("LOGIN_PARAM_PHONE", phone);
        intent.putExtra("LOGIN_PARAM_FROM", from);
        context.startActivity(intent);
    }

    public LoginCommonLayout commonLayout;
    public IdentifyingCodeView vcodeView;

    // 1: account recovery, 2: sign up, 3: sign in
    public int loginType = 2;
    /**
     * Holds the time of the latest resend click while its request is in flight, and goes back to
     * -1 once the request callback runs; -1 means no resend is pending.
     */
    public long hostId = -1L;
    public PhoneAccPwdLayout phoneAccountLayout;
    public TextView resendText;
    public String countryName = "";
    public String countryCode = "";
    public String phone = "";
    /**
     * Seconds left before resend is allowed; requestVerifyCode sets it to 60 on success, and each
     * message 1 lowers it by one.
     */
    public int countdown;
    public SmsCallback smsReceiver;
    /**
     * Set only after the receiver is registered, so onDestroy unregisters only a receiver that was
     * really added.
     */
    public boolean smsReceiverRegistered;

    /**
     * Any flow type other than 1 to 3 leaves the title empty and makes every flow branch in this
     * class do nothing; a missing extra falls back to 2, sign up.
     */
    public boolean initData() {
        Intent intent = getIntent();
        if (intent != null) {
            loginType = intent.getIntExtra("LOGIN_PARAM_TYPE", 2);
            countryName = intent.getStringExtra("LOGIN_PARAM_COUNTRY_NAME");
            countryCode = intent.getStringExtra("LOGIN_PARAM_COUNTRY_CODE");
            phone = intent.getStringExtra("LOGIN_PARAM_PHONE");
        }
        return super.initParams();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, which matches none of the three flows.
            loginType = savedInstanceState.getInt("LOGIN_PARAM_TYPE");
            countryName = savedInstanceState.getString("LOGIN_PARAM_COUNTRY_NAME");
            countryCode = savedInstanceState.getString("LOGIN_PARAM_COUNTRY_CODE");
            phone = savedInstanceState.getString("LOGIN_PARAM_PHONE");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("LOGIN_PARAM_TYPE", loginType);
            outState.putString("LOGIN_PARAM_COUNTRY_NAME", countryName);
            outState.putString("LOGIN_PARAM_COUNTRY_CODE", countryCode);
            outState.putString("LOGIN_PARAM_PHONE", phone);
        }
    }

    @Override
    public void onBackPressed() {
        AnalyticsUtils.mapPlatformCode(104);
        long nowTime = timestamp;
        // Debounce: the press is dropped while CommonsSDK reports the last stored timestamp as
        // still within its threshold; the resend click reads and writes the same timestamp, so the
        // two share one window.
        if (CommonsSDK.isWithinThreshold(nowTime)) {
            return;
        }
        timestamp = System.currentTimeMillis();
        // Report the back press for the current flow
        if (loginType == 1) {
            // The flow number passed first is mapped from loginType: 1 gives 2, 2 gives 1 and 3
            // gives 3; the same mapping is used by every report in this class.
            ParamEncoder.reportLoginAction(2, 4, "");
            closeActivity();
        } else if (loginType == 2) {
            ParamEncoder.reportLoginAction(1, 4, "");
            // Sign up does not close at once; it asks through a dialog whose listener is the same
            // class used for the SMS retriever task.
            DialogUtils.showPhoneLoginBreakDialog(this, new PhoneVcodeSmsRetrieverListener(this)).show();
        } else if (loginType == 3) {
            ParamEncoder.reportLoginAction(3, 4, "");
            closeActivity();
        }
    }

    /**
     * Drives the resend countdown and fills in codes read from received SMS.
     */
    public Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Delayed countdown messages can arrive after the page is closing, so they must not
            // touch the views then.
            if (isFinishing() || isDestroyed() || msg == null) {
                return;
            }
            int what = msg.what;
            switch (what) {
                case 1:
                    // Trace: countdown starts at 60, and the first message one second later lowers
                    // it to 59 and shows it; the message re-posts itself until the 60th tick drops
                    // it to 0, which unlocks resend.
                    if (--countdown <= 0) {
                        resendText.setEnabled(true);
                        resendText.setText(ResourceProvider.getInstance().getString(R.string.resent));
                        // The same tip dialog is also shown after each failed code request.
                        showTipDialog(201, 5);
                    } else {
                        resendText.setEnabled(false);
                        resendText.setText(ResourceProvider.getInstance().formatString(R.string.resent_sms, countdown));
                        timerHandler.sendEmptyMessageDelayed(1, 1000L);
                    }
                    break;
                // 273 is the what value handed to SmsReceiver in onCreate, so its messages arrive
                // here with the SMS text as obj.
                case 273:
                    String sms = (String) msg.obj;
                    processSmsReceive(sms);
                    break;
            }
        }
    };

    /**
     * Fills the verification code read from an SMS into the code view.
     */
    private void processSmsReceive(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The code view takes one character per setText call, so the message is cleared and fed in
        // one character at a time; for "4821" that is four calls, in order.
        if (vcodeView != null) {
            vcodeView.clearText();
            for (int i = 0; i < message.length(); i++) {
                vcodeView.setText(String.valueOf(message.charAt(i)));
            }
        }
        // The report is sent even when the code view is null and nothing was filled in.
        ParamEncoder.reportLoginAction(1, 9, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phone_vcode);
        // initData must run before the title and flow checks below, or loginType would still hold
        // its field default.
        initData();
        commonLayout = (LoginCommonLayout) findViewById(R.id.layout_common_view);
        String titleText = "";
        if (loginType == 1) {
            titleText = ResourceProvider.getInstance().getString(R.string.login_act_forget);
        } else if (loginType == 2) {
            titleText = ResourceProvider.getInstance().getString(R.string.sign_up_small);
        } else if (loginType == 3) {
            titleText = ResourceProvider.getInstance().getString(R.string.sign_in);
        }
        commonLayout.icon.setImageResource(R.drawable.login_fun_verify_icon);
        commonLayout.titleText.setText(titleText);
        commonLayout.progressText.setText("");
        ThirdLoginLayout thirdLoginLayout = (ThirdLoginLayout) findViewById(R.id.third_login_layout);
        thirdLoginLayout.setOnLoginListener(new PhoneVcodeThirdLoginListener(this));

        RegisterInvalidTipView invalidTipView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);
        vcodeView = (IdentifyingCodeView) findViewById(R.id.view_vcode);
        vcodeView.setEtSize(DensityUtil.dpToPx(48.0F));
        vcodeView.setInputCompleteListener(new PhoneVcodeIdentifyListener(this));

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_title);
        titleLayout.backImg.setVisibility(View.VISIBLE);
        titleLayout.rightText.setVisibility(View.GONE);
        titleLayout.setTitleClickListener(new PhoneVcodeTitleListener(this));

        phoneAccountLayout = (PhoneAccPwdLayout) findViewById(R.id.layout_phone_account_password);
        phoneAccountLayout.setPasswordVisibility(false);
        phoneAccountLayout.setPhoneLayoutClickable(false);
        phoneAccountLayout.setOnPhoneListener(new PhoneVcodePhoneAccPwdListener(this));
        phoneAccountLayout.setPasswordLayoutVisibility(View.GONE);

        // The country and phone are filled in three layers, later ones winning: the default
        // country, then the last login phone, then the launch values.
        Pair<String, String> result = ParamEncoder.getDefaultCountry();
        phoneAccountLayout.setCountryName(result.first);
        phoneAccountLayout.setCountryCode(result.second);
        PrefsStore mDataMgr = PrefsStore.getInstance(PhoneVcodeAct.this);
        String oldPhoneLoginInfo = mDataMgr.getLastLoginPhone();
        if (!TextUtils.isEmpty(oldPhoneLoginInfo)) {
            // The stored login phone is only used when it splits into exactly three parts;
            // "A-1-555" gives country name A, code 1 and number 555, while a name that contains a
            // dash gives four parts and is ignored.
            String[] oldInfoArray = oldPhoneLoginInfo.split("-");
            if (oldInfoArray.length == 3) {
                phoneAccountLayout.setCountryName(oldInfoArray[0]);
                phoneAccountLayout.setCountryCode(oldInfoArray[1]);
                phoneAccountLayout.setAccount(oldInfoArray[2]);
            }
        }
        if (!TextUtils.isEmpty(countryName)) {
            phoneAccountLayout.setCountryName(countryName);
            // Each launch value is cleared after use, so later reads of the fields see an empty
            // string, not the launch value.
            countryName = "";
        }
        if (!TextUtils.isEmpty(countryCode)) {
            phoneAccountLayout.setCountryCode(countryCode);
            countryCode = "";
        }
        if (!TextUtils.isEmpty(phone)) {
            phoneAccountLayout.setAccount(phone);
            phone = "";
        }
        /* Highlight the phone number inside the SMS hint. */
        String countryCode = phoneAccountLayout.getCountryCode();
        String phone = phoneAccountLayout.getAccount();
        String phoneWithPrefix = AppHelper.formatWithPrefix(countryCode, phone);
        String sendSmsHint = "";
        if (!TextUtils.isEmpty(phoneWithPrefix)) {
            sendSmsHint = ResourceProvider.getInstance().formatString(R.string.send_sms_hint, phoneWithPrefix);
            int phoneIndex = sendSmsHint.indexOf(phoneWithPrefix);
            SpannableString span = new SpannableString(sendSmsHint);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#171717"));
            // If the number is not found in the hint, indexOf returns -1, and the span start is
            // raised to 0.
            LetterViewUtils.setSpanColor(phoneWithPrefix, phoneIndex, span, colorSpan, phoneIndex < defaultZero ? defaultZero : phoneIndex, 33);
            commonLayout.descText.setText(span);
        }

        resendText = (TextView) findViewById(R.id.txt_resend);
        // Resend stays disabled until the first countdown runs out or the request fails.
        resendText.setEnabled(false);
        /* The button of resending SMS verification code. */
        resendText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long nowTime = timestamp;
                if (CommonsSDK.isWithinThreshold(nowTime)) {
                    return;
                }
                timestamp = System.currentTimeMillis();
                // hostId takes the same click time as the debounce timestamp.
                hostId = timestamp;
                // The click only counts while the button is enabled, that is, after the countdown
                // or a failure.
                if (resendText.isEnabled()) {
                    // Report the resend for the current flow
                    if (loginType == 1) {
                        ParamEncoder.reportLoginAction(2, 3, "");
                    } else if (loginType == 2) {
                        ParamEncoder.reportLoginAction(1, 3, "");
                    } else if (loginType == 3) {
                        ParamEncoder.reportLoginAction(3, 3, "");
                    }
                    requestVerifyCode();
                }
            }
        });
        needsLoginCheck = true;
        addTouchableView(phoneAccountLayout);
        addTouchableView(vcodeView);

        // The SMS retriever is used only for sign up and sign in, and only where Play services are
        // available; onDestroy checks the same flow condition before it unregisters.
        if ((loginType == 2 || loginType == 3) && AccountHelper.isGmsAvailable()) {
            SmsReceiver receiver = new SmsReceiver(timerHandler, 273);
            smsReceiver = receiver;
            IntentFilter intentFilter = CommonUtils2.createActionFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            AppState.application.registerReceiver(receiver, intentFilter);
            smsReceiverRegistered = true;
            // Retrieval is started after the receiver is registered, so a retrieved SMS already
            // has a receiver to go to.
            initSmsRetriever();
            ParamEncoder.reportLoginAction(1, 8, "");
        }
        // A code is requested on every create, whatever the flow, with the country and phone now
        // held by the layout.
        requestVerifyCode();
        // Report the page view for the current flow
        if (loginType == 1) {
            ParamEncoder.reportLoginAction(2, 0, "");
        } else if (loginType == 2) {
            ParamEncoder.reportLoginAction(1, 0, "");
        } else if (loginType == 3) {
            ParamEncoder.reportLoginAction(3, 0, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are dropped so none reach the handler after destroy.
        timerHandler.removeMessages(1);
        if ((loginType == 2 || loginType == 3) && null != smsReceiver && smsReceiverRegistered) {
            AppState.application.unregisterReceiver((SmsReceiver) smsReceiver);
        }
    }

    private void initSmsRetriever() {
        try {
            SmsRetrieverClient client = SmsRetriever.getClient(this);
            Task<Void> task = client.startSmsRetriever();
            // One listener class handles both the success and the failure of starting retrieval;
            // an exception thrown while starting is caught below, and the page works without
            // auto-fill.
            task.addOnSuccessListener(new PhoneVcodeSmsRetrieverListener(this));
            task.addOnFailureListener(new PhoneVcodeSmsRetrieverListener(this));
        } catch (Exception e) {
            androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "initSmsRetriever Exception = ", e, "PhoneVcodeAct");
        }
    }

    /**
     * Shows the loading dialog, then sends a code request built from the current account with the
     * layout's country code and phone. The callback result decides whether the countdown starts or
     * resend is unlocked with an error.
     */
    public final void requestVerifyCode() {
        showLoadingDialog();
        AccountInfo accountInfo = AccountManager2.INSTANCE
                .getCurrentAccount().clone();
        accountInfo.countryCode = phoneAccountLayout.getCountryCode();
        accountInfo.mobile = phoneAccountLayout.getAccount();
        // The request type is mapped from loginType: 1 or any other value sends "3", 2 sends "5"
        // and 3 sends "4".
        String type = "3";
        if (loginType == 2) {
            type = "5";
        } else if (loginType == 3) {
            type = "4";
        }
        PhoneLoginRunner.sendPhoneLoginRequest(accountInfo, type, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object data) {
                // The callback may run off the main thread, so all view work is posted to
                // mainHandler.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (resultCode) {
                            case 1:
                                // On success the request time is stored on SmsReceiver, and the
                                // countdown restarts from 60; the old tick is removed first so two
                                // countdowns never run at once.
                                SmsReceiver.lastRequestTime = System
                                        .currentTimeMillis();
                                dismissLoadingDialog();
                                vcodeView.requestFocusAndShowKeyboard();
                                timerHandler.removeMessages(1);
                                countdown = 60;
                                timerHandler.sendEmptyMessageDelayed(1, 1000L);
                                break;
                            case 2:
                                dismissLoadingDialog();
                                // On failure the countdown stops and resend is unlocked at once,
                                // so the user can retry without waiting.
                                timerHandler.removeMessages(1);
                                resendText.setEnabled(true);
                                androidx.constraintlayout.core.widgets.analyzer.a_2.z(R.string.resent, resendText);
                                if (data instanceof GraphRawObject) {
                                    // The server code is read from the "ret" entry as either a
                                    // String or an Integer; any other type, or no entry, leaves
                                    // -1, which takes the default failure message.
                                    int realResultCode = -1;
                                    Object realResultObj = ((GraphRawObject) data)
                                            .asMap().get("ret");
                                    if (realResultObj instanceof String) {
                                        realResultCode = Integer.parseInt((String) realResultObj);
                                    } else if (realResultObj instanceof Integer) {
                                        realResultCode = (Integer) realResultObj;
                                    }
                                    // Codes 50800, 50801 and 50802 each pick their own risk
                                    // message; any other code falls back to the generic failure
                                    // text.
                                    switch (realResultCode) {
                                        case 50800:
                                            LetterViewUtils.requestWithBuilder(realResultCode, ErrorReporter.getInstance(), R.string.risk_freeze);
                                            showTipDialog(201, 5);
                                            break;
                                        case 50801:
                                            LetterViewUtils.requestWithBuilder(realResultCode, ErrorReporter.getInstance(), R.string.risk_other);
                                            showTipDialog(201, 5);
                                            break;
                                        case 50802:
                                            LetterViewUtils.requestWithBuilder(realResultCode, ErrorReporter.getInstance(), R.string.risk_highfrequency);
                                            showTipDialog(201, 5);
                                            break;
                                        default:
                                            LetterViewUtils.requestWithBuilder(realResultCode, ErrorReporter.getInstance(), R.string.failed_to_get_verification_code);
                                            showTipDialog(201, 5);
                                            break;
                                    }
                                    // Report the failed code request for the current flow
                                    if (loginType == 1) {
                                        ParamEncoder.reportLoginAction(2, 5, String.valueOf(realResultCode));
                                    } else if (loginType == 2) {
                                        ParamEncoder.reportLoginAction(1, 5, String.valueOf(realResultCode));
                                    } else if (loginType == 3) {
                                        ParamEncoder.reportLoginAction(3, 5, String.valueOf(realResultCode));
                                    }
                                } else {
                                    ErrorReporter.getInstance().report(R.string.failed_to_get_verification_code, new ErrorReporter.ErrorInfo(resultCode));
                                    showTipDialog(201, 5);
                                }
                                break;
                            case 13:
                                // Result 13 only shows the tip dialog, posted once more onto the
                                // main handler.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTipDialog(201, 5);
                                    }
                                });
                                break;
                        }
                    }
                });
                // hostId is reset directly in onResult, not in the posted runnable, so it is
                // cleared before the UI handling runs.
                if (hostId != -1L) {
                    hostId = -1L;
                }
            }
        });
    }

}
