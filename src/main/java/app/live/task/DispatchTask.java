/*
 * Packs sixteen numbered branches plus a default into a single Runnable, so callers can post it to
 * a Handler or executor with up to three captured objects. run switches on caseIndex and casts the
 * three arguments to the types that branch expects. The creator must therefore pass them in the
 * matching slots and types, or a ClassCastException follows. Cases 2 and 3 chain: the billing
 * query runs wherever case 2 executes, and it posts a case-3 task carrying the result to the main
 * handler. The other branches drive gift dialogs, boost replies, RTC forwarding, guide overlays,
 * web entrances, event panels and audience joins.
 */
package app.live.task;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.Purchase;
import com.app.apollo.TaggedCallback;
import com.app.live.activity.sayhi.fragment.HighFiveDialog;
import com.app.live.activity.sayhi.highfive.HighFiveManager;
import com.app.live.boost.uplive.UpLiveBeamBoostManager;
import com.app.livesdk.R;
import com.app.rtcsdk.LVRTCLive;
import com.app.user.account.AccountManager2;
import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.TaskCompletionSource;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.ralviria.recordlib.service.model.frame.I420Frame;
import com.ralviria.recordlib.service.model.processor.VcallReportDataForOther;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.BaseJsMessageHandler;
import com.torrovex.video.chat.activity.ChatBaseHighFiveListener;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.UpliveAliveChecker;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.guide.GuideStatusListener;
import com.torrovex.video.chat.guide.NewHostGuideMaskView;
import com.torrovex.video.chat.guide.NewHostGuideView;
import com.torrovex.video.chat.guide.NewUserSendGiftGuideMaskView;
import com.torrovex.video.chat.guide.NewUserSendGiftGuideView;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.audiencelist.LiveAudienceListPresenter;
import com.torrovex.video.chat.request.result.IconListResult;
import com.live.immsgmodel.JoinChatroomMsgContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Pair;

import org.json.JSONObject;

import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.boost.BoostStartResponse;
import app.ui.toast.ToastUtils;
import app.util2.PrefsStore;
import app.pay.billing.BillingManager;
import app.pay.billing.BillingError;
import app.context.AppState;
import app.player.PlayQuality;
import app.bag.ProductEffectManager;
import app.rtcengine.RtcEngine;
import app.resources.ResourceProvider;
import app.live.webentrance.WebEntranceController;
import app.selvavik.SelvavikEventParser;
import app.selvavik.SelvavikEventView;
import app.callback.DensityUtil;
import actitem.ActItem;
import app.util4.ConfigHelper;
import rtcapi.RemoterListener;
import velderex.ActItemContainer;
import velderex.VeldeRexHolder;
import velderex.VeldeRexCallback;
import velderex.ChatCallback;
import velderex.WebEntranceListener;
import live.chat.ChatView;
import guide.gift.GuideHideListener;

/**
 * Runs one of several deferred callbacks, chosen by {@link #caseIndex}, with up to three captured arguments.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run. Values 0 to 15 have their own cases (8 and 9 do nothing), and any
     * other value, negative ones included, takes the room-message default.
     */
    public final int caseIndex;

    /**
     * The object the branch acts on: a manager, presenter, view or engine handler, or the purchase
     * result in case 3 and the cancellation token in case 7.
     */
    public final Object firstArg;

    /**
     * Read by the branch as its id, key or payload, such as a gift id, SKU, effect key, dialog
     * tag, JSON message or room id, depending on the case.
     */
    public final Object secondArg;

    /**
     * Often the continuation that receives or produces the outcome (Consumer, billing callback,
     * Runnable, Callable); in other cases a view or frame.
     */
    public final Object thirdArg;

    /**
     * Stores the arguments in field order: first, second, third, then the case.
     */
    public DispatchTask(Object firstArg, Object secondArg, Object thirdArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Takes the third argument before the String second one. Java picks this overload whenever the
     * third argument's static type is String, so that String lands in secondArg. For example, case
     * 2 builds (queryPurchases, billingCallback, sku, 3), putting the callback in thirdArg and the
     * SKU in secondArg, exactly where case 3 reads them.
     */
    public DispatchTask(Object firstArg, Object thirdArg, String secondArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                HighFiveManager highFiveManager = (HighFiveManager) this.firstArg;
                String giftId = (String) this.secondArg;
                HighFiveManager.From from = (HighFiveManager.From) this.thirdArg;
                // Both the fragment manager and the gift panel come from the host's base fragment,
                // so the host must be a ChatBaseHighFiveListener.
                FragmentManager parentFragmentManager = ((ChatBaseHighFiveListener) highFiveManager.getHost()).base.getParentFragmentManager();
                GiftItem giftItem = null;
                ChatGiftFragmentV2 giftFragment = ((ChatBaseHighFiveListener) highFiveManager.getHost()).base.giftFragment;
                // Without a gift panel, or with no gift for this id, nothing is shown, saved or
                // sent.
                if (giftFragment != null) {
                    giftItem = giftFragment.findGiftById(giftId);
                }
                if (giftItem != null) {
                    HighFiveDialog.HighFiveHost highFiveHost = highFiveManager.getDialogCallback();
                    HighFiveDialog highFiveDialog = new HighFiveDialog();
                    highFiveDialog.host = highFiveHost;
                    highFiveDialog.meldeLor = giftItem;
                    highFiveDialog.from = from;
                    // Any exception from showing the dialog through sending the gift is swallowed,
                    // and the steps after the failing one are skipped. A dialog that fails to show
                    // therefore records no show day and sends nothing.
                    try {
                        highFiveDialog.show(parentFragmentManager, "");
                        String userId = AccountManager2.INSTANCE.getUserId();
                        PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
                        GregorianCalendar gregorianCalendar = new GregorianCalendar();
                        gregorianCalendar.setTime(new Date());
                        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, joined with
                        // spaces. MONTH is zero-based, so January puts 0 in the middle slot.
                        String showDay = gregorianCalendar.get(1) + " " + gregorianCalendar.get(2) + " " + gregorianCalendar.get(5);
                        Objects.requireNonNull(prefsStore);
                        // The key starts with the user id, so each account keeps its own last show
                        // day.
                        prefsStore.putString(userId + "say_hi_last_show_time", showDay);
                        GiftInfo gift = giftItem.gift;
                        highFiveManager.sendGift(1, gift);
                    } catch (Exception unused) {
                    }
                }
                return;
            case 1:
                UpLiveBeamBoostManager upLiveBeamBoostManager = (UpLiveBeamBoostManager) this.firstArg;
                Object obj = this.secondArg;
                Consumer consumer = (Consumer) this.thirdArg;
                // An inactive host returns before the consumer is called, so this is the only path
                // where it receives no value; every later path calls it exactly once.
                if (!((UpliveAliveChecker) upLiveBeamBoostManager.callback).isActive()) {
                    ConfigHelper.log("UpLiveBeamBoostManager", "activity is not alive");
                    return;
                }
                BoostStartResponse boostStartResponse = null;
                // The response may arrive already parsed or as the raw String body. Any other
                // type, or a String that parse turns into null, ends as a failure.
                if (obj instanceof BoostStartResponse) {
                    boostStartResponse = (BoostStartResponse) obj;
                } else if (obj instanceof String) {
                    boostStartResponse = BoostStartResponse.parse((String) obj);
                }
                ConfigHelper.log("UpLiveBeamBoostManager", "handleCallBoostResponse  = " + boostStartResponse);
                if (boostStartResponse == null) {
                    consumer.accept(Boolean.FALSE);
                    return;
                }
                int status = boostStartResponse.status;
                // Only status 200 with ret 1 counts as a started boost.
                if (status == 200) {
                    int ret = boostStartResponse.ret;
                    if (ret == 1) {
                        upLiveBeamBoostManager.isBoostEnabled = true;
                        LMDialogProxy lMDialogProxy = upLiveBeamBoostManager.inviteDialog;
                        if (lMDialogProxy != null && lMDialogProxy.isShow()) {
                            // leftCount is stored as boostStage and shown on the invite button,
                            // but only while that dialog is showing.
                            int leftCount = upLiveBeamBoostManager.boostStage = boostStartResponse.leftCount;
                            upLiveBeamBoostManager.inviteDialog.updateButtonText(leftCount);
                        }
                        // The countdown is in seconds; for example 30 schedules the follow-up
                        // after 30000 ms: the boost state is asked again once it has run out.
                        final UpLiveBeamBoostManager boostManager = upLiveBeamBoostManager;
                        upLiveBeamBoostManager.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boostManager.loadBoostState(false);
                            }
                        }, boostStartResponse.countdown * 1000);
                        consumer.accept(Boolean.TRUE);
                        return;
                    }
                    String ongoingTip = "";
                    // Status 200 with ret 2 shows the still-ongoing text; any other ret shows the
                    // network-error text.
                    if (ret == 2) {
                        ongoingTip = ResourceProvider.getInstance().getString(R.string.beam_boost_boost_last_time_ongoing);
                    }
                    String startTip = TextUtils.isEmpty(ongoingTip) ? ResourceProvider.getInstance().getString(R.string.message_for_network_error) : ongoingTip;
                    ToastUtils.showText(upLiveBeamBoostManager.activity, startTip, 1);
                    consumer.accept(Boolean.FALSE);
                    return;
                }
                String errorTip;
                // Statuses 609, 610 and 602 map to fixed texts, and any other status shows the
                // server's message. An empty message falls back to the network-error text, so
                // status 500 with an empty message shows the network-error text.
                if (status == 609) {
                    errorTip = ResourceProvider.getInstance().getString(R.string.beam_boost_boost_insufficient_frequency);
                } else if (status == 610) {
                    errorTip = ResourceProvider.getInstance().getString(R.string.beam_boost_boost_seat_taken);
                } else if (status == 602) {
                    errorTip = ResourceProvider.getInstance().getString(R.string.beam_boost_sensitice_tip);
                } else {
                    errorTip = boostStartResponse.message;
                }
                String shownTip = TextUtils.isEmpty(errorTip) ? ResourceProvider.getInstance().getString(R.string.message_for_network_error) : errorTip;
                ToastUtils.showText(upLiveBeamBoostManager.activity, shownTip, 1);
                consumer.accept(Boolean.FALSE);
                return;
            case 2:
                BillingManager billingManager = (BillingManager) this.firstArg;
                BillingManager.BillingCallback billingCallback = (BillingManager.BillingCallback) this.thirdArg;
                String sku = (String) this.secondArg;
                // Queries subscriptions ("subs") on whatever thread runs this task, then hands the
                // result to the main handler so case 3 calls the callback there.
                Purchase.PurchasesResult queryPurchases = billingManager.billingClient.queryPurchases("subs");
                billingManager.mainHandler.post(new DispatchTask(queryPurchases, billingCallback, sku, 3));
                return;
            case 3:
                Purchase.PurchasesResult purchasesResult = (Purchase.PurchasesResult) this.firstArg;
                BillingManager.BillingCallback billingCallback2 = (BillingManager.BillingCallback) this.thirdArg;
                String expectedSku = (String) this.secondArg;
                // Response code 0 is BillingClient's OK; any other code is reported as
                // BillingError(-1, code, "query_purchases").
                if (purchasesResult.getResponseCode() == 0) {
                    // An OK reply with no purchases reports the same error as a reply with no
                    // matching SKU.
                    if (purchasesResult.getPurchasesList() == null || purchasesResult.getPurchasesList().size() == 0) {
                        billingCallback2.onResult(false, new BillingError(7, 0, "query_purchases"), null);
                        return;
                    }
                    for (Purchase next : purchasesResult.getPurchasesList()) {
                        // Only the first SKU of each purchase is compared, and the first purchase
                        // that matches is returned.
                        if (next.getSkus().get(0).equals(expectedSku)) {
                            billingCallback2.onResult(true, null, next);
                            return;
                        }
                    }
                    billingCallback2.onResult(false, new BillingError(7, 0, "query_purchases"), null);
                    return;
                }
                billingCallback2.onResult(false, new BillingError(-1, purchasesResult.getResponseCode(), "query_purchases"), null);
                return;
            case 4:
                LVRTCLive.dispatchVideoFrame((LVRTCLive) this.firstArg, (String) this.secondArg, (I420Frame) this.thirdArg);
                return;
            case 5:
                LVRTCLive.dispatchVcallReport((LVRTCLive) this.firstArg, (VcallReportDataForOther) this.secondArg, (PlayQuality) this.thirdArg);
                return;
            case 6:
                ProductEffectManager productEffectManager = (ProductEffectManager) this.firstArg;
                String effectKey = (String) this.secondArg;
                Runnable runnable = (Runnable) this.thirdArg;
                // Fails with NullPointerException on a null manager before the request is built.
                Objects.requireNonNull(productEffectManager);
                // The key goes out as both the user id and the room id of the effect list
                // request, and the callback keeps the runnable to run when the list arrives.
                productEffectManager.submitUse(effectKey, effectKey, 0, new TaggedCallback(productEffectManager, effectKey, runnable, 1));
                return;
            case 7:
                {
                    // bolts Task.call's body: cancelled before it runs, else the callable's
                    // result or error completes the source.
                    CancellationToken token = (CancellationToken) this.firstArg;
                    TaskCompletionSource source = (TaskCompletionSource) this.secondArg;
                    if (token != null && token.isCancellationRequested()) {
                        source.setCancelled();
                        return;
                    }
                    try {
                        source.setResult(((Callable) this.thirdArg).call());
                    } catch (java.util.concurrent.CancellationException e) {
                        source.setCancelled();
                    } catch (Exception e) {
                        source.setError(e);
                    }
                }
                return;
            case 8:
                // facebook's own login-handler lambda (LoginClient is package-private; the library keeps its copy).
                return;
            case 9:
                // facebook's own NativeAppLoginMethodHandler lambda (package-private; the library keeps its copy).
                return;
            case 10:
                // The dialog tag sits in secondArg and the FragmentManager in thirdArg, the slots
                // the String-third constructor fills from (proxy, manager, tag, 10).
                LMDialogFragmentProxy.dispatchShow((LMDialogFragmentProxy) this.firstArg, (FragmentManager) this.thirdArg, (String) this.secondArg);
                return;
            case 11:
                ChatFraBase chatFraBase = (ChatFraBase) this.firstArg;
                JSONObject jSONObject = (JSONObject) this.secondArg;
                HashMap hashMap = (HashMap) this.thirdArg;
                VeldeRex veldeRex = chatFraBase.veldeRex;
                // The entrance is built only when the presenter, activity and message exist, the
                // presenter is enabled and it has no timerHelper yet. While a timerHelper is set,
                // later messages are ignored.
                if (veldeRex != null) {
                    Activity activity = chatFraBase.act;
                    // The handler is created on every call but kept only when the checks below
                    // pass.
                    BaseJsMessageHandler baseJsMessageHandler = new BaseJsMessageHandler(chatFraBase, hashMap);
                    if (activity != null && jSONObject != null && veldeRex.enabled && veldeRex.timerHelper == null) {
                        veldeRex.timerListener = baseJsMessageHandler;
                        WebEntranceController webEntranceController = new WebEntranceController(veldeRex, new WebEntranceListener(veldeRex));
                        // The controller is stored before "data" is read, so a message without a
                        // data object still fills the slot and blocks later ones.
                        veldeRex.timerHelper = webEntranceController;
                        JSONObject dataObject = jSONObject.optJSONObject("data");
                        if (dataObject != null) {
                            webEntranceController.title = dataObject.optString("content");
                            webEntranceController.url = dataObject.optString("url");
                            // optInt yields 0 for a missing sort or show_time.
                            int optInt = dataObject.optInt("sort");
                            int optInt2 = dataObject.optInt("show_time");
                            try {
                                View inflate = LayoutInflater.from(activity).inflate(R.layout.activity_h5_enter_layout, null);
                                webEntranceController.setupWebView(inflate, activity);
                                webEntranceController.webView.loadUrl(webEntranceController.url);
                                // show_time and sort go into the item in that order, followed by
                                // the fixed values 24 and "0".
                                ActItem actItem = new ActItem(inflate, optInt2, optInt, 24, "0");
                                ActItemContainer container = webEntranceController.host;
                                if (container != null) {
                                    ((VeldeRex) container).addActItem(actItem);
                                }
                                webEntranceController.resizeEntrance(1, 1);
                            } catch (Exception e2) {
                                LogHelper.d("CommonH5TemplateManager", "inflate layout error : " + e2.toString());
                            }
                        }
                    }
                }
                return;
            case 12:
                View view = (View) this.firstArg;
                NewHostGuideMaskView newHostGuideMaskView = (NewHostGuideMaskView) this.secondArg;
                NewHostGuideView newHostGuideView = (NewHostGuideView) this.thirdArg;
                // The mask names its target by tag, searched under the root view passed as the
                // first argument.
                View findViewWithTag = view.findViewWithTag(newHostGuideMaskView.getMTargetTag());
                // A missing target hides the mask only for the live-end tag, but the status
                // listener hears the tag in every missing case.
                if (findViewWithTag == null) {
                    if (TextUtils.equals(newHostGuideMaskView.getMTargetTag(), "LIVE_END_UGIDE_TAG")) {
                        newHostGuideMaskView.hide();
                    }
                    NewHostGuideMaskView.GuideStatusListener guideMaskListener = newHostGuideMaskView.statusListener;
                    if (guideMaskListener != null) {
                        String targetTag = newHostGuideMaskView.getMTargetTag();
                        ((GuideStatusListener) guideMaskListener).onGuideAction(targetTag);
                    }
                }
                if (findViewWithTag != null) {
                    int[] iArr = new int[2];
                    findViewWithTag.getLocationOnScreen(iArr);
                    float left = iArr[0];
                    // The rect is in screen coordinates shifted up by the mask's topOffset. A 200
                    // by 40 target at (100, 500) with topOffset 80 gives (100, 420, 300, 460).
                    int top = iArr[1] - newHostGuideMaskView.topOffset;
                    float right = findViewWithTag.getMeasuredWidth() + left;
                    int bottom = findViewWithTag.getMeasuredHeight() + top;
                    view.getMeasuredWidth();
                    view.getMeasuredHeight();
                    findViewWithTag.getMeasuredWidth();
                    findViewWithTag.getMeasuredHeight();
                    // 10 dp is the minimum width and height; below it, the area becomes 60 dp wide
                    // and 32 dp tall from the same top-left corner.
                    int dp = DensityUtil.dp(10.0f);
                    // Too small a target gets a default-sized highlight area
                    if (findViewWithTag.getMeasuredWidth() < dp || findViewWithTag.getMeasuredHeight() < dp) {
                        right = left + DensityUtil.dp(60.0f);
                        bottom = DensityUtil.dp(32.0f) + top;
                    }
                    newHostGuideMaskView.targetRect = new RectF(left, top, right, bottom);
                    // setGuideTag is called twice with the same tag. The first returned view is
                    // made visible, and the second is faded in from alpha 0 to 1 over 200 ms.
                    View guideView = newHostGuideView.setGuideTag(newHostGuideMaskView.getMTargetTag());
                    if (guideView != null) {
                        guideView.setVisibility(0);
                    }
                    View fadeInView = newHostGuideView.setGuideTag(newHostGuideMaskView.getMTargetTag());
                    if (fadeInView != null) {
                        fadeInView.setAlpha(0.0f);
                        fadeInView.setVisibility(0);
                        fadeInView.animate().alpha(1.0f).setDuration(200).setListener(null).start();
                    }
                    newHostGuideView.requestLayout();
                }
                return;
            case 13:
                View view2 = (View) this.firstArg;
                NewUserSendGiftGuideMaskView newUserSendGiftGuideMaskView = (NewUserSendGiftGuideMaskView) this.secondArg;
                NewUserSendGiftGuideView newUserSendGiftGuideView = (NewUserSendGiftGuideView) this.thirdArg;
                // Targets the gift send button by id; if the root view has no such button, nothing
                // happens.
                View findViewById = view2.findViewById(R.id.gift_send_btn);
                if (findViewById != null) {
                    int[] iArr2 = new int[2];
                    // A GONE button (visibility 8) hides the mask with 1 and skips the highlight.
                    if (findViewById.getVisibility() == 8) {
                        newUserSendGiftGuideMaskView.hide(1);
                        return;
                    }
                    findViewById.getLocationOnScreen(iArr2);
                    float left2 = iArr2[0];
                    int top2 = iArr2[1] - newUserSendGiftGuideMaskView.topOffset;
                    float right2 = findViewById.getMeasuredWidth() + left2;
                    int bottom2 = findViewById.getMeasuredHeight() + top2;
                    view2.getMeasuredWidth();
                    view2.getMeasuredHeight();
                    findViewById.getMeasuredWidth();
                    findViewById.getMeasuredHeight();
                    int dp4 = DensityUtil.dp(10.0f);
                    // Too small a target gets a default-sized highlight area
                    if (findViewById.getMeasuredWidth() < dp4 || findViewById.getMeasuredHeight() < dp4) {
                        right2 = left2 + DensityUtil.dp(60.0f);
                        bottom2 = DensityUtil.dp(32.0f) + top2;
                    }
                    newUserSendGiftGuideMaskView.guideRect = new RectF(left2, top2, right2, bottom2);
                    // Swaps guides: the first fades out over 200 ms with a GuideHideListener built
                    // on the guide view. The second is made visible and fades in over the same 200
                    // ms.
                    GuideManager.animateViewAlpha(newUserSendGiftGuideView.getGuideView1(), false, new GuideHideListener(newUserSendGiftGuideView), 200);
                    View guideView2 = newUserSendGiftGuideView.getGuideView2();
                    if (guideView2 != null) {
                        guideView2.setVisibility(0);
                    }
                    GuideManager.animateViewAlpha(newUserSendGiftGuideView.getGuideView2(), true, null, 200);
                    newUserSendGiftGuideView.requestLayout();
                }
                return;
            case 14:
                VeldeRex veldeRex2 = (VeldeRex) this.firstArg;
                Pair pair = (Pair) this.secondArg;
                HashMap hashMap2 = (HashMap) this.thirdArg;
                ChatView chatView = veldeRex2.chatHost;
                // Nothing changes unless every check passes: a live chat host, an event view and
                // its callback, an added chat host on that callback's presenter, a first pair
                // value of 1 and an EventData second value.
                if (chatView != null && chatView.isActivityAlive()) {
                    SelvavikEventView selvavikEventView = veldeRex2.rankHelper;
                    if (selvavikEventView != null) {
                        int intValue = (Integer) pair.getFirst();
                        Object second = pair.getSecond();
                        SelvavikEventView.EventCallback eventCallback = selvavikEventView.eventCallback;
                        if (eventCallback != null) {
                            ChatView chatView2 = ((VeldeRexHolder) eventCallback).presenter.chatHost;
                            if ((chatView2 != null && chatView2.isAdded()) && intValue == 1 && second != null && (second instanceof SelvavikEventParser.EventData)) {
                                // The JSON cache is replaced before the stage is examined, so a
                                // stage other than 0, 1 or 2 only updates the cache.
                                selvavikEventView.jsonCache = hashMap2;
                                SelvavikEventParser.EventData eventData = (SelvavikEventParser.EventData) second;
                                int stage = eventData.getStage();
                                // Stage 0 hides the panel and removes items of type 15 from the
                                // presenter. Stages 1 and 2 first tell the anchor callback, then
                                // bind either the full ranking view or the reduced extra-stage
                                // view.
                                if (stage != 0) {
                                    if (stage == 1) {
                                        SelvavikEventView.AnchorCallback anchorCallback = selvavikEventView.anchorCallback;
                                        if (anchorCallback != null) {
                                            ((ChatCallback) anchorCallback).onEventShown(eventData);
                                        }
                                        selvavikEventView.bind(eventData.getListId(), eventData.getBackgroundImg(), eventData.getRanking(), eventData.getValue(), eventData.getRecommendExist(), eventData.getRecommendHostImg(), eventData.getRecommendHostName(), eventData.getRecommendDefaultText(), eventData.getRecommendHostUid(), eventData.getH5Url(), eventData.getActivityId(), eventData.getSort(), eventData.getShowTime());
                                    } else if (stage == 2) {
                                        SelvavikEventView.AnchorCallback anchorCallback2 = selvavikEventView.anchorCallback;
                                        if (anchorCallback2 != null) {
                                            ((ChatCallback) anchorCallback2).onEventShown(eventData);
                                        }
                                        selvavikEventView.bindExtraStage(eventData.getListId(), eventData.getBackgroundImg(), eventData.getH5Url(), eventData.getActivityId(), eventData.getSort(), eventData.getShowTime());
                                    }
                                } else {
                                    View contentView = selvavikEventView.rootView;
                                    if (contentView != null) {
                                        contentView.setVisibility(8);
                                    }
                                    VeldeRexCallback itemContainer = selvavikEventView.presenter;
                                    if (itemContainer != null) {
                                        ((VeldeRex) itemContainer).removeItemByType(15);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 15:
                LiveAudienceListPresenter liveAudienceListPresenter = (LiveAudienceListPresenter) this.firstArg;
                ArrayList arrayList = (ArrayList) this.secondArg;
                IconListResult iconListResult = (IconListResult) this.thirdArg;
                Objects.requireNonNull(liveAudienceListPresenter);
                // An empty join list skips the count, report and join messages, but the VIP icon
                // is still set and the icons cleared below.
                if (!arrayList.isEmpty()) {
                    // The count never decreases: a count of 20 with a current 15 gives 19, while a
                    // count of 12 leaves 15.
                    liveAudienceListPresenter.audienceCount = Math.max(iconListResult.getCount() - 1, liveAudienceListPresenter.audienceCount);
                    ChatView chatView3 = liveAudienceListPresenter.chatFragment;
                    if (chatView3 != null) {
                        ((ChatFraBase) chatView3).reportWatchNumber();
                    }
                    // Joins are added in list order, each with the flags false then true.
                    for (int index = 0; index < arrayList.size(); index++) {
                        liveAudienceListPresenter.addJoinMsg((JoinChatroomMsgContent) arrayList.get(index), false, true);
                    }
                }
                liveAudienceListPresenter.vipIcon = iconListResult.vip_ico;
                liveAudienceListPresenter.clearIcons();
                return;
            default:
                // Every caseIndex outside 0 to 15 lands here and reads the arguments as an engine
                // frame handler, a room id and a message.
                RtcEngine.VideoFrameHandler videoFrameHandler = (RtcEngine.VideoFrameHandler) this.firstArg;
                String roomId = (String) this.secondArg;
                String roomMessage = (String) this.thirdArg;
                RemoterListener remoterListener = videoFrameHandler.getEngine().eventListener;
                // With no listener on the engine, the message is dropped.
                if (remoterListener != null) {
                    remoterListener.onReceiveRoomMessage(roomId, roomMessage);
                }
                return;
        }
    }
}
