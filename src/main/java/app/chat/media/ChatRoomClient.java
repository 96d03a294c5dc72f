/*
 * Sends chatroom messages and routes incoming IM messages into the app. getInstance lazily creates
 * one shared client and registers its imMessageListener on every call. That listener drops
 * non-CMIM chatroom messages and passes everything else to messageListener. messageListener posts
 * room traffic for the current video room to the EventBus by content type, and hands private,
 * group and system messages to the LetterCallback held by TaskHolder. Outgoing content goes
 * through MessageSendLimiter in sendMsg and then through sendMsgToChatroom, which counts sends in
 * IMStats. StatsReportTask diffs receiveCount against lastReceiveCount.
 */
package app.chat.media;

import de.greenrobot.event.EventBus;
import android.content.ContentValues;
import android.os.SystemClock;
import android.text.TextUtils;

import app.jsbridge.AppHelper;
import app.chat.sticker.MessageContentHolder;
import app.live.group.GiftHolder;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.gift.anim.MessageSendLimiter;
import app.pay.CommonUtils2;
import app.ui.toast.ThreadUtils;

import com.app.user.account.AccountManager2;
import com.im.imcore.IMCore;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.IMStateMachine;
import com.torrovex.video.chat.msgcontent.ActressAskFollowerMsgContent;
import com.torrovex.video.chat.msgcontent.AdminForbidMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.msgcontent.ChatMsgContent;
import com.torrovex.video.chat.msgcontent.ChatMultiMediaMsgContent;
import com.torrovex.video.chat.msgcontent.FollowActressMsgContent;
import com.torrovex.video.chat.msgcontent.ForbidSpeakMsgContent;
import com.torrovex.video.chat.msgcontent.GhostGameStartMsg;
import com.torrovex.video.chat.msgcontent.GiftSmashGoldenEggMsg;
import com.torrovex.video.chat.msgcontent.GuestCountMsgContent;
import com.torrovex.video.chat.msgcontent.HostDiamondMsgContent;
import com.torrovex.video.chat.msgcontent.Interact2MsgContent;
import com.torrovex.video.chat.msgcontent.InteractEndMsgContent;
import com.torrovex.video.chat.msgcontent.InteractEndUserMsgContent;
import com.torrovex.video.chat.msgcontent.InteractEntryMsgContent;
import com.torrovex.video.chat.msgcontent.InteractMsgContent;
import com.torrovex.video.chat.msgcontent.InteractSuccessMsgContent;
import com.torrovex.video.chat.msgcontent.InteractSwitch2MsgContent;
import com.torrovex.video.chat.msgcontent.InteractSwitchMsgContent;
import com.torrovex.video.chat.msgcontent.LeaveChatroomMsgContent;
import com.torrovex.video.chat.msgcontent.LevelUpMsgContent;
import com.torrovex.video.chat.msgcontent.LiveVideoStopMsgContent;
import com.torrovex.video.chat.msgcontent.ManagerMsgContent;
import com.torrovex.video.chat.msgcontent.PlanetGiftMsgContent;
import com.torrovex.video.chat.msgcontent.PraiseCountMsgContent;
import com.torrovex.video.chat.msgcontent.PraiseMsgContent;
import com.torrovex.video.chat.stats.IMStats;
import com.live.immsgmodel.BaseContent;
import com.live.immsgmodel.BaseLayerMsgContent;
import com.live.immsgmodel.GiftDiamondMsgContent;
import com.live.immsgmodel.GiftMsgContent;
import com.live.immsgmodel.GiftsFallMsgContent;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.live.immsgmodel.StarMsgContent;
import com.live.imutil.IMManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class ChatRoomClient {

    /**
     * Counts messages accepted for the current room. It is atomic because it is incremented on the
     * receive path and read by quitChatroom's log and by StatsReportTask.
     */
    public static AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Baseline that receiveCount is compared against; receiveCount minus this value is the number
     * of messages received since the last report. It is a plain static int, written by
     * StatsReportTask.run.
     */
    public static int lastReceiveCount = 0;
    /**
     * Returns true on every path. Room messages are dispatched here; private, group and system
     * messages go to the letter callback.
     */
    public RongIMClient.OnReceiveMessageListener messageListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(final Message message, int left) {
            message.toString();
            message.getContent().toString();
            final String myUid = AccountManager2.INSTANCE.getCurrentAccount().uid;
            // With no logged-in uid the message is consumed and nothing is dispatched, since every
            // isMine comparison below needs myUid.
            if (TextUtils.isEmpty(myUid)) {
                return true;
            }
            message.getContent().toString();
            if (message.getContent() != null
                    && !(message.getContent() instanceof JoinChatroomMsgContent) && !(message.getContent() instanceof LeaveChatroomMsgContent) && !(message.getContent() instanceof PraiseMsgContent)) {
                long receiveTime = System.currentTimeMillis();
                message.getUId();
                String senderId = message.getSenderUserId();
                String targetId = message.getTargetId();
                int msgId = message.getMessageId();
                Objects.toString(message.getConversationType());
                message.getContent().getClass().toString();
            }
            // Any conversation type other than private, group or system is handled as room
            // traffic. Those three types skip this block and reach the letter handler at the end.
            if (message.getConversationType() != ConversationType.PRIVATE && message.getConversationType() != ConversationType.GROUP && message.getConversationType() != ConversationType.SYSTEM) {
                String targetId = message.getTargetId();
                String currentChatroom = IMStateMachine.currentVideoId;
                // Room messages are accepted only when their target id equals
                // IMStateMachine.currentVideoId. For example, a late message for room A that
                // arrives after switching to room B is logged to both loggers and dropped. An
                // empty current room drops every room message.
                if (TextUtils.isEmpty(targetId)
                        || TextUtils.isEmpty(currentChatroom)
                        || !targetId.equals(currentChatroom)) {
                    String skippedStr = CommonUtils2.newBuilderWith("ChatRoomClient::onReceived. skipped. targetId:")
                            .append(message.getTargetId())
                            .append(", currentChatroom:")
                            .append(currentChatroom)
                            .append(", msgId:")
                            .append(message.getMessageId())
                            .toString();
                    KewlLiveLogger.log(skippedStr);
                    IMCore.writeLogContent(true,
                            "CHATROOM_DROP_RECEIVED_DIFF_ROOM_MESSAGE : " + skippedStr);
                    return true;
                }
                // The count is taken only after the room check, so dropped messages never enter
                // StatsReportTask's delta.
                receiveCount.getAndIncrement();

                // The first matching instanceof branch wins, so the order of these checks decides
                // which handler a content type gets.
                if (message.getContent() instanceof TextMessage) {
                    TextMessage tmsg = (TextMessage) message.getContent();
                    tmsg.getContent();
                    tmsg.getExtra();
                    // Plain text is converted to ChatMsgContent and wrapped with the room id, the
                    // same form the ChatMsgContent branch posts. A null conversion is dropped
                    // silently.
                    ChatMsgContent chatMsgContent = ChatMsgContent.createChatMsgFromTextMessage(tmsg);
                    if (chatMsgContent != null) {
                        MessageContentHolder holder = new MessageContentHolder(
                                message.getTargetId(), chatMsgContent);
                        EventBus.getDefault().post(holder);
                    }
                } else if (message.getContent() instanceof ChatMsgContent) {
                    ChatMsgContent tmsg = (ChatMsgContent) message.getContent();
                    MessageContentHolder holder = new MessageContentHolder(
                            message.getTargetId(), tmsg);
                    EventBus.getDefault().post(holder);
                } else if (message.getContent() instanceof JoinChatroomMsgContent) {
                    JoinChatroomMsgContent joinMsg = (JoinChatroomMsgContent) message.getContent();
                    joinMsg.getName();
                    // isMine is true only when the sender id is exactly "1" and the message uid
                    // equals myUid. Example: sender "1" with uid equal to myUid gives true; sender
                    // "42" with the same uid gives false.
                    if (!TextUtils.isEmpty(message.getSenderUserId())
                            && message.getSenderUserId().equals("1")) {
                        if (TextUtils.equals(myUid, joinMsg.getUid())) {
                            joinMsg.setIsMine(true);
                        } else {
                            joinMsg.setIsMine(false);
                        }
                    } else {
                        joinMsg.setIsMine(false);
                    }
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof LeaveChatroomMsgContent) {
                    ((LeaveChatroomMsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof PraiseMsgContent) {
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof LiveVideoStopMsgContent) {
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof PraiseCountMsgContent) {
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof GuestCountMsgContent) {
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof FollowActressMsgContent) {
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof ActressAskFollowerMsgContent) {
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof ForbidSpeakMsgContent) {
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof ChatMultiMediaMsgContent) {
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof GiftMsgContent) {

                    GiftMsgContent giftMsgContent = (GiftMsgContent) message.getContent();
                    // Display requires sender "1". The user's own gift is shown only when
                    // includeSender is 1. Example: uid equal to myUid with includeSender 0 is
                    // hidden; any other uid is shown.
                    if (!TextUtils.isEmpty(message.getSenderUserId())
                            && message.getSenderUserId().equals("1")) {
                        boolean showGift = giftMsgContent != null
                                && (!TextUtils.equals(giftMsgContent.getUid(), myUid) || giftMsgContent.getIncludeSender() == 1);
                        if (showGift) {
                            EventBus.getDefault().post(message.getContent());
                        }
                    }

                    // Separately from display, a gift with a non-empty receiver uid is wrapped in
                    // a GiftHolder and posted, even when the sender check above failed.
                    if (!TextUtils.isEmpty(giftMsgContent.getrUid())) {
                        GiftHolder giftHolder = new GiftHolder();
                        giftHolder.gift = giftMsgContent;
                        EventBus.getDefault().post(giftHolder);
                    }
                } else if (message.getContent() instanceof GiftDiamondMsgContent) {
                    GiftMsgContent gUpMsg = (GiftDiamondMsgContent) message.getContent();
                    // There is no includeSender override here, so diamond messages carrying the
                    // user's own uid are not posted for display.
                    if (!TextUtils.isEmpty(message.getSenderUserId())
                            && message.getSenderUserId().equals("1")
                            && !gUpMsg.getUid().equals(myUid)) {
                        EventBus.getDefault().post(message.getContent());
                    }
                    if (!TextUtils.isEmpty(gUpMsg.getrUid())) {
                        GiftHolder giftHolder = new GiftHolder();
                        giftHolder.gift = gUpMsg;
                        EventBus.getDefault().post(giftHolder);
                    }
                } else if (message.getContent() instanceof BaseLayerMsgContent && ((BaseLayerMsgContent) message.getContent()).getTargetObject() instanceof GiftSmashGoldenEggMsg) {
                    GiftSmashGoldenEggMsg msgContent = (GiftSmashGoldenEggMsg) ((BaseLayerMsgContent) message.getContent()).getTargetObject();
                    if (!TextUtils.isEmpty(message.getSenderUserId())
                            && message.getSenderUserId().equals("1")
                            && !msgContent.getsUid().equals(myUid)) {
                        EventBus.getDefault().post(msgContent);
                    }
                    // Each gift in the egg's list becomes its own GiftHolder event; a null list
                    // posts none.
                    if (!TextUtils.isEmpty(msgContent.getrUid())) {
                        List<GiftMsgContent> lists = msgContent.getGiftList();
                        if (lists != null) {
                            for (int i = 0, len = lists.size(); i < len; i++) {
                                GiftHolder giftHolder = new GiftHolder();
                                giftHolder.gift = lists.get(i);
                                EventBus.getDefault().post(giftHolder);
                            }
                        }
                    }
                } else if (message.getContent() instanceof GiftsFallMsgContent) {
                    if (!TextUtils.isEmpty(message.getSenderUserId())
                            && message.getSenderUserId().equals("1")) {
                        // Falling gifts are posted only when the sender id is "1", with no uid
                        // filter.
                        EventBus.getDefault().post(message.getContent());
                    }
                } else if (message.getContent() instanceof BonusMsgContent) {
                    ((BonusMsgContent) message.getContent()).setIsMine(false);
                    // This branch and the branches down to GhostGameStartMsg all set isMine to
                    // false before posting, whoever the sender is.
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof InteractMsgContent) {
                    ((InteractMsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof Interact2MsgContent) {
                    ((Interact2MsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof InteractEntryMsgContent) {
                    ((InteractEntryMsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof InteractSwitchMsgContent) {
                    ((InteractSwitchMsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof InteractSwitch2MsgContent) {
                    ((InteractSwitch2MsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof ManagerMsgContent) {
                    ((ManagerMsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof AdminForbidMsgContent) {
                    ((AdminForbidMsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof InteractSuccessMsgContent) {
                    ((InteractSuccessMsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof InteractEndMsgContent) {
                    ((InteractEndMsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof InteractEndUserMsgContent) {
                    ((InteractEndUserMsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof LevelUpMsgContent) {
                    ((LevelUpMsgContent) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof GhostGameStartMsg) {
                    ((GhostGameStartMsg) message.getContent()).setIsMine(false);
                    EventBus.getDefault().post(message.getContent());
                } else if (message.getContent() instanceof StarMsgContent) {
                    StarMsgContent gUpMsg = (StarMsgContent) message.getContent();
                   // Star messages are posted only for sender "1" when their uid differs from
                   // myUid.
                   if (!TextUtils.isEmpty(message.getSenderUserId())
                            && message.getSenderUserId().equals("1")
                            && !gUpMsg.getUid().equals(myUid)) {
                        EventBus.getDefault().post(message.getContent());
                    }
                } else if (message.getContent() instanceof PlanetGiftMsgContent) {
                    PlanetGiftMsgContent gUpMsg = (PlanetGiftMsgContent) message.getContent();
                    if (!TextUtils.isEmpty(message.getSenderUserId())
                            && message.getSenderUserId().equals("1")) {
                            // Planet gifts from sender "1" are posted whether or not they are the
                            // user's own; only the user's own get isMine set to true.
                            if (gUpMsg.getsUid().equals(myUid)) {
                                gUpMsg.setIsMine(true);
                            }
                        EventBus.getDefault().post(message.getContent());
                    }
                } else if (message.getContent() instanceof HostDiamondMsgContent) {
                    // Host diamond messages are posted only for sender "1", with no uid filter.
                    HostDiamondMsgContent gUpMsg = (HostDiamondMsgContent) message.getContent();
                    if (!TextUtils.isEmpty(message.getSenderUserId())
                            && message.getSenderUserId().equals("1")) {
                        EventBus.getDefault().post(message.getContent());
                    }
                } else if (message.getContent() instanceof BaseLayerMsgContent) {
                    // Other layered content is unwrapped and its inner target object is posted, so
                    // subscribers receive the inner type. A null target is dropped.
                    Object object = ((BaseLayerMsgContent) message.getContent()).getTargetObject();
                    if (object != null) {
                        EventBus.getDefault().post(object);
                    }
                } else {
                    // Content types not matched above are posted as they are.
                    EventBus.getDefault().post(message.getContent());
                }

                return true;
            }
            // Reached only for private, group and system conversations. The message is logged and
            // passed to the LetterCallback in TaskHolder's payload, which must already be set when
            // such a message arrives.
            LogHelper.d("DataUtil", message.toString() +
                    "\nMsgId:" + message.getMessageId() + ", ConversationType:" + message.getConversationType() + ", MsgClass:" + message.getContent().getClass());
            ((LetterCallback) TaskHolder.getInstance().payload).onRongMessage(message);
            return true;
        }
    };

    /**
     * Shared instance, created on first use by getInstance without synchronization.
     */
    public static ChatRoomClient instance;
    public ChatRoomClient(){

    }
    /**
     * Creates the instance on first use. On every call it also passes imMessageListener to
     * IMManager's client, so incoming messages are routed once getInstance has run at least once.
     */
    public static ChatRoomClient getInstance(){
        if(instance == null){
            instance = new ChatRoomClient();
        }
        IMManager.MessageListener listener = instance.imMessageListener;
        String chatroomId = IMStateMachine.currentVideoId;
        IMManager.getClient().addMessageListener(listener);
        return instance;
    }

    /**
     * Incremented once per sendMsgToChatroom call, before the send is attempted.
     */
    public static int sendingCount;

    /**
     * Null type or message is ignored. Chatroom messages are passed on only when they arrive via
     * CMIM; other conversation types pass from any IM type. Example: a Rongyun CHATROOM message
     * stops here, while a Rongyun PRIVATE message goes on to messageListener with left set to 0.
     */
    public IMManager.MessageListener imMessageListener = new IMManager.MessageListener() {
        @Override
        public void onMessageReceived(IMManager.IMType type, Message message) {
            if (type != null && message != null) {
                String curChatroomId = IMStateMachine.currentVideoId;
                if (type != IMManager.IMType.CMIM && message.getConversationType() == ConversationType.CHATROOM) {
                    return;
                }
                messageListener.onReceived(message, 0);
            }
        }
    };

    public void sendMsg(MessageContent content, String chatroomId) {
        // Content must be a BaseContent already flagged as the user's own. In debug builds a
        // content not flagged as mine throws an Error.
        if (!((BaseContent) content).getIsMine() && AppHelper.sDebugEnabled) {
            throw new Error("Cannot sendMsg, isMine must true!");
        }

        // Content that MessageSendLimiter rejects for this room is dropped without any callback or
        // stats entry.
        if (!MessageSendLimiter.getInstance().shouldSend(chatroomId, content)) {
            return;
        }

        if (AccountManager2.INSTANCE.getCurrentAccount().level > 90L) {
            int myLevel = (int) AccountManager2.INSTANCE.getCurrentAccount().level;
            ContentValues values = new ContentValues();
            values.put("maincode", 1);
            values.put("subcode", 3);
            String cStr = "";
            String str = myLevel + "";
            if (str != null) {
                cStr += str;
            }
            cStr = TextUtils.isEmpty(cStr) ? cStr : cStr.replace("&", "_");
            values.put("descr", cStr);
        }
        sendMsgToChatroom(content, chatroomId);
    }

    /**
     * The log shows the messages received since the last report. The quit request is sent only
     * when bJoinSucc is false; when it is true the method ends after the log.
     */
    public void quitChatroom(boolean bJoinSucc, final String chatroomId, final boolean isBroadcaster, final IMManager.ChatRoomListener listener) {
        KewlLiveLogger.log(CommonUtils2
                .newBuilderThree("ChatRoomClient::quitChatroom. chatroomId:", chatroomId, " receiveMessageCount ")
                .append(receiveCount.get() - lastReceiveCount)
                .append(" isBozhu ").append(isBroadcaster)
                .toString());
        // An empty room id returns after logging, with no quit request and no report.
        if (TextUtils.isEmpty(chatroomId)) {
            return;
        }
        if (!bJoinSucc) {
            String videoId = IMStateMachine.currentVideoId;
            IMManager.getClient().quitRoom(chatroomId, new IMManager.MessageCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode code) {
                    KewlLiveLogger.log("ChatRoomClient::quitChatroom::failure");
                    // getInstance here also re-registers imMessageListener as a side effect before
                    // the room listener is detached.
                    getInstance().removeCallback(listener);
                    // Both outcomes detach the listener and queue a report 5000 ms later, against
                    // the client that issued the quit.
                    scheduleReport(ChatRoomClient.this,chatroomId, isBroadcaster, 5000);

                }

                @Override
                public void onSuccess(Message message) {

                    KewlLiveLogger.log("ChatRoomClient::quitChatroom::success");

                    getInstance().removeCallback(listener);

                    scheduleReport(ChatRoomClient.this,chatroomId, isBroadcaster, 5000);

                }
            });
        }
    }

    /**
     * Each call creates a new task, and that task reads the shared counters only when it runs.
     * Because each run resets the baseline, two overlapping reports split the delta between them
     * rather than counting it twice.
     */
    public static void scheduleReport(ChatRoomClient client, String chatroomId, boolean isBroadcaster, int delay) {
        ThreadUtils.getIoHandler().postDelayed(new StatsReportTask(client, chatroomId, isBroadcaster), delay);
    }

    public void removeCallback(IMManager.ChatRoomListener listener) {
        String chatroomId = IMStateMachine.currentVideoId;
        IMManager.getClient().removeChatRoomListener(listener);
    }

    /**
     * Builds the local user's own join notice and posts it to the EventBus; nothing is sent over
     * IM. It also records a successful join in IMStats stamped with elapsedRealtime, with the IM
     * type chosen by IMStateMachine.sSaveFlag.
     */
    public void postJoinMessage(String chatroomId, String name, String icon, String badge, String view, int level, int contribute, int role, int joinChannel) {
        boolean sendByCm = IMStateMachine.sSaveFlag;
        long joinEnd = SystemClock.elapsedRealtime();
        IMStats.getInstance().onJoinResult(sendByCm ? IMStats.IMType.CMIM : IMStats.IMType.Rongyun, chatroomId, true, joinEnd);
        // badge and view become the message's badge and view fields. The current account level is
        // passed as a string.
        JoinChatroomMsgContent msg = new JoinChatroomMsgContent(name, icon, badge, view, level, contribute, 0, false, String.valueOf(AccountManager2.INSTANCE.getCurrentAccount().level), role, 0);
        // Marks the notice as the user's own, as the receive path does when a join message from
        // sender "1" carries myUid.
        msg.setIsMine(true);
        msg.setWatchSource(joinChannel);
        msg.setContributeV2(contribute);
        EventBus.getDefault().post(msg);
    }

    /**
     * isMine is forced to true on BaseContent, so callers that bypass sendMsg still send the
     * content as their own.
     */
    public void sendMsgToChatroom(MessageContent msg, final String chatroomId) {
        KewlLiveLogger.log(CommonUtils2
                .newBuilderThree("ChatRoomClient::sendMsg. chatroomId:", chatroomId, ", content:")
                .append(msg.getClass()).toString());
        if (msg instanceof BaseContent) {
            ((BaseContent) msg).setIsMine(true);
        }
        final MessageContent messageContent = msg;
        // The IM type is fixed at call time, so both callbacks record against the same type even
        // if sSaveFlag changes before they fire.
        final IMStats.IMType localType = IMStateMachine.sSaveFlag?IMStats.IMType.CMIM:IMStats.IMType.Rongyun;
        try {
            sendingCount += 1;
            // Sent as a CHATROOM conversation. onError adds one to SendFail and onSuccess adds one
            // to SendSucc.
            IMManager.getClient().sendMessage2(ConversationType.CHATROOM, chatroomId, messageContent, null, null, new IMManager.MessageCallback() {
                @Override
                public void onProgress(int count) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    KewlLiveLogger.log("ChatRoomClient::sendMessage:: error");
                    IMStats.getInstance().increment(localType, chatroomId, IMStats.StatsItem.SendFail,1);
                    localType.toString();
                }

                @Override
                public void onSuccess(Message message) {
                    messageContent.toString();
                    KewlLiveLogger.log("ChatRoomClient::sendMessage:: success");
                    if (messageContent instanceof TextMessage) {
                    } else if (messageContent instanceof LeaveChatroomMsgContent) {
                    }
                    IMStats.getInstance().increment(localType, chatroomId, IMStats.StatsItem.SendSucc,1);
                    localType.toString();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Send is incremented even when sendMessage2 threw, so it counts attempts. Example: three
        // calls with one throw and two successes give Send 3 and SendSucc 2.
        IMStats.getInstance().increment(localType, chatroomId, IMStats.StatsItem.Send,1);
        localType.toString();
    }

}
