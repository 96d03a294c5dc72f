/*
 * Posts a new-host tip into a ChatFraUplive as a system message and reschedules itself on
 * mainHandler, counting the posts in the fragment's retryCount3.
 */
package com.torrovex.video.chat.activity;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;
import app.resources.ResourceProvider;

public class UpliveTipRunnable implements Runnable {
    public final ChatFraUplive uplive;

    public UpliveTipRunnable(ChatFraUplive uplive) {
        this.uplive = uplive;
    }

    @Override
    public void run() {
        long add = AccountManager2.INSTANCE.getCurrentAccount().anchorLevel;
        if (add >= 10L)
        {
            // With an anchor level of 10 or more, every pending callback and message on
            // mainHandler is removed, not only the next tip.
            uplive.mainHandler.removeCallbacksAndMessages(null);
            return;
        }

        // Repeat the new-host tip every five minutes, at most six times
        if (uplive.retryCount3 < 6) {
            SystemMsgContent content = new SystemMsgContent(ResourceProvider.getInstance().getString(R.string.new_host_one_tips));
            uplive.onMessageReceived(content);
            // Each run posts a fresh instance, but the count lives on uplive, so counts 0 to 5
            // post tips and the run at 6 ends the chain.
            uplive.mainHandler.postDelayed(new UpliveTipRunnable(uplive), 300000);
            uplive.retryCount3++;
        }
    }
}
