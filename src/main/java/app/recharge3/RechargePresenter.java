/*
 * Runs the recharge page. It loads the commodity list, from the cache first and then from the
 * server, and asks the pay manager for store prices. It passes pay and setup results to the view
 * and to an optional outer LoginListener. Server and store callbacks post their UI work to the
 * handler and check isActivityAlive first. The constructor registers with EventBus so that
 * onEventMainThread gets VIP level changes. After a successful purchase, payCallback schedules
 * AccountRefreshTask (1500 ms) and, for group members, DismissRechargeTask (1000 ms).
 */
package app.recharge3;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.recharge.cache.RechargeCache;
import app.api.ResultCallback;
import app.jsbridge.ActivityCallback;
import app.jsbridge.AppsFlyerHelper;
import app.util4.ConfigHelper;
import app.context.AppState;
import de.greenrobot.event.EventBus;
import app.recharge.group.GroupRechargeManager;
import app.livegift.IabResult;
import app.login.callback2.LoginListener;
import net.synorio.ErrorNotifyRequest;
import app.pay.core.BasePayHelper;
import app.util2.PrefsStore;
import push.PushMessageHandler;
import app.recharge.OnRechargeUpdate;
import app.util.state.StateNotifier;
import app.ui.toast.ToastUtils;
import app.dialog.bind.LevelUpDialogController;
import com.app.BloodEyeApplication;
import com.app.common.http.HttpManager;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.UpLiveActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountConfig;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.viplevel.VipLevelUpdateContentMsg;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.torrovex.money.view.RechargeTipsDialog;
import com.torrovex.money.view.RechargeVIPServiceDialog;
import com.live.immsgmodel.BaseContent;
import com.zentetec.basepaylibrary.pay.sku.Commodity;
import com.zentetec.basepaylibrary.pay.sku.SkuDetail;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;


public class RechargePresenter implements ActivityCallback {
    /**
     * The page the presenter feeds; it may be null, and each use in these classes checks it first.
     */
    public OnRechargeUpdate view;
    public String productTitle;
    public String productSubtitle;
    /**
     * Stays null until handleProductInfo stores a successful cache or server list on the handler
     * thread; nothing else assigns it.
     */
    public CommodityList productInfo;
    public LevelUpDialogController upgradeNotifier;
    public PayProcess statsCallback = null;
    /**
     * Timing and result record for one page load: loadCommodities, handleProductInfo, onSnsResult
     * and InventoryQueryCallback stamp times and results into it before statistics are sent.
     */
    public PayProcess.LaunchInfo stats;
    public BasePayHelper payManager = null;
    /**
     * Non-null while the tips dialog is open; showTipsDialog opens a new one only when this is
     * null, and TipsDialogDismissListener resets it on close.
     */
    public RechargeTipsDialog tipsDialog = null;
    public RechargeVIPServiceDialog vipServiceDialog;//开通特权失败提示
    public LMDialogItem cancelDialog;
    public Activity activity;
    public Handler handler;
    public boolean bannerLoading = false;
    /**
     * Read after a successful purchase to parse freeze_card_bonus.
     */
    public Commodity selectedCommodity;
    /** The group id of the selected commodity (its info's "groupId"), stored with it before a purchase. */
    public String groupId;
    public boolean isSubscription = false;
    public int pageSource = 1;
    /**
     * True while a store price query runs. requestCommodityDetail sets it by compareAndSet and
     * InventoryQueryCallback clears it, so at most one query starts at a time.
     */
    public AtomicBoolean commodityQuerying = new AtomicBoolean(false);
    /**
     * Outer listener; payCallback forwards results to it when it is set.
     */
    public LoginListener listener;
    /**
     * Sent once with a successful subscription report, then set to "" so the same id is not
     * reported twice.
     */
    public String pendingOrderId;
    /** The user the recharge is for and the opener's extra info, handed on by RechargeManager. */
    public String payInfo;
    public String payExtra;

    public RechargePresenter(Activity act, BasePayHelper helper, Handler h, boolean isSubscription, int pageSource, short payChannel, PayProcess.LaunchInfo info, PayProcess process, LoginListener upd, OnRechargeUpdate updv) {
        activity = act;
        payManager = helper;
        handler = h;
        this.isSubscription = isSubscription;
        this.pageSource = pageSource;
        stats = info;
        statsCallback = process;
        listener = upd;
        view = updv;
        upgradeNotifier = new LevelUpDialogController(activity);
        // This registration is what delivers VipLevelUpdateContentMsg to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    /**
     * Wraps listener: each callback does the page's own work and then hands the same arguments to
     * listener. onBindResult is the exception and may skip the hand-off.
     */
    public LoginListener payCallback = new LoginListener() {
        @Override
        public void onLoginResult(final boolean result, final boolean showToast, final String emg) {
            // The display-mode reset waits for the handler and a live page, but the forward below
            // runs at once on the caller's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isActivityAlive()) {
                        if (result) {
                            if (showToast) {
                                AccountManager2.INSTANCE.setDisplayMode(0);
                            }
                        }
                    }
                }
            });
            if (listener != null) {
                listener.onLoginResult(result, showToast, emg);
            }
        }

        @Override
        public void onBindResult(final boolean result, final IabResult iabResult, int payType, String payOrderId, final PaymentStats paymentStats) {
            // All the work runs on the handler and is skipped once the page is gone; in that case
            // listener is not told either.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isActivityAlive()) {
                        return;
                    }
                    // Type 1 is handled as a repair payment and gets its own success or no-order
                    // toast.
                    boolean repairPay = paymentStats.type == 1;
                    // Only a failed bind whose responseCode is exactly 544000 skips this block,
                    // including the forward to listener. A null iabResult or any other code is
                    // handled.
                    if (result || iabResult == null || iabResult.responseCode != 544000) {
                        if (repairPay) {
                            ToastUtils.showResource(AppState.application, result ? R.string.repaire_success : R.string.repaire_no_order, Toast.LENGTH_SHORT);
                            // A failed repair stops after its toast: no failure dialogs and no
                            // forward to listener.
                            if (!result) {
                                return;
                            }
                        } else {
                            ToastUtils.showResource(AppState.application, result ? R.string.time_limit_buy_success_toast : R.string.recharge_failed, Toast.LENGTH_SHORT);
                        }

                        if (result) {
                            // The account refresh is delayed 1500 ms, and the group dismissal
                            // below 1000 ms, so the dismissal runs first.
                            handler.postDelayed(new AccountRefreshTask(RechargePresenter.this), 1500); //延迟更新账户金额数据
                            if (GroupRechargeManager.InstanceHolder.INSTANCE.hasJoinedGroup()) {
                                handler.postDelayed(new DismissRechargeTask(RechargePresenter.this), 1000L);
                            }
                            // The order is reported with 2 for a subscription and 1 otherwise.
                            GroupRechargeManager.InstanceHolder.INSTANCE.reportGroupRecharge(payOrderId, isSubscription ? 2 : 1);

                            // freeze_card_bonus is text. "3" gives 3 and clears the gold-card
                            // state, while "" or a null selectedCommodity throws, is caught and
                            // leaves freeze at 0.
                            int freeze = 0;
                            try {
                                freeze = Integer.parseInt(selectedCommodity.freeze_card_bonus);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (freeze > 0) {
                                AccountManager2.INSTANCE.getCurrentAccount().hasGoldCard = 0;
                                StateNotifier.Holder.INSTANCE.setState(0);
                                StateNotifier.Holder.INSTANCE.setTimedStatus(false, 0L);
                            }
                            AccountManager2.INSTANCE.setDisplayMode(0);

                            // Only subscriptions with a positive count and a stored order id are
                            // reported, and clearing the id afterwards keeps the report to one per
                            // order.
                            if (isSubscription && paymentStats.count > 0 && !TextUtils.isEmpty(pendingOrderId)) {
                                ConfigHelper.reportOrderResult(3, 1, paymentStats.count, pendingOrderId);
                                pendingOrderId = "";
                            }
                        } else {
                            // On failure, the special channel types go to the VIP service route;
                            // all others get the tips dialog or a toast.
                            boolean showSpecialToast = RechargeBaseDialogFragment.isTypeOneOrThree() || RechargeBaseDialogFragment.isValidChannel(getProductName()) ||
                                    RechargeBaseDialogFragment.isTypeFour() || RechargeBaseDialogFragment.isTypeFive();
                            if (showSpecialToast) {
                                if (RechargeBaseDialogFragment.isTypeOneOrThree() || RechargeBaseDialogFragment.isTypeFour()) {
                                    // With no iabResult, the payOrderId and -10000 are sent with a
                                    // fixed text in place of the SKU, code and message.
                                    ErrorNotifyRequest request = new ErrorNotifyRequest(iabResult != null ? iabResult.sku : payOrderId, iabResult != null ? iabResult.responseCode:-10000,
                                            (iabResult != null ? iabResult.message+iabResult.detail : "iabResult = null"),null);
                                    HttpManager.getInstance().sendMessage(request);
                                }
                                // Type four opens the VIP service chat after a long toast; the
                                // other special types open the VIP service dialog with action 0.
                                if (RechargeBaseDialogFragment.isTypeFour()) {
                                    ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.recharge_failed, Toast.LENGTH_LONG);
                                    LetterChatAct.startVipServiceTheme(activity, 7, 1);
                                } else {
                                    showVipServiceDialog(0);
                                }
                            } else {
                                // The tips dialog is shown only on a live page that is not an
                                // UpLiveActivity, and only when config guide_IM/show2 equals 1;
                                // otherwise a long toast is shown.
                                boolean showTipsDialog = isActivityAlive()
                                        && !(activity instanceof UpLiveActivity)
                                        && ConfigHelper.getConfigInt(
                                        "guide_IM", "show2", 0) == 1;
                                if (showTipsDialog) {
                                    showTipsDialog(RechargeTipsDialog.RechargeResult.FAILED);
                                } else {
                                    ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.recharge_failed, Toast.LENGTH_LONG);
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onBindResult(result, iabResult, payType, payOrderId, paymentStats);
                        }
                    }
                }
            });
        }

        @Override
        public void onStatus(boolean finish, String message) {
            if (listener != null) {
                listener.onStatus(finish, message);
            }
        }

        @Override
        public void onSnsResult(boolean result, int ecode, int emsgId, String emgString) {
            new StringBuilder().append("[Recharge] Fragment: initFinished， result=").append(result).append(", ecode=").append(ecode).append(", emsg=").append(emgString).toString();
            // A successful setup with no list yet does nothing here; handleProductInfo starts the
            // query once the list arrives.
            if (result && payManager != null && payManager.hasPendingRequest) {
                if (productInfo != null && productInfo.commodities != null && productInfo.commodities.size() > 0) {
                    stats.sdkStart = System.currentTimeMillis();
                    requestCommodityDetail(true);
                }
            } else {
                KewlLiveLogger.log("[Recharge] Fragment: error, init faild");
                stats.endTime = System.currentTimeMillis();
                if (payManager != null) {
                    // Code 4001 is used when setup failed, and 4002 when it succeeded but no
                    // request was pending; both messages end with the hasPendingRequest value.
                    if (!result)
                        payManager.reportStatistics(false, stats, 4001, ecode, emsgId, 0, "Initialization of recharge page failed A " + payManager.hasPendingRequest, emgString);
                    else
                        payManager.reportStatistics(false, stats, 4002, ecode, emsgId, 0, "Initialization of recharge page failed B " + payManager.hasPendingRequest, emgString);
                }
            }
            if (listener != null) {
                listener.onSnsResult(result, ecode, emsgId, emgString);
            }
        }

        @Override
        public void onError(String result, int ecode) {
            if (listener != null) {
                listener.onError(result, ecode);
            }
        }
    };


    /**
     * Returns the list's homeUrl, or "" before any list loads; it is used for the channel check
     * and the VIP service dialog.
     */
    public String getProductName() {
        return productInfo != null ? productInfo.homeUrl : "";
    }

    /**
     * Stamps serverStart and, when fromCache is set and the cached list is non-empty, shows it
     * first. The server request is sent either way, so the view can get onDataLoaded twice: once
     * from the cache, then from the server.
     */
    public void loadCommodities(boolean fromCache) {
        stats.serverStart = System.currentTimeMillis();
        // payManager must be set before calling; it is used here without a check.
        final int type = payManager.getPayChannel();
        CommodityList cache = RechargeCache.InstanceHolder.INSTANCE.getCache(type);
        if (fromCache && cache != null && cache.commodities != null && !cache.commodities.isEmpty()) {
            KewlLiveLogger.log("[Recharge] manager: listCommodity，use cache productInfo, size=" + cache.commodities.size());
            handleProductInfo(1, type, cache);
        }
        ResultCallback queryRechargeInfoListener = new ResultCallback() {
            @Override
            public void onResult(int ecode, Object obj) {
                if (ecode == 1 && obj instanceof CommodityList) {
                    handleProductInfo(ecode, type, (CommodityList) obj);
                } else {
                    if (payManager != null) {
                        KewlLiveLogger.log("Query listCommodity from server failed " + ecode);
                        payManager.reportStatistics(false, stats, 3001, ecode, 0, 0, "Query listCommodity from server failed", "");
                    }
                    handleProductInfo(ecode, type, null);
                }
            }
        };
        // Channel 300 uses CommodityListRequest with the subscription flag; every other channel
        // uses CommodityListV2Request.
        CommodityListRequest msg = type == 300 ? new CommodityListRequest(type, queryRechargeInfoListener, isSubscription) : new CommodityListV2Request(type, queryRechargeInfoListener);
        HttpManager.getInstance().sendMessage(msg);
    }

    /**
     * Shared handler for cache and server results. Stats are stamped on the caller's thread. On
     * the handler, a successful list replaces productInfo and is cached without SKU details, which
     * InventoryQueryCallback adds later. It then starts a price query. The view is told in every
     * case with false, while InventoryQueryCallback passes true.
     */
    public final void handleProductInfo(final int ecode, final int paychannel, final CommodityList info) {
        stats.serverResult = ecode;
        stats.serverEnd = System.currentTimeMillis();
        if (info != null) {
            AppsFlyerHelper.getInstance().skuInfo = info;
            PushMessageHandler.getInstance().processFacebookQuery(activity);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ecode == 1 && info != null) {
                    productInfo = info;
                    if (productInfo != null) {
                        KewlLiveLogger.log("[Recharge] Fragment: save to cache1111111");
                        RechargeCache.InstanceHolder.INSTANCE.setCache(paychannel, productInfo, null);
                    }
                    requestCommodityDetail(true);
                }
                if (view != null) {
                    view.onDataLoaded(productInfo, false);
                }
            }
        });
    }

    /**
     * 查询商品详情并更新商品价格信息
     * @param reportGp google play报告上报
     */
    public void requestCommodityDetail(boolean reportGp) {
        // Without a pay manager or a list there is nothing to price, so it logs and returns.
        if (payManager == null || productInfo == null || productInfo.commodities == null) {
            KewlLiveLogger.log("[Recharge] Fragment: error! requestCommodityDetail but return, mPayMgr=" + (payManager == null) + ", mProductInfo=" + (productInfo == null));
            return;
        }
        // Only the first commodity is checked: if the store already has its SKU detail, the whole
        // list is taken as priced and no query starts.
        Commodity commodity = productInfo.commodities.get(0);
        if (commodity != null) {
            SkuDetail skuDetail = findSkuDetail(commodity.mSkuId);
            if (skuDetail != null) {
                KewlLiveLogger.log("[Recharge] Fragment: requestCommodityDetail has detail!!");
                return;
            }
        }
        // Returns if a query is already in flight; InventoryQueryCallback clears the flag when
        // that query ends.
        if (!commodityQuerying.compareAndSet(false, true)) {
            KewlLiveLogger.log("[Recharge] Fragment: requestCommodityDetail querying");
            return;
        }
        KewlLiveLogger.log("[Recharge] Fragment: requestCommodityDetail and start refreshCommoditys by GP");
        payManager.refreshCommodities(productInfo.commodities, new InventoryQueryCallback(RechargePresenter.this, reportGp));
    }

    /**
     * Called through EventBus for VIP level updates. It copies the message into a new VipLevelInfo
     * on the current account, sets the marquee theme and rebinds the view. For an upgrade it also
     * shows the level-up dialog.
     */
    public void onEventMainThread(final VipLevelUpdateContentMsg msg) {
        if (msg != null) {
            BaseContent.VipLevelInfo vipLevelInfo = new BaseContent.VipLevelInfo();
            vipLevelInfo.vipPageUrl = msg.vipPageUrl;
            vipLevelInfo.vipType = msg.vipType;
            vipLevelInfo.vipLevel = msg.vipLevel;
            vipLevelInfo.vipBorderColor = msg.vipBoderColor;
            vipLevelInfo.vipColorEnd = msg.vipColorEnd;
            vipLevelInfo.vipColorStart = msg.vipColorStart;
            vipLevelInfo.vipUrl = msg.vipUrl;
            vipLevelInfo.currentExp = msg.vExp;
            vipLevelInfo.totalExp = msg.vNextTotalExp;
            vipLevelInfo.minLevel = msg.minLevel;
            vipLevelInfo.maxLevel = msg.maxLevel;
            vipLevelInfo.cardColorStart = msg.vCardColorStart;
            vipLevelInfo.cardColorEnd = msg.vCardColorEnd;
            vipLevelInfo.msgBorderColor = msg.vMsgBorderColor;
            vipLevelInfo.vipBorder = msg.vBorder;
            vipLevelInfo.rechargeBgColor = msg.vBgColor;
            vipLevelInfo.rechargeBgLeftIcon = msg.vBgLeftIcon;
            vipLevelInfo.rechargeBgRightIcon = msg.vBgRightIcon;
            vipLevelInfo.deltaExp = msg.vDeltaExp;
            vipLevelInfo.privilegeTips = msg.vRechargeTips;
            vipLevelInfo.maxLevelIsSvip = msg.vCardMaxLevelIsSvip;
            vipLevelInfo.nextPrivileges = (ArrayList) msg.nextPrivileges;

            AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
            accountInfo.vipLevelInfo = vipLevelInfo;
            AccountManager2.INSTANCE.updateAccount(accountInfo);
            AccountConfig.MarqueeInfo theme = msg.marquee;
            AccountManager2.INSTANCE.setTheme(theme);

            if (view != null) {
                view.bindVipInfo();
            }
        }

        // The upgrade dialog shows only when isUpgrade is "1" and the top activity's name contains
        // neither live-screen name; the tips and VIP dialogs are closed first so they don't stack.
        if (msg != null && "1".equals(msg.isUpgrade) && upgradeNotifier != null) {
            String topActivityName = BloodEyeApplication.instance.activityTracker.getTopActivityName();
            if(!topActivityName.contains("UpLiveActivity") && !topActivityName.contains("LiveVideoPlayerActivity")) {
                if (tipsDialog != null) {
                    tipsDialog.dismiss();
                }
                if (vipServiceDialog != null) {
                    vipServiceDialog.dismiss();
                }
                upgradeNotifier.show(msg);
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode) {
        if (payManager != null) {
            payManager.onKeyEvent(keyCode);
        }
        return false;
    }


    /**
     * Whether a purchase may start now (RechargeBaseFragment asks before buying): the page is alive
     * and a pay channel stands to take it.
     */
    public boolean canPurchase() {
        return isActivityAlive() && payManager != null;
    }

    /**
     * Alive means non-null, not destroyed and not finishing; the posted UI steps check this before
     * touching the page.
     */
    public final boolean isActivityAlive() {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * Does nothing once the page is gone; the dialog is kept in vipServiceDialog so a VIP upgrade
     * can dismiss it.
     */
    public final void showVipServiceDialog(int actiontype) {
        if (!isActivityAlive()) {
            return;
        }
        vipServiceDialog = new RechargeVIPServiceDialog(activity, actiontype, getProductName());
        vipServiceDialog.show();
     }

    /**
     * Returns null for an empty id or a missing pay manager or controller, so null means "not
     * available" as well as "not found".
     */
    public SkuDetail findSkuDetail(String productID) {
        if (TextUtils.isEmpty(productID) || payManager == null || payManager.payController == null) {
            return null;
        }
        return payManager.payController.findSkuDetail(productID);
    }

    @Override
    public boolean onActivityResult2(int requestCode, int resultCode, @Nullable Intent data) {
        if (payManager.payController != null) {
            payManager.payController.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    /**
     * Opens at most one tips dialog at a time; only a SUCCESS result writes the current time under
     * recharge_success_time.
     */
    private void showTipsDialog(final RechargeTipsDialog.RechargeResult rechargeResult) {
        if (tipsDialog == null && isActivityAlive()) {
            tipsDialog = new RechargeTipsDialog(activity, rechargeResult);
            tipsDialog.setOnDismissListener(new TipsDialogDismissListener(this));
            tipsDialog.show();

            if (rechargeResult == RechargeTipsDialog.RechargeResult.SUCCESS) {
                long now = System.currentTimeMillis();
                PrefsStore sp = PrefsStore.getInstance(AppState.application);
                sp.editor.putLong("recharge_success_time", now);
                sp.onValueChanged("recharge_success_time", now);
            }
        }
    }
}
