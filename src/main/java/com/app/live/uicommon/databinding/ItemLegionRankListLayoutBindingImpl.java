package com.app.live.uicommon.databinding;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.legion.activity.LegionDetailsActivity;
import com.app.legion.viewmodel.LegionRankListViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.view.HexagonNetView;
import com.app.view.LowMemImageView;

/**
 * Binds one legion rank row: labels, hexagon avatar, a rank image shown while selected, and a
 * click that opens legion details.
 */
public class ItemLegionRankListLayoutBindingImpl extends ItemLegionRankListLayoutBinding implements OnClickListener.ClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with ids but no binding expression take indices 7 to 9 after the six bound ones.
        sViewsWithIds.put(R.id.iv_avatar_border, 7);
        sViewsWithIds.put(R.id.iv_holder_user, 8);
        sViewsWithIds.put(R.id.iv_holder_hexagon, 9);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback1;

    public long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLegionRankListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten views in all: 0 root, 1 to 6 bound, 7 to 9 id-only.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ItemLegionRankListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed fields, in order: rankIcon, rankTip, rankName, selected, rankValue,
        // rankLevel, rankScore.
        super(bindingComponent, root, 7
                , (AppCompatTextView) bindings[5]
                , (HexagonNetView) bindings[2]
                , (LowMemImageView) bindings[7]
                , (LowMemImageView) bindings[3]
                , (LowMemImageView) bindings[9]
                , (LowMemImageView) bindings[8]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[4]
                );
        this.avatarText.setTag(null);
        this.avatarView.setTag(null);
        this.ivAvatarRank.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.scoreText.setTag(null);
        this.rankText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 alone forces a full rebind, because every branch mask includes it and
                // only it sets the click listener.
                mDirtyFlags = 0x100L;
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
            setViewModel((LegionRankListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegionRankListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 marks a new view model, so all seven fields are reread.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids 0 to 6 map to bits 0x1 through 0x40 in the same order.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRankIcon((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelRankTip((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelRankName((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelRankValue((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelRankLevel((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelRankScore((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRankIcon(ObservableField<String> ViewModelRankIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRankTip(ObservableField<String> ViewModelRankTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRankName(ObservableField<String> ViewModelRankName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRankValue(ObservableField<Integer> ViewModelRankValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRankLevel(ObservableField<String> ViewModelRankLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRankScore(ObservableField<String> ViewModelRankScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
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
        LegionRankListViewModel viewModel = mViewModel;
        String viewModelRankIconGet = null;
        String viewModelRankTipGet = null;
        String viewModelRankNameGet = null;
        boolean viewModelSelectedGet = false;
        int viewModelSelectedViewVISIBLEViewGONE = 0;
        String viewModelRankLevelGet = null;
        String viewModelRankScoreGet = null;

        // Mask 0x1ff is all seven field bits plus the view model and full-rebind bits.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableField<String> viewModelRankIcon = null;
                if (viewModel != null) {
                    // read viewModel.rankIcon
                    viewModelRankIcon = viewModel.rankIcon;
                }
                updateRegistration(0, viewModelRankIcon);
                if (viewModelRankIcon != null) {
                    // read viewModel.rankIcon.get()
                    viewModelRankIconGet = viewModelRankIcon.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<String> viewModelRankTip = null;
                if (viewModel != null) {
                    // read viewModel.rankTip
                    viewModelRankTip = viewModel.rankTip;
                }
                updateRegistration(1, viewModelRankTip);
                if (viewModelRankTip != null) {
                    // read viewModel.rankTip.get()
                    viewModelRankTipGet = viewModelRankTip.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> viewModelRankName = null;
                if (viewModel != null) {
                    // read viewModel.rankName
                    viewModelRankName = viewModel.rankName;
                }
                updateRegistration(2, viewModelRankName);
                if (viewModelRankName != null) {
                    // read viewModel.rankName.get()
                    viewModelRankNameGet = viewModelRankName.get();
                }
            }
            // Mask 0x198 adds rankValue, because the rank image depends on both selected and
            // rankValue.
            if ((dirtyFlags & 0x198L) != 0) {
                ObservableBoolean viewModelSelected = null;
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.selected;
                }
                updateRegistration(3, viewModelSelected);
                if (viewModelSelected != null) {
                    // read viewModel.selected.get()
                    viewModelSelectedGet = viewModelSelected.get();
                }
                // Bits 0x200 to 0x1000 record the selected branch; 0x1000 later triggers the
                // rankValue read.
                if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModelSelectedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x198L) != 0) {
                    if (viewModelSelectedGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read viewModel.selected.get() ? View.VISIBLE : View.GONE
                viewModelSelectedViewVISIBLEViewGONE = (((dirtyFlags & 0x188L) != 0 && !viewModelSelectedGet) ? (View.GONE)
                        : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<String> viewModelRankLevel = null;
                if (viewModel != null) {
                    // read viewModel.rankLevel
                    viewModelRankLevel = viewModel.rankLevel;
                }
                updateRegistration(5, viewModelRankLevel);
                if (viewModelRankLevel != null) {
                    // read viewModel.rankLevel.get()
                    viewModelRankLevelGet = viewModelRankLevel.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> viewModelRankScore = null;
                if (viewModel != null) {
                    // read viewModel.rankScore
                    viewModelRankScore = viewModel.rankScore;
                }
                updateRegistration(6, viewModelRankScore);
                if (viewModelRankScore != null) {
                    // read viewModel.rankScore.get()
                    viewModelRankScoreGet = viewModelRankScore.get();
                }
            }
        }

        Integer viewModelRankValueGet = null;
        // rankValue is read and registered only while selected, so an unselected row stops
        // observing it.
        if ((dirtyFlags & 0x1000L) != 0) {
            ObservableField<Integer> viewModelRankValue = null;
            if (viewModel != null) {
                // read viewModel.rankValue
                viewModelRankValue = viewModel.rankValue;
            }
            updateRegistration(4, viewModelRankValue);
            if (viewModelRankValue != null) {
                // read viewModel.rankValue.get()
                viewModelRankValueGet = viewModelRankValue.get();
            }
        }
        // the rank value is a drawable resource id, only used while selected
        int viewModelRankValueSafeUnbox = 0;
        if ((dirtyFlags & 0x198L) != 0) {
            // Unselected or null rankValue unboxes to 0.
            viewModelRankValueSafeUnbox = ViewDataBinding.safeUnbox(viewModelSelectedGet ? viewModelRankValueGet : null);
        }

        // The names do not match the targets: avatarText shows rankIcon, avatarView loads
        // rankScore, nameText shows rankLevel, scoreText rankTip and rankText rankName.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.avatarText, viewModelRankIconGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.avatarView.loadImage(viewModelRankScoreGet, R.drawable.icon_legion_avatar_default);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.ivAvatarRank.setVisibility(viewModelSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x198L) != 0) {
            LowMemImageView ivAvatarRank = this.ivAvatarRank;
            // Zero is skipped, so clearing selection leaves the previous drawable in place; only
            // the visibility change hides it.
            if (viewModelRankValueSafeUnbox > 0) {
                ivAvatarRank.setImageDrawable(ContextCompat.getDrawable(ivAvatarRank.getContext(), viewModelRankValueSafeUnbox));
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelRankLevelGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.scoreText, viewModelRankTipGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.rankText, viewModelRankNameGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int num, View callbackArg_0) {
        // localize variables for thread safety
        LegionRankListViewModel viewModel = mViewModel;
        // Clicks before a view model is set are ignored.
        if (viewModel != null && callbackArg_0 != null) {
            callbackArg_0.getContext();
            Context callbackArg_0Context = callbackArg_0.getContext();
            // An empty or null legionId skips opening details.
            if (callbackArg_0Context != null && !TextUtils.isEmpty(viewModel.legionId)) {
                LegionDetailsActivity.launch(callbackArg_0Context, viewModel.legionId);
            }
        }
    }
}
