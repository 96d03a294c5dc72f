/*
 * Declares the binding for one row of a legion member list: two LowMemImageView images, a
 * UserAvartView avatar and text views for name, rank and score, plus the LegionMemberListViewModel
 * they display. The constructor stores the views, and a concrete subclass supplies setViewModel.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionMemberListViewModel;
import com.app.user.view.UserAvartView;
import com.app.view.LowMemImageView;

public abstract class ItemLegionMemberListBinding extends ViewDataBinding {
    @NonNull
    public final LowMemImageView avatarImage;

    @NonNull
    public final LowMemImageView avatarImage1;

    @NonNull
    public final UserAvartView userAvatar;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView rankText;

    @NonNull
    public final AppCompatTextView scoreText;

    @Bindable
    public LegionMemberListViewModel mViewModel;

    public ItemLegionMemberListBinding(Object obj, View view, int i, LowMemImageView avatarImage, LowMemImageView avatarImage1, UserAvartView userAvatar, AppCompatTextView nameText, AppCompatTextView rankText, AppCompatTextView scoreText) {
        super(obj, view, i);
        this.avatarImage = avatarImage;
        this.avatarImage1 = avatarImage1;
        this.userAvatar = userAvatar;
        this.nameText = nameText;
        this.rankText = rankText;
        this.scoreText = scoreText;
    }


    @Nullable
    public LegionMemberListViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Implementations are expected to store the model in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable LegionMemberListViewModel legionMemberListViewModel);
}
