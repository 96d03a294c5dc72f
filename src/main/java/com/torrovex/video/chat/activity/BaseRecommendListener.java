/*
 * Reacts to guide progress for a base chat fragment. Every progress step asks the recommend
 * presenter, if present, to auto-open recommendations, and cancelling the guide re-requests user
 * info.
 */
package com.torrovex.video.chat.activity;

import app.live.ui.FirstRechargeInfo;
import com.app.user.account.AccountManager2;
import guide.gift.NoOpGuideListener;

public class BaseRecommendListener extends NoOpGuideListener {

    public final ChatFraBase base;

    public BaseRecommendListener(ChatFraBase base) {
        this.base = base;
    }

    @Override
    public void onProgress(int progress) {
        if (base.recommendPresenter != null) {
            base.recommendPresenter.autoOpenRecommend();
        }

        // Only at progress 4 is the lucky-card entry shown, and only when account settings carry a
        // first-recharge config; a null config shows nothing.
        if (progress == 4) {
            FirstRechargeInfo firstRecharge = AccountManager2.INSTANCE.getSettings().config;
            if (firstRecharge != null) {
                ChatFraBase.showLuckyCardEntry(base, true, firstRecharge, 0, 2);
            }
        }
    }

    @Override
    public void onCancel() {
        base.requestUserInfo(true, true);
    }
}
