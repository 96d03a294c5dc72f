/*
 * Holds references to the views of the lucky fentetra screen, including the wheel view, its round
 * container, three send views, three visibility groups, a notice flipper and a record list. It
 * also holds three bindable variables: the fragment, the view model and an extra params map. The
 * constructor receives every view of the layout in one long argument list and keeps a subset in
 * final fields. Subclasses must implement setFragment and setViewModel. No setter is declared here
 * for mExtraParams.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.luckyturnplate.fragment.LuckyFentetraFragment;
import com.app.game.luckyturnplate.view.LuckFentetraSendView;
import com.app.game.luckyturnplate.view.LuckyFentetraRoundConstraintLayout;
import com.app.game.luckyturnplate.view.LuckyFentetraView;
import com.app.game.luckyturnplate.viewmodel.LuckyFentetraViewModel;
import com.app.user.login.view.ui.FrameRotateAnimationView;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;

import java.util.Map;

/**
 * Binding for the lucky fentetra fragment, with variables for the fragment, the view model and
 * the extra params map.
 */
public abstract class FragmentLuckyFentetraBinding extends ViewDataBinding {


    @NonNull
    public final BaseImageView backgroundImage;

    @NonNull
    public final ServerFrescoImage avatarImage;

    @NonNull
    public final RecyclerView recordRecyclerView;

    @NonNull
    public final View glowView;

    @NonNull
    public final View loadingView;
    @Bindable
    public Map<String, String> mExtraParams;
    /**
     * An androidx Group applies its visibility to every view it references, so toggling giftGroup
     * shows or hides those views together; the same holds for resultGroup and sendGroup.
     */
    @NonNull
    public final Group giftGroup;

    @NonNull
    public final View shadowView;

    @NonNull
    public final LuckyFentetraRoundConstraintLayout fentetraLayout;

    /**
     * An AdapterViewFlipper shows one adapter item at a time and flips between them, so the
     * notices need an adapter set on it before anything appears.
     */
    @NonNull
    public final AdapterViewFlipper noticeFlipper;

    @NonNull
    public final View dividerView;

    @NonNull
    public final Group resultGroup;

    @NonNull
    public final Group sendGroup;

    @NonNull
    public final TextView tipText;

    /**
     * One of three LuckFentetraSendView fields, alongside sendTenView and sendBatchView; each is a
     * separate view taken from its own constructor argument.
     */
    @NonNull
    public final LuckFentetraSendView sendOneView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LuckFentetraSendView sendBatchView;

    @NonNull
    public final LuckFentetraSendView sendTenView;

    /**
     * Typed as plain View, like glowView and shadowView, so only View methods are available
     * without a cast.
     */
    @NonNull
    public final View pointerView;

    @NonNull
    public final TextView ruleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final LuckyFentetraView fentetraView;
    /**
     * Assigned through setViewModel, which this class declares as abstract.
     */
    @Bindable
    public LuckyFentetraViewModel mViewModel;

    /**
     * Assigned through setFragment, which this class declares as abstract.
     */
    @Bindable
    public LuckyFentetraFragment mFragment;

    /**
     * Several arguments, such as emptyView, overlayLayout, the two Barrier views and progressText,
     * are not kept and stay reachable only through the root view.
     */
    public FragmentLuckyFentetraBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            BaseImageView backgroundImage, FrameRotateAnimationView emptyView, BaseImageView bagImage, LinearLayout contentLayout,
                                            View divider, Group giftGroup, View shadowView, TextView titleView,
                                            LuckyFentetraRoundConstraintLayout fentetraLayout, AdapterViewFlipper noticeFlipper, View loadingView,
                                            Group resultGroup, Group sendGroup, RecyclerView listView, TextView tipText,
                                            LuckFentetraSendView sendOneView, LuckFentetraSendView sendTenView, FrameLayout overlayLayout,
                                            LuckFentetraSendView sendBatchView, TextView countView, LuckyFentetraView fentetraView, View glowImage,
                                            View pointerImage, ServerFrescoImage avatarImage, Barrier topBarrier, Barrier bottomBarrier,
                                            TextView ruleText, TextView progressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = bagImage;
        this.contentLayout = contentLayout;
        this.loadingView = divider;
        this.giftGroup = giftGroup;
        this.shadowView = shadowView;
        this.titleText = titleView;
        this.fentetraLayout = fentetraLayout;
        this.noticeFlipper = noticeFlipper;
        this.dividerView = loadingView;
        this.resultGroup = resultGroup;
        this.sendGroup = sendGroup;
        this.recordRecyclerView = listView;
        this.tipText = tipText;
        this.sendOneView = sendOneView;
        this.sendTenView = sendTenView;
        this.sendBatchView = sendBatchView;
        this.countText = countView;
        this.fentetraView = fentetraView;
        this.glowView = glowImage;
        this.pointerView = pointerImage;
        this.avatarImage = avatarImage;
        this.ruleText = ruleText;
    }

    /**
     * A concrete subclass must store the fragment; null is allowed by the annotation.
     */
    public abstract void setFragment(@Nullable LuckyFentetraFragment frag);

    /**
     * A concrete subclass must store the view model; null is allowed by the annotation.
     */
    public abstract void setViewModel(@Nullable LuckyFentetraViewModel viewModel);
}
