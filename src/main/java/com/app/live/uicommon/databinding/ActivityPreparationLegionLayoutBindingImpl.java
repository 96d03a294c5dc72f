/*
 * Binds a legion preparation screen layout whose only bound behaviour is a click on an image view,
 * which tells the view model to refresh. The constructor resolves the views into an array, hands
 * three of them to the base class and keeps the image as mboundView1. It then calls invalidateAll,
 * so the first executeBindings pass attaches the click listener. setViewModel only stores the
 * model and sets a flag. No view reads the model, so a newly bound model is used on the next click
 * rather than through a rebind.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.live.uicommon.R;

public class ActivityPreparationLegionLayoutBindingImpl extends ActivityPreparationLegionLayoutBinding implements com.app.live.uicommon.generated.callback.OnClickListener.ClickCallback {

    /**
     * Maps view ids to slots in the bindings array. Slots 0 and 1 (the root and mboundView1) are
     * not looked up through this table.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_content_bg, 2);
        sViewsWithIds.put(R.id.tv_scroll_text, 3);
        sViewsWithIds.put(R.id.rv_preparation_list, 4);
    }
    // views
    @NonNull
    public final com.app.view.LMCommonImageView mboundView1;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public ActivityPreparationLegionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots, indices 0 to 4, which is one more than the highest index read in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ActivityPreparationLegionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.app.view.LowMemImageView) bindings[2]
            , (com.app.view.RefreshLoadMoreRecyclerView) bindings[4]
            , (com.app.view.ScrollTextView) bindings[3]
            );
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        this.mboundView1 = (com.app.view.LMCommonImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.app.live.uicommon.generated.callback.OnClickListener(this, 1);
        // invalidateAll replaces the all-ones initial value of mDirtyFlags with just 0x2, the only
        // bit executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 8 is applied. Any other id returns false, so the caller can tell the
        // variable was not taken.
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionPreparationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionPreparationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is recorded, but executeBindings never tests it, so a rebind after a new
            // model only clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.app.legion.viewmodel.LegionPreparationViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Nothing happens when no view model is bound. sourceId is not checked because this
        // binding creates only callback 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refreshEvent.setValue(null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
