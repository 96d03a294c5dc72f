/*
 * Declares the views and the bindable view model for a recommendation list item; a concrete
 * subclass fills them through the constructor and implements setViewModel to push model values
 * into the views.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionSuggestedFragmentViewModel;
import com.app.view.HexagonNetView;
import com.app.view.LowMemImageView;

public abstract class ItemRecommendationListLayoutBinding extends ViewDataBinding {
    @Bindable
    public LegionSuggestedFragmentViewModel viewModel;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final HexagonNetView avatarView;
    @NonNull
    public final LowMemImageView imageView;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView countText;
    /**
     * _localFieldCount is forwarded to ViewDataBinding as the number of observable slots the
     * subclass will register; the view arguments arrive already cast from the subclass's mapped
     * bindings array.
     */
    public ItemRecommendationListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
          , androidx.appcompat.widget.AppCompatTextView titleText
          , HexagonNetView avatarView
          , com.app.view.LowMemImageView ivAvatarBorder
          , com.app.view.LowMemImageView imageView
          , com.app.view.LowMemImageView ivHolderUser
          , androidx.appcompat.widget.AppCompatTextView subtitleText
          , androidx.appcompat.widget.AppCompatTextView countText
          ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.avatarView = avatarView;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }
    /**
     * The subclass implementation stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable LegionSuggestedFragmentViewModel viewModel);
}
