/*
 * Binds one legion search result row to a LegionSearchListViewModel. Five observable fields of the
 * view model fill the row's texts, an image and the visibility of one button view. Two click
 * listeners either open the legion's details screen or send an apply request. Setters and change
 * callbacks only set bits in mDirtyFlags and ask for a rebind; executeBindings later takes those
 * bits, re-reads just the fields they mark and pushes the values into the views. Click handling
 * reads mViewModel at click time, so the listeners are attached once and still work after the view
 * model is replaced.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.http.HttpManager;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legionmodel.LegionBasicInfo;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;

import app.legion.api.LegionApplyRequest;

import app.legion.callback.MultiResultHandler;

public class ItemLegionSearchListLayoutBindingImpl extends ItemLegionSearchListLayoutBinding implements OnClickListener.ClickCallback {

    /**
     * Gives the bindings-array slots, 6 to 8, for views that no binding expression touches;
     * mapBindings locates the other slots, 0 to 5, in the layout itself.
     */
    @Nullable
    public static final SparseIntArray sIdToViewMap = new SparseIntArray();
    static {
        sIdToViewMap.put(R.id.iv_avatar_border, 6);
        sIdToViewMap.put(R.id.iv_holder_user, 7);
        sIdToViewMap.put(R.id.iv_holder_hexagon, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView5;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * Collects the row's views into an array of size 9 and hands it to the private constructor.
     */
    public ItemLegionSearchListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sIdToViewMap));
    }
    /**
     * The 5 passed on is how many observable fields this binding can watch, matching registration
     * ids 0 to 4 used in executeBindings.
     */
    private ItemLegionSearchListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.app.view.HexagonNetView) bindings[1]
            , (com.app.view.LowMemImageView) bindings[6]
            , (com.app.view.LowMemImageView) bindings[8]
            , (com.app.view.LowMemImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Resets the bound views' tags to null once mapBindings has located them; setRootTag then
        // links the root view back to this binding.
        this.avatarText.setTag(null);
        this.avatarView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.searchLevelText.setTag(null);
        this.searchNameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.app.live.uicommon.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.app.live.uicommon.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flag value with 0x40, so the first executeBindings pass
        // reads every field and attaches the listeners.
        invalidateAll();
    }

    /**
     * Sets only bit 0x40, which is part of every mask tested in executeBindings, so this one bit
     * refreshes every view and re-attaches both click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any change bit is waiting for executeBindings; the read takes the same lock the
     * setters use.
     */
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
     * Variable id 8 is the view model; any other id leaves the binding untouched and returns
     * false, so the caller knows the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionSearchListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x20 so every field block in executeBindings re-reads its observable from the new
     * object; the click listeners are not re-attached because bit 0x40 stays clear.
     */
    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionSearchListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Routes a change to its handler by registration id: 0 descText, 1 tipText, 2 highlightText, 3
     * loading, 4 nameText; any other id returns false and triggers nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDescText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTipText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHighlightText((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 3 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 stands for a change to the whole observable value; only then is bit 0x1 set and
     * true returned so a rebind follows, and other field ids are ignored.
     */
    private boolean onChangeViewModelDescText(androidx.databinding.ObservableField<java.lang.String> ViewModelDescText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTipText(androidx.databinding.ObservableField<java.lang.String> ViewModelTipText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHighlightText(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> ViewModelHighlightText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameText(androidx.databinding.ObservableField<java.lang.String> ViewModelNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, so a change arriving while views are being
     * updated sets fresh bits for the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDescTextGet = null;
        android.text.SpannableStringBuilder viewModelHighlightTextGet = null;
        java.lang.String viewModelTipTextGet = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelNameTextGet = null;
        com.app.legion.viewmodel.LegionSearchListViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescText = null;
        androidx.databinding.ObservableField<android.text.SpannableStringBuilder> viewModelHighlightText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTipText = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameText = null;
        boolean viewModelLoadingGet = false;

        // 0x7f covers bits 0 to 6. Each inner mask adds 0x20 and 0x40 to one field's own bit, so a
        // field is re-read when it changed, when the view model was replaced, or after
        // invalidateAll.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {


                // With a null view model the observable stays null, updateRegistration drops the
                // old listener for slot 0, and the text is later set to null.
                if (viewModel != null) {
                    // read viewModel.descText
                    viewModelDescText = viewModel.descText;
                }
                // Moves the change listener for slot 0 onto the current descText object, so a
                // replaced view model's field no longer marks this binding dirty.
                updateRegistration(0, viewModelDescText);


                if (viewModelDescText != null) {
                    // read viewModel.descText.get()
                    viewModelDescTextGet = viewModelDescText.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                if (viewModel != null) {
                    // read viewModel.highlightText
                    viewModelHighlightText = viewModel.highlightText;
                }
                updateRegistration(2, viewModelHighlightText);


                if (viewModelHighlightText != null) {
                    // read viewModel.highlightText.get()
                    viewModelHighlightTextGet = viewModelHighlightText.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {


                if (viewModel != null) {
                    // read viewModel.tipText
                    viewModelTipText = viewModel.tipText;
                }
                updateRegistration(1, viewModelTipText);


                if (viewModelTipText != null) {
                    // read viewModel.tipText.get()
                    viewModelTipTextGet = viewModelTipText.get();
                }
            }
            // Example: loading switches to true and onChangeViewModelLoading sets 0x8. Here 0x8 &
            // 0x68 is nonzero while the 0x61, 0x62, 0x64 and 0x70 checks all give zero, so only
            // mboundView5's visibility is recomputed, as VISIBLE.
            if ((dirtyFlags & 0x68L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateRegistration(3, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            // Records in the local copy which branch of the loading condition applies: bit 0x100
            // for true, 0x80 for false.
            if((dirtyFlags & 0x68L) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {


                if (viewModel != null) {
                    // read viewModel.nameText
                    viewModelNameText = viewModel.nameText;
                }
                updateRegistration(4, viewModelNameText);


                if (viewModelNameText != null) {
                    // read viewModel.nameText.get()
                    viewModelNameTextGet = viewModelNameText.get();
                }
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The descText value goes into avatarText; a null from a missing view model or field
            // is passed through as well.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avatarText, viewModelDescTextGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The nameText string is handed to loadImage as the image source, with
            // icon_legion_avatar_default as the fallback drawable.
            this.avatarView.loadImage(viewModelNameTextGet, com.app.live.uicommon.R.drawable.icon_legion_avatar_default);
        }
        // Listeners are set only on a pass that includes bit 0x40 from invalidateAll: the root row
        // gets callback 1 and mboundView5 gets callback 2.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
        }
        // mboundView5 shows only while loading is true; a null view model or null loading field
        // leaves viewModelLoadingGet false and hides it with GONE.
        if ((dirtyFlags & 0x68L) != 0) {

            this.mboundView5.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchLevelText, viewModelTipTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchNameText, viewModelHighlightTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with in the constructor: 2 sends an apply
        // request, 1 opens the details screen.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.app.legion.viewmodel.LegionSearchListViewModel viewModel = mViewModel;
                // mViewModel is copied to a local first, so a concurrent setViewModel cannot swap
                // it between the null check and its use.
                boolean viewModelHasViewModel = false;
                // viewModelHasViewModel
                viewModelHasViewModel = (viewModel) != (null);
                if (viewModelHasViewModel && callbackArg_0 != null) {
                    Context context = callbackArg_0.getContext();
                    LegionBasicInfo basicInfo = viewModel.searchItem;
                    // Sends a LegionApplyRequest for the legion's id through the shared
                    // HttpManager; the reply goes to a MultiResultHandler built with the view
                    // model, the context and 1.
                    if (basicInfo != null && context != null) {
                        LegionApplyRequest request = new LegionApplyRequest(basicInfo.id, new MultiResultHandler(viewModel, context, 1));
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.app.legion.viewmodel.LegionSearchListViewModel viewModel = mViewModel;
                boolean viewModelHasViewModel = false;
                // viewModelHasViewModel
                viewModelHasViewModel = (viewModel) != (null);
                if (viewModelHasViewModel && callbackArg_0 != null) {
                    Context context = callbackArg_0.getContext();
                    if (context != null) {
                        LegionBasicInfo basicInfo = viewModel.searchItem;
                        // The details screen opens only when searchItem exists and its id is
                        // neither null nor empty; otherwise the click does nothing.
                        if (basicInfo != null && !TextUtils.isEmpty(basicInfo.id)) {
                            LegionDetailsActivity.launch(context, viewModel.searchItem.id, 6);
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.descText
        flag 1 (0x2L): viewModel.tipText
        flag 2 (0x4L): viewModel.highlightText
        flag 3 (0x8L): viewModel.loading
        flag 4 (0x10L): viewModel.nameText
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
