/*
 * Binds a two-tab rankings screen to a LegionRankingsViewModel. The model's two ObservableBoolean
 * fields, emptyVisible and listVisible, choose the selected or unselected background for firstText
 * and secondText, and taps on those views flip both flags. setViewModel, invalidateAll and the two
 * onChange handlers set bits in mDirtyFlags under the object lock and then ask for a rebind.
 * executeBindings takes and clears those bits, reads the model and updates only the views whose
 * bits were set. The click path writes back into the same observables, so each tap returns through
 * onFieldChange as bits 0x1 and 0x2 and restyles both tabs.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import com.app.legion.viewmodel.LegionRankingsViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;

/**
 * Implements ClickCallback so that both OnClickListener instances route taps back into
 * _internalCallbackOnClick, each with its own id.
 */
public class FragmentLegionRankingsLayoutBindingImpl extends FragmentLegionRankingsLayoutBinding implements com.app.live.uicommon.generated.callback.OnClickListener.ClickCallback {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These two views are located by id rather than by layout tag and land in slots 3 and 4 of
        // the array that mapBindings fills; the constructor passes them as the two FrameLayout
        // containers.
        sViewsWithIds.put(R.id.fl_fam_content_container, 3);
        sViewsWithIds.put(R.id.fl_kindom_content_container, 4);
    }

    // listeners
    @Nullable
    public final View.OnClickListener mCallback2;
    /**
     * executeBindings attaches mCallback1 (id 1) to secondText and mCallback2 (id 2) to firstText,
     * so the id a tap reports tells which tab was hit.
     */
    @Nullable
    public final View.OnClickListener mCallback1;

    public FragmentLegionRankingsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of view slots: 0 is the root ConstraintLayout, 1 is secondText, 2 is
        // firstText, and 3 and 4 are the containers from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentLegionRankingsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching the ids used by updateRegistration
        // and onFieldChange: 0 for emptyVisible and 1 for listVisible.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // The tags were only needed so that mapBindings could find these views; once the views are
        // held in fields the tags are cleared.
        this.firstText.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.secondText.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Both listeners are built once here and reused; executeBindings attaches them only on a
        // full rebind.
        mCallback1 = new OnClickListener(this, 1);
        // Runs last, after every view and listener field is assigned, and replaces the all-ones
        // initial mDirtyFlags with the full-rebind bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough: every mask tested in executeBindings (0xd, 0xe,
        // 0x8) contains 0x8, so this one bit forces every branch.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Asks for a later executeBindings pass instead of updating the views here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen; any
        // nonzero value counts as pending, including the all-ones value set before the constructor
        // body runs.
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
        // 8 is the id this binding uses for its view model, the same id sent to
        // notifyPropertyChanged; a value of another type under id 8 throws ClassCastException at
        // the cast, and any other id returns false.
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionRankingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionRankingsViewModel ViewModel) {
        // The model is stored before the bit is set, so the pass that the bit triggers reads the
        // new model; a null model is accepted and leaves both tabs with the unselected background.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe, so a new model re-reads both observables and
            // moves both listener registrations onto its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot returns false, so
        // no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelListVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyVisible(androidx.databinding.ObservableBoolean ViewModelEmptyVisible, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableBoolean.set reports, marks bit
        // 0x1; returning true tells the caller to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListVisible(androidx.databinding.ObservableBoolean ViewModelListVisible, int fieldId) {
        // Same rule for listVisible, which marks bit 0x2.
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
        // Reading and clearing the flags in one locked step means that a change arriving while the
        // views are being updated sets a fresh bit and gets its own pass instead of being wiped
        // out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelEmptyVisible = null;
        boolean viewModelEmptyVisibleGet = false;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableViewFirstTextGetContextViewModelEmptyVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus = null;
        androidx.databinding.ObservableBoolean viewModelListVisible = null;
        boolean viewModelListVisibleGet = false;
        // Read once into a local, so the whole pass works from one model even if setViewModel is
        // called meanwhile.
        com.app.legion.viewmodel.LegionRankingsViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableViewSecondTextGetContextViewModelListVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8 | 0x4 | 0x1: emptyVisible is re-read on a full rebind, a new model or its
            // own change, but not when only listVisible (0x2) changed. A true value gives
            // firstText bg_join_legion_button, false gives bg_tab_unselect_status.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.emptyVisible
                        viewModelEmptyVisible = viewModel.emptyVisible;
                    }
                    // Ties slot 0 to the current observable (null when there is no model), so
                    // later set calls on it come back through onFieldChange.
                    updateRegistration(0, viewModelEmptyVisible);


                    // With no model the value stays false, which selects bg_tab_unselect_status.
                    if (viewModelEmptyVisible != null) {
                        // read viewModel.emptyVisible.get()
                        viewModelEmptyVisibleGet = viewModelEmptyVisible.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelEmptyVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read AppCompatResources.getDrawable(firstText.getContext(), viewModel.emptyVisible.get() ? R.drawable.bg_join_legion_button : R.drawable.bg_tab_unselect_status)
                    androidxAppCompatResourcesGetDrawableViewFirstTextGetContextViewModelEmptyVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus = androidx.appcompat.content.res.AppCompatResources.getDrawable(firstText.getContext(), viewModelEmptyVisibleGet ? R.drawable.bg_join_legion_button : R.drawable.bg_tab_unselect_status);
            }
            // 0xe is 0x8 | 0x4 | 0x2, the listVisible counterpart. Example: flags 0x2 alone skip
            // the block above and restyle only secondText.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listVisible
                        viewModelListVisible = viewModel.listVisible;
                    }
                    // Ties slot 1 to listVisible, or to nothing when there is no model.
                    updateRegistration(1, viewModelListVisible);


                    if (viewModelListVisible != null) {
                        // read viewModel.listVisible.get()
                        viewModelListVisibleGet = viewModelListVisible.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelListVisibleGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read AppCompatResources.getDrawable(secondText.getContext(), viewModel.listVisible.get() ? R.drawable.bg_join_legion_button : R.drawable.bg_tab_unselect_status)
                    androidxAppCompatResourcesGetDrawableViewSecondTextGetContextViewModelListVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus = androidx.appcompat.content.res.AppCompatResources.getDrawable(secondText.getContext(), viewModelListVisibleGet ? R.drawable.bg_join_legion_button : R.drawable.bg_tab_unselect_status);
            }
        }
        // Applied under the same mask it was computed under, so a drawable left null by a skipped
        // branch is never written.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.firstText, androidxAppCompatResourcesGetDrawableViewFirstTextGetContextViewModelEmptyVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus);
        }
        // The listeners do not depend on model data, so only the full-rebind bit attaches them; a
        // later setViewModel keeps the listeners already in place.
        if ((dirtyFlags & 0x8L) != 0) {

            this.firstText.setOnClickListener(mCallback2);
            this.secondText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.secondText, androidxAppCompatResourcesGetDrawableViewSecondTextGetContextViewModelListVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 comes from secondText, and the guard makes a tap on the already selected tab do
        // nothing. Example: with emptyVisible true and listVisible false, a tap sets listVisible
        // true and emptyVisible false, posts null to refreshEvent, and bits 0x2 and 0x1 make both
        // backgrounds swap; a second tap finds listVisible true and returns.
        if (sourceId == 1) {
            LegionRankingsViewModel viewModel = this.viewModel;
            if (viewModel != null && !viewModel.listVisible.get()) {
                // flip both tab states, then ask for a refresh
                ObservableBoolean viewModelListVisible = viewModel.listVisible;
                viewModelListVisible.set(!viewModelListVisible.get());
                ObservableBoolean viewModelEmptyVisible = viewModel.emptyVisible;
                viewModelEmptyVisible.set(!viewModelEmptyVisible.get());
                // Posted only after both flags have been flipped.
                viewModel.refreshEvent.setValue(null);
            }
        } else if (sourceId == 2) {
            // Id 2 comes from firstText and mirrors the branch above: it acts only while
            // emptyVisible is false, flips both flags, then posts null to moreEvent.
            LegionRankingsViewModel viewModel = this.viewModel;
            if (viewModel != null && !viewModel.emptyVisible.get()) {
                // flip both tab states, then ask for more
                ObservableBoolean viewModelListVisible = viewModel.listVisible;
                viewModelListVisible.set(!viewModelListVisible.get());
                ObservableBoolean viewModelEmptyVisible = viewModel.emptyVisible;
                viewModelEmptyVisible.set(!viewModelEmptyVisible.get());
                viewModel.moreEvent.setValue(null);
            }
        }
    }
    // dirty bits: 0x1 viewModel.emptyVisible, 0x2 viewModel.listVisible, 0x4 viewModel, 0x8 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
