/*
 * Keeps the share dialog in step with an observed user list. Each new list sets the selection
 * summary title and the has-selection flag, and replaces the adapter's data.
 */
package app.recharge.group;

import androidx.lifecycle.Observer;

import com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeAdapter;
import com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeDialog;

import java.util.List;

public class ShareDialogObserver implements Observer {
    public final ShareGroupRechargeDialog dialog;

    public ShareDialogObserver(ShareGroupRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(Object value) {

        List users = (List) value;
        ShareGroupRechargeDialog shareGroupRechargeDialog = this.dialog;
        shareGroupRechargeDialog.

                viewModel.selectedSummary.set(shareGroupRechargeDialog.buildTitle(users));
        this.dialog.viewModel.hasSelection.set(this.dialog.countSelected(users) > 0);

        ShareGroupRechargeAdapter shareGroupRechargeAdapter = this.dialog.adapter;
        // The old list is cleared before the new one is assigned. If the emitted list is the very
        // object the adapter already holds, the adapter is left empty.
        shareGroupRechargeAdapter.users.clear();
        shareGroupRechargeAdapter.users = users;
        shareGroupRechargeAdapter.notifyDataSetChanged();
    }
}
