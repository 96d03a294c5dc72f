/*
 * Reacts to the result of sending an SMS verification code for phone binding. All work is posted
 * to the activity's mainHandler, which first dismisses the loading dialog. Code 1 reveals the code
 * input, restarts a 60-second countdown on a new single-thread scheduler and shows which number
 * was texted. Code 2 stops any countdown, re-enables resend, reads the server's ret value and
 * shows a matching message. The invalid-token dialog field loadingDialog5 is shared with
 * BindPhoneDialogClick and BindPhoneDismissListener.
 */
package app.login.bindphone;

import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.bindphone.BindPhoneAct;
import com.europe.live.R;

import app.api.ResultCallback;
import app.common.helper.AppHelper;
import app.error.ErrorReporter;
import app.letter.listener2.LetterViewUtils;
import app.logging.NamedThreadFactory;
import app.pay.CommonUtils2;
import loginreport.ParamEncoder;
import app.resources.ResourceProvider;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SendCodeCallback implements ResultCallback {
    public final BindPhoneAct activity;
    public final boolean switchView;

    public SendCodeCallback(final BindPhoneAct bindPhoneAct, final boolean switchView) {
        super();
        this.activity = bindPhoneAct;
        this.switchView = switchView;
    }

    @Override
    public void onResult(final int code, final Object extra) {
        this.activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SendCodeCallback.this.activity.dismissLoadingDialog();
                switch (code) {
                    case 1:
                        if (SendCodeCallback.this.switchView) {
                            SendCodeCallback.this.activity.getCodeView.setVisibility(8);
                            SendCodeCallback.this.activity.fillCodeLayout.setVisibility(0);
                        }
                        SendCodeCallback.this.activity.codeView.requestFocusAndShowKeyboard();
                        // An existing countdown executor is shut down before a new one is made, so
                        // a repeated success does not leave the old ticker running the same
                        // countdownTask.
                        if (SendCodeCallback.this.activity.countdownExecutor != null) {
                            SendCodeCallback.this.activity.countdownExecutor.shutdownNow();
                            SendCodeCallback.this.activity.countdownExecutor = null;
                        }
                        SendCodeCallback.this.activity.countdownExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("BindPhone"));
                        // countdownSeconds is reset before scheduling; the activity's
                        // countdownTask then runs at once (delay 0) and every 1000 ms.
                        SendCodeCallback.this.activity.countdownSeconds = 60;
                        SendCodeCallback.this.activity.countdownExecutor.scheduleAtFixedRate(SendCodeCallback.this.activity.countdownTask, 0L, 1000L, TimeUnit.MILLISECONDS);
                        AccountInfo info = SendCodeCallback.this.activity.accountInfo;
                        // The hint shows the country code and mobile combined by
                        // AppHelper.formatWithPrefix.
                        String phone = AppHelper.formatWithPrefix(info.countryCode, info.mobile);
                        SendCodeCallback.this.activity.hintView.setText(ResourceProvider.getInstance().getString(R.string.send_sms_hint, phone));
                        return;
                    case 2:
                        // On failure the countdown stops, so the resend view can be enabled right
                        // away.
                        if (SendCodeCallback.this.activity.countdownExecutor != null) {
                            SendCodeCallback.this.activity.countdownExecutor.shutdownNow();
                            SendCodeCallback.this.activity.countdownExecutor = null;
                        }
                        BindPhoneAct bindPhoneAct = SendCodeCallback.this.activity;
                        bindPhoneAct.resendView.setEnabled(true);
                        androidx.constraintlayout.core.widgets.analyzer.a_2.z(R.string.resent, bindPhoneAct.resendView);
                        // -1 is what gets reported and shown when ret is missing or is neither a
                        // String nor an Integer.
                        int ret = -1;
                        // Without a GraphRawObject there is no ret to read, so the generic failure
                        // message is shown and the outer switch is left.
                        if (extra == null || !(extra instanceof GraphRawObject)) {
                            LetterViewUtils.requestWithBuilder(-1, ErrorReporter.getInstance(), R.string.failed_to_get_verification_code);
                            break;
                        }
                        // ret may arrive as a numeric string or an Integer; for example "12007"
                        // and 12007 both select the phone_has_registered message.
                        Object value = ((GraphRawObject) extra).asMap().get("ret");
                        if (value instanceof String) {
                            ret = Integer.parseInt((String) value);
                        } else if (value instanceof Integer) {
                            ret = ((Integer) value).intValue();
                        }
                        if (SendCodeCallback.this.activity.accountInfo != null) {
                            // Reported only when accountInfo exists, since the login type comes
                            // from it; ret is passed as a string.
                            ParamEncoder.report(3, SendCodeCallback.this.activity.loginParamType == 1 ? 1 : 2, app.params.ParamEncoder.encodeLoginType(SendCodeCallback.this.activity.accountInfo.loginType), 0, ((CommonUtils2) null).concatStringInt("", ret));
                        }
                        ErrorReporter errorReporter;
                        // 12001 and 12021 share the phone-format message, and unlisted values fall
                        // to the generic failure message; each message branch passes ret with its
                        // resource.
                        switch (ret) {
                            case 4035:
                                // 4035 shows the invalid-token dialog only if none is held; the
                                // click and dismiss listeners null loadingDialog5, so a later 4035
                                // can show it again.
                                if (SendCodeCallback.this.activity.loadingDialog5 == null) {
                                    bindPhoneAct = SendCodeCallback.this.activity;
                                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(bindPhoneAct);
                                    builder.setMessage(R.string.bind_phone_invalid_token_tip);
                                    builder.setPositiveButton(R.string.bind_phone_invalid_token_btn, new BindPhoneDialogClick(bindPhoneAct));
                                    bindPhoneAct.loadingDialog5 = builder.create();
                                    bindPhoneAct.loadingDialog5.dismissListener = new BindPhoneDismissListener(bindPhoneAct);
                                    bindPhoneAct.loadingDialog5.show();
                                    return;
                                }
                                return;
                            case 12001:
                                errorReporter = ErrorReporter.getInstance();
                                LetterViewUtils.requestWithBuilder(ret, errorReporter, R.string.phone_format_error);
                                return;
                            case 12007:
                                errorReporter = ErrorReporter.getInstance();
                                LetterViewUtils.requestWithBuilder(ret, errorReporter, R.string.phone_has_registered);
                                return;
                            case 12021:
                                errorReporter = ErrorReporter.getInstance();
                                LetterViewUtils.requestWithBuilder(ret, errorReporter, R.string.phone_format_error);
                                return;
                            case 12028:
                                errorReporter = ErrorReporter.getInstance();
                                LetterViewUtils.requestWithBuilder(ret, errorReporter, R.string.phone_has_bound);
                                return;
                            case 50800:
                                errorReporter = ErrorReporter.getInstance();
                                LetterViewUtils.requestWithBuilder(ret, errorReporter, R.string.risk_freeze);
                                return;
                            case 50801:
                                errorReporter = ErrorReporter.getInstance();
                                LetterViewUtils.requestWithBuilder(ret, errorReporter, R.string.risk_other);
                                return;
                            case 50802:
                                errorReporter = ErrorReporter.getInstance();
                                LetterViewUtils.requestWithBuilder(ret, errorReporter, R.string.risk_highfrequency);
                                return;
                            default:
                                errorReporter = ErrorReporter.getInstance();
                                LetterViewUtils.requestWithBuilder(ret, errorReporter, R.string.failed_to_get_verification_code);
                                return;
                        }
                    // Codes other than 1 and 2 do nothing beyond dismissing the loading dialog.
                    default:
                        return;
                }
            }

        });
    }


}
