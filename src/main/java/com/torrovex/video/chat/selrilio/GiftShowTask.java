/*
 * Handles the outcome of a gift animation reported through an ActionRequest. On errType 0,
 * ordinary types clear the animator's bitmaps and frame-missing flags, count a sticker and
 * schedule the engine end with 12. Combo types 1000 and 1001 instead post a
 * GiftCounterDecrementTask for the index in indexInfo. On any other errType, the failure is
 * reported, the gift is requeued with the request's retryType, and the end is scheduled with 13. A
 * null gift or request only schedules 11.
 */
package com.torrovex.video.chat.selrilio;

import android.text.TextUtils;

import com.torrovex.video.chat.gift.GiftShowItemBean;

import app.gift.anim2.GiftCounterDecrementTask;
import action.ActionRequest;

public class GiftShowTask implements Runnable {
    private final GiftAnimator owner;

    private final GiftShowItemBean giftBean;
    private final ActionRequest actionRequest;

    public GiftShowTask(GiftAnimator owner, GiftShowItemBean item, ActionRequest request){
        this.owner = owner;
        this.giftBean = item;
        this.actionRequest = request;
    }

    @Override
    public void run() {
        if (giftBean != null && actionRequest != null) {
            int errorCode = actionRequest.errType;
            if (errorCode == 0) {
                int animationType = giftBean.animationType;
                // Combo types schedule no engine end here; the decrement task is posted only when
                // indexInfo splits into exactly two parts.
                if (animationType != 1000 && animationType != 1001) {
                    owner.leftBitmap = null; // 清空引用
                    owner.rightBitmap = null; // 清空引用
                    owner.leftFrameMissing = false;
                    owner.rightFrameMissing = false;
                    owner.stickerCount.incrementAndGet();
                    owner.log("onBigAnimStop success", giftBean == null ? "null" : giftBean.toString());
                    GiftAnimator.scheduleEngineEnd(owner, 12);
                } else {
                    // indexInfo 的格式为 "index,type"
                    String[] parts = null;
                    if (!TextUtils.isEmpty(giftBean.indexInfo)) {
                        parts = giftBean.indexInfo.split(",");
                    }
                    if (parts != null && parts.length == 2) {
                        // parts[0] must be a decimal integer, since parseInt throws otherwise; for
                        // example, "4,1000" decrements index 4.
                        int index = Integer.parseInt(parts[0]);
                        owner.handler.post(new GiftCounterDecrementTask(owner, index));
                    }
                }
            } else {
                // Reporting comes before requeueing, and the engine end is scheduled last.
                owner.reportGiftFail(giftBean, errorCode, actionRequest.errCode, actionRequest);
                owner.requeueGift(giftBean, actionRequest.retryType);
                GiftAnimator.scheduleEngineEnd(owner, 13);
            }
            return;
        }
        //参数异常直接回收资源
        GiftAnimator.scheduleEngineEnd(owner, 11);
    }
}
