/*
 * Declares typed fields for a divider, two images, name, count and price texts, and a row layout,
 * plus the bindable gift info. A subclass supplies the views and implements setGiftInfo.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.view.LowMemImageView;

public abstract class LuckyFentetraResultMutliGiftItemBinding extends ViewDataBinding {
    @NonNull
    public final View dividerView;
    @NonNull
    public final LowMemImageView leftImage;
    @Bindable
    public LuckyFentetraGiftInfo mGiftInfo;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout rowLayout;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LowMemImageView rightImage;

    /**
     * Parameter order differs from field order: divider, left image, right image, name, count,
     * row, price. The three TextView parameters share a type, so type checks would not catch a
     * swapped argument.
     */
    public LuckyFentetraResultMutliGiftItemBinding(Object bindingComponent, View root, int localFieldCount, View dividerView, LowMemImageView leftImage, LowMemImageView rightImage, TextView nameText, TextView countText, LinearLayout rowLayout, TextView priceText) {
        super(bindingComponent, root, localFieldCount);
        this.dividerView = dividerView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.nameText = nameText;
        this.countText = countText;
        this.rowLayout = rowLayout;
        this.priceText = priceText;
    }


    /**
     * Implementations store the info and schedule a rebind so the row reflects it.
     */
    public abstract void setGiftInfo(@Nullable LuckyFentetraGiftInfo giftInfo);

}
