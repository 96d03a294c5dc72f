/*
 * Declares the text view and the bindable view model for a legion popup menu item; a concrete
 * subclass fills textView through the constructor and implements setViewModel.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionPopHomeMenuViewModel;

public abstract class PopLegionMenuLayoutBinding extends ViewDataBinding {
    @Bindable
    public LegionPopHomeMenuViewModel viewModel;
    @NonNull
    public final AppCompatTextView textView;
    public PopLegionMenuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
          , androidx.appcompat.widget.AppCompatTextView textView
          ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
    /**
     * Left to a subclass; textView is the only view reference this class keeps.
     */
    public abstract void setViewModel(@Nullable LegionPopHomeMenuViewModel viewModel);
}
