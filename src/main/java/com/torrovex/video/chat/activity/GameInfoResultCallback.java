/*
 * When the request succeeds, stores the VIP state on the watch-live fragment along with the
 * localized money description of its first product.
 */
package com.torrovex.video.chat.activity;

import app.api.ResultCallback;
import app.vip.VipState;

public class GameInfoResultCallback implements ResultCallback {
    public final ChatFraWatchLive live;

    public GameInfoResultCallback(ChatFraWatchLive live) {
        this.live = live;
    }

    @Override
    public void onResult(int code, Object msg) {
        if (code == 1) {
            VipState vipState = (VipState) msg;
            // Code 1 alone is not enough. A null state, a null product list or an empty list
            // leaves both fields unchanged, so any earlier values remain.
            if (vipState != null && vipState.products != null && vipState.products.size() > 0) {
                VipState.VipProduct product = vipState.products.get(0);
                this.live.vipMoneyDesc = product.getLocalizedMoneyDesc();
                this.live.vipState = vipState;
            }
        }
    }
}
