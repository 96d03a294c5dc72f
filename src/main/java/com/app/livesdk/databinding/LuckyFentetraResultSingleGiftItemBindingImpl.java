/*
 * Binds one gift entry of a single-gift result layout. setGiftInfo stores the gift and sets a
 * dirty bit, and the framework's later executeBindings pass does the rest: it loads the gift image
 * into icon, its name into nameText and its price into typeText, and hides typeText when the type
 * is "2". The dirty bits in mDirtyFlags, guarded by the instance lock, link the setter to that
 * pass. The constructor locates the views, clears their tags and schedules the first full rebind.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;

import app.fentetra.ui.LuckyFentetraBindings;

public class LuckyFentetraResultSingleGiftItemBindingImpl extends LuckyFentetraResultSingleGiftItemBinding {

    /**
     * View ids mapped to slots 4 to 6 of the bindings array. These views are looked up by id and
     * receive no bound values.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backgournd, 4);
        sViewsWithIds.put(R.id.lucky_fentetra_result_num_ll, 5);
        sViewsWithIds.put(R.id.lucky_fentetra_result_num_tv, 6);
    }

    // dirty bits: 0x1 giftInfo changed, 0x2 full rebind
    public long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 7-slot array: 0 is the root, 1 to 3 are the tagged views bound below,
     * and 4 to 6 are the ids above.
     */
    public LuckyFentetraResultSingleGiftItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LuckyFentetraResultSingleGiftItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order (background, numLayout, numText, icon,
        // nameText, typeText), so slot 4 comes first and slot 1 fourth.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (com.app.view.LowMemImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the binding tags of the three bound views, leaving those tags free for other
        // code.
        this.icon.setTag(null);
        this.nameText.setTag(null);
        this.typeText.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 flags with 0x2 and schedules the first pass. That pass runs
        // even when no gift has been set, and then binds nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment loses nothing, because a full rebind already covers a pending gift
            // change.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 3 is accepted, and it goes through setGiftInfo so that the dirty bit and the
        // rebind request happen; other ids return false.
        if (3 == variableId) {
            setGiftInfo((com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGiftInfo(@Nullable com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo GiftInfo) {
        this.mGiftInfo = GiftInfo;
        // Only the flag update is locked; the gift field itself is assigned just before it.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about id 3 before the rebind request. Repeated calls made before the pass
        // runs collapse into one pass that uses the latest gift.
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
        // Snapshot and clear happen under the lock, so a concurrent setGiftInfo is either picked
        // up now or left flagged for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo giftInfo = mGiftInfo;
        int typeTextVisibility = 0;
        java.lang.String giftInfoImg = null;
        java.lang.String giftInfoName = null;
        java.lang.String giftInfoType = null;
        java.lang.String giftInfoPrice = null;

        // Either bit (0x1 gift set, 0x2 full rebind) recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null gift, img, name, type and price stay null and "2".equals(null) is
                // false, so typeText is shown with no text.
                if (giftInfo != null) {
                    // read giftInfo.img
                    giftInfoImg = giftInfo.getImg();
                    // read giftInfo.name
                    giftInfoName = giftInfo.getName();
                    // read giftInfo.type
                    giftInfoType = giftInfo.getType();
                    // read giftInfo.price
                    giftInfoPrice = giftInfo.getPrice();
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
                typeTextVisibility = ((giftInfoTypeEquals2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: type "2" and price "50" set typeText to "50" and hide it, while type "1" sets
        // the same text and shows it.
        if ((dirtyFlags & 0x3L) != 0) {

            // icon receives the gift image value through the shared image binding helper.
            LuckyFentetraBindings.bindImageUrl(this.icon, giftInfoImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, giftInfoName);
            // typeText carries the price, not the type.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, giftInfoPrice);
            this.typeText.setVisibility(typeTextVisibility);
        }
    }
}
