/*
 * Binds a load-more footer's text view to the loadMoreText observable of a
 * LegionListLoadMoreViewModel. setViewModel, invalidateAll and onFieldChange set bits in
 * dirtyFlags, and executeBindings copies and clears them, then re-reads loadMoreText and sets the
 * text. The constructor must end with invalidateAll so the first pass fills the text.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.legion.viewmodel.LegionListLoadMoreViewModel;

public class ListLoadMoreLayoutBindingImpl extends ListLoadMoreLayoutBinding {
    /**
     * 0x1 means loadMoreText changed, 0x2 a new view model and 0x4 a full rebind; the -1 start
     * value is replaced by 0x4 in the constructor, and each method here uses it under
     * synchronized(this).
     */
    public long dirtyFlags = -1L;
    /**
     * Constructor
     */
    public ListLoadMoreLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root ConstraintLayout, which only has its tag cleared and is not
        // kept, and 1 is textView; no id table is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private ListLoadMoreLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by updateRegistration(0, ...) for loadMoreText.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id returns false.
        if (8 == variableId) {
            setViewModel((LegionListLoadMoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegionListLoadMoreViewModel ViewModel) {
        // Bit 0x2 falls within the 0x7 mask, so the next pass re-reads and re-registers
        // loadMoreText from the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadMoreText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadMoreText(androidx.databinding.ObservableField<java.lang.String> ViewModelLoadMoreText, int fieldId) {
        // Only the whole-value notification (fieldId 0) marks bit 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change during this pass schedules
        // another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String ViewModelLoadMoreTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLoadMoreText = null;
        com.app.legion.viewmodel.LegionListLoadMoreViewModel viewModel = this.viewModel;

        // 0x7 includes all three bits, so any pending change re-reads and re-registers
        // loadMoreText; with a null model the text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadMoreText
                        viewModelLoadMoreText = viewModel.loadMoreText;
                    }
                    updateRegistration(0, viewModelLoadMoreText);


                    if (viewModelLoadMoreText != null) {
                        // read viewModel.loadMoreText.get()
                        ViewModelLoadMoreTextGet = viewModelLoadMoreText.get();
                    }
        }
        // This uses the same mask as the read block, so the text is set on every pass that had any
        // pending bit.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, ViewModelLoadMoreTextGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loadMoreText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
