package com.im.imlogic;

import android.os.Handler;
import android.os.Looper;

import com.im.imcore.IMBridger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the conversation listeners, on the main thread, that a conversation changed (a message
 * was received, sent or deleted), so they refresh the list and the unread count.
 */
public class LVIMConversationManager {
    private final List<IMBridger.IMConversationListener> mListeners = new CopyOnWriteArrayList<IMBridger.IMConversationListener>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void addConversationListener(IMBridger.IMConversationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeConversationListener(IMBridger.IMConversationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * msg is the changed message, or null when several conversations changed at once.
     */
    public void notifyMessage(IMMsg msg) {
        if (mListeners.isEmpty()) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IMBridger.IMConversationListener listener : mListeners) {
                    listener.onConversationRefreshed();
                    listener.onAllUnReadNumberRefreshed();
                }
            }
        });
    }
}
