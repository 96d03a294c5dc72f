/*
 * Binds one legion member row. It reads the member name, admin flag, member level and multi-select
 * state from a LegionHomeMemberListViewModel and pushes them into an avatar view, a level badge
 * image and that badge's visibility. Tapping the row opens the member list screen. Observable
 * changes and setViewModel only set bits in mDirtyFlags under a lock and request a rebind;
 * executeBindings later takes and clears those bits and updates only the views whose bits are set.
 * Bits 0x1, 0x2, 0x4 and 0x8 track memberName, multiSelect, memberLevel and adminFlag, 0x10 the
 * view model and 0x20 a full invalidation.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.app.legion.activity.LegionMembersActivity;
import com.app.legion.viewmodel.LegionHomeMemberListViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.user.view.UserAvartView;
import com.app.view.LowMemImageView;

/**
 * Acts as its own click callback: the single OnClickListener built in the constructor routes taps
 * on the root back into _internalCallbackOnClick.
 */
public class ItemLegionMembersLayoutBindingImpl extends ItemLegionMembersLayoutBinding implements OnClickListener.ClickCallback {

    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Level badge image: it receives the drawable chosen from memberLevel and is shown or hidden
     * by multiSelect.
     */
    @NonNull
    public final LowMemImageView mboundView2;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback2;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 at
     * once; every later read or write holds the lock on this.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLegionMembersLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three tagged views: bindings[0] is the root layout, bindings[1] the
        // avatar and bindings[2] the level badge.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemLegionMembersLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots, 0 to 3, matching the slot ids used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 4
                , (UserAvartView) bindings[1]
                );
        // Clears the layout tags that mapBindings used to locate each bound view.
        this.avatarView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LowMemImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Requests the first full bind so the views get their values without waiting for an
        // observable change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x20 is part of every mask tested in
                // executeBindings, so all views rebind and the click listener is attached.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit from an invalidation, setViewModel or observable change has not
            // yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id returns false so the caller knows this
        // layout does not use it.
        if (8 == variableId) {
            setViewModel((LegionHomeMemberListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegionHomeMemberListViewModel ViewModel) {
        // The field is written outside the lock, and only the dirty bit is synchronized; bit 0x10
        // makes every branch of executeBindings reread the new view model and re-register its
        // observables.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding that bindable property 8 changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 memberName, 1 multiSelect, 2
        // memberLevel, 3 adminFlag. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMemberName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelMultiSelect((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMemberLevel((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAdminFlag((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMemberName(ObservableField<String> ViewModelMemberName, int fieldId) {
        // Only fieldId 0, the id an observable field reports when its value changes, sets bit 0x1;
        // any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMultiSelect(ObservableBoolean ViewModelMultiSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMemberLevel(ObservableField<Integer> ViewModelMemberLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdminFlag(ObservableField<Boolean> ViewModelAdminFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock, so a change arriving during binding sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LegionHomeMemberListViewModel viewModel = mViewModel;
        String viewModelMemberName = null;
        boolean viewModelAdminFlagSafeUnbox = false;
        int viewModelMultiSelectViewVISIBLEViewGONE = 0;
        int viewModelMemberLevelSafeUnbox = 0;
        boolean viewModelMemberLevelInt1 = false;

        // 0x3f covers the six stored bits; the derived bits 0x40 and up exist only in the local
        // copy.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x39 means memberName, adminFlag, the view model or a full invalidation changed, and
            // the avatar inputs are recomputed only then.
            if ((dirtyFlags & 0x39L) != 0) {
                ObservableField<String> viewModelMemberName1 = null;
                ObservableField<Boolean> viewModelAdminFlag1 = null;
                if (viewModel != null) {
                    // read viewModel.memberName
                    viewModelMemberName1 = viewModel.memberName;
                    // read viewModel.adminFlag
                    viewModelAdminFlag1 = viewModel.adminFlag;
                }
                // Points slots 0 and 3 at the current view model's fields, or at null when there
                // is no view model, so later changes to those fields arrive through onFieldChange.
                updateRegistration(0, viewModelMemberName1);
                updateRegistration(3, viewModelAdminFlag1);

                // A null field leaves the name null, and safeUnbox turns a missing admin flag into
                // false.
                if (viewModelMemberName1 != null) {
                    // read viewModel.memberName.get()
                    viewModelMemberName = viewModelMemberName1.get();
                }
                // read viewModel.adminFlag.get() as a primitive
                viewModelAdminFlagSafeUnbox = ViewDataBinding.safeUnbox(viewModelAdminFlag1 != null ? viewModelAdminFlag1.get() : null);
            }
            // 0x32 means multiSelect, the view model or a full invalidation changed.
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean viewModelMultiSelect = null;
                if (viewModel != null) {
                    // read viewModel.multiSelect
                    viewModelMultiSelect = viewModel.multiSelect;
                }
                updateRegistration(1, viewModelMultiSelect);
                boolean viewModelMultiSelect2 = false;
                if (viewModelMultiSelect != null) {
                    // read viewModel.multiSelect.get()
                    viewModelMultiSelect2 = viewModelMultiSelect.get();
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelMultiSelect2) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.multiSelect.get() ? View.VISIBLE : View.GONE
                viewModelMultiSelectViewVISIBLEViewGONE = ((viewModelMultiSelect2) ? (View.VISIBLE)
                        : (View.GONE));
            }
            // 0x34 means memberLevel, the view model or a full invalidation changed. A null field
            // unboxes to 0, which matches neither 1 nor 4, so no badge drawable is chosen.
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<Integer> viewModelMemberLevel = null;
                if (viewModel != null) {
                    // read viewModel.memberLevel
                    viewModelMemberLevel = viewModel.memberLevel;
                }
                updateRegistration(2, viewModelMemberLevel);
                // read viewModel.memberLevel.get() as a primitive
                viewModelMemberLevelSafeUnbox = ViewDataBinding.safeUnbox(viewModelMemberLevel != null ? viewModelMemberLevel.get() : null);

                // read viewModel.memberLevel.get() == 1
                viewModelMemberLevelInt1 = (viewModelMemberLevelSafeUnbox) == (1);
                // Level 1 sets 0x800. Any other level sets 0x400, and that bit is what sends
                // control into the level-4 check below.
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelMemberLevelInt1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
        }

        Drawable memberLevelDrawable = null;
        // Reached only when the level is not 1. For example, level 4 sets 0x200 and picks the
        // administrator drawable, while level 2 sets 0x100 and leaves the drawable null.
        if ((dirtyFlags & 0x400L) != 0) {
            // read viewModel.memberLevel.get() == 4
            boolean viewModelMemberLevelInt4 = (viewModelMemberLevelSafeUnbox) == (4);
            if ((dirtyFlags & 0x400L) != 0) {
                if (viewModelMemberLevelInt4) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if (viewModelMemberLevelInt4) {
                memberLevelDrawable = AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.icon_legion_member_administrator);
            }
        }
        // Level 1 picks the identification drawable; otherwise the result of the level-4 check
        // stays. When the level bits are clean the drawable is reset to null, and it is not
        // applied in that case.
        if ((dirtyFlags & 0x34L) != 0) {
            if (viewModelMemberLevelInt1) {
                memberLevelDrawable = AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.icon_legion_member_identification);
            }
        }
        else {
            memberLevelDrawable = null;
        }

        // The member name goes to loadAvatar with default_icon as the fallback; adminFlag true
        // selects Scene.HIVE_AVART, and false or missing selects Scene.DEFAULT.
        if ((dirtyFlags & 0x39L) != 0) {
            this.avatarView.loadAvatar(viewModelMemberName, R.drawable.default_icon,
                    ((viewModelAdminFlagSafeUnbox) ? (UserAvartView.Scene.HIVE_AVART) : (UserAvartView.Scene.DEFAULT)));
        }
        // The listener is attached only on a full invalidation, not on each view model change,
        // because the callback reads mViewModel at the moment of the tap.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null drawable clears the badge, for example for level 0 or 3.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, memberLevelDrawable);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // multiSelect true shows the badge; false, or no view model, hides it with GONE.
            this.mboundView2.setVisibility(viewModelMultiSelectViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int num, View callbackArg_0) {
        // localize variables for thread safety
        LegionHomeMemberListViewModel viewModel = mViewModel;
        // Uses whichever view model is current at tap time. Nothing happens without a view model,
        // a context and a non-empty keyword; otherwise the keyword is passed to
        // LegionMembersActivity.start.
        if (viewModel != null && callbackArg_0 != null) {
            callbackArg_0.getContext();
            Context callbackArg_0Context = callbackArg_0.getContext();
            if (callbackArg_0Context != null && !TextUtils.isEmpty(viewModel.keyword)) {
                LegionMembersActivity.start(callbackArg_0Context, viewModel.keyword);
            }
        }
    }
}
