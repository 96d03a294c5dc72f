/*
 * Built from a message key and a name; it holds no fields.
 */
package app.util.queue;

import java.util.LinkedList;

public class MessageQueueHolder {

    public MessageQueueHolder(String messageKey, String name) {
        new LinkedList<>();
    }
}
