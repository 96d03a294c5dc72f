package app.live.callback;

import com.app.BloodEyeApplication;
import com.app.live.activity.VideoListActivity;
import com.app.user.account.AccountHttp;
import com.torrovex.video.chat.activity.LevelInfo;

import app.jsbridge.DailyEventTracker;
import push.PushMessageHandler;

/**
 * Applies a level-up. The account level is updated from the LevelInfo's level, current experience,
 * level start and next thresholds. The daily event tracker then reports the new level through the
 * application context.
 */
public class VideoListGiftTask implements Runnable {
    public final VideoListActivity activity;
    public final LevelInfo data;

    public VideoListGiftTask(VideoListActivity activity, LevelInfo data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        AccountHttp.updateAccountLevel(data.level, data.curExp, data.levelStartExp, data.nextExp, "", null);
        PushMessageHandler.getInstance();
        DailyEventTracker.getInstance(BloodEyeApplication.instance.getApplicationContext()).reportLevelUp(data.level);
    }
}
