/*
 * Handles the result of a request made from SetPwdAct by posting all work to the screen's
 * mainHandler. A success code with an AccountInfo result completes login, saves a last-login
 * string and routes onward. A failure code with a GraphRawObject shows a message chosen by its ret
 * code, then a tip dialog. The screen supplies the handler, the loading and tip dialogs and
 * loginFrom, while the AccountInfo given to the constructor only feeds the saved string.
 */
package app.login.bindphone;

import app.api.ResultCallback;
import app.jsbridge.AppHelper;
import app.startup.LoginRouter;
import account.AccountStore;
import com.app.BloodEyeApplication;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.bindphone.SetPwdAct;
import com.europe.live.R;
import app.error.ErrorReporter;
import app.letter.listener2.LetterViewUtils;
import app.util2.PrefsStore;

/**
 * One instance serves one reply; it keeps no state beyond the two final references set in the
 * constructor.
 */
public class SetPwdResultHandler implements ResultCallback {

    /**
     * Every branch acts through this screen: its handler, its loading and tip dialogs and its
     * loginFrom value.
     */
    public final SetPwdAct setPwdAct;
    /**
     * Read only to build the saved last-login string; login completion uses the AccountInfo that
     * arrives in the result instead.
     */
    public final AccountInfo accountInfo;

    public SetPwdResultHandler(SetPwdAct act, AccountInfo info) {
        this.setPwdAct = act;
        this.accountInfo = info;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        // The reply may arrive on any thread, so the work is posted to the screen's mainHandler;
        // resultCode and result are final so the Runnable can capture them.
        setPwdAct.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only codes 1 and 2 are acted on; any other code does nothing, and the loading
                // dialog is not dismissed for it.
                switch (resultCode) {
                    case 1: {
                        setPwdAct.dismissLoadingDialog();
                        // instanceof alone already rejects null; a wrong type throws from inside
                        // the posted Runnable in debug builds, and in release it returns after the
                        // dialog is dismissed.
                        if (result == null || !(result instanceof AccountInfo)) {
                            if (AppHelper.sDebugEnabled) {
                                throw new IllegalArgumentException(" objParam is not AccountInfo");
                            }
                            return;
                        }
                        // Completion uses the result's AccountInfo, while the next line reads the
                        // one passed to the constructor.
                        AccountStore.onLoginComplete((AccountInfo) result);
                        // Joins uid, nickname and mobile with hyphens; for uid 100, nickname Ann
                        // and mobile 555 the stored text is 100-Ann-555, and a null field is
                        // written as the text null.
                        PrefsStore.getInstance(BloodEyeApplication.instance).setLastLoginPhone(accountInfo.uid + "-" + accountInfo.nickname + "-" + accountInfo.mobile);
                        // Routing happens last, after the account store and preferences have been
                        // updated.
                        LoginRouter.handleLoginSuccess(setPwdAct, setPwdAct.loginFrom);
                        return;
                    }
                    case 2: {
                        setPwdAct.dismissLoadingDialog();
                        // A null failure result ends here with no message and no tip dialog.
                        if (result == null) {
                            return;
                        }
                        // Results of any other type also end silently after the dialog is
                        // dismissed, because the tip dialog call sits inside this branch.
                        if (result instanceof GraphRawObject) {
                            GraphRawObject rawOgjtect = (GraphRawObject) result;
                            // The server's code selects the string resource below; each call
                            // passes the same code, the shared ErrorReporter and the chosen
                            // resource.
                            int errCode = rawOgjtect.getRet();
                            switch (errCode) {
                                case 12008:
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.login_invalid_user);
                                    break;
                                case 12020:
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.login_error_email_not_active);
                                    break;
                                case 12025:
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.login_error_has_sent);
                                    break;
                                case 12024:
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.login_error_wrong_un_or_pwd);
                                    break;
                                case 12019:
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.login_error_not_support_email);
                                    break;
                                case 12058:
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.royal_live_cannot_login_tip);
                                    break;
                                case 12057:
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.royal_live_cannot_regist_tip);
                                    break;
                                case 12004: {
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.login_ensure_password_error);
                                    break;
                                }
                                case 12003: {
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.login_psd_format_error);
                                    break;
                                }
                                case 12045: {
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.device_register_limited);
                                    break;
                                }
                                case 12048: {
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.risk_highfrequency);
                                    break;
                                }
                                case 40051: {
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.login_error_email_not_verified);
                                    break;
                                }
                                case 12102: {
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.verification_code_error);
                                    break;
                                }
                                case 12062: {
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.login_error_login_limit_reached);
                                    break;
                                }
                                // Any code not listed, for example 99999, falls back to
                                // R.string.server_exception.
                                default:
                                    LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getInstance(), R.string.server_exception);
                                    break;
                            }
                            // Runs after every code, listed or not, so the tip dialog always
                            // follows the message.
                            setPwdAct.showTipDialog(202, 5);
                        }
                        return;
                    }
                    default:
                        break;
                }
            }
        });
    }
}
