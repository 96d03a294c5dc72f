/*
 * Drives the friend-selection dialog from the three ActionListener steps. The first sets sending
 * and shows the current fragment's loading bar. The second clears both, dismisses the dialog and
 * forwards onSecondAction to the dialog's callback if one is set. The third clears both while
 * leaving the dialog open.
 */
package market.dialog;

import android.view.View;

import com.app.market.view.LMSelectFriendDialog;

import app.market.handler.ActionListener;

public class FriendDialogCallback implements ActionListener {

    public final LMSelectFriendDialog dialog;

    public FriendDialogCallback(LMSelectFriendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFirstAction() {
        dialog.sending = true;
        dialog.currentFragment.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSecondAction() {
        dialog.currentFragment.loadingBar.setVisibility(View.GONE);
        dialog.sending = false;
        dialog.dismiss();
        ActionListener listener = dialog.callback;
        if (listener != null) {
            listener.onSecondAction();
        }
    }

    @Override
    public void onThirdAction() {
        dialog.sending = false;
        dialog.currentFragment.loadingBar.setVisibility(View.GONE);
    }
}
