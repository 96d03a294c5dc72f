/*
 * When run, adds a follow-the-host prompt to the audio live chat, built from the nickname, face
 * and uid in the account info of the player activity's current fragment.
 */
package com.torrovex.video.chat.activity;

import com.app.user.account.BasicUserInfo;
import com.torrovex.video.chat.msgcontent.ActressAskFollowerMsgContent;

public class AudioAskFollowerRunnable implements Runnable {

    public final ChatFraAudioWatchLive live;

    public AudioAskFollowerRunnable(ChatFraAudioWatchLive live) {
        this.live = live;
    }

    @Override
    public void run() {
        BasicUserInfo info = live.playerActivity.currentFragment.accountInfo;

        // No prompt is added once followerAsked is set, or while the current fragment has no
        // account info.
        if (!live.followerAsked && info != null) {
            live.onMessageReceived(new ActressAskFollowerMsgContent(info.nickname, info.face, info.uid));
        }
    }
}
