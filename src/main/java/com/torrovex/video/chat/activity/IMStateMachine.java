package com.torrovex.video.chat.activity;

/**
 * State of a live room's IM connection: who sends in the room, which video it belongs to, and the
 * events the room's pages post to it (text to send, follow changes, reloads) or receive from it.
 */
public class IMStateMachine {

    /** The video whose chatroom is joined now. */
    public static String currentVideoId;
    /** The vid of the host's current live. */
    public static String currentVid;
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
