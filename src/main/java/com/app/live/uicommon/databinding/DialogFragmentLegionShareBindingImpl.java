/*
 * Binds a share dialog to its view model through three observables. copyEnabled shows or hides the
 * container, shareEnabled chooses the follow button's background and whether it is clickable, and
 * shareUrl supplies the follow button's text. setViewModel, invalidateAll and a registered
 * observable each set a bit in mDirtyFlags. executeBindings takes and clears those bits, re-reads
 * only the affected observables and applies the results. A click on the follow button goes through
 * mCallback5 to _internalCallbackOnClick, which sets the model's shareEvent.
 */
package com.app.live.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.viewpager.widget.ViewPager;

import com.app.legion.viewmodel.LegionShareViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.record.game.smarttablayout.SmartTabLayout;

public class DialogFragmentLegionShareBindingImpl extends DialogFragmentLegionShareBinding implements OnClickListener.ClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The tab strip and the pager are found by id into slots 3 and 4. Slots 0 to 2 are the
        // root, the container and the follow button.
        sViewsWithIds.put(R.id.cursor_switch, 3);
        sViewsWithIds.put(R.id.viewpager_content, 4);
    }

    // listeners
    @Nullable
    public final View.OnClickListener mCallback5;

    public DialogFragmentLegionShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, hold every view this binding uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogFragmentLegionShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: copyEnabled is 0, shareUrl is 1 and shareEnabled is 2, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (SmartTabLayout) bindings[3]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (ViewPager) bindings[4]
        );
        this.container.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.followButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        // invalidateAll sets only 0x10, which is included in the masks 0x19, 0x1a and 0x1c, so the
        // first pass computes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
        // Only variable id 8 is applied. Other ids return false.
        if (8 == variableId) {
            setViewModel((LegionShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegionShareViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is part of all three masks, so a new model re-reads and re-registers all
            // three observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot passed to updateRegistration. An unknown slot returns false
        // and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCopyEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelShareUrl((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelShareEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCopyEnabled(ObservableBoolean ViewModelCopyEnabled, int fieldId) {
        // Only a fieldId of 0 sets the flag and reports a change. Other fieldIds return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShareUrl(ObservableField<String> ViewModelShareUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShareEnabled(ObservableBoolean ViewModelShareEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelCopyEnabledViewContainerVISIBLEViewContainerGONE = 0;
        boolean viewModelShareEnabledGetViewFollowButtonBgUnfollowGuideNewViewFollowButtonBgMibeVexNew = false;
        android.graphics.drawable.Drawable viewModelShareEnabledGetViewFollowButtonBgUnfollowGuideNewViewFollowButtonBgMibeVexNewFollowButtonContextGetDrawableViewFollowButtonContextGetDrawable = null;
        java.lang.String viewModelShareUrlGet = null;
        boolean viewModelCopyEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelCopyEnabled = null;
        boolean viewModelShareEnabledGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelShareUrl = null;
        androidx.databinding.ObservableBoolean viewModelShareEnabled = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen under one lock, so a change arriving during the pass is kept
            // for the next one.
            mDirtyFlags = 0;
        }
        com.app.legion.viewmodel.LegionShareViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is copyEnabled (0x1) plus model (0x8) plus the initial bit (0x10). With no
            // model or a null observable, the flag stays false and the container gets GONE.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.copyEnabled
                    viewModelCopyEnabled = viewModel.copyEnabled;
                }
                // Registering the current observable, even null, replaces the slot's earlier
                // registration, so a previous model's observable stops triggering rebinds.
                updateRegistration(0, viewModelCopyEnabled);

                if (viewModelCopyEnabled != null) {
                    // read viewModel.copyEnabled.get()
                    viewModelCopyEnabledGet = viewModelCopyEnabled.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelCopyEnabledGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.copyEnabled.get() ? View.VISIBLE : View.GONE
                viewModelCopyEnabledViewContainerVISIBLEViewContainerGONE = ((viewModelCopyEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a is shareUrl (0x2) plus model plus the initial bit. Without a model,
            // viewModelShareUrlGet stays null.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.shareUrl
                    viewModelShareUrl = viewModel.shareUrl;
                }
                updateRegistration(1, viewModelShareUrl);


                if (viewModelShareUrl != null) {
                    // read viewModel.shareUrl.get()
                    viewModelShareUrlGet = viewModelShareUrl.get();
                }
            }
            // 0x1c is shareEnabled (0x4) plus model plus the initial bit. Both the clickable flag
            // and the drawable come from this one value.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.shareEnabled
                    viewModelShareEnabled = viewModel.shareEnabled;
                }
                updateRegistration(2, viewModelShareEnabled);

                if (viewModelShareEnabled != null) {
                    // read viewModel.shareEnabled.get()
                    viewModelShareEnabledGet = viewModelShareEnabled.get();
                }
                // The drawable is resolved from the follow button's own context on every pass
                // through this block. True picks bg_unfollow_guide_new and false picks
                // bg_follow_guide_new.
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelShareEnabledGet) {
                            dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                    }
                }


                // read viewModel.shareEnabled.get() ? true : false
                viewModelShareEnabledGetViewFollowButtonBgUnfollowGuideNewViewFollowButtonBgMibeVexNew = ((viewModelShareEnabledGet) ? (true) : (false));
                // read viewModel.shareEnabled.get() ? @drawable/bg_unfollow_guide_new : @drawable/bg_follow_guide_new
                viewModelShareEnabledGetViewFollowButtonBgUnfollowGuideNewViewFollowButtonBgMibeVexNewFollowButtonContextGetDrawableViewFollowButtonContextGetDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.followButton.getContext(), (viewModelShareEnabledGet) ? (R.drawable.bg_unfollow_guide_new) : (R.drawable.bg_follow_guide_new));
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {
            this.container.setVisibility(viewModelCopyEnabledViewContainerVISIBLEViewContainerGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The background and the click listener are applied together, with shareEnabled passed
            // as the clickable flag, so the two never fall out of step.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.followButton, viewModelShareEnabledGetViewFollowButtonBgUnfollowGuideNewViewFollowButtonBgMibeVexNewFollowButtonContextGetDrawableViewFollowButtonContextGetDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.followButton, mCallback5, viewModelShareEnabledGetViewFollowButtonBgUnfollowGuideNewViewFollowButtonBgMibeVexNew);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The text is set only when shareUrl, the model or the initial bit changed. Without a
            // model the value passed is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followButton, viewModelShareUrlGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.app.legion.viewmodel.LegionShareViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Nothing happens when no view model is bound. sourceId is not checked because only
        // callback 1 is created here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Setting shareEvent to null carries no data. The change of value is what the code
            // relies on.
            viewModel.shareEvent.setValue(null);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.copyEnabled
        flag 1 (0x2L): viewModel.shareUrl
        flag 2 (0x4L): viewModel.shareEnabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.shareEnabled.get() ? true : false
        flag 6 (0x40L): viewModel.shareEnabled.get() ? true : false
        flag 7 (0x80L): viewModel.copyEnabled.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.copyEnabled.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.shareEnabled.get() ? @drawable/bg_unfollow_guide_new : @drawable/bg_follow_guide_new
        flag 10 (0x400L): viewModel.shareEnabled.get() ? @drawable/bg_unfollow_guide_new : @drawable/bg_follow_guide_new
    flag mapping end*/
}
