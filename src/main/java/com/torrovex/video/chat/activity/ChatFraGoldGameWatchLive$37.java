/*
 * A click listener that turns off interaction on the player activity's current fragment, if there
 * is one, clears the host's needsPermissionCheck flag and asks for camera and microphone
 * permissions.
 */
package com.torrovex.video.chat.activity;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.app.util.PermissionUtil;

class ChatFraGoldGameWatchLive$37 implements View.OnClickListener {
    public final ChatFraGoldGameWatchLive host;

    public ChatFraGoldGameWatchLive$37(ChatFraGoldGameWatchLive live) {
        this.host = live;
    }

    @Override
    public void onClick(View v) {
        if (this.host.playerActivity.currentFragment != null) {
            this.host.playerActivity.currentFragment.setInteractionEnabled(false);
        }
        this.host.needsPermissionCheck = false;
        // Request code 7 is how the activity's permission result identifies this request.
        ActivityCompat.requestPermissions(this.host.playerActivity, PermissionUtil.cameraMicPermissions, 7);
    }
}
