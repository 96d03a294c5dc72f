package com.torrovex.video.chat.activity;

import com.app.user.account.BasicUserInfo;
import com.torrovex.video.chat.msgcontent.ActressAskFollowerMsgContent;

/**
 * Asks viewers to follow the host once, using the host info of the player fragment.
 */
public class AskFollowerRunnable2 implements Runnable {
    public final ChatFraGoldGameWatchLive live;

    public AskFollowerRunnable2(ChatFraGoldGameWatchLive live) {
        this.live = live;
    }

    @Override
    public void run() {
        BasicUserInfo info = this.live.playerActivity.currentFragment.accountInfo;
        // Skipped when already asked or when the host info has not loaded yet.
        if (!this.live.followerAsked && info != null) {
            this.live.onMessageReceived(new ActressAskFollowerMsgContent(info.nickname, info.face, info.uid));
        }
    }
}
