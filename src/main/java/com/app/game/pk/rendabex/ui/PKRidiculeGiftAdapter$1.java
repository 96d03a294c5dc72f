/*
 * Per-item click handler that makes the clicked gift the selected one. It sets selected on every
 * gift whose giftId equals the clicked gift's id and clears it on all others. It then reports the
 * new selection to the dialog and rebinds the grid.
 */
package com.app.game.pk.rendabex.ui;

import android.text.TextUtils;
import android.view.View;

import app.gift2.GiftInfo;

class PKRidiculeGiftAdapter$1 implements View.OnClickListener {
    public final PKRidiculeGiftAdapter adapter;
    public final GiftInfo gift;

    public PKRidiculeGiftAdapter$1(final PKRidiculeGiftAdapter adapter, final GiftInfo gift) {
        this.adapter = adapter;
        this.gift = gift;
    }
    
    @Override
    public void onClick(final View view) {
        final PKRidiculeGiftAdapter adapter = this.adapter;
        final GiftInfo gift = this.gift;
        // Clicking the gift that is already selected does nothing, so no repeat selection report
        // is sent.
        if (gift == null || adapter.gifts == null || adapter.gifts.isEmpty() || gift.selected) {
            return;
        }
        final String giftId = gift.giftId;
        for (int i = 0; i < adapter.gifts.size(); ++i) {
            final GiftInfo gift2 = adapter.gifts.get(i);
            if (gift2 != null) {
                // Matching is by giftId, so two entries with the same id both end up selected, and
                // getSelectedGift then returns the earlier one.
                gift2.selected = TextUtils.equals((CharSequence)gift2.giftId, (CharSequence)giftId);
            }
        }
        final PKRidiculeGiftAdapter.GiftSelectListener selectListener = adapter.selectListener;
        if (selectListener != null) {
            ((PKRidiculeGiftDialog)selectListener).onGiftSelected(adapter.getSelectedGift());
        }
        adapter.notifyDataSetChanged();
    }
}
