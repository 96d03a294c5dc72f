/*
 * Binds the legion search screen to a LegionSearchViewModel. Four ObservableBoolean fields drive a
 * progress bar, a magnifier icon and hint colour, and a hint text with its colour and visibility;
 * the clear button and the search input call back into the view model. Each change source ORs its
 * own bit into mDirtyFlags and requests a rebind: 0x1 loadingVisible, 0x2 noResult, 0x4
 * listVisible, 0x8 errorVisible, 0x10 a replaced view model, and 0x20 a full rebind.
 * executeBindings takes the bits and recomputes each view property only when a bit it depends on
 * is set. Every mask includes 0x10 and 0x20, so a new model or a full rebind refreshes everything.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.live.uicommon.generated.callback.OnTextChanged;

public class ActivityLegionSearchLayoutBindingImpl extends ActivityLegionSearchLayoutBinding implements OnClickListener.ClickCallback, OnTextChanged.TextChangeCallback {

    /**
     * Maps untagged views to slots: the edit background frame goes to slot 6 and the result list
     * to slot 7.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_edit_bg, 6);
        sViewsWithIds.put(R.id.rv_search_content, 7);
    }

    /**
     * Starts as all ones so a binding is pending at once. invalidateAll then narrows it to 0x20.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final com.app.view.LowMemImageView mboundView3;
    /**
     * Hint text under the input, held here because the base class has no field for it. Its text,
     * colour and visibility are all bound in executeBindings.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView4;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback5 carries source id 1 and is attached to the clear button. mCallback6 carries id 2
     * and is the search input's text watcher.
     */
    @Nullable
    public final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback6;

    public ActivityLegionSearchLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of views in the layout; tagged slots are 0 to 5, and slots 6 and 7 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityLegionSearchLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observables may be registered, in slot order: loadingVisible 0, noResult 1,
        // listVisible 2 and errorVisible 3.
        super(bindingComponent, root, 4
                , (android.widget.FrameLayout) bindings[6]
                , (com.app.view.LMCommonImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ProgressBar) bindings[5]
                , (com.app.view.RefreshLoadMoreRecyclerView) bindings[7]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        );
        // The tags only locate views during mapBindings and are cleared once each view is held in
        // a field.
        this.clearButton.setTag(null);
        this.rootLayout.setTag(null);
        this.loadingProgress.setTag(null);
        this.mboundView3 = (com.app.view.LowMemImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.searchInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.app.live.uicommon.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.app.live.uicommon.generated.callback.OnTextChanged(this, 2);
        // Comes after the callbacks are created, so the first pass attaches non-null listeners and
        // computes every view property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 falls inside every mask in executeBindings, so a full rebind recomputes all
            // properties and re-attaches the listeners.
            mDirtyFlags = 0x20L;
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
        // 8 is the viewModel variable id. Other ids return false to show the variable is not part
        // of this layout.
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionSearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionSearchViewModel ViewModel) {
        // The field is stored first. The 0x10 bit makes the next pass re-read all four observables
        // from the new model and move their registrations.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot passed to updateRegistration and sets only that observable's
        // dirty bit.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoadingVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelNoResult((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelListVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelErrorVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoadingVisible(androidx.databinding.ObservableBoolean ViewModelLoadingVisible, int fieldId) {
        // fieldId 0 signals that the whole value changed. Returning true asks the base class for a
        // rebind, and other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNoResult(androidx.databinding.ObservableBoolean ViewModelNoResult, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelListVisible(androidx.databinding.ObservableBoolean ViewModelListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelErrorVisible(androidx.databinding.ObservableBoolean ViewModelErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under the lock, so a change that arrives during view
            // updates sets new bits and triggers another pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelLoadingVisible = null;
        com.app.legion.viewmodel.LegionSearchViewModel viewModel = mViewModel;
        int viewModelLoadingVisibleViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingVisibleGet = false;
        boolean viewModelListVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelListVisible = null;
        boolean viewModelListVisibleAndNotLoading = false;
        int viewModelListVisibleAndNotLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelNoResult = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNoResultGet = false;
        java.lang.String viewModelErrorVisibleGetBooleanTRUEAndroidStringLegionSearchNoResultIsEmptyGetResourcesGetStringAndroidStringLegionSearchResultWillShowGetResourcesGetString = null;
        android.graphics.drawable.Drawable viewModelNoResultIconFouceDrawableGetDrawableJavaLangObjectInt = null;
        int viewModelNoResultColor = 0;
        int viewModelErrorVisibleColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelErrorVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelErrorVisible = null;

        // 0x3f means any dirty bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines loadingVisible 0x1, view model 0x10 and full rebind 0x20.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingVisible
                    viewModelLoadingVisible = viewModel.loadingVisible;
                }
                // Re-registers slot 0 on the current observable. With no view model the value is
                // null and the listener is dropped.
                updateRegistration(0, viewModelLoadingVisible);


                // Example: with no view model the flag stays false and the progress bar gets
                // View.GONE.
                if (viewModelLoadingVisible != null) {
                    // read viewModel.loadingVisible.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingVisibleGet = viewModelLoadingVisible.get();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingVisibleGet) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }


                // read viewModel.loadingVisible.get() ? View.VISIBLE : View.GONE
                viewModelLoadingVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x32 combines the noResult bit with 0x10 and 0x20.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.noResult
                    viewModelNoResult = viewModel.noResult;
                }
                updateRegistration(1, viewModelNoResult);


                // noResult true selects hint colour color_7B7B7B and the has_fouce magnifier on
                // mboundView3; false selects color_75ffffff and no_fouce. The colour resolves
                // through searchInput and the drawable through mboundView3's context.
                if (viewModelNoResult != null) {
                    // read viewModel.noResult.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNoResultGet = viewModelNoResult.get();
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelNoResultGet) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    }
                }


                // read viewModel.noResult.get() ? R.color.color_7B7B7B : R.color.color_75ffffff
                viewModelNoResultColor = getColorFromResource(this.searchInput, androidxDatabindingViewDataBindingSafeUnboxViewModelNoResultGet ? R.color.color_7B7B7B : R.color.color_75ffffff);
                // read AppCompatResources.getDrawable(mboundView3.getContext(), viewModel.noResult.get() ? R.drawable.icon_search_magnifier_has_fouce : R.drawable.icon_search_magnifier_no_fouce)
                viewModelNoResultIconFouceDrawableGetDrawableJavaLangObjectInt = AppCompatResources.getDrawable(mboundView3.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelNoResultGet ? R.drawable.icon_search_magnifier_has_fouce : R.drawable.icon_search_magnifier_no_fouce);
            }
            // 0x35 also includes the loadingVisible bit 0x1, because the hint text's visibility
            // combines listVisible with loadingVisible.
            if ((dirtyFlags & 0x35L) != 0) {

                if (viewModel != null) {
                    // read viewModel.listVisible
                    viewModelListVisible = viewModel.listVisible;
                }
                updateRegistration(2, viewModelListVisible);


                if (viewModelListVisible != null) {
                    // read viewModel.listVisible.get()
                    viewModelListVisibleGet = viewModelListVisible.get();
                }
                // 0x800 records that listVisible is true and gates the read of loadingVisible
                // below. 0x400 records false.
                if ((dirtyFlags & 0x35L) != 0) {
                    if (viewModelListVisibleGet) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            // 0x38 combines the errorVisible bit with 0x10 and 0x20.
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.errorVisible
                    viewModelErrorVisible = viewModel.errorVisible;
                }
                updateRegistration(3, viewModelErrorVisible);


                // errorVisible true gives mboundView4 the legion_search_no_result_is_empty text in
                // color_333333. False gives legion_search_result_will_show in text_middle_gray.
                if (viewModelErrorVisible != null) {
                    // read viewModel.errorVisible.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelErrorVisibleGet = viewModelErrorVisible.get();
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelErrorVisibleGet) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModel.errorVisible.get() ? R.color.color_333333 : R.color.text_middle_gray
                viewModelErrorVisibleColor = getColorFromResource(mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewModelErrorVisibleGet ? R.color.color_333333 : R.color.text_middle_gray);
                // read viewModel.errorVisible.get() ? R.string.legion_search_no_result_is_empty : R.string.legion_search_result_will_show
                viewModelErrorVisibleGetBooleanTRUEAndroidStringLegionSearchNoResultIsEmptyGetResourcesGetStringAndroidStringLegionSearchResultWillShowGetResourcesGetString = ((androidxDatabindingViewDataBindingSafeUnboxViewModelErrorVisibleGet) ? mboundView4.getResources().getString(R.string.legion_search_no_result_is_empty) : mboundView4.getResources().getString(R.string.legion_search_result_will_show));
            }
        }
        // Runs only when listVisible was true, mirroring the short-circuit of listVisible &&
        // !loadingVisible. loadingVisible is read here only in that case, and re-registering slot
        // 0 keeps the same observable.
        if ((dirtyFlags & 0x800L) != 0) {

            if (viewModel != null) {
                // read viewModel.loadingVisible
                viewModelLoadingVisible = viewModel.loadingVisible;
            }
            updateRegistration(0, viewModelLoadingVisible);

            if (viewModelLoadingVisible != null) {
                // read viewModel.loadingVisible.get()
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingVisibleGet = viewModelLoadingVisible.get();
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingVisibleGet) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // read !viewModel.loadingVisible.get()
            viewModelListVisibleAndNotLoading = !androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingVisibleGet;
        }
        // Example: listVisible true and loading false gives VISIBLE. listVisible true and loading
        // true gives GONE. listVisible false skips the block above, so the value stays false and
        // gives GONE.
        if ((dirtyFlags & 0x35L) != 0) {

            // Forces the result to false when the list is not visible, whatever loadingVisible
            // holds.
            if (!viewModelListVisibleGet) {
                viewModelListVisibleAndNotLoading = false;
            }
            if ((dirtyFlags & 0x35L) != 0) {
                if (viewModelListVisibleAndNotLoading) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // read viewModel.listVisible.get() && !viewModel.loadingVisible.get() ? View.VISIBLE : View.GONE
            viewModelListVisibleAndNotLoadingViewVISIBLEViewGONE = ((viewModelListVisibleAndNotLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full rebind attaches the clear-button listener and the text watcher.
        if ((dirtyFlags & 0x20L) != 0) {

            this.clearButton.setOnClickListener(mCallback5);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) mCallback6, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
        }
        // Progress bar visibility follows loadingVisible alone.
        if ((dirtyFlags & 0x31L) != 0) {

            this.loadingProgress.setVisibility(viewModelLoadingVisibleViewVISIBLEViewGONE);
        }
        // The magnifier icon and the input's hint colour both follow noResult.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelNoResultIconFouceDrawableGetDrawableJavaLangObjectInt);
            this.searchInput.setHintTextColor(viewModelNoResultColor);
        }
        // The hint text and its colour both follow errorVisible.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelErrorVisibleGetBooleanTRUEAndroidStringLegionSearchNoResultIsEmptyGetResourcesGetStringAndroidStringLegionSearchResultWillShowGetResourcesGetString);
            this.mboundView4.setTextColor(viewModelErrorVisibleColor);
        }
        // The hint text shows only while the list is visible and nothing is loading.
        if ((dirtyFlags & 0x35L) != 0) {

            this.mboundView4.setVisibility(viewModelListVisibleAndNotLoadingViewVISIBLEViewGONE);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        com.app.legion.viewmodel.LegionSearchViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // A click with no view model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // The only click source is the clear button at slot 1, and it posts refreshEvent (the search screen finishes on it).
            viewModel.refreshEvent.setValue(null);
        }
    }

    // callback impl
    @Override
    public final void onTextChange(int sourceId, java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // viewModel
        com.app.legion.viewmodel.LegionSearchViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // callbackArg_0 != null
        boolean callbackArg_0JavaLangObjectNull = false;
        // callbackArg_0.toString()
        java.lang.String callbackArg_0ToString = null;
        // viewModel.keyword
        java.lang.String viewModelKeyword = null;


        // Both null checks are taken before any read, so a null view model or null text skips the
        // edit entirely.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
        if (viewModelJavaLangObjectNull) {




            if (callbackArg_0JavaLangObjectNull) {


                // read callbackArg_0.toString()
                callbackArg_0.toString();

                // compute variable value
                callbackArg_0ToString = callbackArg_0.toString();
                // read viewModel.keyword
                viewModelKeyword = viewModel.keyword;
                // restart the delayed search only when the keyword really changed
                if (!viewModelKeyword.equals(callbackArg_0ToString)) {
                    // viewModel.keyword must be non-null, because equals is called on it. Example:
                    // typing "ab" quickly posts searchTask, then removes and re-posts it, so one
                    // search runs 200 ms after the last keystroke with page 1 and keyword "ab".
                    viewModel.keyword = callbackArg_0ToString;
                    viewModel.page = 1;
                    viewModel.handler.removeCallbacks(viewModel.searchTask);
                    viewModel.handler.postDelayed(viewModel.searchTask, 200L);
                }
            }
        }
    }
}
