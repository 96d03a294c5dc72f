/*
 * Posts a host-follow prompt into a watch-live chat. When run, it checks that the player activity,
 * its current fragment and the activity itself are still available. It then builds an
 * ActressAskFollowerMsgContent from the host's nickname, face and uid and hands it to the
 * fragment's own message handler.
 */
package com.torrovex.video.chat.activity;

import com.app.user.account.BasicUserInfo;
import com.torrovex.video.chat.msgcontent.ActressAskFollowerMsgContent;

public class AskFollowerRunnable implements Runnable {

    public final ChatFraWatchLive watchLive;

    public AskFollowerRunnable(ChatFraWatchLive watchLive) {
        this.watchLive = watchLive;
    }

    @Override
    public void run() {
        if (this.watchLive.playerActivity != null && this.watchLive.playerActivity.currentFragment != null) {
            if (this.watchLive.isActivityAlive()) {
                ChatFraWatchLive live = this.watchLive;
                BasicUserInfo hostUser = live.playerActivity.currentFragment.accountInfo;
                // Nothing is posted when askSent is already true or when no host account info is
                // loaded.
                if (!live.askSent && hostUser != null) {
                    ActressAskFollowerMsgContent content = new ActressAskFollowerMsgContent(hostUser.nickname,
                            hostUser.face, hostUser.uid);
                    this.watchLive.onMessageReceived(content);
                }

            }
        }
    }
}
