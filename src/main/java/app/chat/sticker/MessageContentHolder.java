/*
 * Wraps a single message content object.
 */
package app.chat.sticker;

import io.rong.imlib.model.MessageContent;

public class MessageContentHolder {

    public MessageContent mContent;

    /**
     * The id argument is not stored.
     */
    public MessageContentHolder(String id, MessageContent content) {
        mContent = content;
    }
}
