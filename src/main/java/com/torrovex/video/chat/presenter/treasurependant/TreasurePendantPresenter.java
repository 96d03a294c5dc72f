/*
 * Runs the treasure-box pendant of a live chat room. handleContent turns each incoming bonus or
 * treasure message into a TreasureMessage, adds it to messageQueue and re-sorts the queue. The
 * pendant view, its count badge and the reward-list controller are then redrawn from that queue.
 * initialize must run first: it binds the view, starts a long countdown, subscribes four observers
 * to the view model and sends the follow-list and config requests. followedUserIds marks queued
 * boxes sent by followed users, and openedPackets decides whether refreshPendant shows the receive
 * dialog or scrolls the reward list. destroy cancels the timer, clears the shared state and drops
 * pending handler work.
 */
package com.torrovex.video.chat.presenter.treasurependant;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;
import com.torrovex.video.chat.bonus.gold.BoxActiveResultDialog;
import com.torrovex.video.chat.bonus.gold.BoxRewardGoldDialog;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContentCountdown;
import com.torrovex.video.chat.msgcontent.BonusMsgContentNew;
import com.torrovex.video.chat.msgcontent.BonusUpdateMsgContent;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.presenter.treasurependant.viewmodel.TreasureBoxViewModel;
import com.torrovex.video.chat.treasurependant.RepeatShowListener;
import com.torrovex.video.chat.treasurependant.TreasurePendantBoxView;
import com.live.immsgmodel.BaseContent;
import com.live.immsgmodel.TreasureBoxMsgCountDownHost;
import com.live.immsgmodel.TreasureBoxMsgHost;
import com.live.immsgmodel.TreasureboxMsgContent;
import com.live.immsgmodel.TreasureboxMsgContentCountdown;

import app.bootstrap.ListenerDispatcher;
import app.user.callbacks.NetworkToastHelper;
import app.user.callbacks.UiHelper;
import live.chat.ChatView;
import app.task.queue.OrderComparator;
import app.countdown2.CountdownTimer;
import app.countdown2.ObservableCountdown;
import app.guardian.ui.DeferredAction;
import playlist.FollowStatusEvent;
import app.network.ResponseContext;
import syverio.NortaLioMultiCallback;
import app.util4.ConfigHelper;
import requests.TreasureBatchResult;
import requests.TreasureConfigRequest;
import treasure.dialog.TreasureDialogController;
import app.live.treasure.TreasureActionRunnable;
import app.live.treasure.TreasureEventObserver;
import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Also acts as the pendant view's TreasureBoxListener, so taps on the pendant are routed back into
 * this presenter.
 */
public class TreasurePendantPresenter implements ITreasurePendantPresenter, TreasurePendantBoxView.TreasureBoxListener {
    /**
     * Created lazily by initRewardHelper and shared with the reward dialog. destroy clears its
     * messages, dismisses its dialog and sets it to null, so a later initRewardHelper builds a new
     * one.
     */
    public TreasureDialogController rewardHelper;
    public TreasureBoxViewModel viewModel;
    public TreasurePendantBoxView pendantView;
    /**
     * Created in initialize and set to null by releaseTimer, so every method that uses it first
     * checks it for null.
     */
    public ObservableCountdown countdownTimer;
    /**
     * Read by showBonusDialog to build the openedPackets key and by reportTreasureClick. When it
     * is null, the report is sent with an empty bonus id.
     */
    public BonusQueueManager.BonusEntry bonusInfo;
    /** The report of the box last tapped in the list, reset on every tap. */
    public BonusQueueManager.ReportInfo reportInfo;
    /** Set once a box was opened from the list (a type-0 message of action 1). */
    public boolean boxClicked;
    /**
     * The int picks each observer's branch. initialize binds 0 to openBoxData, 1 to boxListData, 3
     * to boxRewardData and 2 to boxConfigData.
     */
    public final Observer<ResponseContext> packetObserver = new TreasureEventObserver(this, 0);
    public final Observer<ResponseContext> bonusObserver = new TreasureEventObserver(this, 1);
    public final Observer<ResponseContext> hostObserver = new TreasureEventObserver(this, 2);
    public final Observer<ResponseContext> networkObserver = new TreasureEventObserver(this, 3);
    /**
     * Runs on the main thread. Message what 201 carries the follow-list result: arg1 == 1 with an
     * ArrayList in obj means success, and any other arg1 shows a network toast. setPendantVisible
     * also posts DeferredAction here, and destroy removes everything still queued.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 201) {
                if (msg.arg1 == 1) {
                    // Only an ArrayList payload is read; a List of any other class is ignored
                    // without a toast.
                    if (msg.obj instanceof ArrayList) {
                        List userlist = (List) msg.obj;
                        if (userlist != null) {
                            for (Object object : userlist) {
                                TreasurePendantPresenter.this.setFollowUser(object);
                            }

                            // Adds the current user's own id, so the map is never empty after a
                            // success. refreshHighlights therefore runs even on an empty follow
                            // list, and the user's own boxes are marked too.
                            TreasurePendantPresenter.this.followedUserIds.put(TreasurePendantPresenter.this.userId, TreasurePendantPresenter.this.userId);
                            if (TreasurePendantPresenter.this.followedUserIds != null && TreasurePendantPresenter.this.followedUserIds.size() > 0) {
                                TreasurePendantPresenter.this.refreshHighlights();
                            }
                        }
                    }
                } else {
                    // Any arg1 other than 1 counts as a failed request.
                    NetworkToastHelper.showNetworkError("TreasurePendantPresente");
                }
            }
        }
    };
    public BonusReceiveTaskDialog receiveDialog;
    /**
     * Read once when the presenter is built; a later account change is not picked up.
     */
    public final String userId = AccountManager2.INSTANCE.getUserId();
    public BoxActiveResultDialog activeResultDialog;
    /**
     * Gates setPendantVisible and handleEvent, and destroy sets it to false. It is volatile so a
     * write made on another thread is seen at once.
     */
    public volatile boolean isActive = false;
    /**
     * Keys are bonus id followed by user id, the format built in both refreshPendant and
     * showBonusDialog. destroy sets the map to null, which is why showBonusDialog checks it before
     * use.
     */
    public HashMap<String, Boolean> openedPackets = new HashMap<>();
    /**
     * The same map instance is handed to TreasureDialogController and returned by
     * getPendingMessages, so both work on shared entries.
     */
    public LinkedHashMap<Object, List<TreasurePendantQueue.TreasureMessage>> pendingMessagesMap = new LinkedHashMap<>();
    /**
     * Maps uid to the same uid. refreshHighlights treats any non-empty value as "followed".
     */
    public LinkedHashMap<String, String> followedUserIds = new LinkedHashMap<>();
    /**
     * Static, so it is shared by every presenter. It starts as wall-clock seconds and is then
     * replaced by the server nowtime passed through clampDigits.
     */
    public static long lastServerTime = System.currentTimeMillis() / 1000L;
    public ChatView fragment;
    /**
     * The queue keeps a reference back to this presenter.
     */
    public final TreasurePendantQueue messageQueue = new TreasurePendantQueue(this);
    public String currentSessionId;
    /**
     * Static flag: onBonusUpdate sets it to 1 for a grab-condition-1 update, and destroy resets it
     * to 0.
     */
    public static int grabConditionState;

    public TreasurePendantPresenter() {
    }

    @Override
    public boolean initialize(@NonNull View rootView, ChatView fragment) {
        this.fragment = fragment;
        this.pendantView = (TreasurePendantBoxView) rootView.findViewById(R.id.treasure_pendant_box);
        this.pendantView.setTreasureBoxListener(this);
        // Cancels a timer left by an earlier initialize, so two timers never tick into the same
        // callback.
        this.releaseTimer();
        // 2147483647 ms is about 24.8 days, so in practice this countdown never finishes during a
        // session.
        ObservableCountdown timer = new ObservableCountdown(2147483647L);
        this.countdownTimer = timer;
        timer.callback = new PendantPresenterListener(this);
        // start the countdown
        synchronized (timer) {
            timer.cancelled = false;
            // The duration set above is positive, so this start takes the else branch and marks
            // the timer running.
            if (timer.millisInFuture <= 0L) {
                timer.running = false;
            } else {
                new Date();
                // Uses elapsedRealtime, so changes to the wall clock do not move the stop time.
                // Message 1 starts the tick handler.
                timer.stopTimeMillis = SystemClock.elapsedRealtime() + timer.millisInFuture;
                Handler handler = timer.tickHandler;
                handler.sendMessage(handler.obtainMessage(1));
                timer.running = true;
                timer.paused = false;
            }
        }
        this.viewModel = (TreasureBoxViewModel) UiHelper.createViewModel(TreasureBoxViewModel.class);
        // The observers are tied to the fragment's view lifecycle, so they stop getting updates
        // once that view is destroyed.
        this.viewModel.openBoxData.observe(this.fragment.getViewLifecycleOwner(), this.packetObserver);
        this.viewModel.boxListData.observe(this.fragment.getViewLifecycleOwner(), this.bonusObserver);
        this.viewModel.boxRewardData.observe(this.fragment.getViewLifecycleOwner(), this.networkObserver);
        this.viewModel.boxConfigData.observe(this.fragment.getViewLifecycleOwner(), this.hostObserver);
        // Starts the follow-list request for the current user. The handler's what-201 branch is
        // where a list of AnchorFriend entries is merged into followedUserIds.
        AccountHttp.fetchFollowShip(2, this.userId, 1, 200, new CallbackRouter(this, 29));
        // The room's config request writes its response into openBoxData, which packetObserver
        // watches.
        SessionManager.SessionHttpMsg request = new TreasureConfigRequest(this.fragment.getRoomId());
        request.setNetworkLiveData(this.viewModel.openBoxData);
        HttpManager.getInstance().sendMessage(request);
        return true;
    }

    @Override
    public void refreshPendant(Object object) {
        // A null timer means initialize has not run or destroy has run, so the message is dropped.
        if (this.countdownTimer != null && object != null) {
            String id = "";
            long nowtime = 0L;
            String packetId = "";
            String coin_redpkt = "";
            int coin_type = -1;
            boolean isRecgize = false;
            if (object instanceof BonusMsgContent) {
                BonusMsgContent msgContent = (BonusMsgContent) object;
                nowtime = msgContent.getNowtime();
                // For example, bonus id "b7" and user id "42" give the key "b742", the same format
                // showBonusDialog stores.
                id = msgContent.getBonusId() + msgContent.getUserId();
                packetId = msgContent.getBonusId();
                coin_redpkt = msgContent.getRedpkt_url();
                isRecgize = msgContent.isNeedAddMessage();
                coin_type = msgContent.getCoin_type();
            } else if (object instanceof BonusMsgContentNew) {
                BonusMsgContentNew msgContent = (BonusMsgContentNew) object;
                nowtime = msgContent.getNowtime();
                id = msgContent.getBonusId() + msgContent.getUserId();
                packetId = msgContent.getBonusId();
                coin_redpkt = msgContent.getRedpkt_url();
                isRecgize = msgContent.isNeedAddMessage();
                coin_type = msgContent.getCoin_type();
            } else if (object instanceof TreasureboxMsgContent) {
                TreasureboxMsgContent msgContent = (TreasureboxMsgContent) object;
                nowtime = msgContent.nowtime;
                id = msgContent.packetId + msgContent.senderUid;
                packetId = msgContent.packetId;
                coin_redpkt = msgContent.styleConfigResultImg;
            } else if (object instanceof TreasureBoxMsgHost) {
                TreasureBoxMsgHost msgContent = (TreasureBoxMsgHost) object;
                nowtime = msgContent.nowtime;
                id = msgContent.packetId + msgContent.senderUid;
                packetId = msgContent.packetId;
                coin_redpkt = msgContent.styleConfigResultImg;
            }

            KewlLiveLogger.log("TreasurePendantPresenter::serverTimeDone(Object bonus) nowTime:: " + nowtime);
            TreasurePendantQueue.TreasureMessage item = null;
            if (this.messageQueue != null) {
                // The shared server time is updated before the lookup, whatever branch follows.
                lastServerTime = this.messageQueue.clampDigits(nowtime);
                item = this.messageQueue.findMessage(packetId);
            }

            if (!this.openedPackets.containsKey(id)) {
                if (!isRecgize && coin_type == 0) {
                    if (item == null) {
                        this.showReceiveDialog(packetId, coin_redpkt);
                    } else {
                        // Status 2 makes refreshPendantView hide the countdown whenever this entry
                        // is at the head of the queue.
                        item.status = 2;
                        this.scrollToRewardMessage(false, item);
                    }
                }
            } else {
                this.showReceiveDialog(packetId, coin_redpkt);
            }
        }

    }

    @Override
    public String getMessageText(String sessionId) {
        return this.currentSessionId = sessionId;
    }

    @Override
    public void setPendantVisible(boolean visible, String userId, boolean isFollow) {
        if (this.fragment != null) {
            if (!TextUtils.isEmpty(userId)) {
                if (visible) {
                    this.followedUserIds.put(userId, userId);
                } else {
                    this.followedUserIds.remove(userId);
                }

                this.refreshHighlights();
            }

            if (!this.isActive) {
                return;
            }

            // Posted rather than run directly, so it runs on the main looper after the current
            // message finishes.
            mainHandler.post(new DeferredAction(this, visible, 3));
        }
    }

    @Override
    public void handleEvent(FollowStatusEvent event) {
        if (event != null) {
            if (this.fragment != null && this.fragment.isActivityAlive()) {
                if (!this.isActive) {
                    return;
                }

                if (((ChatFraBase) this.fragment).getLiveType() == LiveType.UP_LIVE) {
                    return;
                }

                boolean isFollow = event.follow == 1;
                if (isFollow && this.messageQueue.loadConfigValue() == 0) {
                    ((ChatFraBase) this.fragment).showWelviLioGuideBoard("1");
                }
            }

        }
    }

    @Override
    public void handleContent(BaseContent baseContent) {
        if (this.fragment != null) {
            if (this.messageQueue != null) {
                // The fragment must be a ChatFraBase; otherwise this cast throws.
                boolean isHost = ((ChatFraBase) this.fragment).isHost;
                TreasureActionRunnable runnable = new TreasureActionRunnable(this, 0);
                TreasurePendantQueue queue = this.messageQueue;
                // Holding the queue's lock keeps the offer and the sort together as one step for
                // other code that locks the queue.
                synchronized (queue) {
                    TreasurePendantQueue.TreasureMessage msg = new TreasurePendantQueue.TreasureMessage();
                    if (baseContent instanceof BonusMsgContentCountdown) {
                        BonusMsgContentCountdown bonusMsgContentCountdown = (BonusMsgContentCountdown) baseContent;
                        msg.rank = bonusMsgContentCountdown.getGold();
                        msg.count = bonusMsgContentCountdown.getCount();
                        msg.icon = bonusMsgContentCountdown.getUserId();
                        msg.extraOne = bonusMsgContentCountdown.getUserNickname();
                        msg.extraTwo = bonusMsgContentCountdown.getUserLogoUrl();
                        msg.messageKey = bonusMsgContentCountdown.getBonusId();
                        msg.url = bonusMsgContentCountdown.getCoin_desc();
                        msg.level = bonusMsgContentCountdown.getCoin_type();
                        msg.color = 0;
                        msg.startTime = bonusMsgContentCountdown.getTime();
                        msg.sortTime = bonusMsgContentCountdown.getGrab_start_time();
                        msg.duration = bonusMsgContentCountdown.getGrab_end_time();
                        msg.maxValue = bonusMsgContentCountdown.getCountdown();
                        msg.endTime = bonusMsgContentCountdown.getNowtime();
                        msg.imageUrl = bonusMsgContentCountdown.getVer();
                        msg.minValue = bonusMsgContentCountdown.getGrab_condition();
                        msg.maxValue = bonusMsgContentCountdown.getCountdownSelect();
                        msg.senderName = bonusMsgContentCountdown.getCommand();
                        msg.senderIcon = bonusMsgContentCountdown.getGift_id();
                        // grabToken, coinCount, giftCount and rewardId copy the command, gold,
                        // count and gift id already read above.
                        msg.grabToken = msg.senderName;
                        msg.coinCount = msg.rank;
                        msg.giftCount = msg.count;
                        msg.rewardId = msg.senderIcon;
                        msg.receiveType = 0;
                        msg.visible = bonusMsgContentCountdown.isNft();
                        msg.title = "";
                        // Type rule: the host, or a grab condition of 0, gets type 1. Condition 1
                        // takes the queue's config value. Any other condition keeps the default
                        // type. For example, a viewer receiving condition 1 gets whatever
                        // loadConfigValue returns.
                        if (msg.minValue != 0 && !isHost) {
                            if (msg.minValue == 1) {
                                msg.type = queue.loadConfigValue();
                            }
                        } else {
                            msg.type = 1;
                        }

                        msg.kind = bonusMsgContentCountdown.getPermill();
                        // width is the follow-highlight flag; refreshHighlights later sets it to 0
                        // or 1.
                        msg.width = queue.hasExtraInfo(msg.icon);
                        queue.messages.offer(msg);
                    } else if (baseContent instanceof TreasureboxMsgContentCountdown) {
                        TreasureboxMsgContentCountdown bonusMsgContentCountdown = (TreasureboxMsgContentCountdown) baseContent;
                        msg.icon = bonusMsgContentCountdown.senderUid;
                        msg.extraOne = bonusMsgContentCountdown.senderNickName;
                        msg.extraTwo = bonusMsgContentCountdown.senderAvatar;
                        msg.messageKey = bonusMsgContentCountdown.packetId;
                        msg.rank = bonusMsgContentCountdown.price;
                        msg.count = bonusMsgContentCountdown.count;
                        msg.url = bonusMsgContentCountdown.treasureContent;
                        msg.level = bonusMsgContentCountdown.redpktType;
                        msg.color = bonusMsgContentCountdown.treasureType;
                        msg.startTime = bonusMsgContentCountdown.time;
                        msg.sortTime = bonusMsgContentCountdown.grab_start_time;
                        msg.duration = bonusMsgContentCountdown.grab_end_time;
                        msg.maxValue = bonusMsgContentCountdown.countdown;
                        msg.endTime = bonusMsgContentCountdown.nowtime;
                        msg.imageUrl = bonusMsgContentCountdown.ver;
                        msg.minValue = bonusMsgContentCountdown.grab_condition;
                        msg.senderName = bonusMsgContentCountdown.command;
                        msg.senderIcon = bonusMsgContentCountdown.gift_id;
                        msg.grabToken = msg.senderName;
                        msg.coinCount = msg.rank;
                        msg.giftCount = msg.count;
                        msg.rewardId = msg.senderIcon;
                        // Treasure-box entries also carry an appkey title and an image subtitle,
                        // which resolveRewardType and the dialogs can read.
                        msg.receiveType = 2;
                        msg.title = bonusMsgContentCountdown.appkey;
                        msg.subtitle = bonusMsgContentCountdown.treasureImg;
                        if (msg.minValue != 0 && !isHost) {
                            if (msg.minValue == 1) {
                                msg.type = queue.loadConfigValue();
                            }
                        } else {
                            msg.type = 1;
                        }

                        msg.kind = bonusMsgContentCountdown.perMill;
                        msg.visible = bonusMsgContentCountdown.isNft;
                        msg.width = queue.hasExtraInfo(msg.icon);
                        queue.messages.offer(msg);
                    } else if (baseContent instanceof BonusMsgContent) {
                        BonusMsgContent bonusMsgContent = (BonusMsgContent) baseContent;
                        msg.icon = bonusMsgContent.getUserId();
                        msg.rank = bonusMsgContent.getGold();
                        msg.count = bonusMsgContent.getCount();
                        msg.extraOne = bonusMsgContent.getUserNickname();
                        msg.extraTwo = bonusMsgContent.getUserLogoUrl();
                        msg.messageKey = bonusMsgContent.getBonusId();
                        msg.url = bonusMsgContent.getCoin_desc();
                        msg.level = bonusMsgContent.getCoin_type();
                        msg.startTime = bonusMsgContent.getTime();
                        msg.sortTime = bonusMsgContent.getNowtime();
                        msg.duration = bonusMsgContent.getGrab_end_time();
                        msg.maxValue = bonusMsgContent.getCountdown();
                        msg.imageUrl = bonusMsgContent.getVer();
                        msg.minValue = bonusMsgContent.getGrab_condition();
                        msg.senderName = bonusMsgContent.getCommand();
                        msg.senderIcon = bonusMsgContent.getGift_id();
                        msg.grabToken = msg.senderName;
                        msg.coinCount = msg.rank;
                        msg.giftCount = msg.count;
                        msg.rewardId = msg.senderIcon;
                        msg.receiveType = 0;
                        msg.endTime = bonusMsgContent.getNowtime();
                        msg.visible = bonusMsgContent.isNft();
                        msg.color = 0;
                        msg.title = "";
                        if (msg.minValue != 0 && !isHost) {
                            if (msg.minValue == 1) {
                                msg.type = queue.loadConfigValue();
                            }
                        } else {
                            msg.type = 1;
                        }

                        msg.kind = bonusMsgContent.getPermill();
                        msg.width = queue.hasExtraInfo(msg.icon);
                        queue.messages.offer(msg);
                    } else if (baseContent instanceof BonusMsgContentNew) {
                        BonusMsgContentNew bonusMsgContent = (BonusMsgContentNew) baseContent;
                        msg.icon = bonusMsgContent.getUserId();
                        msg.rank = bonusMsgContent.getGold();
                        msg.extraOne = bonusMsgContent.getUserNickname();
                        msg.extraTwo = bonusMsgContent.getUserLogoUrl();
                        msg.messageKey = bonusMsgContent.getBonusId();
                        msg.url = bonusMsgContent.getCoin_desc();
                        msg.level = bonusMsgContent.getCoin_type();
                        msg.startTime = bonusMsgContent.getTime();
                        msg.sortTime = bonusMsgContent.getNowtime();
                        msg.duration = bonusMsgContent.getGrab_end_time();
                        msg.maxValue = bonusMsgContent.getCountdown();
                        msg.imageUrl = bonusMsgContent.getVer();
                        msg.minValue = bonusMsgContent.getGrab_condition();
                        msg.senderName = bonusMsgContent.getCommand();
                        msg.senderIcon = bonusMsgContent.getGift_id();
                        msg.grabToken = msg.senderName;
                        msg.coinCount = msg.rank;
                        msg.giftCount = msg.count;
                        msg.rewardId = msg.senderIcon;
                        msg.receiveType = 0;
                        msg.visible = bonusMsgContent.isNft();
                        msg.endTime = bonusMsgContent.getNowtime();
                        msg.color = 0;
                        msg.title = "";
                        if (msg.minValue != 0 && !isHost) {
                            if (msg.minValue == 1) {
                                msg.type = queue.loadConfigValue();
                            }
                        } else {
                            msg.type = 1;
                        }

                        msg.kind = bonusMsgContent.getPermill();
                        msg.width = queue.hasExtraInfo(msg.icon);
                        queue.messages.offer(msg);
                    } else if (baseContent instanceof TreasureBoxMsgCountDownHost) {
                        TreasureBoxMsgCountDownHost treasureBoxMsgCountDownHost = (TreasureBoxMsgCountDownHost) baseContent;
                        msg.icon = treasureBoxMsgCountDownHost.senderUid;
                        msg.extraOne = treasureBoxMsgCountDownHost.senderNickName;
                        msg.extraTwo = treasureBoxMsgCountDownHost.senderAvatar;
                        msg.messageKey = treasureBoxMsgCountDownHost.packetId;
                        msg.rank = treasureBoxMsgCountDownHost.price;
                        msg.count = treasureBoxMsgCountDownHost.count;
                        msg.url = treasureBoxMsgCountDownHost.treasureContent;
                        msg.level = treasureBoxMsgCountDownHost.redpktType;
                        msg.color = treasureBoxMsgCountDownHost.treasureType;
                        msg.startTime = treasureBoxMsgCountDownHost.time;
                        msg.sortTime = treasureBoxMsgCountDownHost.grab_start_time;
                        msg.duration = treasureBoxMsgCountDownHost.grab_end_time;
                        msg.maxValue = treasureBoxMsgCountDownHost.countdown;
                        msg.endTime = treasureBoxMsgCountDownHost.nowtime;
                        msg.imageUrl = treasureBoxMsgCountDownHost.ver;
                        msg.minValue = treasureBoxMsgCountDownHost.grab_condition;
                        msg.senderName = treasureBoxMsgCountDownHost.command;
                        msg.senderIcon = treasureBoxMsgCountDownHost.gift_id;
                        msg.grabToken = msg.senderName;
                        msg.coinCount = msg.rank;
                        msg.giftCount = msg.count;
                        msg.rewardId = msg.senderIcon;
                        msg.receiveType = 2;
                        msg.title = treasureBoxMsgCountDownHost.appkey;
                        msg.subtitle = treasureBoxMsgCountDownHost.treasureImg;
                        // Only this content type sets height (from pos_type), which
                        // resolveRewardType reads for "HostCms" titles.
                        msg.height = treasureBoxMsgCountDownHost.pos_type;
                        msg.visible = treasureBoxMsgCountDownHost.isNft;
                        if (msg.minValue != 0 && !isHost) {
                            if (msg.minValue == 1) {
                                msg.type = queue.loadConfigValue();
                            }
                        } else {
                            msg.type = 1;
                        }

                        msg.kind = treasureBoxMsgCountDownHost.perMill;
                        msg.width = queue.hasExtraInfo(msg.icon);
                        queue.messages.offer(msg);
                        KewlLiveLogger.log("TreasurePendantQueue::TreasureBoxMsgCountDownHost::time::", msg.startTime + " , msg.nowTime:: " + msg.endTime + " , msg.grab_end_time:: " + msg.duration + " , msg.leftTime:: " + msg.sortTime + ", msg.redPackId:: " + msg.messageKey + ",msg.grab_condition:: " + msg.minValue);
                    }

                    // Takes nowtime from the content just read; for an unmatched type this is the
                    // new message's default endTime.
                    lastServerTime = queue.clampDigits(msg.endTime);
                    // Runs on the current thread while the queue's lock is still held.
                    runnable.run();
                    // Collections.sort needs a List, so the entries are copied out, sorted with
                    // TREASURE_TIME_ORDER_ALT and written back in that order. peek then returns
                    // the first entry in sort order.
                    List<TreasurePendantQueue.TreasureMessage> tmp = new ArrayList<>(queue.messages);
                    Collections.sort(tmp, OrderComparator.TREASURE_TIME_ORDER_ALT);
                    queue.messages.clear();
                    queue.messages.addAll(tmp);
                }
            }
        }
    }

    @Override
    public void onBonusUpdate(BonusUpdateMsgContent bonusUpdateMsgContent) {
        if (bonusUpdateMsgContent != null) {
            TreasurePendantQueue queue = this.messageQueue;
            int grabCondition = bonusUpdateMsgContent.grab_condition;
            if (queue.size() > 0) {
                if (bonusUpdateMsgContent.grab_condition == 1) {
                    grabConditionState = 1;
                    for (TreasurePendantQueue.TreasureMessage item : queue.messages) {
                        if (item.minValue == bonusUpdateMsgContent.grab_condition) {
                            item.type = bonusUpdateMsgContent.notice_done_at;
                        }
                    }
                } else if (bonusUpdateMsgContent.grab_condition == 2) {
                    for (TreasurePendantQueue.TreasureMessage item : queue.messages) {
                        // The loop stops at the first entry with an empty gift id, so entries
                        // after it are not checked.
                        if (TextUtils.isEmpty(item.senderIcon)) {
                            break;
                        }
                        // The number is turned into text for the match; for example,
                        // notice_done_at 305 matches a gift id of "305", ignoring case.
                        if (item.senderIcon.equalsIgnoreCase("" + bonusUpdateMsgContent.notice_done_at)) {
                            item.type = 1;
                        }
                    }
                }
            }

            this.initRewardHelper();
        }
    }

    @Override
    public LinkedHashMap<Object, List<TreasurePendantQueue.TreasureMessage>> getPendingMessages() {
        return this.pendingMessagesMap;
    }

    @Override
    public void addMessages(List<TreasurePendantQueue.TreasureMessage> messages, String type) {
        if (this.rewardHelper != null && this.viewModel != null && this.fragment != null) {
            String tag = this.fragment.getRoomId();
            NortaLioMultiCallback callback = new NortaLioMultiCallback(this, type);
            String ids = null;
            if (messages.size() > 0) {
                for (int i = 0; i < messages.size(); ++i) {
                    if (i == 0) {
                        ids = messages.get(i).messageKey;
                    } else {
                        ids = CommonUtils2.newBuilderPair(ids, ",").append(messages.get(i).messageKey).toString();
                    }
                }
            }

            // An empty list leaves ids null, which isEmpty treats as empty, so no request is made.
            if (!TextUtils.isEmpty(ids)) {
                SessionManager.SessionHttpMsg request = new TreasureBatchResult(tag, ids, type, callback);
                request.setNetworkLiveData(viewModel.boxRewardData);
                HttpManager.getInstance().sendMessage(request);
            }

        }
    }

    @Override
    public void release() {
    }

    @Override
    public void destroy() {
        this.releaseTimer();
        this.messageQueue.messages.clear();
        this.isActive = false;
        grabConditionState = 0;
        if (this.rewardHelper != null) {
            this.rewardHelper.messages.clear();
            if (this.rewardHelper.dialog != null) {
                this.rewardHelper.dialog.dismiss();
            }

            this.rewardHelper.dialog = null;
            this.rewardHelper = null;
        }

        if (this.openedPackets != null) {
            this.openedPackets.clear();
            this.openedPackets = null;
        }

        if (this.followedUserIds != null) {
            this.followedUserIds.clear();
        }

        // Removing every pending message stops a queued follow-list result or DeferredAction from
        // running after teardown.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Closes the receive and active-result dialogs first, so the reward list is not shown on top
     * of them, then refreshes the reward messages. With isResume, the list dialog is shown again
     * if it has entries. Otherwise the dialog opens only if it is not already showing and has
     * entries, and then scrolls to the entry whose key matches msg.
     */
    public final void scrollToRewardMessage(boolean isResume, TreasurePendantQueue.TreasureMessage msg) {
        if (this.receiveDialog != null && this.receiveDialog.isShow()) {
            this.receiveDialog.dismiss();
        }

        if (this.activeResultDialog != null && this.activeResultDialog.isShow()) {
            this.activeResultDialog.dismiss();
        }

        if (this.rewardHelper != null) {
            this.rewardHelper.refreshMessages();
            if (isResume) {
                if (this.rewardHelper.messages != null && this.rewardHelper.messages.size() > 0 && this.rewardHelper.dialog != null) {
                    this.rewardHelper.dialog.show();
                }
            } else if (msg != null) {
                TreasureDialogController controller = this.rewardHelper;
                if (controller.dialog != null && !controller.dialog.isShow() && controller.messages != null && controller.messages.size() != 0) {
                    BoxRewardGoldDialog dialog = controller.dialog;
                    dialog.show();
                    RecyclerView rv = dialog.recyclerView;
                    if (rv != null) {
                        if (msg != null) {
                            for (int position = 0; position < dialog.messages.size(); position++) {
                                TreasurePendantQueue.TreasureMessage gotData = dialog.messages.get(position);
                                // Compared ignoring case; msg.messageKey is dereferenced here, so
                                // it must be non-null. If no entry matches, the method returns
                                // without scrolling.
                                if (msg.messageKey.equalsIgnoreCase(gotData.messageKey)) {
                                    RecyclerView recyclerView = dialog.recyclerView;
                                    if (recyclerView != null) {
                                        recyclerView.scrollToPosition(position);
                                        // Keeps the page indicator and tracking in line with the
                                        // scrolled position.
                                        dialog.updatePageIndicator(position);
                                        dialog.trackMessage(position);
                                    }
                                    return;
                                }
                            }
                            return;
                        }

                        if (rv.getChildCount() > 0) {
                            dialog.recyclerView.scrollToPosition(0);
                        }
                    }
                }
            }
        }

    }

    /**
     * Redraws the pendant and the reward list before any dialog opens, then tags the result with
     * "showWinnerRecord". showType 0 always opens the bonus dialog. showType 2 opens it only for
     * actionType 1 with a record url, and the active-result dialog otherwise. Any other showType
     * just refreshes.
     */
    public final void handleTreasureEvent(BonusQueueManager.RewardInfo result) {
        this.refreshPendantView();
        this.initRewardHelper();
        result.action = "showWinnerRecord";
        if (result.showType == 0) {
            this.showBonusDialog(result);
        } else if (result.showType == 2) {
            if (result.actionType == 1 && !TextUtils.isEmpty(result.recordUrl)) {
                this.showBonusDialog(result);
            } else {
                this.showActiveResultDialog(result);
            }
        }

    }

    public final void showBonusDialog(final BonusQueueManager.RewardInfo result) {
        if (this.fragment != null) {
            if (result.recordOpened && this.openedPackets != null) {
                // Needs bonusInfo to be non-null whenever recordOpened is set. This key matches
                // refreshPendant's id, so a later message for the same box goes straight to the
                // receive dialog.
                this.openedPackets.put(this.bonusInfo.bonusId + this.bonusInfo.userId, true);
            }

            // No dialog is built once the activity is gone, which prevents showing a window on a
            // finished activity.
            if (this.fragment.isActivityAlive()) {
                FragmentActivity activity = this.fragment.getActivity();
                BonusReceiveTaskDialog.DismissListener listener = new BonusReceiveTaskDialog.DismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                };
                BonusReceiveTaskDialog dialog = new BonusReceiveTaskDialog(activity);
                dialog.dismissListener = listener;
                dialog.show();
                this.receiveDialog = dialog;
                // actionType 2 loads the record url as web content; any other action fills the
                // dialog from the result and bonusInfo.
                if (result.actionType == 2) {
                    dialog.setWebDialogData(result.recordUrl, result.packetId);
                } else {
                    dialog.setDialogData2(result, this.bonusInfo, ((ChatFraBase) this.fragment).isHost, this.fragment.getRoomId());
                }

                this.receiveDialog.show();
            }

        }
    }

    /**
     * Keeps the new dialog in activeResultDialog, so hasLayer and scrollToRewardMessage can
     * dismiss it later.
     */
    public final void showActiveResultDialog(BonusQueueManager.RewardInfo result) {
        if (this.fragment != null) {
            Context context = this.fragment.getContext();
            ListenerDispatcher dispatcher = ListenerDispatcher.TYPE_ZERO;
            BoxActiveResultDialog dialog = new BoxActiveResultDialog(context);
            dialog.listener = dispatcher;
            dialog.result = result;
            this.activeResultDialog = dialog;
            dialog.show();
        }

    }

    /**
     * Only entries that have accountInfo add their uid to followedUserIds.
     */
    private void setFollowUser(Object object) {
        AnchorFriend anchorFriend;
        if (object instanceof AnchorFriend) {
            anchorFriend = (AnchorFriend) object;
        } else {
            anchorFriend = new AnchorFriend();
        }

        if (anchorFriend.accountInfo != null) {
            this.followedUserIds.put(anchorFriend.accountInfo.uid, anchorFriend.accountInfo.uid);
        }

    }

    /**
     * Runs in two passes: every queued entry's width is reset to 0, then entries whose sender uid
     * is followed are set to 1. For example, with "42" followed and senders "42" and "7", the
     * widths become 1 and 0. If the queue or the map is empty, both passes are skipped and old
     * flags stay. The reward list is always refreshed at the end.
     */
    public final void refreshHighlights() {
        if (this.messageQueue != null && this.messageQueue.size() > 0 && this.followedUserIds != null && this.followedUserIds.size() > 0) {
            for (TreasurePendantQueue.TreasureMessage item : this.messageQueue.messages) {
                if (item != null) {
                    item.width = 0;
                }
            }

            for (TreasurePendantQueue.TreasureMessage item : this.messageQueue.messages) {
                if (item != null && !TextUtils.isEmpty(this.followedUserIds.get(item.icon))) {
                    item.width = 1;
                }
            }
        }

        this.initRewardHelper();
    }

    /**
     * Shows the pendant only while the queue has entries, sliding it in when it goes from hidden
     * to visible. The count badge appears only for more than one box (3 shows "3"; 1 hides it).
     * The countdown is visible only while the head entry's status is below 2.
     */
    public final void refreshPendantView() {
        TreasurePendantBoxView view = this.pendantView;
        if (view != null) {
            int count = this.messageQueue.size();
            boolean flag = count > 0;
            if (flag && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                if (view.getVisibility() == View.VISIBLE) {
                    // slide the pendant in from the left
                    TranslateAnimation animation = new TranslateAnimation(-400.0F, 0.0F, 0.0F, 0.0F);
                    // Slides in from 400 px to the left over 300 ms, with the folded view hidden.
                    animation.setDuration(300L);
                    animation.setAnimationListener(new RepeatShowListener(view));
                    view.rootLayout.clearAnimation();
                    view.rootLayout.setAnimation(animation);
                    animation.startNow();
                    view.foldView.setVisibility(View.GONE);
                    view.rootLayout.setVisibility(View.VISIBLE);
                }
            } else {
                view.setVisibility(flag ? View.VISIBLE : View.GONE);
            }

            // The badge reads the queue size again rather than reusing count.
            int boxNum = this.messageQueue.size();
            TextView numText = this.pendantView.boxNumView;
            if (numText != null) {
                numText.setVisibility(boxNum > 1 ? View.VISIBLE : View.GONE);
                this.pendantView.boxNumView.setText(String.valueOf(boxNum));
            }

            TreasurePendantQueue.TreasureMessage first;
            boolean showCountDown = !(this.messageQueue.messages.isEmpty()
                    || (first = this.messageQueue.messages.peek()) == null || first.status >= 2);
            this.pendantView.countDownView.setVisibility(showCountDown ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Needs a live activity. The dialog shows the given image url as web content for that packet,
     * and its dismiss listener does nothing.
     */
    public void showReceiveDialog(String packetid, String gif) {
        ChatView refrag = this.fragment;
        if (refrag != null) {
            if (refrag.isActivityAlive()) {
                this.receiveDialog = BonusReceiveTaskDialog.create(refrag.getContext(), null, new BonusReceiveTaskDialog.DismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                this.receiveDialog.setWebDialogData(gif, packetid);
                this.receiveDialog.show();
            }

        }
    }

    /**
     * Sends a report only when the packet id is set and found in the queue. The role is 1 for host
     * and 2 otherwise. With bonusInfo, the amount is sent when it is positive and -1 when it is
     * not (50 stays 50, 0 becomes -1), along with the resolved reward type. Without bonusInfo, the
     * bonus id is empty, amount and type are 0, and the sender uid is used.
     */
    public final void reportTreasureClick(BonusQueueManager.RewardInfo info) {
        if (!TextUtils.isEmpty(info.packetId)) {
            TreasurePendantQueue.TreasureMessage msgBean = this.messageQueue.findMessage(info.packetId);
            if (msgBean != null) {
                boolean isGotBonus = info.amount > 0;
                if (this.bonusInfo != null) {
                    int msgType = this.resolveRewardType(msgBean);
                    ConfigHelper.reportTreasureBox(this.fragment.getRoomId(), ((ChatFraBase) this.fragment).isHost ? 1 : 2, this.bonusInfo.bonusId, isGotBonus ? info.amount : -1, msgType, 8, this.bonusInfo.userId, msgBean.minValue, msgBean.type, msgBean.rank, msgBean.count, info.extra);
                } else {
                    ConfigHelper.reportTreasureBox(this.fragment.getRoomId(), ((ChatFraBase) this.fragment).isHost ? 1 : 2, "", 0, 0, 8, msgBean.icon, msgBean.minValue, msgBean.type, msgBean.rank, msgBean.count, info.extra);
                }
            }

        }
    }

    /**
     * The checks run in order: null gives 1, level 0 gives 3, a "GiftTv" title gives 8 and
     * "MagicGift" gives 9. A "HostCms" title maps height 1, 2 and 3 to 4, 5 and 2. Everything
     * else, including HostCms with any other height, gives 1. The level check comes first, so a
     * level-0 entry gives 3 whatever its title.
     */
    public int resolveRewardType(TreasurePendantQueue.TreasureMessage message) {
        if (message == null) {
            return 1;
        } else if (message.level == 0) {
            return 3;
        } else if (TextUtils.equals("GiftTv", message.title)) {
            return 8;
        } else if (TextUtils.equals("MagicGift", message.title)) {
            return 9;
        } else {
            if (TextUtils.equals("HostCms", message.title)) {
                if (message.height == 1) {
                    return 4;
                }

                if (message.height == 2) {
                    return 5;
                }

                if (message.height == 3) {
                    return 2;
                }
            }

            return 1;
        }
    }

    /**
     * Under the timer's lock, it removes any pending tick message and marks the timer cancelled.
     * It then detaches the callback, observers and target, so the timer keeps no reference to this
     * presenter, and sets the field to null. Calling it again does nothing.
     */
    public final void releaseTimer() {
        CountdownTimer timer = this.countdownTimer;
        if (timer != null) {
            synchronized (timer) {
                timer.tickHandler.removeMessages(1);
                timer.cancelled = true;
                timer.running = false;
                timer.paused = false;
            }
            ObservableCountdown countdown = this.countdownTimer;
            countdown.callback = null;
            countdown.observers.clear();
            countdown.target = null;
            countdown.changed = false;
            this.countdownTimer = null;
        }

    }

    /**
     * Saves the remaining time: a stop time of 10000 with now at 4000 stores 6000. Has effect only
     * while the timer is running.
     */
    public final void pauseTimer() {
        CountdownTimer timer = this.countdownTimer;
        if (timer != null && timer.running) {
            synchronized (timer) {
                timer.pauseTimeMillis = timer.stopTimeMillis - SystemClock.elapsedRealtime();
                timer.running = false;
                timer.paused = true;
            }
        }

    }

    /**
     * Sets a new stop time of now plus the saved remainder (now 20000 plus 6000 gives 26000) and
     * sends a tick again. Works only after pauseTimer.
     */
    public final void resumeTimer() {
        CountdownTimer timer = this.countdownTimer;
        if (timer != null && timer.paused) {
            synchronized (timer) {
                timer.stopTimeMillis = SystemClock.elapsedRealtime() + timer.pauseTimeMillis;
                Handler handler = timer.tickHandler;
                handler.sendMessage(handler.obtainMessage(1));
                timer.running = true;
                timer.paused = false;
            }
        }

    }

    /**
     * Creates the controller once per lifetime, using the shared pending map, and refreshes its
     * messages on every call.
     */
    public final void initRewardHelper() {
        if (this.rewardHelper == null) {
            this.rewardHelper = new TreasureDialogController(this.fragment, this, this.pendingMessagesMap);
        }

        this.rewardHelper.refreshMessages();
    }

    /** The receive and active result dialogs are this presenter's layers; both close when asked. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // true means at least one dialog was showing before any dismissal, so a caller can tell
        // that a layer was used.
        boolean shown = false;
        if (receiveDialog != null && receiveDialog.isShow()) {
            shown = true;
            if (dismissIfShow) {
                receiveDialog.dismiss();
            }
        }
        if (activeResultDialog != null && activeResultDialog.isShow()) {
            shown = true;
            if (dismissIfShow) {
                activeResultDialog.dismiss();
            }
        }
        return shown;
    }
}
