/*
 * Binds search results into list rows, each backed by a LegionSearchListViewModel taken from the
 * owner's ViewModelStore. For each position, bindItem copies the model's fields into the row's
 * view model. It marks the first case-insensitive match of the current keyword in the name with a
 * colour span. It also sets the loading flag from the member counts and the user's current legion.
 * The keyword must be set before rows bind; while it is null, bindItem returns before touching the
 * row.
 */
package com.app.legion.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.context.AppState;
import com.app.legion.viewmodel.LegionSearchListViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionSearchModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ItemLegionSearchListLayoutBinding;
import com.app.live.utils.CommonsSDK;
import app.legion.LegionManager;

import java.util.List;

public class LegionSearchAdapter extends LegionBaseRecyclerAdapter<LegionSearchModel> {

    public final ViewModelStoreOwner viewModelOwner;

    /**
     * Search term used for highlighting; while it is null, every row bind is skipped.
     */
    public String keyword;

    public LegionSearchAdapter(ViewModelStoreOwner vmOwner) {
        viewModelOwner = vmOwner;
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_legion_search_list_layout;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position, List<Object> payloads) {
        LegionSearchModel model = getItem(position);
        if (model == null) {
            return;
        }

        if (keyword == null) {
            return;
        }

        LegionSearchListViewModel vm = ((ItemLegionSearchListLayoutBinding) binding).mViewModel;
        vm.searchItem = model;

        vm.nameText.set(model.icon);

        try {
            ObservableField<SpannableStringBuilder> nameField = vm.highlightText;
            String name = model.name;
            // The span colour comes from the color_FFff0000 resource on the application's
            // resources.
            ForegroundColorSpan span = new ForegroundColorSpan(AppState.application.getResources().getColor(R.color.color_FFff0000));
            // find the first case-insensitive occurrence of the keyword in the name
            int length = keyword.length();
            int start = 0;
            boolean found;
            // Slides a window of the keyword's length along the name. For example, keyword "ab" in
            // "Crab" checks "Cr", "ra", then "ab", which matches with start 2, so the span covers
            // 2 to 4. A keyword longer than the name fails on the first pass. An empty keyword
            // matches at 0 with a zero-width span.
            while (true) {
                int end = start + length;
                if (end > name.length()) {
                    found = false;
                    // Resetting start keeps the no-match result well defined, although no span is
                    // set in that case.
                    start = 0;
                    break;
                }
                if (keyword.equalsIgnoreCase(name.substring(start, end))) {
                    found = true;
                    break;
                }
                start++;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            if (found) {
                builder.setSpan(span, start, length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nameField.set(builder);
        } catch (Exception e) {
            vm.highlightText.set(new SpannableStringBuilder(model.name));
        }

        vm.descText.set("" + model.memberCount);
        vm.tipText.set(CommonsSDK.formatCount(model.searchTime));
        // Loading is true only when the legion is not full and the user's legion info exists with
        // an empty id. Both branches set the flag, so a recycled row never keeps a stale value.
        boolean shouldDisplayRequest = false;
        if (model.memberCount != model.maxMemberCount) {
            LegionBasicInfo legionInfo = LegionManager.INSTANCE.legionInfo;
            if (legionInfo != null) {
                shouldDisplayRequest = TextUtils.isEmpty(legionInfo.id);
            } else {
                shouldDisplayRequest = false;
            }
            vm.loading.set(shouldDisplayRequest);
        } else {
            vm.loading.set(shouldDisplayRequest);
        }
    }

    @Override
    public void bindViewModel(ViewDataBinding binding, int position, int itemType) {
        // The view model is keyed by the item type string, so every binding of the same type
        // receives the same stored instance.
        String key = "" + itemType;
        ((ItemLegionSearchListLayoutBinding) binding).setViewModel(new ViewModelProvider(viewModelOwner).get(key, LegionSearchListViewModel.class));
    }
}
