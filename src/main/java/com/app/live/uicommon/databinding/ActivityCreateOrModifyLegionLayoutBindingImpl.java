/*
 * Binds a LegionCreateOrModifyViewModel to the legion create-or-modify screen: it listens to
 * twelve view-model observables through fourteen numbered registration slots, copies their values
 * into the screen's views, and routes clicks and text edits back into the model. A change to an
 * observable, a new view model or invalidateAll sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * masks share a bit with them. The isCreateMode flag picks one of two modes, which changes which
 * views are visible, the submit label and how the submit button's state is worked out. The
 * numbered listener objects call back into _internalCallbackOnClick and onTextChange, which read
 * mViewModel at call time, so they do nothing while no model is set.
 */
package com.app.live.uicommon.databinding;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.callback.DensityUtil;

import com.app.apollo.ext.ResultRouter;
import com.app.legion.viewmodel.LegionCreateOrModifyViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.live.uicommon.generated.callback.OnTextChanged;
import com.app.user.dialog.DialogUtils;
import com.app.view.HexagonNetView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import app.resources.ResourceProvider;

import app.dialog3.MemoryDialog;

import app.legion.MultiClickListener;

import app.ui.toast.ToastUtils;

import app.listener2.ClickDispatcher;

import app.image3.ChatPhotoCropper;

public class ActivityCreateOrModifyLegionLayoutBindingImpl extends ActivityCreateOrModifyLegionLayoutBinding implements OnTextChanged.TextChangeCallback, OnClickListener.ClickCallback {

    /**
     * Maps the ids of layout views that have no bound expression to their slots 14 to 19 in the
     * bindings array, so mapBindings can place them where the constructor hands them to the
     * superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Filled once, when the class is loaded, before any instance runs mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_create_legion_layout, 14);
        sViewsWithIds.put(R.id.iv_image_back, 15);
        sViewsWithIds.put(R.id.view_line, 16);
        sViewsWithIds.put(R.id.iv_create_legion_head_border, 17);
        sViewsWithIds.put(R.id.tv_legion_name_desc, 18);
        sViewsWithIds.put(R.id.tv_legion_introduction_desc, 19);
    }
    // views
    @NonNull
    public final AppCompatTextView tvClearName;
    /**
     * Only this view's visibility is bound: it is VISIBLE in create mode and GONE otherwise.
     */
    @NonNull
    public final AppCompatTextView tvNameCount;
    /**
     * Visible only in create mode. hasFee sets its start icon and text color, and feeText sets its
     * text.
     */
    @NonNull
    public final AppCompatTextView tvGoldCost;
    /**
     * Visible only outside create mode. Its text follows introductionCountText through
     * registration slot 12.
     */
    @NonNull
    public final AppCompatTextView tvIntroCount;
    /**
     * Shown only when privAllowed is true and the screen is not in create mode. A click runs
     * listener id 2, which opens the avatar source dialog.
     */
    @NonNull
    public final LowMemImageView ivChangeAvatar;
    /**
     * Its text follows nameCountText, which onTextChange rewrites on each name edit.
     */
    @NonNull
    public final AppCompatTextView tvLegionNameLabel;
    /**
     * Its text follows introductionCountText through slot 8. The same observable also drives
     * tvIntroCount through slot 12.
     */
    @NonNull
    public final AppCompatTextView tvLegionIntroLabel;
    /**
     * The submit button. Its label, background and clickable state all depend on the mode, and a
     * click runs listener id 6, which opens the confirm dialog.
     */
    @NonNull
    public final AppCompatTextView tvMakeConfirm;
    /**
     * Visible only in create mode, and its text is the introduction input read through slot 2.
     */
    @NonNull
    public final AppCompatTextView tvSaveConfirm;
    /**
     * Visible only when the avatar has been changed outside create mode. A click runs listener id
     * 3, which puts the original avatar back.
     */
    @NonNull
    public final AppCompatTextView tvSubmit;
    // listeners
    @Nullable
    public final TextViewBindingAdapter.OnTextChanged etIntroductionTextChanged;
    /**
     * Each listener carries a source id, and the callbacks switch on that id: 4 for name edits and
     * 5 for introduction edits.
     */
    @Nullable
    public final TextViewBindingAdapter.OnTextChanged etNameTextChanged;
    /**
     * The click listeners use ids 1, 6, 2 and 3. They are built once in the constructor, and
     * executeBindings attaches them only when the invalidate-all bit 0x8000 is set.
     */
    @Nullable
    public final View.OnClickListener tvClearNameClickListener;
    @Nullable
    public final View.OnClickListener tvMakeConfirmClickListener;
    @Nullable
    public final View.OnClickListener ivChangeAvatarClickListener;
    @Nullable
    public final View.OnClickListener tvSubmitClickListener;

    /**
     * Finds the layout's tagged views and id-only views, places them into a 23-slot array, and
     * passes it to the private constructor.
     */
    public ActivityCreateOrModifyLegionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds 23 views in total, so the bindings array has 23 slots. The indices used
        // below must stay in step with this count and with sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    /**
     * Takes each view out of its array slot, clears the tags used to find it, builds the listeners
     * and schedules the first full bind.
     */
    private ActivityCreateOrModifyLegionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 passed here is the number of observable registration slots. It matches cases 0 to
        // 13 in onFieldChange and the updateRegistration ids used in executeBindings.
        super(bindingComponent, root, 14
            , (ConstraintLayout) bindings[14]
            , (AppCompatEditText) bindings[7]
            , (AppCompatEditText) bindings[5]
            , (HexagonNetView) bindings[2]
            , (LowMemImageView) bindings[17]
            , (LMCommonImageView) bindings[15]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[4]
            , (View) bindings[16]
            );
        // Clears the locating tag that each bound view carried in the layout, now that the view is
        // held in a field.
        this.nameEdit.setTag(null);
        this.introEdit.setTag(null);
        this.avatarView.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.tvClearName = (AppCompatTextView) bindings[1];
        this.tvClearName.setTag(null);
        this.tvNameCount = (AppCompatTextView) bindings[10];
        this.tvNameCount.setTag(null);
        this.tvGoldCost = (AppCompatTextView) bindings[11];
        this.tvGoldCost.setTag(null);
        this.tvIntroCount = (AppCompatTextView) bindings[12];
        this.tvIntroCount.setTag(null);
        this.ivChangeAvatar = (LowMemImageView) bindings[3];
        this.ivChangeAvatar.setTag(null);
        this.tvLegionNameLabel = (AppCompatTextView) bindings[6];
        this.tvLegionNameLabel.setTag(null);
        this.tvLegionIntroLabel = (AppCompatTextView) bindings[8];
        this.tvLegionIntroLabel.setTag(null);
        this.tvMakeConfirm = (AppCompatTextView) bindings[20];
        this.tvMakeConfirm.setTag(null);
        this.tvSaveConfirm = (AppCompatTextView) bindings[21];
        this.tvSaveConfirm.setTag(null);
        this.tvSubmit = (AppCompatTextView) bindings[22];
        this.tvSubmit.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        etIntroductionTextChanged = new OnTextChanged(this, 5);
        etNameTextChanged = new OnTextChanged(this, 4);
        tvClearNameClickListener = new OnClickListener(this, 1);
        tvMakeConfirmClickListener = new OnClickListener(this, 6);
        ivChangeAvatarClickListener = new OnClickListener(this, 2);
        tvSubmitClickListener = new OnClickListener(this, 3);
        // This call comes last, so the listeners already exist when the first pass attaches them
        // under bit 0x8000. It also replaces the field's starting -1 with that single bit.
        invalidateAll();
    }

    /**
     * Sets only bit 0x8000. Every mask that gates a view update in executeBindings contains
     * 0x8000, so this one bit refreshes every view. It is also the only bit that re-attaches the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Returns true from any change until the next executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 8, the view model, is accepted. Any other id changes nothing and returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((LegionCreateOrModifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4000, which every view mask contains, so the next pass reads each observable from
     * the new model and moves each registration slot to it. A null model makes each value fall
     * back to null, false or 0.
     */
    @Override
    public void setViewModel(@Nullable LegionCreateOrModifyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Uses id 8, the same id setVariable accepts for the view model.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Runs when an observable registered in a slot changes. Slots 2 and 11 both hold
     * introductionInput, and slots 8 and 12 both hold introductionCountText, but each slot sets
     * its own bit. Returning true asks for a rebind; a slot outside 0 to 13 returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsCreateLegion((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsNameAndIntroductionAllOk((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIntroduction((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelNameLabel((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelCanSave((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelCanChangeAvatar((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelIsAvatarChanged((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelIntroductionCount((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelIsCostGold((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelLegionGold((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelLegionIntro((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelLegionIntroCount((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeViewModelLegionAvatarPicture((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the whole-value change that an ObservableBoolean or
     * ObservableField reports. Slot n ORs the bit 1 << n into mDirtyFlags, so slot 0 gives 0x1 and
     * slot 13 gives 0x2000. Any other fieldId returns false and triggers no rebind.
     */
    private boolean onChangeViewModelIsCreateLegion(ObservableBoolean isCreateLegion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reaches the views only through mask 0xc013, which covers the submit background.
     */
    private boolean onChangeViewModelIsNameAndIntroductionAllOk(ObservableBoolean isNameAndIntroductionAllOk, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIntroduction(ObservableField<String> introduction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameLabel(ObservableField<String> nameLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 falls in masks 0xc011 and 0xc013, so a canModify change refreshes both the
     * clickable state and the background of the submit button.
     */
    private boolean onChangeViewModelCanSave(ObservableBoolean canSave, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 falls in mask 0xc021, which covers the visibility of ivChangeAvatar.
     */
    private boolean onChangeViewModelCanChangeAvatar(ObservableBoolean canChangeAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 falls in mask 0xc041, which covers the visibility of tvSubmit.
     */
    private boolean onChangeViewModelIsAvatarChanged(ObservableBoolean isAvatarChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIntroductionCount(ObservableField<String> introductionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 falls in mask 0xc200, which covers tvGoldCost's icon and color.
     */
    private boolean onChangeViewModelIsCostGold(ObservableBoolean isCostGold, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLegionGold(ObservableField<String> legionGold, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLegionIntro(ObservableField<String> legionIntro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLegionIntroCount(ObservableField<String> legionIntroCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLegionAvatarPicture(ObservableField<String> legionAvatarPicture, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x2000 stand for slots 0 to 13, 0x4000 for a new model and 0x8000 for
     * invalidateAll. Bits from 0x10000 up are set only on the local copy during this pass, to
     * record which side a condition took, and later steps are gated on some of them. The bits are
     * copied and cleared under the lock, so a change that arrives mid-pass sets fresh bits and
     * starts another pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Every value below comes from this one read of the model. A model set during the pass has
        // raised its own bit and shows up on the next pass.
        LegionCreateOrModifyViewModel viewModel = mViewModel;
        String submitButtonText;
        String name;
        boolean canChangeAvatar;
        int createModeVisibility;
        int goldCostColor;
        boolean isAvatarChanged;
        int modifyModeVisibility;
        Drawable goldCostDrawable;
        String legionIntro;
        String introductionCount;
        boolean isCreateLegion;
        String legionGold;
        String introduction;
        String legionAvatarPicture;
        String nameLabel;
        ObservableBoolean isCreateLegionField;
        String legionIntroCount;

        // The else branch gives each value a neutral default. It is reached only when a pass runs
        // with no low bit set.
        if ((dirtyFlags & 0xffffL) != 0L) {
            // isCreateMode feeds the visibilities, the label, the clickable state and the
            // background. It is therefore read whenever its own bit, isNameAndIntroductionAllOk,
            // canModify, the model or invalidateAll is dirty (mask 0xc013).
            if ((dirtyFlags & 0xc013L) != 0L) {
                if (viewModel != null) {
                    isCreateLegionField = viewModel.isCreateMode;
                } else {
                    isCreateLegionField = null;
                }
                // The field is registered even when it is null, so slot 0 always follows the
                // current model. A null model drops the listener left on the previous model.
                updateRegistration(0, isCreateLegionField);
                if (isCreateLegionField != null) {
                    isCreateLegion = isCreateLegionField.get();
                } else {
                    isCreateLegion = false;
                }
                // 0x80000 or 0x40000 records the mode for the clickable state. 0x40000 (modify
                // mode) later makes the pass read canModify.
                if ((dirtyFlags & 0xc011L) != 0L) {
                    if (isCreateLegion) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // Records which side of the mode test the label and the visibilities take.
                if ((dirtyFlags & 0xc001L) != 0L) {
                    if (isCreateLegion) {
                        dirtyFlags = dirtyFlags | 0x200000L | 0x8000000L | 0x20000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100000L | 0x4000000L | 0x10000000000L;
                    }
                }
                // 0x800000 (create mode) later makes the pass read isNameAndIntroductionAllOk. In
                // modify mode that read is skipped.
                if ((dirtyFlags & 0xc013L) != 0L) {
                    if (isCreateLegion) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE. Create mode shows the create-only views
                // and hides tvIntroCount, and modify mode does the reverse.
                if ((dirtyFlags & 0xc001L) != 0L) {
                    if (isCreateLegion) {
                        createModeVisibility = 0;
                    } else {
                        createModeVisibility = 8;
                    }
                    // The label string is looked up from resources each time the mode bits are
                    // dirty.
                    submitButtonText = tvMakeConfirm.getResources()
                            .getString(isCreateLegion ? R.string.legion_details_create_button_content
                            : R.string.legion_details_save_button_content);
                    if (isCreateLegion) {
                        modifyModeVisibility = 8;
                    } else {
                        modifyModeVisibility = 0;
                    }
                } else {
                    // These defaults are never applied to a view, because each setter that would
                    // use them is gated by the same mask 0xc001.
                    submitButtonText = null;
                    modifyModeVisibility = 0;
                    createModeVisibility = 0;
                }
            } else {
                isCreateLegionField = null;
                isCreateLegion = false;
                submitButtonText = null;
                modifyModeVisibility = 0;
                createModeVisibility = 0;
            }
            // Slot 2 watches introductionInput to supply tvSaveConfirm's text. Slot 11, further
            // down, watches the same field for introEdit.
            if ((dirtyFlags & 0xc004L) != 0L) {
                ObservableField<String> introductionField;
                if (viewModel != null) {
                    introductionField = viewModel.introductionInput;
                } else {
                    introductionField = null;
                }
                updateRegistration(2, introductionField);
                if (introductionField != null) {
                    introduction = introductionField.get();
                } else {
                    introduction = null;
                }
            } else {
                introduction = null;
            }
            // nameCountText holds the name length text that onTextChange writes, and it becomes
            // tvLegionNameLabel's text.
            if ((dirtyFlags & 0xc008L) != 0L) {
                ObservableField<String> nameLabelField;
                if (viewModel != null) {
                    nameLabelField = viewModel.nameCountText;
                } else {
                    nameLabelField = null;
                }
                updateRegistration(3, nameLabelField);
                if (nameLabelField != null) {
                    nameLabel = nameLabelField.get();
                } else {
                    nameLabel = null;
                }
            } else {
                nameLabel = null;
            }
            // privAllowed controls the change-avatar button. When it is true, 0x20000 makes the
            // pass read isCreateMode again further down.
            if ((dirtyFlags & 0xc021L) != 0L) {
                ObservableBoolean canChangeAvatarField;
                if (viewModel != null) {
                    canChangeAvatarField = viewModel.privAllowed;
                } else {
                    canChangeAvatarField = null;
                }
                updateRegistration(5, canChangeAvatarField);
                if (canChangeAvatarField != null) {
                    canChangeAvatar = canChangeAvatarField.get();
                } else {
                    canChangeAvatar = false;
                }
                if ((dirtyFlags & 0xc021L) != 0L) {
                    dirtyFlags |= canChangeAvatar ? 0x20000L : 0x10000L;
                }
            } else {
                canChangeAvatar = false;
            }
            // When isAvatarChanged is true, 0x800000000 likewise triggers the second isCreateMode
            // read.
            if ((dirtyFlags & 0xc041L) != 0L) {
                ObservableBoolean isAvatarChangedField;
                if (viewModel != null) {
                    isAvatarChangedField = viewModel.isAvatarChanged;
                } else {
                    isAvatarChangedField = null;
                }
                updateRegistration(6, isAvatarChangedField);
                if (isAvatarChangedField != null) {
                    isAvatarChanged = isAvatarChangedField.get();
                } else {
                    isAvatarChanged = false;
                }
                if ((dirtyFlags & 0xc041L) != 0L) {
                    dirtyFlags |= isAvatarChanged ? 0x800000000L : 0x400000000L;
                }
            } else {
                isAvatarChanged = false;
            }
            // nameInput supplies nameEdit's text. onTextChange writes viewModel.name rather than
            // this field, so typing does not loop back into nameEdit.
            if ((dirtyFlags & 0xc080L) != 0L) {
                ObservableField<String> nameField;
                if (viewModel != null) {
                    nameField = viewModel.nameInput;
                } else {
                    nameField = null;
                }
                updateRegistration(7, nameField);
                if (nameField != null) {
                    name = nameField.get();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            if ((dirtyFlags & 0xc100L) != 0L) {
                ObservableField<String> introductionCountField;
                if (viewModel != null) {
                    introductionCountField = viewModel.introductionCountText;
                } else {
                    introductionCountField = null;
                }
                updateRegistration(8, introductionCountField);
                if (introductionCountField != null) {
                    introductionCount = introductionCountField.get();
                } else {
                    introductionCount = null;
                }
            } else {
                introductionCount = null;
            }
            // When hasFee is true, the pass picks the gold icon and color_FFF3B80C; when it is
            // false, no icon and text_middle_gray.
            if ((dirtyFlags & 0xc200L) != 0L) {
                ObservableBoolean isCostGoldField;
                if (viewModel != null) {
                    isCostGoldField = viewModel.hasFee;
                } else {
                    isCostGoldField = null;
                }
                updateRegistration(9, isCostGoldField);
                boolean isCostGold;
                if (isCostGoldField != null) {
                    isCostGold = isCostGoldField.get();
                } else {
                    isCostGold = false;
                }
                if ((dirtyFlags & 0xc200L) != 0L) {
                    if (isCostGold) {
                        dirtyFlags = dirtyFlags | 0x2000000000L | 0x80000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000000000L | 0x40000000000L;
                    }
                }
                // A null drawable removes the start icon once setDrawableStart runs.
                if (isCostGold) {
                    goldCostDrawable = AppCompatResources.getDrawable(tvGoldCost.getContext(),
                            R.drawable.icon_legion_create_gold_img);
                } else {
                    goldCostDrawable = null;
                }
                goldCostColor = getColorFromResource(tvGoldCost,
                        isCostGold ? R.color.color_FFF3B80C : R.color.text_middle_gray);
            } else {
                goldCostColor = 0;
                goldCostDrawable = null;
            }
            // feeText becomes tvGoldCost's text. It uses its own bit, independent of the icon and
            // color.
            if ((dirtyFlags & 0xc400L) != 0L) {
                ObservableField<String> legionGoldField;
                if (viewModel != null) {
                    legionGoldField = viewModel.feeText;
                } else {
                    legionGoldField = null;
                }
                updateRegistration(10, legionGoldField);
                if (legionGoldField != null) {
                    legionGold = legionGoldField.get();
                } else {
                    legionGold = null;
                }
            } else {
                legionGold = null;
            }
            if ((dirtyFlags & 0xc800L) != 0L) {
                ObservableField<String> legionIntroField;
                if (viewModel != null) {
                    legionIntroField = viewModel.introductionInput;
                } else {
                    legionIntroField = null;
                }
                updateRegistration(11, legionIntroField);
                if (legionIntroField != null) {
                    legionIntro = legionIntroField.get();
                } else {
                    legionIntro = null;
                }
            } else {
                legionIntro = null;
            }
            // Mask 0xd000 is bit 0x1000 (slot 12) plus the model and invalidate bits.
            if ((dirtyFlags & 0xd000L) != 0L) {
                ObservableField<String> legionIntroCountField;
                if (viewModel != null) {
                    legionIntroCountField = viewModel.introductionCountText;
                } else {
                    legionIntroCountField = null;
                }
                updateRegistration(12, legionIntroCountField);
                if (legionIntroCountField != null) {
                    legionIntroCount = legionIntroCountField.get();
                } else {
                    legionIntroCount = null;
                }
            } else {
                legionIntroCount = null;
            }
            // A change to avatarUrl, a new model or invalidateAll reloads the avatar image.
            if ((dirtyFlags & 0xe000L) != 0L) {
                ObservableField<String> legionAvatarPictureField;
                if (viewModel != null) {
                    legionAvatarPictureField = viewModel.avatarUrl;
                } else {
                    legionAvatarPictureField = null;
                }
                updateRegistration(13, legionAvatarPictureField);
                if (legionAvatarPictureField != null) {
                    legionAvatarPicture = legionAvatarPictureField.get();
                } else {
                    legionAvatarPicture = null;
                }
            } else {
                legionAvatarPicture = null;
            }
        } else {
            legionAvatarPicture = null;
            legionIntro = null;
            goldCostColor = 0;
            legionGold = null;
            legionIntroCount = null;
            goldCostDrawable = null;
            createModeVisibility = 0;
            name = null;
            submitButtonText = null;
            modifyModeVisibility = 0;
            nameLabel = null;
            canChangeAvatar = false;
            isCreateLegionField = null;
            isCreateLegion = false;
            isAvatarChanged = false;
            introduction = null;
            introductionCount = null;
        }

        // isCreateLegion is read again when one of the avatar flags depends on it
        boolean notCreateLegion;
        // This block runs only if privAllowed or isAvatarChanged was true. Otherwise
        // notCreateLegion stays false, which changes nothing, because each avatar result also
        // needs its own flag to be true. Example: both flags false skips this block, and both
        // buttons end up GONE.
        if ((dirtyFlags & 0x800020000L) != 0L) {
            if (viewModel != null) {
                // With a null model, the field from the first read is kept as it was.
                isCreateLegionField = viewModel.isCreateMode;
            }
            updateRegistration(0, isCreateLegionField);
            if (isCreateLegionField != null) {
                isCreateLegion = isCreateLegionField.get();
            }
            // If only privAllowed changed (bit 0x20), the first block was skipped and
            // isCreateLegion held its false default. This read then supplies the real mode, and
            // the branch bits are recorded again from it.
            if ((dirtyFlags & 0xc011L) != 0L) {
                if (isCreateLegion) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0xc001L) != 0L) {
                if (isCreateLegion) {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x8000000L | 0x20000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100000L | 0x4000000L | 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0xc013L) != 0L) {
                if (isCreateLegion) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            notCreateLegion = !isCreateLegion;
        } else {
            notCreateLegion = false;
        }

        int changeAvatarVisibility;
        // Example: privAllowed true in modify mode gives VISIBLE (0). In create mode, or with
        // privAllowed false, the result is GONE (8).
        if ((dirtyFlags & 0xc021L) != 0L) {
            boolean showChangeAvatar;
            if (canChangeAvatar) {
                showChangeAvatar = notCreateLegion;
            } else {
                showChangeAvatar = false;
            }
            if ((dirtyFlags & 0xc021L) != 0L) {
                dirtyFlags |= showChangeAvatar ? 0x2000000L : 0x1000000L;
            }
            if (!showChangeAvatar) {
                changeAvatarVisibility = 8;
            } else {
                changeAvatarVisibility = 0;
            }
        } else {
            changeAvatarVisibility = 0;
        }

        int restoreAvatarVisibility;
        // tvSubmit is shown only when isAvatarChanged is true and the screen is not in create
        // mode.
        if ((dirtyFlags & 0xc041L) != 0L) {
            boolean showRestoreAvatar;
            if (isAvatarChanged) {
                showRestoreAvatar = notCreateLegion;
            } else {
                showRestoreAvatar = false;
            }
            if ((dirtyFlags & 0xc041L) != 0L) {
                dirtyFlags |= showRestoreAvatar ? 0x20000000L : 0x10000000L;
            }
            restoreAvatarVisibility = showRestoreAvatar ? 0 : 8;
        } else {
            restoreAvatarVisibility = 0;
        }

        boolean createReady;
        // isNameAndIntroductionAllOk is read, and slot 1 registered, only when the create-mode bit
        // 0x800000 was set.
        if ((dirtyFlags & 0x800000L) != 0L) {
            ObservableBoolean isNameAndIntroductionAllOkField;
            if (viewModel != null) {
                isNameAndIntroductionAllOkField = viewModel.isNameAndIntroductionAllOk;
            } else {
                isNameAndIntroductionAllOkField = null;
            }
            updateRegistration(1, isNameAndIntroductionAllOkField);
            if (isNameAndIntroductionAllOkField != null) {
                createReady = isNameAndIntroductionAllOkField.get();
            } else {
                createReady = false;
            }
        } else {
            createReady = false;
        }

        ObservableBoolean canSaveField;
        boolean canSave;
        // canModify is read here only in modify mode (bit 0x40000), for the clickable state.
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (viewModel != null) {
                canSaveField = viewModel.canModify;
            } else {
                canSaveField = null;
            }
            updateRegistration(4, canSaveField);
            if (canSaveField != null) {
                canSave = canSaveField.get();
            } else {
                canSave = false;
            }
        } else {
            canSave = false;
            canSaveField = null;
        }

        boolean submitClickable;
        // In create mode the submit button is always clickable; in modify mode it follows
        // canModify. Example: modify mode with canModify false leaves it not clickable.
        if ((dirtyFlags & 0xc011L) != 0L) {
            if (isCreateLegion) {
                submitClickable = true;
            } else {
                submitClickable = canSave;
            }
            if ((dirtyFlags & 0xc011L) != 0L) {
                dirtyFlags |= submitClickable ? 0x200000000L : 0x100000000L;
            }
        } else {
            submitClickable = false;
        }

        // After this step createReady equals isCreateMode && isNameAndIntroductionAllOk.
        if ((dirtyFlags & 0xc013L) != 0L) {
            if (!isCreateLegion) {
                createReady = false;
            }
            if ((dirtyFlags & 0xc013L) != 0L) {
                dirtyFlags |= createReady ? 0x80000000L : 0x40000000L;
            }
        } else {
            createReady = false;
        }

        // Whenever createReady is false (bit 0x40000000), canModify is read. So in create mode
        // with a field left empty, canSave still follows canModify.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            if (viewModel != null) {
                canSaveField = viewModel.canModify;
            }
            updateRegistration(4, canSaveField);
            if (canSaveField != null) {
                canSave = canSaveField.get();
            }
        }

        Drawable submitBackground;
        // The enabled background shows when createReady or canModify is true. Example: create mode
        // with name and introduction both filled shows bg_create_legion_button whatever canModify
        // is. Modify mode with canModify false shows bg_save_button_cant_click.
        if ((dirtyFlags & 0xc013L) != 0L) {
            if (createReady) {
                canSave = true;
            }
            if ((dirtyFlags & 0xc013L) != 0L) {
                dirtyFlags |= canSave ? 0x8000000000L : 0x4000000000L;
            }
            submitBackground = AppCompatResources.getDrawable(tvMakeConfirm.getContext(),
                    canSave ? R.drawable.bg_create_legion_button : R.drawable.bg_save_button_cant_click);
        } else {
            submitBackground = null;
        }

        // Each setter below runs only when its mask shares a bit with the snapshot, so views whose
        // inputs did not change are left alone.
        if ((dirtyFlags & 0xc080L) != 0L) {
            TextViewBindingAdapter.setText(this.nameEdit, name);
        }
        // The listeners read mViewModel when they fire, so a new model does not require attaching
        // them again.
        if ((dirtyFlags & 0x8000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, etNameTextChanged, null, null);
            TextViewBindingAdapter.setTextWatcher(this.introEdit, null, etIntroductionTextChanged, null, null);
            this.tvClearName.setOnClickListener(tvClearNameClickListener);
            this.ivChangeAvatar.setOnClickListener(ivChangeAvatarClickListener);
            this.tvSubmit.setOnClickListener(tvSubmitClickListener);
        }
        if ((dirtyFlags & 0xc800L) != 0L) {
            TextViewBindingAdapter.setText(this.introEdit, legionIntro);
        }
        if ((dirtyFlags & 0xe000L) != 0L) {
            // The default drawable is passed along with the URL. How a null or empty URL is shown
            // is decided by loadImage.
            this.avatarView.loadImage(legionAvatarPicture, R.drawable.icon_legion_avatar_default);
        }
        // The create-mode visibility goes to tvNameCount, tvGoldCost and tvSaveConfirm; the
        // modify-mode visibility goes to tvIntroCount.
        if ((dirtyFlags & 0xc001L) != 0L) {
            this.tvNameCount.setVisibility(createModeVisibility);
            this.tvGoldCost.setVisibility(createModeVisibility);
            this.tvIntroCount.setVisibility(modifyModeVisibility);
            TextViewBindingAdapter.setText(this.tvMakeConfirm, submitButtonText);
            this.tvSaveConfirm.setVisibility(createModeVisibility);
        }
        // The icon and color follow hasFee alone, while the gold text is set separately from
        // feeText.
        if ((dirtyFlags & 0xc200L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.tvGoldCost, goldCostDrawable);
            this.tvGoldCost.setTextColor(goldCostColor);
        }
        if ((dirtyFlags & 0xc400L) != 0L) {
            TextViewBindingAdapter.setText(this.tvGoldCost, legionGold);
        }
        if ((dirtyFlags & 0xd000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvIntroCount, legionIntroCount);
        }
        if ((dirtyFlags & 0xc021L) != 0L) {
            this.ivChangeAvatar.setVisibility(changeAvatarVisibility);
        }
        if ((dirtyFlags & 0xc008L) != 0L) {
            TextViewBindingAdapter.setText(this.tvLegionNameLabel, nameLabel);
        }
        if ((dirtyFlags & 0xc100L) != 0L) {
            TextViewBindingAdapter.setText(this.tvLegionIntroLabel, introductionCount);
        }
        if ((dirtyFlags & 0xc013L) != 0L) {
            ViewBindingAdapter.setBackground(this.tvMakeConfirm, submitBackground);
        }
        if ((dirtyFlags & 0xc011L) != 0L) {
            // Sets the click listener and the clickable state together. In modify mode with
            // canModify false, a tap on the button does nothing.
            ViewBindingAdapter.setOnClick(this.tvMakeConfirm, tvMakeConfirmClickListener, submitClickable);
        }
        if ((dirtyFlags & 0xc004L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSaveConfirm, introduction);
        }
        if ((dirtyFlags & 0xc041L) != 0L) {
            this.tvSubmit.setVisibility(restoreAvatarVisibility);
        }
    }

    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Dispatches by source id: 1 clears the name, 2 picks an avatar, 3 restores the avatar and
        // 6 confirms. When no model is set, every case does nothing.
        LegionCreateOrModifyViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    // Sends a null value through clearNameEvent, and its observers decide what
                    // follows.
                    viewModel.clearNameEvent.setValue(null);
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    // If activityRef.get() returns null, the click is dropped and nothing is
                    // shown.
                    Context context = viewModel.activityRef.get();
                    if (context != null) {
                        if (viewModel.avatarPicker == null) {
                            viewModel.avatarPicker = new ChatPhotoCropper(context);
                        }
                        // The context must be an Activity, or this cast throws ClassCastException.
                        // The picker is created once and reused; the picked photo comes back through
                        // the activity's result and crop callbacks, so the dialog's own result (the
                        // pick source) goes to a no-op router.
                        DialogUtils.showChangeHeadDialog((Activity) context, viewModel.avatarPicker, ResultRouter.NOOP_FIVE, null).show();
                    }
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    // restore the avatar that was shown before editing
                    String avatar = viewModel.originalAvatar;
                    // Setting avatarUrl and isAvatarChanged dirties slots 13 and 6. The next pass
                    // reloads the image and hides tvSubmit.
                    viewModel.avatarUrl.set(avatar);
                    viewModel.isAvatarChanged.set(false);
                }
                break;
            }
            case 6: {
                if (viewModel != null) {
                    Context context = viewModel.activityRef.get();
                    if (context != null) {
                        // Both detail and name must be non-empty, with null counting as empty.
                        // Otherwise a toast is shown and no dialog opens.
                        if (!TextUtils.isEmpty(viewModel.detail) && !TextUtils.isEmpty(viewModel.name)) {
                            MemoryDialog dialog = new MemoryDialog(context, R.style.TransparentBgDialog);
                            dialog.setCanceledOnTouchOutside(false);
                            // 1 is Window.FEATURE_NO_TITLE. The feature must be requested before
                            // setContentView.
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.dialog_create_legion_confirm_layout);
                            Window window = dialog.getWindow();
                            // 30 dp of horizontal padding, together with the full width set below,
                            // keeps the dialog's content away from the screen edges.
                            window.getDecorView().setPadding(DensityUtil.dpToPx(30.0F), 0, DensityUtil.dpToPx(30.0F), 0);
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 17 is
                            // Gravity.CENTER.
                            attributes.width = -1;
                            attributes.height = -2;
                            attributes.horizontalMargin = 0.0F;
                            attributes.verticalMargin = 0.0F;
                            attributes.gravity = 17;
                            window.setAttributes(attributes);
                            // Color 0 makes the decor background transparent, so only the layout's
                            // own background shows.
                            window.getDecorView().setBackgroundColor(0);
                            // The same progress bar is handed to both the cancel and the confirm
                            // listener.
                            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.legion_progress_wait_dialog);
                            TextView content = (AppCompatTextView) dialog.findViewById(R.id.tv_dialog_create_legion_content);
                            // The create-mode message includes createGold, while the modify-mode
                            // message is a fixed string.
                            if (viewModel.isCreateMode.get()) {
                                content.setText(ResourceProvider.getInstance()
                                        .formatString(R.string.legion_details_create_dialog_content,
                                        Integer.valueOf(viewModel.createGold)));
                            } else {
                                content.setText(ResourceProvider.getInstance().getString(R.string.legion_details_save_dialog_content));
                            }
                            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new ClickDispatcher(progressBar, dialog, 4));
                            dialog.findViewById(R.id.tv_confirm).setOnClickListener(new MultiClickListener(viewModel, context, progressBar, 1));
                            // Stored on the model so that code holding the model can reach the
                            // open dialog.
                            viewModel.confirmDialog = dialog;
                            dialog.show();
                        } else {
                            ToastUtils.show(context, R.string.legion_create_page_no_name_or_details, 0);
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Handles edits by source id: 4 is the name field and 5 is the introduction field. Null text
     * or a missing model is ignored.
     */
    @Override
    public final void onTextChange(int sourceId, CharSequence text, int start, int before, int count) {
        LegionCreateOrModifyViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 4: {
                if (viewModel != null && text != null) {
                    text.toString();
                    String value = text.toString();
                    // The text goes into the plain field viewModel.name. The flag is true only
                    // when both it and the stored detail are non-empty. Example: "Wolf" with
                    // detail "" sets false, and the count text is formatted with 4.
                    viewModel.name = value;
                    viewModel.isNameAndIntroductionAllOk.set(!TextUtils.isEmpty(value) && !TextUtils.isEmpty(viewModel.detail));
                    // Setting these observables dirties slots 1 (while registered) and 3. The next
                    // pass then refreshes the submit background and the name count label.
                    viewModel.nameCountText.set(ResourceProvider.getInstance().formatString(R.string.legion_details_edit_name_count, value.length()));
                }
                break;
            }
            case 5: {
                if (viewModel != null && text != null) {
                    text.toString();
                    String value = text.toString();
                    // Mirrors the name case. Example: detail "Hi" with name "Wolf" sets the flag
                    // true and formats the count with 2.
                    viewModel.detail = value;
                    viewModel.isNameAndIntroductionAllOk.set(!TextUtils.isEmpty(value) && !TextUtils.isEmpty(viewModel.name));
                    viewModel.introductionCountText.set(ResourceProvider.getInstance().formatString(R.string.legion_details_edit_introduction_count, value.length()));
                }
                break;
            }
        }
    }
    // bit set of bindings that still have to be evaluated
    public long mDirtyFlags = -1L;
}
