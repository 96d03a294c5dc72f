/*
 * A verification-code screen for disconnecting a phone from the account. The phone comes from an
 * SnsAccountBO in the intent, and libphonenumber splits it into country code and national number.
 * onCreate requests a code at once and starts a 60-second countdown that keeps the resend link
 * disabled. Code entry is passed to UnbindPhoneVerifyListener. The request callback posts to
 * mainHandler, so all UI changes run on the main thread. sendCode, startCountdown and
 * countdownTask share countdown and countdownService, and each start replaces the running ticker.
 */
package com.app.user.login.view.activity.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.core.widgets.analyzer.a_2;

import app.callback.DensityUtil;
import app.api.ResultCallback;

import com.app.live.activity.BaseActivity;
import com.app.live.login.phone.PhoneLoginRunner;
import com.app.live.utils.CommonsSDK;
import com.app.security.util.CustomAlertDialog;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.login.view.ui.IdentifyingCodeView;
import com.app.user.login.view.ui.RegisterInvalidTipView;
import com.europe.live.R;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import contact.ContactHelper;

import app.common.helper.AppHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.letter.listener2.LetterViewUtils;

import app.resources.ResourceProvider;

import app.error.ErrorReporter;

import app.login.bindphone.UnbindPhoneBackListener;
import app.login.bindphone.UnbindPhoneDialogClick;
import app.login.bindphone.UnbindPhoneDismissListener;
import app.login.bindphone.UnbindPhoneVerifyListener;

import app.logging.NamedThreadFactory;

public class UnbindPhoneAct extends BaseActivity {

    public ActCustomTitleLayout titleLayout;
    public TextView codeHintText;
    public IdentifyingCodeView codeView;
    public LinearLayout unbindSuccessLayout;
    public LinearLayout codeLayout;
    public TextView resendText;
    public SnsAccountBO snsAccount;
    /**
     * Seconds left before resend is allowed. It is set to 60 by startCountdown and decremented
     * once per tick by countdownTask on the main thread.
     */
    public volatile int countdown;
    /**
     * The current ticker, or null when no countdown runs. It is replaced on each startCountdown
     * and shut down when the countdown ends or a send fails.
     */
    public ScheduledExecutorService countdownService;
    public AccountInfo accountInfo;
    public String countryCode = "";
    /** Time of the last accepted tap (back and resend), for dropping quick repeats. */
    public long timestamp;
    public String phoneNumber = "";
    /**
     * The invalid-token dialog. While it is non-null a new one is not built, and onDestroy cancels
     * it.
     */
    public CustomAlertDialog alertDialog;

    /**
     * If the extra is missing, snsAccount stays null, and the phone fields keep "" for the request
     * and hint.
     */
    public boolean parseIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            snsAccount = intent.getParcelableExtra("PARAM_SNS_ACCOUNT");
        }
        return super.initParams();
    }

    /**
     * Uses the same debounce timestamp as the resend link, and returns RESULT_OK even though
     * nothing was unbound.
     */
    @Override
    public void onBackPressed() {
        if (CommonsSDK.isWithinThreshold(timestamp)) return;
        timestamp=System.currentTimeMillis();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_unbind_phone);
        parseIntentParams();
        titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.disconnect_phone));
        titleLayout.setOnComponentClicked(new UnbindPhoneBackListener(this));

        codeHintText = (TextView) findViewById(R.id.txt_code_hint);
        RegisterInvalidTipView invalidView = (RegisterInvalidTipView) findViewById(R.id.view_invalid_tip);
        resendText = (TextView) findViewById(R.id.txt_resend);
        // Disabled until the countdown reaches zero or a send fails, since both of those paths
        // re-enable it.
        resendText.setEnabled(false);
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonsSDK.isWithinThreshold(timestamp)) return;
                timestamp=System.currentTimeMillis();
                // The debounce alone would let taps through during the countdown, so the enabled
                // check is what blocks resend until the countdown reaches zero.
                if (resendText.isEnabled()) {
                    sendCode();
                }
            }
        });
        unbindSuccessLayout = (LinearLayout) findViewById(R.id.layout_unbind_success);
        codeLayout = (LinearLayout) findViewById(R.id.layout_code);
        codeView = (IdentifyingCodeView) findViewById(R.id.view_code);
        codeView.setEtSize(DensityUtil.dpToPx(48.0F));
        codeView.setInputCompleteListener(new UnbindPhoneVerifyListener(this));
        outsideTouchEnabled = true;
        addTouchableView(codeView);
        addTouchableView(resendText);
        if (snsAccount != null) {
            String phone = snsAccount.phone;
            PhoneNumberUtil phoneUtil = ContactHelper.phoneUtil;
            // Parsing with an empty region only accepts international form, hence the added "+".
            // For example, "15551234567" becomes "+15551234567", which gives country code 1 and
            // national number 5551234567. If parsing fails, both fields stay "".
            if (!phone.startsWith("+")) {
                phone = "+" + phone;
            }
            Phonenumber.PhoneNumber phoneNumber = null;
            try {
                phoneNumber = phoneUtil.parse(phone, "");
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            if (phoneNumber != null) {
                this.countryCode = phoneNumber.getCountryCode() + "";
                this.phoneNumber = phoneNumber.getNationalNumber() + "";
            }
        }
        accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
        // The first code is sent before any tap. A successful send calls startCountdown again,
        // restarting at 60, and a failed one stops the countdown and enables resend.
        sendCode();
        startCountdown();
        // Shows the hint at once from the parsed values. A successful send rewrites it from
        // accountInfo, which holds the same values.
        String phoneStr = AppHelper.formatWithPrefix(countryCode, phoneNumber);
        codeHintText.setText(ResourceProvider.getInstance().formatString(R.string.send_sms_hint, phoneStr));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            // Cancelled so the dialog is not left attached to a destroyed activity.
            alertDialog.cancel();
            alertDialog = null;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            snsAccount = savedInstanceState.getParcelable("PARAM_SNS_ACCOUNT");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putParcelable("PARAM_SNS_ACCOUNT", snsAccount);
        }
    }

    /**
     * Copies the parsed country code and number into accountInfo on each call, then requests a
     * code of kind "6". The callback can arrive off the main thread, so its work is posted to
     * mainHandler. The loading dialog is dismissed for every result, and codes other than 1 and 2
     * do nothing else.
     */
    public final void sendCode() {
        showLoadingDialog();
        accountInfo.countryCode = countryCode;
        accountInfo.mobile = phoneNumber;
        PhoneLoginRunner.sendPhoneLoginRequest(accountInfo, "6", new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object data) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        switch (resultCode) {
                            case 2:
                                // On failure the countdown stops and resend is enabled at once, so
                                // the user can retry without waiting.
                                if (countdownService != null) {
                                    countdownService.shutdownNow();
                                    countdownService = null;
                                }
                                resendText.setEnabled(true);
                                a_2.z(R.string.resent, resendText);
                                if (data != null && data instanceof GraphRawObject) {
                                    // The server's ret may arrive as a String or an Integer. Any
                                    // other type leaves -1, which falls to the default message.
                                    int retCode = -1;
                                    Object retObj = ((GraphRawObject) data).asMap().get("ret");
                                    if (retObj instanceof String) {
                                        retCode = Integer.parseInt((String) retObj);
                                    } else if (retObj instanceof Integer) {
                                        retCode = (int) retObj;
                                    }
                                    // Known ret codes pick a specific message: 12001 and 12007
                                    // share the phone-format text, and anything unlisted gets the
                                    // generic failure text. Without GraphRawObject data, the
                                    // generic failure is reported with resultCode instead.
                                    switch (retCode) {
                                        case 12001:
                                        case 12007:
                                            LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(),R.string.phone_format_error);
                                            break;
                                        case 12021:
                                            LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(),R.string.login_error_failed_send);
                                            break;
                                        case 12028:
                                            LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(),R.string.phone_has_bound);
                                            break;
                                        case 50800:
                                            LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(),R.string.risk_freeze);
                                            break;
                                        case 50801:
                                            LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(),R.string.risk_other);
                                            break;
                                        case 50802:
                                            LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(),R.string.risk_highfrequency);
                                            break;
                                        case 4035:
                                            // invalid token: shown once until the dialog is dismissed
                                            if (alertDialog == null) {
                                                CustomAlertDialog.Builder alertDialogBuilder = new CustomAlertDialog.Builder(UnbindPhoneAct.this);
                                                alertDialogBuilder.setMessage(R.string.bind_phone_invalid_token_tip);
                                                // The positive button is handled by
                                                // UnbindPhoneDialogClick and dismissal by
                                                // UnbindPhoneDismissListener, both given this
                                                // activity.
                                                alertDialogBuilder.setPositiveButton(R.string.bind_phone_invalid_token_btn, new UnbindPhoneDialogClick(UnbindPhoneAct.this));
                                                alertDialog = alertDialogBuilder.create();
                                                alertDialog.dismissListener = new UnbindPhoneDismissListener(UnbindPhoneAct.this);
                                                alertDialog.show();
                                            }
                                            break;
                                        default:
                                            LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(),R.string.failed_to_get_verification_code);
                                            break;
                                    }
                                } else {
                                    ErrorReporter.getInstance().report(R.string.failed_to_get_verification_code, new ErrorReporter.ErrorInfo(resultCode));
                                }
                                break;
                            case 1:
                                // On success the code input gets focus and the keyboard, and the
                                // countdown restarts from 60.
                                codeView.requestFocusAndShowKeyboard();
                                startCountdown();
                                String phoneStr = AppHelper.formatWithPrefix(accountInfo.countryCode, accountInfo.mobile);
                                codeHintText.setText(ResourceProvider.getInstance().formatString(R.string.send_sms_hint, phoneStr));
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the ticker thread once a second and hands each tick to the main thread. With no
     * initial delay, the first tick turns 60 into 59 immediately. After ticks at 0 through 59
     * seconds, countdown reaches 0 and resend is enabled.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    // Reaching zero enables resend, restores the resent label and shuts the ticker
                    // so no more ticks are scheduled.
                    if (countdown <= 0) {
                        resendText.setEnabled(true);
                        a_2.z(R.string.resent, resendText);
                        if (countdownService != null) {
                            countdownService.shutdownNow();
                            countdownService = null;
                        }
                    } else {
                        resendText.setEnabled(false);
                        resendText.setText(ResourceProvider.getInstance().formatString(R.string.resent_sms, countdown));
                    }
                }
            });
        }
    };

    public final void startCountdown() {
        // Shuts down any earlier ticker first, so at most one ticker from this method is
        // scheduling ticks at a time.
        if (countdownService != null) {
            countdownService.shutdownNow();
            countdownService = null;
        }
        countdownService = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("UnbindPhone"));
        countdown = 60;
        countdownService.scheduleAtFixedRate(countdownTask, 0, 1000, TimeUnit.MILLISECONDS);
    }
}
