/*
 * Holds the suggested-legions list layout's RefreshLoadMoreRecyclerView and titleView and a
 * bindable LegionSuggestedItemViewModel. The subclass supplies the views from its mapped slots and
 * implements setViewModel and the rebinding.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionSuggestedItemViewModel;
import com.app.view.RefreshLoadMoreRecyclerView;

public abstract class FragmentLegionSuggestedListLayoutBinding extends ViewDataBinding {

    @Bindable
    public LegionSuggestedItemViewModel mViewModel;

    @NonNull
    public final RefreshLoadMoreRecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleView;

    public FragmentLegionSuggestedListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RefreshLoadMoreRecyclerView recyclerView, AppCompatTextView titleView
    ) {
        // The subclass passes 2 observed fields, joined and liked.
        super(_bindingComponent, _root, _localFieldCount);
        // The subclass passes the recycler view from slot 3 and titleView from slot 1.
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
    public abstract void setViewModel(@Nullable LegionSuggestedItemViewModel viewModel);
}
