package app.letter.chat;

import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;

/**
 * Told of each letter or group message the user sends, with its send state code (the states
 * that PureMsg keeps as sendStatus).
 */
public interface MessageSender {

    void sendLetter(LetterMsg msg, int state);

    void sendGroup(GroupMsg msg, int state);

    /** The upload progress of a message with media, while it is sent; a listener may ignore it. */
    default void sendMsg(BaseMsg msg, int state, int progress) {
    }
}
