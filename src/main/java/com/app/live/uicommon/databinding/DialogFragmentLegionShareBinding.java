/*
 * Base binding for a share dialog layout. It exposes the tab strip, the copy container, the follow
 * button and the pager, holds the bindable view model and leaves setViewModel to the implementing
 * class.
 */
package com.app.live.uicommon.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.legion.viewmodel.LegionShareViewModel;
import com.app.record.game.smarttablayout.SmartTabLayout;

public abstract class DialogFragmentLegionShareBinding extends ViewDataBinding {
    @NonNull
    public final SmartTabLayout tabLayout;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final ViewPager viewPager;
    @Bindable
    public LegionShareViewModel viewModel;

    /**
     * Views arrive in a fixed order from the implementing class's binding array, so this parameter
     * order must match the order in which those array entries are passed.
     */
    public DialogFragmentLegionShareBinding(Object _bindingComponent, View _root, int _localFieldCount, SmartTabLayout tabLayout, LinearLayout container, TextView followButton, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.container = container;
        this.followButton = followButton;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable LegionShareViewModel viewModel);
}
