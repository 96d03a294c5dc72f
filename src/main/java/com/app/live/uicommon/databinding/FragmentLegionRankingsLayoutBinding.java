/*
 * Base binding for a legion rankings fragment layout. It holds two text views and the bindable
 * view model, and leaves setViewModel to the implementing class.
 */
package com.app.live.uicommon.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionRankingsViewModel;

public abstract class FragmentLegionRankingsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final AppCompatTextView secondText;
    @Bindable
    public LegionRankingsViewModel viewModel;

    /**
     * Field and parameter names differ: firstText takes text0 and secondText takes text1. The
     * order in which the implementing class passes the two text views therefore decides which
     * field holds which.
     */
    public FragmentLegionRankingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout layout0, FrameLayout layout1, AppCompatTextView text0, AppCompatTextView text1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = text0;
        this.secondText = text1;
    }

    public abstract void setViewModel(@Nullable LegionRankingsViewModel viewModel);
}
