/*
 * Holds the rankings list layout's RefreshLoadMoreRecyclerView and a bindable
 * LegionRanksItemViewModel. The subclass passes in the mapped view and implements setViewModel and
 * all rebinding.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionRanksItemViewModel;
import com.app.view.RefreshLoadMoreRecyclerView;

public abstract class FragmentLegionRankingsListLayoutBinding extends ViewDataBinding {

    @Bindable
    public LegionRanksItemViewModel mViewModel;

    @NonNull
    public final RefreshLoadMoreRecyclerView recyclerView;

    public FragmentLegionRankingsListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RefreshLoadMoreRecyclerView recyclerView
    ) {
        // _localFieldCount sizes the parent's table of observed fields; the subclass passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(@Nullable LegionRanksItemViewModel viewModel);
}
