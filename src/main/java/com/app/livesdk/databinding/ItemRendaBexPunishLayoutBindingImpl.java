/*
 * Binds a punish item layout with a single mapped icon view. mapBindings fills a 2-slot array with
 * the root ConstraintLayout at 0 and the icon at 1, and the constructor passes the icon up and
 * schedules a first pass. No variables are bound, so dirty flags only track whether a pass is
 * pending.
 */
package com.app.livesdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;

public class ItemRendaBexPunishLayoutBindingImpl extends ItemRendaBexPunishLayoutBinding  {

    // View id -> index in the mapped bindings array
    @Nullable
    public static final SparseIntArray idToIndex;
    static {
        idToIndex = new SparseIntArray();
        // The only looked-up id, in slot 1; slot 0 is the root, so the array needs 2 entries.
        idToIndex.put(R.id.item_pk_game_punish_icon, 1);
    }

    // Dirty flags for pending rebinds
    public long dirtyFlags = -1L;

    public ItemRendaBexPunishLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, idToIndex));
    }

    private ItemRendaBexPunishLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A ClassCastException follows if the icon id points at a view that is not a
        // FrescoImageWarpper.
        super(bindingComponent, root,0, (FrescoImageWarpper) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough; hasPendingBindings only checks for nonzero.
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
        // Every id is reported as set although nothing is stored.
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
