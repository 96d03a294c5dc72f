/*
 * Binds one legion warehouse item view to a LegionDecorateViewModel, showing its name,
 * description, icon and, while it is selected, a badge image. Each of the four observable fields
 * has one bit in mDirtyFlags, and the view model itself has another. setViewModel and the
 * per-field change handlers set those bits and request a rebind. executeBindings clears the bits
 * in one step and updates only the views they mark. No click listeners are attached here.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLegionWarehouseLayoutBindingImpl extends ItemLegionWarehouseLayoutBinding {

    /**
     * Gathers the layout's views into an array of size 5; no id-to-slot table is passed.
     */
    public ItemLegionWarehouseLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemLegionWarehouseLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed on is how many observable fields are watched, matching registration ids 0
        // to 3; slots 2 and 1 are the badge and main image, 4 and 3 the count and name texts.
        super(bindingComponent, root, 4
            , (com.app.view.LMCommonImageView) bindings[2]
            , (com.app.view.LMCommonImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mBadgeImage.setTag(null);
        this.mImage.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mCountText.setTag(null);
        this.mNameText.setTag(null);
        setRootTag(root);
        // Sets 0x20, replacing the all-ones starting value, so the first pass refreshes every
        // view.
        invalidateAll();
    }

    /**
     * Bit 0x20 is part of every field mask (0x31, 0x32, 0x34, 0x38), so it alone forces all four
     * fields to be re-read.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Accepts only variable id 8, the view model; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionDecorateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 makes all four field blocks re-read from the new object; property 8 is then
     * announced and a rebind requested.
     */
    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionDecorateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Registration ids: 0 name, 1 selected, 2 icon, 3 description; anything else returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change of the whole observable value, sets bit 0x1 and returns true to
     * ask for a rebind.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(androidx.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcon(androidx.databinding.ObservableField<java.lang.String> ViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshot and clear under the lock, so changes made during this pass are kept for the next
     * one.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNameGet = null;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        java.lang.String viewModelIconGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;
        int viewModelSelectedViewVISIBLEViewGONE = 0;
        com.app.legion.viewmodel.LegionDecorateViewModel viewModel = mViewModel;
        java.lang.String viewModelDescriptionGet = null;
        boolean viewModelSelectedGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelIcon = null;

        // 0x3f covers bits 0 to 5; each field block tests its own bit together with 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                updateRegistration(0, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            // Example: selected becomes false and onChangeViewModelSelected sets 0x2. Only this
            // block runs, since 0x2 & 0x32 is nonzero while 0x31, 0x34 and 0x38 give zero, and
            // mBadgeImage is set to GONE.
            if ((dirtyFlags & 0x32L) != 0) {


                    // A null view model unregisters slot 1 and leaves viewModelSelectedGet false,
                    // which hides the badge.
                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.selected;
                    }
                    updateRegistration(1, viewModelSelected);


                    if (viewModelSelected != null) {
                        // read viewModel.selected.get()
                        viewModelSelectedGet = viewModelSelected.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelSelectedGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.selected.get() ? View.VISIBLE : View.GONE
                    viewModelSelectedViewVISIBLEViewGONE = ((viewModelSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x34L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.icon
                            viewModelIcon = viewModel.icon;
                        }
                        // Moves the change listener for slot 2 onto the current icon field, or
                        // removes it when there is none.
                        updateRegistration(2, viewModelIcon);


                        if (viewModelIcon != null) {
                            // read viewModel.icon.get()
                            viewModelIconGet = viewModelIcon.get();
                        }
                    }
                    if ((dirtyFlags & 0x38L) != 0) {


                            if (viewModel != null) {
                                // read viewModel.description
                                viewModelDescription = viewModel.description;
                            }
                            updateRegistration(3, viewModelDescription);


                            if (viewModelDescription != null) {
                                // read viewModel.description.get()
                                viewModelDescriptionGet = viewModelDescription.get();
                            }
                        }
                    }
                    if ((dirtyFlags & 0x32L) != 0) {

                        this.mBadgeImage.setVisibility(viewModelSelectedViewVISIBLEViewGONE);
                    }
                    if ((dirtyFlags & 0x34L) != 0) {

                        // The icon string goes to displayImage with -1 and null as its other two
                        // arguments; a null icon is passed through unchanged.
                        this.mImage.displayImage(viewModelIconGet, -1, null);
                    }
                    if ((dirtyFlags & 0x38L) != 0) {

                        // The description value is shown in mCountText, not in a separate
                        // description view.
                        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mCountText, viewModelDescriptionGet);
                    }
                    if ((dirtyFlags & 0x31L) != 0) {

                        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNameText, viewModelNameGet);
                    }
                }
                // dirty flag
                public long mDirtyFlags = 0xffffffffffffffffL;
                /* flag mapping
                flag 0 (0x1L): viewModel.name
                flag 1 (0x2L): viewModel.selected
                flag 2 (0x4L): viewModel.icon
                flag 3 (0x8L): viewModel.description
                flag 4 (0x10L): viewModel
                flag 5 (0x20L): null
                flag 6 (0x40L): viewModel.selected.get() ? View.VISIBLE : View.GONE
                flag 7 (0x80L): viewModel.selected.get() ? View.VISIBLE : View.GONE
            flag mapping end*/
        }
