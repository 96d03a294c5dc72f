/*
 * Exposes the root ConstraintLayout of an item layout as rootLayout; no other views or variables
 * are declared.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemActLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * ItemActLayoutBindingImpl passes slot 0 of the mapped array here, so root and _root are the
     * same view.
     */
    public ItemActLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ConstraintLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = root;
    }

}
