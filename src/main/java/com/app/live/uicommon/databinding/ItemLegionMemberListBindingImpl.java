/*
 * Keeps one legion member row in step with a LegionMemberListViewModel. It fills in the row's
 * texts, avatar, badge and icon images and two visibilities, and makes a row click open
 * BaseAnchorAct for the model's legionId. Each of the model's ten observables owns one bit in
 * mDirtyFlags, which onFieldChange sets when that observable reports a change. setViewModel adds
 * 0x400, and invalidateAll sets 0x800; either bit makes every observable be read again. After
 * requestRebind, executeBindings takes and clears the bits, subscribes to the model's current
 * observables, computes every value, and only then writes to the views whose bits were set.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.legion.viewmodel.LegionMemberListViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.user.BaseAnchorAct;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;

/**
 * Implements ClickCallback so that the single OnClickListener built in the constructor, with
 * source id 1, calls back into _internalCallbackOnClick.
 */
public class ItemLegionMemberListBindingImpl extends ItemLegionMemberListBinding implements OnClickListener.ClickCallback {

    /**
     * Taken from bindings slot 0, the row root; it is the view that receives clickListener.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Slot 2; shows the identification or administrator drawable picked from maxCount, and its
     * visibility comes from selectedFlag.
     */
    @NonNull
    public final LowMemImageView iconImage;
    /**
     * Slot 5; its image is chosen by UserUtils.setLevelImage from the model's memberCount.
     */
    @NonNull
    public final BaseImageView genderView;
    /**
     * Built once in the constructor and attached to rootLayout only on a pass with the 0x800 bit.
     * A later setViewModel does not attach it again, and the callback reads mViewModel at the time
     * of the click.
     */
    @Nullable
    public final View.OnClickListener clickListener;

    public ItemLegionMemberListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the nine tagged views, slots 0 to 8, in the inflated layout and hands
        // them to the private constructor as an array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null));
    }
    private ItemLegionMemberListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed up is the number of observables this binding can subscribe to, matching
        // local ids 0 to 9 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 10
            , (LowMemImageView) bindings[8]
            , (LowMemImageView) bindings[4]
            , (UserAvartView) bindings[1]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[7]
            );
        // The layout tags were needed only by mapBindings to locate each view, so they are cleared
        // once the views are held in fields.
        this.avatarImage.setTag(null);
        this.avatarImage1.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (LowMemImageView) bindings[2];
        this.iconImage.setTag(null);
        this.genderView = (BaseImageView) bindings[5];
        this.genderView.setTag(null);
        this.userAvatar.setTag(null);
        this.nameText.setTag(null);
        this.rankText.setTag(null);
        this.scoreText.setTag(null);
        // Ties this binding to the root view so the binding can be looked up from that view later.
        setRootTag(root);
        clickListener = new OnClickListener(this, 1);
        // Schedules the first full bind; no view shows model data until executeBindings runs.
        invalidateAll();
    }

    /**
     * Bit layout of mDirtyFlags: 0x1 to 0x200 are loadingFlag, hintText, infoText, levelValue,
     * emptyFlag, nameText, rankText, selectedFlag, maxCount and memberCount; 0x400 is the view
     * model; 0x800 is a full refresh. Higher bits appear only in executeBindings' local copy.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x800 lies in every section mask
                // checked in executeBindings (0xc01, 0xd00, 0xe00 and the rest). It alone forces
                // every observable to be re-read, and it is the only bit that attaches
                // clickListener.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by an observable change that has
            // not been bound yet.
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
            setViewModel((com.app.legion.viewmodel.LegionMemberListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.app.legion.viewmodel.LegionMemberListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 lies in every section mask, so a new model makes executeBindings re-read and
            // re-register all ten observables. With a null model each value falls back to null,
            // false or 0.
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding's property 8 about the new model before the views are
        // rebound.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the number that updateRegistration gave the observable. Each case sets
        // the matching bit, and a true return tells the caller that a rebind is needed.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelLoadingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeViewModelHintText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelInfoText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeViewModelLevelValue((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        case 4 :
            return onChangeViewModelEmptyFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        case 5 :
            return onChangeViewModelNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 6 :
            return onChangeViewModelRankText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 7 :
            return onChangeViewModelSelectedFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        case 8 :
            return onChangeViewModelMaxCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        case 9 :
            return onChangeViewModelMemberCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // An unknown local id dirties nothing and asks for no rebind.
        return false;
    }
    private boolean onChangeViewModelLoadingFlag(androidx.databinding.ObservableBoolean ViewModelLoadingFlag, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how set() on ObservableBoolean
        // and ObservableField reports. Any other id returns false, so no rebind follows; the
        // handlers below follow the same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintText(androidx.databinding.ObservableField<java.lang.String> ViewModelHintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfoText(androidx.databinding.ObservableField<java.lang.String> ViewModelInfoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8; through mask 0xc08 it drives the male or female badge shown in avatarImage1.
     */
    private boolean onChangeViewModelLevelValue(androidx.databinding.ObservableField<java.lang.Integer> ViewModelLevelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyFlag(androidx.databinding.ObservableBoolean ViewModelEmptyFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 shares mask 0xc30 with emptyFlag's 0x10, because both values feed the one
     * loadAvatar call.
     */
    private boolean onChangeViewModelNameText(androidx.databinding.ObservableField<java.lang.String> ViewModelNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRankText(androidx.databinding.ObservableField<java.lang.String> ViewModelRankText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedFlag(androidx.databinding.ObservableBoolean ViewModelSelectedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100; mask 0xd00 re-reads maxCount to choose iconImage's drawable.
     */
    private boolean onChangeViewModelMaxCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMaxCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200; together with 0x800 and 0x400 it forms mask 0xe00, which rebinds genderView.
     */
    private boolean onChangeViewModelMemberCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMemberCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock. A field that changes while this pass
        // runs therefore sets a new bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once so every section works from the same model even if mViewModel is replaced
        // during the pass.
        LegionMemberListViewModel viewModel = mViewModel;
        int viewModelLoadingFlagVisibility;
        String viewModelHintTextGet;
        String viewModelInfoTextGet;
        int viewModelLevelValueGet;
        boolean viewModelLevelValueEqualsInt1;
        boolean viewModelEmptyFlagGet;
        String viewModelNameTextGet;
        String viewModelRankTextGet;
        int viewModelSelectedFlagVisibility;
        int viewModelMaxCountGet;
        boolean viewModelMaxCountEqualsInt1;
        int viewModelMemberCountGet;

        // 0xfff covers the ten field bits plus 0x400 and 0x800. When none of them is set every
        // value takes a default, and nothing below reaches a view, because each write is guarded
        // by a mask from this range.
        if ((dirtyFlags & 0xfffL) != 0L) {
            if ((dirtyFlags & 0xc01L) != 0L) {
                ObservableBoolean viewModelLoadingFlag = null;
                if (viewModel != null) {
                    viewModelLoadingFlag = viewModel.loadingFlag;
                }
                // Re-registers local id 0 on the current model's loadingFlag. A null observable
                // drops the old subscription, so a replaced model's fields stop dirtying this row.
                updateRegistration(0, viewModelLoadingFlag);
                boolean viewModelLoadingFlagGet = false;
                if (viewModelLoadingFlag != null) {
                    viewModelLoadingFlagGet = viewModelLoadingFlag.get();
                }
                dirtyFlags |= viewModelLoadingFlagGet ? 0x2000L : 0x1000L;
                // true gives VISIBLE, and false or a missing flag gives GONE; avatarImage uses
                // this value.
                viewModelLoadingFlagVisibility = viewModelLoadingFlagGet ? View.VISIBLE : View.GONE;
            } else {
                // 0 equals View.VISIBLE but is never applied, since the write at the end uses the
                // same 0xc01 guard.
                viewModelLoadingFlagVisibility = 0;
            }

            if ((dirtyFlags & 0xc02L) != 0L) {
                ObservableField<String> viewModelHintText = null;
                if (viewModel != null) {
                    viewModelHintText = viewModel.hintText;
                }
                updateRegistration(1, viewModelHintText);
                // A missing observable and an unset value both yield null text.
                viewModelHintTextGet = viewModelHintText != null ? viewModelHintText.get() : null;
            } else {
                viewModelHintTextGet = null;
            }

            if ((dirtyFlags & 0xc04L) != 0L) {
                ObservableField<String> viewModelInfoText = null;
                if (viewModel != null) {
                    viewModelInfoText = viewModel.infoText;
                }
                updateRegistration(2, viewModelInfoText);
                viewModelInfoTextGet = viewModelInfoText != null ? viewModelInfoText.get() : null;
            } else {
                viewModelInfoTextGet = null;
            }

            if ((dirtyFlags & 0xc08L) != 0L) {
                ObservableField<Integer> viewModelLevelValue = null;
                if (viewModel != null) {
                    viewModelLevelValue = viewModel.levelValue;
                }
                updateRegistration(3, viewModelLevelValue);
                // safeUnbox turns a null Integer into 0, so a missing level shows no badge.
                viewModelLevelValueGet = ViewDataBinding.safeUnbox(viewModelLevelValue != null ? viewModelLevelValue.get() : null);
                viewModelLevelValueEqualsInt1 = viewModelLevelValueGet == 1;
                // the 0x10000 bit marks that the female badge still has to be resolved below
                dirtyFlags |= viewModelLevelValueEqualsInt1 ? 0x20000L : 0x10000L;
            } else {
                viewModelLevelValueGet = 0;
                viewModelLevelValueEqualsInt1 = false;
            }

            // Empty flag and name are read together because a single loadAvatar call needs both.
            if ((dirtyFlags & 0xc30L) != 0L) {
                ObservableBoolean viewModelEmptyFlag = null;
                ObservableField<String> viewModelNameText = null;
                if (viewModel != null) {
                    viewModelEmptyFlag = viewModel.emptyFlag;
                    viewModelNameText = viewModel.nameText;
                }
                updateRegistration(4, viewModelEmptyFlag);
                updateRegistration(5, viewModelNameText);
                // A missing emptyFlag counts as false, which later selects the DEFAULT avatar
                // scene.
                viewModelEmptyFlagGet = viewModelEmptyFlag != null ? viewModelEmptyFlag.get() : false;
                viewModelNameTextGet = viewModelNameText != null ? viewModelNameText.get() : null;
            } else {
                viewModelNameTextGet = null;
                viewModelEmptyFlagGet = false;
            }

            if ((dirtyFlags & 0xc40L) != 0L) {
                ObservableField<String> viewModelRankText = null;
                if (viewModel != null) {
                    viewModelRankText = viewModel.rankText;
                }
                updateRegistration(6, viewModelRankText);
                viewModelRankTextGet = viewModelRankText != null ? viewModelRankText.get() : null;
            } else {
                viewModelRankTextGet = null;
            }

            if ((dirtyFlags & 0xc80L) != 0L) {
                ObservableBoolean viewModelSelectedFlag = null;
                if (viewModel != null) {
                    viewModelSelectedFlag = viewModel.selectedFlag;
                }
                updateRegistration(7, viewModelSelectedFlag);
                boolean viewModelSelectedFlagGet = false;
                if (viewModelSelectedFlag != null) {
                    viewModelSelectedFlagGet = viewModelSelectedFlag.get();
                }
                dirtyFlags |= viewModelSelectedFlagGet ? 0x8000L : 0x4000L;
                // Visibility for iconImage, VISIBLE when selected and GONE otherwise.
                viewModelSelectedFlagVisibility = viewModelSelectedFlagGet ? View.VISIBLE : View.GONE;
            } else {
                viewModelSelectedFlagVisibility = 0;
            }

            if ((dirtyFlags & 0xd00L) != 0L) {
                ObservableField<Integer> viewModelMaxCount = null;
                if (viewModel != null) {
                    viewModelMaxCount = viewModel.maxCount;
                }
                updateRegistration(8, viewModelMaxCount);
                viewModelMaxCountGet = ViewDataBinding.safeUnbox(viewModelMaxCount != null ? viewModelMaxCount.get() : null);
                // maxCount 1 picks the identification icon directly. Any other value goes through
                // the 0x100000 check below.
                viewModelMaxCountEqualsInt1 = viewModelMaxCountGet == 1;
                // the 0x100000 bit marks that the administrator icon still has to be resolved below
                dirtyFlags |= viewModelMaxCountEqualsInt1 ? 0x200000L : 0x100000L;
            } else {
                viewModelMaxCountGet = 0;
                viewModelMaxCountEqualsInt1 = false;
            }

            if ((dirtyFlags & 0xe00L) != 0L) {
                ObservableField<Integer> viewModelMemberCount = null;
                if (viewModel != null) {
                    viewModelMemberCount = viewModel.memberCount;
                }
                updateRegistration(9, viewModelMemberCount);
                // A null memberCount becomes 0 before it is passed to setLevelImage.
                viewModelMemberCountGet = ViewDataBinding.safeUnbox(viewModelMemberCount != null ? viewModelMemberCount.get() : null);
            } else {
                viewModelMemberCountGet = 0;
            }
        } else {
            // Defaults for a pass with no relevant bit; none of them reach a view.
            viewModelHintTextGet = null;
            viewModelRankTextGet = null;
            viewModelNameTextGet = null;
            viewModelInfoTextGet = null;
            viewModelMemberCountGet = 0;
            viewModelMaxCountGet = 0;
            viewModelLoadingFlagVisibility = 0;
            viewModelEmptyFlagGet = false;
            viewModelSelectedFlagVisibility = 0;
            viewModelLevelValueGet = 0;
            viewModelLevelValueEqualsInt1 = false;
            viewModelMaxCountEqualsInt1 = false;
        }

        Drawable administratorDrawable = null;
        // Reached only when maxCount was read and is not 1. For example, 4 loads
        // icon_legion_member_administrator, while 0, 2 or 3 leave administratorDrawable null.
        if ((dirtyFlags & 0x100000L) != 0L) {
            boolean viewModelMaxCountEqualsInt4 = viewModelMaxCountGet == 4;
            dirtyFlags |= viewModelMaxCountEqualsInt4 ? 0x80000L : 0x40000L;
            if (viewModelMaxCountEqualsInt4) {
                administratorDrawable = AppCompatResources.getDrawable(iconImage.getContext(), R.drawable.icon_legion_member_administrator);
            }
        }

        Drawable badgeDrawable = null;
        if ((dirtyFlags & 0x10000L) != 0L) {
            // Runs only when levelValue was read and is not 1. For example, 2 loads
            // ic_female_badge, while 0 (including a null field) or 3 leaves the badge null.
            boolean viewModelLevelValueEqualsInt2 = viewModelLevelValueGet == 2;
            dirtyFlags |= viewModelLevelValueEqualsInt2 ? 0x800000L : 0x400000L;
            if (viewModelLevelValueEqualsInt2) {
                badgeDrawable = AppCompatResources.getDrawable(this.avatarImage1.getContext(), R.drawable.ic_female_badge);
            }
        }

        // When the level was read, the value 1 sets ic_male_badge and any other value keeps the
        // result of the step above. When the level was not read, the badge stays null and is not
        // applied.
        long levelValueFlags = dirtyFlags & 0xc08L;
        if (levelValueFlags != 0L) {
            if (viewModelLevelValueEqualsInt1) {
                badgeDrawable = AppCompatResources.getDrawable(this.avatarImage1.getContext(), R.drawable.ic_male_badge);
            }
        } else {
            badgeDrawable = null;
        }

        // Worked cases: maxCount 1 gives the identification icon, 4 gives the administrator icon,
        // and any other value gives null, which removes iconImage's drawable.
        long maxCountFlags = dirtyFlags & 0xd00L;
        Drawable iconDrawable = null;
        if (maxCountFlags != 0L) {
            iconDrawable = viewModelMaxCountEqualsInt1
                    ? AppCompatResources.getDrawable(iconImage.getContext(), R.drawable.icon_legion_member_identification)
                    : administratorDrawable;
        }

        // View writes begin only after every value is computed. Each write uses the same mask that
        // read its source, so views whose data did not change are left untouched.
        if ((dirtyFlags & 0xc01L) != 0L) {
            this.avatarImage.setVisibility(viewModelLoadingFlagVisibility);
        }
        if (levelValueFlags != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.avatarImage1, badgeDrawable);
        }
        // 0x800 comes only from invalidateAll, so the listener is attached on the first pass and
        // after any later full invalidation.
        if ((dirtyFlags & 0x800L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if (maxCountFlags != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconDrawable);
        }
        if ((dirtyFlags & 0xc80L) != 0L) {
            this.iconImage.setVisibility(viewModelSelectedFlagVisibility);
        }
        if ((dirtyFlags & 0xe00L) != 0L) {
            // genderView gets whatever image UserUtils.setLevelImage picks for the memberCount
            // value.
            UserUtils.setLevelImage(this.genderView, viewModelMemberCountGet);
        }
        if ((dirtyFlags & 0xc30L) != 0L) {
            // Passes the nameText value and R.drawable.default_icon to loadAvatar, using the
            // HIVE_AVART scene when emptyFlag is true and DEFAULT otherwise.
            this.userAvatar.loadAvatar(viewModelNameTextGet, R.drawable.default_icon,
                    viewModelEmptyFlagGet ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        }
        if ((dirtyFlags & 0xc40L) != 0L) {
            // The nameText view shows the model's rankText, the rankText view shows infoText and
            // the scoreText view shows hintText, each under its own mask.
            TextViewBindingAdapter.setText(this.nameText, viewModelRankTextGet);
        }
        if ((dirtyFlags & 0xc04L) != 0L) {
            TextViewBindingAdapter.setText(this.rankText, viewModelInfoTextGet);
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            TextViewBindingAdapter.setText(this.scoreText, viewModelHintTextGet);
        }
    }

    /**
     * sourceId is not checked because only one listener, id 1, exists. Nothing happens without a
     * view model or a view context; otherwise BaseAnchorAct.launch opens with the model's legionId
     * as it is at click time.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.app.legion.viewmodel.LegionMemberListViewModel viewModel = mViewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull && callbackArg_0 != null) {
            Context context = callbackArg_0.getContext();
            if (context != null) {
                BaseAnchorAct.launch(context, viewModel.legionId);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
