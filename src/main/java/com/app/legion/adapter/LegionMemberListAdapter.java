/*
 * Shows legion members, each bound to its own row view model, and can append one invite row after
 * them. getItemCount and getItemViewType both consult showInvite, and getLayoutId and
 * bindViewModel use the resulting type to pick the member or the invite layout and view model.
 */
package com.app.legion.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.app.legion.viewmodel.LegionHomeMemberInviteViewModel;
import com.app.legion.viewmodel.LegionHomeMemberListViewModel;
import com.app.legionmodel.LegionMemberInfoModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ItemLegionMembersInviteLayoutBinding;
import com.app.live.uicommon.databinding.ItemLegionMembersLayoutBinding;

import java.util.List;

public class LegionMemberListAdapter extends LegionBaseRecyclerAdapter<LegionMemberInfoModel> {
    public boolean showInvite = false;
    public final ViewModelStoreOwner owner;
    public final String legionId;

    public LegionMemberListAdapter(ViewModelStoreOwner owner, String legionId) {
        this.owner = owner;
        this.legionId = legionId;
    }


    @Override
    public int getLayoutId(int viewType) {
        // Type 1 is a member row; any other type gets the invite layout.
        if (viewType == 1) {
            return R.layout.item_legion_members_layout;
        } else {
            return R.layout.item_legion_members_invite_layout;
        }
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position, List<Object> payloads) {
        if (binding instanceof ItemLegionMembersLayoutBinding) {
            LegionMemberInfoModel item = getItem(position);
            if (item == null) {
                return;
            }
            LegionHomeMemberListViewModel viewModel = ((ItemLegionMembersLayoutBinding) binding).mViewModel;
            viewModel.keyword = legionId;
            viewModel.memberName.set(item.name);
            // multiSelect is on for roles 1 and 4; memberLevel receives the raw role number.
            viewModel.multiSelect.set(item.role == 1 || item.role == 4);
            viewModel.memberLevel.set(item.role);
            viewModel.adminFlag.set(item.admin);
        }
    }

    @Override
    public void bindViewModel(ViewDataBinding binding, int viewType, int position) {
        if (viewType == 1) {
            // Keying by position gives each member row its own view model in the owner's store,
            // reused whenever that position is bound again; the invite row's unkeyed model is one
            // shared instance.
            LegionHomeMemberListViewModel viewModel = new ViewModelProvider(owner).get(position + "", LegionHomeMemberListViewModel.class);
            ((ItemLegionMembersLayoutBinding) binding).setViewModel(viewModel);
        } else {
            LegionHomeMemberInviteViewModel viewModel = new ViewModelProvider(owner).get(LegionHomeMemberInviteViewModel.class);
            ((ItemLegionMembersInviteLayoutBinding) binding).setViewModel(viewModel);
        }
    }

    @Override
    public int getItemCount() {
        // items.size() is read without a null check, so items must be set before a count is asked
        // for. The extra row is added only when showInvite is on and there are at most six
        // members: 4 members give 5 rows, 7 give 7.
        if (this.items.size() > 6 || !showInvite) {
            return super.getItemCount();
        }
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (showInvite && position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }
}
