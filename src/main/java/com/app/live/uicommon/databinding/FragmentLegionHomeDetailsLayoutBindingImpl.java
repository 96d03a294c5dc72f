/*
 * Binds a legion home details layout to a LegionHomeFragmentViewModel: it holds the layout's
 * views, subscribes to the view model's observable fields, and copies their values into texts,
 * images, visibilities, gradient colors and click handlers. setViewModel, setVariable,
 * invalidateAll and onFieldChange only set bits in two shared dirty-flag words under a lock, after
 * which a rebind is requested. executeBindings then snapshots and clears those words, reads the
 * observables whose bits are set, records which side each condition took as extra bits, and writes
 * only the views those bits select. Taps come back through _internalCallbackOnClick, which acts on
 * whatever view model is current.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.dynamic.view.widget.GradientTextView;
import com.app.legion.activity.LegionMembersActivity;
import com.app.legion.activity.LegionPowerSquareActivity;
import com.app.legion.activity.LegionWarehouseActivity;
import com.app.legion.viewmodel.LegionHomeFragmentViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.user.account.SessionManager;
import com.app.view.FrescoImageWarpper;
import com.app.view.GradientProgressView;
import com.app.view.HexagonNetView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;

import java.util.Objects;

import app.dialog3.MemoryDialog;

import app.legion.LegionManager;

import app.legion.LegionAnnouncementHelper;

import app.binding.BadgeBindingAdapter;

import app.ui.toast.ToastUtils;

import app.legion.api.LegionApplyRequest;

/**
 * Implements ClickCallback so that all sixteen listener objects created in the constructor report
 * to one method; the listener's number, not the view, decides what a tap does.
 */
public class FragmentLegionHomeDetailsLayoutBindingImpl extends FragmentLegionHomeDetailsLayoutBinding
        implements OnClickListener.ClickCallback {
    /**
     * Resource ids of nine views, each paired with its slot (37 to 45) in the array that
     * mapBindings fills; the other slots are located from the layout itself, and slot 0 is the
     * root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Pending rebind flags; the second word holds the overflow bits
    public long mDirtyFlags = -1L;
    /**
     * Bits 0 to 26 of the first word each mark one observable (bit n for local field id n), bit 27
     * marks a new view model and bit 28 a full rebind. Bits 29 to 63 and the whole second word are
     * only set on local copies inside executeBindings, where they record which side of a condition
     * was taken; after the constructor these two fields hold nothing but bits 0 to 28 or zero.
     */
    public long mDirtyFlags_1 = -1L;
    /**
     * Views that the base class does not name are held here; the number in each name is the view's
     * index in the bindings array, as the constructor's assignments show.
     */
    @NonNull
    public final GradientTextView mboundView10;
    @NonNull
    public final View mboundView15;
    @NonNull
    public final LowMemImageView mboundView16;
    @NonNull
    public final AppCompatTextView mboundView19;
    @NonNull
    public final AppCompatTextView mboundView21;
    @NonNull
    public final AppCompatTextView mboundView22;
    @NonNull
    public final AppCompatTextView mboundView23;
    @NonNull
    public final View mboundView24;
    @NonNull
    public final View mboundView25;
    @NonNull
    public final HexagonNetView mboundView3;
    @NonNull
    public final AppCompatTextView mboundView30;
    @NonNull
    public final AppCompatTextView mboundView32;
    @NonNull
    public final AppCompatTextView mboundView33;
    @NonNull
    public final GradientTextView mboundView36;
    /**
     * Each listener wraps this binding with a fixed source id equal to its number, and a tap calls
     * _internalCallbackOnClick with that id. They are final and built once, so the same objects
     * are attached on every full rebind.
     */
    @Nullable
    public final View.OnClickListener mCallback16;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback14;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback13;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback15;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback11;
    @Nullable
    public final View.OnClickListener mCallback12;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback9;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback10;

    static {
        // These ids are the only way the nine views enter the bindings array; the constructor
        // casts each of these slots to the type shown next to it.
        sViewsWithIds.put(R.id.liv_home_detail_card, 37);
        sViewsWithIds.put(R.id.tv_weekly_title, 38);
        sViewsWithIds.put(R.id.fl_progress_card, 39);
        sViewsWithIds.put(R.id.home_view_line, 40);
        sViewsWithIds.put(R.id.tv_month_target, 41);
        sViewsWithIds.put(R.id.liv_month_target_img, 42);
        sViewsWithIds.put(R.id.liv_target_clock, 43);
        sViewsWithIds.put(R.id.tv_legion_member, 44);
        sViewsWithIds.put(R.id.rv_legion_member_list, 45);
    }

    /**
     * mapBindings walks the view tree under root once and returns 46 slots, indices 0 to 45, which
     * the private constructor then casts into typed fields.
     */
    public FragmentLegionHomeDetailsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, null, sViewsWithIds));
    }

    /**
     * 27 tells the base class how many observable slots to keep for updateRegistration, matching
     * local field ids 0 to 26 used by executeBindings and onFieldChange. Each cast fixes the
     * expected view type of a slot; a layout whose view at that slot has another type fails here
     * with ClassCastException.
     */
    private FragmentLegionHomeDetailsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 27, (FrameLayout) bindings[39], (GradientTextView) bindings[12], (View) bindings[40],
                (LowMemImageView) bindings[27], (FrescoImageWarpper) bindings[2], (LowMemImageView) bindings[28],
                (LowMemImageView) bindings[31], (ProgressBar) bindings[34], (LMCommonImageView) bindings[37],
                (FrescoImageWarpper) bindings[4], (LowMemImageView) bindings[42], (LowMemImageView) bindings[6],
                (LowMemImageView) bindings[20], (LowMemImageView) bindings[43], (LMCommonImageView) bindings[5],
                (NestedScrollView) bindings[1], (GradientProgressView) bindings[13], (RecyclerView) bindings[45],
                (ServerFrescoImage) bindings[11], (ServerFrescoImage) bindings[14], (AppCompatTextView) bindings[29],
                (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[44],
                (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[26], (AppCompatTextView) bindings[41],
                (AppCompatTextView) bindings[35], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[18],
                (AppCompatTextView) bindings[38]);
        // With each view held in a field, its tag is reset to null; from here on the binding
        // reaches these views only through its fields.
        this.gradientText.setTag(null);
        this.avatarImage.setTag(null);
        this.frescoWrapper.setTag(null);
        this.bannerImage.setTag(null);
        this.coverImage.setTag(null);
        this.progressBar.setTag(null);
        this.backgroundWrapper.setTag(null);
        this.thumbImage.setTag(null);
        this.iconImage.setTag(null);
        this.contentImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView10 = (GradientTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView15 = (View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (LowMemImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView19 = (AppCompatTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (AppCompatTextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (AppCompatTextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (AppCompatTextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (View) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (View) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView3 = (HexagonNetView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (AppCompatTextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView32 = (AppCompatTextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (AppCompatTextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView36 = (GradientTextView) bindings[36];
        this.mboundView36.setTag(null);
        this.scrollView.setTag(null);
        this.gradientProgress.setTag(null);
        this.avatarFresco.setTag(null);
        this.badgeFresco.setTag(null);
        this.nameText.setTag(null);
        this.levelText.setTag(null);
        this.rankText.setTag(null);
        this.scoreText.setTag(null);
        this.countText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        // Stores this binding on the root view so the binding can be found again from the root.
        setRootTag(root);
        // The source ids given here are the case labels in _internalCallbackOnClick; changing one
        // without the other sends taps to a different action.
        this.mCallback16 = new OnClickListener(this, 16);
        this.mCallback4 = new OnClickListener(this, 4);
        this.mCallback5 = new OnClickListener(this, 5);
        this.mCallback14 = new OnClickListener(this, 14);
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback13 = new OnClickListener(this, 13);
        this.mCallback3 = new OnClickListener(this, 3);
        this.mCallback15 = new OnClickListener(this, 15);
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback8 = new OnClickListener(this, 8);
        this.mCallback11 = new OnClickListener(this, 11);
        this.mCallback12 = new OnClickListener(this, 12);
        this.mCallback6 = new OnClickListener(this, 6);
        this.mCallback9 = new OnClickListener(this, 9);
        this.mCallback7 = new OnClickListener(this, 7);
        this.mCallback10 = new OnClickListener(this, 10);
        // Leaves only bit 28 dirty, so the first pass fills every view and attaches the click
        // listeners.
        invalidateAll();
    }

    /**
     * Dispatches a tap by source id. Each case reads the viewModel field at tap time and does
     * nothing when it is null; cases that need a Context also skip a null view or a null Context.
     * Pairs share actions: 1 and 2 open the power square, 3 to 5 call cancel, 9 and 12 show the
     * chat-room toast, 10 and 11 show an announcement dialog, 13 and 14 open the warehouse. Any
     * other id reaches default and is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // The view model provides no data to this screen start; it only gates it, so with
                // no view model bound the tap is ignored.
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    // viewModel was tested non-null just above, so this check passes and control
                    // goes on to the Context test.
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        LegionPowerSquareActivity.start(context);
                    }
                }
                return;
            }
            case 2: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        LegionPowerSquareActivity.start(context);
                    }
                }
                return;
            }
            case 3: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                // Ids 3, 4 and 5 are attached to scoreText, rankText and mboundView10, so all
                // three views call the same cancel on the view model.
                if (viewModel != null) {
                    viewModel.cancel();
                }
                return;
            }
            case 4: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.cancel();
                }
                return;
            }
            case 5: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.cancel();
                }
                return;
            }
            case 6: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // The value set is null, so only the act of setting closeEvent carries meaning
                    // to whatever watches it; mboundView15 is the view wired to id 6.
                    viewModel.closeEvent.setValue(null);
                }
                return;
            }
            case 7: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        // Builds the instruction dialog from dialog_legion_instruction_layout with
                        // the TransparentBgDialog style. requestWindowFeature must come before
                        // setContentView, as the platform rejects feature requests after content
                        // is set; feature 1 is Window.FEATURE_NO_TITLE.
                        MemoryDialog memoryDialog = new MemoryDialog(context, R.style.TransparentBgDialog);
                        memoryDialog.requestWindowFeature(1);
                        memoryDialog.setCanceledOnTouchOutside(true);
                        memoryDialog.setContentView(R.layout.dialog_legion_instruction_layout);
                        Window window = memoryDialog.getWindow();
                        // Width -1 is MATCH_PARENT, height -2 is WRAP_CONTENT and gravity 80 is
                        // Gravity.BOTTOM, so the dialog spans the screen width at the bottom edge;
                        // zero padding and margins remove any inset, and color 0 makes the decor
                        // background fully transparent.
                        View decorView = window.getDecorView();
                        decorView.setPadding(0, 0, 0, 0);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.width = -1;
                        attributes.height = -2;
                        attributes.horizontalMargin = 0.0f;
                        attributes.verticalMargin = 0.0f;
                        attributes.gravity = 80;
                        // Changes to the attributes object take effect on the window only once it
                        // is passed back through setAttributes.
                        window.setAttributes(attributes);
                        decorView.setBackgroundColor(0);
                        // The view model keeps a reference to the shown dialog; each tap on
                        // mboundView16 builds a new dialog and overwrites that reference.
                        viewModel.dialog = memoryDialog;
                        memoryDialog.show();
                    }
                }
                return;
            }
            case 8: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        // inviteCode is read from the view model at tap time and passed as is,
                        // null or empty included; mboundView23 is the view wired to id 8.
                        LegionMembersActivity.start(context, viewModel.inviteCode);
                    }
                }
                return;
            }
            case 9: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        // avatarImage (id 9) and mboundView30 (id 12) both show this same
                        // chat-room toast string.
                        ToastUtils.showResource(context, R.string.legion_home_detail_chat_room_toast, 0);
                    }
                }
                return;
            }
            case 10: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        // A new announcement dialog is created with argument 2 and shown on every
                        // tap; bannerImage (id 10) and nameText (id 11) lead here.
                        LegionAnnouncementHelper.createAnnouncementDialog(context, 2).show();
                    }
                }
                return;
            }
            case 11: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        LegionAnnouncementHelper.createAnnouncementDialog(context, 2).show();
                    }
                }
                return;
            }
            case 12: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        ToastUtils.showResource(context, R.string.legion_home_detail_chat_room_toast, 0);
                    }
                }
                return;
            }
            case 13: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        // coverImage (id 13) and mboundView32 (id 14) both open the warehouse with
                        // the fixed argument 206.
                        LegionWarehouseActivity.start(context, 206);
                    }
                }
                return;
            }
            case 14: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        LegionWarehouseActivity.start(context, 206);
                    }
                }
                return;
            }
            case 15: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if ((viewModel != null) && view != null) {
                    view.getContext();
                    Context context = view.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        // The user counts as already in a legion when LegionManager.legionInfo
                        // exists with a non-empty id; then only the already-joined toast appears.
                        // Otherwise a LegionApplyRequest carrying the view model's inviteCode is
                        // sent, and an empty or null code sends nothing. Example: legionInfo null
                        // and inviteCode "K1" sends one request; legionInfo with id "42" shows the
                        // toast instead.
                        LegionManager legionManager = LegionManager.INSTANCE;
                        LegionBasicInfo legionBasicInfo = LegionManager.legionInfo;
                        if (legionBasicInfo == null || TextUtils.isEmpty(legionBasicInfo.id)) {
                            if (!TextUtils.isEmpty(viewModel.inviteCode)) {
                                SessionManager.SessionHttpMsg legionApplyRequest = new LegionApplyRequest(viewModel.inviteCode);
                                // The live data is set on the request before sendMessage, so the
                                // response already has its destination, viewModel.quitResult, when
                                // the request is dispatched.
                                legionApplyRequest.setNetworkLiveData(viewModel.quitResult);
                                HttpManager.getInstance().sendMessage(legionApplyRequest);
                            }
                            return;
                        }
                        ToastUtils.showResource(context, R.string.legion_already_joined_another, 0);
                    }
                }
                return;
            }
            case 16: {
                LegionHomeFragmentViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // mboundView36 is the view wired to id 16; refreshEvent receives null, so only
                    // the act of setting it carries meaning.
                    viewModel.refreshEvent.setValue(null);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Stores the model, then sets bit 27 under the lock executeBindings uses for its snapshot.
     * notifyPropertyChanged(8) reports that variable 8, the only id setVariable accepts, changed;
     * requestRebind schedules executeBindings. Bit 27 is part of every value section's mask, so
     * all observables are re-read from the new model and re-registered, and a null model drops the
     * old subscriptions.
     */
    @Override
    public void setViewModel(@Nullable LegionHomeFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Runs in three stages. First, each section whose mask (its observable's bit plus bits 27 and
     * 28) matches reads and registers that observable and computes locals, recording branch bits.
     * Second, the join button, red-dot, loading and pending values are combined from those locals
     * and bits. Third, each view is written only when its mask matches, so an unchanged observable
     * costs nothing. Values from sections that did not run keep defaults of null, 0 or false.
     */
    @Override
    public void executeBindings() {
        // Snapshot and clear both words under the lock; a field change that arrives while this
        // method runs sets its bit again for the next pass instead of being lost.
        long dirtyFlags;
        long dirtyFlags1;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0L;
        }
        // Read once so every section and every derived value in this pass use the same model even
        // if setViewModel replaces it meanwhile.
        LegionHomeFragmentViewModel viewModel = this.viewModel;
        // These equal 1<<38 and 1<<36, the bits that record pending as true in the pending step
        // further down.
        long pendingFlagTrue2 = 274877906944L;
        long pendingFlagTrue = 68719476736L;
        int gradientMiddleColor;
        String tipTextValue;
        boolean loadingValue;
        String scoreTextValue;
        String titleTextValue;
        String levelTextValue;
        boolean checkedValue;
        String subtitleTextValue;
        String nicknameValue;
        boolean hasBadgeValue;
        String statusTextValue;
        int pendingVisibility;
        String iconUrlValue;
        String footerTextValue;
        boolean pendingValue;
        String bannerTextValue;
        int gradientStartColor;
        Drawable badgeBackground;
        int expandedVisibility;
        int joinedVisibility;
        int rankValueInt;
        int gradientEndColor;
        String rankTextValue;
        int scoreValueInt;
        int countValueInt;
        String coverUrlValue;
        String linkTextValue;
        String avatarUrlValue;
        boolean enabledValue;
        int loadingVisibility;
        String countTextValue;
        String dateTextValue;
        ObservableBoolean pendingObservable;
        // 0x1fffffff covers bits 0 to 28, the only bits that reach the fields; with none set the
        // else branch gives every value its default and no view is written.
        if ((0x1fffffffL & dirtyFlags) != 0L) {
            // rankValue (id 0) and scoreValue (id 3) are read together under one mask because both
            // feed gradientProgress; safeUnbox turns a null Integer or a missing model into 0.
            if ((dirtyFlags & 0x18000009L) != 0L) {
                ObservableField<Integer> rankObservable;
                ObservableField<Integer> scoreObservable;
                if (viewModel != null) {
                    rankObservable = viewModel.rankValue;
                    scoreObservable = viewModel.scoreValue;
                } else {
                    rankObservable = null;
                    scoreObservable = null;
                }
                // updateRegistration subscribes this binding to the given observable under a local
                // id, replacing whatever that id held before; null removes the subscription. Later
                // changes to it arrive in onFieldChange with the same id.
                updateRegistration(0, rankObservable);
                updateRegistration(3, scoreObservable);
                Integer rankBoxed = rankObservable != null ? rankObservable.get() : null;
                Integer scoreBoxed = scoreObservable != null ? scoreObservable.get() : null;
                rankValueInt = ViewDataBinding.safeUnbox(rankBoxed);
                scoreValueInt = ViewDataBinding.safeUnbox(scoreBoxed);
            } else {
                rankValueInt = 0;
                scoreValueInt = 0;
            }
            // expanded (id 1) decides three views: true gives 0, View.VISIBLE, and false or a
            // missing model gives 8, View.GONE, for iconImage, mboundView21 and mboundView22.
            long expandedDirty = dirtyFlags & 0x18000002L;
            if (expandedDirty != 0L) {
                ObservableBoolean expandedObservable;
                if (viewModel != null) {
                    expandedObservable = viewModel.expanded;
                } else {
                    expandedObservable = null;
                }
                updateRegistration(1, expandedObservable);
                boolean expandedValue;
                if (expandedObservable != null) {
                    expandedValue = expandedObservable.get();
                } else {
                    expandedValue = false;
                }
                if (expandedDirty != 0L) {
                    dirtyFlags1 |= expandedValue ? 16L : 8L;
                }
                if (!expandedValue) {
                    expandedVisibility = 8;
                } else {
                    expandedVisibility = 0;
                }
            } else {
                expandedVisibility = 0;
            }
            // hasBadge (id 2) styles mboundView10. With a badge: bg_pretty_number_border and the
            // gradient color_FFCAFFD2, color_FFFFDCE4, color_FFACACFF. Without:
            // bg_dialog_create_legion_cancel and color_F4C27B, -1, color_FFF1CF, where -1 is
            // opaque white as an ARGB int. Colors and drawable resolve through mboundView10's
            // context.
            long hasBadgeDirty = dirtyFlags & 0x18000004L;
            if (hasBadgeDirty != 0L) {
                ObservableBoolean hasBadgeObservable;
                if (viewModel != null) {
                    hasBadgeObservable = viewModel.hasBadge;
                } else {
                    hasBadgeObservable = null;
                }
                updateRegistration(2, hasBadgeObservable);
                if (hasBadgeObservable != null) {
                    hasBadgeValue = hasBadgeObservable.get();
                } else {
                    hasBadgeValue = false;
                }
                if (hasBadgeDirty != 0L) {
                    long badgeFlags;
                    long badgeExtraFlag;
                    if (hasBadgeValue) {
                        badgeFlags = dirtyFlags | 0x40000000000L | 0x1000000000000L | 0x40000000000000L;
                        badgeExtraFlag = 72057594037927936L;
                    } else {
                        badgeFlags = dirtyFlags | 0x20000000000L | 0x800000000000L | 0x20000000000000L;
                        badgeExtraFlag = 36028797018963968L;
                    }
                    dirtyFlags = badgeFlags | badgeExtraFlag;
                }
                badgeBackground = AppCompatResources.getDrawable(this.mboundView10.getContext(),
                        hasBadgeValue ? R.drawable.bg_pretty_number_border : R.drawable.bg_dialog_create_legion_cancel);
                GradientTextView startColorView;
                int startColorRes;
                if (hasBadgeValue) {
                    startColorView = this.mboundView10;
                    startColorRes = R.color.color_FFCAFFD2;
                } else {
                    startColorView = this.mboundView10;
                    startColorRes = R.color.color_F4C27B;
                }
                gradientStartColor = ViewDataBinding.getColorFromResource(startColorView, startColorRes);
                GradientTextView endColorView;
                int endColorRes;
                if (hasBadgeValue) {
                    endColorView = this.mboundView10;
                    endColorRes = R.color.color_FFACACFF;
                } else {
                    endColorView = this.mboundView10;
                    endColorRes = R.color.color_FFF1CF;
                }
                gradientEndColor = ViewDataBinding.getColorFromResource(endColorView, endColorRes);
                if (hasBadgeValue) {
                    gradientMiddleColor = ViewDataBinding.getColorFromResource(this.mboundView10, R.color.color_FFFFDCE4);
                } else {
                    gradientMiddleColor = -1;
                }
            } else {
                // These defaults are never written to the view, because the writer for
                // mboundView10's style uses the same mask as this section.
                gradientMiddleColor = 0;
                hasBadgeValue = false;
                badgeBackground = null;
                gradientStartColor = 0;
                gradientEndColor = 0;
            }
            // dateText (id 4) becomes mboundView21's text. Like the other string sections, a
            // missing model or field leaves the value null, and setText with null empties the
            // view.
            if ((dirtyFlags & 0x18000010L) != 0L) {
                ObservableField<String> dateTextObservable;
                if (viewModel != null) {
                    dateTextObservable = viewModel.dateText;
                } else {
                    dateTextObservable = null;
                }
                updateRegistration(4, dateTextObservable);
                if (dateTextObservable != null) {
                    dateTextValue = dateTextObservable.get();
                } else {
                    dateTextValue = null;
                }
            } else {
                dateTextValue = null;
            }
            // coverUrl (id 5) becomes the text of gradientText, not an image.
            if ((dirtyFlags & 0x18000020L) != 0L) {
                ObservableField<String> coverUrlObservable;
                if (viewModel != null) {
                    coverUrlObservable = viewModel.coverUrl;
                } else {
                    coverUrlObservable = null;
                }
                updateRegistration(5, coverUrlObservable);
                if (coverUrlObservable != null) {
                    coverUrlValue = coverUrlObservable.get();
                } else {
                    coverUrlValue = null;
                }
            } else {
                coverUrlValue = null;
            }
            // scoreText (id 6) becomes subtitleText's text.
            if ((dirtyFlags & 0x18000040L) != 0L) {
                ObservableField<String> scoreTextObservable;
                if (viewModel != null) {
                    scoreTextObservable = viewModel.scoreText;
                } else {
                    scoreTextObservable = null;
                }
                updateRegistration(6, scoreTextObservable);
                if (scoreTextObservable != null) {
                    scoreTextValue = scoreTextObservable.get();
                } else {
                    scoreTextValue = null;
                }
            } else {
                scoreTextValue = null;
            }
            // enabled (id 7) and checked (id 10) share mask 0x18000480 because together they
            // decide the join button mboundView33. Enabled false records bit 33, which lets the
            // clickable flag follow checked. Checked true records bits 46 and 58; checked false
            // records bits 45 and 57, which later let enabled choose the text (bit 45) and the
            // background (bit 57).
            if ((dirtyFlags & 0x18000480L) != 0L) {
                ObservableBoolean enabledObservable;
                ObservableBoolean checkedObservable;
                if (viewModel != null) {
                    enabledObservable = viewModel.enabled;
                    checkedObservable = viewModel.checked;
                } else {
                    checkedObservable = null;
                    enabledObservable = null;
                }
                updateRegistration(7, enabledObservable);
                updateRegistration(10, checkedObservable);
                if (enabledObservable != null) {
                    enabledValue = enabledObservable.get();
                } else {
                    enabledValue = false;
                }
                if ((dirtyFlags & 0x200000000000L) != 0L) {
                    dirtyFlags |= enabledValue ? 1073741824L : 536870912L;
                }
                if ((dirtyFlags & 0x18000480L) != 0L) {
                    if (enabledValue) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x200000000000000L) != 0L) {
                    dirtyFlags |= enabledValue ? 1125899906842624L : 562949953421312L;
                }
                if (checkedObservable != null) {
                    checkedValue = checkedObservable.get();
                } else {
                    checkedValue = false;
                }
                if ((dirtyFlags & 0x18000480L) != 0L) {
                    if (checkedValue) {
                        dirtyFlags = dirtyFlags | 0x400000000000L | 0x400000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200000000000L | 0x200000000000000L;
                    }
                }
            } else {
                checkedValue = false;
                enabledValue = false;
            }
            // rankText (id 8) becomes mboundView10's text.
            if ((dirtyFlags & 0x18000100L) != 0L) {
                ObservableField<String> rankTextObservable;
                if (viewModel != null) {
                    rankTextObservable = viewModel.rankText;
                } else {
                    rankTextObservable = null;
                }
                updateRegistration(8, rankTextObservable);
                if (rankTextObservable != null) {
                    rankTextValue = rankTextObservable.get();
                } else {
                    rankTextValue = null;
                }
            } else {
                rankTextValue = null;
            }
            // statusText (id 9) becomes mboundView19's text.
            if ((dirtyFlags & 0x18000200L) != 0L) {
                ObservableField<String> statusTextObservable;
                if (viewModel != null) {
                    statusTextObservable = viewModel.statusText;
                } else {
                    statusTextObservable = null;
                }
                updateRegistration(9, statusTextObservable);
                if (statusTextObservable != null) {
                    statusTextValue = statusTextObservable.get();
                } else {
                    statusTextValue = null;
                }
            } else {
                statusTextValue = null;
            }
            // iconUrl (id 11) is handed to BadgeBindingAdapter.bindBadgeAvatar for
            // backgroundWrapper.
            if ((dirtyFlags & 0x18000800L) != 0L) {
                ObservableField<String> iconUrlObservable;
                if (viewModel != null) {
                    iconUrlObservable = viewModel.iconUrl;
                } else {
                    iconUrlObservable = null;
                }
                updateRegistration(11, iconUrlObservable);
                if (iconUrlObservable != null) {
                    iconUrlValue = iconUrlObservable.get();
                } else {
                    iconUrlValue = null;
                }
            } else {
                iconUrlValue = null;
            }
            // tipText (id 12) is the image URL for avatarFresco; an empty value is skipped at
            // write time.
            if ((dirtyFlags & 0x18001000L) != 0L) {
                ObservableField<String> tipTextObservable;
                if (viewModel != null) {
                    tipTextObservable = viewModel.tipText;
                } else {
                    tipTextObservable = null;
                }
                updateRegistration(12, tipTextObservable);
                if (tipTextObservable != null) {
                    tipTextValue = tipTextObservable.get();
                } else {
                    tipTextValue = null;
                }
            } else {
                tipTextValue = null;
            }
            // countValue (id 14) is unboxed with null as 0 and becomes gradientProgress's
            // progress.
            if ((dirtyFlags & 0x18004000L) != 0L) {
                ObservableField<Integer> countValueObservable;
                if (viewModel != null) {
                    countValueObservable = viewModel.countValue;
                } else {
                    countValueObservable = null;
                }
                updateRegistration(14, countValueObservable);
                countValueInt = ViewDataBinding.safeUnbox(countValueObservable != null ? countValueObservable.get() : null);
            } else {
                countValueInt = 0;
            }
            // joined (id 15) gives frescoWrapper VISIBLE when true and GONE when false or when no
            // model is bound.
            long joinedDirty = dirtyFlags & 0x18008000L;
            if (joinedDirty != 0L) {
                ObservableBoolean joinedObservable;
                if (viewModel != null) {
                    joinedObservable = viewModel.joined;
                } else {
                    joinedObservable = null;
                }
                updateRegistration(15, joinedObservable);
                boolean joinedValue;
                if (joinedObservable != null) {
                    joinedValue = joinedObservable.get();
                } else {
                    joinedValue = false;
                }
                if (joinedDirty != 0L) {
                    if (joinedValue) {
                        dirtyFlags1 |= 1L;
                    } else {
                        dirtyFlags |= 0x8000000000000000L;
                    }
                }
                if (!joinedValue) {
                    joinedVisibility = 8;
                } else {
                    joinedVisibility = 0;
                }
            } else {
                joinedVisibility = 0;
            }
            // subtitleText (id 16) becomes mboundView23's text.
            if ((dirtyFlags & 0x18010000L) != 0L) {
                ObservableField<String> subtitleTextObservable;
                if (viewModel != null) {
                    subtitleTextObservable = viewModel.subtitleText;
                } else {
                    subtitleTextObservable = null;
                }
                updateRegistration(16, subtitleTextObservable);
                if (subtitleTextObservable != null) {
                    subtitleTextValue = subtitleTextObservable.get();
                } else {
                    subtitleTextValue = null;
                }
            } else {
                subtitleTextValue = null;
            }
            // linkText (id 17) is handed to bindBadgeAvatar for frescoWrapper.
            if ((dirtyFlags & 0x18020000L) != 0L) {
                ObservableField<String> linkTextObservable;
                if (viewModel != null) {
                    linkTextObservable = viewModel.linkText;
                } else {
                    linkTextObservable = null;
                }
                updateRegistration(17, linkTextObservable);
                if (linkTextObservable != null) {
                    linkTextValue = linkTextObservable.get();
                } else {
                    linkTextValue = null;
                }
            } else {
                linkTextValue = null;
            }
            // titleText (id 18) becomes timeText's text.
            if ((dirtyFlags & 0x18040000L) != 0L) {
                ObservableField<String> titleTextObservable;
                if (viewModel != null) {
                    titleTextObservable = viewModel.titleText;
                } else {
                    titleTextObservable = null;
                }
                updateRegistration(18, titleTextObservable);
                if (titleTextObservable != null) {
                    titleTextValue = titleTextObservable.get();
                } else {
                    titleTextValue = null;
                }
            } else {
                titleTextValue = null;
            }
            // avatarUrl (id 19) becomes scoreText's text.
            if ((dirtyFlags & 0x18080000L) != 0L) {
                ObservableField<String> avatarUrlObservable;
                if (viewModel != null) {
                    avatarUrlObservable = viewModel.avatarUrl;
                } else {
                    avatarUrlObservable = null;
                }
                updateRegistration(19, avatarUrlObservable);
                if (avatarUrlObservable != null) {
                    avatarUrlValue = avatarUrlObservable.get();
                } else {
                    avatarUrlValue = null;
                }
            } else {
                avatarUrlValue = null;
            }
            // countText (id 20) becomes mboundView22's text.
            if ((dirtyFlags & 0x18100000L) != 0L) {
                ObservableField<String> countTextObservable;
                if (viewModel != null) {
                    countTextObservable = viewModel.countText;
                } else {
                    countTextObservable = null;
                }
                updateRegistration(20, countTextObservable);
                if (countTextObservable != null) {
                    countTextValue = countTextObservable.get();
                } else {
                    countTextValue = null;
                }
            } else {
                countTextValue = null;
            }
            // The mask adds hasRedDot (bit 13) and pending (bit 26) to loading's bit 21, because
            // the join button's visibility depends on all three and needs loading re-read when
            // either changes. Loading true records bits 32, 44, 52 and 60; false records 31, 43,
            // 51 and 59. Bits 43 and 51 let the red-dot step below run, so hasRedDot is only
            // consulted while loading is false.
            long loadingDirty = dirtyFlags & 0x1c202000L;
            if (loadingDirty != 0L) {
                ObservableBoolean loadingObservable;
                if (viewModel != null) {
                    loadingObservable = viewModel.loading;
                } else {
                    loadingObservable = null;
                }
                updateRegistration(21, loadingObservable);
                if (loadingObservable != null) {
                    loadingValue = loadingObservable.get();
                } else {
                    loadingValue = false;
                }
                if (loadingDirty != 0L) {
                    dirtyFlags |= loadingValue ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlags & 0x18202000L) != 0L) {
                    if (loadingValue) {
                        dirtyFlags = dirtyFlags | 0x100000000000L | 0x10000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80000000000L | 0x8000000000000L;
                    }
                }
                if ((dirtyFlags & 0x18200000L) != 0L) {
                    dirtyFlags |= loadingValue ? 1152921504606846976L : 576460752303423488L;
                }
                // progressBar is VISIBLE only while loading is true; with no model bound, loading
                // reads false and the bar is GONE.
                if ((dirtyFlags & 0x18200000L) != 0L && !loadingValue) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingValue = false;
                loadingVisibility = 0;
            }
            // levelText (id 22) becomes rankText's text.
            if ((dirtyFlags & 0x18400000L) != 0L) {
                ObservableField<String> levelTextObservable;
                if (viewModel != null) {
                    levelTextObservable = viewModel.levelText;
                } else {
                    levelTextObservable = null;
                }
                updateRegistration(22, levelTextObservable);
                if (levelTextObservable != null) {
                    levelTextValue = levelTextObservable.get();
                } else {
                    levelTextValue = null;
                }
            } else {
                levelTextValue = null;
            }
            // nickname (id 23) is passed to mboundView3.loadImage together with
            // icon_legion_avatar_default.
            if ((dirtyFlags & 0x18800000L) != 0L) {
                ObservableField<String> nicknameObservable;
                if (viewModel != null) {
                    nicknameObservable = viewModel.nickname;
                } else {
                    nicknameObservable = null;
                }
                updateRegistration(23, nicknameObservable);
                if (nicknameObservable != null) {
                    nicknameValue = nicknameObservable.get();
                } else {
                    nicknameValue = null;
                }
            } else {
                nicknameValue = null;
            }
            // bannerText (id 24) becomes levelText's text.
            if ((dirtyFlags & 0x19000000L) != 0L) {
                ObservableField<String> bannerTextObservable;
                if (viewModel != null) {
                    bannerTextObservable = viewModel.bannerText;
                } else {
                    bannerTextObservable = null;
                }
                updateRegistration(24, bannerTextObservable);
                if (bannerTextObservable != null) {
                    bannerTextValue = bannerTextObservable.get();
                } else {
                    bannerTextValue = null;
                }
            } else {
                bannerTextValue = null;
            }
            // footerText (id 25) is the image URL for badgeFresco; an empty value is skipped at
            // write time.
            if ((dirtyFlags & 0x1a000000L) != 0L) {
                ObservableField<String> footerTextObservable;
                if (viewModel != null) {
                    footerTextObservable = viewModel.footerText;
                } else {
                    footerTextObservable = null;
                }
                updateRegistration(25, footerTextObservable);
                if (footerTextObservable != null) {
                    footerTextValue = footerTextObservable.get();
                } else {
                    footerTextValue = null;
                }
            } else {
                footerTextValue = null;
            }
            // pending (id 26) true makes nine views VISIBLE together and false makes them GONE; a
            // missing model counts as false. The observable is kept in a local because the join
            // button step may read it again.
            long pendingDirty = dirtyFlags & 0x1c000000L;
            if (pendingDirty != 0L) {
                if (viewModel != null) {
                    pendingObservable = viewModel.pending;
                } else {
                    pendingObservable = null;
                }
                updateRegistration(26, pendingObservable);
                if (pendingObservable != null) {
                    pendingValue = pendingObservable.get();
                } else {
                    pendingValue = false;
                }
                if (pendingDirty != 0L) {
                    dirtyFlags |= pendingValue ? 68719476736L : 34359738368L;
                }
                if ((dirtyFlags1 & 2L) != 0L) {
                    dirtyFlags |= pendingValue ? 274877906944L : 137438953472L;
                }
                pendingVisibility = pendingValue ? 0 : 8;
            } else {
                pendingObservable = null;
                pendingVisibility = 0;
                pendingValue = false;
            }
        } else {
            // Nothing in bits 0 to 28 is dirty, so every value takes its default; no writer below
            // fires, since each tests one of those bits or a bit set only in the branch above.
            statusTextValue = null;
            dateTextValue = null;
            coverUrlValue = null;
            linkTextValue = null;
            iconUrlValue = null;
            countTextValue = null;
            joinedVisibility = 0;
            pendingVisibility = 0;
            expandedVisibility = 0;
            badgeBackground = null;
            rankTextValue = null;
            loadingVisibility = 0;
            pendingObservable = null;
            gradientMiddleColor = 0;
            avatarUrlValue = null;
            levelTextValue = null;
            bannerTextValue = null;
            footerTextValue = null;
            tipTextValue = null;
            scoreValueInt = 0;
            gradientEndColor = 0;
            rankValueInt = 0;
            enabledValue = false;
            checkedValue = false;
            pendingValue = false;
            countValueInt = 0;
            nicknameValue = null;
            loadingValue = false;
            subtitleTextValue = null;
            hasBadgeValue = false;
            gradientStartColor = 0;
            scoreTextValue = null;
            titleTextValue = null;
        }
        // Bit 45 means checked is false; then enabled picks legion_home_page_details_join_button
        // and its absence picks the applied string. With checked true the text stays null here and
        // is set to the legion-full string below.
        String joinButtonText;
        if ((dirtyFlags & 0x200000000000L) != 0L) {
            Resources resources;
            int joinTextRes;
            if (enabledValue) {
                resources = mboundView33.getResources();
                joinTextRes = R.string.legion_home_page_details_join_button;
            } else {
                resources = mboundView33.getResources();
                joinTextRes = R.string.legion_home_page_details_applied_button;
            }
            joinButtonText = resources.getString(joinTextRes);
        } else {
            joinButtonText = null;
        }
        int noRedDotVisibility;
        boolean hasRedDotValue;
        int redDotVisibility;
        // Runs only on bits recorded while loading is false (31, 43 and 51), so hasRedDot (id 13)
        // is read and registered only then. When bits 43 and 51 are set the two results are
        // opposites: hasRedDot true hides through noRedDotVisibility, false hides through
        // redDotVisibility.
        if ((dirtyFlags & 0x8080080000000L) != 0L) {
            ObservableBoolean hasRedDotObservable;
            if (viewModel != null) {
                hasRedDotObservable = viewModel.hasRedDot;
            } else {
                hasRedDotObservable = null;
            }
            updateRegistration(13, hasRedDotObservable);
            if (hasRedDotObservable != null) {
                hasRedDotValue = hasRedDotObservable.get();
            } else {
                hasRedDotValue = false;
            }
            if ((dirtyFlags & 0x8000000000000L) != 0L) {
                dirtyFlags |= hasRedDotValue ? 1099511627776L : 549755813888L;
            }
            if ((dirtyFlags & 0x80000000000L) != 0L) {
                dirtyFlags |= hasRedDotValue ? 4611686018427387904L : 2305843009213693952L;
            }
            if ((dirtyFlags & 0x8000000000000L) != 0L && !hasRedDotValue) {
                redDotVisibility = 8;
            } else {
                redDotVisibility = 0;
            }
            if ((dirtyFlags & 0x80000000000L) != 0L && hasRedDotValue) {
                noRedDotVisibility = 8;
            } else {
                noRedDotVisibility = 0;
            }
        } else {
            hasRedDotValue = false;
            redDotVisibility = 0;
            noRedDotVisibility = 0;
        }
        Drawable joinButtonBackground;
        // Bit 57 also means checked is false; enabled picks bg_create_legion_button, otherwise
        // bg_join_button_not_can_click.
        if ((dirtyFlags & 0x200000000000000L) != 0L) {
            Context context;
            int backgroundRes;
            if (enabledValue) {
                context = mboundView33.getContext();
                backgroundRes = R.drawable.bg_create_legion_button;
            } else {
                context = mboundView33.getContext();
                backgroundRes = R.drawable.bg_join_button_not_can_click;
            }
            joinButtonBackground = AppCompatResources.getDrawable(context, backgroundRes);
        } else {
            joinButtonBackground = null;
        }
        boolean joinButtonClickable;
        // Bit 33 is recorded when enabled is false; the button is then clickable only while
        // checked is false.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            joinButtonClickable = !checkedValue;
        } else {
            joinButtonClickable = false;
        }
        // After this block hasRedDotValue means loading or hasRedDot: the red-dot read never runs
        // while loading, so loading true forces it true. The result goes into the second word as
        // bit 66 when true or bit 65 when false, and bit 65 is what lets the pending step below
        // run, so this block must come first.
        long loadingFlagsDirty = dirtyFlags & 0x1c202000L;
        if (loadingFlagsDirty != 0L) {
            if (loadingValue) {
                hasRedDotValue = true;
            }
            if (loadingFlagsDirty != 0L) {
                if (hasRedDotValue) {
                    dirtyFlags1 |= 4L;
                } else {
                    dirtyFlags1 |= 2L;
                }
            }
        } else {
            hasRedDotValue = false;
        }
        // Final join button state: the legion-full string when checked, else join or applied by
        // enabled; bg_create_legion_button when checked or enabled, else
        // bg_join_button_not_can_click; clickable when enabled or not checked. Example: enabled
        // false, checked true gives the full string, bg_create_legion_button and no click; enabled
        // false, checked false gives the applied string, bg_join_button_not_can_click and a
        // clickable view.
        if ((dirtyFlags & 0x18000480L) != 0L) {
            if (enabledValue) {
                joinButtonClickable = true;
            }
            if (checkedValue) {
                joinButtonText = mboundView33.getResources().getString(R.string.legion_home_page_details_legion_full);
            }
            if (checkedValue) {
                joinButtonBackground = AppCompatResources.getDrawable(mboundView33.getContext(), R.drawable.bg_create_legion_button);
            }
        } else {
            joinButtonBackground = null;
            joinButtonText = null;
            joinButtonClickable = false;
        }
        int contentVisibility;
        int redDotHintVisibility;
        // scrollView shows only when loading and hasRedDot are both false; mboundView36 and
        // titleText show only when loading is false and hasRedDot is true. Example: loading false,
        // hasRedDot true gives scrollView GONE and the other two VISIBLE; loading true hides all
        // three.
        if ((dirtyFlags & 0x18202000L) != 0L) {
            contentVisibility = loadingValue ? 8 : noRedDotVisibility;
            redDotHintVisibility = loadingValue ? 8 : redDotVisibility;
        } else {
            contentVisibility = 0;
            redDotHintVisibility = 0;
        }
        // Reached only when bit 65 says neither loading nor hasRedDot holds; pending is read again
        // from the current model and, when true, hides the join button.
        long pendingFlag2Dirty = dirtyFlags1 & 2L;
        int joinButtonVisibility;
        if (pendingFlag2Dirty != 0L) {
            if (viewModel != null) {
                pendingObservable = viewModel.pending;
            }
            updateRegistration(26, pendingObservable);
            if (pendingObservable != null) {
                pendingValue = pendingObservable.get();
            }
            if ((dirtyFlags & 0x1c000000L) != 0L) {
                dirtyFlags |= !pendingValue ? 34359738368L : pendingFlagTrue;
            }
            if (pendingFlag2Dirty != 0L) {
                dirtyFlags |= !pendingValue ? 137438953472L : pendingFlagTrue2;
            }
            if (pendingValue) {
                joinButtonVisibility = 8;
            } else {
                joinButtonVisibility = 0;
            }
        } else {
            joinButtonVisibility = 0;
        }
        // Loading or hasRedDot hides the join button whatever pending is, so mboundView33 is
        // VISIBLE only when loading, hasRedDot and pending are all false. Example: all false but
        // pending true gives GONE through the step above.
        long joinButtonDirty = dirtyFlags & 0x1c202000L;
        if (joinButtonDirty != 0L) {
            if (hasRedDotValue) {
                joinButtonVisibility = 8;
            }
        } else {
            joinButtonVisibility = 0;
        }
        if ((dirtyFlags & 0x18000020L) != 0L) {
            TextViewBindingAdapter.setText(this.gradientText, coverUrlValue);
        }
        // Click listeners are attached only on a full rebind (bit 28), not when the view model is
        // replaced. Each callback reads viewModel at tap time, so it always acts on the current
        // model, and taps do nothing while it is null.
        if ((dirtyFlags & 0x10000000L) != 0L) {
            this.avatarImage.setOnClickListener(this.mCallback9);
            this.bannerImage.setOnClickListener(this.mCallback10);
            this.coverImage.setOnClickListener(this.mCallback13);
            this.thumbImage.setOnClickListener(this.mCallback2);
            this.contentImage.setOnClickListener(this.mCallback1);
            this.mboundView10.setOnClickListener(this.mCallback5);
            this.mboundView15.setOnClickListener(this.mCallback6);
            this.mboundView16.setOnClickListener(this.mCallback7);
            this.mboundView23.setOnClickListener(this.mCallback8);
            this.mboundView30.setOnClickListener(this.mCallback12);
            this.mboundView32.setOnClickListener(this.mCallback14);
            this.mboundView36.setOnClickListener(this.mCallback16);
            this.nameText.setOnClickListener(this.mCallback11);
            this.rankText.setOnClickListener(this.mCallback4);
            this.scoreText.setOnClickListener(this.mCallback3);
        }
        // These nine views share pendingVisibility, so they appear and disappear as one group when
        // pending changes.
        if ((dirtyFlags & 0x1c000000L) != 0L) {
            this.avatarImage.setVisibility(pendingVisibility);
            this.bannerImage.setVisibility(pendingVisibility);
            this.coverImage.setVisibility(pendingVisibility);
            this.mboundView24.setVisibility(pendingVisibility);
            this.mboundView25.setVisibility(pendingVisibility);
            this.mboundView30.setVisibility(pendingVisibility);
            this.mboundView32.setVisibility(pendingVisibility);
            this.nameText.setVisibility(pendingVisibility);
            this.countText.setVisibility(pendingVisibility);
        }
        if ((dirtyFlags & 0x18008000L) != 0L) {
            this.frescoWrapper.setVisibility(joinedVisibility);
        }
        // The last argument differs between the two badge avatars: false for frescoWrapper with
        // linkText, true for backgroundWrapper with iconUrl.
        if ((0x18020000L & dirtyFlags) != 0L) {
            BadgeBindingAdapter.bindBadgeAvatar(this.frescoWrapper, linkTextValue, false);
        }
        if ((0x18200000L & dirtyFlags) != 0L) {
            this.progressBar.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x18000800L) != 0L) {
            BadgeBindingAdapter.bindBadgeAvatar(this.backgroundWrapper, iconUrlValue, true);
        }
        if ((0x18000002L & dirtyFlags) != 0L) {
            this.iconImage.setVisibility(expandedVisibility);
            this.mboundView21.setVisibility(expandedVisibility);
            this.mboundView22.setVisibility(expandedVisibility);
        }
        // Background first, then bold type (style 1 is Typeface.BOLD) only when hasBadge is true;
        // when it is false the typeface set earlier stays.
        if ((dirtyFlags & 0x18000004L) != 0L) {
            ViewBindingAdapter.setBackground(this.mboundView10, badgeBackground);
            TextView gradientView = this.mboundView10;
            if (hasBadgeValue) {
                gradientView.setTypeface(Typeface.defaultFromStyle(1));
            }
            // The colors array is replaced as a whole and invalidate is called because assigning a
            // field does not by itself repaint the view; the order is start, middle, end.
            GradientTextView gradientTextView = this.mboundView10;
            Objects.requireNonNull(gradientTextView);
            gradientTextView.colors = new int[]{gradientStartColor, gradientMiddleColor, gradientEndColor};
            gradientTextView.invalidate();
        }
        if ((dirtyFlags & 0x18000100L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView10, rankTextValue);
        }
        if ((dirtyFlags & 0x18000200L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView19, statusTextValue);
        }
        if ((dirtyFlags & 0x18000010L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView21, dateTextValue);
        }
        if ((0x18100000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView22, countTextValue);
        }
        if ((0x18010000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView23, subtitleTextValue);
        }
        if ((0x18800000L & dirtyFlags) != 0L) {
            this.mboundView3.loadImage(nicknameValue, R.drawable.icon_legion_avatar_default);
        }
        // setOnClick attaches mCallback15 and sets clickability from joinButtonClickable, so a
        // non-clickable button keeps its listener but does not react to taps.
        if ((dirtyFlags & 0x18000480L) != 0L) {
            ViewBindingAdapter.setBackground(this.mboundView33, joinButtonBackground);
            TextViewBindingAdapter.setText(this.mboundView33, joinButtonText);
            ViewBindingAdapter.setOnClick(this.mboundView33, this.mCallback15, joinButtonClickable);
        }
        // joinButtonDirty is the loading section's mask, so visibility is rewritten whenever
        // loading, hasRedDot or pending changes.
        if (joinButtonDirty != 0L) {
            this.mboundView33.setVisibility(joinButtonVisibility);
        }
        if ((dirtyFlags & 0x18202000L) != 0L) {
            this.mboundView36.setVisibility(redDotHintVisibility);
            this.scrollView.setVisibility(contentVisibility);
            this.titleText.setVisibility(redDotHintVisibility);
        }
        if ((0x18004000L & dirtyFlags) != 0L) {
            this.gradientProgress.setProgress(countValueInt);
        }
        // Raw values of rankValue and scoreValue go into the progress view's startColor and
        // endColor fields, then invalidate redraws it; null values become 0.
        if ((0x18000009L & dirtyFlags) != 0L) {
            GradientProgressView progressView = this.gradientProgress;
            progressView.startColor = rankValueInt;
            progressView.endColor = scoreValueInt;
            progressView.invalidate();
        }
        // An empty or null tipText skips displayImage, so avatarFresco keeps whatever it showed
        // before.
        if ((0x18001000L & dirtyFlags) != 0L) {
            FrescoImageWarpper tipImage = this.avatarFresco;
            if (!TextUtils.isEmpty(tipTextValue)) {
                tipImage.displayImage(tipTextValue, -1, null, false);
            }
        }
        // Same rule for footerText and badgeFresco: an empty value leaves the previous image in
        // place.
        if ((0x1a000000L & dirtyFlags) != 0L) {
            FrescoImageWarpper footerImage = this.badgeFresco;
            if (!TextUtils.isEmpty(footerTextValue)) {
                footerImage.displayImage(footerTextValue, -1, null, false);
            }
        }
        // Fields and views are paired by these calls, not by matching names: bannerText to
        // levelText, levelText to rankText, avatarUrl to scoreText, scoreText to subtitleText,
        // titleText to timeText.
        if ((0x19000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.levelText, bannerTextValue);
        }
        if ((0x18400000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.rankText, levelTextValue);
        }
        if ((0x18080000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.scoreText, avatarUrlValue);
        }
        if ((dirtyFlags & 0x18000040L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, scoreTextValue);
        }
        if ((dirtyFlags & 0x18040000L) != 0L) {
            TextViewBindingAdapter.setText(this.timeText, titleTextValue);
        }
    }

    /**
     * True while any bit is set in either word, read under the same lock writers use; right after
     * executeBindings clears both it is false until the next change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L && mDirtyFlags_1 == 0L) {
                return false;
            }
            return true;
        }
    }

    /**
     * Replaces rather than adds: the first word becomes bit 28 alone and the second word is
     * cleared. Losing other pending bits costs nothing, because bit 28 is in every section mask
     * and is the only bit that attaches the click listeners, so the next pass re-reads every
     * observable and rewires every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 268435456L;
            mDirtyFlags_1 = 0L;
        }
        requestRebind();
    }

    /**
     * Called when an observable registered through updateRegistration reports a change.
     * localFieldId is the id used at registration and maps to dirty bit 1<<localFieldId for ids 0
     * to 26. Only fieldId 0, a change of the observable as a whole, marks the bit and returns
     * true, which lets the base class schedule a rebind; any other fieldId or unknown local id
     * returns false and changes nothing. Example: loading is id 21, so its change sets 0x200000.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = true;
        switch (localFieldId) {
            // Ids 0, 3 and 14 are rankValue, scoreValue and countValue; a change to rank or score
            // re-runs their shared section, so both are read again.
            case 0: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            // Ids 1, 2, 7, 10, 13, 15, 21 and 26 are the ObservableBoolean fields: expanded,
            // hasBadge, enabled, checked, hasRedDot, joined, loading and pending; the rest are
            // ObservableField values.
            case 1: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 2: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 3: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 8L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 4: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 5: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 6: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x40L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 7: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x80L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 8: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x100L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 9: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x200L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 10: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x400L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 11: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x800L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 12: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            // Bit 13 is part of the loading section's mask, so a hasRedDot change re-runs loading
            // and the steps after it; hasRedDot itself is read there only if loading is false.
            case 13: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x2000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 14: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x4000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 15: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x8000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 16: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 17: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 18: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x40000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 19: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x80000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 20: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x100000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            // Bit 21 re-runs the progress bar, the red-dot step, the scrollView, mboundView36 and
            // titleText visibilities and the join button visibility, since each of their masks
            // includes it or depends on bits it records.
            case 21: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x200000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 22: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x400000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 23: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x800000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 24: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1000000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 25: {
                ObservableField field = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x2000000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            // Bit 26 re-runs the nine pending views and, through the loading section's mask, the
            // join button visibility.
            case 26: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x4000000L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            default:
                return false;
        }
    }

    /**
     * Accepts only variable id 8, the view model, and returns false for any other id so the caller
     * can tell the variable was not bound. Null clears the model; an object of another type makes
     * the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 != variableId) {
            return false;
        }
        setViewModel((LegionHomeFragmentViewModel) variable);
        return true;
    }
}
