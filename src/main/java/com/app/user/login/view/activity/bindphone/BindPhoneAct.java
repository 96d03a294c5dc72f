/*
 * Screen where the user picks a country, enters a number, requests an SMS code and types it into
 * the code view. onCreate wires the views to listener objects, clones the current account into
 * accountInfo and reports the page view. sendBindCode copies the chosen country and number into
 * that account and starts the request. countdownTask ticks countdownSeconds down on the main
 * thread and re-enables resending at zero. loginParamType comes from the intent and is kept across
 * state saves; it decides both the title buttons and what leaving the screen does.
 */
package com.app.user.login.view.activity.bindphone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.core.widgets.analyzer.a_2;

import app.callback.DensityUtil;
import app.login.bindphone.BindPhoneRefreshTask;
import app.login.bindphone.BindPhoneSubmitListener;
import app.login.bindphone.BindPhoneTitleListener;
import app.login.bindphone.PhoneCountryPickListener;
import app.login.bindphone.SendCodeCallback;

import loginreport.ParamEncoder;

import com.app.live.login.phone.PhoneLoginRunner;
import com.app.live.utils.CommonsSDK;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.LoginBaseAct;
import com.app.user.login.view.ui.IdentifyingCodeView;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.user.login.view.ui.TitleLayout;
import com.europe.live.R;

import java.util.concurrent.ScheduledExecutorService;

import app.resources.ResourceProvider;

public class BindPhoneAct extends LoginBaseAct {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Mode 1 hides back, shows the right title text and leaves by opening FillInfoAct. Mode 2
     * shows back and leaves with result 0. Any other value leaves the title buttons untouched and
     * makes exitPage do nothing.
     */
    public int loginParamType;

    public PhoneAccPwdLayout accountLayout;
    public TextView resendView;
    public TextView hintView;
    public TextView getCodeView;
    public LinearLayout fillCodeLayout;
    public IdentifyingCodeView codeView;

    /**
     * Only changed inside the posted runnable, so it is read and written on the main thread.
     */
    public volatile int countdownSeconds;
    public ScheduledExecutorService countdownExecutor;
    /**
     * Each run posts one tick to the main handler, so it can run on the executor thread. Example:
     * from 2, a tick shows the resend text with 1 and keeps the button disabled; the next tick
     * reaches 0, enables the button, resets its text and stops the executor.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        resendView.setEnabled(true);
                        a_2.z(R.string.resent, resendView);
                        // Null check because onDestroy may already have shut down and cleared the
                        // executor while a tick was still queued.
                        if (countdownExecutor != null) {
                            countdownExecutor.shutdownNow();
                            countdownExecutor = null;
                        }
                    } else {
                        resendView.setEnabled(false);
                        resendView.setText(ResourceProvider.getInstance().getString(R.string.resent_sms, countdownSeconds));
                    }
                }
            });
        }
    };

    public AccountInfo accountInfo;
    public CustomAlertDialog loadingDialog5;

    @Override
    public boolean initParams() {
        Intent intent = this.getIntent();
        if (intent == null) return super.initParams();
        this.loginParamType = intent.getIntExtra("LOGIN_PARAM_TYPE", 1);
        return super.initParams();
    }

    @Override
    public void onBackPressed() {
        if (this.accountInfo != null) {
            ParamEncoder.report(1, this.loginParamType == 1 ? 1 : 2, app.params.ParamEncoder.encodeLoginType(this.accountInfo.loginType), 2, "");
        }
        this.exitPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2305 is handled here; other codes go to the base class.
        if (requestCode != 2305) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // -1 is Activity.RESULT_OK; any other result changes nothing.
        if (resultCode != -1) return;
        Bundle extras = data.getExtras();
        if (extras == null) return;
        String countryCode = extras.getString("country_code_key");
        String countryName = extras.getString("country_name_key");
        // Both values must be present, so the shown name and code are updated together or not at
        // all.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
            this.accountLayout.setCountryName(countryName);
            this.accountLayout.setCountryCode(countryCode);
        }
        // Dismisses the loading dialog after 200 ms; this is skipped when the result was not OK or
        // had no extras.
        this.mainHandler.postDelayed(new Runnable(){

            @Override
            public void run() {
                BindPhoneAct.this.dismissLoadingDialog();
            }
        }, 200L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_bind_phone);
        // Must run before the title setup below, which branches on loginParamType.
        this.initParams();
        TitleLayout titleLayout = (TitleLayout)this.findViewById(R.id.layout_title);
        titleLayout.setTitleClickListener(new BindPhoneTitleListener(this));
        if (this.loginParamType == 1) {
            titleLayout.backImg.setVisibility(8);
            titleLayout.rightText.setVisibility(0);
        } else if (this.loginParamType == 2) {
            titleLayout.backImg.setVisibility(0);
            titleLayout.rightText.setVisibility(8);
        }
        this.hintView = (TextView)this.findViewById(R.id.tv_hint);
        RegisterInvalidTipView invalidTipView = (RegisterInvalidTipView)this.findViewById(R.id.view_invalid_tip);
        this.accountLayout = (PhoneAccPwdLayout)this.findViewById(R.id.layout_account);
        this.accountLayout.setOnPhoneListener(new PhoneCountryPickListener(this));
        this.accountLayout.setPasswordLayoutVisibility(8);
        this.mainHandler.postDelayed(new BindPhoneRefreshTask(this), 200L);
        Pair country = ParamEncoder.getDefaultCountry();
        this.accountLayout.setCountryName((String)country.first);
        this.accountLayout.setCountryCode((String)country.second);
        this.getCodeView = (TextView)this.findViewById(R.id.txt_get_code);
        // Both buttons start disabled, so neither handler sends a code until something enables
        // them.
        this.getCodeView.setEnabled(false);
        this.getCodeView.setOnClickListener(new BindPhoneAct$5(this));
        this.resendView = (TextView)this.findViewById(R.id.txt_resend);
        this.resendView.setEnabled(false);
        this.resendView.setOnClickListener(new BindPhoneAct$6(this));
        this.fillCodeLayout = (LinearLayout)this.findViewById(R.id.layout_fill_code);
        this.codeView = (IdentifyingCodeView)this.findViewById(R.id.view_code);
        this.codeView.setEtSize(DensityUtil.dpToPx(48.0f));
        this.codeView.setInputCompleteListener(new BindPhoneSubmitListener(this));
        // Every report and sendBindCode use this object, so it must be set before any button can
        // send.
        this.accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
        int reportType = this.loginParamType != 1 ? 2 : 1;
        // Mode 1 maps to report type 1 and any other mode to 2, the same rule the click handlers
        // and onBackPressed use.
        ParamEncoder.report(2, reportType, app.params.ParamEncoder.encodeLoginType(this.accountInfo.loginType), 0, "");
        this.addTouchableView(this.accountLayout);
        this.addTouchableView(this.codeView);
        this.addTouchableView(this.resendView);
        this.addTouchableView(this.getCodeView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so countdownTask posts no more updates after destruction.
        if (this.countdownExecutor != null) {
            this.countdownExecutor.shutdownNow();
            this.countdownExecutor = null;
        }
        if (this.loadingDialog5 != null) {
            this.loadingDialog5.cancel();
            this.loadingDialog5 = null;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle == null) return;
        // getInt returns 0 when the key is absent, which matches neither mode.
        this.loginParamType = bundle.getInt("LOGIN_PARAM_TYPE");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle == null) return;
        bundle.putInt("LOGIN_PARAM_TYPE", this.loginParamType);
    }

    /**
     * Uses the same timestamp as the buttons, so a back press right after a tap is ignored.
     */
    public final void exitPage() {
        long lastClickTime = this.timestamp;
        if (CommonsSDK.isWithinThreshold(lastClickTime)) {
            return;
        }
        this.timestamp = System.currentTimeMillis();
        // Mode 1 moves on to FillInfoAct instead of returning to the caller. Mode 2 returns result
        // 0 (RESULT_CANCELED).
        if (this.loginParamType == 1) {
            FillInfoAct.launch(this, this.loginFrom);
            return;
        }
        if (this.loginParamType == 2) {
            this.setResult(0);
            this.finishWithAnimation();
        }
    }

    /**
     * Precondition: accountInfo is set, as onCreate does. The flag reaches SendCodeCallback,
     * marking a get-code request (true) or a resend (false). The loading dialog shown here is not
     * dismissed in this method.
     */
    public static void sendBindCode(BindPhoneAct act, boolean fromGetCode) {
        act.showLoadingDialog();
        // Country and number are read at send time, so edits made after an earlier request are
        // picked up.
        act.accountInfo.countryCode = act.accountLayout.getCountryCode();
        act.accountInfo.mobile = act.accountLayout.getAccount();
        PhoneLoginRunner.sendPhoneLoginRequest(act.accountInfo, "1", new SendCodeCallback(act, fromGetCode));
    }

}
