/*
 * Filters incoming IM messages down to one chat room and hands their payloads to the group audio
 * control. A message passes only if a signed-in account uid exists and its target id equals
 * chatRoomId; for BaseLayerMsgContent bodies the target object is wrapped in a
 * GroupAudioOperRunnable. chatType, chatRoomId and listener must all be set before a payload can
 * get through, and a null listener drops it.
 */
package app.groupaudio;

import android.text.TextUtils;

import com.app.user.account.AccountManager;
import com.ralviria.recordlib.service.util.LogHelper;
import com.live.immsgmodel.BaseLayerMsgContent;
import com.live.imutil.IMManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ChatRoomClient {

    public IMManager.MessageListener connectionListener = new IMManager.MessageListener() {
        @Override
        public void onMessageReceived(IMManager.IMType imType, Message message) {
            // connectionListener forwards only messages of the IM type held in chatType; a null
            // type or message is dropped.
            if (imType == null || message == null) return;
            if (imType != chatType) {
                return;
            }
            messageListener.onReceived(message, 0);
        }
    };


    public IMManager.IMType chatType;

    public String chatRoomId;

    public RongIMClient.OnReceiveMessageListener messageListener = new RongIMClient.OnReceiveMessageListener() {

        @Override
        public boolean onReceived(Message message, int left) {
            if (TextUtils.isEmpty(AccountManager.INSTANCE.getCurrentAccount().uid)) {
                return true;
            }
            String targetId = message.getTargetId();
            if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(chatRoomId) || !targetId.equals(chatRoomId)) {
                LogHelper.d("jdoe", "ChatRoomClient::onReceived. skipped. targetId:" + message.getTargetId() + ", currentChatroom:" + chatRoomId + ", msgId:" + message.getMessageId());
                return true;
            }
            if (message.getContent() instanceof BaseLayerMsgContent) {
                Object object = ((BaseLayerMsgContent) message.getContent()).getTargetObject();
                ChatRoomListener chatRoomListener = listener;
                if (chatRoomListener != null) {
                    // The cast relies on listener being a GroupAudioVcallControl, as joinChatRoom
                    // sets it; the post runs the payload on that control's handler thread.
                    GroupAudioVcallControl control = (GroupAudioVcallControl) chatRoomListener;
                    control.handler.post(new GroupAudioOperRunnable(control, object));
                }
            }

            return true;
        }
    };


    public ChatRoomListener listener;

    public interface ChatRoomListener {
    }
}
