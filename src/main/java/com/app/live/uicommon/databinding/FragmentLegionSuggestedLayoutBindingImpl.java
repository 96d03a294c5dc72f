/*
 * Binds the suggested-legions screen's two buttons to a LegionSuggestedViewModel. emptyVisible
 * sets joinButton's background and listVisible sets actionButton's, with bg_join_legion_button for
 * true and bg_tab_unselect_status for false. setViewModel, invalidateAll and the onChange handlers
 * OR bits into mDirtyFlags under the lock and request a rebind, and executeBindings consumes them.
 * Taps write back into the same observables and then post to refreshEvent or moreEvent, so both
 * buttons restyle on the next pass.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import com.app.legion.viewmodel.LegionSuggestedViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;

/**
 * ClickCallback lets both OnClickListener objects hand their taps back to
 * _internalCallbackOnClick, each with its own id.
 */
public class FragmentLegionSuggestedLayoutBindingImpl extends FragmentLegionSuggestedLayoutBinding implements com.app.live.uicommon.generated.callback.OnClickListener.ClickCallback {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These containers are found by id into slots 3 and 4 of the mapped array.
        sViewsWithIds.put(R.id.fl_fam_content_container, 3);
        sViewsWithIds.put(R.id.fl_kindom_content_container, 4);
    }

    // listeners
    @Nullable
    public final View.OnClickListener mCallback2;
    /**
     * Id 1 is attached to actionButton and id 2 to joinButton; _internalCallbackOnClick branches
     * on these ids.
     */
    @Nullable
    public final View.OnClickListener mCallback1;

    public FragmentLegionSuggestedLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: 0 is the root, 1 is actionButton, 2 is joinButton, and 3 and 4 are the
        // containers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentLegionSuggestedLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 is emptyVisible and slot 1 is listVisible.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // The tags served only to locate the views during mapping and are cleared once the fields
        // hold them.
        this.joinButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Called after all fields are assigned; it sets mDirtyFlags to 0x8 in place of its
        // all-ones initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for a full pass, because each mask checked in
                // executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, read under the lock the writers share, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the model's variable id, also sent to notifyPropertyChanged; other ids return
        // false, and a wrong type under id 8 throws at the cast.
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionSuggestedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionSuggestedViewModel ViewModel) {
        // The model is stored first so that the requested pass reads it; null is allowed and
        // leaves both buttons unselected.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so both observables are re-read and re-registered from
            // the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelListVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyVisible(androidx.databinding.ObservableBoolean ViewModelEmptyVisible, int fieldId) {
        // Only a whole-value change (fieldId 0) sets bit 0x1; returning true makes the caller
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListVisible(androidx.databinding.ObservableBoolean ViewModelListVisible, int fieldId) {
        // The listVisible counterpart, which sets bit 0x2.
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
        // Copying and clearing in one locked step keeps bits that arrive mid-pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelEmptyVisible = null;
        boolean viewModelEmptyVisibleGet = false;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableJoinButtonGetContextViewModelEmptyVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus = null;
        androidx.databinding.ObservableBoolean viewModelListVisible = null;
        boolean viewModelListVisibleGet = false;
        // Read once so that the pass uses a single model throughout.
        com.app.legion.viewmodel.LegionSuggestedViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableActionButtonGetContextViewModelListVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8 | 0x4 | 0x1, so joinButton is recomputed on a full rebind, a new model or
            // an emptyVisible change. Example: flags 0x2 skip it.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.emptyVisible
                        viewModelEmptyVisible = viewModel.emptyVisible;
                    }
                    // Ties slot 0 to the current emptyVisible, or to nothing without a model, so
                    // its later set calls reach onFieldChange.
                    updateRegistration(0, viewModelEmptyVisible);


                    // A missing model leaves the value false, which selects
                    // bg_tab_unselect_status.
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


                    // read AppCompatResources.getDrawable(joinButton.getContext(), viewModel.emptyVisible.get() ? R.drawable.bg_join_legion_button : R.drawable.bg_tab_unselect_status)
                    androidxAppCompatResourcesGetDrawableJoinButtonGetContextViewModelEmptyVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus = androidx.appcompat.content.res.AppCompatResources.getDrawable(joinButton.getContext(), viewModelEmptyVisibleGet ? R.drawable.bg_join_legion_button : R.drawable.bg_tab_unselect_status);
            }
            // 0xe is 0x8 | 0x4 | 0x2, which drives actionButton from listVisible in the same way.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listVisible
                        viewModelListVisible = viewModel.listVisible;
                    }
                    // Ties slot 1 to listVisible, or to nothing without a model.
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


                    // read AppCompatResources.getDrawable(actionButton.getContext(), viewModel.listVisible.get() ? R.drawable.bg_join_legion_button : R.drawable.bg_tab_unselect_status)
                    androidxAppCompatResourcesGetDrawableActionButtonGetContextViewModelListVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus = androidx.appcompat.content.res.AppCompatResources.getDrawable(actionButton.getContext(), viewModelListVisibleGet ? R.drawable.bg_join_legion_button : R.drawable.bg_tab_unselect_status);
            }
        }
        // Written only under the mask that computed it, so a skipped branch's null drawable is
        // never applied.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.joinButton, androidxAppCompatResourcesGetDrawableJoinButtonGetContextViewModelEmptyVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus);
        }
        // Listeners are attached only on the full-rebind bit, since they do not depend on model
        // data.
        if ((dirtyFlags & 0x8L) != 0) {

            this.joinButton.setOnClickListener(mCallback2);
            this.actionButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, androidxAppCompatResourcesGetDrawableActionButtonGetContextViewModelListVisibleJavaLangObjectNullBgJoinLegionButtonBgTabUnselectStatus);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 is actionButton. Example: with emptyVisible true and listVisible false, a tap flips
        // both so that actionButton turns selected and joinButton unselected, then posts null to
        // refreshEvent; tapping again does nothing while listVisible stays true.
        if (sourceId == 1) {
            // viewModel
            LegionSuggestedViewModel viewModel = mViewModel;
            if (viewModel != null && !viewModel.listVisible.get()) {
                // viewModel.listVisible = !viewModel.listVisible.get()
                ObservableBoolean viewModelListVisible = viewModel.listVisible;
                viewModelListVisible.set(!viewModelListVisible.get());
                // viewModel.emptyVisible = !viewModel.emptyVisible.get()
                ObservableBoolean viewModelEmptyVisible = viewModel.emptyVisible;
                viewModelEmptyVisible.set(!viewModelEmptyVisible.get());
                viewModel.refreshEvent.setValue(null);
            }
        } else if (sourceId == 2) {
            // viewModel
            LegionSuggestedViewModel viewModel = mViewModel;
            // Id 2 is joinButton; it acts only while emptyVisible is false and posts null to
            // moreEvent after flipping both flags.
            if (viewModel != null && !viewModel.emptyVisible.get()) {
                // viewModel.listVisible = !viewModel.listVisible.get()
                ObservableBoolean viewModelListVisible = viewModel.listVisible;
                viewModelListVisible.set(!viewModelListVisible.get());
                // viewModel.emptyVisible = !viewModel.emptyVisible.get()
                ObservableBoolean viewModelEmptyVisible = viewModel.emptyVisible;
                viewModelEmptyVisible.set(!viewModelEmptyVisible.get());
                viewModel.moreEvent.setValue(null);
            }
        }
    }
    // dirty bits: 0x1 viewModel.emptyVisible, 0x2 viewModel.listVisible, 0x4 viewModel, 0x8 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
