package app.live.msgbus;

import com.live.immsgmodel.BaseContent;

/** Told by MessageDispatcher of each live-room message, on the main thread. */
public interface ChatMessageListener {
    void onMessage(BaseContent content);
}
