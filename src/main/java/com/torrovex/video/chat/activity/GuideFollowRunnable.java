/*
 * Adds a follow-guide chat message to ChatFraWatchLive and reports it. The message is built from
 * the streamer's name, id and level in videoInfo plus the given text.
 */
package com.torrovex.video.chat.activity;

import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.GuideFollowMsgContent;
import app.live.ui.AnalyticsReporter;

public class GuideFollowRunnable implements Runnable {

    public final ChatFraWatchLive live;
    public final String message;

    public GuideFollowRunnable(ChatFraWatchLive aLive, String aMessage) {
        this.live = aLive;
        this.message = aMessage;
    }

    public void run() {
        // Does nothing until both videoInfo and messageListController exist, and does nothing once
        // mibeVexSent is true.
        if (this.live.videoInfo != null && this.live.messageListController != null) {
            if (!this.live.mibeVexSent) {
                GuideFollowMsgContent c = new GuideFollowMsgContent(this.live.videoInfo.userName,
                        this.live.videoInfo.userId, this.live.videoInfo.level, this.message);
                this.live.onMessageReceived(c);
                // The report uses the message's uid and the viewer's own user id.
                AnalyticsReporter.reportFollowAll(4, 15, c.getUid(), AccountManager2.INSTANCE.getUserId(), -1);
            }
        }
    }
}
