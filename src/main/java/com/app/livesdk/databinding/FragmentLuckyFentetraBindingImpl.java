/*
 * Binds the lucky fentetra fragment layout to its fragment and view model: view references come
 * from the inflated root, fifteen view-model LiveData fields are observed, and seven click
 * listeners route taps back to the fragment. Setters and LiveData change callbacks only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the object lock, reads current values from the view model, and pushes them into only the views
 * whose bits are set. Clicks go through handleClick, which reads the fragment at tap time and
 * either opens one of three H5 panels or starts a draw of 1, 10 or 100, reporting a stat event for
 * four of the seven sources.
 */
package com.app.livesdk.databinding;

import app.analytics.EventReporter;
import app.pay.CommonUtils2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraH5Link;
import com.app.game.luckyturnplate.bean.LuckyFentetraInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraTopInfo;
import com.app.game.luckyturnplate.fragment.LuckyFentetraFragment;
import com.app.game.luckyturnplate.view.LuckFentetraSendView;
import com.app.game.luckyturnplate.view.LuckyFentetraRoundConstraintLayout;
import com.app.game.luckyturnplate.view.LuckyFentetraView;
import com.app.game.luckyturnplate.view.LuckyWheelView;
import com.app.game.luckyturnplate.view.WheelImageLoadListener;
import com.app.game.luckyturnplate.viewmodel.LuckyFentetraViewModel;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.livesdk.generated.callback.OnClickListener;
import com.app.user.login.view.ui.FrameRotateAnimationView;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;
import com.torrovex.video.chat.presenter.LuckyFentetra.LuckyFentetraPresenter.PresenterEndCallback;

import fentetra.LuckyFentetraFipperAdapter;
import giftimage.GiftImageListener;
import giftimage.GiftTimesImageListener;
import base.app.stat.StatEvent;
import app.fentetra.ui.LuckyImageLoadCallback;
import app.fentetra.ui.LuckyFentetraBindings;

import java.util.List;
import java.util.Map;

/**
 * Generated binding for the lucky fentetra fragment layout. The dirty-flag bits map as follows:
 * 0x1 to 0x4000 are the fifteen observed view-model LiveData fields, in local field id order 0 to
 * 14. 0x8000 is the fragment variable, 0x10000 is the view-model variable, and 0x40000 means
 * "rebind everything".
 */
public class FragmentLuckyFentetraBindingImpl extends FragmentLuckyFentetraBinding implements OnClickListener.Callback2 {

    /**
     * Maps the ids of views that carry no binding expressions to their slot in the bindings array,
     * so mapBindings can hand them to the base constructor along with the tagged views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 18 to 30 follow the tagged slots 0 to 17, which together make the 31 slots that
        // the public constructor asks mapBindings to fill.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_textluck_fentetra_coin_number_iv, 18);
        sViewsWithIds.put(R.id.lucky_fentetra_divider, 19);
        sViewsWithIds.put(R.id.star_valid_countdown_tv, 20);
        sViewsWithIds.put(R.id.shop_top_barrier, 21);
        sViewsWithIds.put(R.id.shop_bottom_barrier, 22);
        sViewsWithIds.put(R.id.lucky_fentetra_result_gift_view, 23);
        sViewsWithIds.put(R.id.lucky_fentetra_send_number_one_layout, 24);
        sViewsWithIds.put(R.id.loading_background_layout, 25);
        sViewsWithIds.put(R.id.loading_layout, 26);
        sViewsWithIds.put(R.id.img_progress, 27);
        sViewsWithIds.put(R.id.tv_under_title, 28);
        sViewsWithIds.put(R.id.reference_center_view, 29);
        sViewsWithIds.put(R.id.reference_double_click_guide_view, 30);
    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll replaces it with 0x40000. Every write to this field happens
     * inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    /**
     * Each listener is created once in the constructor and forwards its fixed source id to
     * handleClick. It is attached to its view only during a full rebind, when bit 0x40000 is set.
     */
    @Nullable
    public final View.OnClickListener mCallback11;
    @Nullable
    public final View.OnClickListener mCallback12;
    @Nullable
    public final View.OnClickListener mCallback13;
    @Nullable
    public final View.OnClickListener mCallback14;
    @Nullable
    public final View.OnClickListener mCallback15;
    @Nullable
    public final View.OnClickListener mCallback16;
    @Nullable
    public final View.OnClickListener mCallback17;
    /**
     * These three views are fields of this class rather than of the base binding. The constructor
     * fills them from binding slots 17, 4 and 6 after the super call.
     */
    @NonNull
    public final TextView statusTextView;

    @NonNull
    public final TextView countTextView;

    @NonNull
    public final BaseImageView recordImageView;

    /**
     * Finds all 31 binding slots under root, using sViewsWithIds for the untagged views, and
     * passes the array on to the private constructor, which casts each slot to its view type.
     */
    public FragmentLuckyFentetraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, null, sViewsWithIds));
    }

    private FragmentLuckyFentetraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 is the count of observable local fields and matches the localFieldId range 0 to
        // 14 in onFieldChange. Each slot index must match the layout, or the cast fails when the
        // binding is created.
        super(bindingComponent, root, 15
                , (BaseImageView) bindings[18]
                , (FrameRotateAnimationView) bindings[27]
                , (BaseImageView) bindings[5]
                , (LinearLayout) bindings[3]
                , (View) bindings[25]
                , (Group) bindings[14]
                , (View) bindings[26]
                , (TextView) bindings[2]
                , (LuckyFentetraRoundConstraintLayout) bindings[0]
                , (AdapterViewFlipper) bindings[1]
                , (View) bindings[19]
                , (Group) bindings[13]
                , (Group) bindings[12]
                , (RecyclerView) bindings[23]
                , (TextView) bindings[8]
                , (LuckFentetraSendView) bindings[9]
                , (LuckFentetraSendView) bindings[11]
                , (FrameLayout) bindings[24]
                , (LuckFentetraSendView) bindings[10]
                , (TextView) bindings[15]
                , (LuckyFentetraView) bindings[7]
                , (View) bindings[29]
                , (View) bindings[30]
                , (ServerFrescoImage) bindings[16]
                , (Barrier) bindings[22]
                , (Barrier) bindings[21]
                , (TextView) bindings[20]
                , (TextView) bindings[28]
        );
        // The layout tags were needed only to locate these views in mapBindings, so they are
        // cleared once the views are captured.
        this.backgroundImage.setTag(null);
        this.contentLayout.setTag(null);
        this.giftGroup.setTag(null);
        this.titleText.setTag(null);
        this.fentetraLayout.setTag(null);
        this.noticeFlipper.setTag(null);
        this.resultGroup.setTag(null);
        this.sendGroup.setTag(null);
        this.tipText.setTag(null);
        this.sendOneView.setTag(null);
        this.sendBatchView.setTag(null);
        this.sendTenView.setTag(null);
        this.countText.setTag(null);
        this.fentetraView.setTag(null);
        this.statusTextView = (TextView) bindings[17];
        this.statusTextView.setTag(null);
        this.countTextView = (TextView) bindings[4];
        this.countTextView.setTag(null);
        this.recordImageView = (BaseImageView) bindings[6];
        this.recordImageView.setTag(null);
        this.avatarImage.setTag(null);

        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 5);
        // The second argument is the source id passed back to handleClick. The field
        // names do not follow the id order. For example, mCallback12 is id 7 and goes on the
        // "hundred" send view, while mCallback11 is id 6 and goes on the "ten" send view.
        mCallback16 = new OnClickListener(this, 4);
        mCallback15 = new OnClickListener(this, 3);
        mCallback12 = new OnClickListener(this, 7);
        mCallback14 = new OnClickListener(this, 2);
        mCallback13 = new OnClickListener(this, 1);
        mCallback11 = new OnClickListener(this, 6);
        // Replaces the initial -1 with 0x40000 and requests the first rebind, which attaches every
        // listener and binds every view from the view model.
        invalidateAll();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The source id is the one given to the listener at construction: 1 to 3 open H5 panels
        // and 4 to 7 start draws. Every case reads this.mFragment at tap time, so a fragment set
        // since the last rebind is still used, and a null fragment makes the tap do nothing.
        switch (sourceId) {
            case 1: {
                LuckyFentetraFragment fragment = this.mFragment;
                if (fragment != null) {
                    LuckyFentetraViewModel fragmentViewModel = fragment.viewModel;
                    if (fragmentViewModel != null) {
                        LiveData<LuckyFentetraInfo> fentetraInfo = fragmentViewModel.info;
                        // The panel opens only when fentetra info and its h5Link are present, the
                        // click is not a fast repeat of the last one, and the wheel is not
                        // spinning. If any of these fail, nothing happens and no event is
                        // reported.
                        if (fentetraInfo != null && fentetraInfo.getValue() != null
                                && fragment.viewModel.info.getValue().h5Link != null
                                && !CommonsSDK.isFastDoubleClick(fragment.lastDrawTime) && !fragment.isWheelRunning()) {
                            // The time is written before the panel opens. Cases 1 to 3 all read
                            // and write the same fragment.lastDrawTime, so the three panel buttons
                            // are gated on one shared timestamp.
                            fragment.lastDrawTime = System.currentTimeMillis();
                            LuckyFentetraH5Link h5Link = fragment.viewModel.info.getValue().h5Link;
                            // The listener must be a PresenterEndCallback, because the cast below
                            // is unchecked. A null listener skips the panel, but the stat event is
                            // still reported.
                            LuckyFentetraFragment.RemoteResListener panelCallback = fragment.listener;
                            if (panelCallback != null) {
                                // The store panel takes its URL from getText(), while the rules
                                // panel uses getType() and the record panel uses getUrl().
                                String storeUrl = h5Link.getText();
                                ((PresenterEndCallback) panelCallback)
                                        .openH5Panel("LucyTurntableStorePanel", "Introduction to play", storeUrl);
                                // Runs only after the panel has opened. Setting false fires the
                                // storeTipVisible observer, which sets bit 0x20, so the next
                                // rebind computes 8 (View.GONE) for countText.
                                fragment.viewModel.storeTipVisible.setValue(Boolean.FALSE);
                            }
                            StatEvent event = StatEvent.create("kewl_luckydraw_2020");
                            // The first argument differs per button: 5 for store, 7 for rules, 6
                            // for record and 1 for the tipText draw. The three send-view draws
                            // report nothing here.
                            CommonUtils2.putAndReport(5, event.params, "draw_act", event);
                        }
                    }
                }
                break;
            }
            // Fired by backgroundImage through mCallback14. It uses the same gate as case 1 but
            // leaves storeTipVisible unchanged.
            case 2: {
                LuckyFentetraFragment fragment = this.mFragment;
                if (fragment != null) {
                    LuckyFentetraViewModel fragmentViewModel = fragment.viewModel;
                    if (fragmentViewModel != null) {
                        LiveData<LuckyFentetraInfo> fentetraInfo = fragmentViewModel.info;
                        if (fentetraInfo != null && fentetraInfo.getValue() != null
                                && fragment.viewModel.info.getValue().h5Link != null
                                && !CommonsSDK.isFastDoubleClick(fragment.lastDrawTime) && !fragment.isWheelRunning()) {
                            fragment.lastDrawTime = System.currentTimeMillis();
                            LuckyFentetraH5Link h5Link = fragment.viewModel.info.getValue().h5Link;
                            LuckyFentetraFragment.RemoteResListener panelCallback = fragment.listener;
                            if (panelCallback != null) {
                                String ruleUrl = h5Link.getType();
                                ((PresenterEndCallback) panelCallback)
                                        .openH5Panel("LucyTurnableRulesPanel", "Introduction to play", ruleUrl);
                            }
                            StatEvent event = StatEvent.create("kewl_luckydraw_2020");
                            CommonUtils2.putAndReport(7, event.params, "draw_act", event);
                        }
                    }
                }
                break;
            }
            // Fired by recordImageView through mCallback15. Its panel opens with an empty title.
            case 3: {
                LuckyFentetraFragment fragment = this.mFragment;
                if (fragment != null) {
                    LuckyFentetraViewModel fragmentViewModel = fragment.viewModel;
                    if (fragmentViewModel != null) {
                        LiveData<LuckyFentetraInfo> fentetraInfo = fragmentViewModel.info;
                        if (fentetraInfo != null && fentetraInfo.getValue() != null
                                && fragment.viewModel.info.getValue().h5Link != null
                                && !CommonsSDK.isFastDoubleClick(fragment.lastDrawTime) && !fragment.isWheelRunning()) {
                            fragment.lastDrawTime = System.currentTimeMillis();
                            LuckyFentetraH5Link h5Link = fragment.viewModel.info.getValue().h5Link;
                            LuckyFentetraFragment.RemoteResListener panelCallback = fragment.listener;
                            if (panelCallback != null) {
                                String recordUrl = h5Link.getUrl();
                                ((PresenterEndCallback) panelCallback).openH5Panel("LucyTurntableRecordPanel", "", recordUrl);
                            }
                            StatEvent event = StatEvent.create("kewl_luckydraw_2020");
                            CommonUtils2.putAndReport(6, event.params, "draw_act", event);
                        }
                    }
                }
                break;
            }
            // Fired by tipText through mCallback16. Unlike the panel cases, it checks neither
            // isWheelRunning nor lastDrawTime before calling startDraw.
            case 4: {
                LuckyFentetraFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.startDraw("1");
                    StatEvent event = StatEvent.create("kewl_luckydraw_2020");
                    CommonUtils2.putAndReport(1, event.params, "draw_act", event);
                }
                break;
            }
            // Fired by sendOneView through mCallback17. It makes the same single draw as case 4
            // but reports no stat event.
            case 5: {
                LuckyFentetraFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.startDraw("1");
                }
                break;
            }
            // Fired by sendTenView through mCallback11.
            case 6: {
                LuckyFentetraFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.startDraw("10");
                }
                break;
            }
            // Fired by sendBatchView through mCallback12.
            case 7: {
                LuckyFentetraFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.startDraw("100");
                }
                break;
            }
            // Only ids 1 to 7 are assigned in the constructor, so any other id is ignored.
            default:
                break;
        }
    }

    @Override
    public void setFragment(@Nullable LuckyFentetraFragment fragment) {
        // The fragment is stored before bit 0x8000 is set, property id 2 is notified and a rebind
        // is requested. No view mask in executeBindings includes 0x8000, so a fragment change
        // alone updates no view; handleClick picks up the new fragment at the next tap.
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LuckyFentetraViewModel viewModel) {
        // Bit 0x10000 is part of every value mask in executeBindings. A new view model therefore
        // re-registers all fifteen LiveData fields and rebinds each value-driven view, while the
        // listeners stay as they were attached.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because the single 0x40000 bit is in every mask tested in
            // executeBindings and so stands in for all other bits.
            mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the fragment bit, even though no view
            // depends on that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 2, 5 and 6 are the variable ids this layout accepts, and 2 and 5 match the property
        // ids the setters notify. Any other id returns false so the caller can tell the variable
        // is not part of this layout.
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((LuckyFentetraFragment) variable);
        }
        else if (5 == variableId) {
            setViewModel((LuckyFentetraViewModel) variable);
        }
        else if (6 == variableId) {
            // Id 6 is only stored: unlike the other two variables, it sets no dirty bit and
            // requests no rebind. A value that is not a Map throws ClassCastException.
            this.mExtraParams = (Map) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings, and each
        // case sets bit 1 << localFieldId; for example, id 9 (remainingTimes) sets 0x200. A true
        // return makes the base class request a rebind, and ids outside 0 to 14 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFentetraOuterUrl((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelRemoteResUrl((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelStatusVisible((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelFreeDrawVisible((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSpinning((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelStoreTipVisible((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelFentetraPointerUrl((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelGiftList((LiveData<List<LuckyFentetraGiftInfo>>) object, fieldId);
            case 8 :
                return onChangeViewModelWheelImageUrl((LiveData<String>) object, fieldId);
            case 9 :
                return onChangeViewModelRemainingTimes((MutableLiveData<Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelSendButtonTexts((LiveData<Map<String, String>>) object, fieldId);
            case 11 :
                return onChangeViewModelPrizeVisible((MutableLiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelTopList((LiveData<List<LuckyFentetraTopInfo>>) object, fieldId);
            case 13 :
                return onChangeViewModelSendTipText((LiveData<String>) object, fieldId);
            case 14 :
                return onChangeViewModelToastMessage((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData observers report every change with fieldId 0, the whole-object id, so only that id
     * marks the bit; any other id leaves the flags untouched.
     */
    private boolean onChangeViewModelFentetraOuterUrl(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemoteResUrl(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which only the status block (mask 0x50004) tests, so this change re-binds just
     * the status text and avatar.
     */
    private boolean onChangeViewModelStatusVisible(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFreeDrawVisible(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpinning(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStoreTipVisible(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFentetraPointerUrl(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGiftList(LiveData<List<LuckyFentetraGiftInfo>> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWheelImageUrl(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x200, which re-binds only countTextView with the new remaining-times text.
     */
    private boolean onChangeViewModelRemainingTimes(MutableLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 shares the mask 0x52400 with the tip-text bit 0x2000, so either change re-binds
     * all three send views.
     */
    private boolean onChangeViewModelSendButtonTexts(LiveData<Map<String, String>> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrizeVisible(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopList(LiveData<List<LuckyFentetraTopInfo>> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendTipText(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToastMessage(MutableLiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A change that arrives while views
            // are being bound sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once for the whole pass. Each block below treats a null view model as no data and
        // registers null, so clearing the view model empties every bound value and stops its
        // observers.
        LuckyFentetraViewModel viewModel = this.mViewModel;
        String remoteResUrl;
        int sendOneVisibility;
        int tipTextVisibility;
        int resultGroupVisibility;
        int sendGroupVisibility;
        boolean sendEnabled;
        String pointerUrl;
        String toastMessage;
        int giftGroupVisibility;
        String remainingTimesText;
        int countTextVisibility;
        String sendTipText;
        List<LuckyFentetraTopInfo> topList;
        String oneText;
        String tenText;
        String hundText;
        String outerUrl;
        List<LuckyFentetraGiftInfo> giftList;
        String wheelImageUrl;
        int statusVisibility;
        // 0x57fff covers bits 0 to 14, the view-model bit and the rebind-all bit, but not the
        // fragment bit 0x8000. When none of these is set, the else branch fills defaults that no
        // setter block uses, since each setter block tests the same mask as the value it writes.
        if ((dirtyFlags & 0x57fffL) != 0L) {
            // 0x50181 is fields 0, 7 and 8 plus the view-model and rebind-all bits. The three
            // values are read together because the wheel block needs all of them, so a change to
            // any one of them refreshes the wheel.
            if ((dirtyFlags & 0x50181L) != 0L) {
                LiveData<String> outerUrlData;
                LiveData<List<LuckyFentetraGiftInfo>> giftListData;
                LiveData<String> wheelImageUrlData;
                if (viewModel != null) {
                    outerUrlData = viewModel.fentetraOuterUrl;
                    giftListData = viewModel.giftList;
                    wheelImageUrlData = viewModel.wheelImageUrl;
                } else {
                    outerUrlData = null;
                    giftListData = null;
                    wheelImageUrlData = null;
                }
                // Registering null drops the observer for that local id, and a different LiveData
                // replaces the previous observer, so switching view models stops updates from the
                // old one.
                updateLiveDataRegistration(0, outerUrlData);
                updateLiveDataRegistration(7, giftListData);
                updateLiveDataRegistration(8, wheelImageUrlData);
                outerUrl = outerUrlData != null ? outerUrlData.getValue() : null;
                giftList = giftListData != null ? giftListData.getValue() : null;
                wheelImageUrl = wheelImageUrlData != null ? wheelImageUrlData.getValue() : null;
            } else {
                outerUrl = null;
                giftList = null;
                wheelImageUrl = null;
            }
            if ((dirtyFlags & 0x50002L) != 0L) {
                LiveData<String> remoteResUrlData;
                if (viewModel != null) {
                    remoteResUrlData = viewModel.remoteResUrl;
                } else {
                    remoteResUrlData = null;
                }
                updateLiveDataRegistration(1, remoteResUrlData);
                remoteResUrl = remoteResUrlData != null ? remoteResUrlData.getValue() : null;
            } else {
                remoteResUrl = null;
            }
            long statusDirty = dirtyFlags & 0x50004L;
            if (statusDirty != 0L) {
                LiveData<Boolean> statusVisibleData;
                if (viewModel != null) {
                    statusVisibleData = viewModel.statusVisible;
                } else {
                    statusVisibleData = null;
                }
                updateLiveDataRegistration(2, statusVisibleData);
                // safeUnbox turns null into false, so a missing status value hides the status
                // views. True gives 0 (View.VISIBLE); false or null gives 8 (View.GONE).
                boolean statusVisible = ViewDataBinding.safeUnbox(statusVisibleData != null ? statusVisibleData.getValue() : null);
                if (statusDirty != 0L) {
                    dirtyFlags |= statusVisible ? 0x4000000L : 0x2000000L;
                }
                statusVisibility = statusVisible ? 0 : 8;
            } else {
                statusVisibility = 0;
            }
            long freeDrawDirty = dirtyFlags & 0x50008L;
            if (freeDrawDirty != 0L) {
                LiveData<Boolean> freeDrawVisibleData;
                if (viewModel != null) {
                    freeDrawVisibleData = viewModel.freeDrawVisible;
                } else {
                    freeDrawVisibleData = null;
                }
                updateLiveDataRegistration(3, freeDrawVisibleData);
                boolean freeDrawVisible = ViewDataBinding.safeUnbox(freeDrawVisibleData != null ? freeDrawVisibleData.getValue() : null);
                if (freeDrawDirty != 0L) {
                    if (freeDrawVisible) {
                        dirtyFlags |= 0x400000L | 0x100000000L;
                    } else {
                        dirtyFlags |= 0x200000L | 0x80000000L;
                    }
                }
                // One flag swaps two views: true shows tipText and hides sendOneView, and false
                // does the reverse, so after this block is applied exactly one of the two
                // single-draw controls is visible.
                sendOneVisibility = freeDrawVisible ? 8 : 0;
                tipTextVisibility = freeDrawVisible ? 0 : 8;
            } else {
                tipTextVisibility = 0;
                sendOneVisibility = 0;
            }
            long spinningDirty = dirtyFlags & 0x50010L;
            if (spinningDirty != 0L) {
                LiveData<Boolean> spinningData;
                if (viewModel != null) {
                    spinningData = viewModel.isSpinning;
                } else {
                    spinningData = null;
                }
                updateLiveDataRegistration(4, spinningData);
                boolean spinning = ViewDataBinding.safeUnbox(spinningData != null ? spinningData.getValue() : null);
                if (spinningDirty != 0L) {
                    if (spinning) {
                        dirtyFlags |= 0x1000000L | 0x10000000L;
                    } else {
                        dirtyFlags |= 0x800000L | 0x8000000L;
                    }
                }
                // While spinning, resultGroup is shown and sendGroup is hidden, so the send
                // buttons are out of view during a spin; false restores them.
                resultGroupVisibility = spinning ? 0 : 8;
                sendGroupVisibility = spinning ? 8 : 0;
            } else {
                sendGroupVisibility = 0;
                resultGroupVisibility = 0;
            }
            long storeTipDirty = dirtyFlags & 0x50020L;
            if (storeTipDirty != 0L) {
                LiveData<Boolean> storeTipVisibleData;
                if (viewModel != null) {
                    storeTipVisibleData = viewModel.storeTipVisible;
                } else {
                    storeTipVisibleData = null;
                }
                updateLiveDataRegistration(5, storeTipVisibleData);
                boolean storeTipVisible = ViewDataBinding.safeUnbox(storeTipVisibleData != null ? storeTipVisibleData.getValue() : null);
                if (storeTipDirty != 0L) {
                    dirtyFlags |= storeTipVisible ? 0x40000000L : 0x20000000L;
                }
                // countText follows storeTipVisible. The store click in handleClick sets that
                // value to false, which gives 8 here.
                countTextVisibility = storeTipVisible ? 0 : 8;
            } else {
                countTextVisibility = 0;
            }
            if ((dirtyFlags & 0x50040L) != 0L) {
                LiveData<String> pointerUrlData;
                if (viewModel != null) {
                    pointerUrlData = viewModel.fentetraPointerUrl;
                } else {
                    pointerUrlData = null;
                }
                updateLiveDataRegistration(6, pointerUrlData);
                pointerUrl = pointerUrlData != null ? pointerUrlData.getValue() : null;
            } else {
                pointerUrl = null;
            }
            if ((dirtyFlags & 0x50200L) != 0L) {
                LiveData<Integer> remainingTimesData;
                if (viewModel != null) {
                    remainingTimesData = viewModel.remainingTimes;
                } else {
                    remainingTimesData = null;
                }
                updateLiveDataRegistration(9, remainingTimesData);
                Integer remainingTimes = remainingTimesData != null ? remainingTimesData.getValue() : null;
                // A remainingTimes of 3 becomes the text "3". A null value stays null, which the
                // text adapter writes as empty text.
                remainingTimesText = remainingTimes != null ? remainingTimes.toString() : null;
            } else {
                remainingTimesText = null;
            }
            // 0x52400 ties field 10 (button texts) to field 13 (tip text), so a change to either
            // recomputes all three button labels along with the shared tip.
            if ((dirtyFlags & 0x52400L) != 0L) {
                LiveData<Map<String, String>> sendButtonTextsData;
                LiveData<String> sendTipTextData;
                if (viewModel != null) {
                    // The button-text map comes from viewModel.extraParams, not from this
                    // binding's own mExtraParams variable.
                    sendButtonTextsData = viewModel.extraParams;
                    sendTipTextData = viewModel.tipText;
                } else {
                    sendTipTextData = null;
                    sendButtonTextsData = null;
                }
                updateLiveDataRegistration(10, sendButtonTextsData);
                updateLiveDataRegistration(13, sendTipTextData);
                Map<String, String> sendButtonTexts = sendButtonTextsData != null ? sendButtonTextsData.getValue() : null;
                sendTipText = sendTipTextData != null ? sendTipTextData.getValue() : null;
                if (sendButtonTexts != null) {
                    // A missing key gives a null label. The "hund" value feeds the hundred view
                    // and "ten" feeds the ten view in the setter block below.
                    oneText = sendButtonTexts.get("one");
                    tenText = sendButtonTexts.get("ten");
                    hundText = sendButtonTexts.get("hund");
                } else {
                    hundText = null;
                    oneText = null;
                    tenText = null;
                }
            } else {
                sendTipText = null;
                hundText = null;
                oneText = null;
                tenText = null;
            }
            long prizeDirty = dirtyFlags & 0x50800L;
            if (prizeDirty != 0L) {
                LiveData<Boolean> prizeVisibleData;
                if (viewModel != null) {
                    prizeVisibleData = viewModel.isPrizeVisible;
                } else {
                    prizeVisibleData = null;
                }
                updateLiveDataRegistration(11, prizeVisibleData);
                boolean prizeVisible = ViewDataBinding.safeUnbox(prizeVisibleData != null ? prizeVisibleData.getValue() : null);
                if (prizeDirty != 0L) {
                    dirtyFlags |= prizeVisible ? 0x100000L : 0x80000L;
                }
                // True shows giftGroup and disables all three send views; false or null hides the
                // group and enables them. The else default of false never reaches a view, because
                // the setter block tests the same 0x50800 mask.
                giftGroupVisibility = prizeVisible ? 0 : 8;
                sendEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!prizeVisible));
            } else {
                sendEnabled = false;
                giftGroupVisibility = 0;
            }
            if ((dirtyFlags & 0x51000L) != 0L) {
                LiveData<List<LuckyFentetraTopInfo>> topListData;
                if (viewModel != null) {
                    topListData = viewModel.topList;
                } else {
                    topListData = null;
                }
                updateLiveDataRegistration(12, topListData);
                topList = topListData != null ? topListData.getValue() : null;
            } else {
                topList = null;
            }
            if ((dirtyFlags & 0x54000L) != 0L) {
                LiveData<String> toastMessageData;
                if (viewModel != null) {
                    toastMessageData = viewModel.toastMessage;
                } else {
                    toastMessageData = null;
                }
                updateLiveDataRegistration(14, toastMessageData);
                toastMessage = toastMessageData != null ? toastMessageData.getValue() : null;
            } else {
                toastMessage = null;
            }
        } else {
            giftGroupVisibility = 0;
            sendEnabled = false;
            oneText = null;
            hundText = null;
            tenText = null;
            toastMessage = null;
            sendTipText = null;
            remoteResUrl = null;
            topList = null;
            sendGroupVisibility = 0;
            resultGroupVisibility = 0;
            tipTextVisibility = 0;
            sendOneVisibility = 0;
            remainingTimesText = null;
            statusVisibility = 0;
            countTextVisibility = 0;
            pointerUrl = null;
            outerUrl = null;
            giftList = null;
            wheelImageUrl = null;
        }
        // Listeners are attached only on a full rebind. A view-model change does not reattach
        // them, and this method never detaches any listener.
        if ((dirtyFlags & 0x40000L) != 0L) {
            this.backgroundImage.setOnClickListener(mCallback14);
            this.contentLayout.setOnClickListener(mCallback13);
            this.tipText.setOnClickListener(mCallback16);
            this.sendOneView.setOnClickListener(mCallback17);
            this.sendBatchView.setOnClickListener(mCallback12);
            this.sendTenView.setOnClickListener(mCallback11);
            this.recordImageView.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x50800L) != 0L) {
            this.giftGroup.setVisibility(giftGroupVisibility);
            this.sendOneView.setEnabled(sendEnabled);
            this.sendBatchView.setEnabled(sendEnabled);
            this.sendTenView.setEnabled(sendEnabled);
        }
        if ((dirtyFlags & 0x54000L) != 0L) {
            // titleText shows the view model's toastMessage text, and null shows as empty.
            TextViewBindingAdapter.setText(this.titleText, toastMessage);
        }
        if ((dirtyFlags & 0x50002L) != 0L) {
            View fentetraLayout = this.fentetraLayout;
            // The LuckyFentetraView inside fentetraLayout is looked up by id on each pass to get
            // its load-status callback. An empty or null URL skips the load and leaves whatever
            // was loaded earlier.
            LuckyFentetraView.RemoteLoadStatus onLuckyFenteTraRemoteRes =
                    ((LuckyFentetraView) fentetraLayout.findViewById(R.id.lucky_fentetra_view)).getOnLuckyFenteTraRemoteRes();
            if (!TextUtils.isEmpty(remoteResUrl)) {
                CommonsSDK.loadImageDefault(remoteResUrl, new LuckyImageLoadCallback(fentetraLayout, onLuckyFenteTraRemoteRes));
            }
        }
        if ((dirtyFlags & 0x51000L) != 0L) {
            AdapterViewFlipper noticeFlipper = this.noticeFlipper;
            // A null list leaves the current adapter in place, while any non-null list, even an
            // empty one, replaces it with a new adapter.
            if (topList != null) {
                noticeFlipper.setAdapter(new LuckyFentetraFipperAdapter(topList));
            }
        }
        if ((dirtyFlags & 0x50010L) != 0L) {
            this.resultGroup.setVisibility(resultGroupVisibility);
            this.sendGroup.setVisibility(sendGroupVisibility);
        }
        if ((dirtyFlags & 0x50008L) != 0L) {
            this.tipText.setVisibility(tipTextVisibility);
            this.sendOneView.setVisibility(sendOneVisibility);
        }
        if ((dirtyFlags & 0x52400L) != 0L) {
            // Each label is paired with a fixed count, 1, 100 and 10 in that order, and all three
            // views share sendTipText.
            LuckyFentetraBindings.bindSendBuyTip(this.sendOneView, oneText, 1, sendTipText);
            LuckyFentetraBindings.bindSendBuyTip(this.sendBatchView, hundText, 100, sendTipText);
            LuckyFentetraBindings.bindSendBuyTip(this.sendTenView, tenText, 10, sendTipText);
        }
        if ((dirtyFlags & 0x50020L) != 0L) {
            this.countText.setVisibility(countTextVisibility);
        }
        if ((dirtyFlags & 0x50040L) != 0L) {
            this.fentetraView.setLuckyFentetraPointer(pointerUrl);
        }
        if ((dirtyFlags & 0x50001L) != 0L) {
            // On field 0 the outer URL goes to the fentetra view. The wheel block below also
            // copies it into the wheel label whenever the gifts or the wheel URL change.
            this.fentetraView.setLuckyFentetraOuter(outerUrl);
        }
        if ((dirtyFlags & 0x50181L) != 0L) {
            LuckyFentetraView fentetraView = this.fentetraView;
            // A null or empty gift list skips the whole wheel update, so the wheel keeps its
            // previous gifts, label and image, and the sector angle is never computed for zero
            // sectors.
            if (giftList != null && !giftList.isEmpty()) {
                LuckyWheelView wheelView = fentetraView.binding.wheelView;
                // The list is replaced rather than merged before any image loads, so the listeners
                // below are created for the new entries only.
                wheelView.gifts.clear();
                wheelView.gifts.addAll(giftList);
                // start loading the images of every gift on the wheel
                for (int index = 0; index < wheelView.gifts.size(); index++) {
                    LuckyFentetraGiftInfo info = wheelView.gifts.get(index);
                    // Each gift starts two loads, its main image and its times picture, and each
                    // load has a listener holding that gift's info.
                    CommonsSDK.loadImageDefault(info.getImg(), new GiftImageListener(info));
                    CommonsSDK.loadImageDefault(info.getTimesPic(), new GiftTimesImageListener(info));
                }
                if (!wheelView.label.equals(outerUrl)) {
                    wheelView.label = outerUrl;
                }
                // A new wheel image URL clears the cached bitmap so the old image is not drawn
                // with the new gifts. The load below runs on every pass with a non-empty URL,
                // whether it changed or not.
                if (!wheelView.remoteUrl.equals(wheelImageUrl)) {
                    wheelView.remoteUrl = wheelImageUrl;
                    wheelView.remoteBitmap = null;
                }
                if (!TextUtils.isEmpty(wheelView.remoteUrl)) {
                    CommonsSDK.loadImageDefault(wheelView.remoteUrl, new WheelImageLoadListener(wheelView));
                }
                // Both caches are cleared on every gift update, so the next draw rebuilds them for
                // the new sector count.
                wheelView.middleCache = null;
                wheelView.innerCache = null;
                // sectorCount is set to the gift count, and the angle is derived from it: 8 gifts
                // give 360 / 8 = 45 degrees per sector, and 6 gifts give 60.
                wheelView.unitAngle = 360.0F / (wheelView.sectorCount = wheelView.gifts.size());
                // Schedules a redraw so the wheel is painted with the new gifts, label and angle.
                wheelView.invalidate();
            }
        }
        if ((dirtyFlags & 0x50004L) != 0L) {
            // A single flag drives both the status text and the avatar image, so they are always
            // shown or hidden together.
            this.statusTextView.setVisibility(statusVisibility);
            this.avatarImage.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x50200L) != 0L) {
            // Shows the remaining-times text computed above, or empty text when the value is null.
            TextViewBindingAdapter.setText(this.countTextView, remainingTimesText);
        }
    }
}
