/*
 * Locates a fragment layout's four views by id and hands them to the holder. With no variables,
 * its binding pass only clears the dirty flag, so nothing is ever written to the views.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;

public class RecommentForyouFragmentBindingImpl extends RecommentForyouFragmentBinding {

    /**
     * Slots 1 to 4 hold the close button, content view, title and list; slot 0 is the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recommend_for_you_close, 1);
        sViewsWithIds.put(R.id.recommend_content_view, 2);
        sViewsWithIds.put(R.id.recomment_foryou_title_view, 3);
        sViewsWithIds.put(R.id.recomment_foryou_recycler_view, 4);
    }

    public long mDirtyFlags = -1L;

    public RecommentForyouFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private RecommentForyouFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is content (slot 2), close button (slot 1), list (slot 4), title (slot
        // 3), not slot order.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                , (com.app.view.BaseImageView) bindings[1]
                , (com.handmark.pulltorefresh.library.PullToRefreshRecyclerView2) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on root, then schedules a first pass that does nothing but clear
        // the flag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks the full rebind, the only kind of rebind here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set, and no variable is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag, after which hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
