/*
 * Abstract data-binding holder for the legion members list screen. It keeps final references to
 * the search box, back and header images, refreshable member list and empty-state view, plus a
 * bindable LegionMembersViewModel slot set through setViewModel. Constructor parameters are stored
 * under different field names, for example ivHeader as avatarImage and viewEmit as emptyView.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionMembersViewModel;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.RefreshLoadMoreRecyclerView;

public abstract class ActivityLegionMembersListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LMCommonImageView backImage;

  @NonNull
  public final LowMemImageView avatarImage;

  @NonNull
  public final View emptyView;

  @NonNull
  public final RefreshLoadMoreRecyclerView membersList;

  @NonNull
  public final AppCompatEditText searchEdit;

  /**
   * Bindable view model property, which stays null until a model is supplied.
   */
  @Bindable
  public LegionMembersViewModel mViewModel;

  public ActivityLegionMembersListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText boxSearch, LMCommonImageView ivBack,
      LowMemImageView ivHeader, RefreshLoadMoreRecyclerView listMembers, View viewEmit) {
    // The base class receives the binding component, the root view and the count of observed local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchEdit = boxSearch;
    this.backImage = ivBack;
    this.avatarImage = ivHeader;
    this.membersList = listMembers;
    this.emptyView = viewEmit;
  }

  public abstract void setViewModel(@Nullable LegionMembersViewModel viewModel);
}
