/*
 * Keeps a typed, final reference to listText, the single text view of its layout, which a subclass
 * finds and hands to the constructor.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LuckyFentetraFipperViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView listText;

    public LuckyFentetraFipperViewBinding(Object bindingComponent, View root, int localFieldCount, TextView listText) {
        super(bindingComponent, root, localFieldCount);
        this.listText = listText;
    }


}
