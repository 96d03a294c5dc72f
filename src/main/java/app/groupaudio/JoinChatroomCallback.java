/*
 * Logs the result of a chat-room join request, one fixed line for success and another for error,
 * and ignores progress; the ChatRoomClient given to the constructor is not kept.
 */
package app.groupaudio;

import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.live.imutil.IMManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class JoinChatroomCallback implements IMManager.MessageCallback {

    public JoinChatroomCallback(ChatRoomClient client) {
    }

    @Override
    public void onSuccess(Message message) {
        KewlLiveLogger.log("ChatRoomClient::add2Chatroom:: success");
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        KewlLiveLogger.log("ChatRoomClient::add2Chatroom:: error");
    }

    @Override
    public void onProgress(int i) {

    }
}
