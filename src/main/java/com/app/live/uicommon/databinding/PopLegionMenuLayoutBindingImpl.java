/*
 * Binds a popup menu layout to a LegionPopHomeMenuViewModel. Four ObservableBoolean flags on the
 * view model (showEdit, showInvite, showQuit, showShare) decide which menu rows and divider views
 * are visible and which labels two rows show, and nine click listeners route taps to actions on
 * the legion details screen. Changes arrive through setViewModel or through the observables'
 * change callbacks, which set bits in mDirtyFlags; executeBindings then takes and clears those
 * bits under a lock and updates only the views whose bits were set. Each tap handler reads the
 * current view model, reaches the LegionDetailsActivity through the menu listener the view model
 * holds, performs its action and then asks that activity to dismiss the menu.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentManager;

import com.app.common.http.HttpManager;
import com.app.legion.activity.LegionCreateOrModifyActivity;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legion.activity.LegionPowerSquareActivity;
import com.app.legion.viewmodel.LegionDetailsViewModel;
import com.app.legion.viewmodel.LegionPopHomeMenuViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionHomeDetailModel;
import com.app.live.activity.NetVideoStatUtils;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.SessionManager;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.app.view.LegionMenuPopup;
import com.im.imlogic.LVIMSDK;

import app.resources.ResourceProvider;

import app.config2.UrlConfig;

import app.legion.ConfirmDialogBuilder;

import app.legion2.LegionDetailsRequest;
import app.legion2.MenuCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.legion.api.LegionMemberOptionRequest;

/**
 * Holds the sixteen mapped views, one word of dirty bits and nine click listeners. The listeners
 * call back into this object with ids 1 to 9, and _internalCallbackOnClick switches on that id.
 */
public class PopLegionMenuLayoutBindingImpl extends PopLegionMenuLayoutBinding implements OnClickListener.ClickCallback {

    /**
     * Bit layout: 0x1 showEdit, 0x2 showInvite, 0x4 showQuit, 0x8 showShare, 0x10 the view model
     * itself, 0x20 full refresh; higher bits are only set inside executeBindings on a local copy.
     * It starts as -1, but the constructor's invalidateAll replaces that with 0x20. Every read and
     * write of this field is made while synchronized on this.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.view.View mboundView10;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView11;
    @NonNull
    public final android.view.View mboundView12;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView13;
    @NonNull
    public final android.view.View mboundView14;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView15;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    public final android.view.View mboundView4;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    public final android.view.View mboundView6;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView7;
    @NonNull
    public final android.view.View mboundView8;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView9;
    /**
     * Each listener forwards its click to _internalCallbackOnClick with its fixed id. They are
     * attached only when the 0x20 bit is set, and they need no update on a new view model because
     * the handlers read this.viewModel when tapped.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback9;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    /**
     * 16 is the number of tagged views that mapBindings collects into the array, and 4 is the
     * count of observable slots, matching the registration ids 0 to 3 used in executeBindings.
     */
    public PopLegionMenuLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, 4 /* numBoundListeners */, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, null));
    }
    private PopLegionMenuLayoutBindingImpl(DataBindingComponent bindingComponent, View root, int numBoundListeners,
            Object[] bindings) {
        // Index 1 is handed to the base class as textView; index 0 is the root LinearLayout.
        super(bindingComponent, root, numBoundListeners
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // mapBindings found each view by its layout tag; once the view is held in a field, its tag
        // is cleared.
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (androidx.appcompat.widget.AppCompatTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.textView.setTag(null);
        // setRootTag links the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 8);
        // Listener ids map to rows as attached in executeBindings: 1 textView, 2 mboundView2, 3
        // mboundView3, 4 mboundView5, 5 mboundView7, 6 mboundView9, 7 mboundView11, 8
        // mboundView13, 9 mboundView15.
        mCallback6 = new OnClickListener(this, 6);
        mCallback4 = new OnClickListener(this, 4);
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback9 = new OnClickListener(this, 9);
        mCallback7 = new OnClickListener(this, 7);
        mCallback5 = new OnClickListener(this, 5);
        mCallback3 = new OnClickListener(this, 3);
        // Requests the first binding pass with only the 0x20 bit set. Every mask in
        // executeBindings includes that bit, so that pass sets all visibilities, texts and
        // listeners.
        invalidateAll();
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Every branch reads viewModel at tap time. If no view model is set yet, the tap does
        // nothing and the menu stays open.
        switch (sourceId) {
            // Id 1 (textView) opens LegionPowerSquareActivity from the tapped view's context, then
            // dismisses the menu through the activity held by the menu callback. Nothing happens
            // when the view or its context is null.
            case 1: {
                LegionPopHomeMenuViewModel viewModel = this.viewModel;
                if (viewModel != null && callbackArg_0 != null) {
                    Context context = callbackArg_0.getContext();
                    if (context != null) {
                        LegionPowerSquareActivity.launch(context);
                        LegionMenuPopup.LegionMenuListener callback = viewModel.menuItem;
                        if (callback != null) {
                            // The menu callback is assumed to be a MenuCallback.
                            // Another implementation would fail the cast here and in the cases
                            // below.
                            LegionDetailsActivity.dismissMenu(((MenuCallback) callback).activity);
                        }
                    }
                }
                break;
            }
            // Id 2 (mboundView2) opens a page with a title bar at UrlConfig.hostUrl() followed by
            // a fixed path, then dismisses the menu. Like id 1, it needs a non-null view and
            // context.
            case 2: {
                LegionPopHomeMenuViewModel viewModel = this.viewModel;
                if (viewModel != null && callbackArg_0 != null) {
                    Context context = callbackArg_0.getContext();
                    if (context != null) {
                        ActivityAct.launchWithTitleBar(context, UrlConfig.hostUrl() + "/app/league/dist/about.html", true);
                        LegionMenuPopup.LegionMenuListener callback = viewModel.menuItem;
                        if (callback != null) {
                            LegionDetailsActivity.dismissMenu(((MenuCallback) callback).activity);
                        }
                    }
                }
                break;
            }
            // Id 3 (mboundView3) needs no view context, because everything goes through
            // handler.activity. Sharing happens only when the activity's homeInfo already holds a
            // homeDetail, but the menu is dismissed either way. It requires activity.homeInfo
            // itself to be set.
            case 3: {
                LegionPopHomeMenuViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    LegionMenuPopup.LegionMenuListener callback = viewModel.menuItem;
                    if (callback != null) {
                        MenuCallback handler = (MenuCallback) callback;
                        LegionDetailsActivity activity = handler.activity;
                        LegionHomeDetailModel detailModel = activity.homeInfo.homeDetail;
                        if (detailModel != null) {
                            activity.shareLegion(detailModel);
                        }
                        LegionDetailsActivity.dismissMenu(handler.activity);
                    }
                }
                break;
            }
            // Id 4 (mboundView5) builds a new ReportAndAppealDialog on each tap and stores it on
            // the activity. It fills report data and a JSON extra from the legion's homeDetail,
            // shows the dialog and dismisses the menu.
            case 4: {
                LegionPopHomeMenuViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    LegionMenuPopup.LegionMenuListener callback = viewModel.menuItem;
                    if (callback != null) {
                        MenuCallback handler = (MenuCallback) callback;
                        LegionDetailsActivity activity = handler.activity;
                        activity.reportDialog = new ReportAndAppealDialog(activity);
                        LegionBasicInfo basicInfo = activity.homeInfo.homeDetail;
                        // The extra starts with cmimDeviceId, turned into a string by
                        // concatenation. The group fields are added only when homeDetail is
                        // present, and groupdesc only when the introduction is not empty.
                        JSONObject extra = null;
                        try {
                            extra = new JSONObject();
                            extra.put("cmimDeviceId", "" + LVIMSDK.sharedInstance().getDeviceID());
                            if (basicInfo != null) {
                                extra.put("groupavatar", basicInfo.avatar);
                                if (!basicInfo.introduction.isEmpty()) {
                                    extra.put("groupdesc", basicInfo.introduction);
                                }
                                extra.put("groupname", basicInfo.name);
                                // A status of exactly 20 is sent as frozen 1; any other status,
                                // for example 10, is sent as 0.
                                extra.put("frozen", basicInfo.status == 20 ? 1 : 0);
                                extra.put("level", basicInfo.level);
                                extra.put("mbrcnt", basicInfo.memberCount);
                                extra.put("mbrlmt", basicInfo.maxMemberCount);
                                extra.put("role", basicInfo.role);
                            }
                        } catch (JSONException e) {
                            // A JSONException is only printed. The extra object was created before
                            // any put, so keys added before the failure stay in it.
                            e.printStackTrace();
                        }
                        String extraInfo = extra.toString();
                        // The account record carries the legion's name and avatar. setReportData
                        // is called only when homeDetail is present, while the custom extra is set
                        // in both cases.
                        AccountInfo accountInfo = new AccountInfo();
                        if (basicInfo != null) {
                            accountInfo.nickname = basicInfo.name;
                            accountInfo.face = basicInfo.avatar;
                            activity.reportDialog.setReportData(accountInfo, activity.legionId, basicInfo.creatorId,
                                    NetVideoStatUtils.REPORT_TYPE.LEGION.getValue(), "", null, 0, "");
                        }
                        activity.reportDialog.setCustomExtra(extraInfo);
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        // DialogFragment.show commits a fragment transaction, which throws once
                        // the activity's state is saved. In that case the dialog is not shown, but
                        // the menu is still dismissed.
                        if (!supportFragmentManager.isStateSaved()) {
                            activity.reportDialog.show(supportFragmentManager, ReportAndAppealDialog.class.getName());
                        }
                        LegionDetailsActivity.dismissMenu(handler.activity);
                    }
                }
                break;
            }
            // Id 5 (mboundView7) opens LegionCreateOrModifyActivity with create_mode false and
            // then dismisses the menu. A flag is set on the intent only when the tapped view's
            // context is not an AppCompatActivity.
            case 5: {
                LegionPopHomeMenuViewModel viewModel = this.viewModel;
                if (viewModel != null && callbackArg_0 != null) {
                    Context context = callbackArg_0.getContext();
                    if (context != null) {
                        Intent intent = new Intent(context, LegionCreateOrModifyActivity.class);
                        if (!(context instanceof AppCompatActivity)) {
                            intent.setFlags(268435456);
                        }
                        intent.putExtra("create_mode", false);
                        context.startActivity(intent);
                        LegionMenuPopup.LegionMenuListener callback = viewModel.menuItem;
                        if (callback != null) {
                            LegionDetailsActivity.dismissMenu(((MenuCallback) callback).activity);
                        }
                    }
                }
                break;
            }
            // Id 6 (mboundView9) toggles the legion's top state. topRequesting works as a
            // one-at-a-time latch: compareAndSet moves it from false to true, and a tap while it
            // is already true returns without sending a request or dismissing the menu.
            case 6: {
                LegionPopHomeMenuViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    LegionMenuPopup.LegionMenuListener callback = viewModel.menuItem;
                    if (callback != null) {
                        MenuCallback handler = (MenuCallback) callback;
                        // ignore taps while a top request is still running
                        if (!handler.activity.topRequesting.compareAndSet(false, true)) {
                            break;
                        }
                        if (!TextUtils.isEmpty(handler.activity.legionId)) {
                            LegionBasicInfo basicInfo = handler.info;
                            if (basicInfo != null) {
                                LegionDetailsActivity activity = handler.activity;
                                LegionDetailsViewModel detailsViewModel = activity.detailsViewModel;
                                String legionId = activity.legionId;
                                // The new state flips the current one, so a topState of 0 gives 1
                                // and 1 gives 0. The request's last argument is 0 here and 1 in
                                // the notice toggle, and the reply is delivered to topLiveData.
                                int newState = 1 - basicInfo.topState;
                                SessionManager.SessionHttpMsg request = new LegionMemberOptionRequest(legionId, newState, 0);
                                request.setNetworkLiveData(detailsViewModel.topLiveData);
                                HttpManager.getInstance().sendMessage(request);
                            }
                        }
                        LegionDetailsActivity.dismissMenu(handler.activity);
                    }
                }
                break;
            }
            // Id 7 (mboundView11) has the same shape as id 6, but works on noticeState, is guarded
            // by noticeRequesting and reports to noticeLiveData.
            case 7: {
                LegionPopHomeMenuViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    LegionMenuPopup.LegionMenuListener callback = viewModel.menuItem;
                    if (callback != null) {
                        MenuCallback handler = (MenuCallback) callback;
                        // ignore taps while a notice request is still running
                        if (!handler.activity.noticeRequesting.compareAndSet(false, true)) {
                            break;
                        }
                        if (!TextUtils.isEmpty(handler.activity.legionId)) {
                            LegionBasicInfo basicInfo = handler.info;
                            if (basicInfo != null) {
                                LegionDetailsActivity activity = handler.activity;
                                LegionDetailsViewModel detailsViewModel = activity.detailsViewModel;
                                String legionId = activity.legionId;
                                // A noticeState of 1 gives 0, and 0 gives 1.
                                int newState = 1 - basicInfo.noticeState;
                                SessionManager.SessionHttpMsg request = new LegionMemberOptionRequest(legionId, newState, 1);
                                request.setNetworkLiveData(detailsViewModel.noticeLiveData);
                                HttpManager.getInstance().sendMessage(request);
                            }
                        }
                        LegionDetailsActivity.dismissMenu(handler.activity);
                    }
                }
                break;
            }
            // Id 8 (mboundView13) asks for confirmation before leaving. The prompt is
            // legion_member_leave_tips formatted with handler.info.name, the confirm listener is
            // LegionDetailsRequest with second argument 0, and the shown dialog is kept in
            // quitDialog. The menu is dismissed only when legionId is not empty.
            case 8: {
                LegionPopHomeMenuViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    LegionMenuPopup.LegionMenuListener callback = viewModel.menuItem;
                    if (callback != null) {
                        MenuCallback handler = (MenuCallback) callback;
                        if (!TextUtils.isEmpty(handler.activity.legionId)) {
                            if (handler.info != null) {
                                String tips = ResourceProvider.getInstance().getString(R.string.legion_member_leave_tips, handler.info.name);
                                if (tips != null) {
                                    LegionDetailsActivity activity = handler.activity;
                                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
                                    builder.message = tips;
                                    builder.listener = new LegionDetailsRequest(handler, 0);
                                    activity.quitDialog = builder.show();
                                }
                            }
                            LegionDetailsActivity.dismissMenu(handler.activity);
                        }
                    }
                }
                break;
            }
            // Id 9 (mboundView15) acts only while showEdit is true at tap time, the same condition
            // that makes this row visible. It shows a disband confirmation whose listener is
            // LegionDetailsRequest with second argument 1, keeps the dialog in disbandDialog and
            // dismisses the menu.
            case 9: {
                LegionPopHomeMenuViewModel viewModel = this.viewModel;
                if (viewModel != null && viewModel.showEdit.get()) {
                    LegionMenuPopup.LegionMenuListener callback = viewModel.menuItem;
                    if (callback != null) {
                        MenuCallback handler = (MenuCallback) callback;
                        if (!TextUtils.isEmpty(handler.activity.legionId)) {
                            LegionDetailsActivity activity = handler.activity;
                            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
                            builder.message = ResourceProvider.getInstance().getString(R.string.legion_disband_tips);
                            builder.listener = new LegionDetailsRequest(handler, 1);
                            activity.disbandDialog = builder.show();
                        }
                        LegionDetailsActivity.dismissMenu(handler.activity);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores the view model and marks bit 0x10. That bit lies in every per-field mask (0x31, 0x32,
     * 0x34, 0x38), so the next pass re-reads all four observables from the new object and
     * re-registers them. The id 8 passed to notifyPropertyChanged is the same id that setVariable
     * accepts.
     */
    @Override
    public void setViewModel(@Nullable LegionPopHomeMenuViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        // The rebind is requested only after the bit is set, so the scheduled pass sees 0x10.
        super.requestRebind();
    }

    /**
     * Copies the dirty bits and clears the shared word under the lock, so changes that arrive
     * during the pass set fresh bits for the next one. The masks select the work: 0x31 for
     * showEdit rows, 0x32 for showInvite rows, 0x33 for rows that depend on both, 0x34 for the
     * notice label and 0x38 for the top label. Each mask also includes 0x10 and 0x20. Values that
     * are not recomputed stay 0, false or null, and the view writes below test the same masks
     * before using them.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LegionPopHomeMenuViewModel viewModel = this.viewModel;
        boolean showEditOrInvite = true;
        String topText = null;
        androidx.databinding.ObservableBoolean viewModelShowInvite = null;
        boolean viewModelShowEdit;
        boolean viewModelShowEditInverse;
        boolean viewModelShowInvite1;
        String noticeText;
        int viewModelShowEditViewGONEViewVISIBLE;
        int viewModelShowInviteViewVISIBLEViewGONE;
        int viewModelShowEditViewVISIBLEViewGONE;

        // 0x3f covers all six input bits. If none of them is set, the locals are only given
        // placeholder values.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x33L) != 0) {
                androidx.databinding.ObservableBoolean viewModelShowEdit1 = null;
                if (viewModel != null) {
                    // read viewModel.showEdit
                    viewModelShowEdit1 = viewModel.showEdit;
                }
                // Registers the showEdit observable in slot 0, so its changes come back through
                // onFieldChange as bit 0x1. With no view model, null is registered and showEdit
                // reads as false.
                updateRegistration(0, viewModelShowEdit1);
                if (viewModelShowEdit1 != null) {
                    viewModelShowEdit = viewModelShowEdit1.get();
                } else {
                    viewModelShowEdit = false;
                }
                if ((dirtyFlags & 0x33L) != 0) {
                    if (viewModelShowEdit) {
                        // These branch bits record which side of each condition was taken. 0x400
                        // (showEdit false) is tested again after this block.
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModelShowEdit) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                    }
                }

                // read !viewModelShowEdit
                viewModelShowEditInverse = !viewModelShowEdit;
                if ((dirtyFlags & 0x33L) != 0) {
                    if (viewModelShowEditInverse) {
                        // 0x80000 marks the same case as 0x400, set from the inverse value.
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // mboundView4 and mboundView5 take the GONE/VISIBLE value, while mboundView7,
                // mboundView8 and mboundView15 take the VISIBLE/GONE value. With showEdit true, 7,
                // 8 and 15 show and 4 and 5 hide.
                if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModelShowEdit ? View.GONE : View.VISIBLE
                    viewModelShowEditViewGONEViewVISIBLE = ((viewModelShowEdit) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModelShowEdit ? View.VISIBLE : View.GONE
                    viewModelShowEditViewVISIBLEViewGONE = ((viewModelShowEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                } else {
                    viewModelShowEditViewGONEViewVISIBLE = 0;
                    viewModelShowEditViewVISIBLEViewGONE = 0;
                }
            } else {
                viewModelShowEdit = false;
                viewModelShowEditInverse = false;
                viewModelShowEditViewGONEViewVISIBLE = 0;
                viewModelShowEditViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // showInvite drives mboundView9, mboundView10, mboundView11 and mboundView12
                // directly, and feeds the combined values below through slot 1.
                if (viewModel != null) {
                    // read viewModel.showInvite
                    viewModelShowInvite = viewModel.showInvite;
                } else {
                    viewModelShowInvite = null;
                }
                updateRegistration(1, viewModelShowInvite);
                if (viewModelShowInvite != null) {
                    // read viewModel.showInvite.get()
                    viewModelShowInvite1 = viewModelShowInvite.get();
                } else {
                    viewModelShowInvite1 = false;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelShowInvite1) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // read viewModelShowInvite ? View.VISIBLE : View.GONE
                viewModelShowInviteViewVISIBLEViewGONE = ((viewModelShowInvite1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            } else {
                viewModelShowInvite = null;
                viewModelShowInvite1 = false;
                viewModelShowInviteViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // showQuit only chooses the label of mboundView11: true gives the cancel-notice
                // string and false gives the turn-on string, both read from that view's resources.
                androidx.databinding.ObservableBoolean viewModelShowQuit = null;
                if (viewModel != null) {
                    // read viewModel.showQuit
                    viewModelShowQuit = viewModel.showQuit;
                }
                updateRegistration(2, viewModelShowQuit);
                boolean viewModelShowQuit1;
                if (viewModelShowQuit != null) {
                    // read viewModel.showQuit.get()
                    viewModelShowQuit1 = viewModelShowQuit.get();
                } else {
                    viewModelShowQuit1 = false;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelShowQuit1) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // read viewModelShowQuit ? @string/legion_home_page_menu_item_cancel_notice : @string/legion_home_page_menu_item_turn_on_notifications
                noticeText = ((viewModelShowQuit1) ? (mboundView11.getResources().getString(R.string.legion_home_page_menu_item_cancel_notice)) : (mboundView11.getResources().getString(R.string.legion_home_page_menu_item_turn_on_notifications)));
            } else {
                noticeText = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // showShare only chooses the label of mboundView9: true gives the remove-top
                // string and false gives the make-top string.
                androidx.databinding.ObservableBoolean viewModelShowShare = null;
                if (viewModel != null) {
                    // read viewModel.showShare
                    viewModelShowShare = viewModel.showShare;
                }
                updateRegistration(3, viewModelShowShare);
                boolean viewModelShowShare1;
                if (viewModelShowShare != null) {
                    // read viewModel.showShare.get()
                    viewModelShowShare1 = viewModelShowShare.get();
                } else {
                    viewModelShowShare1 = false;
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModelShowShare1) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // read viewModelShowShare ? @string/legion_home_page_menu_item_remove_top : @string/legion_home_page_menu_item_make_top
                topText = ((viewModelShowShare1) ? (mboundView9.getResources().getString(R.string.legion_home_page_menu_item_remove_top)) : (mboundView9.getResources().getString(R.string.legion_home_page_menu_item_make_top)));
            }
        } else {
            // No input bit is set, so none of these values is written to a view.
            topText = null;
            noticeText = null;
            viewModelShowEdit = false;
            viewModelShowEditInverse = false;
            viewModelShowEditViewGONEViewVISIBLE = 0;
            viewModelShowEditViewVISIBLEViewGONE = 0;
            viewModelShowInviteViewVISIBLEViewGONE = 0;
            viewModelShowInvite1 = false;
        }
        // batch finished
        if ((dirtyFlags & 0x80400L) != 0) {
            // This block runs when showEdit was read as false. The combined visibility below then
            // depends on showInvite, so it is read again even when its own bit is clean. For
            // example, dirty bits of 0x1 alone skip the 0x32 block above and leave showInvite
            // false, and this re-read supplies its real value.
            if (viewModel != null) {
                // read viewModel.showInvite
                viewModelShowInvite = viewModel.showInvite;
            }
            updateRegistration(1, viewModelShowInvite);
            if (viewModelShowInvite != null) {
                // read viewModel.showInvite.get()
                viewModelShowInvite1 = viewModelShowInvite.get();
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModelShowInvite1) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        // batch finished
        int androidDatabindingDynamicConverter1;
        int androidDatabindingDynamicConverter;
        // Two derived flags come from this block. showEditOrInvite becomes showEdit || showInvite,
        // and viewModelShowInvite1 is narrowed to showInvite && !showEdit. With showEdit false and
        // showInvite true, both are true; with showEdit true, the first is true and the second
        // false.
        if ((dirtyFlags & 0x33L) != 0) {
            // read viewModelShowEdit ? true : viewModelShowInvite
            if (!viewModelShowEdit) {
                showEditOrInvite = viewModelShowInvite1;
            }
            // from here on viewModelShowInvite1 means !viewModelShowEdit && viewModelShowInvite
            if (!viewModelShowEditInverse) {
                viewModelShowInvite1 = false;
            }
            if ((dirtyFlags & 0x33L) != 0) {
                if (showEditOrInvite) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x33L) != 0) {
                if (viewModelShowInvite1) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // The first converter drives mboundView6, and the second drives mboundView13 and
            // mboundView14.
            androidDatabindingDynamicConverter1 = ((showEditOrInvite) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            androidDatabindingDynamicConverter = ((viewModelShowInvite1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        } else {
            androidDatabindingDynamicConverter = 0;
            androidDatabindingDynamicConverter1 = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {
            // From here on the views are written, and each group is guarded by the same mask used
            // to compute its value.
            this.mboundView10.setVisibility(viewModelShowInviteViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(viewModelShowInviteViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(viewModelShowInviteViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(viewModelShowInviteViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are attached only on a full refresh (bit 0x20), which the constructor's
            // invalidateAll sets before the first pass.
            this.mboundView11.setOnClickListener(mCallback7);
            this.mboundView13.setOnClickListener(mCallback8);
            this.mboundView15.setOnClickListener(mCallback9);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView5.setOnClickListener(mCallback4);
            this.mboundView7.setOnClickListener(mCallback5);
            this.mboundView9.setOnClickListener(mCallback6);
            this.textView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // TextViewBindingAdapter.setText returns without touching the view when the new text
            // equals the current one.
            TextViewBindingAdapter.setText(this.mboundView11, noticeText);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // mboundView13 and mboundView14 show only when invite is on without edit, and
            // mboundView6 shows when either edit or invite is on.
            this.mboundView13.setVisibility(androidDatabindingDynamicConverter);
            this.mboundView14.setVisibility(androidDatabindingDynamicConverter);
            this.mboundView6.setVisibility(androidDatabindingDynamicConverter1);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView15.setVisibility(viewModelShowEditViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelShowEditViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(viewModelShowEditViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(viewModelShowEditViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(viewModelShowEditViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, topText);
        }
    }

    /**
     * Reports any set dirty bit, including the 0x20 left by the constructor, so a new binding
     * reports pending work until its first pass.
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
     * Overwrites the bits rather than ORing them. 0x20 alone is enough, because every mask in
     * executeBindings contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 showEdit, 1 showInvite, 2 showQuit,
     * 3 showShare. Returning true tells the base class that a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowEdit((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowInvite((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowQuit((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelShowShare((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that an ObservableBoolean sends from set, and only that
     * id marks bit 0x1. Other ids return false and trigger nothing.
     */
    private boolean onChangeViewModelShowEdit(androidx.databinding.ObservableBoolean ViewModelShowEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for showInvite, marking bit 0x2.
     */
    private boolean onChangeViewModelShowInvite(androidx.databinding.ObservableBoolean ViewModelShowInvite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for showQuit, marking bit 0x4.
     */
    private boolean onChangeViewModelShowQuit(androidx.databinding.ObservableBoolean ViewModelShowQuit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for showShare, marking bit 0x8.
     */
    private boolean onChangeViewModelShowShare(androidx.databinding.ObservableBoolean ViewModelShowShare, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 8, the view model; any other id returns false and leaves the
     * binding unchanged. A value of another type fails the cast in setViewModel's call.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((com.app.legion.viewmodel.LegionPopHomeMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
