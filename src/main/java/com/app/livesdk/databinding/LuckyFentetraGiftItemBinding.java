/*
 * Declares the gift item layout's bindable gift info and its one image view. A subclass maps the
 * view, implements setGiftInfo, and pushes the gift's image into giftImage.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.view.LowMemImageView;

public abstract class LuckyFentetraGiftItemBinding extends ViewDataBinding {
    @Bindable
    public LuckyFentetraGiftInfo mGiftInfo;
    @NonNull
    public final LowMemImageView giftImage;

    public LuckyFentetraGiftItemBinding(Object bindingComponent, View root, int localFieldCount, LowMemImageView giftImage) {
        super(bindingComponent, root, localFieldCount);
        this.giftImage = giftImage;
    }

    /**
     * Implementations store the info and schedule a rebind.
     */
    public abstract void setGiftInfo(@Nullable LuckyFentetraGiftInfo giftInfo);

}
