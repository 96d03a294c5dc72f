/*
 * Binds a layout whose only mapped child is the web view. mapBindings fills a 2-slot array with
 * the root at 0 and webview_h5 at 1, and the private constructor passes slot 1 up as the web view.
 * No variables are bound, so the dirty flags only record that a pass is pending, and
 * executeBindings clears them.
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
import com.app.view.RoundRectWebView;

public class FragmentLuckyFentetraH5BindingImpl extends FragmentLuckyFentetraH5Binding  {

    // View id -> index in the mapped bindings array
    @Nullable
    public static final SparseIntArray idToIndex;

    static {
        idToIndex = new SparseIntArray();
        // Slot 1 is the only looked-up view, which is why mapBindings is asked for an array of 2.
        idToIndex.put(R.id.webview_h5, 1);
    }

    // Dirty flags for pending rebinds
    public long dirtyFlags = -1L;

    public FragmentLuckyFentetraH5BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2,
                        null, idToIndex));
    }

    private FragmentLuckyFentetraH5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,0
                 , (RoundRectWebView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1L with one bit, which is enough to make hasPendingBindings
            // true until the next pass.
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
        // With no variables, every id is reported as set and nothing is stored.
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
            // Zeroing under the lock pairs with the locked write in invalidateAll.
            this.dirtyFlags = 0;
        }
    }

}
