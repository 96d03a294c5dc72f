/*
 * Runs the consumer loop that takes gifts off animator.giftQueue and starts them. Under
 * animator.lock it waits until the queue is non-empty, pending is set and autoReplay is on, and
 * then it chooses a gift. A special gift at the head goes to the single currentGift slot when
 * nothing is showing. Other gifts go to slot 1 or slot 2, preferring a receiver different from the
 * one in the busy slot. Starting a gift happens after the lock is released, through posts to
 * animator.handler. Code that fills the queue, sets pending or frees a slot must notify the lock,
 * or this thread stays in wait.
 */
package com.torrovex.video.chat.selrilio;

import android.os.Handler;
import android.text.TextUtils;

import com.torrovex.video.chat.gift.GiftShowItemBean;

import app.download.DownloadManager;

import app.gift.anim2.FullGiftLoadTask;

import app.common.helper.AppHelper;
import action.ActionRequest;

public class GiftQueueRunnable implements Runnable {
    private final GiftAnimator animator;

    public GiftQueueRunnable(GiftAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        // The loop ends only when autoReplay is false and the thread has been woken to see it.
        while (animator.autoReplay) {
            GiftShowItemBean gift1 = null;
            try {
                synchronized (animator.lock) {
                    // An interrupt is only printed, so the thread keeps waiting; the condition is
                    // checked again after every wake-up.
                    while ((animator.giftQueue == null || animator.giftQueue.size() <= 0 || !animator.pending) &&
                            animator.autoReplay) {
                        try {
                            animator.lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!animator.autoReplay) {
                        break;
                    }
                    // Only the head is tested. If it is special and a special gift is already
                    // showing, the thread waits, and normal gifts behind it are not handed out
                    // until a notify arrives.
                    boolean expensiveGift = animator.isSpecialType(animator.giftQueue.get(0));
                    animator.log("isExpensiveGift", "" + expensiveGift);
                    if (expensiveGift) {
                        boolean expensiveShow = animator.isCurrentShowing();
                        animator.log("isExpensiveShow", "" + expensiveShow);
                        if (!expensiveShow) {
                            gift1 = animator.giftQueue.remove(0);
                        } else {
                            animator.lock.wait();
                            continue;
                        }
                    } else {
                        int queueIndex;
                        // Slot choice works as follows. With both slots free, the head is taken.
                        // With only slot 1 free, the loop looks for a receiver other than slot 2's
                        // rUid, and with only slot 2 free it does the reverse. With both busy, it
                        // waits. For example, with slot 2 playing for receiver A, a queue of [A,
                        // B] gives index 1, and B goes to slot 1.
                        if (GiftAnimator.canStartNextGift(animator, 1) && GiftAnimator.canStartNextGift(animator, 2)) {
                            queueIndex = 0; //取队头
                        } else if (GiftAnimator.canStartNextGift(animator, 1) && !GiftAnimator.canStartNextGift(animator, 2)) {
                            queueIndex = GiftAnimator.findNextQueueIndex(animator, animator.slot2Gift.rUid); //取队列中第一个和slot 2中不同的人
                        } else if (!GiftAnimator.canStartNextGift(animator, 1) && GiftAnimator.canStartNextGift(animator, 2)) {
                            queueIndex = GiftAnimator.findNextQueueIndex(animator, animator.slot1Gift.rUid); //取队列中第一个和slot 1中不同的人
                        } else {
                            //等待
                            animator.lock.wait();
                            continue;
                        }
                        // 一个非法值表示队列中不存在符合规则的item
                        if (queueIndex == -1 || animator.giftQueue.size() <= queueIndex) {
                            animator.lock.wait();
                            continue;
                        }
                        // 直接从等待列表中移除该元素
                        gift1 = animator.giftQueue.remove(queueIndex);

                        // In nine-grid mode, a gift whose receiver has no anchor rect is dropped:
                        // it has already been removed from the queue and is not put back.
                        if (animator.nineMode && gift1 != null) { //九宫图模式
                            //检查对应的head还存不存在
                            if (animator.findAnchorRect(gift1.rUid, false) == null) {
                                continue;
                            }
                        }
                    }
                }

                // gift1 stays null when the pass continued or broke, so nothing is started in
                // those passes.
                if (gift1 != null) {
                    if (animator.isSpecialType(gift1)) {
                        // 立即显示item
                        if (!animator.isCurrentShowing()) {
                            animator.currentGift = gift1;
                            gift1.animationIndex = 0;
                            animator.log("start ExpensiveGift", gift1.toString());

                            GiftShowItemBean current = animator.currentGift;
                            // animationType 8100 plays through playJalviVel only when
                            // jalviVelHandle exists; otherwise it falls through to the file-based
                            // path.
                            if (current.animationType == 8100 && animator.jalviVelHandle != null) {
                                GiftAnimator.playJalviVel(animator);
                            } else if (current.animationType == 500000) {
                                Handler handler = animator.handler;
                                // The delayed 1004 message carries userItemKey, and
                                // ExpensiveGiftDisappearRunnable removes it if the gift ends
                                // first.
                                handler.sendMessageDelayed(handler.obtainMessage(1004, current.userItemKey), 30000L);
                                animator.giftBridge.addLastGift(animator.currentGift, "");
                            } else {
                                String zipFilePath = "";
                                // With no zip URL the path stays empty, and the gift takes the
                                // not-downloaded branch.
                                if (!TextUtils.isEmpty(current.mZipUrl)) {
                                    zipFilePath = DownloadManager.InstanceHolder.INSTANCE.getFilePath(current.mZipUrl, "frameSrc", false);
                                }

                                if (!TextUtils.isEmpty(zipFilePath) && DownloadManager.InstanceHolder.INSTANCE.isFileReady(zipFilePath)) {
                                    DownloadManager downloadManager = DownloadManager.InstanceHolder.INSTANCE;
                                    // Key files are tried in a fixed order: video, then frames,
                                    // then webp, then a web page. The first one found decides the
                                    // player, and every found case posts GiftShowRunnable with
                                    // true.
                                    if (downloadManager.isFileReady(zipFilePath + "vvgift-a.mp4")) {
                                        animator.handler.post(new GiftShowRunnable(animator, animator.currentGift, true));
                                        GiftAnimator.playVideoGift(animator, animator.currentGift.animationType);
                                    } else if (downloadManager.isFileReady(zipFilePath + "0-a.jpg")) {
                                        animator.handler.post(new GiftShowRunnable(animator, animator.currentGift, true));
                                        GiftAnimator.playFrameGift(animator, animator.currentGift.animationType);
                                    } else if (downloadManager.isFileReady(zipFilePath + "gift.webp")) {
                                        animator.handler.post(new GiftShowRunnable(animator, animator.currentGift, true));
                                        animator.handler.post(new FullGiftLoadTask(animator));
                                    } else if (downloadManager.isFileReady(zipFilePath + "web-mobile/index.html")) {
                                        animator.handler.post(new GiftShowRunnable(animator, animator.currentGift, true));
                                    } else {
                                        // 素材有问题，直接上报统计
                                        animator.handler.post(new GiftShowRunnable(animator, animator.currentGift, false));
                                        animator.log("start ExpensiveGift", "no key file " + animator.currentGift.toString());
                                        ActionRequest nokeyActionRequest = new ActionRequest(1, 2, 1, -1);
                                        animator.onResult(animator.currentGift, nokeyActionRequest);
                                    }
                                } else {
                                    // ZIP资源未完成下载
                                    animator.handler.post(new GiftShowRunnable(animator, animator.currentGift, false));
                                    animator.log("start ExpensiveGift", "no resource " + animator.currentGift.toString());
                                    // The download starts before onResult is called, and
                                    // animationIndex is set back to 0 afterwards if currentGift is
                                    // still set.
                                    GiftAnimator.downloadFrameGift(animator);
                                    ActionRequest requestDownloadVideo = new ActionRequest(1, 1, 2, 0);
                                    animator.onResult(animator.currentGift, requestDownloadVideo);
                                    if (animator.currentGift != null) {
                                        animator.currentGift.animationIndex = 0;
                                    }
                                }
                            }
                        }
                    } else {
                        // Slot 1 is preferred when both slots are free. The slot field and its
                        // state are assigned on this thread before startGift is posted, so the
                        // handler-side start reads the gift chosen here.
                        if (GiftAnimator.canStartNextGift(animator, 1)) {
                            animator.slot1Gift = gift1;
                            animator.setSlotState(1, 0);
                            animator.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    GiftAnimator.startGift(animator, 1);
                                }
                            });
                        } else if (GiftAnimator.canStartNextGift(animator, 2)) {
                            animator.slot2Gift = gift1;
                            animator.setSlotState(2, 0);
                            animator.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    GiftAnimator.startGift(animator, 2);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                // An exception in one pass is logged, and the loop goes on with the next pass.
                AppHelper.logException("GiftAnimator", e);
            }
        }

        if (!animator.autoReplay) {
            // Clearing the callback makes later disappear handling skip the fragment-side work.
            animator.callback = null;
        }
    }
}
