/*
 * Declares the avatar view and the bindable view model for a legion member invite row, and leaves
 * setViewModel to a subclass that turns the model into view updates.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionHomeMemberInviteViewModel;
import com.app.view.LowMemImageView;

public abstract class ItemLegionMembersInviteLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LowMemImageView avatarImage;
    @Bindable
    public LegionHomeMemberInviteViewModel mViewModel;

    public ItemLegionMembersInviteLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LowMemImageView avatarImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
    }

    public abstract void setViewModel(@Nullable LegionHomeMemberInviteViewModel ViewModel);
}
