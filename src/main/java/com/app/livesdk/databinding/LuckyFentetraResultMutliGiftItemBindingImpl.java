/*
 * Binds one gift entry of a multi-gift result layout. setGiftInfo stores the gift and sets a dirty
 * bit, and the framework's later executeBindings pass does the rest: it copies the gift's bonus
 * and image values into the two images and its name and price into the text views, and hides the
 * price text when the type is "2". The setter and that pass share mGiftInfo and the dirty bits in
 * mDirtyFlags, which are guarded by the instance lock. The constructor first locates the views,
 * then clears their tags and schedules a full rebind.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;

import app.fentetra.ui.LuckyFentetraBindings;

public class LuckyFentetraResultMutliGiftItemBindingImpl extends LuckyFentetraResultMutliGiftItemBinding {

    /**
     * Maps view ids to their slots in the bindings array. These three views are found by id, not
     * by a binding tag, so they get fields but no bound values.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backgournd, 5);
        sViewsWithIds.put(R.id.lucky_fentetra_result_single_gift_ll, 6);
        sViewsWithIds.put(R.id.lucky_fentetra_result_single_gift_number, 7);
    }

    // dirty bits: 0x1 giftInfo changed, 0x2 full rebind
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills an 8-slot array: index 0 is the root, 1 to 4 are the tagged
     * views and 5 to 7 are the ids above. The array is then handed to the private constructor.
     */
    public LuckyFentetraResultMutliGiftItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LuckyFentetraResultMutliGiftItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor's parameters, not slot order. Swapping
        // two views of the same type here would still compile but wire the wrong view.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[5]
                , (com.app.view.LowMemImageView) bindings[2]
                , (com.app.view.LowMemImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        // Clears the binding tags that mapBindings read to find these views, leaving their tags
        // free for other code.
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Links root back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Replaces the initial -1 flags with the full-rebind bit and schedules the first
        // executeBindings. The views are therefore filled even if setGiftInfo is never called, in
        // that case with null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment loses nothing, because executeBindings treats a full rebind and a
        // pending gift change alike.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings clears the flags, and true again after
        // every setGiftInfo or invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the same id that setGiftInfo reports through notifyPropertyChanged. A value of
        // another type makes the cast throw, and any other id returns false so the caller knows
        // the value was not taken.
        if (3 == variableId) {
            setGiftInfo((com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGiftInfo(@Nullable com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo GiftInfo) {
        // The gift field is written outside the lock; only the dirty bit is guarded.
        this.mGiftInfo = GiftInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about id 3 first, then a rebind is requested. Several calls made before
        // the pass runs leave a single pass that sees the last gift.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A setGiftInfo racing with this pass sets
        // its bit either before the snapshot, and is handled now, or after it, and stays flagged
        // for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo giftInfo = mGiftInfo;
        int typeLeftImageVisibility = 0;
        java.lang.String leftImageGiftInfoBonus = null;
        java.lang.String giftInfoPrice = null;
        java.lang.String giftInfoImg = null;
        java.lang.String giftInfoName = null;
        java.lang.String giftInfoType = null;

        // Bit 0x1 (gift set) and bit 0x2 (full rebind) both lead to the same recompute of every
        // value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null gift every string stays null and "2".equals(null) is false, so the
                // price text stays visible with no text.
                if (giftInfo != null) {
                    // read giftInfo.bonus
                    leftImageGiftInfoBonus = giftInfo.getBonus();
                    // read giftInfo.price
                    giftInfoPrice = giftInfo.getPrice();
                    // read giftInfo.img
                    giftInfoImg = giftInfo.getImg();
                    // read giftInfo.name
                    giftInfoName = giftInfo.getName();
                    // read giftInfo.type
                    giftInfoType = giftInfo.getType();
                }


                // read ("2").equals(giftInfo.type)
                boolean giftInfoTypeEquals2 = ("2").equals(giftInfoType);
            if((dirtyFlags & 0x3L) != 0) {
                if(giftInfoTypeEquals2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ("2").equals(giftInfo.type) ? View.GONE : View.VISIBLE
                typeLeftImageVisibility = ((giftInfoTypeEquals2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: type "2" with price "100" sets countText to "100" and hides it, while type "1"
        // or a null type shows it.
        if ((dirtyFlags & 0x3L) != 0) {

            // The left image gets the bonus value and the right image gets the gift image value.
            LuckyFentetraBindings.bindImageUrl(this.leftImage, leftImageGiftInfoBonus);
            LuckyFentetraBindings.bindImageUrl(this.rightImage, giftInfoImg);
            // TextViewBindingAdapter.setText skips the update when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, giftInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, giftInfoPrice);
            // Hides countText only for type "2"; the text above is still set while the view is
            // hidden.
            this.countText.setVisibility(typeLeftImageVisibility);
        }
    }
}
