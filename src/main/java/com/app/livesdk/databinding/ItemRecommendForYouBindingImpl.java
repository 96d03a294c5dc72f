/*
 * Binds a recommended-room item layout. mapBindings fills a 6-slot array with the root
 * ConstraintLayout at 0 and five id-mapped views at 1 to 5. The private constructor reorders those
 * slots into the superclass parameters, then marks the binding dirty and schedules a pass. With no
 * variables, the pass only clears the flags.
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
import com.app.view.FrescoImageWarpper;
import com.app.view.ServerFrescoImage;

public class ItemRecommendForYouBindingImpl extends ItemRecommendForYouBinding  {

    // View id -> index in the mapped bindings array
    @Nullable
    public static final SparseIntArray idToIndex;
    static {
        idToIndex = new SparseIntArray();
        // The room title id takes slot 3 and the nickname id takes slot 4; the constructor relies
        // on this numbering when it crosses them over.
        idToIndex.put(R.id.item_recomment_foryou_bg, 1);
        idToIndex.put(R.id.item_recomment_foryou_hot_num, 2);
        idToIndex.put(R.id.item_recomment_foryou_room_title, 3);
        idToIndex.put(R.id.item_recomment_foryou_nickname, 4);
        idToIndex.put(R.id.lv_treasure_box, 5);
    }

    // Dirty flags for pending rebinds
    public long dirtyFlags = -1L;

    public ItemRecommendForYouBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 6 covers the root plus the five mapped ids.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6,
                        null, idToIndex));
    }

    private ItemRecommendForYouBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 4 are crossed because the superclass lists nickname before room title. So
        // nicknameText gets slot 4 (item_recomment_foryou_nickname) and roomTitleText gets slot 3
        // (item_recomment_foryou_room_title).
        super(bindingComponent, root,0
                 , (ServerFrescoImage) bindings[1], (TextView) bindings[2], (TextView) bindings[4]
                , (TextView) bindings[3], (FrescoImageWarpper) bindings[5]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit replaces the initial -1L and keeps hasPendingBindings true until the next
            // pass.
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
            // Zeroed under the lock that also guards the write in invalidateAll.
            this.dirtyFlags = 0;
        }
    }

}
