package mention;

import app.chat.messages.ChatMsgUtils;

import com.torrovex.video.chat.activity.MentionUser;
import com.torrovex.video.chat.activity.ShareInfo;

import io.rong.imlib.model.MessageContent;

/**
 * The user a long-pressed chat message mentions: its sender, as ChatMsgUtils.extractSenderInfo
 * reads it from the known message types (empty uid and name for the others).
 */
public class MentionHelper {

    public static MentionUser getMentionUser(MessageContent content) {
        ShareInfo info = ChatMsgUtils.extractSenderInfo(content);
        // extractSenderInfo puts the uid into label and the name into url.
        return new MentionUser(info.label, info.url);
    }
}
