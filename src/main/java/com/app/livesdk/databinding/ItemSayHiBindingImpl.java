/*
 * Generated binding for a say-hi list item that writes SayhiInfo's name into nameText.
 * setSayhiInfo stores the model, raises dirty bit 0x1 and requests a rebind. executeBindings takes
 * and clears the flags under a lock, then updates the text when either bit is set.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.live.activity.sayhi.bean.SayhiInfo;
import com.app.livesdk.R;

public class ItemSayHiBindingImpl extends ItemSayHiBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only three views are found by id. Slot 1 is left for nameText, which carries a
        // data-binding tag because its text is bound; the constructor then clears that tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_say_hi_avatar, 2);
        sViewsWithIds.put(R.id.item_say_hi_talk, 3);
        sViewsWithIds.put(R.id.item_say_hi_follow, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSayHiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, nameText and the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSayHiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 2 avatar, 4 follow, 1 name, 3 talk.
        super(bindingComponent, root, 0
            , (com.app.user.view.RoundImageView) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            );
        this.nameText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidation; the model bit 0x1 is raised only by
                // setSayhiInfo.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 7 is the same id setSayhiInfo passes to notifyPropertyChanged; any other id returns
        // false.
        if (7 == variableId) {
            setSayhiInfo((SayhiInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSayhiInfo(@Nullable SayhiInfo SayhiInfo) {
        this.mSayhiInfo = SayhiInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // Flags are copied and cleared together under the lock, so a set made while binding
            // raises new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.live.activity.sayhi.bean.SayhiInfo sayhiInfo = mSayhiInfo;
        java.lang.String sayhiInfoName = null;

        // Mask 0x3 covers both bits. For example, after only invalidateAll (0x2) the name is still
        // read, and a null info writes null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (sayhiInfo != null) {
                // read sayhiInfo.getUname()
                sayhiInfoName = sayhiInfo.getUname();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, sayhiInfoName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sayhiInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
