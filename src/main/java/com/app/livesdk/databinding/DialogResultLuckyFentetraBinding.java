/*
 * Declares the result dialog binding's close button, list and confirm view, plus a fragment
 * variable. The concrete class implements setFragment and wires the clicks.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.luckyturnplate.fragment.LuckyFentetraResultFragment;
import com.app.view.BaseImageView;

/**
 * Binding for the lucky fentetra result dialog. The subtitle and title views are taken by the
 * constructor but are not kept in fields.
 */
public abstract class DialogResultLuckyFentetraBinding extends ViewDataBinding {


    @NonNull
    public final ImageButton closeButton;


    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The confirm control is a TextView, not a Button; the concrete binding attaches a click
     * listener to it.
     */
    @NonNull
    public final TextView confirmButton;


    /**
     * Set through setFragment and read by the concrete binding only when a click arrives. Until it
     * is set, it is null and clicks do nothing.
     */
    @Bindable
    public LuckyFentetraResultFragment mFragment;

    public DialogResultLuckyFentetraBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                ImageButton closeButton, RecyclerView recyclerView, TextView subtitleView, BaseImageView titleView,
                                                TextView confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;

    }

    /**
     * The implementation stores the fragment, marks it dirty and requests a rebind. Passing null
     * turns the click handlers into no-ops.
     */
    public abstract void setFragment(@Nullable LuckyFentetraResultFragment frag);

}
