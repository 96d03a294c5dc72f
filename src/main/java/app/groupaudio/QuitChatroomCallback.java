/*
 * Logs the result of a chat-room quit request with a fixed line on success and another on error,
 * ignoring progress; the ChatRoomClient given to the constructor is not kept.
 */
package app.groupaudio;

import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.live.imutil.IMManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class QuitChatroomCallback implements IMManager.MessageCallback {

    public QuitChatroomCallback(ChatRoomClient client) {
    }

    @Override
    public void onSuccess(Message message) {
        KewlLiveLogger.log("ChatRoomClient::quitChatroom::success");
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        KewlLiveLogger.log("ChatRoomClient::quiteChatroom");
    }

    @Override
    public void onProgress(int i) {

    }
}
