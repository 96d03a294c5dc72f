/*
 * A mutable holder for one session's summary: id, type, pinned flag, last message and unread
 * count. Nothing is validated, and fields stay null, 0 or false until set.
 */
package com.im.imlogic;

public class LVIMSession {
    private String sessionid = null;
    private int type = 0;

    private boolean top = false;
    /**
     * Stored by reference: the getter returns the same IMMsg object given to the setter.
     */
    private IMMsg lastMsg = null;
    private int unreadCount = 0;

    public IMMsg getLastMsg() {
        return lastMsg;
    }

    public String getSessionid() {
        return sessionid;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setLastMsg(IMMsg lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }


}
