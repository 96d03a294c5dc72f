/*
 * Concrete binding for the legion details screen that turns six observable fields of
 * LegionDetailsViewModel into view text, colours and visibility, and routes six clicks back to the
 * model. Each observable is registered in local slot 0 to 5. A change reaches onFieldChange and
 * sets one dirty bit: 0x1 loading, 0x2 content, 0x4 subtitle, 0x8 info, 0x10 title, 0x20 error.
 * setViewModel sets 0x40 and invalidateAll sets 0x80. executeBindings snapshots these bits,
 * recomputes only the values whose masks they hit and writes only the matching views. Click
 * handlers read mViewModel at click time, so the listeners are attached once.
 */
package com.app.live.uicommon.databinding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.legion.viewmodel.LegionDetailsViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import java.util.Objects;

public class ActivityLegionDetailsLayoutBindingImpl extends ActivityLegionDetailsLayoutBinding implements OnClickListener.ClickCallback {

    /**
     * Three id-only views with no binding expressions go to slots 10, 11 and 12 of the 13-slot
     * bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.liv_head_bg, 10);
        sViewsWithIds.put(R.id.sliding_tabs, 11);
        sViewsWithIds.put(R.id.vp_legion_detail, 12);
    }
    // views
    @NonNull
    public final AppCompatTextView mboundView2;
    /**
     * mboundView5 gets a background colour chosen by contentVisible, and mboundView2 above shows
     * the details title. Both are bound views kept only in this class.
     */
    @NonNull
    public final FrameLayout mboundView5;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback14;
    /**
     * Listener source ids: headerBg 1, headerAvatar 2, rootLayout 3, joinButton 4, manageText 5,
     * actionText 6, as assigned in the constructor and executeBindings. The numbers in the field
     * names do not follow these ids.
     */
    @Nullable
    public final View.OnClickListener mCallback9;
    @Nullable
    public final View.OnClickListener mCallback10;
    @Nullable
    public final View.OnClickListener mCallback12;
    @Nullable
    public final View.OnClickListener mCallback15;
    @Nullable
    public final View.OnClickListener mCallback13;

    public ActivityLegionDetailsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 13 slots: 0 to 9 for tagged views and 10 to 12 for the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivityLegionDetailsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields match the six observable slots in onFieldChange. The field rootLayout
        // receives slot 6, not the hierarchy root at slot 0, and guideAnchor receives the id-only
        // slot 10.
        super(bindingComponent, root, 6
            , (ConstraintLayout) bindings[6]
            , (LMCommonImageView) bindings[1]
            , (LowMemImageView) bindings[3]
            , (LowMemImageView) bindings[10]
            , (LMCommonImageView) bindings[4]
            , (LowMemImageView) bindings[7]
            , (SmartTabLayout) bindings[11]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[8]
            , (ViewPager) bindings[12]
            );
        this.rootLayout.setTag(null);
        this.headerBg.setTag(null);
        this.headerAvatar.setTag(null);
        this.badgeImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The hierarchy root at slot 0 has its tag cleared but is not kept in a field. Slots 2 and
        // 5 are stored in this class's own fields.
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.joinButton.setTag(null);
        this.actionText.setTag(null);
        this.manageText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new OnClickListener(this, 5);
        mCallback9 = new OnClickListener(this, 3);
        mCallback10 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 2);
        mCallback15 = new OnClickListener(this, 6);
        mCallback13 = new OnClickListener(this, 4);
        // Schedules the first full bind, which also attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is part of every value mask in executeBindings, so it forces every
                // value to be recomputed and rewritten. Assigning it replaces the all-ones initial
                // value.
                mDirtyFlags = 0x80L;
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
        // Id 8 is the viewModel binding id, the same id passed to notifyPropertyChanged; any other
        // id returns false without changing state.
        if (8 == variableId) {
            setViewModel((LegionDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegionDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every value mask, so a new model causes all six observables to be
            // re-read and re-registered. It is not part of the 0x80-only listener block, so the
            // listeners stay as they are.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match those passed to updateRegistration in executeBindings: 0
        // loading, 1 content, 2 subtitle, 3 info, 4 title, 5 error. Unknown slots return false,
        // which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelContentVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelInfoVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelErrorVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-object change that ObservableBoolean and ObservableField report on
     * set, and other ids are ignored. Returning true makes the base class schedule a rebind. The
     * five handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeViewModelLoadingVisible(ObservableBoolean ViewModelLoadingVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentVisible(ObservableBoolean ViewModelContentVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfoVisible(ObservableBoolean ViewModelInfoVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisible(ObservableBoolean ViewModelErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
        // The model is read outside the lock. A model swapped during binding sets 0x40 again and
        // is bound on the next pass.
        LegionDetailsViewModel viewModel = mViewModel;
        // 8 is the value of View.GONE.
        int goneVisibility = 8;
        String detailsTitle;
        int backgroundColor;
        int badgeVisibility;
        ObservableField<String> viewModelSubtitle;
        boolean viewModelInfoVisibleGet;
        String viewModelTitleGetValue;
        String viewModelSubtitleGetValue;

        // 0xff covers the eight request bits. When none is set, every value keeps its default and
        // no guarded write below runs.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 means loading changed (0x1), the model changed (0x40) or a full rebind is
            // pending (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableBoolean viewModelLoadingVisible = null;
                if (viewModel != null) {
                    // read viewModel.loadingVisible
                    viewModelLoadingVisible = viewModel.loadingVisible;
                }
                // Registering in slot 0 makes later changes set 0x1. A null field clears the
                // slot's registration instead.
                updateRegistration(0, viewModelLoadingVisible);

                boolean viewModelLoadingVisibleGet = false;
                if (viewModelLoadingVisible != null) {
                    // read viewModel.loadingVisible.get()
                    viewModelLoadingVisibleGet = viewModelLoadingVisible.get();
                }
                if(viewModelLoadingVisibleGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                // The title string follows loadingVisible. True selects
                // legion_my_home_page_details_title; false, which includes a null model or field,
                // selects legion_home_page_details_title.
                Resources resources = mboundView2.getResources();
                detailsTitle = resources.getString(viewModelLoadingVisibleGet
                        ? R.string.legion_my_home_page_details_title
                        : R.string.legion_home_page_details_title);
            } else {
                detailsTitle = null;
            }
            // 0xc2 means contentVisible changed, or a model or full rebind is pending.
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableBoolean viewModelContentVisible = null;
                if (viewModel != null) {
                    // read viewModel.contentVisible
                    viewModelContentVisible = viewModel.contentVisible;
                }
                updateRegistration(1, viewModelContentVisible);

                boolean viewModelContentVisibleGet = false;
                if (viewModelContentVisible != null) {
                    // read viewModel.contentVisible.get()
                    viewModelContentVisibleGet = viewModelContentVisible.get();
                }
                // When contentVisible is true, mboundView5 gets color_151822 and the badge is
                // visible. When it is false, the frame is white and the badge is gone.
                if(viewModelContentVisibleGet) {
                        dirtyFlags |= 0x800L | 0x80000L;
                }
                else {
                        dirtyFlags |= 0x400L | 0x40000L;
                }

                // read viewModel.contentVisible.get() ? @color/color_151822 : @color/white
                backgroundColor = getColorFromResource(mboundView5,
                        viewModelContentVisibleGet ? R.color.color_151822 : R.color.white);
                // read viewModel.contentVisible.get() ? View.VISIBLE : View.GONE
                badgeVisibility = viewModelContentVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                // These zero defaults are never written to views, because the writes below are
                // guarded by the same 0xc2 mask.
                backgroundColor = 0;
                badgeVisibility = 0;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                } else {
                    viewModelSubtitle = null;
                }
                updateRegistration(2, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGetValue = viewModelSubtitle.get();
                } else {
                    viewModelSubtitleGetValue = null;
                }
            } else {
                viewModelSubtitle = null;
                viewModelSubtitleGetValue = null;
            }
            // 0xec combines subtitle 0x4, info 0x8, error 0x20, model 0x40 and full 0x80. These
            // are all the inputs to the action text's visibility, so infoVisible is re-read
            // whenever any of them is set.
            if ((dirtyFlags & 0xecL) != 0) {
                ObservableBoolean viewModelInfoVisible = null;
                if (viewModel != null) {
                    // read viewModel.infoVisible
                    viewModelInfoVisible = viewModel.infoVisible;
                }
                updateRegistration(3, viewModelInfoVisible);

                if (viewModelInfoVisible != null) {
                    // read viewModel.infoVisible.get()
                    viewModelInfoVisibleGet = viewModelInfoVisible.get();
                } else {
                    viewModelInfoVisibleGet = false;
                }
                // Bit 0x2000 marks infoVisible as true, and it is the only gate for reading
                // errorVisible below.
                if(viewModelInfoVisibleGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            } else {
                viewModelInfoVisibleGet = false;
            }
            // 0xd0 means title changed, or a model or full rebind is pending.
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(4, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGetValue = viewModelTitle.get();
                } else {
                    viewModelTitleGetValue = null;
                }
            } else {
                viewModelTitleGetValue = null;
            }
        } else {
            detailsTitle = null;
            viewModelSubtitle = null;
            viewModelTitleGetValue = null;
            viewModelSubtitleGetValue = null;
            backgroundColor = 0;
            badgeVisibility = 0;
            viewModelInfoVisibleGet = false;
        }

        boolean viewModelErrorVisibleGet = false;
        // errorVisible is read and registered only while infoVisible is true. Otherwise its value
        // counts as false, and slot 5 keeps whatever registration it had.
        if ((dirtyFlags & 0x2000L) != 0) {
                ObservableBoolean viewModelErrorVisible = null;
                if (viewModel != null) {
                    // read viewModel.errorVisible
                    viewModelErrorVisible = viewModel.errorVisible;
                }
                updateRegistration(5, viewModelErrorVisible);

                if (viewModelErrorVisible != null) {
                    // read viewModel.errorVisible.get()
                    viewModelErrorVisibleGet = viewModelErrorVisible.get();
                }
        }

        int infoVisibility;
        // The block computes effective error as info && error. For example, info false and error
        // true gives false, so both info-driven visibilities resolve to hidden.
        if ((dirtyFlags & 0xecL) != 0) {
            // read viewModel.infoVisible.get() ? viewModel.errorVisible.get() : false
            if (!viewModelInfoVisibleGet) {
                // Forces the combined flag to false whenever infoVisible is false.
                viewModelErrorVisibleGet = false;
            }
            if ((dirtyFlags & 0xe8L) != 0) {
                dirtyFlags |= viewModelErrorVisibleGet ? 0x20000L : 0x10000L;
            }
            // Bit 0x200000 marks info and error as both true, and it is the only gate for reading
            // the subtitle below.
            if ((dirtyFlags & 0xecL) != 0) {
                if(viewModelErrorVisibleGet) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // A GONE value is computed only when an info, error, model or full bit is set. For
            // example, info true and error false gives 8 (GONE), while both true gives 0
            // (VISIBLE).
            if ((dirtyFlags & 0xe8L) != 0 && !viewModelErrorVisibleGet) {
                infoVisibility = 8;
            } else {
                infoVisibility = 0;
            }
        } else {
            infoVisibility = 0;
            viewModelErrorVisibleGet = false;
        }

        boolean subtitleNotEmpty;
        // The subtitle is re-read here because the 0xc4 block may have been skipped. For example,
        // when only errorVisible changed (0x20), viewModelSubtitle is still null at this point.
        if ((dirtyFlags & 0x200000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                }
                updateRegistration(2, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGetValue = viewModelSubtitle.get();
                }

                // read !TextUtils.isEmpty(viewModel.subtitle.get())
                subtitleNotEmpty = !TextUtils.isEmpty(viewModelSubtitleGetValue);
        } else {
            subtitleNotEmpty = false;
        }

        int actionTextVisibility;
        // The action text shows only when info, error and a non-empty subtitle all hold.
        // TextUtils.isEmpty treats both null and "" as empty, so either gives GONE.
        if ((dirtyFlags & 0xecL) != 0) {
            if (!viewModelErrorVisibleGet) {
                subtitleNotEmpty = false;
            }
            if(subtitleNotEmpty) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
            actionTextVisibility = subtitleNotEmpty ? 0 : goneVisibility;
        } else {
            actionTextVisibility = 0;
        }

        // Listeners are attached only on a full invalidation, never on a model swap alone.
        if ((dirtyFlags & 0x80L) != 0) {
            this.rootLayout.setOnClickListener(mCallback9);
            this.headerBg.setOnClickListener(mCallback10);
            this.headerAvatar.setOnClickListener(mCallback12);
            this.joinButton.setOnClickListener(mCallback13);
            this.actionText.setOnClickListener(mCallback15);
            this.manageText.setOnClickListener(mCallback14);
        }

        // infoVisibility drives the slot-6 layout, the join button and the manage text together.
        if ((dirtyFlags & 0xe8L) != 0) {
            this.rootLayout.setVisibility(infoVisibility);
            this.joinButton.setVisibility(infoVisibility);
            this.manageText.setVisibility(infoVisibility);
        }

        if ((dirtyFlags & 0xc2L) != 0) {
            this.badgeImage.setVisibility(badgeVisibility);
            // The chosen colour is wrapped as a drawable and applied as the frame's background.
            ViewBindingAdapter.setBackground(this.mboundView5, Converters.convertColorToDrawable(backgroundColor));
        }

        if ((dirtyFlags & 0xc1L) != 0) {
            // The header title tracks loadingVisible through detailsTitle.
            TextViewBindingAdapter.setText(this.mboundView2, detailsTitle);
        }

        // The subtitle text is written even while the action text is hidden, so it is current when
        // the view becomes visible again.
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, viewModelSubtitleGetValue);
        }

        if ((dirtyFlags & 0xecL) != 0) {
            this.actionText.setVisibility(actionTextVisibility);
        }

        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.manageText, viewModelTitleGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Header background click: emits null on closeEvent as a signal to its observers.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LegionDetailsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.closeEvent.setValue(null);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LegionDetailsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Header avatar click: posts the clicked view itself to clickEvent, and a null
                // view is dropped.
                if (viewModelJavaLangObjectNull) {
                    Objects.requireNonNull(viewModel);
                    if (callbackArg_0 != null) {
                        viewModel.clickEvent.postValue(callbackArg_0);
                    }
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LegionDetailsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Cases 3 to 6 (root layout, join button, manage text, action text) all call
                // refresh on the model when one is set.
                if (viewModelJavaLangObjectNull) {
                    viewModel.refresh();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LegionDetailsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refresh();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LegionDetailsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refresh();
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LegionDetailsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refresh();
                }
                break;
            }
            // Unknown source ids are ignored.
            default:
                break;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
