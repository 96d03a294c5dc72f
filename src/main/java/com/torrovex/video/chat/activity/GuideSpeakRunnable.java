/*
 * Posts a localized guide message, filled in with the current account's nickname, into a
 * watch-live chat and reports the message action. This happens only when video info, the message
 * list controller and the message input fragment are all present.
 */
package com.torrovex.video.chat.activity;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.GuideSpeakMsgContent;
import app.player.manager.PlayerConfigManager;
import app.resources.ResourceProvider;

public class GuideSpeakRunnable implements Runnable {

    public final ChatFraWatchLive watchLive;

    public GuideSpeakRunnable(ChatFraWatchLive watchLive) {
        this.watchLive = watchLive;
    }

    @Override
    public void run() {
        ChatFraBase base = this.watchLive;
        if (base.videoInfo != null && base.messageListController != null && base.msgInputFragment != null) {
            GuideSpeakMsgContent content = new GuideSpeakMsgContent(ResourceProvider.getInstance()
                    .getString(R.string.new_user_guide_speak, AccountManager2.INSTANCE.getCurrentAccount().nickname));

            // The message goes through the fragment's own onMessageReceived, the same path
            // AskFollowerRunnable uses for its prompt.
            this.watchLive.onMessageReceived(content);
            PlayerConfigManager.reportMsgAction(this.watchLive.getPageTag(), 4, 1, 2);
        }
    }
}
