/*
 * Does the same job as the dialog listener, but for the fragment. It writes the tapped user's
 * isSelect onto the entry at that position in the view model's list. It then rebuilds the summary
 * text and sets hasSelection when countSelected gives one or more.
 */
package com.torrovex.video.chat.joingrouprecharge;

import com.torrovex.video.chat.request.result.GroupRechargeUser;

import java.util.List;

public class FragmentSelectionListener implements ShareGroupRechargeAdapter.ItemSelectListener {

    public final ShareGroupRechargeFragment fragment;

    public FragmentSelectionListener(ShareGroupRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(GroupRechargeUser user, int position) {
        List<GroupRechargeUser> list = fragment.viewModel.userListObservable.get();
        if (list != null && !list.isEmpty() && list.get(position) != null) {
            list.get(position).isSelect = user.isSelect;
        }
        fragment.viewModel.selectedSummary.set(fragment.buildTitle(list));
        int count = fragment.countSelected(list);
        fragment.viewModel.hasSelection.set(count > 0);
    }
}
