/*
 * Binds the legion members list screen to a LegionMembersViewModel. It wires four click targets
 * and the search field to callbacks, and shows or hides one image from the view model's loading
 * flag. Changes arrive through setViewModel, invalidateAll or the loading observable; each ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * and updates only the views they cover. Clicks and text edits come back through numbered callback
 * objects into _internalCallbackOnClick and onTextChange, which read mViewModel at the moment of
 * the event, so a view model set after the listeners were attached is still used.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.legion.callback.LegionMembersCallback;

import com.app.legionmodel.LegionBasicInfo;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.live.uicommon.generated.callback.OnTextChanged;

import app.dialog3.MemoryDialog;

import app.legion.DismissClickListener;
import app.legion.LegionManager;
import app.legion.LegionApplyClickListener;

public class ActivityLegionMembersListLayoutBindingImpl extends ActivityLegionMembersListLayoutBinding implements OnTextChanged.TextChangeCallback, OnClickListener.ClickCallback {

    /**
     * Maps layout view ids to slots in the bindings array for views that carry no binding
     * expression: the divider line goes to slot 6 and the member list to slot 7.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.rv_member_list, 7);
    }
    /**
     * Dirty bits are 0x1 for a loading observable change, 0x2 for a replaced view model and 0x4
     * for a full rebind. The field starts as all ones, so hasPendingBindings reports true until
     * the first executeBindings clears it.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    public final com.app.view.LowMemImageView mboundView3;
    // listeners
    @Nullable
    public final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback9;
    /**
     * Each listener carries a source id that selects the case in the dispatch methods: mCallback5
     * to mCallback8 carry ids 1 to 4, and mCallback9 carries 5 for the text watcher.
     */
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback6;

    public ActivityLegionMembersListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout's 8 views into an array indexed by their tag slot, or by
        // sViewsWithIds for untagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActivityLegionMembersListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observables this binding may register, which is only the loading
        // flag. The view arguments become the base-class fields.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (com.app.view.LMCommonImageView) bindings[1]
            , (com.app.view.LowMemImageView) bindings[4]
            , (com.app.view.RefreshLoadMoreRecyclerView) bindings[7]
            , (android.view.View) bindings[6]
            );
        // The tags only serve to locate views during mapBindings, so they are cleared once each
        // view is held in a field.
        this.searchEdit.setTag(null);
        this.backImage.setTag(null);
        this.avatarImage.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.app.view.LowMemImageView) bindings[3];
        this.mboundView3.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback9 = new com.app.live.uicommon.generated.callback.OnTextChanged(this, 5);
        mCallback7 = new com.app.live.uicommon.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.app.live.uicommon.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.app.live.uicommon.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.app.live.uicommon.generated.callback.OnClickListener(this, 2);
        // Must come last, after the callbacks exist, so the first executeBindings attaches
        // non-null listeners and computes the visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces the initial all-ones value. 0x4 falls inside
                // both masks read by executeBindings (0x4 and 0x7), so every view gets bound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the viewModel variable. Any other id returns false, so the caller learns
        // the variable is not part of this layout.
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionMembersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionMembersViewModel ViewModel) {
        // The field is stored before the bit is set. executeBindings reads it later and moves the
        // loading registration to the new model's observable.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners registered on this binding that property 8 (the view model) changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // localFieldId 0 is the slot passed to updateRegistration for the loading observable.
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // fieldId 0 signals that the whole observable changed, as after set() on the
        // ObservableBoolean. Returning true asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock. A change that arrives while views are
            // updated sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        com.app.legion.viewmodel.LegionMembersViewModel viewModel = mViewModel;
        boolean viewModelLoadingGetValue = false;
        int viewModelLoadingViewVISIBLEViewGONE = 0;

        // 0x7 is any of the three dirty bits.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Re-registers slot 0 on the current observable. A null value (no view model)
                // drops the old listener.
                updateRegistration(0, viewModelLoading);

                // Example: with no view model, loading stays null, the value stays false and the
                // image gets View.GONE.
                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGetValue = viewModelLoading.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full rebind attaches the listeners. They are fixed objects, so a loading change
        // does not need them re-attached.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback9, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.backImage.setOnClickListener(mCallback5);
            this.mboundView2.setOnClickListener(mCallback6);
            this.mboundView3.setOnClickListener(mCallback7);
            this.avatarImage.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // mboundView3 is visible only while loading is true.
            this.mboundView3.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            // Source 1 is the back image. It emits finishEvent with a null value, and nothing
            // happens when no view model is set.
            case 1: {
                // viewModel
                com.app.legion.viewmodel.LegionMembersViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.finishEvent.setValue(null);
                }
                break;
            }
            // Source 2 is mboundView2 and behaves the same as the back image.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.app.legion.viewmodel.LegionMembersViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.finishEvent.setValue(null);
                }
                break;
            }
            // Source 3 is mboundView3, which executeBindings shows only while loading is true, so
            // this branch runs only from a visible view.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.app.legion.viewmodel.LegionMembersViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    callbackArg_0.getContext();
                    Context context = callbackArg_0.getContext();
                    // The invite screen opens only when LegionManager.legionInfo is set, because
                    // its groupId is what gets passed.
                    LegionBasicInfo basicInfo = LegionManager.legionInfo;
                    if (context != null && basicInfo != null) {
                        GroupInviteActivity.startLegionInvite(context, true, basicInfo.groupId);
                    }
                }
                break;
            }
            // Source 4 is the avatar image, which builds and shows the sort menu.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.app.legion.viewmodel.LegionMembersViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    callbackArg_0.getContext();
                    Context context = callbackArg_0.getContext();
                    if (context != null) {
                        // A single callback wraps the view model and is shared by all five sort
                        // options.
                        LegionMembersCallback callback = new LegionMembersCallback(viewModel);
                        // sort menu shown as a full-width sheet at the bottom of the screen
                        MemoryDialog sortDialog = new MemoryDialog(context, R.style.TransparentBgDialog);
                        sortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        sortDialog.setCanceledOnTouchOutside(true);
                        sortDialog.setContentView(R.layout.dialog_legion_member_sort_menu);
                        Window window = sortDialog.getWindow();
                        window.getDecorView().setPadding(0, 0, 0, 0);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        attributes.horizontalMargin = 0.0F;
                        attributes.verticalMargin = 0.0F;
                        attributes.gravity = Gravity.BOTTOM;
                        window.setAttributes(attributes);
                        // Colour 0 is fully transparent, so only the menu layout's own background
                        // is drawn.
                        window.getDecorView().setBackgroundColor(0);
                        // Each option passes its sort index, 0 through 4, to
                        // LegionApplyClickListener together with the shared callback.
                        sortDialog.findViewById(R.id.tv_default_sort).setOnClickListener(new LegionApplyClickListener(callback, 0));
                        sortDialog.findViewById(R.id.tv_total_htl).setOnClickListener(new LegionApplyClickListener(callback, 1));
                        sortDialog.findViewById(R.id.tv_total_lth).setOnClickListener(new LegionApplyClickListener(callback, 2));
                        sortDialog.findViewById(R.id.tv_weekly_htl).setOnClickListener(new LegionApplyClickListener(callback, 3));
                        sortDialog.findViewById(R.id.tv_weekly_lth).setOnClickListener(new LegionApplyClickListener(callback, 4));
                        sortDialog.findViewById(R.id.tv_cancel_btn).setOnClickListener(new DismissClickListener(sortDialog, 1));
                        // The dialog is stored on the view model before it is shown. A later tap
                        // on the avatar replaces the reference with a new dialog.
                        viewModel.dialog = sortDialog;
                        sortDialog.show();
                    }
                }
                break;
            }
        }
    }
    // callback impl
    @Override
    public final void onTextChange(int sourceId, java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // viewModel
        com.app.legion.viewmodel.LegionMembersViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Edits are ignored when no view model is set or the text is null. viewModel.keyword must
        // be non-null, because equals is called on it.
        if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
            callbackArg_0.toString();
            java.lang.String callbackArg_0ToString = callbackArg_0.toString();
            // restart the delayed search only when the keyword really changed
            if (!viewModel.keyword.equals(callbackArg_0ToString)) {
                // Example: typing "a" then "b" within 200 ms first posts refreshTask, then removes
                // and re-posts it. One refresh runs, with page 1, filterType 6 and keyword "ab".
                viewModel.page = 1;
                viewModel.filterType = 6;
                viewModel.keyword = callbackArg_0ToString;
                viewModel.handler.removeCallbacks(viewModel.refreshTask);
                viewModel.handler.postDelayed(viewModel.refreshTask, 200L);
            }
        }
    }
}
