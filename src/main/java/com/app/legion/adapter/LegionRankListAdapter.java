/*
 * Shows the legion ranking list. Each GifMedia entry is copied into a view model kept per position
 * in the owner's store, with the score formatted as a count and the first three rows marked with
 * crowns.
 */
package com.app.legion.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.gif.model.GifMedia;

import com.app.legion.viewmodel.LegionRankListViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ItemLegionRankListLayoutBinding;
import com.app.live.utils.CommonsSDK;

import java.util.List;

public class LegionRankListAdapter extends LegionBaseRecyclerAdapter<GifMedia> {
    public final ViewModelStoreOwner owner;

    public LegionRankListAdapter(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_legion_rank_list_layout;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position, List<Object> payloads) {
        GifMedia item = getItem(position);
        if (item == null) {
            return;
        }
        ItemLegionRankListLayoutBinding listLayoutBinding = (ItemLegionRankListLayoutBinding) binding;
        LegionRankListViewModel viewModel = listLayoutBinding.mViewModel;
        viewModel.setLegionId(item.previewUrl);
        // The displayed rank comes from the position; the reply's rank is not stored.
        viewModel.rankLevel.set(String.valueOf(position + 1));
        viewModel.rankScore.set(item.url);
        viewModel.rankName.set(item.format);
        // memberCount is turned into its decimal string for rankIcon.
        viewModel.rankIcon.set(item.memberCount + "");
        viewModel.rankTip.set(CommonsSDK.formatCount(item.score));
        // Positions 0, 1 and 2 set selected and pick the golden, silver and copper crowns. Every
        // other position only clears selected, so rankValue keeps whatever the reused view model
        // last held.
        switch (position) {
            case 0:
                viewModel.selected.set(true);
                viewModel.rankValue.set(R.drawable.icon_rank_list_item_golden_crown);
                break;
            case 1:
                viewModel.selected.set(true);
                viewModel.rankValue.set(R.drawable.icon_rank_list_item_silver_crown);
                break;
            case 2:
                viewModel.selected.set(true);
                viewModel.rankValue.set(R.drawable.icon_rank_list_item_copper_crown);
                break;
            default:
                viewModel.selected.set(false);
        }
    }

    @Override
    public void bindViewModel(ViewDataBinding binding, int viewType, int position) {
        ItemLegionRankListLayoutBinding listLayoutBinding = (ItemLegionRankListLayoutBinding) binding;
        // Keying by position means a row bound again at the same position gets the same view
        // model, so each field bindItem sets overwrites the previous bind.
        LegionRankListViewModel listViewModel = new ViewModelProvider(owner).get(position + "", LegionRankListViewModel.class);
        listLayoutBinding.setViewModel(listViewModel);
    }
}
