package com.torrovex.video.chat;

import com.torrovex.video.chat.bonustask.BonusTaskListener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;

import app.chat.media.DialogLock;
import app.gift.anim.ChestShowRunnable;
import app.ui.toast.ThreadUtils;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds bonus entries waiting to be shown and shows one at a time; an entry is taken from pending
 * only while current is in STATUS_EMPTY.
 */
public class BonusQueueManager {

    public static final int MSG_TYPE_ROLL = 1000;

    /**
     * Status meaning no entry is on screen, so the next pending entry may be taken.
     */
    private static final int STATUS_EMPTY = -1; // 空状态，current空置

    /**
     * Guards the swap of current in the queue handler; callers that read or replace current should
     * hold it too.
     */
    public final Object lock = new Object();
    public BonusReceiveTaskDialog bonusDialog;

    public Queue<BonusEntry> pending; // 等待队列
    public BonusEntry current; // 当前展示条
    public HashMap<String, Boolean> shownIds = new HashMap<>();
    public Context context;
    public boolean enabled = false;
    public QueueListener listener;
    public ActionCallback actionCallback;
    public ChestDialog chestDialog;
    public Handler handler; // 队列操作线程
    public Handler postHandler; // 回调UI线程
    public String key;
    public boolean autoDisplay;
    public DialogLock requester;
    /** The host's handler for a bonus task's title and content (the up-live screen's BonusTaskListener). */
    public BonusTaskListener chestCallback;

    /**
     * The handler stays null until start(), so no roll happens before then.
     */
    public BonusQueueManager(Context context, DialogLock requester, Handler postHandler, String key, boolean autoDisplay) {
        // Starts as a placeholder in STATUS_EMPTY, so the first roll can take an entry without a
        // null check.
        this.current = new BonusEntry();
        this.pending = new ConcurrentLinkedQueue<BonusEntry>();
        this.context = context;
        this.requester = requester;
        this.postHandler = postHandler;
        this.key = key;
        this.autoDisplay = autoDisplay;
    }

    /**
     * Marks the shown entry as done and asks for the next roll; before start() only the status is
     * reset and nothing rolls until setEnabled(true).
     */
    public final void resetCurrent() {
        current.status = STATUS_EMPTY;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_TYPE_ROLL);
        }
    }

    public static class BonusEntry {

        public String logoUrl;
        public int height;
        public int width;
        public String userId;
        public String nickname;
        public String bonusId;
        public int count = 0;

        public int gold;

        /**
         * New entries start as STATUS_EMPTY; the queue handler sets 0 once one is taken for
         * display.
         */
        public int status = STATUS_EMPTY;
        public String coinDesc;
        public String avatar;
        public String name;
        public boolean nft;
        /** What a lucky grab's gold left counts as: 1 the level count, 2 the rank. */
        public int rewardType;
        /** The match the bonus belongs to, passed on to the grab's result. */
        public String matchId;

        public BonusEntry() {
        }

        public BonusEntry(BonusMsgContent msgContent) {
            nickname = msgContent.getUserNickname();
            logoUrl = msgContent.getUserLogoUrl();
            bonusId = msgContent.getBonusId();
            userId = msgContent.getUserId();
            coinDesc = msgContent.getCoin_desc();
            gold = msgContent.getGold();
            nft = msgContent.isNft();
            msgContent.getPermill();

        }
    }

    /** A red packet grabbed from a letter: its id, with the sender's face and name. */
    public static class BonusInfo {
        public String redPacketId;
        public String face;
        public String name;
    }

    public class QueueHandler extends Handler {
        public QueueHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A roll is ignored unless enabled, pending is non-empty and the shown slot is empty,
            // so duplicate roll messages are harmless.
            if (enabled && msg.what == MSG_TYPE_ROLL && pending != null && !pending.isEmpty() && (current != null && current.status == STATUS_EMPTY)) {
                synchronized (lock) {
                    // poll cannot return null here only because this handler is the sole consumer
                    // and isEmpty was just checked.
                    current = pending.poll();
                    current.status = 0; // 已取出，等待展示
                }
                // Showing is posted to postHandler because this handler runs on the CPU looper,
                // not the UI thread.
                postHandler.post(new ChestShowRunnable(BonusQueueManager.this));
            }
        }
    }

    /** What the treasure report of a tapped box carries: the box, its sender, times, rewards and how it is received. */
    public static class ReportInfo {
        public int boxType;
        public String senderUid;
        public String boxId;
        public String boxName;
        public long endTime;
        public long startTime;
        public int coinCount;
        public int giftCount;
        public String rewardId;
        public String rewardName;
        public int reportCode;
        public int receiveType;
    }

    public static class RewardInfo {
        public String message;
        public String text;
        public String iconUrl;
        public String subtitle;
        public String title;
        public int type;
        public int diamonds;
        public int exp;
        public int coins;
        public String tag;
        public String linkUrl;
        public boolean consumed = false;
        /** Where the result came from (0: a pendant grab, 2: a box grab) and the reply's "c_code". */
        public int source;
        public int cCode;
        /** Whether the grab or open succeeded, the bonus it was for and the gold it gave (a lucky prize's coins too). */
        public boolean success;
        public String bonusId;
        public int gold;
        /** How the grab went (0 and 3: a plain grab, 1: the lucky prize). */
        public int grabType;
        /** The user who won, with the pages of the result and of the lucky prize. */
        public String userName;
        public String userFace;
        public String actionUrl;
        public String luckyUrl;
        /** The user's gold left and level count after the grab. */
        public int remainGold;
        public int levelCount;
        /** The sponsor of the box and the result's link. */
        public String sponsorFace;
        public String sponsorNickname;
        public String sponsorLink;
        public String link;
        /** The match of the bonus the grab was for, passed through from its BonusEntry. */
        public String matchId;
        /** An active box's reward: its kind, image and gold. */
        public int rewardType;
        public String imageUrl;
        public int goldNum;
        /** A treasure pendant's result: the action it asks for, how it shows, its record page and packet. */
        public String action;
        public int showType;
        public int actionType;
        public String recordUrl;
        public boolean recordOpened;
        public String packetId;
        public int extra;

        public int amount;
    }


    public void start() {
        // Queue work runs on the shared CPU looper; calling start() twice replaces the handler.
        handler = new QueueHandler(ThreadUtils.getCpuHandler().getLooper());
        setEnabled(true);
    }

    /**
     * Enabling sends a roll so entries queued while disabled start showing.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled && handler != null) {
            handler.sendEmptyMessage(MSG_TYPE_ROLL);
        }
    }

    public interface ActionCallback {
        void onAction(String id, String userId);
    }

    public interface QueueListener {
        void onEntryStarted();

        void onEntryFinished();

        /** The chest result of the entry is on screen (BonusReceiveTaskDialog). */
        void onResultShown();
    }
}
