/*
 * Declares the view references and the bindable view model for a legion rank list row.
 * ItemLegionRankListLayoutBindingImpl fills them from the inflated layout and supplies
 * setViewModel and all the update logic.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionRankListViewModel;
import com.app.view.HexagonNetView;
import com.app.view.LowMemImageView;

public abstract class ItemLegionRankListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView avatarText;

  @NonNull
  public final HexagonNetView avatarView;

  @NonNull
  public final LowMemImageView ivAvatarRank;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView scoreText;

  @NonNull
  public final AppCompatTextView rankText;

  /**
   * Set through setViewModel; the subclass reads it both when binding and when the row is tapped.
   */
  @Bindable
  public LegionRankListViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, seven for the rank
   * row.
   */
  public ItemLegionRankListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView avatarText, HexagonNetView avatarView,
      LowMemImageView ivAvatarBorder, LowMemImageView ivAvatarRank, LowMemImageView ivHolderHexagon,
      LowMemImageView ivHolderUser, AppCompatTextView nameText, AppCompatTextView scoreText,
      AppCompatTextView rankText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarText = avatarText;
    this.avatarView = avatarView;
    this.ivAvatarRank = ivAvatarRank;
    this.nameText = nameText;
    this.scoreText = scoreText;
    this.rankText = rankText;
  }

  public abstract void setViewModel(@Nullable LegionRankListViewModel viewModel);
}
