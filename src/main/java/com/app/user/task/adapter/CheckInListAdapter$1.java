/*
 * Click handler for one day of the seven-day check-in list. When the tapped day is today or later
 * and has detail rewards, it replaces the adapter's shared CheckInItemPopup with a new one bound
 * to that day's GiftItem. It then shows the popup at the row's screen position and reports the tap
 * through StatsReporter.
 */
package com.app.user.task.adapter;

import android.view.View;

import com.app.live.activity.BaseActivity;
import com.app.user.checkin.presenter.info.RewardItem;

import app.letter.chat.StatsReporter;

import java.util.ArrayList;

import app.checkin.ui.CheckInItemPopup;

import checkin.cms.GiftItem;

class CheckInListAdapter$1 implements View.OnClickListener {

    public final int position;
    public final CheckInListAdapter.ListViewHolder holder;
    public final GiftItem item;

    public CheckInListAdapter$1(CheckInListAdapter outer,
                         int pos, 
                         CheckInListAdapter.ListViewHolder viewHolder,
                         GiftItem giftItem) {
        this.outer = outer;
        this.position = pos;
        this.holder = viewHolder;
        this.item = giftItem;
    }

    public final CheckInListAdapter outer;

    @Override
    public void onClick(View view) {
        boolean canRunning = true;
        if (outer.context == null || !(outer.context instanceof BaseActivity) || ((BaseActivity) outer.context).isFinishing()
                || ((BaseActivity) outer.context).isDestroyed()) {
            canRunning = false;
        }

        if (!canRunning) return;

        // Popups open only while selectedDay is between 0 and 6.
        if (outer.selectedDay < 0 || outer.selectedDay >= 7) return;

        // Past days are ignored: with selectedDay 3, rows 0 to 2 do nothing and rows 3 to 6 can
        // open a popup.
        if (position < outer.selectedDay) return;

        int[] location = new int[2];
        int height = holder.itemView.getHeight();
        holder.itemView.getLocationOnScreen(location);

        ArrayList<RewardItem> detailItems = item.detailItems;
        // A day without detail rewards has nothing to show, so no popup opens and no stats are
        // sent.
        if (detailItems == null || detailItems.isEmpty()) return;

        if (outer.popup != null) {
            outer.popup.dismiss();
        }
        outer.popup = new CheckInItemPopup(outer.context);
        outer.popup.bindRewards(item);
        outer.popup.showAt(holder.itemView, position, location, height);

        // The day and the position are reported one-based; for example, selectedDay 2 and row 4
        // report 3 and 5.
        StatsReporter.report(outer.selectedDay + 1, 4, 4, position + 1);
    }
}
