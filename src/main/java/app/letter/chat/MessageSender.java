package app.letter.chat;

import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.view.chat.LetterChatInfo;

/**
 * Hears the send progress of outgoing letter messages: LetterMsg, GroupMsg and LetterDispatcher
 * pass each message with its send status code.
 */
public interface MessageSender {

    void sendLetter(LetterMsg msg, int state);

    void sendGroup(GroupMsg msg, int state);

    /** progress is the upload progress of a media message, 0 when it starts. */
    void sendMsg(BaseMsg msg, int sendType, int progress);

    /** A failed message's fail icon was tapped; the chat screen sends it again. */
    default void resendChatMessage(LetterChatInfo info) {
    }
}
