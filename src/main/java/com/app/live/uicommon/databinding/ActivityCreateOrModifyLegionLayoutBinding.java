/*
 * Abstract data-binding holder for a legion create-or-modify screen. It keeps final references to
 * the screen's edit fields, labels, avatar view and root layout, plus a bindable view model slot
 * that a concrete subclass fills through setViewModel.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionCreateOrModifyViewModel;
import com.app.view.HexagonNetView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

public abstract class ActivityCreateOrModifyLegionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final HexagonNetView avatarView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView intro;

  @NonNull
  public final AppCompatEditText introEdit;

  @NonNull
  public final AppCompatTextView introNumber;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Bindable view model property; it stays null until a view model is supplied, so any binding
   * expression that reads it must cope with null.
   */
  @Bindable
  public LegionCreateOrModifyViewModel mViewModel;

  public ActivityCreateOrModifyLegionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, AppCompatEditText introEdit,
      AppCompatEditText nameEdit, HexagonNetView avatarView, LowMemImageView coverImage,
      LMCommonImageView backImage, AppCompatTextView intro, AppCompatTextView introNumber,
      AppCompatTextView name, AppCompatTextView nameNumber, AppCompatTextView titleText,
      View divider) {
    // The base class receives the binding component, the root view and the number of observable
    // local fields, which sizes its listener registrations.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.introEdit = introEdit;
    this.nameEdit = nameEdit;
    this.avatarView = avatarView;
    this.intro = intro;
    this.introNumber = introNumber;
    this.titleText = titleText;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable LegionCreateOrModifyViewModel viewModel);
}
