/*
 * Binds one recommendation list row to a LegionSuggestedFragmentViewModel: six observable fields
 * drive three text views, the avatar image, a state drawable and a badge's visibility. Two click
 * handlers either open the legion details page or send an apply request. setViewModel,
 * invalidateAll and the onChange methods record changes as bits in dirtyFlags, and executeBindings
 * reads and clears them to refresh only the affected views. The constructor must end with
 * invalidateAll so the first pass binds all views and attaches the listeners. Clicks return
 * through _internalCallbackOnClick, keyed by each listener's source id.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.http.HttpManager;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legion.viewmodel.LegionSuggestedFragmentViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.view.HexagonNetView;

import app.legion.api.LegionApplyRequest;

import app.legion.callback.MultiResultHandler;

/**
 * Implements ClickCallback so both listeners call _internalCallbackOnClick with their own source
 * id.
 */
public class ItemRecommendationListLayoutBindingImpl extends ItemRecommendationListLayoutBinding
    implements OnClickListener.ClickCallback {
    /**
     * Maps iv_avatar_border to slot 7 and iv_holder_user to slot 8 of the nine-slot bindings
     * array, so mapBindings can place those views by id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar_border, 7);
        sViewsWithIds.put(R.id.iv_holder_user, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * badgeText is kept here rather than in the superclass; it receives the action click listener
     * and is shown only while loading is true.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView badgeText;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener actionClickListener;
    @Nullable
    public final android.view.View.OnClickListener rootClickListener;
    /**
     * Bits 0x1 to 0x20 mark subtitleText, tipText, actionText, titleText, emptyVisible and
     * loading, 0x40 marks a new view model and 0x80 a full rebind. The -1 start value is replaced
     * by 0x80 in the constructor's invalidateAll. Each method here reads or writes it under
     * synchronized(this).
     */
    public long dirtyFlags = -1L;
    /**
     * Constructor
     */
    public ItemRecommendationListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns nine slots: 0 is the root layout, 6 is badgeText, and 7 and 8 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ItemRecommendationListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 observable slots match registrations 0 to 5 in executeBindings; slots 3, 1, 7, 4,
        // 8, 5 and 2 go to the superclass in the order of its constructor parameters.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (HexagonNetView) bindings[1]
            , (com.app.view.LowMemImageView) bindings[7]
            , (com.app.view.LowMemImageView) bindings[4]
            , (com.app.view.LowMemImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Each bound view's tag is cleared once the view has been taken from the bindings array.
        this.titleText.setTag(null);
        this.avatarView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeText = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.badgeText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // listeners
        actionClickListener = new OnClickListener(this, 2);
        rootClickListener = new OnClickListener(this, 1);
        // Must run after both listener fields exist: it sets bit 0x80, the only bit that attaches
        // the listeners in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x80 is in every mask, so that bit alone forces
                // each section to run.
                dirtyFlags = 0x80L;
        }
        // The base class schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means at least one view still has to be refreshed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (8 == variableId) {
            setViewModel((LegionSuggestedFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegionSuggestedFragmentViewModel ViewModel) {
        // Setting bit 0x40, which every field mask includes, makes the next pass re-read and
        // re-register all six observables from the new model. A null model leaves the texts null,
        // selects the hexagon drawable and hides badgeText.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration indexes: 0 subtitleText, 1 tipText, 2 actionText, 3
        // titleText, 4 emptyVisible and 5 loading; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTipText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelActionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelEmptyVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleText(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitleText, int fieldId) {
        // Only fieldId 0, the whole-value notification sent when an ObservableField is set, marks
        // the bit and returns true to request a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTipText(androidx.databinding.ObservableField<java.lang.String> ViewModelTipText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionText(androidx.databinding.ObservableField<java.lang.String> ViewModelActionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyVisible(androidx.databinding.ObservableBoolean ViewModelEmptyVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A loading change sets 0x20, which feeds only the badgeText visibility section.
     */
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking a local copy and zeroing the field under the lock means a change made during this
        // pass sets new bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelEmptyVisibleBooleanTrueInvalidateGet = null;
        java.lang.String ViewModelSubtitleTextGet = null;
        java.lang.String ViewModelTipTextGet = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitleText = null;
        com.app.legion.viewmodel.LegionSuggestedFragmentViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelEmptyVisible = null;
        java.lang.String ViewModelActionTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTipText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelActionText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleText = null;
        boolean viewModelEmptyVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        java.lang.String ViewModelTitleTextGet = null;
        boolean viewModelLoadingGet = false;

        // 0xff covers all eight tracked bits; when none is set, every read is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is subtitleText 0x1 plus new model 0x40 plus full rebind 0x80. For example,
            // flags of 0x20 from a loading change fail this mask and every mask except 0xe0, so
            // only badgeText's visibility is updated.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitleText
                        viewModelSubtitleText = viewModel.subtitleText;
                    }
                    // Registering slot 0 keeps this binding listening to the current subtitleText
                    // observable; a null argument drops the listener when the model is cleared.
                    updateRegistration(0, viewModelSubtitleText);


                    if (viewModelSubtitleText != null) {
                        // read viewModel.subtitleText.get()
                        ViewModelSubtitleTextGet = viewModelSubtitleText.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tipText
                        viewModelTipText = viewModel.tipText;
                    }
                    updateRegistration(1, viewModelTipText);


                    if (viewModelTipText != null) {
                        // read viewModel.tipText.get()
                        ViewModelTipTextGet = viewModelTipText.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionText
                        viewModelActionText = viewModel.actionText;
                    }
                    updateRegistration(2, viewModelActionText);


                    if (viewModelActionText != null) {
                        // read viewModel.actionText.get()
                        ViewModelActionTextGet = viewModelActionText.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.titleText;
                    }
                    updateRegistration(3, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        ViewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            // The drawable is resolved with imageView's own context through AppCompatResources: a
            // true emptyVisible picks icon_legion_list_small_active, while false or a missing
            // model or field picks icon_legion_list_small_hexagon.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyVisible
                        viewModelEmptyVisible = viewModel.emptyVisible;
                    }
                    updateRegistration(4, viewModelEmptyVisible);


                    if (viewModelEmptyVisible != null) {
                        // read viewModel.emptyVisible.get()
                        viewModelEmptyVisibleGet = viewModelEmptyVisible.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelEmptyVisibleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.emptyVisible.get() ? R.drawable.icon_legion_list_small_active : R.drawable.icon_legion_list_small_hexagon
                    viewModelEmptyVisibleBooleanTrueInvalidateGet = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView.getContext(), (viewModelEmptyVisibleGet) ? (R.drawable.icon_legion_list_small_active) : (R.drawable.icon_legion_list_small_hexagon));
            }
            // A true loading value gives View.VISIBLE for badgeText; false, including a null model
            // or field, gives View.GONE.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(5, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // subtitleText is shown in the titleText view, and below tipText goes to subtitleText and
        // titleText goes to countText; each mask matches its read block, so a view is set only
        // when its value was re-read.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ViewModelSubtitleTextGet);
        }
        // actionText is passed to avatarView.loadImage along with the icon_legion_avatar_default
        // drawable id.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.avatarView.loadImage(ViewModelActionTextGet, R.drawable.icon_legion_avatar_default);
        }
        // The drawable chosen from emptyVisible is applied only when that section ran, that is, on
        // an emptyVisible change, a new model or a full rebind.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, viewModelEmptyVisibleBooleanTrueInvalidateGet);
        }
        // Listeners are attached only on a full rebind, once after construction or invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            this.rootLayout.setOnClickListener(rootClickListener);
            this.badgeText.setOnClickListener(actionClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.badgeText.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, ViewModelTipTextGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, ViewModelTitleTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.app.legion.viewmodel.LegionSuggestedFragmentViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source id 1 is the root layout's listener and 2 is the badgeText listener, as assigned
        // in the constructor.
        switch(sourceId) {
            // Requires a non-null model, view and context; passes 8 as the third launch argument
            // when listType is 1 and 9 for any other value.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull_1 && callbackArg_0 != null) {
                    Context context = callbackArg_0.getContext();
                    if (context != null) {
                        // the source passed to the details page depends on the list type
                        LegionDetailsActivity.launch(context, viewModel.legionId, viewModel.listType == 1 ? 8 : 9);
                    }
                }
                break;
            }
            // TextUtils.isEmpty rejects both a null and an empty legionId, so no request is built
            // without an id; otherwise a LegionApplyRequest with a MultiResultHandler given the
            // model, the context and 2 goes out through the shared HttpManager instance.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    Context context = callbackArg_0.getContext();
                    if (!TextUtils.isEmpty(viewModel.legionId)) {
                        LegionApplyRequest request = new LegionApplyRequest(viewModel.legionId, new MultiResultHandler(viewModel, context, 2));
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.subtitleText
        flag 1 (0x2L): viewModel.tipText
        flag 2 (0x4L): viewModel.actionText
        flag 3 (0x8L): viewModel.titleText
        flag 4 (0x10L): viewModel.emptyVisible
        flag 5 (0x20L): viewModel.loading
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.emptyVisible.get() ? icon_legion_list_small_active : icon_legion_list_small_hexagon
        flag 9 (0x200L): viewModel.emptyVisible.get() ? icon_legion_list_small_active : icon_legion_list_small_hexagon
        flag 10 (0x400L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
