/*
 * Gives typed, final access to the lucky wheel layout's outer image, pointer image and wheel view,
 * which a subclass locates and hands to the constructor once.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.game.luckyturnplate.view.LuckyWheelView;
import com.app.view.LowMemImageView;

public abstract class LayoutFentetraViewBinding extends ViewDataBinding {
    @NonNull
    public final LowMemImageView outerImage;
    @NonNull
    public final LowMemImageView pointerImage;
    @NonNull
    public final LuckyWheelView wheelView;

    /**
     * Argument order is outer, pointer, wheel. Callers must keep that order because the two image
     * parameters share a type, so a swap would go unnoticed.
     */
    public LayoutFentetraViewBinding(Object bindingComponent, View root, int localFieldCount, LowMemImageView outerImage, LowMemImageView pointerImage, LuckyWheelView wheelView) {
        super(bindingComponent, root, localFieldCount);
        this.outerImage = outerImage;
        this.pointerImage = pointerImage;
        this.wheelView = wheelView;
    }


}
