/*
 * Wraps a send-message listener. Each callback first passes the message to the shared SDK
 * conversation manager's notifyMessage, then forwards every argument unchanged to the delegate.
 * With a null delegate, only the notification happens.
 */
package app.im.listener;

import com.im.imcore.IMBridger;
import com.im.imlogic.IMMsg;
import com.im.imlogic.LVIMSDK;

public class SendMessageForwarder implements IMBridger.IMSendMessageListener {
    public final IMBridger.IMSendMessageListener delegate;

    public SendMessageForwarder(IMBridger.IMSendMessageListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onIMSendMessageCallback(int conversationType, int code, String msg,
                                        IMMsg message, Object callback) {
        LVIMSDK.sharedInstance().getConversationManager().notifyMessage(message);

        if (delegate != null) {
            delegate.onIMSendMessageCallback(conversationType, code, msg, message, callback);
        }
    }
}
