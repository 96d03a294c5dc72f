/*
 * Base binding for a legion home details fragment layout. It receives the layout's views from the
 * implementing class in one fixed order, keeps a chosen subset in public fields for the fragment
 * to use, and holds the bindable view model. How the view model is applied to the views is left to
 * the implementing class's setViewModel.
 */
package com.app.live.uicommon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dynamic.view.widget.GradientTextView;
import com.app.legion.viewmodel.LegionHomeFragmentViewModel;
import com.app.view.FrescoImageWarpper;
import com.app.view.GradientProgressView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;

public abstract class FragmentLegionHomeDetailsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final GradientTextView gradientText;
    @NonNull
    public final View divider;
    @NonNull
    public final LowMemImageView avatarImage;
    @NonNull
    public final FrescoImageWarpper frescoWrapper;
    @NonNull
    public final LowMemImageView bannerImage;
    @NonNull
    public final LowMemImageView coverImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrescoImageWarpper backgroundWrapper;
    @NonNull
    public final LowMemImageView thumbImage;
    @NonNull
    public final LowMemImageView iconImage;
    @NonNull
    public final LMCommonImageView contentImage;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final GradientProgressView gradientProgress;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ServerFrescoImage avatarFresco;
    @NonNull
    public final ServerFrescoImage badgeFresco;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView levelText;
    @NonNull
    public final AppCompatTextView rankText;
    @NonNull
    public final AppCompatTextView scoreText;
    @NonNull
    public final AppCompatTextView countText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView timeText;
    @Bindable
    public LegionHomeFragmentViewModel viewModel;

    /**
     * Every view is passed by position, and many share a type (LowMemImageView, AppCompatTextView,
     * FrescoImageWarpper, ServerFrescoImage). A swapped argument would still compile and attach
     * the wrong view to a field, with no error until the screen looks wrong.
     */
    public FragmentLegionHomeDetailsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout headerLayout, GradientTextView gradientText, View divider, LowMemImageView avatarImage, FrescoImageWarpper frescoWrapper, LowMemImageView bannerImage, LowMemImageView coverImage, ProgressBar progressBar, LMCommonImageView contentBgLayout, FrescoImageWarpper backgroundWrapper, LowMemImageView glideImage, LowMemImageView thumbImage, LowMemImageView iconImage, LowMemImageView glideImage2, LMCommonImageView contentImage, NestedScrollView scrollView, GradientProgressView gradientProgress, RecyclerView recyclerView, ServerFrescoImage avatarFresco, ServerFrescoImage badgeFresco, AppCompatTextView nameText, AppCompatTextView levelText, AppCompatTextView rankText, AppCompatTextView contentLayout, AppCompatTextView scoreText, AppCompatTextView countText, AppCompatTextView contentText, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView timeText, AppCompatTextView timeContent) {
        // The observable slot count goes to the base class, which must be set up before any field
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.gradientText = gradientText;
        this.divider = divider;
        // avatarImage, bannerImage, coverImage, thumbImage and iconImage are all LowMemImageView,
        // each taken from the parameter of the same name, so their order in the call is the only
        // thing that tells them apart.
        this.avatarImage = avatarImage;
        this.frescoWrapper = frescoWrapper;
        this.bannerImage = bannerImage;
        this.coverImage = coverImage;
        this.progressBar = progressBar;
        // backgroundWrapper and frescoWrapper are both FrescoImageWarpper. avatarFresco and
        // badgeFresco are both ServerFrescoImage and rely on the same positional rule.
        this.backgroundWrapper = backgroundWrapper;
        this.thumbImage = thumbImage;
        this.iconImage = iconImage;
        this.contentImage = contentImage;
        this.scrollView = scrollView;
        this.gradientProgress = gradientProgress;
        this.recyclerView = recyclerView;
        this.avatarFresco = avatarFresco;
        this.badgeFresco = badgeFresco;
        // All the text fields are AppCompatTextView. Each holds exactly the argument with its own
        // name, so keeping the call order in step with this list decides which view each field
        // refers to.
        this.nameText = nameText;
        this.levelText = levelText;
        this.rankText = rankText;
        this.scoreText = scoreText;
        this.countText = countText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    public abstract void setViewModel(@Nullable LegionHomeFragmentViewModel viewModel);
}
