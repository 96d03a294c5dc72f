/*
 * Declares the fields and bindable view model for the legion preparation layout: a recycler list
 * and a scrolling text, set once by the constructor, for a subclass that implements setViewModel.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionPreparationViewModel;
import com.app.view.LowMemImageView;
import com.app.view.RefreshLoadMoreRecyclerView;
import com.app.view.ScrollTextView;

public abstract class ActivityPreparationLegionLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RefreshLoadMoreRecyclerView recyclerView;
    @NonNull
    public final ScrollTextView scrollText;

    @Bindable
    public LegionPreparationViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observables a subclass may register. The
     * views are kept in final fields.
     */
    public ActivityPreparationLegionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LowMemImageView titleImage, RefreshLoadMoreRecyclerView recyclerView, ScrollTextView scrollText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.scrollText = scrollText;
    }

    public abstract void setViewModel(@Nullable LegionPreparationViewModel viewModel);

}
