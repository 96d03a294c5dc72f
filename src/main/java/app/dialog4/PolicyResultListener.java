/*
 * Handles the server's answer to the policy agreement on the thread that owns the dialog's views.
 * A result of 1 clears the agreement link and code on the shared login check result and dismisses
 * the dialog. Any other result shows a network-unstable toast and enables the agree and disagree
 * views so another choice can be made.
 */
package app.dialog4;

import app.api.ResultCallback;
import app.login.check.CheckLoginManager;
import app.login.check.CheckLoginStatusRequest;
import app.user.callbacks.NetworkToastHelper;

import com.app.live.activity.dialog.PolicyInfoDialog;

public class PolicyResultListener implements ResultCallback {

    public final PolicyInfoDialog dialog;

    public PolicyResultListener(PolicyInfoDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onResult(final int result, Object obj) {
        // Posting through the web view queues the handling on the thread that owns the views
        // changed below.
        dialog.webView.post(new Runnable() {
            @Override
            public void run() {
                if (result == 1) {
                    CheckLoginStatusRequest.CheckLoginResult loginResult = CheckLoginManager.getInstance().loginResult;

                    // The shared login result may be null; then only the dismissal happens.
                    if (loginResult != null) {
                        loginResult.agreeLink = "";
                        loginResult.agreeCode = "";
                    }

                    dialog.dismiss();
                    return;
                }
                NetworkToastHelper.showNetworkUnstable("PolicyInfoDialog");
                dialog.agreeTextView.setEnabled(true);
                dialog.disagreeTextView.setEnabled(true);
            }
        });
    }
}
