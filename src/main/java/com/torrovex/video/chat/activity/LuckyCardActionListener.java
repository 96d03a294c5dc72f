/*
 * Handles the result of a first-recharge lucky card on ChatFraBase. Status 3 sends a gift at once.
 * Status 2 shows a success toast and, one second later, preselects the first-recharge gift in the
 * gift panel. After any status, both lucky card entry views are hidden and the two pending
 * runnables are cancelled, so the card cannot reappear from a scheduled task.
 */
package com.torrovex.video.chat.activity;

import android.view.View;

import app.context.AppState;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.first.RechargeHelper;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.gift_v2.fragment.GiftsLoadCallback;
import live.meldelor.MeldeLorController;
import app.live.ui.FirstRechargeInfo;
import app.live.ui.GiftCard;
import app.ui.toast.ToastUtils;

public class LuckyCardActionListener implements RechargeHelper.DisplayCallback {

    public final ChatFraBase base;

    public LuckyCardActionListener(ChatFraBase base) {
        this.base = base;
    }

    public void onRechargeResult(int status) {
        if (status == 3) {
            base.sendGift(null,null);
        } else if (status == 2) {
            // The 1000 ms delay, together with the isActivityAlive check inside, means the gift
            // lookup is skipped if the fragment has closed in the meantime. Any missing link in
            // the config, card, gift, fragment or controller chain quietly ends the task.
            base.mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(base.isActivityAlive()){
                        // preselect the first-recharge gift in the gift panel
                        FirstRechargeInfo rechargeInfo = AccountManager2.INSTANCE.getSettings().config;
                        if (rechargeInfo != null) {
                            GiftCard giftCard = rechargeInfo.giftCard;
                            if (giftCard != null) {
                                GiftCard.Gift gift = giftCard.gift;
                                if (gift != null) {
                                    ChatGiftFragmentV2 giftFragment = base.getGiftFragment();
                                    if (giftFragment != null) {
                                        String giftId = gift.gid;
                                        MeldeLorController controller = giftFragment.meldeLorController;
                                        if (controller != null) {
                                            // The GiftsLoadCallback, carrying the gift id, is
                                            // attached before requestGifts so it is in place when
                                            // the gifts load.
                                            controller.fragmentListener = new GiftsLoadCallback(giftFragment, giftId);
                                            controller.requestGifts();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }, 1000L);
            // The toast appears immediately, before the delayed preselection.
            ToastUtils.showResource(AppState.getContext(), R.string.first_luck_send_success, 0);
        }

        // This hiding runs for every status, including ones other than 2 and 3.
        if (base.luckyCardEntryView != null) {
            base.luckyCardEntryView.setVisibility(View.GONE);
        }
        if (base.firstLuckyCardEntry != null) {
            base.firstLuckyCardEntry.setVisibility(View.GONE);
        }
        // Without a handler there is nothing to cancel, so the method ends after hiding the
        // entries.
        if (base.mBaseHandler == null) {
            return;
        }
        base.mBaseHandler.removeCallbacks(base.pendingRunnable);
        base.mBaseHandler.removeCallbacks(base.pendingRunnable2);
    }
}
