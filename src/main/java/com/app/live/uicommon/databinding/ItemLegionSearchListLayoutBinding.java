/*
 * Declares the view references and the bindable view model for a legion search list row. Concrete
 * subclasses implement setViewModel and push the view model's values into these views.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionSearchListViewModel;
import com.app.view.HexagonNetView;
import com.app.view.LowMemImageView;

public abstract class ItemLegionSearchListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView avatarText;

  @NonNull
  public final HexagonNetView avatarView;

  @NonNull
  public final AppCompatTextView searchLevelText;

  @NonNull
  public final AppCompatTextView searchNameText;

  /**
   * Holds the view model passed to setViewModel and stays null until one is set.
   */
  @Bindable
  public LegionSearchListViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots a subclass will register; the
   * views arrive already located in the inflated layout.
   */
  public ItemLegionSearchListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView avatarText, HexagonNetView avatarView,
      LowMemImageView ivAvatarBorder, LowMemImageView ivHolderHexagon, LowMemImageView ivHolderUser,
      AppCompatTextView searchLevelText, AppCompatTextView searchNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarText = avatarText;
    this.avatarView = avatarView;
    this.searchLevelText = searchLevelText;
    this.searchNameText = searchNameText;
  }

  public abstract void setViewModel(@Nullable LegionSearchListViewModel viewModel);
}
