/*
 * Sends the praise a PraiseView has gathered as one PraiseMsgContent on the default EventBus,
 * marks it as the current user's own, and then resets the gathered count.
 */
package com.torrovex.video.chat.view;

import de.greenrobot.event.EventBus;
import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.PraiseMsgContent;

public class HeartRunnable implements Runnable {
    public final PraiseView view;
    public final String senderId;

    public HeartRunnable(PraiseView view, String senderId) {
        this.view = view;
        this.senderId = senderId;
    }

    @Override
    public void run() {
        // Posts only while the view is active and when senderId is null or empty or matches the
        // view's roomId.
        if (view.active && (TextUtils.isEmpty(senderId) || senderId.equals(view.roomId))) {
            // The fifth argument is fixed at 0, and the last is the logged-in account's id.
            PraiseMsgContent content = new PraiseMsgContent(
                    view.userId,
                    view.anchorId,
                    view.pendingCount,
                    view.iconIndex,
                    0,
                    AccountManager2.INSTANCE.getUserId()
            );

            // Set first flag
            content.setFirst(view.isFirstIn);
            // Cleared right after use, so only the first message posted carries the first-in flag.
            view.setIsFirstIn(0);

            content.setIsMine(true);

            EventBus.getDefault().post(content);

            // Reset counter
            view.pendingCount = 0;
        }
    }
}
