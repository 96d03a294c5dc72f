/*
 * Declares the single text view and the bindable view model for a list's load-more footer; the
 * concrete subclass implements setViewModel and fills textView through the constructor.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionListLoadMoreViewModel;

public abstract class ListLoadMoreLayoutBinding extends ViewDataBinding {
    @Bindable
    public LegionListLoadMoreViewModel viewModel;
    @NonNull
    public final AppCompatTextView textView;
    public ListLoadMoreLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
          , androidx.appcompat.widget.AppCompatTextView textView
          ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
    /**
     * The implementation stores the model, marks it dirty and schedules a rebind, so textView
     * shows the model's loadMoreText.
     */
    public abstract void setViewModel(@Nullable LegionListLoadMoreViewModel viewModel);
}
