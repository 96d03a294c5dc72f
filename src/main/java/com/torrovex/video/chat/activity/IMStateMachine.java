package com.torrovex.video.chat.activity;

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

    /** The machine enters the owner's room of this video. */
    public void enterRoom(String ownerUid, String vid) {
        this.ownerUid = ownerUid;
        this.vid = vid;
        this.entered = true;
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

    /** The machine stops and leaves its room (notify: whether the room is told; nothing is sent from here). */
    public void release(boolean notify) {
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

    /** A chat text to send to the room; clean tells whether the word check passed it. */
    public static class SendTextEvent {
        public final String text;
        public final boolean clean;

        public SendTextEvent(String text, boolean clean) {
            this.text = text;
            this.clean = clean;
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
