/*
 * Handles the result of a chatroom join request. The constructor stores the joining user's profile
 * values, the client and the join start time. On either outcome it records a join result in
 * IMStats, tagged CMIM or Rongyun according to isCmim, and queues a StatsReportTask at once
 * through ChatRoomClient.scheduleReport. Only onSuccess uses the stored profile fields, passing
 * them to the client's postJoinMessage.
 */
package app.chat.media;

import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.stats.IMStats;
import com.live.imutil.IMManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class Add2ChatroomCallback implements IMManager.MessageCallback {
    public final boolean isCmim;
    public final String chatroomId;
    public final long startTime;
    public final String userName;
    public final String userIcon;
    public final String userTag;
    public final String userExtra;
    public final int contributeLevel;
    public final int contributeValue;
    public final int roleType;
    public final int watchSource;
    public final boolean isBozhu;
    public final ChatRoomClient client;

    /**
     * isCm is stored as isCmim. guideUrl and isLockedStr are taken in but not kept in any field.
     */
    public Add2ChatroomCallback(ChatRoomClient client, boolean isCm, String chatroomId, long startTime, String userName, String userIcon, String userTag,
                         String userExtra, int contributeLevel, int contributeValue, String guideUrl, int roleType,
                         int isLockedStr, int watchSource, boolean isBozhu) {
        this.client = client;
        this.isCmim = isCm;
        this.chatroomId = chatroomId;
        this.startTime = startTime;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userTag = userTag;
        this.userExtra = userExtra;
        this.contributeLevel = contributeLevel;
        this.contributeValue = contributeValue;
        this.roleType = roleType;
        this.watchSource = watchSource;
        this.isBozhu = isBozhu;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        // A failure is recorded with false, against the same startTime and room that onSuccess
        // would use.
        IMStats.getInstance().onJoinResult(isCmim ? IMStats.IMType.CMIM : IMStats.IMType.Rongyun, chatroomId, false, startTime);
        KewlLiveLogger.log("ChatRoomClient::add2Chatroom:: error");
        // With a delay of 0 the report runs as soon as the IO handler reaches it, so the count of
        // received messages is flushed after a failed join as well as after a successful one.
        ChatRoomClient.scheduleReport(client, chatroomId, isBozhu, 0);

    }

    @Override
    public void onSuccess(Message message) {
        IMStats.getInstance().onJoinResult(isCmim ? IMStats.IMType.CMIM : IMStats.IMType.Rongyun, chatroomId, true, startTime);
        KewlLiveLogger.log("ChatRoomClient::add2Chatroom:: success");
        // The join notice is posted before the report is queued. postJoinMessage also records its
        // own successful join result, stamped with elapsedRealtime rather than startTime.
        client.postJoinMessage(chatroomId, userName, userIcon, userTag, userExtra, contributeLevel, contributeValue, roleType, watchSource);
        ChatRoomClient.scheduleReport(client, chatroomId, isBozhu, 0);
    }

}
