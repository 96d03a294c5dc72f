/*
 * Binds an item layout that has no ids to look up and no variables. mapBindings gets a count of 1
 * and no id map, so only the root lands in slot 0, and that view becomes rootLayout. The dirty
 * flags work as in the other bindings without variables: one bit is set on invalidation and
 * cleared by executeBindings.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemActLayoutBindingImpl extends ItemActLayoutBinding  {

    // Dirty flags for pending rebinds
    public long dirtyFlags = -1L;

    public ItemActLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1,
                        null, null));
    }

    private ItemActLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,0
                 , (ConstraintLayout) bindings[0]
        );
        // rootLayout is the root itself, so this call and setRootTag both act on the same view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough to make hasPendingBindings report true until executeBindings runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, though no variable exists to store it in.
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // No bound expressions; only clear the dirty flags
        synchronized(this) {
            // Cleared under the lock so the clear cannot interleave with invalidateAll's write.
            this.dirtyFlags = 0;
        }
    }

}
