/*
 * Handles the server's answer to the verification code that BindPhoneSubmitListener submits for
 * binding a phone. Work is posted to the main handler, which first dismisses the loading dialog.
 * Status 2 clears the code input, reads a "ret" code from a GraphRawObject payload, reports it
 * with the login type and shows a login error. Status 1 reports success, saves a phone account
 * record, binds it, updates the account and runs BindPhoneNextStep 500 ms later. Any other status
 * only dismisses the dialog.
 */
package app.login.bindphone;

import app.api.ResultCallback;
import app.pay.CommonUtils2;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.login.view.activity.bindphone.BindPhoneAct;
import com.europe.live.R;
import app.util4.ConfigHelper;
import contact.ContactHelper;
import app.letter.listener2.LetterViewUtils;
import app.error.ErrorReporter;
import app.storage.SnsAccountStore;
import account.sns.SocialAccountManager;
import loginreport.ParamEncoder;

public class BindPhoneResultCallback implements ResultCallback {

    public final BindPhoneAct activity;

    public BindPhoneResultCallback(BindPhoneAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int status, final Object data) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BindPhoneAct activity = BindPhoneResultCallback.this.activity;
                activity.dismissLoadingDialog();
                if (status == 2) {
                    // The typed code is cleared on every failure, so the user must enter it again.
                    activity.codeView.clearText();

                    // A null payload or one of another type carries no ret code, so a generic
                    // server error is reported with the raw status.
                    if (data == null || !(data instanceof GraphRawObject)) {
                        ErrorReporter reporter = ErrorReporter.getInstance();
                        reporter.report(R.string.login_server_error, new ErrorReporter.ErrorInfo(status));
                    } else {
                        GraphRawObject graphRawObject = (GraphRawObject) data;

                        // Stays -1 when "ret" is missing or is neither a String nor an Integer. A
                        // String that is not a number makes parseInt throw NumberFormatException
                        // inside this runnable.
                        int result = -1;
                        Object obj = graphRawObject.asMap().get("ret");
                        if (obj instanceof String) {
                            result = Integer.parseInt((String) obj);
                        } else if (obj instanceof Integer) {
                            result = (Integer) obj;
                        }

                        AccountInfo info = activity.accountInfo;
                        if (info != null) {
                            // Sent only when the activity holds account info. The second value is
                            // 1 when loginParamType is 1 and 2 otherwise, and the last value is
                            // the ret code appended to an empty string.
                            ParamEncoder.report(3,
                                    activity.loginParamType == 1 ? 1 : 2,
                                    app.params.ParamEncoder.encodeLoginType(info.loginType),
                                    0,
                                    CommonUtils2.concatStringInt("", result));
                        }

                        // Every ret value, 12102 or any other, shows login_error_invalied_code
                        // through showLoginError together with the code.
                        switch (result) {
                            case 12102:
                                ErrorReporter reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(result, reporter, R.string.login_error_invalied_code);
                                break;
                            default:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(result, reporter, R.string.login_error_invalied_code);
                        }
                    }

                    // The code view is put into its failed state after each failure, whether or
                    // not the payload could be read.
                    activity.codeView.setStatus(false);
                } else if (status == 1) {
                    AccountInfo info = activity.accountInfo;
                    if (info != null) {
                        // The success report sends 1 and 5 where the failure report sends 3 and 0,
                        // with an empty detail string.
                        ParamEncoder.report(1,
                                activity.loginParamType == 1 ? 1 : 2,
                                app.params.ParamEncoder.encodeLoginType(info.loginType),
                                5,
                                "");
                    }

                    String countryCode = activity.accountLayout.getCountryCode();
                    String phone = activity.accountLayout.getAccount();
                    // The bound number is stored as a Phone-type social account. Both phone and
                    // displayPhone hold the number formatted with its country code.
                    SnsAccountBO accountBO = new SnsAccountBO();
                    accountBO.snsName = SocialConst.SnsName.Phone.name;
                    accountBO.phone = ContactHelper.formatPhone(countryCode, phone);
                    accountBO.displayPhone = ContactHelper.formatPhone(countryCode, phone);
                    accountBO.flag = "1";
                    accountBO.userId = AccountManager2.INSTANCE.getUserId();
                    // The record is saved as JSON before the bind request is sent.
                    SnsAccountStore.getInstance().save(ConfigHelper.toJson(accountBO));
                    // activity.accountInfo already holds the country code, mobile number and code
                    // that BindPhoneSubmitListener set. The bind result goes to
                    // NoopBindPhoneCallback.
                    SocialAccountManager.Holder.INSTANCE.bindSnsAccountWithReport(activity.accountInfo, accountBO, new NoopBindPhoneCallback(activity));
                    AccountManager2.INSTANCE.updateAccount(activity.accountInfo);
                    activity.codeView.setStatus(true);

                    // BindPhoneNextStep runs 500 ms later on the same handler, after the code view
                    // has been set to success.
                    activity.mainHandler.postDelayed(new BindPhoneNextStep(activity), 500);
                }
            }
        });
    }
}
