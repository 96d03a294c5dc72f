/*
 * Handles a tap on the check-in button. While the adapter's Activity is alive, it disables the
 * button so repeat taps do nothing and requests the daily check-in. The callback it passes keeps
 * this listener, so the reply can reach the same holder and item.
 */
package com.app.user.task.adapter;

import android.view.View;

import app.checkin.ui.CheckInRewardListItem;

import checkin.CheckInPresenter;

class CheckInClickListener implements View.OnClickListener {
    public final TaskAdapter.CheckInBigViewHolder holder;
    public final CheckInRewardListItem item;

    public CheckInClickListener(TaskAdapter.CheckInBigViewHolder holder, CheckInRewardListItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (!TaskAdapter.isContextAlive(this.holder.adapter)) {
            return;
        }
        this.holder.checkInButton.setEnabled(false);
        CheckInPresenter.SingletonHolder.INSTANCE.checkInDaily(new CheckInResultCallback(this));
    }
}
