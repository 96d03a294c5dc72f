/*
 * Binds one legion preparation list row to a LegionPreparationListViewModel: five observable
 * fields feed the avatar image, three text views and one visibility, and two click handlers either
 * open the legion details page or send an apply request. setViewModel, invalidateAll and the
 * onChange methods record changes as bits in dirtyFlags. executeBindings later reads and clears
 * those bits and refreshes only the affected views. The constructor must end with invalidateAll so
 * that the first pass binds every view and attaches the click listeners. Clicks come back through
 * _internalCallbackOnClick, keyed by the source id given to each listener.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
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

/**
 * Implements OnClickListener.ClickCallback so both row listeners route back into this binding's
 * _internalCallbackOnClick, where the integer source id picks the action.
 */
public class ItemPreparationLegionListLayoutBindingImpl extends ItemPreparationLegionListLayoutBinding implements OnClickListener.ClickCallback {

    /**
     * Maps the layout id iv_avatar_border to slot 6 of the seven-slot bindings array, so
     * mapBindings can place that view by its id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar_border, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener rootClickListener;
    /**
     * The source id 2 listener goes to mNameText and the root layout's listener carries id 1;
     * executeBindings attaches both only when bit 0x40 is set.
     */
    @Nullable
    public final android.view.View.OnClickListener actionClickListener;
    /**
     * Pending-change bits: 0x1 to 0x10 mark timeText, title, statusText, emptyVisible and
     * rewardText, 0x20 marks a new view model and 0x40 a full rebind. It starts at -1, but the
     * constructor's invalidateAll replaces that with 0x40. Each method here reads or writes it
     * inside synchronized(this).
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView secondaryTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView primaryTextView;
    /**
     * Constructor
     */
    public ItemPreparationLegionListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root into a seven-slot array, with index 0 being the root
        // ConstraintLayout and slot 6 placed through sViewsWithIds; the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ItemPreparationLegionListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching registration indexes 0 to 4 in
        // executeBindings and onFieldChange; slots 1, 6, 5 and 2 go to the superclass in the order
        // of its constructor parameters.
        super(bindingComponent, root, 5
            , (com.app.view.HexagonNetView) bindings[1]
            , (com.app.view.LowMemImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Each bound view's tag is cleared once the view has been taken from the bindings array.
        this.mHexagonView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.secondaryTextView.setTag(null);
        this.primaryTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.primaryTextView.setTag(null);
        this.mNameText.setTag(null);
        this.mLevelText.setTag(null);
        // setRootTag stores this binding on the root view so it can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        rootClickListener = new OnClickListener(this, 1);
        actionClickListener = new OnClickListener(this, 2);
        // Must come last: it sets bit 0x40 and requests a rebind, so the first executeBindings
        // fills every view and attaches the two listener fields assigned just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs: 0x40 is part of every mask in executeBindings, so that
        // single bit forces every section to run and any finer bits already pending add nothing.
        synchronized(this) {
                dirtyFlags = 0x40L;
        }
        // requestRebind asks the base class to schedule executeBindings rather than running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means the views are behind the model, including the 0x40 left by the
        // constructor before the first pass.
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
        // Variable id 8 is the only one this binding accepts; any other id returns false without
        // changing anything.
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionPreparationListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionPreparationListViewModel ViewModel) {
        // The model is stored before bit 0x20 is set, so the pass triggered here reads the new
        // model. 0x20 is in every field mask, so all five observables are re-read and
        // re-registered. With null, every text becomes null and mNameText goes GONE.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        // notifyPropertyChanged(8) tells observers of this binding that the view model variable
        // changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, from 0 for
        // timeText up to 4 for rewardText; an unknown slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTimeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelStatusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEmptyVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelRewardText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTimeText(androidx.databinding.ObservableField<java.lang.String> ViewModelTimeText, int fieldId) {
        // fieldId 0 is the whole-value notification that ObservableField.set sends; only then is
        // bit 0x1 set and true returned, so the base class schedules a rebind. Other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(androidx.databinding.ObservableField<java.lang.String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * This follows the same rule with bit 0x8, which feeds only the mNameText visibility section.
     */
    private boolean onChangeViewModelEmptyVisible(androidx.databinding.ObservableBoolean ViewModelEmptyVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRewardText(androidx.databinding.ObservableField<java.lang.String> ViewModelRewardText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String ViewModelTimeTextGet = null;
        java.lang.String ViewModelTitleGet = null;
        com.app.legion.viewmodel.LegionPreparationListViewModel viewModel = this.mViewModel;
        java.lang.String ViewModelRewardTextGet = null;
        java.lang.String ViewModelStatusTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimeText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStatusText = null;
        boolean viewModelEmptyVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelEmptyVisible = null;
        int ViewModelEmptyVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelRewardText = null;

        // 0x7f covers all seven tracked bits; when none is set the reads are skipped, and every
        // view update below fails its own mask as well.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the timeText bit 0x1 plus new model 0x20 plus full rebind 0x40. For example,
            // a rewardText change alone gives flags 0x10, so this section is skipped and only the
            // 0x70 section re-reads rewardText.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeText
                        viewModelTimeText = viewModel.timeText;
                    }
                    // updateRegistration listens to the observable in slot 0, replacing any
                    // earlier one; passing null drops the listener, so a cleared or replaced model
                    // no longer reports timeText changes.
                    updateRegistration(0, viewModelTimeText);


                    if (viewModelTimeText != null) {
                        // read viewModel.timeText.get()
                        ViewModelTimeTextGet = viewModelTimeText.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        ViewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelStatusText = viewModel.statusText;
                    }
                    updateRegistration(2, viewModelStatusText);


                    if (viewModelStatusText != null) {
                        // read viewModel.statusText.get()
                        ViewModelStatusTextGet = viewModelStatusText.get();
                    }
            }
            // emptyVisible maps to View.VISIBLE when true and to View.GONE otherwise, which
            // includes the case where the model or the field is null.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyVisible
                        viewModelEmptyVisible = viewModel.emptyVisible;
                    }
                    updateRegistration(3, viewModelEmptyVisible);


                    if (viewModelEmptyVisible != null) {
                        // read viewModel.emptyVisible.get()
                        viewModelEmptyVisibleGet = viewModelEmptyVisible.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelEmptyVisibleGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.emptyVisible.get() ? View.VISIBLE : View.GONE
                    ViewModelEmptyVisibleViewVISIBLEViewGONE = ((viewModelEmptyVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rewardText
                        viewModelRewardText = viewModel.rewardText;
                    }
                    updateRegistration(4, viewModelRewardText);


                    if (viewModelRewardText != null) {
                        // read viewModel.rewardText.get()
                        ViewModelRewardTextGet = viewModelRewardText.get();
                    }
            }
        }
        // statusText is passed to mHexagonView.loadImage together with the
        // icon_legion_avatar_default drawable id; the mask matches the statusText read block, so
        // this runs only when that value was re-read.
        if ((dirtyFlags & 0x64L) != 0) {

            this.mHexagonView.loadImage(ViewModelStatusTextGet, R.drawable.icon_legion_avatar_default);
        }
        // These run only on a full rebind, so listeners are set once after construction or
        // invalidateAll, not on each data change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.rootLayout.setOnClickListener(rootClickListener);
            this.mNameText.setOnClickListener(actionClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // rewardText goes to secondaryTextView, and below timeText goes to primaryTextView and
            // title to mLevelText; TextViewBindingAdapter.setText leaves the view alone when the
            // text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryTextView, ViewModelRewardTextGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryTextView, ViewModelTimeTextGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.mNameText.setVisibility(ViewModelEmptyVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mLevelText, ViewModelTitleGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;
        // viewModel
        com.app.legion.viewmodel.LegionPreparationListViewModel viewModel = this.mViewModel;



        // sourceId is the number given to each OnClickListener in the constructor: 1 for the root
        // layout and 2 for mNameText.
        switch(sourceId) {
            // Details open only when the model, the clicked view, its context and
            // viewModel.unfinishedItem are all non-null; 7 is passed through as the third launch
            // argument.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    Context context = callbackArg_0.getContext();
                    if (context != null) {
                        LegionBasicInfo legionInfo = viewModel.unfinishedItem;
                        if (legionInfo != null) {
                            // open the legion's details page
                            LegionDetailsActivity.launch(context, legionInfo.id, 7);
                        }
                    }
                }
                break;
            }
            // Builds a LegionApplyRequest for unfinishedItem's id, with a MultiResultHandler given
            // the view model, the context and 0, and hands it to the shared HttpManager instance;
            // nothing is sent if the item or the context is null.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull_1 && callbackArg_0 != null) {
                    Context context = callbackArg_0.getContext();
                    LegionBasicInfo legionInfo = viewModel.unfinishedItem;
                    if (legionInfo != null && context != null) {
                        LegionApplyRequest request = new LegionApplyRequest(legionInfo.id, new MultiResultHandler(viewModel, context, 0));
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.timeText
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.statusText
        flag 3 (0x8L): viewModel.emptyVisible
        flag 4 (0x10L): viewModel.rewardText
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.emptyVisible.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.emptyVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
