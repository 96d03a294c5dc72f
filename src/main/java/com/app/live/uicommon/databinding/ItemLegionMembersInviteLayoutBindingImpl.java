/*
 * Binds a legion invite row whose only dynamic part is a click handler on avatarImage. No
 * observables are subscribed, so onFieldChange never marks anything dirty, and the view model is
 * only checked for presence. A click with a model set opens the legion invite of
 * GroupInviteActivity for the legion held in LegionManager.legionInfo.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionHomeMemberInviteViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.view.LowMemImageView;

import app.legion.LegionManager;

public class ItemLegionMembersInviteLayoutBindingImpl extends ItemLegionMembersInviteLayoutBinding implements OnClickListener.ClickCallback {

    @Nullable
    public final View.OnClickListener clickListener;

    public ItemLegionMembersInviteLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings locates two views: slot 0 is the root ConstraintLayout and slot 1 is the
        // avatar image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private ItemLegionMembersInviteLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so this binding never subscribes to anything.
        super(bindingComponent, root, 0
            , (LowMemImageView) bindings[1]
            );
        this.avatarImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and the only one that makes executeBindings attach
                // the click listener.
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
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionHomeMemberInviteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionHomeMemberInviteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks only the view model, which no view reads, so a new model leads to a pass
            // that changes nothing on screen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached on the first pass and after each invalidateAll; a view model
        // change alone skips this step.
        if ((dirtyFlags & 0x2L) != 0) {
            this.avatarImage.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        LegionHomeMemberInviteViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = viewModel != null;
        // The invite opens only with a view model, a view that has a context, and a loaded
        // legionInfo; it passes true and that legion's id to startLegionInvite.
        if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
            Context context = callbackArg_0.getContext();
            LegionBasicInfo legionInfo = LegionManager.legionInfo;
            if (context != null && legionInfo != null) {
                GroupInviteActivity.startLegionInvite(context, true, legionInfo.id);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
