/*
 * One streamer entry of the active list, filled by Gson from JSON keys with the same names as
 * these fields.
 */
package com.app.user.follow.bean;

import java.io.Serializable;

public class FollowActiveInfo implements Serializable {

    public String uid;
    public String nickname;
    public String face;
    public String level;
    /**
     * 是否直播
     */
    public int live_status;
    /**
     * 是否关注
     */
    public int is_follow;
    public int sex;
    public String rid;
    public String c;
    public String d;
}
