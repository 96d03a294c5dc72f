package com.torrovex.video.chat.matchmaker.bean;

import java.util.List;

/**
 * The recent users the matchmaker's invite panel can invite, posted on the event bus for its
 * recent tab.
 */
public class RecentInviteEvent {
    public final List<InviteUser> users;

    public RecentInviteEvent(List<InviteUser> users) {
        this.users = users;
    }
}
