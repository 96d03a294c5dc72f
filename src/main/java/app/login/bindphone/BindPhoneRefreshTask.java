/*
 * Runnable wrapper around BindPhoneAct.dismissLoadingDialog, for places that take a Runnable
 * rather than a direct call.
 */
package app.login.bindphone;

import com.app.user.login.view.activity.bindphone.BindPhoneAct;

public class BindPhoneRefreshTask implements Runnable {
    public final BindPhoneAct activity;

    public BindPhoneRefreshTask(final BindPhoneAct bindPhoneAct) {
    super();
        this.activity = bindPhoneAct;
    }

    @Override
    public void run() {
	                this.activity.dismissLoadingDialog();
	            }
    

}
