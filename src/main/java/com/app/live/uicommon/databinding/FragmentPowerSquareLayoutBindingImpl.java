/*
 * Connects the views of a legion screen to a LegionPowerSquareFragmentViewModel. Observable
 * strings from the view model fill text views and hexagon images. Observable booleans set the
 * visibility of the header, footer, content, error and loading views, and five click listeners
 * send taps either to the view model or to new activities. setViewModel, invalidateAll and
 * onFieldChange only mark bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits and touches only the views whose bits are set. Marking and consuming both
 * lock this object, so a change made while a pass runs stays marked for the next pass.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.legion.api.LegionPrefixRequest;
import com.app.common.http.HttpManager;
import com.app.dynamic.view.widget.GradientTextView;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legion.activity.LegionPreparationActivity;
import com.app.legion.viewmodel.LegionPowerSquareFragmentViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.view.LMCommonImageView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ClickCallback so that each OnClickListener built in the constructor can call back
 * into _internalCallbackOnClick, passing the source id it was created with.
 */
public class FragmentPowerSquareLayoutBindingImpl extends FragmentPowerSquareLayoutBinding implements OnClickListener.ClickCallback {

    /**
     * Lists views that have an id but no binding expression, with their slot numbers 25 to 29.
     * mapBindings uses this to store them in those slots of the bindings array.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_create_legion_content, 25);
        sViewsWithIds.put(R.id.gtv_create_legion_title, 26);
        sViewsWithIds.put(R.id.iv_has_legion_avatar_border, 27);
        sViewsWithIds.put(R.id.sliding_tabs, 28);
        sViewsWithIds.put(R.id.vp_legion_list, 29);
    }
    /**
     * Bits 0x1 to 0x1000 mark the 13 observable fields by local id 0 to 12, 0x2000 marks a new
     * view model and 0x4000 asks for a full rebind. Higher bits are only ever set on the local
     * copy inside executeBindings, as markers for which branch a condition took. The starting
     * value of -1 has every bit set until the constructor's invalidateAll replaces it.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final AppCompatTextView createLegionTitle;
    @NonNull
    public final AppCompatTextView createLegionSubtitle;
    @NonNull
    public final LMCommonImageView legionAvatarImage;
    @NonNull
    public final GradientTextView retryButton;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;

    public FragmentPowerSquareLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds 30 views, so mapBindings fills slots 0 to 29 of the array that the
        // private constructor unpacks. null means there are no included layouts to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }
    private FragmentPowerSquareLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable fields this binding can listen to, which matches local
        // ids 0 to 12 in onFieldChange. The views that follow are handed to the superclass by
        // array slot.
        super(bindingComponent, root, 13
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.app.dynamic.view.widget.GradientTextView) bindings[26]
            , (com.app.view.HexagonNetView) bindings[6]
            , (com.app.view.HexagonNetView) bindings[9]
            , (com.app.view.HexagonNetView) bindings[12]
            , (com.app.view.LowMemImageView) bindings[5]
            , (com.app.view.LowMemImageView) bindings[11]
            , (com.app.view.LowMemImageView) bindings[8]
            , (com.app.view.LMCommonImageView) bindings[3]
            , (com.app.view.LowMemImageView) bindings[27]
            , (com.app.view.HexagonNetView) bindings[17]
            , (com.app.view.LMCommonImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[24]
            , (com.app.record.game.smarttablayout.SmartTabLayout) bindings[28]
            , (android.widget.Space) bindings[7]
            , (android.widget.Space) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.viewpager.widget.ViewPager) bindings[29]
            );
        // Clearing the tags removes the layout markers that mapBindings used to find these views,
        // so they no longer hold binding data.
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.hexagonFirst.setTag(null);
        this.hexagonSecond.setTag(null);
        this.hexagonThird.setTag(null);
        this.avatarFirst.setTag(null);
        this.avatarSecond.setTag(null);
        this.avatarThird.setTag(null);
        this.imageFirst.setTag(null);
        this.hexagonFourth.setTag(null);
        this.imageSecond.setTag(null);
        this.progressBar.setTag(null);
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        // These five views are kept in fields of this class rather than in the superclass. Their
        // tags are cleared in the same way as the others.
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.appBarLayout.setTag(null);
        this.createLegionTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[13];
        this.createLegionTitle.setTag(null);
        this.createLegionSubtitle = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.createLegionSubtitle.setTag(null);
        this.legionAvatarImage = (com.app.view.LMCommonImageView) bindings[16];
        this.legionAvatarImage.setTag(null);
        this.retryButton = (com.app.dynamic.view.widget.GradientTextView) bindings[23];
        this.retryButton.setTag(null);
        this.spaceFirst.setTag(null);
        this.spaceSecond.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        this.textFourth.setTag(null);
        // Marks the root view so that the binding can later be found from it.
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        // Starts the first binding pass with every value recomputed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x4000 alone is enough, because every mask tested in
                // executeBindings includes this bit. That makes each value and view update run on
                // a full rebind.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, whether from a field change, a new view model or a full rebind,
            // means executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the view model. For any other id the variable is ignored and false is
        // returned, so the caller knows it was not applied.
        if (8 == variableId) {
            setViewModel((LegionPowerSquareFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegionPowerSquareFragmentViewModel ViewModel) {
        // The field is written before the lock is taken, and the rebind request comes last. A pass
        // started by that request therefore sees the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2000 is part of every per-value mask, so a new view model rereads all 13
            // observables and reregisters listeners on the new instances.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Turns a change notice from a registered observable into its dirty bit. For example,
        // dialogShowing is registered as local id 5, so its change reaches
        // onChangeViewModelDialogShowing and sets 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStarAddr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLeaderAddr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHasLegion((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelDataRefresh((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelRankAddr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDialogShowing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelLegionBg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelLegionTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelLegionLevel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelLegionHeadIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelHasLegionAndNotLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelErrorVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelLegionFrameIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStarAddr(androidx.databinding.ObservableField<java.lang.String> ViewModelStarAddr, int fieldId) {
        // Only a notice with field id 0 marks the bit and returns true. Notices with other ids are
        // ignored, and the method returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeaderAddr(androidx.databinding.ObservableField<java.lang.String> ViewModelLeaderAddr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasLegion(androidx.databinding.ObservableBoolean ViewModelHasLegion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataRefresh(androidx.databinding.ObservableBoolean ViewModelDataRefresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRankAddr(androidx.databinding.ObservableField<java.lang.String> ViewModelRankAddr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDialogShowing(androidx.databinding.ObservableBoolean ViewModelDialogShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLegionBg(androidx.databinding.ObservableField<java.lang.String> ViewModelLegionBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLegionTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelLegionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLegionLevel(androidx.databinding.ObservableField<java.lang.String> ViewModelLegionLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLegionHeadIcon(androidx.databinding.ObservableField<java.lang.String> ViewModelLegionHeadIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasLegionAndNotLoading(androidx.databinding.ObservableBoolean ViewModelHasLegionAndNotLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisibility(androidx.databinding.ObservableBoolean ViewModelErrorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLegionFrameIcon(androidx.databinding.ObservableField<java.lang.String> ViewModelLegionFrameIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so changes that arrive during this pass
        // set fresh bits and cause another rebind. Nothing is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the view model field once, so the whole pass works with one instance even if
        // setViewModel runs meanwhile.
        LegionPowerSquareFragmentViewModel viewModel = this.viewModel;
        String viewModelStarAddr = null;
        String viewModelLeaderAddr = null;
        String viewModelRankAddr = null;
        String viewModelLegionBg = null;
        String viewModelLegionTitle = null;
        String viewModelLegionLevel = null;
        String viewModelLegionHeadIcon = null;
        String viewModelLegionFrameIcon = null;
        boolean viewModelHasLegion = false;
        boolean viewModelDialogShowing = false;
        boolean viewModelHasLegionAndNotLoading = false;
        boolean viewModelDataRefresh = false;
        boolean viewModelErrorVisibility = false;
        ObservableBoolean viewModelHasLegionAndNotLoading1 = null;
        int hasLegionVisibility = 0;
        int noLegionVisibility = 0;
        int legionContentVisibility = 0;
        int errorViewVisibility = 0;
        int contentVisibility = 0;
        int createLegionVisibility = 0;
        int loadingVisibility = 0;

        // 0x7fff covers the 13 field bits plus 0x2000 and 0x4000, so this block runs whenever any
        // input changed.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // 0x6001 is starAddr's own bit 0x1 together with 0x2000 and 0x4000. The value is
            // reread when it changes, when the view model is replaced or on a full rebind.
            if ((dirtyFlags & 0x6001L) != 0) {
                ObservableField<String> viewModelStarAddr1 = null;
                if (viewModel != null) {
                    viewModelStarAddr1 = viewModel.starAddr;
                }
                // Moves listener slot 0 onto the current observable, or clears it when the view
                // model is null. Later changes then arrive in onFieldChange as local id 0.
                updateRegistration(0, viewModelStarAddr1);
                if (viewModelStarAddr1 != null) {
                    viewModelStarAddr = viewModelStarAddr1.get();
                }
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                ObservableField<String> viewModelLeaderAddr1 = null;
                if (viewModel != null) {
                    viewModelLeaderAddr1 = viewModel.leaderAddr;
                }
                updateRegistration(1, viewModelLeaderAddr1);
                if (viewModelLeaderAddr1 != null) {
                    viewModelLeaderAddr = viewModelLeaderAddr1.get();
                }
            }
            // The mask also includes 0x400 (hasLegionAndNotLoading), because
            // createLegionVisibility is built later from both hasLegion and the legion content
            // visibility.
            if ((dirtyFlags & 0x6404L) != 0) {
                ObservableBoolean viewModelHasLegion1 = null;
                if (viewModel != null) {
                    viewModelHasLegion1 = viewModel.hasLegion;
                }
                updateRegistration(2, viewModelHasLegion1);
                if (viewModelHasLegion1 != null) {
                    viewModelHasLegion = viewModelHasLegion1.get();
                }
                if((dirtyFlags & 0x6004L) != 0) {
                    if(viewModelHasLegion) {
                            // These markers are set only in the local copy and record which way
                            // hasLegion went for the rest of this pass.
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }
                if((dirtyFlags & 0x6404L) != 0) {
                    if(viewModelHasLegion) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            // Without a legion, bit 0x2000000 makes the block further down read
                            // hasLegionAndNotLoading even when its own bit 0x400 is clear.
                            // createLegionVisibility needs that value.
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x6004L) != 0) {
                    // With hasLegion true, the footer gets VISIBLE and the header gets GONE. With
                    // hasLegion false, the two values are swapped.
                    hasLegionVisibility = ((viewModelHasLegion) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    noLegionVisibility = ((viewModelHasLegion) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableField<String> viewModelRankAddr1 = null;
                if (viewModel != null) {
                    viewModelRankAddr1 = viewModel.rankAddr;
                }
                updateRegistration(4, viewModelRankAddr1);
                if (viewModelRankAddr1 != null) {
                    viewModelRankAddr = viewModelRankAddr1.get();
                }
            }
            // The mask includes the dataRefresh bit 0x8 and the errorVisibility bit 0x800. The
            // loading and content visibilities computed below combine each of them with
            // dialogShowing, so either change requires rereading dialogShowing.
            if ((dirtyFlags & 0x6828L) != 0) {
                ObservableBoolean viewModelDialogShowing1 = null;
                if (viewModel != null) {
                    viewModelDialogShowing1 = viewModel.dialogShowing;
                }
                updateRegistration(5, viewModelDialogShowing1);
                if (viewModelDialogShowing1 != null) {
                    viewModelDialogShowing = viewModelDialogShowing1.get();
                }
                if((dirtyFlags & 0x6820L) != 0) {
                    if(viewModelDialogShowing) {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            // Only when the dialog is not showing does marker 0x800000 get set.
                            // That marker lets the errorVisibility block below read its
                            // observable.
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x6028L) != 0) {
                    if(viewModelDialogShowing) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            // Only when the dialog is not showing does marker 0x20000000 get set.
                            // That marker lets the dataRefresh block below read its observable.
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                ObservableField<String> viewModelLegionBg1 = null;
                if (viewModel != null) {
                    viewModelLegionBg1 = viewModel.legionBg;
                }
                updateRegistration(6, viewModelLegionBg1);
                if (viewModelLegionBg1 != null) {
                    viewModelLegionBg = viewModelLegionBg1.get();
                }
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                ObservableField<String> viewModelLegionTitle1 = null;
                if (viewModel != null) {
                    viewModelLegionTitle1 = viewModel.legionTitle;
                }
                updateRegistration(7, viewModelLegionTitle1);
                if (viewModelLegionTitle1 != null) {
                    viewModelLegionTitle = viewModelLegionTitle1.get();
                }
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableField<String> viewModelLegionLevel1 = null;
                if (viewModel != null) {
                    viewModelLegionLevel1 = viewModel.legionLevel;
                }
                updateRegistration(8, viewModelLegionLevel1);
                if (viewModelLegionLevel1 != null) {
                    viewModelLegionLevel = viewModelLegionLevel1.get();
                }
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                ObservableField<String> viewModelLegionHeadIcon1 = null;
                if (viewModel != null) {
                    viewModelLegionHeadIcon1 = viewModel.legionHeadIcon;
                }
                updateRegistration(9, viewModelLegionHeadIcon1);
                if (viewModelLegionHeadIcon1 != null) {
                    viewModelLegionHeadIcon = viewModelLegionHeadIcon1.get();
                }
            }
            // 0x6400 covers changes to hasLegionAndNotLoading itself. The no-legion case reaches
            // the same read through marker 0x2000000 further down.
            if ((dirtyFlags & 0x6400L) != 0) {
                if (viewModel != null) {
                    viewModelHasLegionAndNotLoading1 = viewModel.hasLegionAndNotLoading;
                }
                updateRegistration(10, viewModelHasLegionAndNotLoading1);
                if (viewModelHasLegionAndNotLoading1 != null) {
                    viewModelHasLegionAndNotLoading = viewModelHasLegionAndNotLoading1.get();
                }
                if((dirtyFlags & 0x2006400L) != 0) {
                    if(viewModelHasLegionAndNotLoading) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                // hasLegionAndNotLoading true gives VISIBLE for the hexagons, avatars and spaces,
                // and false gives GONE.
                legionContentVisibility = ((viewModelHasLegionAndNotLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x7000 is 0x1000, legionFrameIcon's own bit, together with 0x2000 and 0x4000.
            if ((dirtyFlags & 0x7000L) != 0) {
                ObservableField<String> viewModelLegionFrameIcon1 = null;
                if (viewModel != null) {
                    viewModelLegionFrameIcon1 = viewModel.legionFrameIcon;
                }
                updateRegistration(12, viewModelLegionFrameIcon1);
                if (viewModelLegionFrameIcon1 != null) {
                    viewModelLegionFrameIcon = viewModelLegionFrameIcon1.get();
                }
            }
        }

        // dataRefresh is read only when the dialog is not showing, which is the only time marker
        // 0x20000000 is set. While the dialog shows, the loading state is decided by dialogShowing
        // alone.
        if ((dirtyFlags & 0x20000000L) != 0) {
            ObservableBoolean viewModelDataRefresh1 = null;
            if (viewModel != null) {
                viewModelDataRefresh1 = viewModel.dataRefresh;
            }
            updateRegistration(3, viewModelDataRefresh1);
            if (viewModelDataRefresh1 != null) {
                viewModelDataRefresh = viewModelDataRefresh1.get();
            }
        }
        // without a legion, the legion content visibility is still needed for the create-legion views
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (viewModel != null) {
                viewModelHasLegionAndNotLoading1 = viewModel.hasLegionAndNotLoading;
            }
            updateRegistration(10, viewModelHasLegionAndNotLoading1);
            if (viewModelHasLegionAndNotLoading1 != null) {
                viewModelHasLegionAndNotLoading = viewModelHasLegionAndNotLoading1.get();
            }
            if((dirtyFlags & 0x2006400L) != 0) {
                if(viewModelHasLegionAndNotLoading) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            legionContentVisibility = ((viewModelHasLegionAndNotLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa00000 matches the markers 0x200000 and 0x800000, which are set only when the dialog
        // is not showing. errorVisibility is therefore read just in that case.
        if ((dirtyFlags & 0xa00000L) != 0) {
            ObservableBoolean viewModelErrorVisibility1 = null;
            if (viewModel != null) {
                viewModelErrorVisibility1 = viewModel.errorVisibility;
            }
            updateRegistration(11, viewModelErrorVisibility1);
            if (viewModelErrorVisibility1 != null) {
                viewModelErrorVisibility = viewModelErrorVisibility1.get();
            }
            if((dirtyFlags & 0x800000L) != 0) {
                if(viewModelErrorVisibility) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            // Once errorVisibility has been read, true gives VISIBLE for the retry button and
            // textFourth, and false gives GONE.
            if ((dirtyFlags & 0x800000L) != 0 && !viewModelErrorVisibility) {
                errorViewVisibility = android.view.View.GONE;
            } else {
                errorViewVisibility = android.view.View.VISIBLE;
            }
        }

        // When the dialog is not showing, errorVisibility true hides the content and app bar and
        // shows the error views. errorVisibility false does the reverse.
        if ((dirtyFlags & 0x6820L) != 0) {
            // while the dialog is showing the content is hidden and the error views too
            if (viewModelDialogShowing) {
                viewModelErrorVisibility = true;
            }
            if (viewModelDialogShowing) {
                errorViewVisibility = android.view.View.GONE;
            }
            if ((dirtyFlags & 0x6820L) != 0) {
                if (viewModelErrorVisibility) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            contentVisibility = ((viewModelErrorVisibility) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        } else {
            contentVisibility = 0;
            errorViewVisibility = 0;
        }
        if ((dirtyFlags & 0x6404L) != 0) {
            // A legion always gives GONE here. Without a legion, the create views follow the
            // legion content visibility; for example, hasLegionAndNotLoading false gives GONE.
            createLegionVisibility = ((viewModelHasLegion) ? (android.view.View.GONE) : (legionContentVisibility));
        }
        // The progress bar shows when either dialogShowing or dataRefresh is true. For example,
        // dialog false and refresh true gives VISIBLE, and both false gives GONE.
        if ((dirtyFlags & 0x6028L) != 0) {
            if (viewModelDialogShowing) {
                viewModelDataRefresh = true;
            }
            if ((dirtyFlags & 0x6028L) != 0) {
                if (viewModelDataRefresh) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            loadingVisibility = ((viewModelDataRefresh) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The header shows only without a legion, and the footer shows only with one.
        if ((dirtyFlags & 0x6004L) != 0) {
            this.headerLayout.setVisibility(noLegionVisibility);
            this.footerLayout.setVisibility(hasLegionVisibility);
        }
        // The content layout and app bar share one visibility, and the retry button and textFourth
        // share the opposite one.
        if ((dirtyFlags & 0x6820L) != 0) {
            this.contentLayout.setVisibility(contentVisibility);
            this.appBarLayout.setVisibility(contentVisibility);
            this.retryButton.setVisibility(errorViewVisibility);
            this.textFourth.setVisibility(errorViewVisibility);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            this.hexagonFirst.setVisibility(legionContentVisibility);
            this.hexagonSecond.setVisibility(legionContentVisibility);
            this.hexagonThird.setVisibility(legionContentVisibility);
            this.avatarFirst.setVisibility(legionContentVisibility);
            this.avatarSecond.setVisibility(legionContentVisibility);
            this.avatarThird.setVisibility(legionContentVisibility);
            this.spaceFirst.setVisibility(legionContentVisibility);
            this.spaceSecond.setVisibility(legionContentVisibility);
        }
        // Each hexagon image reloads only when its own string changes, and each call passes the
        // same drawable resource as the second argument.
        if ((dirtyFlags & 0x6200L) != 0) {
            this.hexagonFirst.loadImage(viewModelLegionHeadIcon, R.drawable.icon_legion_avatar_default);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            this.hexagonSecond.loadImage(viewModelLegionLevel, R.drawable.icon_legion_avatar_default);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            this.hexagonThird.loadImage(viewModelLegionTitle, R.drawable.icon_legion_avatar_default);
        }
        // The listeners are attached only on a full rebind. Because the fields are final,
        // attaching them once keeps them for the life of the binding.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.imageFirst.setOnClickListener(mCallback1);
            this.hexagonFourth.setOnClickListener(mCallback4);
            this.imageSecond.setOnClickListener(mCallback2);
            this.legionAvatarImage.setOnClickListener(mCallback3);
            this.retryButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            this.hexagonFourth.loadImage(viewModelLegionFrameIcon, R.drawable.icon_legion_avatar_default);
        }
        // imageSecond and both create-legion texts share createLegionVisibility.
        if ((dirtyFlags & 0x6404L) != 0) {
            this.imageSecond.setVisibility(createLegionVisibility);
            this.createLegionTitle.setVisibility(createLegionVisibility);
            this.createLegionSubtitle.setVisibility(createLegionVisibility);
        }
        // The progress bar updates whenever dialogShowing, dataRefresh or the view model changes.
        if ((dirtyFlags & 0x6028L) != 0) {
            this.progressBar.setVisibility(loadingVisibility);
        }
        // createLegionTitle's text comes from rankAddr.
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.createLegionTitle, viewModelRankAddr);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.textFirst, viewModelLegionBg);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.textSecond, viewModelStarAddr);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            TextViewBindingAdapter.setText(this.textThird, viewModelLeaderAddr);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        LegionPowerSquareFragmentViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is the number given to each OnClickListener in the constructor. Every case
        // first checks that a view model is bound and does nothing if none is.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Setting dataRefresh to true marks bit 0x8, and the next pass shows the
                    // progress bar. The request is then sent with the view model's networkLiveData
                    // attached, so its result can be delivered there.
                    viewModel.dataRefresh.set(true);
                    LegionPrefixRequest request = new LegionPrefixRequest();
                    request.setNetworkLiveData(viewModel.networkLiveData);
                    HttpManager.getInstance().sendMessage(request);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    if(callbackArg_0 != null) {
                        callbackArg_0.getContext();
                        Context context = callbackArg_0.getContext();
                        if (context != null) {
                            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a
                            // context that is not an activity. The flag is added only when the
                            // context is not an AppCompatActivity.
                            Intent intent = new Intent(context, LegionPreparationActivity.class);
                            if (!(context instanceof AppCompatActivity)) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        }
                    }
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    if(callbackArg_0 != null) {
                        callbackArg_0.getContext();
                        Context context = callbackArg_0.getContext();
                        if (context != null) {
                            // The details screen opens only once legionInfo is set. It is launched
                            // with that legion's id and 0 as the last argument.
                            LegionBasicInfo legionInfo = viewModel.legionInfo;
                            if (legionInfo != null) {
                                LegionDetailsActivity.launch(context, legionInfo.id, 0);
                            }
                        }
                    }
                }
                break;
            }
            // Tapping hexagonFourth opens the same details screen as legionAvatarImage, under the
            // same null checks.
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    if(callbackArg_0 != null) {
                        callbackArg_0.getContext();
                        Context context = callbackArg_0.getContext();
                        if (context != null) {
                            LegionBasicInfo legionInfo = viewModel.legionInfo;
                            if (legionInfo != null) {
                                LegionDetailsActivity.launch(context, legionInfo.id, 0);
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Setting dialogShowing to true before loadData means the next pass hides the
                    // content and error views and shows the progress bar.
                    viewModel.dialogShowing.set(true);
                    viewModel.loadData();
                }
                break;
            }
        }
    }
}
