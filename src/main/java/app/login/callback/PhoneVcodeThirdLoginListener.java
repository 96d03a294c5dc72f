/*
 * Forwards third-party login buttons on the phone code screen. onTwitterLogin, onIgLogin and
 * onFacebookLogin start activity.startLogin with 103, 102 and 101 respectively, then report a
 * click and an action using ids 18, 16 and 17. A title click only reports action 7.
 */
package app.login.callback;

import com.app.user.login.view.activity.PhoneVcodeAct;
import com.app.user.login.view.ui.ThirdLoginLayout;
import loginreport.ParamEncoder;

public class PhoneVcodeThirdLoginListener implements ThirdLoginLayout.ThirdLoginListener {

    public final PhoneVcodeAct activity;

    public PhoneVcodeThirdLoginListener(PhoneVcodeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClicked() {
        ParamEncoder.reportLoginAction(1, 7, "");
    }

    @Override
    public void onTwitterLogin() {
        // Login starts first; both reports follow it and use the same id, here 18.
        activity.startLogin(103,false);
        ParamEncoder.reportLoginClick(18, 1);
        ParamEncoder.reportLoginAction(1, 18, "");
    }

    @Override
    public void onIgLogin() {
        activity.startLogin(102,false);
        ParamEncoder.reportLoginClick(16, 1);
        ParamEncoder.reportLoginAction(1, 16, "");
    }

    @Override
    public void onFacebookLogin() {
        activity.startLogin(101,false);
        ParamEncoder.reportLoginClick(17, 1);
        ParamEncoder.reportLoginAction(1, 17, "");
    }
}
