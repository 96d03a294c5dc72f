/*
 * Applies a bag request result once it runs on the bag handler, but only while the fragment
 * reports its activity alive. A code of 1 carrying a BagTabs.Result whose own code is 1 writes the
 * remaining count into the combo item and refreshes that item's entry in giftItems.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import core.live.chat.room.bag.BagTabs;
import core.live.chat.room.gift.GiftItems;

public class BagTabResultRunnable implements Runnable {
    public final BagTabCallback outer;
    public final Object result;
    public final int type;

    public BagTabResultRunnable(BagTabCallback this$0, int type, Object result) {
        this.outer = this$0;
        this.type = type;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.outer.this$0.isActivityAlive()) {
            if (this.type == 1 && this.result != null && (this.result instanceof BagTabs.Result)) {
                BagTabs.Result response = (BagTabs.Result) this.result;
                if (response.code == 1) {
                    this.outer.comboInfo.count = response.remaining;
                    GiftItems giftItems = this.outer.this$0.giftItems;
                    if (giftItems != null) {
                        giftItems.updateItem(this.outer.comboInfo, "bag_tab_id_local");
                    }
                    // When the count reaches zero, the bag selection is cleared, the send state is
                    // reset and the MeldeLor view is refreshed, so an emptied item does not stay
                    // selected.
                    if (response.remaining < 1) {
                        ChatGiftFragmentV2.clearBagSelection(this.outer.this$0);
                        this.outer.this$0.resetSendState();
                        this.outer.this$0.refreshMeldeLor();
                    }
                }
            }
        }
    }
}
