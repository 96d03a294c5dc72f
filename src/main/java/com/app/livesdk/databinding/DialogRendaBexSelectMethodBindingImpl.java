/*
 * Builds the select-method dialog binding from an inflated root. mapBindings collects the views
 * into an array indexed through idToIndex, and the private constructor hands that array's views to
 * the superclass. A dirty-flag mask records whether a binding pass is pending. With no layout
 * variables, each pass only clears that mask.
 */
package com.app.livesdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;

public class DialogRendaBexSelectMethodBindingImpl extends DialogRendaBexSelectMethodBinding  {

    // View id -> index in the mapped bindings array
    @Nullable
    public static final SparseIntArray idToIndex;
    static {
        // Slot 0 is the root, and the four ids take slots 1 to 4, which is why mapBindings is
        // asked for an array of 5.
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.rendabex_dialog_select_method_title, 1);
        idToIndex.put(R.id.rendabex_dialog_select_method_close_button, 2);
        idToIndex.put(R.id.rendabex_dialog_select_method_recyler_view, 3);
        idToIndex.put(R.id.rendabex_dialog_select_method_send, 4);
    }

    // Dirty flags for pending rebinds
    public long dirtyFlags = -1L;

    public DialogRendaBexSelectMethodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array from mapBindings is passed straight to the private constructor, which picks
        // views out of it by slot.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5,
                        null, idToIndex));
    }

    private DialogRendaBexSelectMethodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the superclass parameters: close button from 2, recycler view
        // from 3, send button from 4, title from 1.
        super(bindingComponent, root,0
                 , (Button) bindings[2], (RecyclerView) bindings[3]
                , (AppCompatButton) bindings[4], (TextView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // setRootTag links this binding to the root view. invalidateAll then replaces the initial
        // -1L mask and asks for the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is nothing to tell apart. Any nonzero value
            // makes hasPendingBindings report true until executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a pass; executeBindings does not run inside this call.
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
        // No observable fields are bound, so a change is never reported.
        return false;
    }
    @Override
    public void executeBindings() {
        // No bound expressions; only clear the dirty flags
        synchronized(this) {
            // The flags are cleared under the same lock that invalidateAll uses to set them.
            this.dirtyFlags = 0;
        }
    }

}
