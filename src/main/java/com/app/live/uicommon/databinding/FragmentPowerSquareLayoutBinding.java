/*
 * Holds typed references to the views of a screen layout: header, content and footer sections,
 * four hexagon views, avatars, images, a progress bar, a tab strip, a view pager and four texts.
 * It also holds the view model the layout binds to. Callers reach each view through its final
 * field and hand a model to the layout through setViewModel. The constructor passes the binding
 * component, the root view and the local field count to ViewDataBinding before any field is
 * filled.
 */
package com.app.live.uicommon.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.dynamic.view.widget.GradientTextView;
import com.app.legion.viewmodel.LegionPowerSquareFragmentViewModel;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.view.HexagonNetView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

/**
 * Abstract because setViewModel has no body here, so a subclass must supply it; every view field
 * is final and assigned exactly once in the constructor.
 */
public abstract class FragmentPowerSquareLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final HexagonNetView hexagonFirst;

  @NonNull
  public final HexagonNetView hexagonSecond;

  @NonNull
  public final HexagonNetView hexagonThird;

  @NonNull
  public final LowMemImageView avatarFirst;

  @NonNull
  public final LowMemImageView avatarSecond;

  @NonNull
  public final LowMemImageView avatarThird;

  @NonNull
  public final LMCommonImageView imageFirst;

  @NonNull
  public final HexagonNetView hexagonFourth;

  @NonNull
  public final LMCommonImageView imageSecond;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final Space spaceFirst;

  @NonNull
  public final Space spaceSecond;

  @NonNull
  public final AppCompatTextView textFirst;

  @NonNull
  public final AppCompatTextView textSecond;

  @NonNull
  public final AppCompatTextView textThird;

  @NonNull
  public final AppCompatTextView textFourth;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  public LegionPowerSquareFragmentViewModel viewModel;

  public FragmentPowerSquareLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout headerLayout, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, GradientTextView gradientTextView,
      HexagonNetView hexagonFirst, HexagonNetView hexagonSecond, HexagonNetView hexagonThird,
      LowMemImageView avatarFirst, LowMemImageView avatarSecond, LowMemImageView avatarThird,
      LMCommonImageView imageFirst, LowMemImageView imageAvatarFourth,
      HexagonNetView hexagonFourth, LMCommonImageView imageSecond, ProgressBar progressBar,
      SmartTabLayout tabLayout, Space spaceFirst, Space spaceSecond,
      AppCompatTextView textBurnMarathonNoun, AppCompatTextView textFirst,
      AppCompatTextView textSecond, AppCompatTextView textThird, AppCompatTextView textFourth,
      ViewPager viewPager) {
    // Java requires the superclass constructor to run first, so the root view and local field
    // count reach ViewDataBinding before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.hexagonFirst = hexagonFirst;
    this.hexagonSecond = hexagonSecond;
    this.hexagonThird = hexagonThird;
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.avatarThird = avatarThird;
    this.imageFirst = imageFirst;
    this.hexagonFourth = hexagonFourth;
    this.imageSecond = imageSecond;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.spaceFirst = spaceFirst;
    this.spaceSecond = spaceSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.viewPager = viewPager;
  }

  /**
   * The annotation allows null here, which clears the model; the subclass decides how a new model
   * is stored and applied to the views.
   */
  public abstract void setViewModel(@Nullable LegionPowerSquareFragmentViewModel viewModel);
}
