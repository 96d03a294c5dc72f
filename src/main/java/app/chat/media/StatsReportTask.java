/*
 * Computes how many room messages arrived since the previous run by subtracting
 * ChatRoomClient.lastReceiveCount from receiveCount, then moves the baseline forward. When the
 * delta is positive it fills ContentValues with the user id and live id, replacing '&' with '_',
 * the count, and kid set to 1 for a broadcaster or 2 otherwise.
 */
package app.chat.media;

import android.content.ContentValues;
import android.text.TextUtils;

import com.app.user.account.AccountManager2;

public class StatsReportTask implements Runnable{
    public final String liveId;
    public final boolean isBroadcaster;

    public StatsReportTask(ChatRoomClient client, String liveId, boolean isBroadcaster) {
        this.liveId = liveId;
        this.isBroadcaster = isBroadcaster;
    }

    @Override
    public void run() {
        final int curCount = ChatRoomClient.receiveCount.get();
        final int messageCount = curCount - ChatRoomClient.lastReceiveCount;
        // The baseline moves before the early return, so a run that finds no new messages still
        // resets it.
        ChatRoomClient.lastReceiveCount = curCount;
        if (messageCount <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        String userId = AccountManager2.INSTANCE.getUserId();
        if (userId == null) {
            userId = "";
        }
        values.put("userid2", TextUtils.isEmpty(userId) ? userId : userId.replace("&", "_"));
        String liveIdStr = liveId == null ? "" : liveId;
        values.put("liveid2", TextUtils.isEmpty(liveIdStr) ? liveIdStr : liveIdStr.replace("&", "_"));
        values.put("message", messageCount < 0 ? 0 : messageCount);
        values.put("kid", isBroadcaster ? 1 : 2);
    }
}
