/*
 * Puts the default group avatar back on a row after its avatar fails to load, with no position or
 * URL check.
 */
package com.app.live.activity.adapter;

import com.app.live.uicommon.R;

public class ResetAvatarRunnable implements Runnable {

    public final AvatarLoadCallback outer;

    public ResetAvatarRunnable(AvatarLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.holder.avatarView.setImageResource(R.drawable.default_group_avatar);
    }
}
