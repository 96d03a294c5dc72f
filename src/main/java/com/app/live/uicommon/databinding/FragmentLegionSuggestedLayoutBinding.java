/*
 * Holds the suggested-legions layout's joinButton and actionButton and a bindable
 * LegionSuggestedViewModel. The subclass implements setViewModel and the rebinding.
 */
package com.app.live.uicommon.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionSuggestedViewModel;

public abstract class FragmentLegionSuggestedLayoutBinding extends ViewDataBinding {

    @Bindable
    public LegionSuggestedViewModel mViewModel;

    @NonNull
    public final AppCompatTextView joinButton;

    @NonNull
    public final AppCompatTextView actionButton;

    public FragmentLegionSuggestedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flFamContentContainer, FrameLayout flKindomContentContainer, AppCompatTextView joinButton, AppCompatTextView actionButton
    ) {
        // Passes the observed-field count on to the parent; the subclass uses 2.
        super(_bindingComponent, _root, _localFieldCount);
        // The subclass passes joinButton from mapped slot 2 and actionButton from slot 1.
        this.joinButton = joinButton;
        this.actionButton = actionButton;
    }
    public abstract void setViewModel(@Nullable LegionSuggestedViewModel viewModel);
}
