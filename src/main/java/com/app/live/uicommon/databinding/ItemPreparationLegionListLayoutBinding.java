/*
 * Base binding for a legion preparation list item: it holds the hexagon view, the name and level
 * text views and a bindable LegionPreparationListViewModel, which subclasses set through
 * setViewModel.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionPreparationListViewModel;
import com.app.view.HexagonNetView;
import com.app.view.LowMemImageView;

public abstract class ItemPreparationLegionListLayoutBinding extends ViewDataBinding {

    @NonNull
    public final HexagonNetView mHexagonView;
    @NonNull
    public final AppCompatTextView mNameText;
    @NonNull
    public final AppCompatTextView mLevelText;
    @Bindable
    public LegionPreparationListViewModel mViewModel;

    /**
     * Forwards the component, root and watched-observable count to ViewDataBinding, then stores
     * only the hexagon, name and level views as final fields.
     */
    public ItemPreparationLegionListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HexagonNetView mHexagonView,
        LowMemImageView mAvatarView,
        AppCompatTextView mNameText,
        AppCompatTextView mLevelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mHexagonView = mHexagonView;
        this.mNameText = mNameText;
        this.mLevelText = mLevelText;
    }

    /**
     * Returns the view model last stored by setViewModel, or null before one was set.
     */
    @Nullable
    public LegionPreparationListViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable LegionPreparationListViewModel viewModel);
}
