/*
 * Handles the server reply to an unbind-mobile request on the activity's main handler, after
 * closing the loading dialog. Success sets the linked social account's bind status to "2", saves
 * and syncs it, updates the stored account, and shows the success layout 500 ms later. Failure
 * clears the code input, shows a message chosen by the ret value and marks the input as failed.
 */
package app.login.bindphone;

import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.bindphone.UnbindPhoneAct;
import com.europe.live.R;

import account.sns.SocialAccountManager;
import app.api.ResultCallback;
import app.util4.ConfigHelper;
import app.error.ErrorReporter;
import app.letter.listener2.LetterViewUtils;
import app.storage.SnsAccountStore;

public class VerifyCodeCallback implements ResultCallback {
    public final UnbindPhoneAct activity;

    public VerifyCodeCallback(final UnbindPhoneAct unbindPhoneAct) {
        super();
        this.activity = unbindPhoneAct;
    }

    @Override
    public void onResult(final int code, final Object extra) {
        this.activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
            	activity.dismissLoadingDialog();
                switch (code) {
                    case 1:
	                        // Without a linked social account only the account update and the view
	                        // switch happen.
	                        if (activity.snsAccount != null) {
	                            activity.snsAccount.bindStatus = "2";
	                            // The local copy is saved before the server call, whose result
	                            // UnbindPhoneNoopCallback ignores.
	                            SnsAccountStore.getInstance().save(ConfigHelper.toSnsJson(activity.snsAccount));
	                            SocialAccountManager.SingletonHolder.instance.bindSnsAccount(activity.snsAccount.isPublic, "2", activity.snsAccount, new UnbindPhoneNoopCallback(activity));
	                        }
	                        AccountManager2.INSTANCE.updateAccount(activity.accountInfo);
	                        activity.codeView.setStatus(true);
	                        // setStatus(true) is applied first; UnbindPhoneViewsSwitcher swaps the
	                        // views 500 ms later.
	                        activity.mainHandler.postDelayed(new UnbindPhoneViewsSwitcher(activity), 500L);
                        break;
                    case 2:
	                        int errCode = -1;
	                        activity.codeView.clearText();
	                        // ret is read as a String or Integer; 12102 gives the wrong-code
	                        // message, and anything else, including -1 when ret is unreadable,
	                        // gives the server-error message.
	                        if (extra != null && (extra instanceof GraphRawObject)) {
	                            Object value = ((GraphRawObject) extra).asMap().get("ret");
	                            if (value instanceof String) {
	                                errCode = Integer.parseInt((String) value);
	                            } else if (value instanceof Integer) {
	                                errCode = ((Integer) value).intValue();
	                            }
	                            ErrorReporter errorReporter;
	                            switch (errCode) {
	                                case 12102:
	                                    errorReporter = ErrorReporter.getInstance();
	                                    LetterViewUtils.requestWithBuilder(errCode, errorReporter, R.string.verification_code_error);
	                                    break;
	                                default:
	                                    errorReporter = ErrorReporter.getInstance();
	                                    LetterViewUtils.requestWithBuilder(errCode, errorReporter, R.string.login_server_error);
	                                    break;
	                            }
	                        }else {
	                        	// Without a GraphRawObject the error goes through report with the
	                        	// callback's own code instead of a ret value.
	                        	ErrorReporter.getInstance().report(R.string.login_server_error, new ErrorReporter.ErrorInfo(code));
	                        }
	                        activity.codeView.setStatus(false);
                        break;
                }
            }
        });
    }

}
