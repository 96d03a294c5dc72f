/*
 * Lists unfinished legions, each bound to a per-position view model kept in the owner's store. A
 * row shows the name, the nickname, the numeric status and a time-left text worked out from
 * finishTime.
 */
package com.app.legion.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.app.legion.viewmodel.LegionPreparationListViewModel;
import com.app.legionmodel.LegionNickNameModel;
import com.app.legionmodel.LegionNoFinishModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ItemPreparationLegionListLayoutBinding;

import java.util.List;

import app.resources.ResourceProvider;

public class LegionPreparationAdapter extends LegionBaseRecyclerAdapter<LegionNoFinishModel> {
    public final ViewModelStoreOwner owner;

    public LegionPreparationAdapter(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_preparation_legion_list_layout;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position, List<Object> payloads) {
        LegionNoFinishModel item = this.getItem(position);
        if (item == null) {
            return;
        }
        ItemPreparationLegionListLayoutBinding layoutBinding = (ItemPreparationLegionListLayoutBinding) binding;
        LegionPreparationListViewModel viewModel = layoutBinding.getViewModel();
        viewModel.unfinishedItem = item;
        viewModel.title.set(item.name);
        LegionNickNameModel nickNameInfo = item.nickNameInfo;
        // Without nickname info timeText is not written, so a view model reused for this position
        // keeps its earlier text.
        if (nickNameInfo != null) {
            viewModel.timeText.set(nickNameInfo.nickName);
        }
        viewModel.statusText.set(String.valueOf(item.status));
        // Integer division picks the text. 200000 / 86400 = 2 gives the days-left string with 2.
        // 100000 gives 1, which is not above 1, and 100000 / 60 = 1666 is not below 30, so the
        // one-day string is used. 1200 / 60 = 20 gives the minutes string. Any value from 1800 to
        // 172799 shows one day.
        if (item.finishTime / 86400 > 1) {
            viewModel.rewardText.set(ResourceProvider.getInstance().formatString(R.string.legion_preparation_page_left_days, item.finishTime / 86400));
        } else if (item.finishTime / 60 < 30) {
            viewModel.rewardText.set(ResourceProvider.getInstance().getString(R.string.legion_preparation_page_left_minute));
        } else {
            viewModel.rewardText.set(ResourceProvider.getInstance().formatString(R.string.legion_preparation_page_left_day, 1));
        }
    }

    @Override
    public void bindViewModel(ViewDataBinding binding, int viewType, int position) {
        ItemPreparationLegionListLayoutBinding layoutBinding = (ItemPreparationLegionListLayoutBinding) binding;
        LegionPreparationListViewModel listViewModel = new ViewModelProvider(owner).get(position + "", LegionPreparationListViewModel.class);
        layoutBinding.setViewModel(listViewModel);
    }

}
