/*
 * Declares the avatar view and the bindable view model for a legion home member list item, and
 * leaves setViewModel to a subclass that turns the model into view updates.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionHomeMemberListViewModel;
import com.app.user.view.UserAvartView;

public abstract class ItemLegionMembersLayoutBinding extends ViewDataBinding {

    @NonNull
    public final UserAvartView avatarView;
    @Bindable
    public LegionHomeMemberListViewModel mViewModel;

    public ItemLegionMembersLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , UserAvartView avatarView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
    }

    public abstract void setViewModel(@Nullable LegionHomeMemberListViewModel ViewModel);
}
