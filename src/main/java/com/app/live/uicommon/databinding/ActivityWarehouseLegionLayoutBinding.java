/*
 * Base binding for a warehouse screen layout. It keeps the progress bar, the list and two text
 * views in public fields, holds the bindable view model and leaves setViewModel to the
 * implementing class.
 */
package com.app.live.uicommon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionWarehouseViewModel;
import com.app.view.RefreshLoadMoreRecyclerView;

public abstract class ActivityWarehouseLegionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RefreshLoadMoreRecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @Bindable
    public LegionWarehouseViewModel viewModel;

    /**
     * Views arrive in a fixed order from the implementing class's binding array. titleText and
     * subtitleText share a type, so swapping them would still compile but attach each field to the
     * other view.
     */
    public ActivityWarehouseLegionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flTitle, ProgressBar progressBar, RefreshLoadMoreRecyclerView recyclerView, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(@Nullable LegionWarehouseViewModel viewModel);
}
