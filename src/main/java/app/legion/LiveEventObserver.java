/*
 * A single Observer that sends each observed change to one of eleven handlers chosen by kind. Each
 * handler casts owner to one particular presenter, activity, fragment, view model or state holder,
 * and casts the value to ResponseContext or Void. Several handlers act only when resultCode is 1
 * and resultObj has the expected type, then write into the owner's fields or views. The handlers
 * position a legion box notice popup, close an activity, send legion share invitations, page
 * search results, filter bag gifts, and update boxes, pet status, PK rank state, stickers and wish
 * lists. Kind and owner must match, or the first cast throws ClassCastException.
 */
package app.legion;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.callback.DensityUtil;
import app.config3.SharedHolder;
import app.context.AppState;
import app.gift.BagGiftListRequest;
import app.gift2.GiftItem;
import app.bag2.CountdownItem;
import app.group.request.PushConverseDataRequest;
import app.jsbridge.LocaleState;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.network.ResponseContext;
import app.pet.PetStatus;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.legion.api.LegionBoxNotifyRequest;
import app.legion.api.LegionSearchRequest;
import app.legion.api.LegionShareRequest;
import app.live.request2.PetInfoRequest;
import app.live.request2.SetHostNoteRequest;
import app.live.request2.TreasureBoxReceiveRequest;
import app.priletec.qualify.QualifyInfoRequest;
import recharge.RechargeIconQuery;
import live.meldelor.MeldeLorController;
import live.pk.PkRankState;

import com.app.apollo.ext.CallbackDispatcher;
import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.legion.LegionBoxNotifyPresenter;
import com.app.legion.activity.LegionPowerSquareActivity;
import com.app.legion.fragment.LegionShareFragment;
import com.app.legion.viewmodel.LegionSearchViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionInviteModel;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.gift_v2.fragment.ChatMeldeLorFragmentV2;
import com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter;
import com.torrovex.video.chat.presenter.mixedtreasurebox.MixedTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.pet.PetStatusPresenter;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;
import com.torrovex.video.chat.presenter.sticker.up.StickerUpPresenter;
import com.torrovex.video.chat.presenter.wishlist.WishListPresenter;
import com.torrovex.video.chat.sticker.view.StickerDragLayout;
import com.torrovex.video.chat.sticker.view.StickerLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveEventObserver implements Observer {

    /**
     * Values 0 to 9 have their own case; any other value falls through to the wish list handler.
     */
    public final int kind;
    /**
     * Typed only as Object; each case casts it to the class that case expects.
     */
    public final Object owner;

    public LiveEventObserver(Object holder, int i) {
        kind = i;

        owner = holder;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                LegionBoxNotifyPresenter legionBoxNotifyPresenter = (LegionBoxNotifyPresenter) this.owner;
                ResponseContext responseContext = (ResponseContext) obj;
                int unused = LegionBoxNotifyPresenter.DEFAULT_TYPE;
                Objects.requireNonNull(legionBoxNotifyPresenter);
                // The popup appears only for a successful BoxNotifyResult whose notifyOff is true;
                // any other response leaves the presenter unchanged.
                if (responseContext.resultCode == 1) {
                    Object obj2 = responseContext.resultObj;
                    if ((obj2 instanceof LegionBoxNotifyRequest.BoxNotifyResult) && ((LegionBoxNotifyRequest.BoxNotifyResult) obj2).notifyOff) {
                        View inflate = LayoutInflater.from(legionBoxNotifyPresenter.context).inflate(R.layout.legion_box_notify_view, null);
                        Rect rect = new Rect();
                        legionBoxNotifyPresenter.contentView.getGlobalVisibleRect(rect);
                        // This is the popup's bottom edge, 3dp below the content view's on-screen
                        // top; subtracting the measured popup height gives its top, so the popup
                        // sits above the view. Example: top 800, 3dp = 9px and popup height 120
                        // give y = 689.
                        int i = rect.top + DensityUtil.dpToPx(3.0f);
                        // Horizontal centre of the visible content view in screen pixels, which
                        // the arrow is aimed at.
                        int width = rect.width() / 2 + rect.left;
                        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the popup is measured no
                        // wider than AppState.getConfigState() and no taller than the space above
                        // the view.
                        inflate.measure(View.MeasureSpec.makeMeasureSpec(AppState.getConfigState(), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(rect.top, Integer.MIN_VALUE));
                        int measuredWidth = inflate.getMeasuredWidth();
                        int measuredHeight = i - inflate.getMeasuredHeight();
                        // Starts as a 50dp edge inset and is reused below as the popup's x
                        // position.
                        int dpToPx = DensityUtil.dpToPx(50.0f);
                        // In RTL the limit is the screen width minus 50dp. If centring would cross
                        // it, the popup is right-aligned to the limit; otherwise it is centred.
                        // Example: width 1080 and inset 150 give a limit of 930; with centre 850
                        // and popup 300, 930 - 850 = 80 < 150, so x = 630.
                        if (LocaleState.isRtlLayout()) {
                            int i2 = DensityUtil.displayMetrics.widthPixels - dpToPx;
                            if (i2 - width < measuredWidth / 2) {
                                dpToPx = i2 - measuredWidth;
                            } else {
                                dpToPx = width - (measuredWidth / 2);
                            }
                            // The arrow's left margin is the view centre minus half the arrow
                            // width minus the popup x, so the arrow points at the view centre
                            // wherever the popup was placed.
                            View findViewById = inflate.findViewById(R.id.box_notify_arrow_iv);
                            int measuredWidth2 = findViewById.getMeasuredWidth();
                            ((ConstraintLayout.LayoutParams) findViewById.getLayoutParams()).leftMargin = width - (measuredWidth2 / 2) - dpToPx;
                        } else if (width - dpToPx < measuredWidth / 2) {
                            // In LTR, when the view centre is less than half the popup width from
                            // the 50dp inset, x stays at the inset and only the arrow moves.
                            // Example: centre 200, inset 150, popup 300 gives 50 < 150.
                            View findViewById2 = inflate.findViewById(R.id.box_notify_arrow_iv);
                            int measuredWidth3 = findViewById2.getMeasuredWidth();
                            ((ConstraintLayout.LayoutParams) findViewById2.getLayoutParams()).leftMargin = width - (measuredWidth3 / 2) - dpToPx;
                        } else {
                            // Otherwise the popup is centred on the view, with the same arrow rule
                            // as above.
                            dpToPx = width - (measuredWidth / 2);
                            View findViewById3 = inflate.findViewById(R.id.box_notify_arrow_iv);
                            int measuredWidth4 = findViewById3.getMeasuredWidth();
                            ((ConstraintLayout.LayoutParams) findViewById3.getLayoutParams()).leftMargin = width - (measuredWidth4 / 2) - dpToPx;
                        }
                        // Kept on the presenter so it can be reached later; it wraps its content,
                        // is touchable, and is neither focusable nor outside-touchable.
                        legionBoxNotifyPresenter.popupWindow = new PopupWindow();
                        legionBoxNotifyPresenter.popupWindow.setContentView(inflate);
                        legionBoxNotifyPresenter.popupWindow.setWidth(-2);
                        legionBoxNotifyPresenter.popupWindow.setHeight(-2);
                        legionBoxNotifyPresenter.popupWindow.setOutsideTouchable(false);
                        legionBoxNotifyPresenter.popupWindow.setTouchable(true);
                        legionBoxNotifyPresenter.popupWindow.setFocusable(false);
                        // Gravity 0 is NO_GRAVITY, which treats x and y as offsets from the
                        // top-left.
                        legionBoxNotifyPresenter.popupWindow.showAtLocation(legionBoxNotifyPresenter.contentView, 0, dpToPx, measuredHeight);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                BaseActivity activity = (LegionPowerSquareActivity) this.owner;
                Void voidR = (Void) obj;
                int unused2 = LegionPowerSquareActivity.REQUEST_NONE;
                // Any emitted value closes the activity; the Void payload is not read.
                activity.finish();
                return;
            case 2:
                LegionShareFragment legionShareFragment = (LegionShareFragment) this.owner;
                Void voidR2 = (Void) obj;
                // Nothing is sent until shareDetail has been set on the fragment.
                LegionBasicInfo legionBasicInfo = legionShareFragment.shareDetail;
                if (legionBasicInfo != null) {
                    String str;
                    // The share text depends on memberCount. A count of 1 uses the owner string, 4
                    // or 7 the member string, and any other value the other string; each is
                    // formatted with the slogan.
                    int i2 = legionBasicInfo.memberCount;
                    if (i2 == 1) {
                        str = ResourceProvider.getInstance().getString(R.string.legion_home_detail_legion_owner_share, legionShareFragment.shareDetail.slogan);
                    } else if (i2 == 4 || i2 == 7) {
                        str = ResourceProvider.getInstance().getString(R.string.legion_home_detail_legion_member_share, legionShareFragment.shareDetail.slogan);
                    } else {
                        str = ResourceProvider.getInstance().getString(R.string.legion_home_detail_legion_other_share, legionShareFragment.shareDetail.slogan);
                    }
                    legionShareFragment.showLoading();
                    StringBuilder sb = new StringBuilder();
                    // Joins the invitee ids with commas and no trailing comma, so ids a, b and c
                    // give a,b,c. An empty invitee list gives an empty string.
                    for (int i3 = 0; i3 < legionShareFragment.invitees.size(); i3++) {
                        if (i3 == legionShareFragment.invitees.size() - 1) {
                            sb.append(legionShareFragment.invitees.get(i3).inviteId);
                        } else {
                            sb.append(legionShareFragment.invitees.get(i3).inviteId);
                            sb.append(",");
                        }
                    }
                    JSONObject jSONObject = new JSONObject();
                    // A JSONException skips the remaining keys, but the partly filled object is
                    // still used below.
                    try {
                        jSONObject.put("legionId", legionShareFragment.shareDetail.id);
                        jSONObject.put("legionIcon", legionShareFragment.shareDetail.icon);
                        jSONObject.put("legionName", legionShareFragment.shareDetail.slogan);
                        jSONObject.put("legionSendName", AccountManager2.INSTANCE.getCurrentAccount().nickname);
                        jSONObject.put("legionText", str);
                    } catch (JSONException e2) {
                        e2.getMessage();
                    }
                    String jSONObject2 = jSONObject.toString();
                    List<LegionInviteModel> list = legionShareFragment.invitees;
                    // Throws NullPointerException before any local message is recorded if the
                    // shared store is null.
                    Objects.requireNonNull(SharedHolder.getInstance().store);
                    // Records one local message per invitee through the LetterCallback held by
                    // TaskHolder, built from the current user id, the invitee id, the share text
                    // and the JSON payload. These records are made before the single request below
                    // is sent.
                    for (int i4 = 0; i4 < list.size(); i4++) {
                        PushConverseDataRequest pushConverseDataRequest = new PushConverseDataRequest(AccountManager2.INSTANCE.getUserId(), list.get(i4).inviteId, str, 51, jSONObject2, 1, 1);
                        pushConverseDataRequest.time = System.currentTimeMillis();
                        pushConverseDataRequest.timestamp = System.currentTimeMillis();
                        UserInfo userInfo = new UserInfo();
                        userInfo.userNickName = list.get(i4).inviterName;
                        userInfo.followStatus = 50008;
                        userInfo.icon = list.get(i4).legionName;
                        userInfo.lastMsg = str;
                        userInfo.userId = list.get(i4).inviteId;
                        userInfo.userSex = list.get(i4).memberCount;
                        userInfo.extra = jSONObject2;
                        ((LetterCallback) TaskHolder.getInstance().payload).onPureMsgSent(new PureMsg(pushConverseDataRequest, userInfo, 262, pushConverseDataRequest.timestamp));
                    }
                    HttpManager instance = HttpManager.getInstance();
                    // One request carries every invitee id; its reply is routed to the fragment
                    // through CallbackRouter kind 11.
                    LegionShareRequest legionShareRequest = new LegionShareRequest(sb.toString(), str, jSONObject.toString(), new CallbackRouter(legionShareFragment, 11));
                    instance.sendMessage(legionShareRequest);
                    // The share is reported right after the request is queued, without waiting for
                    // its reply.
                    legionShareFragment.reportShare();
                    return;
                }
                return;
            case 3:
                LegionSearchViewModel legionSearchViewModel = (LegionSearchViewModel) this.owner;
                ResponseContext responseContext2 = (ResponseContext) obj;
                // Page 1 means a fresh search, so earlier results are cleared first; later pages
                // are appended to the same list.
                if (legionSearchViewModel.page == 1) {
                    legionSearchViewModel.results.clear();
                }
                // Success requires resultCode 1 and a Result2 payload; anything else takes the
                // failure branch below.
                if (responseContext2.resultCode == 1 && (responseContext2.resultObj instanceof LegionSearchRequest.Result2)) {
                    legionSearchViewModel.loadingVisible.set(false);
                    if (responseContext2.resultObj == null) {
                        legionSearchViewModel.listVisible.set(true);
                    } else {
                        LegionSearchRequest.Result2 searchResult = (LegionSearchRequest.Result2) responseContext2.resultObj;
                        // An empty page leaves the list and its visibility flags as they were, but
                        // still posts the result pair.
                        if (searchResult.results.size() > 0) {
                            legionSearchViewModel.results.addAll(searchResult.results);
                            if (!TextUtils.isEmpty(legionSearchViewModel.keyword)) {
                                legionSearchViewModel.toastEvent.postValue(legionSearchViewModel.keyword);
                            }
                            legionSearchViewModel.listVisible.set(false);
                        }
                        // The Boolean tells whether more pages may exist: 20 or more results count
                        // as a full page, so 20 gives true and 19 gives false. The list posted is
                        // all accumulated results, not just this page.
                        legionSearchViewModel.searchResult.postValue(new Pair<>(Boolean.valueOf(searchResult.results.size() >= 20), legionSearchViewModel.results));
                    }
                } else {
                    // On failure no further pages are offered. listVisible is true only on page 1,
                    // and errorVisible is true only when a keyword was entered.
                    legionSearchViewModel.searchResult.postValue(new Pair<>(Boolean.FALSE, legionSearchViewModel.results));
                    legionSearchViewModel.listVisible.set(legionSearchViewModel.page == 1);
                    legionSearchViewModel.errorVisible.set(!TextUtils.isEmpty(legionSearchViewModel.keyword));
                    legionSearchViewModel.loadingVisible.set(false);
                }
                return;
            case 4:
                MeldeLorController meldeLorController = (MeldeLorController) this.owner;
                ResponseContext responseContext3 = (ResponseContext) obj;
                Objects.requireNonNull(meldeLorController);
                if (responseContext3.resultCode == 1) {
                    Object obj3 = responseContext3.resultObj;
                    if ((obj3 instanceof BagGiftListRequest.BagGiftResult) && obj3 != null) {
                        // The controller keeps a reference to the result's own items list, so the
                        // removals below change that list.
                        meldeLorController.gifts = ((BagGiftListRequest.BagGiftResult) obj3).items;
                        // Only in scene 10 are gifts removed whose status passes either
                        // CountdownItem check; removing through the iterator avoids
                        // ConcurrentModificationException.
                        if (meldeLorController.gifts != null && !meldeLorController.gifts.isEmpty() && meldeLorController.scene == 10) {
                            Iterator<GiftItem> it = meldeLorController.gifts.iterator();
                            while (it.hasNext()) {
                                GiftItem next = it.next();
                                if (CountdownItem.isKindThirteenOrTwentyFour(next.status) || CountdownItem.isKindTwentyFive(next.status)) {
                                    it.remove();
                                }
                            }
                        }
                        // Each registered listener receives the filtered list, which may be null
                        // or empty.
                        for (MeldeLorController.MeldeLorListener meldeLorListener : meldeLorController.callbacks) {
                            meldeLorListener.onGiftsLoaded(meldeLorController.gifts);
                        }
                    }
                }
                // This runs whether or not the request succeeded; fragmentListener is one-shot and
                // is cleared after one notifyChanged.
                ChatMeldeLorFragmentV2.MeldeLorCallback loadCallback = meldeLorController.fragmentListener;
                if (loadCallback != null) {
                    loadCallback.notifyChanged();
                    meldeLorController.fragmentListener = null;
                    return;
                }
                return;
            case 5:
                TelneVelDayPresenter telneVelDayPresenter = (TelneVelDayPresenter) this.owner;
                ResponseContext responseContext4 = (ResponseContext) obj;
                Objects.requireNonNull(telneVelDayPresenter);
                // Success with an IconInfo stores it and refreshes; success with another payload
                // type changes nothing; any failure hides the box.
                if (responseContext4.resultCode == 1) {
                    Object obj4 = responseContext4.resultObj;
                    if (obj4 instanceof RechargeIconQuery.IconInfo) {
                        telneVelDayPresenter.boxState = (RechargeIconQuery.IconInfo) obj4;
                        telneVelDayPresenter.refreshView();
                    }
                    return;
                }
                telneVelDayPresenter.hideBox();
                return;
            case 6:
                MixedTreasureBoxPresenter mixedTreasureBoxPresenter = (MixedTreasureBoxPresenter) this.owner;
                ResponseContext responseContext5 = (ResponseContext) obj;
                Objects.requireNonNull(mixedTreasureBoxPresenter);
                if (responseContext5.resultCode == 1) {
                    Object obj5 = responseContext5.resultObj;
                    if (obj5 instanceof TreasureBoxReceiveRequest.ReceiveResult) {
                        TreasureBoxReceiveRequest.ReceiveResult receiveResult = (TreasureBoxReceiveRequest.ReceiveResult) obj5;
                        // The result dialog is built only while the host exists and its activity
                        // is alive; otherwise the result is dropped.
                        if (mixedTreasureBoxPresenter.host != null && mixedTreasureBoxPresenter.host.isActivityAlive()) {
                            LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder(mixedTreasureBoxPresenter.host.getContext());
                            baseBuilder.id = "MixedActivityResults";
                            baseBuilder.setContentLayoutSized(com.app.livesdk.R.layout.dialog_mixed_treasure_box_result, -1, -1);
                            baseBuilder.setCancelable(false);
                            baseBuilder.alpha = 0.8f;
                            baseBuilder.dimAmount = com.app.livesdk.R.style.anchor_dialog_anim;
                            // CallbackDispatcher kind 29 receives the presenter and the receive
                            // result as the dialog's create listener.
                            baseBuilder.createListener = new CallbackDispatcher(mixedTreasureBoxPresenter, receiveResult, 29);
                            ((BaseDialog) baseBuilder.build()).show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                PetStatusPresenter petStatusPresenter = (PetStatusPresenter) this.owner;
                ResponseContext responseContext6 = (ResponseContext) obj;
                Objects.requireNonNull(petStatusPresenter);
                if (responseContext6.resultCode == 1) {
                    Object obj6 = responseContext6.resultObj;
                    if (obj6 instanceof PetInfoRequest.PetInfoResult) {
                        PetStatus petStatus = ((PetInfoRequest.PetInfoResult) obj6).pet;
                        // A null pet or a missing callback drops the update without notice.
                        if (petStatus == null) {
                            return;
                        }
                        if (petStatusPresenter.callback != null) {
                            petStatusPresenter.callback.onStatusChanged(petStatus);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 8:
                PkRankState pkRankState = (PkRankState) this.owner;
                ResponseContext responseContext7 = (ResponseContext) obj;
                // -9 is ~8, so this clears bit 8 of flags on every response, before anything else.
                pkRankState.flags &= -9;
                PkRankState.PkRankHost rankHost = pkRankState.host;
                // Requires host to be a PkRankHostImpl whose presenter callback is a
                // ChatFraUplive.UpNortaLioCallback; any other type makes the casts below throw.
                if (rankHost != null) {
                    // Dismiss the host's PK ready dialog if it is showing.
                    ChatFraUplive.UpNortaLioCallback upNortaLioCallback = (ChatFraUplive.UpNortaLioCallback) ((UpNortaLioPresenter.PkRankHostImpl) rankHost).presenter.callback;
                    if (upNortaLioCallback.this$0.isActivityAlive()) {
                        PKHostControl pkHostControl = upNortaLioCallback.this$0.pkHostControl;
                        if (pkHostControl != null) {
                            RendaBexHostReadyDialog readyDialog = pkHostControl.readyDialog;
                            if (readyDialog != null && readyDialog.dialog.isShow()) {
                                readyDialog.dialog.dismiss();
                            }
                        }
                    }
                }
                // Same object as pkRankState. i5 is the level resolved from the flags before this
                // response changes them, and is used to detect a change.
                PkRankState pkRankState2 = (PkRankState) this.owner;
                int i5 = pkRankState2.resolveRankLevel(pkRankState2.flags);
                int i6 = 0;
                // i7 is the value reported to the host; it defaults to 2 and the branches below
                // may overwrite it.
                int i7 = 2;
                // Without a successful QualifyInfo the value comes from flags and timers: 0 when
                // flag 2 is absent, otherwise 1 or 2 depending on the elapsed time. Example:
                // pkStartId 30, 45s elapsed and a held QualifyInfo set bit 4 and report 2.
                if (responseContext7.resultCode != 1 || !(responseContext7.resultObj instanceof QualifyInfoRequest.QualifyInfo)) {
                    if (!pkRankState2.hasFlag(pkRankState2.flags, 2)) {
                        i7 = 0;
                    } else if (!pkRankState2.isReadyFlagSet()) {
                        if (SystemClock.elapsedRealtime() - pkRankState2.startTime < pkRankState2.pkStartId * 1000 || pkRankState2.listener == null) {
                            i7 = 1;
                        } else {
                            // Once the start delay has passed and a QualifyInfo is held, bit 4 is
                            // set and 2 is reported.
                            pkRankState2.flags |= 4;
                        }
                    } else if (SystemClock.elapsedRealtime() - pkRankState2.startTime >= pkRankState2.pkEndId * 1000) {
                        // After the end delay, bit 4 is cleared, the held QualifyInfo is dropped
                        // and 1 is reported; before that delay, 2 stays.
                        pkRankState2.flags &= -5;
                        pkRankState2.listener = null;
                        i7 = 1;
                    }
                } else {
                    // On success flags become 6 when both season and day run, 2 when only the
                    // season runs, and 0 otherwise; the QualifyInfo is held as listener.
                    QualifyInfoRequest.QualifyInfo qualifyInfo = (QualifyInfoRequest.QualifyInfo) responseContext7.resultObj;
                    pkRankState2.listener = qualifyInfo;
                    if (qualifyInfo.seasonRunning) {
                        if (qualifyInfo.dayRunning) {
                            i7 = 6;
                        }
                        i6 = i7;
                    }
                    int resolveRankLevel2 = pkRankState2.resolveRankLevel(i6);
                    // Timers restart only when the resolved level changes. The begin and end TTLs
                    // become pkStartId and pkEndId, which are multiplied by 1000 against
                    // elapsedRealtime, so they are read as seconds; startTime becomes now.
                    if (resolveRankLevel2 != i5) {
                        QualifyInfoRequest.QualifyInfo qualifyInfo2 = pkRankState2.listener;
                        long j = qualifyInfo2.dayBeginTtl;
                        long j2 = qualifyInfo2.dayEndTtl;
                        pkRankState2.pkStartId = j;
                        pkRankState2.pkEndId = j2;
                        pkRankState2.startTime = SystemClock.elapsedRealtime();
                    }
                    // flags are replaced as a whole, so bits set earlier, such as bit 4, do not
                    // survive a successful response.
                    pkRankState2.flags = i6;
                    i7 = resolveRankLevel2;
                }
                PkRankState.PkRankHost pkRankHost = pkRankState.host;
                if (pkRankHost != null) {
                    // The host gets the value, whether it differs from i5, and the state. On the
                    // failure path i7 is the raw 0, 1 or 2 set above and is compared with i5
                    // directly.
                    pkRankHost.onStateChanged(i7, i7 != i5, pkRankState);
                    return;
                }
                return;
            case 9:
                StickerUpPresenter stickerUpPresenter = (StickerUpPresenter) this.owner;
                ResponseContext responseContext8 = (ResponseContext) obj;
                Objects.requireNonNull(stickerUpPresenter);
                if (responseContext8.resultCode == 1) {
                    Object obj7 = responseContext8.resultObj;
                    // Acts only when setStatus is 2. The sticker found by editingStickerId gets
                    // editingStickerContent, and the stickers are synced to the manager when a
                    // drag layout exists.
                    if ((obj7 instanceof SetHostNoteRequest.SetHostNoteResult) && ((SetHostNoteRequest.SetHostNoteResult) obj7).setStatus == 2) {
                        String str2 = stickerUpPresenter.editingStickerId;
                        String str3 = stickerUpPresenter.editingStickerContent;
                        StickerDragLayout stickerDragLayout = stickerUpPresenter.stickerDragLayout;
                        if (stickerDragLayout != null) {
                            if (!TextUtils.isEmpty(str2)) {
                                StickerLayout findStickerById = stickerDragLayout.findStickerById(str2);
                                if (findStickerById != null) {
                                    findStickerById.setContent(str3);
                                }
                            }
                            stickerUpPresenter.syncStickersToManager();
                        }
                        // The bad-words toast is shown even when there is no drag layout.
                        ToastUtils.showResource(stickerUpPresenter.owner.getContext(), com.app.livesdk.R.string.contain_bad_words, 0);
                        return;
                    }
                    return;
                }
                return;
            default:
                WishListPresenter wishListPresenter = (WishListPresenter) this.owner;
                ResponseContext responseContext9 = (ResponseContext) obj;
                String str4 = WishListPresenter.HOST_PAGE_URL;
                Objects.requireNonNull(wishListPresenter);
                if (responseContext9.resultCode == 1) {
                    Object obj8 = responseContext9.resultObj;
                    // A successful List result updates the wish list with mode 1, except when
                    // displayMode is 2, in which case it is ignored; list elements are not
                    // type-checked.
                    if ((obj8 instanceof List) && wishListPresenter.displayMode != 2) {
                        wishListPresenter.updateWishList((List) obj8, 1);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
