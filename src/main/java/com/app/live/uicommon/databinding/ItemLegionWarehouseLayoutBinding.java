/*
 * Base binding for a legion warehouse item: it keeps two image views, two text views and the
 * bindable LegionDecorateViewModel, and leaves setViewModel and the update logic to a subclass.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionDecorateViewModel;
import com.app.view.LMCommonImageView;

public abstract class ItemLegionWarehouseLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LMCommonImageView mBadgeImage;
    @NonNull
    public final LMCommonImageView mImage;
    @NonNull
    public final AppCompatTextView mCountText;
    @NonNull
    public final AppCompatTextView mNameText;
    @Bindable
    public LegionDecorateViewModel mViewModel;

    /**
     * Passes the component, root and watched-observable count to ViewDataBinding and stores the
     * four views as final fields, fixed for the binding's lifetime.
     */
    public ItemLegionWarehouseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LMCommonImageView mBadgeImage,
        LMCommonImageView mImage,
        AppCompatTextView mCountText,
        AppCompatTextView mNameText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mBadgeImage = mBadgeImage;
        this.mImage = mImage;
        this.mCountText = mCountText;
        this.mNameText = mNameText;
    }
    public abstract void setViewModel(@Nullable LegionDecorateViewModel viewModel);
}
