/*
 * Screen for entering a phone number to sign in or sign up, with third-party login and a country
 * picker. onCreate fills the phone field from the default country, or from a saved last-login
 * value, and creates the account service and the main-thread handler. The Next button debounces,
 * reports the entered number, checks its format for some countries, then sends it to the service
 * through AccountResultHandler. ResultDispatcher turns the service code into a message for
 * messageCallback, which opens the password screen, the verification-code screen or an error.
 * onActivityResult takes the phone number picked from Google hints (request 2003) and the chosen
 * country (request 2305).
 */
package com.app.user.login.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import loginreport.ParamEncoder;

import app.analytics.AnalyticsUtils;
import app.logging.ThreadPools;
import app.ui.toast.ToastUtils;
import app.util2.PrefsStore;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;
import com.app.user.login.view.ui.LoginCommonLayout;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.app.user.login.view.ui.ThirdLoginLayout;
import com.app.user.login.view.ui.TitleLayout;
import com.europe.live.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralviria.recordlib.service.util.LogHelper;

import com.app.user.account.AccountHelper;
import contact.ContactHelper;
import app.error.ErrorReporter;
import loginkit.LoginRunnerFactory;

import app.login.callback.PhoneAccPwdListener;
import app.login.callback.PhonePickTask;
import app.login.callback.PhoneResultCallback;
import app.login.callback.PhoneThirdLoginListener;
import app.login.callback.PhoneTitleListener;

import login.BaseLogin;

public class PhoneAct extends AbstractThirdLoginAct implements View.OnClickListener{
    public static final int DEFAULT_FLAG = 0;
    public ThirdLoginLayout thirdLoginLayout;
    public View phoneInvalidTipLayout;
    public RegisterInvalidTipView invalidTipView;
    public PhoneAccPwdLayout accountPwdLayout;
    public GoogleApiClient googleApiClient;
    public String lastCredentialId;
    public BaseLogin accountService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phone);
        // Shared header: icon, title and description for this entry screen.
        LoginCommonLayout commonLayout = (LoginCommonLayout) findViewById(R.id.layout_common_view);
        commonLayout.icon.setImageResource(R.drawable.login_fun_phone_email_icon);
        commonLayout.titleText.setText(R.string.sign_in_sign_up);
        commonLayout.descText.setText(R.string.enter_phone_number);
        phoneInvalidTipLayout = findViewById(R.id.phone_invalid_tip_layout);
        thirdLoginLayout = (ThirdLoginLayout) findViewById(R.id.third_login_layout);
        TextView arPhoneTip = (TextView) findViewById(R.id.ar_phone_tip);
        thirdLoginLayout.setOnLoginListener(new PhoneThirdLoginListener(this));

        RegisterBottomButton bottomButton = (RegisterBottomButton) findViewById(R.id.btn_bottom);
        // Starts disabled; PhoneAccPwdListener gets the button so it can switch it on as the
        // number is typed.
        bottomButton.setEnabled(false);
        bottomButton.setBtnText(getString(R.string.next));
        bottomButton.setOnClickListener(this);

        invalidTipView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_title);
        titleLayout.backImg.setVisibility(View.VISIBLE);
        titleLayout.rightText.setVisibility(View.GONE);
        titleLayout.setTitleClickListener(new PhoneTitleListener(this));

        accountPwdLayout = (PhoneAccPwdLayout) findViewById(R.id.layout_phone_account_password);
        accountPwdLayout.setPasswordLayoutVisibility(View.GONE);
        accountPwdLayout.setNeedShowPhoneStatusIcon(false);
        accountPwdLayout.setOnPhoneListener(new PhoneAccPwdListener(this, bottomButton));

        // The default country goes in first, so the field has a country even when no saved login
        // is restored below.
        final Pair<String, String> pair = ParamEncoder.getDefaultCountry();
        accountPwdLayout.setCountryName(pair.first);
        accountPwdLayout.setCountryCode(pair.second);

        // Stored as "countryName-countryCode-account"
        final PrefsStore prefs = PrefsStore.getInstance(this);
        final String pInfo = prefs.getLastLoginPhone();
        if (!TextUtils.isEmpty(pInfo)) {
            // Restores only when there are exactly three parts, e.g. "A-44-1234" gives name A,
            // code 44, account 1234; a name or number containing a hyphen gives more parts, and
            // the defaults stay.
            final String[] split = pInfo.split("-");
            if (split.length == 3) {
                accountPwdLayout.setCountryName(split[0]);
                accountPwdLayout.setCountryCode(split[1]);
                accountPwdLayout.setAccount(split[2]);
            }
        }

        // messageCallback is a field initializer, so it is already set before onCreate runs;
        // ResultDispatcher sends its messages to this handler.
        mainHandler = new Handler(Looper.getMainLooper(), messageCallback);

        // Must exist before Next can be pressed, since submitAccount calls verifyAccount on it.
        accountService = LoginRunnerFactory.create(104);
        ThreadPools.execute(new PhonePickTask(this));

        needsLoginCheck = true;
        addTouchableView(accountPwdLayout);
        ParamEncoder.report(1, 0, 0, "");
    }

    @Override
    public void onBackPressed() {
        // Records the back press and shows the leave-login dialog, but does not call super, so
        // back does not close the screen by itself.
        ParamEncoder.report(1, 4, 0, "");
        AnalyticsUtils.mapPlatformCode(104);
        // Uses the same timestamp as onClick, so a quick repeat of back or a click has no effect
        // while CommonsSDK.isWithinThreshold returns true.
        if(!CommonsSDK.isWithinThreshold(timestamp)) {
            timestamp = System.currentTimeMillis();
            Dialog dialog = DialogUtils.showPhoneLoginBreakDialog(PhoneAct.this, new PhoneResultCallback(PhoneAct.this));
            dialog.show();
        }
    }

    // Opens the Google hint picker so the user can choose a phone number
    public static void requestPhonePick(PhoneAct act) {
        LogHelper.d("PhoneAct", "requestPhonePick() mGoogleApiClient = " + act.googleApiClient);
        // The client is built once and reused on later calls.
        if (act.googleApiClient == null) {
            act.googleApiClient = new GoogleApiClient.Builder(act).addApi(Auth.CREDENTIALS_API).build();
        }
        // Asks only for phone-number hints; the picker's result returns under request code 2003,
        // which onActivityResult handles.
        HintRequest request = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true)
                .setHintPickerConfig(new CredentialPickerConfig.Builder().setPrompt(2).build()).build();
        PendingIntent hintPickerIntent = Auth.CredentialsApi.getHintPickerIntent(act.googleApiClient, request);
        try {
            // If the intent cannot be sent, the error is only logged and the user types the number
            // by hand.
            act.startIntentSenderForResult(hintPickerIntent.getIntentSender(), 2003, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            LogHelper.d("PhoneAct", "requestPhonePick() e: " + e.getMessage());
        }
    }

    /**
     * Sends the entered country code and number for checking; the result comes back through
     * AccountResultHandler on a different call path.
     */
    public final void submitAccount() {
        if (accountPwdLayout.isInputValid()) {
            hideSoftKeyboard();
            showLoadingDialog();
            // Works on the object returned by clone() rather than on the current account itself,
            // and fills in only countryCode and mobile.
            AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
            accountInfo.countryCode = accountPwdLayout.getCountryCode();
            accountInfo.mobile = accountPwdLayout.getAccount();
            // The loading dialog shown above is later closed by messageCallback or by
            // ResultDispatcher's default case.
            accountService.verifyAccount(accountInfo, new AccountResultHandler(this, accountInfo));
        } else {
            // Invalid input sends only an analytics event; no dialog is shown and nothing is sent.
            ParamEncoder.report(1, 1, 1, "");
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce: taps while CommonsSDK.isWithinThreshold(timestamp) holds are ignored;
        // otherwise timestamp is reset, and ResultDispatcher later measures the request time from
        // it.
        if (CommonsSDK.isWithinThreshold(timestamp)) {
            return;
        }
        timestamp = System.currentTimeMillis();

        if (v.getId() == R.id.btn_bottom) {
            final String account = accountPwdLayout != null ? accountPwdLayout.getAccount() : "";
            boolean matchLast = false;
            if (accountPwdLayout != null) {
                String imputPhone = accountPwdLayout.getAccount();
                // True only when the typed number equals the one last filled in from the Google
                // hint picker, with its plus sign removed.
                matchLast = !TextUtils.isEmpty(lastCredentialId) && TextUtils.equals(imputPhone, lastCredentialId);
            }
            // The number is cut to at most six characters before reporting, e.g. "1234567890" is
            // sent as "123456"; an empty account is sent as "".
            ParamEncoder.report(1, 1,
                    matchLast ? 5 : 6,
                    TextUtils.isEmpty(account) ? "" : account.length() <= 6 ? account : account.substring(0, 6));
            // Only countries that need it get the format check; for the others the number is
            // submitted as typed.
            if (AccountHelper.needsPhoneCheck(accountPwdLayout.getCountryName())) {
                String phoneNumber = ContactHelper.formatPhone(accountPwdLayout.getCountryCode(), accountPwdLayout.getAccount());
                if (AccountHelper.isValidPhoneNumber(phoneNumber)) {
                    submitAccount();
                } else {
                    // An invalid number shows a short toast and nothing is submitted.
                    if (invalidTipView != null) {
                        ToastUtils.showResource(this, R.string.phone_number_invalid_tip, Toast.LENGTH_SHORT);
                    }
                }
            } else {
                submitAccount();
            }
        }
    }

    /**
     * Receives the what codes sent by ResultDispatcher: 101 for results 12005 and 12007, 102 for
     * 12018 and 103 for -1.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Closes the loading dialog first for every message, even when the activity is
            // finishing.
            dismissLoadingDialog();
            // Once the screen is finishing, no new screen or dialog is opened.
            if (isFinishing()) return true;
            switch (msg.what) {
                // Opens PhoneLoginAct with the country and number shown in the field, not the
                // values that were sent.
                case 101:
                    ParamEncoder.report(1, 1, 3, "");
                    PhoneLoginAct.start(PhoneAct.this,
                            accountPwdLayout.getCountryName(),
                            accountPwdLayout.getCountryCode(),
                            accountPwdLayout.getAccount(),
                            loginFrom);
                    break;
                // Sends two events, then opens the verification-code screen with the same field
                // values.
                case 102:
                    ParamEncoder.report( 1, 1, 2, "");
                    ParamEncoder.report(1, 2, 0, "");
                    PhoneVcodeAct.launch(PhoneAct.this,
                            accountPwdLayout.getCountryName(),
                            accountPwdLayout.getCountryCode(),
                            accountPwdLayout.getAccount(),
                            loginFrom, 2);
                    break;

                // Shows the server error and then the tip dialog; the screen stays open so the
                // user can retry.
                case 103:
                    ErrorReporter.getInstance().showError(R.string.server_exception, new ErrorReporter.ErrorInfo(-1));
                    showTipDialog(200, 5);
                    break;
            }
            // Every message is marked handled, including what codes with no case here.
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.d("PhoneAct","onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Closes any loading dialog for every returning request, including ones passed on to
        // super.
        dismissLoadingDialog();
        switch (requestCode) {
            case 2003:
                if (resultCode == Activity.RESULT_OK) {
                    Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    // A missing credential or an empty id leaves the field and lastCredentialId
                    // unchanged.
                    if (credential != null && !TextUtils.isEmpty(credential.getId())) {
                        LogHelper.d("PhoneAct", "onActivityResult() : requestCode = [" + requestCode + "], resultCode = [" + resultCode
                                + "], credential.getId() = [" + credential.getId() + "]");
                        if (accountPwdLayout != null) {
                            String id = credential.getId();
                            String str = "";
                            if (!TextUtils.isEmpty(id)) {
                                // Drop the leading "+" of the international number
                                if (id.startsWith("+")) {
                                    id = id.substring(1);
                                }
                                str = id;
                            }
                            // The country-code digits stay in the number, e.g. "+441234" becomes
                            // "441234"; onClick compares against this value.
                            lastCredentialId = str;
                            accountPwdLayout.setAccount(str);
                        }
                    }
                }
                break;

            // The country picker's result replaces both name and code only when both are
            // non-empty; otherwise the current country stays.
            case 2305:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String countryCode = bundle.getString("country_code_key");
                        String countryName = bundle.getString("country_name_key");
                        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
                            accountPwdLayout.setCountryName(countryName);
                            accountPwdLayout.setCountryCode(countryCode);
                        }
                    }
                }
                break;

            default:
                // Request codes not handled here go to AbstractThirdLoginAct.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
