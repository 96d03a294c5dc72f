package app.live.msgbus;

import com.live.immsgmodel.BaseContent;

/**
 * Receives every room message that MessageDispatcher forwards from the event bus.
 */
public interface ChatMessageListener {

    void onMessage(BaseContent content);
}
