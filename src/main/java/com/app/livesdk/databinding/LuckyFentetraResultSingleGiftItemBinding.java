/*
 * Declares the six views of a single-gift result item and the gift variable. Subclasses locate the
 * views and implement setGiftInfo to refresh them.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class LuckyFentetraResultSingleGiftItemBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Read by the subclass's binding pass. Set it through setGiftInfo, because a direct field
     * write schedules no rebind.
     */
    @androidx.databinding.Bindable
    public com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo mGiftInfo;
    @NonNull
    public final com.app.view.LowMemImageView icon;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView typeText;
    @NonNull
    public final View background;
    @NonNull
    public final android.widget.LinearLayout numLayout;
    @NonNull
    public final android.widget.TextView numText;

    public LuckyFentetraResultSingleGiftItemBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull View background
        , @NonNull android.widget.LinearLayout numLayout
        , @NonNull android.widget.TextView numText
        , @NonNull com.app.view.LowMemImageView icon
        , @NonNull android.widget.TextView nameText
        , @NonNull android.widget.TextView typeText
    ) {
        // localFieldCount is the number of observable fields the subclass tracks; the shown
        // subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.background = background;
        this.numLayout = numLayout;
        this.numText = numText;
        this.icon = icon;
        this.nameText = nameText;
        this.typeText = typeText;
    }

    /**
     * The implementation stores the gift, marks it dirty and requests a rebind; a null gift binds
     * null values.
     */
    public abstract void setGiftInfo(@Nullable com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo GiftInfo);
}
