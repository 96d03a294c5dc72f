/*
 * Runs when the gift list reports a change. It looks up the gift with the id stored at
 * construction through the fragment's findGiftItem. If the gift is found, it selects it with false
 * as the second argument; if not, it only logs the miss.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import com.ralviria.recordlib.service.util.LogHelper;

import app.gift2.GiftItem;
import app.pay.CommonUtils2;

public class GiftsLoadCallback implements ChatMeldeLorFragmentV2.MeldeLorCallback {
    public final ChatGiftFragmentV2 fragment;
    public final String giftId;

    public GiftsLoadCallback(ChatGiftFragmentV2 fragment, String giftId) {
        this.fragment = fragment;
        this.giftId = giftId;
    }

    @Override
    public void notifyChanged() {
        GiftItem giftItem = this.fragment.findGiftItem(this.giftId);
        // Null means the stored id is not in the fragment's current gift data, so the selection is
        // left as it is.
        if (giftItem == null) {
            LogHelper.d(ChatGiftFragmentV2.aid, "onGiftsGet Failed");
        } else {
            LogHelper.d(ChatGiftFragmentV2.aid, CommonUtils2.newBuilderWith("onGiftsGet Success=").append(giftItem.toString()).toString());
            this.fragment.selectGift(giftItem, false);
        }
    }
}
