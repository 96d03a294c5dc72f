/*
 * Gson target for the active-streamers reply: a streamer list plus a rid.
 */
package com.app.user.follow.bean;

import java.io.Serializable;
import java.util.List;

public class FollowActiveBean implements Serializable {

    /**
     * 主播信息
     */
    public List<FollowActiveInfo> data;

    public String rid;
}
