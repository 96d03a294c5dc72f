/*
 * Shows one gift's image in giftImage from a LuckyFentetraGiftInfo set through setGiftInfo or
 * setVariable. Setting the info marks bit 0x1 and requests a rebind. executeBindings then reads
 * the string from getImg() and hands it to LuckyFentetraBindings.bindImageUrl. The info object is
 * not observed, so changes inside an existing info show up only after it is set again or the
 * binding is invalidated.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.view.LowMemImageView;

import app.fentetra.ui.LuckyFentetraBindings;

public class LuckyFentetraGiftItemBindingImpl extends LuckyFentetraGiftItemBinding {

    public long mDirtyFlags = -1L;

    public LuckyFentetraGiftItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id table is passed. Both slots, the root at 0 and the image at 1, are found without
        // view ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private LuckyFentetraGiftItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LowMemImageView) bindings[1]
            );
        this.giftImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind flag; together with 0x1 for the gift info, it forms
                // the 0x3 mask tested in executeBindings.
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
        // Id 1 matches the id that setGiftInfo passes to notifyPropertyChanged. Other ids return
        // false.
        if (1 == variableId) {
            setGiftInfo((LuckyFentetraGiftInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGiftInfo(@Nullable LuckyFentetraGiftInfo GiftInfo) {
        this.mGiftInfo = GiftInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String giftInfoImg = null;
        LuckyFentetraGiftInfo giftInfo = mGiftInfo;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null info leaves giftInfoImg null, and that null is still passed to
                // bindImageUrl.
                if (giftInfo != null) {
                    // read giftInfo.getImg()
                    giftInfoImg = giftInfo.getImg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            LuckyFentetraBindings.bindImageUrl(this.giftImage, giftInfoImg);
        }
    }
}
