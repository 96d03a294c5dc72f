/*
 * Abstract data-binding holder for a container screen with a background image, banner image, title
 * text and constraint-layout container, plus a bindable view model slot filled through
 * setViewModel. The implementing class passes views positionally, so its super call must follow
 * this constructor's argument order.
 */
package com.app.live.uicommon.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionPowerSquareActViewModel;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

public abstract class ActivityFragmentContainerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LMCommonImageView backgroundImage;

  @NonNull
  public final LowMemImageView bannerImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Bindable view model; it is null until set, and the click handlers in
   * ActivityFragmentContainerLayoutBindingImpl skip their work while it is null.
   */
  @Bindable
  public LegionPowerSquareActViewModel mViewModel;

  public ActivityFragmentContainerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fEdit, FrameLayout fPowerSquare,
      LMCommonImageView backgroundImage, LowMemImageView bannerImage, ConstraintLayout container,
      AppCompatTextView titleText) {
    // The base class receives the binding component, the root view and the count of observed local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.bannerImage = bannerImage;
    this.container = container;
    this.titleText = titleText;
  }

  /**
   * Implemented by ActivityFragmentContainerLayoutBindingImpl, which stores the model, sets dirty
   * bit 0x1 and requests a rebind.
   */
  public abstract void setViewModel(@Nullable LegionPowerSquareActViewModel viewModel);
}
