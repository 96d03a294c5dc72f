/*
 * Parsed applyList reply: the applicants, the isapply flag and the totalApply count.
 */
package com.torrovex.video.chat.grouplive.message;

import java.util.List;

public class ApplyListResult {
    public List<GroupLiveApplyOrCancelData.ApplyUserInfo> applyList;
    public int isApply;
    public int totalApply;
}
