/*
 * Collects a phone number, with its country, for a password reset. The country starts at
 * ParamEncoder's default and is replaced, along with the number, by the last login phone when that
 * value splits cleanly. A country picker returns its choice through onActivityResult. A tap on
 * Next first checks the number's format for countries that need it, then submitForm gates on the
 * layout's own validity check and sends the country code and number to the runner's verifyAccount.
 */
package com.app.user.login.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.context.AppState;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.LoginCommonLayout;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.user.login.view.ui.TitleLayout;
import com.europe.live.R;
import com.ralviria.recordlib.service.util.LogHelper;
import loginreport.ParamEncoder;
import login.BaseLogin;
import com.app.user.account.AccountHelper;
import contact.ContactHelper;
import loginkit.LoginRunnerFactory;
import app.login.callback.ForgetPhonePwdInputListener;
import app.login.callback.ForgetPhonePwdTitleListener;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class ForgetPhonePwdAct extends LoginBaseAct implements View.OnClickListener {

    public static final int DEFAULT_FROM_NONE = 0; // 默认无

    /**
     * Looked up in onCreate but not read anywhere else in this class.
     */
    public View phoneInvalidTipLayout;
    public PhoneAccPwdLayout phoneLayout;
    /**
     * Only checked for null in onClick, where a non-null value lets the invalid-number toast be
     * shown.
     */
    public RegisterInvalidTipView invalidTipView;
    public BaseLogin accountManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_forget_pwd_phone);
        initParams();

        String title = ResourceProvider.getInstance().getString(R.string.login_act_forget);
        LoginCommonLayout commonView = (LoginCommonLayout) findViewById(R.id.layout_common_view);
        commonView.icon.setImageResource(R.drawable.login_fun_lock_icon);
        commonView.titleText.setText(title);
        commonView.descText.setText(R.string.forget_pwd_phone_desc);
        phoneInvalidTipLayout = findViewById(R.id.phone_invalid_tip_layout);

        RegisterBottomButton btnBottom = (RegisterBottomButton) findViewById(R.id.btn_bottom);
        btnBottom.setEnabled(false);
        btnBottom.setBtnText(ResourceProvider.getInstance().getString(R.string.next));
        btnBottom.setOnClickListener(this);

        invalidTipView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_title);
        titleLayout.backImg.setVisibility(View.VISIBLE);
        titleLayout.rightText.setVisibility(View.GONE);
        titleLayout.setTitleClickListener(new ForgetPhonePwdTitleListener(this));

        phoneLayout = (PhoneAccPwdLayout) findViewById(R.id.layout_phone_account_password);
        phoneLayout.setPasswordLayoutVisibility(View.GONE);
        phoneLayout.setNeedShowPhoneStatusIcon(false);
        phoneLayout.setOnPhoneListener(new ForgetPhonePwdInputListener(this, btnBottom));

        // The pair holds the country name first and the dialing code second; these fill the fields
        // when no saved phone applies.
        Pair countryPair = ParamEncoder.getDefaultCountry();
        String countryName = (String) countryPair.first;
        String countryCode = (String) countryPair.second;
        phoneLayout.setCountryName(countryName);
        phoneLayout.setCountryCode(countryCode);

        // stored as "countryName-countryCode-number"
        String lastLoginPhone = PrefsStore.getInstance(AppState.getContext()).getLastLoginPhone();
        if (!TextUtils.isEmpty(lastLoginPhone)) {
            // split drops trailing empty strings and splits on every dash, so "Name-+1-" gives 2
            // parts and a name or number with its own dash gives more than 3; either way the
            // defaults above stay.
            String[] arr = lastLoginPhone.split("-");
            if (arr.length == 3) {
                phoneLayout.setCountryName(arr[0]);
                phoneLayout.setCountryCode(arr[1]);
                phoneLayout.setAccount(arr[2]);
            }
        }

        // Runner code 104, unlike the 108 used by both email screens.
        accountManager = LoginRunnerFactory.create(104);
        needsLoginCheck = true;
        addTouchableView(phoneLayout);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.d("ForgetPhonePwdAct", "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Runs for every request code, so any returning result closes a loading dialog left open.
        dismissLoadingDialog();

        switch (requestCode) {
            case 2305:
                // country selection result
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String code = extras.getString("country_code_key");
                        String country = extras.getString("country_name_key");
                        // Both values must be non-empty; otherwise the country already shown is
                        // kept.
                        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(country)) {
                            phoneLayout.setCountryName(country);
                            phoneLayout.setCountryCode(code);
                        }
                    }
                }
                break;
            default:
                // Codes other than the country picker go to BaseActivity's handling unchanged.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Same tap threshold as the other login screens; only accepted taps move timestamp.
        if (CommonsSDK.isWithinThreshold(this.timestamp)) {
            return;
        }
        this.timestamp = System.currentTimeMillis();

        switch (v.getId()) {
            case R.id.btn_bottom:
                String country = phoneLayout.getCountryName();
                // Only countries for which needsPhoneCheck returns true get the format check; for
                // others the input goes straight to submitForm.
                if (AccountHelper.needsPhoneCheck(country)) {
                    // The number is formatted with the country code before validation, so the
                    // check sees the combined form, not the raw field text.
                    String phoneNumber = ContactHelper.formatPhone(phoneLayout.getCountryCode(), phoneLayout.getAccount());
                    if (!AccountHelper.isValidPhoneNumber(phoneNumber)) {
                        if (invalidTipView != null) {
                            ToastUtils.showResource(ForgetPhonePwdAct.this, R.string.phone_number_invalid_tip, 0);
                        }
                        return;
                    }
                }
                submitForm();
                break;
        }
    }

    /**
     * Only the country code and number are set on the account; the number is passed as typed, not
     * in the combined form built in onClick.
     */
    public final void submitForm() {
        // Same gate as the email screen: the submit goes ahead only when isInputValid() returns
        // true.
        if (!phoneLayout.isInputValid()) {
            return;
        }
        // The keyboard is hidden before the loading dialog is shown, and LoginBaseAct's onResume
        // skips reopening it while that dialog is up.
        hideSoftKeyboard();
        showLoadingDialog();
        AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount().clone();
        account.countryCode = phoneLayout.getCountryCode();
        account.mobile = phoneLayout.getAccount();
        // The result can arrive off the main thread; the callback posts it to mainHandler.
        accountManager.verifyAccount(account, new ForgetPhonePwdAct$CheckCallback(this));
    }

}
