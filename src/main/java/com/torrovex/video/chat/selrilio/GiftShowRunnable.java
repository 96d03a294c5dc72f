/*
 * Reacts to a gift item starting to show by acting on the chat fragment reached through the
 * animator's callback. It disables the gift entry view, moves the guide stage forward for the
 * signed-in user's own items, and passes some queued gifts to the fragment. Guide stages only move
 * forward, so each stage's event and flag request fire once per transition. Nothing runs when the
 * callback is null.
 */
package com.torrovex.video.chat.selrilio;

import android.text.TextUtils;
import android.widget.ImageView;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.guide.GuideStage;
import app.gift2.GiftInfo;
import guide.gift.NewGuideFlagRequest;

public class GiftShowRunnable implements Runnable {
    public final GiftAnimator animator;
    public final GiftShowItemBean item;
    /**
     * True when the item came from the display queue; only queued items reach the gift-info
     * handling below.
     */
    public final boolean fromQueue;

    public GiftShowRunnable(GiftAnimator animator, GiftShowItemBean item,
                            boolean fromQueue) {
        this.animator = animator;
        this.item = item;
        this.fromQueue = fromQueue;
    }

    @Override
    public void run() {
        GiftAnimator.GiftCallback callback = animator.callback;
        if (callback != null) {
            GiftShowItemBean showItem = item;
            boolean queued = fromQueue;
            // The callback is always the chat fragment
            ChatFraBase base = (ChatFraBase) callback;
            if (showItem != null) {
                ImageView view = base.giftEntryView;
                if (view != null) {
                    view.setEnabled(false);
                }
                if (showItem.extraInfo != null) {}
                // Guide steps apply only to items with bizType 23 whose userId matches the
                // signed-in account.
                if (base.guideManager != null && showItem.bizType == 23
                        && TextUtils.equals(showItem.userId, AccountManager2.INSTANCE.getUserId())) {
                    GuideManager guideManager = base.guideManager;
                    int step = showItem.guideStep;
                    // Steps 0 and 1 both belong to the first guide stage
                    if (step != 0 && step != 1) {
                        // Step 2 starts the second stage; any other step, such as 3 or a negative
                        // value, changes nothing.
                        if (step == 2) {
                            GuideStage current = guideManager.stage;
                            GuideStage stage = GuideStage.SECOND_ANIMATION_START;
                            if (!guideManager.isStageAtLeast(current, stage)) {
                                guideManager.stage = stage;
                                GuideManager.dispatchEvent(guideManager, GuideManager.GuideEvent.onSecondStageGuideAnimationStart, step, queued, -1);
                            }
                        }
                    } else {
                        GuideStage current = guideManager.stage;
                        GuideStage stage = GuideStage.FIRST_ANIMATION_START;
                        // With step 1 and a stage below FIRST_ANIMATION_START, the stage is set,
                        // the event is dispatched and the request is sent; running again with step
                        // 1 finds the stage already reached and does nothing.
                        if (!guideManager.isStageAtLeast(current, stage)) {
                            guideManager.stage = stage;
                            GuideManager.dispatchEvent(guideManager, GuideManager.GuideEvent.onFirstStageGuideAnimationStart, step, queued, -1);
                            // The request is routed back to guideManager with code 26 and is sent
                            // only when this transition happens.
                            CallbackRouter router = new CallbackRouter(guideManager, 26);
                            NewGuideFlagRequest request = new NewGuideFlagRequest("sendgiftdone", router);
                            HttpManager.getInstance().sendMessage(request);
                        }
                    }
                }
                if (queued && TextUtils.equals(showItem.giftId, "5001")) {
                    GiftInfo giftInfo = new GiftInfo();
                    giftInfo.key = showItem.giftKey;
                    giftInfo.giftImage = showItem.giftUrl;
                    giftInfo.giftName = showItem.giftName;
                    // If the fragment does not handle the gift, a copy of the item is added to
                    // pendingGiftItems and quadeLio is refreshed; when quadeLio is null, an
                    // unhandled item is dropped.
                    if (!base.handleGiftInfo(giftInfo, "", 2) && base.quadeLio != null) {
                        base.pendingGiftItems.add(new GiftShowItemBean(showItem));
                        base.quadeLio.refresh(null, null);
                    }
                }
            }
        }
    }
}
