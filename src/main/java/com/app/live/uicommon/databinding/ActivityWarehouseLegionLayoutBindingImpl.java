/*
 * Drives a warehouse screen's visibility from two observable booleans on the view model, loading
 * and emptyVisible, and forwards a click on an image view to the view model's refreshEvent.
 * setViewModel, invalidateAll and a change in a registered observable each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, recomputes
 * only the values that depend on them and applies them to the views. The progress bar shows while
 * loading, the subtitle shows when emptyVisible is true, and the list and title hide when either
 * one is true.
 */
package com.app.live.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.app.legion.viewmodel.LegionWarehouseViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.view.LMCommonImageView;
import com.app.view.RefreshLoadMoreRecyclerView;

public class ActivityWarehouseLegionLayoutBindingImpl extends ActivityWarehouseLegionLayoutBinding implements OnClickListener.ClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title frame is found by id, into slot 6. Slots 0 to 5 are the root and the
        // bound views.
        sViewsWithIds.put(R.id.fl_warehouse_title, 6);
    }

    // views
    @NonNull
    public final LMCommonImageView mboundView1;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback1;

    public ActivityWarehouseLegionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, cover the highest slot used here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityWarehouseLegionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching localFieldId 0 (emptyVisible) and 1
        // (loading) in onFieldChange.
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[6]
                , (ProgressBar) bindings[4]
                , (RefreshLoadMoreRecyclerView) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[5]
        );
        this.progressBar.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (LMCommonImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // invalidateAll sets only bit 0x8, but every mask tested in executeBindings (0xd, 0xe and
        // 0xf) includes it, so the first pass computes and applies every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is applied. Other ids return false and leave the binding unchanged.
        if (8 == variableId) {
            setViewModel((LegionWarehouseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegionWarehouseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is part of all three masks, so a new model makes the next pass re-read and
            // re-register both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. An unknown slot returns false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEmptyVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEmptyVisible(ObservableBoolean ViewModelEmptyVisible, int fieldId) {
        // Only a fieldId of 0 sets the flag and reports a change. Any other fieldId returns false
        // and leaves mDirtyFlags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelLoadingViewProgressBarVISIBLEViewRecyclerViewGONE = 0;
        int viewModelEmptyVisibleViewSubtitleTextVISIBLEViewSubtitleTextGONE = 0;
        int viewModelLoadingGetViewRecyclerViewGONEViewRecyclerViewVISIBLE = 0;
        boolean viewModelEmptyVisibleGet = false;
        boolean viewModelLoadingGet = false;
        boolean viewModelLoadingOrEmptyVisible = false;
        androidx.databinding.ObservableBoolean viewModelEmptyVisible = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        synchronized (this) {
            // Copy and clear happen together under the lock, so a change arriving mid-pass sets
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.legion.viewmodel.LegionWarehouseViewModel viewModel = this.viewModel;
        // Only the low four bits are ever set from outside this method. Bits 0x10 and up are set
        // only on the local copy, to record which branch each test took in this pass.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is emptyVisible (0x1) plus model (0x4) plus the initial bit (0x8), so a change
            // to loading alone skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.emptyVisible
                    viewModelEmptyVisible = viewModel.emptyVisible;
                }
                // Registering the current observable, even null, replaces whatever slot 0 held. An
                // observable from an earlier model then no longer triggers rebinds.
                updateRegistration(0, viewModelEmptyVisible);

                if (viewModelEmptyVisible != null) {
                    // read viewModel.emptyVisible.get()
                    viewModelEmptyVisibleGet = viewModelEmptyVisible.get();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelEmptyVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read viewModel.emptyVisible.get() ? View.VISIBLE : View.GONE
                viewModelEmptyVisibleViewSubtitleTextVISIBLEViewSubtitleTextGONE = ((viewModelEmptyVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.loading;
            }
            // Loading is read whenever any of the four bits is set, because the visibility of the
            // list and title depends on it in every case.
            updateRegistration(1, viewModelLoading);

            if (viewModelLoading != null) {
                // read viewModel.loading.get()
                viewModelLoadingGet = viewModelLoading.get();
            }
            // 0xe is loading (0x2) plus model plus the initial bit. With no model,
            // viewModelLoadingGet stays false and the progress bar gets GONE.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModelLoadingGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Inside this block the mask always matches, so this step only records whether loading
            // was false (0x100) or true (0x200).
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelLoadingGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewProgressBarVISIBLEViewRecyclerViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Example: with incoming flags 0x2 and loading now false, the 0xd block was skipped and
        // viewModelEmptyVisibleGet would still be false. Bit 0x100 makes the value be read here,
        // and if it is true the list and title stay hidden.
        if ((dirtyFlags & 0x100L) != 0) {
            // not loading: viewModel.emptyVisible decides, so read it even when only loading changed
            if (viewModel != null) {
                viewModelEmptyVisible = viewModel.emptyVisible;
            }
            updateRegistration(0, viewModelEmptyVisible);

            if (viewModelEmptyVisible != null) {
                viewModelEmptyVisibleGet = viewModelEmptyVisible.get();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelEmptyVisibleGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // When loading is true, emptyVisible is not consulted. Loading true gives GONE whatever
        // emptyVisible holds, and loading false with emptyVisible false gives VISIBLE.
        if ((dirtyFlags & 0xfL) != 0) {
            // read viewModel.loading.get() ? true : viewModel.emptyVisible.get()
            viewModelLoadingOrEmptyVisible = ((viewModelLoadingGet) ? (true) : (viewModelEmptyVisibleGet));
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelLoadingOrEmptyVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // read (viewModel.loading.get() ? true : viewModel.emptyVisible.get()) ? View.GONE : View.VISIBLE
            viewModelLoadingGetViewRecyclerViewGONEViewRecyclerViewVISIBLE = ((viewModelLoadingOrEmptyVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // The progress bar is updated only when loading, the model or the initial bit changed. Its
        // value is VISIBLE exactly while loading is true.
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(viewModelLoadingViewProgressBarVISIBLEViewRecyclerViewGONE);
        }
        // The listener is attached only on the initial bit, that is after invalidateAll.
        // setViewModel does not reattach it, because the click reads the model when it happens.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        // The list and the title always share the single visibility computed above.
        if ((dirtyFlags & 0xfL) != 0) {
            this.recyclerView.setVisibility(viewModelLoadingGetViewRecyclerViewGONEViewRecyclerViewVISIBLE);
            this.titleText.setVisibility(viewModelLoadingGetViewRecyclerViewGONEViewRecyclerViewVISIBLE);
        }
        // The subtitle follows emptyVisible alone, so it can show while the list is hidden by
        // loading.
        if ((dirtyFlags & 0xdL) != 0) {
            this.subtitleText.setVisibility(viewModelEmptyVisibleViewSubtitleTextVISIBLEViewSubtitleTextGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.app.legion.viewmodel.LegionWarehouseViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Nothing happens when no view model is bound. sourceId is not checked because only
        // callback 1 exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refreshEvent.setValue(null);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emptyVisible
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): (viewModel.loading.get() ? true : viewModel.emptyVisible.get()) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): (viewModel.loading.get() ? true : viewModel.emptyVisible.get()) ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.loading.get() ? true : viewModel.emptyVisible.get()
        flag 9 (0x200L): viewModel.loading.get() ? true : viewModel.emptyVisible.get()
        flag 10 (0x400L): viewModel.emptyVisible.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.emptyVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
