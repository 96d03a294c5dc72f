/*
 * Builds a birthday tip for the owning BirthdayNotifier and hands it to that notifier's listener
 * as an announce message. The owner's fields are read when run() executes, not when the task is
 * created.
 */
package app.birthday;

import com.app.livesdk.R;
import com.torrovex.video.chat.msgcontent.AnnounceMsgContent;

import app.resources.ResourceProvider;

/**
 * 生日提示消息
 */
public class BirthdayAnnounceTask implements Runnable {
    public final BirthdayNotifier owner;

    public BirthdayAnnounceTask(BirthdayNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BirthdayNotifier.BirthdayListener listener = owner.listener;
        if (listener != null) {
            String text;
            // In live mode the user name fills the format once; otherwise the same name fills both
            // format arguments.
            if (owner.birthdayMode) {
                text = ResourceProvider.getInstance().getString(R.string.birthday_message_live, owner.userName);
            } else {
                text = ResourceProvider.getInstance().getString(R.string.birthday_message, owner.userName, owner.userName);
            }
            AnnounceMsgContent announceMsgContent = new AnnounceMsgContent(text, "3");
            listener.publishTipText(announceMsgContent);
        }
    }
}
