/*
 * Tap handler for one row of the layered check-in list. When the tapped day is today or later and
 * has detail rewards, it opens a CheckInItemPopup for that day's GiftItem, replacing any popup the
 * adapter already holds. It then logs the tap with StatsReporter.
 */
package com.app.user.task.adapter;

import android.view.View;

import com.app.live.activity.BaseActivity;
import com.app.user.checkin.presenter.info.RewardItem;

import app.letter.chat.StatsReporter;

import java.util.ArrayList;

import app.checkin.ui.CheckInItemPopup;

import checkin.cms.GiftItem;

class CheckInListAdapterB$1 implements View.OnClickListener {

    public final int position;
    public final CheckInListAdapterB.BaseViewHolder holder;
    public final GiftItem item;

    public CheckInListAdapterB$1(CheckInListAdapterB outer,
                          int pos, 
                          CheckInListAdapterB.BaseViewHolder viewHolder,
                          GiftItem giftItem) {
        this.outer = outer;
        this.position = pos;
        this.holder = viewHolder;
        this.item = giftItem;
    }

    public final CheckInListAdapterB outer;

    @Override
    public void onClick(View view) {
        boolean canRunning = true;
        if (outer.context == null || !(outer.context instanceof BaseActivity) || ((BaseActivity) outer.context).isFinishing()
                || ((BaseActivity) outer.context).isDestroyed()) {
            canRunning = false;
        }

        if (!canRunning) return;

        // When selectedDay is outside 0 to 6 there is no current day, so taps do nothing.
        if (outer.selectedDay < 0 || outer.selectedDay >= 7) return;

        // Earlier days are closed: with selectedDay 4, only rows 4 to 6 respond.
        if (position < outer.selectedDay) return;

        int[] location = new int[2];
        int height = holder.itemView.getHeight();
        holder.itemView.getLocationOnScreen(location);

        ArrayList<RewardItem> detailItems = item.detailItems;
        // An empty or missing detail list means there is nothing to show and nothing is reported.
        if (detailItems == null || detailItems.isEmpty()) return;

        if (outer.popup != null) {
            outer.popup.dismiss();
        }
        outer.popup = new CheckInItemPopup(outer.context);
        outer.popup.bindRewards(item);
        outer.popup.showAt(holder.itemView, position, location, height);

        // Both indexes are sent one-based: selectedDay 0 tapped on row 0 reports 1 and 1.
        StatsReporter.report(outer.selectedDay + 1, 4, 4, position + 1);
    }
}
