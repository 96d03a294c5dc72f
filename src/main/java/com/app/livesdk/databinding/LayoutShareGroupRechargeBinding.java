/*
 * Exposes the share-to-group-recharge layout's views and its bindable view model as public fields.
 * The constructor takes eleven views in a fixed order. setViewModel is left to the subclass, which
 * also refreshes the views when the model or its observables change.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.login.view.ui.FrameRotateAnimationView;
import com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeViewModel;

public abstract class LayoutShareGroupRechargeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView selectIcon;
    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final FrameLayout footerFrame;

    @NonNull
    public final LinearLayout confirmLayout;

    @NonNull
    public final RecyclerView userRecyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView shareButton;

    @NonNull
    public final View lineView;

    /**
     * Holds whatever setViewModel last received, possibly null. The subclass reads it on each
     * binding pass and on each click.
     */
    @Bindable
    public ShareGroupRechargeViewModel mViewModel;

    /**
     * Views arrive in the layout's slot order, not in field order. The subclass's cast list over
     * its mapped array follows this order, so reordering these parameters means changing that cast
     * list as well.
     */
    public LayoutShareGroupRechargeBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, FrameRotateAnimationView progressView, AppCompatImageView selectIcon,
                                           LinearLayout listLayout, FrameLayout footerFrame, LinearLayout confirmLayout, RecyclerView userRecyclerView, TextView titleView,
                                           TextView shareButton, TextView underTitleView, View lineView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.selectIcon = selectIcon;
        this.listLayout = listLayout;
        this.footerFrame = footerFrame;
        this.confirmLayout = confirmLayout;
        this.userRecyclerView = userRecyclerView;
        this.titleView = titleView;
        this.shareButton = shareButton;
        this.lineView = lineView;
    }

    /**
     * Implementations must store the model, mark it dirty and request a rebind so the views catch
     * up with it.
     */
    public abstract void setViewModel(@Nullable ShareGroupRechargeViewModel viewModel);


}
