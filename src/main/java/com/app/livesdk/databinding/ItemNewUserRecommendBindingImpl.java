/*
 * Binds a recommendation item layout. Its cover, select, name, fans and tags views are looked up
 * by id into slots 1 to 5 of a 6-slot array, with the root ConstraintLayout at 0. The private
 * constructor hands the views to the superclass, marks the binding dirty and schedules a pass.
 * Because no variables exist, that pass only clears the flags.
 */
package com.app.livesdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

public class ItemNewUserRecommendBindingImpl extends ItemNewUserRecommendBinding  {

    // View id -> index in the mapped bindings array
    @Nullable
    public static final SparseIntArray idToIndex;
    static {
        // Ids get slots 1 to 5 in this order; slot 0 is the root, hence the array size of 6 below.
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.cover_iv, 1);
        idToIndex.put(R.id.select_iv, 2);
        idToIndex.put(R.id.name_tv, 3);
        idToIndex.put(R.id.fans_tv, 4);
        idToIndex.put(R.id.tags_tv, 5);
    }

    // Dirty flags for pending rebinds
    public long dirtyFlags = -1L;

    public ItemNewUserRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6-slot array returned by mapBindings goes straight to the private constructor.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6,
                        null, idToIndex));
    }

    private ItemNewUserRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass as 1, 4, 3, 2, 5, meaning cover, fans, name, select and tags,
        // rather than in slot order. Each cast throws ClassCastException if a looked-up view has
        // another type.
        super(bindingComponent, root,0
                 , (LMCommonImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3]
                , (BaseImageView) bindings[2], (TextView) bindings[5]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial -1L with one bit; hasPendingBindings stays true until
            // executeBindings zeroes it.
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
        // No variables exist, so every id is reported as set and nothing is stored.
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
            // Zeroed under the same lock that invalidateAll uses.
            this.dirtyFlags = 0;
        }
    }

}
