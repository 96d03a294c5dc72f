/*
 * Binds the lucky wheel layout, which has no variables or observables. The constructor maps the
 * root and three id'd views, stores the views, then schedules one pass. Each pass only clears the
 * dirty flag, so the binding's real work is finding the views and linking the root view to this
 * binding.
 */
package com.app.livesdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.game.luckyturnplate.view.LuckyWheelView;
import com.app.livesdk.R;
import com.app.view.LowMemImageView;

public class LayoutFentetraViewBindingImpl extends LayoutFentetraViewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Values are slots in the array mapBindings fills. Slot 0 is the root, so the ids take 1
        // to 3, and the private constructor reads these same indexes in its casts.
        sViewsWithIds.put(R.id.lucky_wheel_outer, 1);
        sViewsWithIds.put(R.id.lucky_wheel_view, 2);
        sViewsWithIds.put(R.id.lucky_wheel_pointer, 3);
    }

    public long mDirtyFlags = -1L;

    public LayoutFentetraViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutFentetraViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LowMemImageView) bindings[1]
            , (LowMemImageView) bindings[3]
            , (LuckyWheelView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Runs after the super call has stored the views; setRootTag links the root view back to
        // this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored here, and every id gets true back.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
