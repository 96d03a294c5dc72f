package com.torrovex.video.chat.matchmaker.bean;

import java.util.List;

/**
 * The online users the matchmaker's invite panel can invite, posted on the event bus for its
 * online tab.
 */
public class OnlineInviteEvent {
    public final List<InviteUser> users;

    public OnlineInviteEvent(List<InviteUser> users) {
        this.users = users;
    }
}
