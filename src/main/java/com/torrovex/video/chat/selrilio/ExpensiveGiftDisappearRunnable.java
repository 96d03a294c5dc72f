/*
 * Ends the showing of the animator's full-screen gift and lets the chat fragment react to it. run
 * marks currentGift with animation index 3 and cancels its pending 1004 message. It then resets
 * the gift panel, runs onExpensiveGiftDisappear, clears currentGift and hides the popup. Only
 * after that does it notify animator.lock. That notify wakes GiftQueueRunnable, which waits on the
 * same lock while a special gift is showing, so the queue rechecks only after the gift has been
 * cleared.
 */
package com.torrovex.video.chat.selrilio;

import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.common.http.HttpManager;
import com.app.live.activity.sayhi.highfive.HighFiveManager;
import com.app.apollo.ext.CallbackRouter;
import com.app.user.account.AccountManager2;
import app.treasure.box.MixedTreasureData;
import app.monopoly.net.ShowMapStatusRequest;
import app.treasurebox.TreasureBoxManager;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.giftitem3.GiftItemManager;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.guide.GuideStage;
import com.torrovex.video.chat.presenter.mixedtreasurebox.IMixedTreasureBoxPresenter;
import com.live.immsgmodel.TreasureboxMsgContent;

public class ExpensiveGiftDisappearRunnable implements Runnable {
    private final GiftAnimator animator;
    /**
     * Used only in the log line; the work itself acts on animator.currentGift.
     */
    private final int index;

    public ExpensiveGiftDisappearRunnable(GiftAnimator animator, int index) {
        this.animator = animator;
        this.index = index;
    }

    @Override
    public void run() {

        // 切换到消失状态
        animator.currentGift.animationIndex = 3;

        // Removes the message that GiftQueueRunnable posts 30 seconds ahead for animationType
        // 500000 gifts, so it cannot fire after this gift is gone. removeMessages drops every
        // queued 1004 message, whatever object it carries.
        animator.handler.removeMessages(1004);

        animator.log("doExpensiveGiftDisappear", "index " + index + " | " + animator.currentGift.toString());
        // With no callback the fragment-side reactions are skipped, but the gift is still reset,
        // the popup hidden and the queue thread woken below.
        if (animator.callback != null) {
            GiftShowItemBean bean = animator.currentGift;
            // The callback must be a ChatFraBase; any other type throws ClassCastException here.
            ChatFraBase base = (ChatFraBase) animator.callback;
            GiftItemManager giftItemManager = base.giftItemManager;
            if (giftItemManager != null) {
                giftItemManager.panel.reset();
            }
            if (bean != null) {
                onExpensiveGiftDisappear(base, bean);
            }
        }
        animator.currentGift.reset();
        animator.hidePopup(true);
        // notify is called while holding the lock, as Object.notify requires, and wakes one thread
        // waiting on it.
        synchronized (animator.lock) {
            animator.lock.notify();
        }
    }

    private void onExpensiveGiftDisappear(ChatFraBase base, GiftShowItemBean bean) {
        ImageView giftButton = base.giftButton;
        if (giftButton != null) {
            giftButton.setEnabled(true);
        }
        // The branches are exclusive: a monopoly gift never plays the join leave animation or
        // opens a treasure box, whatever its payload.
        if (bean.isMonopolyGift) {
            // The count is decremented at the end of every monopoly gift, but the map status
            // request goes out only for the last one. For example, a count of 2 drops to 1 with no
            // request, while 1 drops to 0 and sends it if the map is shown.
            if (--base.monopolyGiftCount == 0 && base.isMonopolyMapShown()) {
                ShowMapStatusRequest request = new ShowMapStatusRequest(base.roomName, new CallbackRouter(base, 23));
                HttpManager.getInstance().sendMessage(request);
            }
        } else if (base.joinPresenter != null && base.isJoinGift(bean)) {
            base.joinPresenter.playLeaveAnimation();
        } else {
            Object payload = bean.payload;
            if (payload instanceof TreasureboxMsgContent) {
                TreasureBoxManager treasureBoxManager = base.treasureBoxManager;
                if (treasureBoxManager != null) {
                    treasureBoxManager.showTreasureBox((TreasureboxMsgContent) payload, base.videoInfo, base.anchorInfo, base.getVideoType());
                }
            }
        }

        // 自己送出的引导礼物动画结束后推进引导流程
        if (base.guideManager != null && bean.bizType == 23 && TextUtils.equals(bean.userId, AccountManager2.INSTANCE.getUserId())) {
            GuideManager guideManager = base.guideManager;
            int guideStep = bean.guideStep;
            // Steps 0 and 1 take the first-stage branch below, step 2 takes the second-stage one,
            // and any other step does nothing. Each stage is set only if the manager has not
            // reached it yet, so a repeated animation end does not dispatch its event twice.
            if (guideStep != 0 && guideStep != 1) {
                if (guideStep == 2) {
                    GuideStage stage = GuideStage.SECOND_ANIMATION_END;
                    if (!guideManager.isStageAtLeast(guideManager.stage, stage)) {
                        guideManager.stage = stage;
                        GuideManager.dispatchEvent(guideManager, GuideManager.GuideEvent.onSecondStageGuideAnimationEnd, guideStep, null, -1);
                        guideManager.finishSendGiftGuide(0);
                    }
                }
            } else {
                GuideStage stage = GuideStage.FIRST_ANIMATION_END;
                if (!guideManager.isStageAtLeast(guideManager.stage, stage)) {
                    guideManager.stage = stage;
                    // Message 1 goes to the guide manager's own handler before the first-stage
                    // event is dispatched.
                    Message message = Message.obtain();
                    message.what = 1;
                    guideManager.handler.sendMessage(message);
                    GuideManager.dispatchEvent(guideManager, GuideManager.GuideEvent.onFirstStageGuideAnimationEnd, guideStep, null, -1);
                }
            }
        }

        HighFiveManager highFiveManager = base.highFiveManager;
        if (highFiveManager != null && bean.isHighFive && bean.highFiveType == 1) {
            highFiveManager.showIfNeeded(HighFiveManager.From.FROM_LETTER, 0L);
        }

        // The mixed treasure dialog opens only while the activity is alive, and only for extra
        // data of type 3 that holds MixedTreasureData.
        if (base.isActivityAlive()) {
            GiftShowItemBean.ExtraData extraData = bean.extraData;
            if (extraData != null && extraData.type == 3) {
                Object data = extraData.data;
                if (data instanceof MixedTreasureData) {
                    IMixedTreasureBoxPresenter presenter = base.mixedTreasureBoxPresenter;
                    if (presenter != null) {
                        presenter.showReceiveDialog((MixedTreasureData) data);
                    }
                }
            }
        }
    }
}
