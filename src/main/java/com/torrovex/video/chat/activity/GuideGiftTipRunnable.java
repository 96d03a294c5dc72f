/*
 * Adds a send-gift guide message to ChatFraWatchLive's chat and reports the action against the
 * current video id. This happens only when videoInfo and the message list exist and
 * showConfigLoader reports the "newgift_tip" key as shown.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.msgcontent.GuideSendGiftMsgContent;
import app.player.manager.PlayerConfigManager;

public class GuideGiftTipRunnable implements Runnable {
    public final ChatFraWatchLive live;

    public GuideGiftTipRunnable(ChatFraWatchLive live) {
        this.live = live;
    }

    public void run() {
        if (this.live.videoInfo != null && this.live.messageListController != null) {
            if (this.live.showConfigLoader != null && this.live.showConfigLoader.isKeyShown("newgift_tip")) {
                GuideSendGiftMsgContent c = new GuideSendGiftMsgContent();
                this.live.onMessageReceived(c);
                PlayerConfigManager.reportMsgAction(this.live.videoInfo.vid, 5, 1, 2);
            }
        }
    }
}
