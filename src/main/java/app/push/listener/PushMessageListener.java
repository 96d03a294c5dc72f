/*
 * A single callback that receives one PushMessage on each call.
 */
package app.push.listener;

import com.torrovex.push.common.bean.PushMessage;

public interface PushMessageListener {
    void onPushMessage(final PushMessage pushMessage);
}
