/*
 * Abstract data-binding holder for the legion details screen. It keeps final references to its
 * header images, buttons, texts, tab strip and pager, plus a bindable LegionDetailsViewModel slot.
 * ActivityLegionDetailsLayoutBindingImpl passes the views positionally and drives them from the
 * model's observables.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.legion.viewmodel.LegionDetailsViewModel;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

public abstract class ActivityLegionDetailsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final LMCommonImageView badgeImage;

  @NonNull
  public final LowMemImageView guideAnchor;

  @NonNull
  public final LMCommonImageView headerBg;

  @NonNull
  public final LowMemImageView headerAvatar;

  @NonNull
  public final LowMemImageView joinButton;

  @NonNull
  public final AppCompatTextView manageText;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SmartTabLayout tabLayout;

  /**
   * Bindable view model. When it is null, the implementation binds defaults (flags false, texts
   * null), and its click handlers do nothing.
   */
  @Bindable
  public LegionDetailsViewModel mViewModel;

  public ActivityLegionDetailsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root, LMCommonImageView headerBg,
      LowMemImageView headerAvatar, LowMemImageView actionImage, LMCommonImageView badgeImage,
      LowMemImageView joinButton, SmartTabLayout tabLayout, AppCompatTextView actionText,
      AppCompatTextView manageText, ViewPager pager) {
    // The base class receives the binding component, the root view and the count of observed local
    // fields, which is six in the implementation.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.badgeImage = badgeImage;
    // Field and parameter names differ here: guideAnchor holds the actionImage argument, and
    // rootLayout below holds the root argument.
    this.guideAnchor = actionImage;
    this.headerBg = headerBg;
    this.headerAvatar = headerAvatar;
    this.joinButton = joinButton;
    this.manageText = manageText;
    this.pager = pager;
    this.rootLayout = root;
    this.tabLayout = tabLayout;
  }

  /**
   * Implemented by ActivityLegionDetailsLayoutBindingImpl, which stores the model, sets dirty bit
   * 0x40 and requests a rebind.
   */
  public abstract void setViewModel(@Nullable LegionDetailsViewModel viewModel);
}
