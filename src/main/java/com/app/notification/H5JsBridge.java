/*
 * Bridges calls from the H5 dialog's web page into native code by turning each JsBridge callback
 * into an action on the owning H5DialogFragment's listeners, host or presenters. Each method reads
 * a listener field from dialogFragment, usually casts it to a concrete listener type, and forwards
 * the arguments. Work that touches views or presenters is posted to the main thread with
 * MainHandler.post2, while getters answer at once on the calling thread. Listeners and host may be
 * null, so most entry points do nothing when the field they need is unset, and getters fall back
 * to "" or null.
 */
package com.app.notification;

import android.app.Activity;
import android.text.TextUtils;

import app.jsbridge.AppNavigator;
import app.jsbridge.JsBridge;
import app.config3.SharedHolder;
import app.dralazo.GiftPurchaseListener;
import app.gift.GiftCallbackForwarder;
import app.gift.GiftListManager;
import app.gift.GiftListRequest;
import app.letter.chat.CallbackRunnable;
import app.logging.MainHandler;
import app.model4.CardItem;
import app.nortalio.MatchController;
import app.nortalio.MatchSession;
import app.nortalio.NortaLioUtils;
import app.recharge.group.GroupRechargeManager;
import app.recharge2.GroupRechargePayManager;
import app.ui.toast.Md5Utils;
import com.app.LiveMeCommonFlavor;
import com.app.apollo.ApolloTask;
import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.ranked.PkNotStartReason;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.ChatBaseH5Listener;
import com.torrovex.video.chat.activity.ChatBaseRefreshListener;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraBase.GiftPayHolder;
import com.torrovex.video.chat.activity.ChatFraUplive.UpliveNortaLioCallback;
import com.torrovex.video.chat.activity.GiftPayCallback;
import com.torrovex.video.chat.presenter.act.StarH5Listener;
import com.torrovex.video.chat.presenter.act.BuyGoldCardRunnable;
import com.torrovex.video.chat.presenter.telnevel.ITelneVelPresenter;
import com.torrovex.video.chat.presenter.goldcard.IGoldCardPresenter;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter.UpNortaLioCallback;
import com.torrovex.video.chat.presenter.wishlist.WishListPresenter;
import com.torrovex.video.chat.presenter.wishlist.bean.WishBean;
import com.zentetec.basepaylibrary.pay.sku.Commodity;
import com.zego.ve.Log;
import com.ralviria.recordlib.service.util.LogHelper;

import app.jsbridge.StatReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.obnelia.PkRefreshCallback;
import nortalio.NortaLioPresenterListener;
import syverio.NortaLioMultiCallback;
import app.util4.ConfigHelper;

public class H5JsBridge extends JsBridge.JsCallback {
    /**
     * Fragment whose listener fields, host, web view and URL the bridge methods read; set once in
     * the constructor and never reassigned.
     */
    public final H5DialogFragment dialogFragment;

    public H5JsBridge(H5DialogFragment fragment) {
        this.dialogFragment = fragment;
    }

    @Override
    public void h5PostNotificationToApp2(String params) {
        // Nothing happens when no action listener is set; otherwise it is cast to
        // ChatBaseH5Listener to reach the chat fragment the task runs against.
        H5DialogFragment.ActionListener actionListener = this.dialogFragment.actionListener;
        if (actionListener != null) {
            ChatFraBase chatFragment = ((ChatBaseH5Listener) actionListener).chatFragment;
            JSONObject jsonObject;
            try {
                // Invalid JSON is printed and the call returns before any task is posted.
                jsonObject = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            String actionName = jsonObject.optString("actionName");
            String actionType = jsonObject.optString("actionType");
            String task = jsonObject.optString("task");
            JSONObject data = jsonObject.optJSONObject("data");
            // A missing "data" key passes null and missing string keys pass "", since optString
            // and optJSONObject return those defaults.
            MainHandler.post2(new ApolloTask(chatFragment, data, actionName, actionType, task, 5));
        }
    }

    @Override
    public void openSendGifts2(final String pkId, final String token, String customData) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // h5Callback is checked inside the runnable, when it runs on the main thread, so a
                // callback cleared after posting is skipped; customData is not forwarded here.
                if (H5JsBridge.this.dialogFragment.h5Callback != null) {
                    H5JsBridge.this.dialogFragment.h5Callback.onCallback(pkId, token);
                }
            }
        });
    }

    @Override
    public void openGiftRecord(String pkId) {
    }

    @Override
    public void sendGift2(final String pkId, final int rank, final String customData) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Same main-thread pattern as openSendGifts2, but pkId, rank and customData all go
                // to onShare.
                if (H5JsBridge.this.dialogFragment.h5Callback != null) {
                    H5JsBridge.this.dialogFragment.h5Callback.onShare(pkId, rank, customData);
                }
            }
        });
    }

    @Override
    public void onPkResult(int rank, String videoUrl, String markType, String shareContent, String mcUrl) {
        // The result fields travel to the main thread inside a CallbackRunnable that also receives
        // this bridge.
        MainHandler.post2(new CallbackRunnable(this, rank, videoUrl, markType, shareContent, mcUrl, 1));
    }

    @Override
    public void onCallbackReset() {
        H5DialogFragment.NortaLioListener nortaLioListener = this.dialogFragment.nortaLioListener;
        if (nortaLioListener != null) {
            UpNortaLioCallback callback = (UpNortaLioCallback) nortaLioListener;
            // The session state is unpacked into an index: 0 stops matching and reports event
            // 3001, 1 cancels a running match, and any other value leaves the match as it is.
            int stateIndex = NortaLioUtils.unpackRank(callback.owner.pkController.getSessionState());
            if (stateIndex != 0) {
                if (stateIndex == 1) {
                    MatchController matchController = callback.owner.pkController;
                    // The timer is stopped before the session check, so it stops even when there
                    // is no session.
                    matchController.stopTimer();
                    MatchSession session = matchController.session;
                    if (session != null) {
                        PkNotStartReason reason = PkNotStartReason.MATCH_FAIL_SELF_CANCEL;
                        // The reset and onCancel run only when the state moves from 1 to 0, tagged
                        // with the self-cancel reason code; if the state is no longer 1, the
                        // session is left untouched and no cancel is reported.
                        if (session.state.compareAndSetState(1, 0, reason.reasonCode)) {
                            session.reset();
                            MatchSession.TimeoutListener listener = session.timeoutListener;
                            if (listener != null) {
                                ((PkRefreshCallback) listener).onCancel();
                            }
                        }
                    }
                }
            } else {
                callback.owner.pkController.stopMatch();
                StatReporter.report(3001);
            }
        }
    }

    @Override
    public void reducePageSize2(String params) {
        // The string is handed to onUrlChanged on the main thread, unchanged.
        final String str = params;
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                H5JsBridge.this.dialogFragment.onUrlChanged(str);
            }
        });
    }

    @Override
    public void openProfilePage(String params) {
        // Shows params as a toast through the host; ignored when there is no host.
        if (this.dialogFragment.host != null) {
            this.dialogFragment.host.showToast(params);
        }
    }

    @Override
    public void openRankPage(String linked) {
        // Passes the link to the host's onLinkOpen; ignored when there is no host.
        if (this.dialogFragment.host != null) {
            this.dialogFragment.host.onLinkOpen(linked);
        }
    }

    @Override
    public void showQuadeLioSelectGift2(String params) {
        // Empty params do nothing. tabId stays -1 only if parsing throws; a parsed object without
        // "tabId" gives 0 through optInt.
        if (!TextUtils.isEmpty(params)) {
            int defaultTab = -1;
            String defaultGiftId = "";
            try {
                JSONObject jsonObject = new JSONObject(params);
                defaultGiftId = jsonObject.optString("giftId");
                defaultTab = jsonObject.optInt("tabId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final int finalDefaultTab = defaultTab;
            final String finalDefaultGiftId = defaultGiftId;
            // Without a gift id nothing is posted, e.g. {"tabId":2} does nothing, while
            // {"giftId":"12"} posts onResult(0, "12").
            if (!TextUtils.isEmpty(defaultGiftId)) {
                MainHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        if (H5JsBridge.this.dialogFragment.h5Callback != null) {
                            H5JsBridge.this.dialogFragment.h5Callback.onResult(finalDefaultTab, finalDefaultGiftId);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void roulettecost2(String params) {
        // The string goes unchanged to onTitleChanged on the main thread.
        final String str = params;
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                H5JsBridge.this.dialogFragment.onTitleChanged(str);
            }
        });
    }

    @Override
    public void changeTitle2(String title) {
    }

    @Override
    public String onCocosGiftEnd2() {
        // Room id from the host, or "" when there is no host.
        if (this.dialogFragment.host != null) {
            return this.dialogFragment.host.getRoomId();
        }
        return "";
    }

    @Override
    public void startRechargeActivity2(String skuId) {
        // A null sku id is ignored, and so is an id GroupRechargeManager cannot resolve to a
        // Commodity or a fragment without a purchase listener.
        if (skuId != null) {
            Commodity sku = GroupRechargeManager.getInstance().findCommodity(skuId);
            if (sku != null && this.dialogFragment.purchaseListener != null) {
                ((GiftPurchaseListener) this.dialogFragment.purchaseListener).onCommoditySelected(sku, 501);
            }
        }
    }

    @Override
    public void onTimerTick(String skuId, int second) {
        // Same lookup and guards as startRechargeActivity2, passing the caller's second value
        // instead of a fixed 501.
        if (skuId != null) {
            Commodity sku = GroupRechargeManager.getInstance().findCommodity(skuId);
            if (sku != null && this.dialogFragment.purchaseListener != null) {
                ((GiftPurchaseListener) this.dialogFragment.purchaseListener).onCommoditySelected(sku, second);
            }
        }
    }

    @Override
    public void showToast(String skuId, final String groupId) {
        // Looked up before any check, so the report below can include the commodity's gold even
        // when no pay listener is set.
        Commodity skuCommodity = GroupRechargeManager.getInstance().findCommodity(skuId);
        if (!TextUtils.isEmpty(groupId)) {
            // Reported only for a non-empty group id; the amount is the commodity's gold, or "0"
            // when the sku is unknown or its gold is empty.
            ConfigHelper.reportGroupPay(2, 2,
                    skuCommodity != null && !TextUtils.isEmpty(skuCommodity.mGold) ? skuCommodity.mGold : "0", groupId);
        }
        // Everything below, including the purchase and the pay report, needs a gift pay listener.
        if (this.dialogFragment.giftPayListener != null) {
            JSONObject groupJsonObject = new JSONObject();
            if (skuCommodity != null) {
                try {
                    // A known commodity gets "groupId" written into its mInfo, and an mInfo is
                    // created first when it has none.
                    if (skuCommodity.mInfo == null) {
                        skuCommodity.mInfo = groupJsonObject;
                    }
                    skuCommodity.mInfo.put("groupId", groupId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An unknown sku id becomes a bare commodity with empty money and description and
                // gold "0", so the pay flow still has an object carrying the sku id and group id.
                skuCommodity = new Commodity();
                skuCommodity.mSkuId = skuId;
                try {
                    if (skuCommodity.mInfo == null) {
                        skuCommodity.mInfo = groupJsonObject;
                    }
                    skuCommodity.mInfo.put("groupId", groupId);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                skuCommodity.mMoney = "";
                skuCommodity.mGold = "0";
                skuCommodity.mMoneyDesc = "";
            }
            GiftPayHolder giftPayHolder = (GiftPayHolder) this.dialogFragment.giftPayListener;
            // The group id is read back from mInfo, which both branches above have set.
            final String groupId1 = skuCommodity.mInfo.optString("groupId");
            GroupRechargePayManager holder = giftPayHolder.owner.floatGiftCallback;
            // The GiftPayCallback is installed on the pay manager before consumeCommodity, so it
            // is in place to receive the outcome of this purchase.
            holder.listener = new GiftPayCallback(giftPayHolder, skuCommodity, groupId1);
            // Without a pay manager no purchase starts, but the pay report below is still sent.
            if (holder.payManager != null) {
                holder.payManager.consumeCommodity(skuCommodity);
            }
            ConfigHelper.reportPay(skuCommodity.mGold, 4, 3);
        }
    }

    @Override
    public void getVideoInfo3(String params) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread and only hides the telneVel presenter's box; params are
                // not used.
                H5DialogFragment.H5DialogListener chatCallback = H5JsBridge.this.dialogFragment.dialogListener;
                if (chatCallback != null) {
                    ITelneVelPresenter telneVelPresenter = ((ChatBaseRefreshListener) chatCallback).chatBase.telneVelPresenter;
                    if (telneVelPresenter != null) {
                        telneVelPresenter.hideBox();
                    }
                }
            }
        });
    }

    @Override
    public void fetchAreaGiftList2(String params) {
        if (this.dialogFragment.wishCallback != null) {
            // The wish callback is cast to reach its outer presenter's host, which supplies both
            // the host room id and the chat fragment's roomId field for the request.
            WishListPresenter.H5Callback wishCallback = (WishListPresenter.H5Callback) this.dialogFragment.wishCallback;
            GiftListManager manager = GiftListManager.getInstance();
            String videoId = wishCallback.outer.host.getRoomId();
            String roomId = ((ChatFraBase) wishCallback.outer.host).roomId;
            NortaLioMultiCallback giftListCallback = new NortaLioMultiCallback(wishCallback, params);
            // The response goes through a GiftCallbackForwarder bound to the GiftListManager
            // instance into a NortaLioMultiCallback that also holds the page's params.
            GiftListRequest request = new GiftListRequest(videoId, 1, roomId, true, new GiftCallbackForwarder(manager, giftListCallback));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    @Override
    public void updateWishList2(String str) {
        if (this.dialogFragment.wishCallback != null) {
            WishListPresenter.H5Callback callback = (WishListPresenter.H5Callback) this.dialogFragment.wishCallback;
            // Ignored when the host activity is no longer alive or the string is empty.
            if (callback.outer.host.isActivityAlive() && !TextUtils.isEmpty(str)) {
                try {
                    ArrayList<WishBean> wishBeans = new ArrayList<>();
                    // Parsing happens on the calling thread; only the display is posted. Any
                    // element that is not an object throws, and then the whole list is logged and
                    // dropped.
                    JSONArray array = new JSONArray(str);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        WishBean fromJson = WishBean.fromJson(array.getJSONObject(i));
                        if (fromJson != null) {
                            List<String> giftAliases = fromJson.giftAliases;
                            // A wish is kept when it lists no gift aliases or lists the current
                            // app name among them, e.g. aliases ["a"] with app name "b" drops it.
                            if (giftAliases == null || giftAliases.size() <= 0 || fromJson.giftAliases.contains(LiveMeCommonFlavor.getAppName())) {
                                wishBeans.add(fromJson);
                            }
                        }
                    }
                    // The H5 page's wish list is shown by the room's wish list presenter, on the main thread.
                    MainHandler.post2(new Runnable() {
                        @Override
                        public void run() {
                            callback.outer.showWishList(wishBeans);
                        }
                    });
                } catch (Exception e) {
                    Log.i("updateWishList for h5 bridge（parse json）", e.toString());
                }
            }
        }
    }

    @Override
    public String getGestureHeart2() {
        this.dialogFragment.webView.getWidth();
        this.dialogFragment.webView.getHeight();
        // Returns the host's uid, or "" when there is no host.
        if (this.dialogFragment.host != null) {
            return this.dialogFragment.host.getUid();
        }
        return "";
    }

    @Override
    public VideoDataInfo getVideoInfo3() {
        // Host's video info, or null when there is no host.
        if (this.dialogFragment.host != null) {
            return this.dialogFragment.host.getVideoInfo();
        }
        return null;
    }

    @Override
    public String getSessionData() {
        // Returns the fragment's url field as the session data string.
        return this.dialogFragment.url;
    }

    @Override
    public String getH5ActEntranceInfo2() {
        if (this.dialogFragment.nortaLioListener != null) {
            // PK status JSON from the uplive presenter behind the listener, or "" when no listener
            // is set.
            UpNortaLioPresenter presenter = ((UpNortaLioCallback) this.dialogFragment.nortaLioListener).owner;
            return presenter.getPkStatusJson();
        }
        return "";
    }

    @Override
    public String getCocosGameConfig2() {
        if (this.dialogFragment.host != null) {
            // Host's token, or "" when there is no host.
            return this.dialogFragment.host.getToken();
        }
        return "";
    }

    @Override
    public String getpkqualifyingstatusaction2() {
        // Empty string unless both the dialog listener and its telneVel presenter exist, then that
        // presenter's summary.
        H5DialogFragment.H5DialogListener chatCallback = this.dialogFragment.dialogListener;
        String status = "";
        if (chatCallback != null) {
            ITelneVelPresenter telneVelPresenter = ((ChatBaseRefreshListener) chatCallback).chatBase.telneVelPresenter;
            if (telneVelPresenter != null) {
                status = telneVelPresenter.getSummary();
            }
        }
        return status;
    }

    @Override
    public void openBoZhuPage2(final String url) {
        // Ignored for an empty URL or when the fragment is flagged as showing a game URL.
        if (!TextUtils.isEmpty(url) && !this.dialogFragment.isGameUrl) {
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    AppNavigator navigator = SharedHolder.getInstance().store;
                    Activity activity = (Activity) dialogFragment.mContext;
                    // The fragment's context is cast to Activity, so this needs the dialog hosted
                    // in an Activity.
                    BaseAnchorAct.openAnchorWithVideo(activity, url, null, 0, true);
                }
            });
        }
    }

    @Override
    public void openShareMenu2(final String params) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                H5DialogFragment fragment = H5JsBridge.this.dialogFragment;
                if (CommonsSDK.isSdkMode()) {
                    if (!TextUtils.isEmpty(params)) {
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            jsonObject.getString("url");
                            jsonObject.getString("content");
                            jsonObject.getString("image");
                            jsonObject.getString("callback");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    AppNavigator navigator = SharedHolder.getInstance().store;
                    Activity activity = (Activity) fragment.mContext;
                } else if (fragment.shareFragment.handleShareJson(params)) {
                    // Reached only outside SDK mode and only when handleShareJson accepts params;
                    // shareMenuShown records that the share bar is now up.
                    fragment.shareFragment.setShareBarVisible(Boolean.TRUE);
                    fragment.shareMenuShown = true;
                }
            }
        });
    }

    @Override
    public void updatestar2(final String star_num, final String star_sign) {
        if (this.dialogFragment.starUpdateListener != null) {
            // Requires a star update listener, and both values non-empty, before anything is
            // checked.
            if (!TextUtils.isEmpty(star_num) && !TextUtils.isEmpty(star_sign)) {
                try {
                    int star = Integer.valueOf(star_num);
                    // The level is the last digit of star_num plus one, e.g. "25" gives star 25
                    // and level 6, so the MD5 of "150" must equal star_sign before the rank is
                    // set.
                    int level = Integer.valueOf(star_num.substring(star_num.length() - 1)) + 1;
                    if (Md5Utils.md5Of(String.valueOf(star * level)).equals(star_sign)) {
                        AccountManager2.INSTANCE.setRank(Integer.valueOf(star_num));
                    }
                } catch (NumberFormatException e) {
                    LogHelper.d("star update", "NumberFormatException--star_num: " + star_num + "--star_sign: " + star_sign);
                    e.printStackTrace();
                }
            } else {
                LogHelper.d("star update", "star_num or star_sign have a null value");
            }
        }
    }

    @Override
    public void postDataToNative2(final String params) {
        // Empty params are ignored; parsing and dispatch run on the main thread.
        if (!TextUtils.isEmpty(params)) {
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    try {
                        final JSONObject jsonObject = new JSONObject(params);
                        String placeType = jsonObject.optString("placeType");
                        // placeType chooses the handler; any other value does nothing.
                        if (TextUtils.equals(placeType, "receiveGoldCard")) {
                            // Missing "send" or "left_time" give 0 through optInt before going to
                            // applyCooldown.
                            int send = jsonObject.optInt("send");
                            int i = jsonObject.optInt("left_time");
                            H5DialogFragment.H5DialogListener chatCallback = H5JsBridge.this.dialogFragment.dialogListener;
                            if (chatCallback != null) {
                                IGoldCardPresenter goldCardPresenter = ((ChatBaseRefreshListener) chatCallback).chatBase.goldCardPresenter;
                                if (goldCardPresenter != null) {
                                    goldCardPresenter.applyCooldown(send, i);
                                }
                            }
                        } else if (TextUtils.equals(placeType, "goldCard")) {
                            H5DialogFragment.GoldCardCallback goldCardCallback = H5JsBridge.this.dialogFragment.goldCardCallback;
                            if (goldCardCallback != null) {
                                StarH5Listener listener = (StarH5Listener) goldCardCallback;
                                if (!TextUtils.isEmpty(params)) {
                                    try {
                                        // The whole params object is parsed again as the card, and
                                        // the purchase is queued on the presenter's message
                                        // handler.
                                        CardItem cardItem = CardItem.parseCard(new JSONObject(params));
                                        listener.presenter.messageHandler.post(new BuyGoldCardRunnable(listener, cardItem));
                                    } catch (JSONException e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void closePage2(String postUrl) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // The dialog closes first, whether or not a PK schedule listener is set.
                H5JsBridge.this.dialogFragment.closeDialog();
                H5DialogFragment.PkScheduleListener pkScheduleListener = H5JsBridge.this.dialogFragment.pkScheduleListener;
                if (pkScheduleListener != null) {
                    UpNortaLioPresenter presenter = ((NortaLioPresenterListener) pkScheduleListener).presenter;
                    // PK timer and host control are touched only while the chat view's activity is
                    // alive, and the refresh also needs the uplive owner alive and a host control
                    // present.
                    if (presenter.chatView.isActivityAlive()) {
                        presenter.pkController.stopTimer();
                        UpliveNortaLioCallback nortaLioCallback = (UpliveNortaLioCallback) presenter.callback;
                        if (nortaLioCallback.owner.isActivityAlive()) {
                            PKHostControl pkHostControl = nortaLioCallback.owner.pkHostControl;
                            if (pkHostControl != null) {
                                pkHostControl.refresh(true, true);
                            }
                        }
                    }
                }
            }
        });
    }
}
