/*
 * Binds each member entry, carried in a GifInfo, to a view model kept per position in the owner's
 * store. Each item's fields are copied into observable view-model fields, and the weekly and total
 * activity counts are formatted. The avatar gets an ItemClickListener carrying the item and its
 * position.
 */
package com.app.legion.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.gif.model.GifInfo;
import app.legion.LegionManager;
import app.rendabex.dialog.ItemClickListener;

import com.app.legion.viewmodel.LegionMemberListViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ItemLegionMemberListBinding;
import com.app.live.utils.CommonsSDK;

import java.util.List;

public class LegionMembersListAdapter extends LegionBaseRecyclerAdapter<GifInfo> {
    public final ViewModelStoreOwner owner;
    public final LegionBaseRecyclerAdapter.ItemCallback<GifInfo> callback;

    public LegionMembersListAdapter(ViewModelStoreOwner owner, LegionBaseRecyclerAdapter.ItemCallback<GifInfo> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_legion_member_list;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position, List<Object> payloads) {
        LegionBasicInfo legionInfo;
        GifInfo item = getItem(position);
        if (item == null) {
            return;
        }
        ItemLegionMemberListBinding listBinding = (ItemLegionMemberListBinding) binding;
        LegionMemberListViewModel viewModel = listBinding.getViewModel();
        viewModel.legionId = item.rawJson;
        viewModel.memberCount.set(item.sex);
        viewModel.selectedFlag.set(item.role == 1 || item.role == 4);
        // loadingFlag is written only when global legion info exists, so otherwise a reused view
        // model keeps its earlier value. Because && binds tighter than ||, an item in the same
        // legion turns it on for any role but 1 when memberCount is 1, and for any role but 1 and
        // 4 when memberCount is 4. With memberCount 4, role 2 gives true and role 4 gives false.
        // legionInfo.id must be non-null.
        if ((legionInfo = LegionManager.legionInfo) != null) {
            viewModel.loadingFlag.set(legionInfo.id.equals(item.legionId) && (legionInfo.memberCount == 1 && item.role != 1 || (legionInfo.memberCount == 4 && item.role != 1 && item.role != 4)));
        }
        viewModel.maxCount.set(item.role);
        viewModel.nameText.set(item.url);
        viewModel.infoText.set(item.tenorId);
        viewModel.levelValue.set(item.level);
        viewModel.rankText.set(CommonsSDK.formatCount(item.activeWeek));
        viewModel.hintText.set(CommonsSDK.formatCount(item.expAll));
        viewModel.emptyFlag.set(item.nft);
        listBinding.avatarImage.setOnClickListener(new ItemClickListener(this, item, position, 2));
    }

    @Override
    public void bindViewModel(ViewDataBinding binding, int viewType, int position) {
        ItemLegionMemberListBinding listBinding = (ItemLegionMemberListBinding) binding;
        // The position string keys the view model, so a position bound again gets the same
        // instance back.
        LegionMemberListViewModel legionMemberListViewModel = new ViewModelProvider(owner).get(position + "", LegionMemberListViewModel.class);
        listBinding.setViewModel(legionMemberListViewModel);
    }
}
