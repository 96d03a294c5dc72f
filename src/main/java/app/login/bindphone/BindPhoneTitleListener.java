/*
 * Handles the bind-phone title bar. Both the back and the right button report a leave event and
 * then exit the page. They differ only in the fourth report argument, 2 for back and 1 for right.
 */
package app.login.bindphone;

import com.app.user.login.view.activity.bindphone.BindPhoneAct;
import com.app.user.login.view.ui.TitleLayout;

import loginreport.ParamEncoder;

public class BindPhoneTitleListener implements TitleLayout.TitleClickListener {
    public final BindPhoneAct activity;

    public BindPhoneTitleListener(final BindPhoneAct bindPhoneAct) {
    super();
        this.activity = bindPhoneAct;
    }

    @Override
    public void onBackClick() {
	              // The report needs the login type, so it is skipped when accountInfo is null,
	              // but the page still exits.
	              if (this.activity.accountInfo != null) {
	                  ParamEncoder.report(1, this.activity.loginParamType == 1 ? 1 : 2, app.params.ParamEncoder.encodeLoginType(this.activity.accountInfo.loginType), 2, "");
	              }
	              this.activity.exitPage();
	          }

    @Override
    public void onRightClick() {
	             if (this.activity.accountInfo != null) {
	                 ParamEncoder.report(1, this.activity.loginParamType == 1 ? 1 : 2, app.params.ParamEncoder.encodeLoginType(this.activity.accountInfo.loginType), 1, "");
	             }
	             this.activity.exitPage();
	         }
 	            
    

}
