/*
 * Wires the result dialog's two clickable views to this binding. Each view gets an OnClickListener
 * carrying a source id, and handleClick dispatches on that id using the fragment stored by
 * setFragment. mapBindings fills a 6-slot array: the root at 0, the confirm view at 1, the close
 * button at 2, and the idToIndex ids at 3 to 5. invalidateAll sets bit 0x2, which makes the next
 * executeBindings install the listeners. setFragment sets 0x1, which changes no view, since the
 * fragment is read only when a click arrives.
 */
package com.app.livesdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.luckyturnplate.fragment.LuckyFentetraResultFragment;
import com.app.game.luckyturnplate.fragment.LuckyFentetraResultListener;
import com.app.livesdk.R;
import com.app.livesdk.generated.callback.OnClickListener;
import com.app.view.BaseImageView;

public class DialogResultLuckyFentetraBindingImpl extends DialogResultLuckyFentetraBinding implements OnClickListener.Callback2{

    // View id -> index in the mapped bindings array
    @Nullable
    public static final SparseIntArray idToIndex;

    static {
        // Only the title, subtitle and list ids are in this map; slots 1 and 2, the clickable
        // views, are not.
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.lucky_fentetra_result_title_tv, 3);
        idToIndex.put(R.id.lucky_fentetra_result_subtitle_tv, 4);
        idToIndex.put(R.id.lucky_fentetra_result_recycler_view, 5);
    }

    /**
     * Created with source id 1 and installed on confirmButton, so a confirm tap runs case 1 of
     * handleClick.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    /**
     * Created with source id 2 and installed on closeButton, so a close tap runs case 2 of
     * handleClick.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    // 0x1: fragment changed, 0x2: full rebind (click listeners)
    public long dirtyFlags = -1L;

    public DialogResultLuckyFentetraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6,
                        null, idToIndex));
    }

    private DialogResultLuckyFentetraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order: close 2, list 5, subtitle 4, title
        // 3, confirm 1.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[2], (RecyclerView) bindings[5], (TextView) bindings[4], (BaseImageView) bindings[3],
                (TextView) bindings[1]
        );
        // initialize components
        this.closeButton.setTag(null);
        this.confirmButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs, so a pending 0x1 is dropped. That loses nothing,
            // because 0x1 alone leads to no view change.
            dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 4 is the same id that setFragment passes to notifyPropertyChanged; any other id makes
        // this return false.
        if (4 == variableId) {
            setFragment((LuckyFentetraResultFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable LuckyFentetraResultFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The bit is ORed in, so a pending 0x2 for listener installation is kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // Observers of variable 4 are told first, then a rebind pass is requested.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed together under the lock, so bits set by another thread
            // after this point survive for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the 0x2 bit installs the listeners. For example, flags of 0x3 after construction
        // and a setFragment pass this test, while 0x1 alone skips it.
        if ((dirtyFlags & 0x2) != 0) {
            this.closeButton.setOnClickListener(mCallback3);
            this.confirmButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        LuckyFentetraResultFragment fragment = mFragment;


        // The fragment is read once into a local, so every check in a case uses the same instance.
        // When it is null, either click is ignored.
        switch(sourceId) {
            case 1:
            {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // Without a listener the dialog still closes, but no draw starts. With one,
                    // the fragment's drawCount string is handed to startDraw before the dismissal.
                    if (((fragment)).listener != null) {
                        // fragment.drawCount
                        String fragmentDrawCount = ((fragment)).drawCount;

                        ((LuckyFentetraResultListener) ((fragment)).listener).fragment.startDraw(fragmentDrawCount);
                    }
                    ((fragment)).dismiss();
                }
                break;
            }
            case 2:
            {
                // Close only dismisses; it never starts a draw, even when a listener is present.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    ((fragment)).dismiss();
                }
                break;
            }

        }
    }
}
