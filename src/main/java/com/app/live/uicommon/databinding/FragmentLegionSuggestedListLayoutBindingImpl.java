/*
 * Drives a list header from a LegionSuggestedItemViewModel: its ObservableBoolean joined chooses
 * which string resource titleView shows, and liked shows or hides mboundView2. setViewModel,
 * invalidateAll and the two onChange handlers OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes the bits, re-registers on each observable it re-reads and updates only the
 * views whose masks matched. The recycler view is located for the parent but not bound here.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.live.uicommon.R;

public class FragmentLegionSuggestedListLayoutBindingImpl extends FragmentLegionSuggestedListLayoutBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // rv_legion_list is found by id into slot 3.
        sViewsWithIds.put(R.id.rv_legion_list, 3);
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public FragmentLegionSuggestedListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: 0 is the root, 1 is titleView, 2 is mboundView2 and 3 is the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentLegionSuggestedListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes joined and slot 1 observes liked, as onFieldChange expects.
        super(bindingComponent, root, 2
            , (com.app.view.RefreshLoadMoreRecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8, the bit that every mask in executeBindings
        // includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the model's variable id; any other id returns false, and a wrong type throws at the
        // cast.
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionSuggestedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionSuggestedItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 belongs to both 0xd and 0xe, so a new model refreshes both the title and the
            // visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown slot returns false, and nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelJoined((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLiked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelJoined(androidx.databinding.ObservableBoolean ViewModelJoined, int fieldId) {
        // Only fieldId 0, a whole-value change, marks bit 0x1; returning true requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiked(androidx.databinding.ObservableBoolean ViewModelLiked, int fieldId) {
        // liked changes mark bit 0x2 under the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together means a change during the pass sets a new bit for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelJoined = null;
        java.lang.String viewModelJoinedViewTitleViewGetResourcesGetStringViewModelJoinedJavaLangObjectNullLegionListTabActiveTipsLegionListTabEmergingTips = null;
        androidx.databinding.ObservableBoolean viewModelLiked = null;
        int viewModelLikedViewGONEViewVISIBLE = 0;
        boolean viewModelLikedGet = false;
        boolean viewModelJoinedGet = false;
        com.app.legion.viewmodel.LegionSuggestedItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8 | 0x4 | 0x1: the title is re-read on a full rebind, a new model or a
            // joined change. Example: if only liked changed (0x2), this block is skipped and
            // titleView keeps its text.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.joined
                        viewModelJoined = viewModel.joined;
                    }
                    // Ties slot 0 to joined, or to nothing when the model is null.
                    updateRegistration(0, viewModelJoined);


                    // Without a model the value stays false and the title becomes
                    // legion_list_tab_emerging_tips; true selects legion_list_tab_active_tips.
                    if (viewModelJoined != null) {
                        // read viewModel.joined.get()
                        viewModelJoinedGet = viewModelJoined.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelJoinedGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.joined.get() ? titleView.getResources().getString(R.string.legion_list_tab_active_tips) : titleView.getResources().getString(R.string.legion_list_tab_emerging_tips)
                    viewModelJoinedViewTitleViewGetResourcesGetStringViewModelJoinedJavaLangObjectNullLegionListTabActiveTipsLegionListTabEmergingTips = ((viewModelJoinedGet) ? (titleView.getResources().getString(R.string.legion_list_tab_active_tips)) : (titleView.getResources().getString(R.string.legion_list_tab_emerging_tips)));
            }
            // 0xe is 0x8 | 0x4 | 0x2, the liked branch.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liked
                        viewModelLiked = viewModel.liked;
                    }
                    updateRegistration(1, viewModelLiked);


                    // A null model or null liked leaves false, which gives GONE.
                    if (viewModelLiked != null) {
                        // read viewModel.liked.get()
                        viewModelLikedGet = viewModelLiked.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelLikedGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.liked.get() ? View.VISIBLE : View.GONE
                    viewModelLikedViewGONEViewVISIBLE = ((viewModelLikedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each view is written under the same mask that computed its value, so a default from a
        // skipped branch is never applied.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView2.setVisibility(viewModelLikedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The string is resolved from titleView's resources during the pass, so it changes
            // only when a pass with a matching bit runs.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelJoinedViewTitleViewGetResourcesGetStringViewModelJoinedJavaLangObjectNullLegionListTabActiveTipsLegionListTabEmergingTips);
        }
    }
    // dirty bits: 0x1 viewModel.joined, 0x2 viewModel.liked, 0x4 viewModel, 0x8 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
