package com.app.follow.message;

/**
 * Paths of the moment feeds under the server's "/feed-app/v1/" (DynamicListMessage appends them),
 * named like its other list paths ("feed/likelist", "comment/replylist", "tag/list").
 */
public enum DynamicConstant {
    HOT_DYNAMIC_URL("feed/hotlist"),
    VIDEO_DYNAMIC_URL("feed/videolist"),
    FOLLOW_LIST_URL("feed/followlist"),
    MY_DYNAMIC_URL("feed/userlist"),
    DYNAMIC_TOPIC_URL("feed/taglist");

    private final String val;

    DynamicConstant(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
