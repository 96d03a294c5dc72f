package app.whisper.chat;

import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountInfo;

import java.util.List;
import java.util.Map;

import app.conversation2.ConversationState;

/**
 * What the whisper (private chat) page, its input bar and its message list ask of the chat's
 * presenter: the peer, the messages, sending, history and the chat state.
 */
public interface WhisperChatPresenterApi {

    /** The messages, newest first (index 0 sits at the bottom of the reversed list). */
    List<LetterChatInfo> getChatInfos();

    /** The users of the messages by uid. */
    Map<String, UserInfo> getUserInfoMap();

    /** The peer this chat is with. */
    UserInfo getChatUser();

    /** The peer's account once loadChatUser has fetched it; null before. */
    AccountInfo getPeerAccount();

    /** The live room the chat was opened from; may be null. */
    VideoDataInfo getVideoData();

    /** The chat's state (visible, state 1 = the peer rejects messages, sent count and limit). */
    ConversationState getChatRoom();

    boolean isPeerSelf();

    /** Whether the peer rejects messages now (input shows the rejected tip). */
    boolean isNotifyEnabled();

    /** Whether the sent-without-reply limit is reached (input shows the too-many tip). */
    boolean canSendChat();

    void addChatInfo(LetterChatInfo info);

    void sendMessage(BaseMsg msg);

    void reSendMessage(LetterChatInfo info, UserInfo userInfo);

    void loadHistory();

    void loadChatUser();

    void clearUnread();

    void toggleFollow();

    void unregisterListeners();
}
