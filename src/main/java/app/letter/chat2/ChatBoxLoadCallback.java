package app.letter.chat2;

import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.logging.MainHandler;

import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;

import java.util.List;

/**
 * The chat box's load of its conversations (DataController.fetchFollowList for list 11): on the main
 * thread the arrived conversations not yet in the box are added, the box is marked loaded and its
 * screen refreshed. A failed load (null list) still ends the loading.
 */
public class ChatBoxLoadCallback extends DataListener {
    public final ChatBoxPresenter presenter;

    public ChatBoxLoadCallback(ChatBoxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGroupMembersLoaded(final int type, final List<UserInfo> list) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConversationList target = presenter.chatList;
                if (list != null) {
                    for (UserInfo info : list) {
                        if (info == null || target.hasEntry(info.userType, info.userId)) {
                            continue;
                        }
                        target.insertEntry(-1, new ConversationItem(info));
                    }
                }
                presenter.loaded = true;
                if (presenter.listener != null) {
                    presenter.listener.refreshChatList();
                }
            }
        });
    }
}
