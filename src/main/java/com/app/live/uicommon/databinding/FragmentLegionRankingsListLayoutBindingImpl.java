/*
 * Shows or hides one text view, mboundView1, according to the ObservableBoolean liked on a
 * LegionRanksItemViewModel; the recycler view is only located, not bound. setViewModel and changes
 * to liked set bits in mDirtyFlags and request a rebind. executeBindings takes the bits,
 * re-registers on liked and sets the view VISIBLE when liked is true and GONE otherwise.
 */
package com.app.live.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.live.uicommon.R;

public class FragmentLegionRankingsListLayoutBindingImpl extends FragmentLegionRankingsListLayoutBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // rv_legion_list is found by id into slot 2, which becomes the recycler view passed to the
        // parent.
        sViewsWithIds.put(R.id.rv_legion_list, 2);
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public FragmentLegionRankingsListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: 0 is the root ConstraintLayout, 1 is the tagged text view and 2 is the recycler
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentLegionRankingsListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: liked, in slot 0.
        super(bindingComponent, root, 1
            , (com.app.view.RefreshLoadMoreRecyclerView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with the full-rebind bit 0x4 and asks for the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 8 is the view model's variable id; any other id returns false, and a wrong type under
        // id 8 throws at the cast.
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionRanksItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionRanksItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read liked from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiked(androidx.databinding.ObservableBoolean ViewModelLiked, int fieldId) {
        // Only a whole-value change (fieldId 0) marks bit 0x1; other ids return false and trigger
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together, so a change arriving mid-pass schedules another
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelLiked = null;
        int viewModelLikedViewGONEViewVISIBLE = 0;
        boolean viewModelLikedGet = false;
        com.app.legion.viewmodel.LegionRanksItemViewModel viewModel = mViewModel;

        // 0x7 covers all three bits; with a single observable there is no finer mask, so a liked
        // change, a new model or a full rebind each re-read liked.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.liked
                        viewModelLiked = viewModel.liked;
                    }
                    updateRegistration(0, viewModelLiked);


                    // With a null model or a null liked the value stays false, and the view is set
                    // to GONE. Example: liked set to true marks 0x1, and the next pass makes
                    // mboundView1 VISIBLE.
                    if (viewModelLiked != null) {
                        // read viewModel.liked.get()
                        viewModelLikedGet = viewModelLiked.get();
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelLikedGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.liked.get() ? View.VISIBLE : View.GONE
                    viewModelLikedViewGONEViewVISIBLE = ((viewModelLikedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The visibility is written only under the mask it was computed under, so the default 0 is
        // never applied by a skipped pass.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(viewModelLikedViewGONEViewVISIBLE);
        }
    }
    // dirty bits: 0x1 viewModel.liked, 0x2 viewModel, 0x4 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
