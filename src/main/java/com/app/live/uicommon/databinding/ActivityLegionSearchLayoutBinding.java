/*
 * Declares the view fields and the bindable view model of the legion search layout, for a subclass
 * that fills them from its mapped views and binds them. The model is set through setViewModel,
 * whose implementation also schedules the rebind.
 */
package com.app.live.uicommon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionSearchViewModel;
import com.app.view.LMCommonImageView;
import com.app.view.RefreshLoadMoreRecyclerView;

public abstract class ActivityLegionSearchLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LMCommonImageView clearButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final RefreshLoadMoreRecyclerView resultList;
    @NonNull
    public final AppCompatEditText searchInput;

    /**
     * Read by the subclass at bind time and inside its callbacks. Assign it through setViewModel
     * so that a rebind is requested.
     */
    @Bindable
    public LegionSearchViewModel mViewModel;

    /**
     * _localFieldCount is how many observables the subclass may register. The view arguments are
     * stored in final fields and stay fixed for the binding's lifetime.
     */
    public ActivityLegionSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flEditBg, LMCommonImageView clearButton, ConstraintLayout rootLayout, ProgressBar loadingProgress, RefreshLoadMoreRecyclerView resultList, AppCompatEditText searchInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearButton = clearButton;
        this.rootLayout = rootLayout;
        this.loadingProgress = loadingProgress;
        this.resultList = resultList;
        this.searchInput = searchInput;
    }

    public abstract void setViewModel(@Nullable LegionSearchViewModel viewModel);

}
