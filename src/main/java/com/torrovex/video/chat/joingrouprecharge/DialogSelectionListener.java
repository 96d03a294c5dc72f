/*
 * Copies a row's toggled selection from the adapter into the dialog's shared user list. It then
 * recomputes the summary title and the hasSelection flag, using the dialog's helpers over that
 * same list. The flag is true once countSelected returns more than zero.
 */
package com.torrovex.video.chat.joingrouprecharge;

import com.torrovex.video.chat.request.result.GroupRechargeUser;

import java.util.List;

public class DialogSelectionListener implements ShareGroupRechargeAdapter.ItemSelectListener {

    public final ShareGroupRechargeDialog dialog;

    public DialogSelectionListener(ShareGroupRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(GroupRechargeUser user, int position) {
        List<GroupRechargeUser> list = dialog.viewModel.userListObservable.get();
        if (list != null && !list.isEmpty() && list.get(position) != null) {
            list.get(position).isSelect = user.isSelect;
        }
        dialog.viewModel.selectedSummary.set(dialog.buildTitle(list));
        int count = dialog.countSelected(list);
        dialog.viewModel.hasSelection.set(count > 0);
    }
}
