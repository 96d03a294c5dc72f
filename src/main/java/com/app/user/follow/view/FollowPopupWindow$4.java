/*
 * Handles a tap on the accept button of the say-hi invite popup: it reports the tap, opens the
 * inviter's replay video when a listener is given, and always dismisses the popup. The user id,
 * name and listener come from the invite constructor of FollowPopupWindow.
 */
package com.app.user.follow.view;

import android.content.Intent;
import android.view.View;

import app.params.ParamEncoder;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.account.AccountManager2;

import app.follow.notify.FollowTipListener;

class FollowPopupWindow$4 implements View.OnClickListener {
    public final FollowPopupWindow popup;

    public final String userId;

    public final String userName;

    public final FollowPopupWindow.InviteListener listener;

    public FollowPopupWindow$4(
            FollowPopupWindow popup,
            String userId,
            String userName,
            FollowPopupWindow.InviteListener listener) {
        this.popup = popup;
        this.userId = userId;
        this.userName = userName;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Sends the current account uid together with the inviting user's id and name; the byte
        // codes and the trailing 4 are passed through unchanged.
        ParamEncoder.report(
                (byte)1,
                (byte)2,
                (byte)6,
                AccountManager2.INSTANCE.getCurrentAccount().uid,
                userId,
                userName, 4);

        if (listener != null) {
            // The listener must be a FollowTipListener or this cast throws.
            FollowTipListener handler = (FollowTipListener) listener;
            Intent intent = new Intent();
            // The video id is taken from the listener, so the replay shown is the one that
            // listener carries.
            LiveVideoPlayerFragment.putReplayExtras(intent, handler.vid, 121, true);
            intent.putExtra("lm_view_start_page", (byte) 0);
            intent.putExtra("lm_view_start_source", (byte) 31);
            // The activity that starts the player also comes from the listener, not from the
            // popup.
            intent.setClass(handler.activity, LiveVideoPlayerActivity.class);
            handler.activity.startActivity(intent);
        }

        // Runs whether or not a listener was given, so a tap always closes the popup.
        popup.dismiss();
    }
}
