package com.torrovex.video.chat.activity;

/**
 * The host room's refresh callback its refresh helper keeps (helper.UpliveHelper.callback): a
 * posted refresh (TaskDispatcher kind 23) brings the room up to date through it.
 */
public class ChatFraUplive$47 {
    public final ChatFraUplive uplive;

    public ChatFraUplive$47(ChatFraUplive uplive) {
        this.uplive = uplive;
    }
}
