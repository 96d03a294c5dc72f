/*
 * Runs the start-of-broadcast steps for the activity reached through an UpLiveListener: a startup
 * report, vid result 1, then a live-started report whose room id is the screen record's push URL.
 */
package app.live.callback;

import com.app.live.activity.UpLiveActivity;

import app.chat.media.ChatReportStats;

public class UpLiveLoadTask implements Runnable {
    public final UpLiveListener holder;

    public UpLiveLoadTask(UpLiveListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        String vid = holder.activity.getVid();
        UpLiveActivity activity = holder.activity;
        // Startup is reported before the vid result is set to 1 and before reportLiveStarted.
        ChatReportStats.reportStartup(vid, activity.vtype, 500, 1, "", activity.sdkType);
        UpLiveActivity.setVidResult(holder.activity, 1);
        // Stays empty when there is no screen record or it has no config.
        String liveRoomId = "";
        if (holder.activity.screenRecord != null && holder.activity.screenRecord.config != null) {
            liveRoomId = holder.activity.screenRecord.config.pushUrl;
        }

        holder.activity.reportLiveStarted(0, 0, liveRoomId, "");
    }
}
