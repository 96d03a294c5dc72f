/*
 * Holds the four views of a send panel layout as typed fields, with no bindable variable. A
 * subclass finds the views and passes them in.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;

abstract public class LuckyFentetraSendViewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView giftText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView tipText;
    @NonNull
    public final View sendView;

    public LuckyFentetraSendViewBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull android.widget.TextView giftText
        , @NonNull android.widget.TextView priceText
        , @NonNull android.widget.TextView tipText
        , @NonNull View sendView
    ) {
        // The fields are final and set once here; localFieldCount is 0 in the shown subclass.
        super(bindingComponent, root, localFieldCount);
        this.giftText = giftText;
        this.priceText = priceText;
        this.tipText = tipText;
        this.sendView = sendView;
    }
}
