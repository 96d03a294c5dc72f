/*
 * Passes ChatGiftFragmentV2 events on to ChatFraUplive. A selected gift's position goes to
 * checkPosition, and pending info is stored in three fragment fields. Panel shown, hidden and
 * refresh events are ignored.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class QuadeLioCallback implements ChatGiftFragmentV2.QuadeLioCallback {
    public final ChatFraUplive uplive;

    public QuadeLioCallback(ChatFraUplive activity) {
        this.uplive = activity;
    }

    @Override
    public void onGiftSelected(short giftType, int position, String tabId) {
        uplive.checkPosition(position);
    }

    @Override
    public void setPendingInfo(int giftCount, int givemode, int giftCollect) {
        // The field names don't match the parameters: giftCount goes to pendingCount3, givemode to
        // pendingType, and giftCollect to bottomOffset.
        this.uplive.pendingCount3 = giftCount;
        this.uplive.pendingType = givemode;
        this.uplive.bottomOffset = giftCollect;
    }

    @Override
    public void onPanelShown() {
    }

    @Override
    public void onPanelHidden() {
    }

    @Override
    public void onPanelRefresh() {
    }
}
