/*
 * Queues bonus items and shows them one at a time, only when the screen is free. setReady(true)
 * sends message 1000 to a BonusHandler on the CPU handler's looper, and that handler calls
 * showNext. showNext checks readiness, the current item's status, the gift animator and the shared
 * DialogLock. It then polls the next item under lock and posts FlashShowRunnable to mainHandler.
 * If the animator or the lock check fails, it posts FlashStartRunnable to mainHandler 5000 ms
 * later instead.
 */
package com.torrovex.video.chat.pelmenia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.chat.media.DialogLock;
import app.ui.toast.ThreadUtils;

import com.app.live.activity.VideoDataInfo;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.ChestDialog;
import com.torrovex.video.chat.selrilio.SelriLioHelper;
import com.torrovex.video.chat.selrilio.GiftAnimator;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.pelmenia.anim.FlashShowRunnable;
import app.pelmenia.anim.FlashStartRunnable;

public class PelmeNiaManager {

    public Activity activity;
    /**
     * Null until start() creates it, so setReady(true) sends nothing before start().
     */
    public Handler workHandler;
    public Handler mainHandler;

    /**
     * showNext takes a new item only while this is non-null with status -1, so the fresh BonusItem
     * lets the first item through.
     */
    public BonusItem currentItem = new BonusItem();
    public final Object lock = new Object();

    /**
     * showNext must acquire this with tryLock before taking an item. It unlocks the gate itself
     * only when the queue turns out to be empty.
     */
    public DialogLock gate;
    public boolean ready = false;

    public VideoDataInfo videoInfo;
    public boolean isHost;
    public SelriLioHelper quadeLio;

    public PelmeNiaReceiveDialog receiveDialog;
    public ChestDialog chestDialog;
    public PelmeNiaListener listener;

    /**
     * A concurrent queue, so adding and polling can happen on different threads.
     */
    public Queue<BonusItem> queue =
            new ConcurrentLinkedQueue();
    public HashMap<String, Boolean> shownMap =
            new HashMap<>();

    public boolean canShow = true;

    public PelmeNiaManager(Activity act, DialogLock lock,
                            Handler mH, boolean isHost,
                            VideoDataInfo info, SelriLioHelper gh) {
        this.activity = act;
        this.gate = lock;
        this.mainHandler = mH;
        this.videoInfo = info;
        this.isHost = isHost;
        this.quadeLio = gh;
    }

    /**
     * Creates workHandler, then setReady(true) sends the first message 1000.
     */
    public void start() {
        workHandler = new BonusHandler(
                ThreadUtils.getCpuHandler().getLooper());
        setReady(true);

    }

    public final boolean isActivityValid() {
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    /**
     * false only blocks showNext. true also schedules a showNext pass, once workHandler exists.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        if (ready && workHandler != null) {
            workHandler.sendEmptyMessage(1000);
        }
    }

    /**
     * Takes at most one item per call. An empty queue, a false ready flag or a current item whose
     * status is not -1 ends the call with nothing scheduled.
     */
    public static void showNext(PelmeNiaManager bonusManager) {
        if (bonusManager.queue == null
                || bonusManager.queue.isEmpty()) return;

        if (!bonusManager.ready) return;
        if (!(bonusManager.currentItem != null
                && bonusManager.currentItem.status == -1)) {
            return;
        }

        // A missing helper or animator counts as not animating.
        boolean isGiftAnimating = bonusManager.quadeLio != null
                && bonusManager.quadeLio.mGiftAnimator != null
                && bonusManager.quadeLio.mGiftAnimator.isCurrentShowing();
        LogHelper.d("PelmeNiaManager", "isGiftAnimating = " + isGiftAnimating);
        if (isGiftAnimating) {
            // retry once the gift animation has had time to finish
            LogHelper.d("PelmeNiaManager", "delayShowBonusDialog");
            bonusManager.mainHandler.postDelayed(new FlashStartRunnable(bonusManager), 5000);
            return;
        }

        // A null gate counts as a failed lock, which also leads to the 5-second retry.
        boolean lockSuccess = bonusManager.gate != null
                && bonusManager.gate.tryLock(bonusManager);
        if (!lockSuccess) {
            LogHelper.d("PelmeNiaManager", "delayShowBonusDialog");
            bonusManager.mainHandler.postDelayed(new FlashStartRunnable(bonusManager), 5000);
            return;
        }
        synchronized (bonusManager.lock) {
            bonusManager.currentItem = bonusManager.queue.poll();
            // The queue may have emptied since the isEmpty check, so the gate taken above is
            // released.
            if (bonusManager.currentItem == null) {
                if (bonusManager.gate != null) {
                    bonusManager.gate.unlock(bonusManager);
                }
                return;
            }
            LogHelper.d("PelmeNiaManager", "[boxid]" + bonusManager.currentItem.getBean().boxId);
            // Status 0 makes later calls return at the status check until something sets it back
            // to -1.
            bonusManager.currentItem.status = 0;
        }
        bonusManager.mainHandler.post(new FlashShowRunnable(bonusManager));
    }

    public interface PelmeNiaListener {
        void onBonusShown(PelmeNiaMessages.PelmeNiaBean bean);
        void onBonusClicked(PelmeNiaMessages.PelmeNiaBean bean);
        void onBonusClosed(PelmeNiaMessages.PelmeNiaBean bean, boolean fromBanana);

        void onDismissed();
    }

    /**
     * status -1 means not yet taken; 0 means showNext has taken it.
     */
    public static class BonusItem {
        public PelmeNiaMessages.PelmeNiaBean bean;
        public int status = -1;
        /**
         * Returns an empty bean instead of null, so the box id log in showNext still works for an
         * item without a bean.
         */
        public PelmeNiaMessages.PelmeNiaBean getBean() {
            return bean == null ? new PelmeNiaMessages.PelmeNiaBean() : bean;
        }

        public BonusItem(PelmeNiaMessages.PelmeNiaBean b) {
            bean = b;
            status = -1;
        }

        public BonusItem() {
            status = -1;
        }
    }

    public interface PelmeNiaCallback {
        void onComplete();
    }


    public class BonusHandler extends Handler {
        public BonusHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                showNext(PelmeNiaManager.this);
            }

        }
    }
}
