package com.torrovex.video.chat.activity;

import android.os.SystemClock;

import app.api.ResultCallback;
import app.chat.media.Add2ChatroomCallback;
import app.chat.media.ChatRoomClient;
import app.chat.sticker.MessageContentHolder;
import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.live.immsgmodel.BaseContent;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.live.imutil.IMManager;
import com.torrovex.video.chat.msgcontent.ChatMsgContent;
import com.torrovex.video.chat.msgcontent.FollowActressMsgContent;
import com.torrovex.video.chat.msgcontent.ManagerMsgContent;
import com.torrovex.video.chat.msgcontent.PlanetGiftMsgContent;
import com.torrovex.video.chat.msgcontent.UnFollowActressMsgContent;

import de.greenrobot.event.EventBus;

import live.manager.AddManagerRequest;
import live.manager.DelManagerRequest;

/**
 * State of a live room's IM connection: who sends in the room, which video it belongs to, and the
 * events the room's pages post to it (text to send, follow changes, reloads) or receive from it.
 */
public class IMStateMachine {

    // ---- the machine as the broadcast screen makes and drives it (UpLiveActivity; live r22, note ee) ----

    /** Whether this machine is the host's, whether it is the room owner's, and whether the room uses the special IM route. */
    public boolean hostMode;
    public boolean ownerMode;
    public boolean special;
    /** The screen and the chat layer (and its chat view) the machine serves. */
    public android.app.Activity host;
    public androidx.fragment.app.Fragment chatFragment;
    public androidx.fragment.app.Fragment chatView;
    /** The sender's country and level, the entry type, and whether the room is entered and the machine started. */
    public String senderCountry;
    public int senderLevel;
    public int entryType;
    public boolean entered;
    public boolean started;
    /** Whether the viewer's follow counts as a VIP follow (the watch page sets it once the video is playable). */
    public boolean isVipFollow;

    public IMStateMachine() {
    }

    public IMStateMachine(boolean hostMode, boolean ownerMode, boolean special) {
        this.hostMode = hostMode;
        this.ownerMode = ownerMode;
        this.special = special;
    }

    /** Who owns the room and who sends in it (owner uid, vid, sender name/country/uid, nickname, level, route, entry type). */
    public void init(String ownerUid, String vid, String senderName, String country, String senderUid, String nickname,
            int level, boolean special, int entryType) {
        this.ownerUid = ownerUid;
        this.vid = vid;
        this.senderName = senderName != null ? senderName : nickname;
        this.senderCountry = country;
        this.senderUid = senderUid;
        this.senderLevel = level;
        this.special = special;
        this.entryType = entryType;
    }

    /**
     * The machine enters the owner's room of this video: the video's chatroom becomes the one the room client keeps
     * messages of, and the app's IM client joins it (the owner's machine creates it); once joined, the user's own join
     * shows in the room.
     */
    public void enterRoom(String ownerUid, String vid) {
        this.ownerUid = ownerUid;
        this.vid = vid;
        this.entered = true;
        currentVideoId = vid;
        BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
        ChatRoomClient client = ChatRoomClient.getInstance();
        IMManager.getClient().joinRoomOrCreate(vid, new Add2ChatroomCallback(client, sSaveFlag, vid, SystemClock.elapsedRealtime(),
                senderName, account.face, senderUid, "0", 0, 0, null, 0, 0, entryType, hostMode), ownerMode);
    }

    public void start() {
        started = true;
    }

    /** The room asks for a reload (ReloadEvent, posted on the event bus the host page registers the machine with): the machine enters its owner's room of its video again. */
    public void onEventMainThread(ReloadEvent event) {
        enterRoom(ownerUid, vid);
    }

    /**
     * The broadcast's live stats for the room (send counts and errors, rate, the quality/level/mode/type/state/flags/
     * source/index of the stream, speed, version, the connect speeds, the PK/link state, seat count and beam seat) -
     * LiveStatePusher and UpLiveQosCallback push them here. No IM message or report for them is named in the tree,
     * so nothing is sent.
     */
    public void sendLiveStat(long sendReq, long sendFail, long markReq, long tcpErr, long fd, long sendKbs,
            boolean qosPoor, int level, int mode, int type, int state, int flags, int source, int index, long netSpeed,
            int version, String firstSpeed, String secondSpeed, int pkStatus, boolean multiMode, int linkMode,
            String linkId, int streamVersion, int watermark, int seatCount, boolean linking, String seatId) {
    }

    /** The IM server the machine is connected to now (its host). */
    public String currentConnection;

    /** A new server list came: the machine moves from its current server to this host. */
    public void switchServer(String fromConnection, String host) {
        currentConnection = host;
    }

    /**
     * A chat text of the user: a chat message of the signed-in user, sent to the room's chatroom and shown in the
     * room's chat as the user's own. A text the word check blocked is not sent: the user is told, and the line shows
     * to the user only.
     */
    public void onEventMainThread(SendTextEvent event) {
        BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
        ChatMsgContent content = new ChatMsgContent(account.nickname, account.face, event.text,
                AccountManager2.INSTANCE.getUserId());
        content.setIsMine(true);
        if (event.blocked) {
            ToastUtils.showResource(AppState.application, R.string.bad_comment_liveroom, 0);
        } else {
            ChatRoomClient.getInstance().sendMsg(content, vid);
        }
        EventBus.getDefault().post(new MessageContentHolder(vid, content));
    }

    /**
     * The user's own content that the room posts (likes, danmaku, calls, bans...) goes to the chatroom. Joins are
     * the room client's own (its local join and the server's), as is a planet gift it marks as the user's; an admin
     * change first asks the server (below).
     */
    public void onEventMainThread(BaseContent content) {
        if (!content.getIsMine() || content instanceof JoinChatroomMsgContent || content instanceof PlanetGiftMsgContent
                || content instanceof ManagerMsgContent) {
            return;
        }
        ChatRoomClient.getInstance().sendMsg(content, vid);
    }

    /** The user followed (or unfollowed) someone from the room: the room is told. */
    public void onEventMainThread(FollowEvent event) {
        BasicUserInfo account = AccountManager2.INSTANCE.getCurrentAccount();
        BaseContent content;
        if (event.follow) {
            content = new FollowActressMsgContent(account.nickname, account.face, account.uid, event.uid, event.name);
        } else {
            content = new UnFollowActressMsgContent(account.nickname, account.face, account.uid, event.uid, event.name);
        }
        content.setIsMine(true);
        ChatRoomClient.getInstance().sendMsg(content, vid);
    }

    /**
     * The user made (type 1) or unmade (type 2) an admin: the server is asked first; its answer goes to the rooms
     * (FansSlot) and, once done, the change goes to the chatroom.
     */
    public void onEventMainThread(final ManagerMsgContent content) {
        if (!content.getIsMine()) {
            return;
        }
        boolean add = content.getType() != 2;
        final ManagerMsgResultCallback result = new ManagerMsgResultCallback(add ? 1 : 2, content.getAdminUid(), content,
                add ? 0 : 1);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int code, Object extra) {
                result.onResult(code, extra);
                if (code == 1) {
                    ChatRoomClient.getInstance().sendMsg(content, vid);
                }
            }
        };
        if (add) {
            HttpManager.getInstance().sendMessage(new AddManagerRequest(content.getAdminUid(), content.getVideoId(),
                    content.getIsSuper(), callback));
        } else {
            HttpManager.getInstance().sendMessage(new DelManagerRequest(content.getAdminUid(), content.getVideoId(), callback));
        }
    }

    /**
     * The machine stops and leaves its room's chatroom (joined: the room client's join flag, with which it asks the IM
     * client to quit only when false).
     */
    public void release(boolean joined) {
        ChatRoomClient.getInstance().quitChatroom(joined, vid, hostMode, null);
        started = false;
        entered = false;
        host = null;
        chatFragment = null;
        chatView = null;
    }

    /** The video whose chatroom is joined now. */
    public static String currentVideoId;
    /** Whether the current live uses the special IM route. */
    public static boolean currentIsSpecial;
    /** True when the CM IM channel carries the room's messages instead of RongCloud. */
    public static boolean sSaveFlag;

    public String ownerUid;
    public boolean forbidden;
    public String senderUid;
    public String senderName;
    public String vid;
    public int guardLevel;
    public String guardName;
    /** The room's guard count, as the host page answers it (UpLiveActivity.getGuardCount); 0 until one is known. */
    public int guardCount;
    public int shareCount;

    /** Posted to open or close the room's audio, e.g. while another recorder holds the microphone. */
    public enum AudioSwitch {
        Open,
        Close
    }

    /** The user came online (online true) or went offline in the room. */
    public static class StateEvent {
        public final boolean online;
        public final String roomId;
        public final String pageUrl;

        public StateEvent(boolean online, String roomId, String pageUrl) {
            this.online = online;
            this.roomId = roomId;
            this.pageUrl = pageUrl;
        }
    }

    /** A chat text to send to the room; blocked tells whether the word check found a blocked word in it. */
    public static class SendTextEvent {
        public final String text;
        public final boolean blocked;

        public SendTextEvent(String text, boolean blocked) {
            this.text = text;
            this.blocked = blocked;
        }
    }

    /** The user followed (follow true) or unfollowed uid from the room. */
    public static class FollowEvent {
        public final boolean follow;
        public final String uid;
        public final String name;

        public FollowEvent(boolean follow, String uid, String name) {
            this.follow = follow;
            this.uid = uid;
            this.name = name;
        }
    }

    /** The follow state of uid as shown on the anchor card changed. */
    public static class FollowStateEvent {
        public final boolean follow;
        public final String uid;
        public final String name;

        public FollowStateEvent(boolean follow, String uid, String name) {
            this.follow = follow;
            this.uid = uid;
            this.name = name;
        }
    }

    /** A follow made outside the chat (PK, gifts) that the room should announce. */
    public static class FollowChangeEvent {
        public final boolean follow;
        public final String uid;
        public final String name;

        public FollowChangeEvent(boolean follow, String uid, String name) {
            this.follow = follow;
            this.uid = uid;
            this.name = name;
        }
    }

    /** Asks the room to reload its state. */
    public static class ReloadEvent {
    }
}
