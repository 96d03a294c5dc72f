/*
 * Binds GifMedia items into recommendation rows, copying their fields into a
 * LegionSuggestedFragmentViewModel taken from the owner's ViewModelStore. The fragment type given
 * at construction is stamped on each row and turns emptyVisible on when it equals 1. The loading
 * flag follows memberCount against memberLimit and the user's current legion.
 */
package com.app.legion.adapter;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.app.legion.viewmodel.LegionSuggestedFragmentViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ItemRecommendationListLayoutBinding;
import com.app.live.utils.CommonsSDK;
import app.legion.LegionManager;
import app.gif.model.GifMedia;

import java.util.List;

public class LegionSuggestedAdapter extends LegionBaseRecyclerAdapter<GifMedia> {

    public final ViewModelStoreOwner viewModelOwner;
    /**
     * Copied into every row's listType; a value of 1 makes emptyVisible true.
     */
    public final int fragmentType;

    public LegionSuggestedAdapter(ViewModelStoreOwner vmOwner, int type) {
        viewModelOwner = vmOwner;
        fragmentType = type;
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_recommendation_list_layout;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position, List<Object> payloads) {
        GifMedia model = getItem(position);
        if (model == null) {
            return;
        }

        LegionSuggestedFragmentViewModel vm = ((ItemRecommendationListLayoutBinding) binding).viewModel;
        vm.listType = fragmentType;
        vm.legionId = model.previewUrl;
        vm.subtitleText.set(model.format);
        vm.titleText.set("" + model.memberCount);
        // The score is passed through CommonsSDK.formatCount before it is shown.
        vm.tipText.set(CommonsSDK.formatCount(model.score));
        vm.actionText.set(model.url);
        vm.emptyVisible.set(vm.listType == 1);
        // When the legion is not full and legionInfo is null, the join badge is left unchanged, so a
        // recycled row keeps its previous value.
        if (model.memberCount != model.memberLimit) {
            LegionBasicInfo legionInfo = LegionManager.INSTANCE.legionInfo;
            if (legionInfo != null) {
                // True only when the user's legion info has an empty id.
                vm.loading.set(TextUtils.isEmpty(legionInfo.id));
            }
        } else {
            // A full legion, where memberCount equals memberLimit, always clears the flag.
            vm.loading.set(false);
        }
    }

    @Override
    public void bindViewModel(ViewDataBinding binding, int position, int itemType) {
        // Keyed by the item type string, so bindings of the same type share one stored view model.
        String key = "" + itemType;
        ((ItemRecommendationListLayoutBinding) binding).setViewModel(new ViewModelProvider(viewModelOwner).get(key, LegionSuggestedFragmentViewModel.class));
    }
}
