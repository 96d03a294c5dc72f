package com.im.imlogic;

import com.im.imcore.IMBridger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the conversation observers of the IM SDK. Each received or sent private/group message and
 * each deleted local history is passed to notifyMessage, which tells every observer that the
 * conversation list and the unread count changed.
 */
public class LVIMConversationManager {

    private final CopyOnWriteArrayList<IMBridger.IMConversationListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Called with the message that changed a conversation, or with null when local history was
     * deleted; either way the observers refresh the list and the unread count.
     */
    public void notifyMessage(IMMsg msg) {
        for (IMBridger.IMConversationListener listener : mListeners) {
            try {
                listener.onConversationRefreshed();
                listener.onAllUnReadNumberRefreshed();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
