package com.app.shortvideo.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import base.app.account.session.UserSession;
import core.base.event.gift.SendGiftEvent;
import core.base.gift.model.GiftListCallback;
import core.base.gift.model.RankItem;
import com.app.shortvideo.gift.ShortGift;
import core.base.gift.model.request.GiftRankRequest;
import core.base.gift.model.request.GoldCountRequest;
import app.callback.HttpCallback;
import app.ui.toast.ToastUtils;
import app.gift.GiftListRequest;
import app.gift.GiftReporter;
import app.gift.SendGiftRequest;
import core.live.gift.api.request.data.GiftInfo;

import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.user.login.view.dialog.LoginGuideDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Controller class for gift related operational logic
 */
public class ShortGiftWorkManager {

    /**
     * Message codes for messageHandler. MSG_REQUEST_GIFT_AND_RANK_RESULT runs both the rank-list
     * and rank-change handlers on one response.
     */
    private static final int MSG_RANK_RESULT = 1;

    private static final int MSG_SEND_GIFT_RESULT = 2;

    private static final int MSG_REQUEST_GIFT_AND_RANK_RESULT = 3;

    private static final int MSG_GIFT_LIST_RESULT = 4;

    private static final int MSG_SESSION_RESULT = 5;

    public interface GiftView {
        /** The top gifts of the video; mode as for setRankList. */
        void setTopGifts(int mode, List<ShortGift> ranks);

        /** The rank list of the video's senders (mode 1 loaded, 2 cleared) and the total value. */
        void setRankList(int mode, List<RankUser> ranks, long total);

        /** Tells the sender how the gift moved their rank: the new rank and the value it took. */
        void showRankToast(TOAST_TYPE_RANK type, int rank, long diff);
    }

    /**
     * Asks for the gold count for sceneId. The reply is posted to mainHandler and then sent as
     * MSG_SESSION_RESULT, so the view update runs on the handler's thread. Nothing is requested
     * once release() has cleared the view.
     */
    public final void requestRank() {
        if (null == view) {
            return;
        }

        GoldCountRequest request = new GoldCountRequest(sceneId, 1, new HttpCallback() {
            @Override
            public void onResult(final int arg, final Object obj) {
                // With no mainHandler the result is dropped and the gold count is never updated.
                if (ShortGiftWorkManager.this.mainHandler != null) {
                    ShortGiftWorkManager.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = MSG_SESSION_RESULT;
                            msg.obj = obj;
                            msg.arg1 = arg;
                            messageHandler.sendMessage(msg);
                        }
                    });
                }
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Always sends, even after release(). GiftListCallback is given this manager, so a late reply
     * still reaches it.
     */
    public void requestGiftList() {
        GiftListRequest request = new GiftListRequest(type, 3, targetUserId,
                new GiftListCallback(this, true));
        HttpManager.getInstance().sendMessage(request);
    }

    public int type;

    /**
     * Every network result lands here. Each branch (except the empty gift-list one) checks the
     * view first, so results that arrive after release() are ignored.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REQUEST_GIFT_AND_RANK_RESULT: {
                    // 请求场内礼物结果
                    handleRankResult(ShortGiftWorkManager.this, msg);
                    // The rank list is applied before the rank-change toast. handleRankResult may
                    // set topRank when it is still -1, and handleGiftResult then compares against
                    // that value.
                    handleGiftResult(msg);
                    break;
                }
                case MSG_RANK_RESULT: {
                    handleRankResult(ShortGiftWorkManager.this, msg);
                    break;
                }
                case MSG_SEND_GIFT_RESULT: {
                    handleGiftResult(msg);
                    break;
                }
                case MSG_SESSION_RESULT: {
                    if (view != null) {
                        // Only arg1 == 1 with a GoldCountRequest.Result counts as success.
                        // Anything else shows state 2 with zero coins.
                        if ((msg.arg1 == 1) && (null != msg.obj)
                                && (msg.obj instanceof GoldCountRequest.Result)) {
                            GoldCountRequest.Result result = (GoldCountRequest.Result) msg.obj;

                            try {
                                int debtCoins = result.goldCount;
                                ((ShortGiftViewManager) view).updateGoldCount(1, debtCoins);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                ((ShortGiftViewManager) view).updateGoldCount(2, 0);
                            }
                        } else {
                            ((ShortGiftViewManager) view).updateGoldCount(2, 0);
                        }
                    }
                    break;
                }
                case MSG_GIFT_LIST_RESULT: {
                    break;
                }
                default:
                    break;
            }
        }
    };

    public long requestTime;

    public String targetUserId = null;

    public String roomId = null;

    public String sceneId;

    public Context context;

    /**
     * Turns a GiftRankRequest.Result into a rank toast and list. topRank is the best (lowest) rank
     * seen so far; an empty rank is treated as 0 and an empty totalValue as 0. A rank or
     * totalValue that is not a number throws NumberFormatException here, since nothing catches it.
     */
    public final void handleGiftResult(Message msg) {

        if ((msg.arg1 == 1) && (null != msg.obj)
                && (msg.obj instanceof GiftRankRequest.Result)) {
            GiftRankRequest.Result result = (GiftRankRequest.Result) msg.obj;
            int rank = Integer.parseInt((TextUtils.isEmpty(result.rank) ? "0" : result.rank));

            long totalValue = Long.parseLong((TextUtils.isEmpty(result.totalValue) ? "0" : result.totalValue));

            if (null == view) {
                return;
            }

            // The first result always shows a toast, even when nothing changed. A rank of 0 or
            // below matches no branch but still clears firstUpdate.
            if (firstUpdate) {
                if (rank == 1) {
                    topRank = rank;
                    ranks = result.rankList;
                    ((ShortGiftViewManager) view).showRankToast(TOAST_TYPE_RANK.TO_TOP1, topRank, totalValue);
                    ((ShortGiftViewManager) view).setRankList(1, ranks, totalValue);
                }else if(1<rank&&rank<=3){
                    // topRank may already hold the rank set by handleRankResult, so the same rank
                    // gives TOP3_NO_CHANGE. For example, topRank 2 and rank 2 is reported as no
                    // change, not as a new entry to the top 3.
                    if(topRank<=rank){
                        topRank = rank;
                        ranks = result.rankList;
                        ((ShortGiftViewManager) view).showRankToast(TOAST_TYPE_RANK.TOP3_NO_CHANGE, topRank, totalValue);
                        ((ShortGiftViewManager) view).setRankList(1, ranks, totalValue);
                    }else{
                        topRank = rank;
                        ranks = result.rankList;
                        ((ShortGiftViewManager) view).showRankToast(TOAST_TYPE_RANK.TO_TOP3, topRank, totalValue);
                        ((ShortGiftViewManager) view).setRankList(1, ranks, totalValue);
                    }
                }else if(rank>3){
                    // Below the top 3 the list is left as handleRankResult set it, and only the
                    // toast is shown.
                    topRank = rank;
                    ((ShortGiftViewManager) view).showRankToast(TOAST_TYPE_RANK.NO_CHANGE, topRank, totalValue);
                }

                firstUpdate = false;
            } else {
                // Same or worse rank: the list is refreshed but no toast is shown, and topRank is
                // kept so it never gets worse.
                if (topRank <= rank) {
                    ranks = result.rankList;
                    ((ShortGiftViewManager) view).setRankList(1, ranks, totalValue);
                    return;
                }

                if (rank == 1) {
                    topRank = rank;
                    ranks = result.rankList;
                    ((ShortGiftViewManager) view).showRankToast(TOAST_TYPE_RANK.TO_TOP1, topRank, totalValue);
                    ((ShortGiftViewManager) view).setRankList(1, ranks, totalValue);
                } else if (rank <= 3) {
                    topRank = rank;
                    ranks = result.rankList;
                    ((ShortGiftViewManager) view).showRankToast(TOAST_TYPE_RANK.TO_TOP3, topRank, totalValue);
                    ((ShortGiftViewManager) view).setRankList(1, ranks, totalValue);
                } else if(topRank>rank&&rank>3){
                    topRank = rank;
                    ((ShortGiftViewManager) view).showRankToast(TOAST_TYPE_RANK.UP, topRank, totalValue);
                }
            }
        }
    }

    public List<ShortGift> gifts = new ArrayList<ShortGift>();

    public List<RankItem> ranks = new ArrayList<RankItem>();

    public List<ShortGift> cachedGifts = new ArrayList<ShortGift>();

    public List<ShortGift> pendingGifts = new ArrayList<ShortGift>();

    public Handler mainHandler;

    public GiftView view = null;

    /**
     * -1 means not ranked yet. handleRankResult fills it only while it is 0 or below.
     */
    public int topRank = -1;

    public List<RankItem> getRanks() {
        return ranks;
    }

    // 1. 未入榜
    // 2. 上升
    // 3. 上榜TOP3
    // 4. 上榜第一
    public boolean firstUpdate = true;

    public enum TOAST_TYPE_RANK {
        NO_CHANGE, UP, TO_TOP3, TO_TOP1, TOP3_NO_CHANGE
    }

    /**
     * Registers with the event bus EventBus.getDefault() unless it is already registered, so a second registration
     * is avoided. Callers must call unregister() to stop receiving events.
     */
    public ShortGiftWorkManager(Handler handler, Context context, String roomId,
            String targetUserId, String sceneId, int type, GiftView view) {
        this.mainHandler = handler;
        this.context = context;
        this.roomId = roomId;
        this.targetUserId = targetUserId;
        this.view = view;
        this.type = type;
        this.sceneId = sceneId;
        requestTime = 0;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The stat report goes out before the checks, so attempts that are refused are counted too.
     * Gifts to yourself, offline sends and guest sends stop before any request.
     */
    public void sendGift(ShortGift gift, int count, boolean isSpecial, int comboCount) {
        String giftId = gift.id;
        GiftReporter.reportGiftSend(90, -1, 4, 2, "", "", -1, giftId, String.valueOf(gift.price),
                "6".equals(gift.type) ? 2 : 1, "", roomId, targetUserId, -1L, -1, -1L, "", "", -1, 2);

        // Throws if the account or its userId is null.
        if (UserSession.instance.getAccount().uid.equals(targetUserId)) {
            ToastUtils.show(context, R.string.short_gift_send_to_self, Toast.LENGTH_LONG);
            return;
        }

        if (!helper.common.text.StringUtil.isNetworkAvailable()) {
            ToastUtils.show(context, R.string.no_net_error, Toast.LENGTH_SHORT);
            return;
        }

        if (UserSession.instance.isGuest()) {
            // The login prompt needs an Activity. With any other context a guest's tap does
            // nothing.
            if (context != null && context instanceof Activity) {
                LoginGuideDialog.launch((Activity) context, "5");
            }
            return;
        }

        // Stored so onEventMainThread only reacts to the SendGiftEvent whose timestamp equals this
        // send's time.
        requestTime = System.currentTimeMillis();
        SendGiftRequest request = new SendGiftRequest(1, giftId, targetUserId, "3",
                "201", isSpecial ? "102" : "101", sceneId,
                null, new GiftSendCallback(this, isSpecial, count, comboCount, giftId, gift), "", "", false);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Asks for the rank of the first gift whose type is 3. If there is none, the id stays "". An
     * empty gift list shows state 2 at once. A type that is not an integer throws
     * NumberFormatException.
     */
    public final void requestGift(int what) {
        if (null == view) {
            return;
        }
        if ((null != gifts) && (gifts.size() > 0)) {
            String id = "";
            for (ShortGift gift : gifts) {
                if (Integer.parseInt(gift.type) == 3) {
                    id = gift.id;
                    break;
                }
            }

            GiftRankRequest request = new GiftRankRequest(roomId, id,
                    sceneId, new MessageCallback(this, what));
            HttpManager.getInstance().sendMessage(request);
        } else {
            ((ShortGiftViewManager) view).setRankList(2, null, 0);
        }
    }

    /**
     * The first loads once the video's gift views are bound: the gift list and the gold count
     * (their replies fill the panel through messageHandler).
     */
    public void start() {
        requestGiftList();
        requestRank();
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Events from other sends, and any event before a first send (requestTime 0), are ignored
     * unless the timestamps happen to match.
     */
    public void onEventMainThread(SendGiftEvent event) {
        if (requestTime != event.timestamp) {
            return;
        }

        requestGift(MSG_REQUEST_GIFT_AND_RANK_RESULT);
        requestRank();
    }

    /**
     * Clears the lists and the view. Methods that read these lists without a null check throw
     * after this, and results still in flight are dropped by the view checks.
     */
    public void release() {
        if (gifts != null) {
            gifts.clear();
            gifts = null;
        }

        if (ranks != null) {
            ranks.clear();
            ranks = null;
        }

        if (cachedGifts != null) {
            cachedGifts.clear();
            cachedGifts = null;
        }

        if (pendingGifts != null) {
            pendingGifts.clear();
            pendingGifts = null;
        }

        if (view != null) {
            view = null;
        }
    }

    /**
     * Only icon, price, id, name and type are copied. Type becomes "6" for special gifts and "3"
     * otherwise, matching the type checks in sendGift and requestGift. A null input gives an empty
     * list.
     */
    public final List<ShortGift> convertGifts(List<GiftInfo> gifts) {
        List<ShortGift> result = new ArrayList<ShortGift>();
        if (null == gifts) {
            return result;
        }

        for (GiftInfo gift : gifts) {
            ShortGift item = new ShortGift();
            String priceType = String.valueOf(gift.priceType);
            item.iconUrl = gift.icon;
            item.price = gift.getPrice();
            item.id = gift.id;
            item.name = gift.name;
            String level = String.valueOf(gift.level);
            String extra = gift.extra;
            item.type = String.valueOf((gift.isSpecial() ? 6 : 3));
            result.add(item);
        }

        return result;
    }

    /**
     * Static, and reached from the handler with the owning manager. It sets topRank only while it
     * is still unset, so later improvements are left to handleGiftResult. A null rankList shows
     * state 2.
     */
    public static void handleRankResult(final ShortGiftWorkManager self, final Message msg) {
        if ((self.view != null)) {
            if ((msg.arg1 == 1) && (null != msg.obj)
                    && (msg.obj instanceof GiftRankRequest.Result)) {
                GiftRankRequest.Result result = (GiftRankRequest.Result) msg.obj;

                try {
                    long totalValue = Long.parseLong((TextUtils.isEmpty(result.totalValue) ? "0"
                            : result.totalValue));
                    self.ranks = result.rankList;

                    if (self.topRank <= 0) {
                        // An empty rank is stored as -1, so the next result can fill it again.
                        self.topRank = Integer.parseInt((TextUtils.isEmpty(result.rank) ? "-1"
                                : result.rank));
                    }

                    if (self.ranks != null) {
                        ((ShortGiftViewManager) self.view).setRankList(1, self.ranks, totalValue);
                    } else {
                        ((ShortGiftViewManager) self.view).setRankList(2, self.ranks, totalValue);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();

                    ((ShortGiftViewManager) self.view).setRankList(2, self.ranks, 0);
                }
            } else {
                ((ShortGiftViewManager) self.view).setRankList(2, self.ranks, 0);
            }
        }
    }

}
