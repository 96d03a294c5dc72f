package app.live.callback;

import android.text.TextUtils;

import com.app.live.activity.BaseActivity;
import com.app.live.activity.UpLiveActivity;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraUpliveBase;

/**
 * Mode 0 finishes a pending action after going live: the team PK reset for a live opened from a
 * team PK invite (source 16) with a pending room, otherwise a pending command once a vid exists.
 * Any other mode closes the activity.
 */
public final class UpLiveFinishRunnable implements Runnable {
    public final int mode;
    public final UpLiveActivity activity;

    public UpLiveFinishRunnable(UpLiveActivity upLiveActivity, int i) {
        this.mode = i;
        this.activity = upLiveActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                UpLiveActivity upLiveActivity = this.activity;
                if (upLiveActivity.source == 16 && !TextUtils.isEmpty(upLiveActivity.autoPkVid)) {
                    ChatFraBase chatFraBase = upLiveActivity.chatFragment;
                    if (chatFraBase != null) {
                        chatFraBase.resetBrabeZa(true);
                        return;
                    }
                    return;
                } else if (!TextUtils.isEmpty(upLiveActivity.pendingCommand) && !TextUtils.isEmpty(upLiveActivity.getVid())) {
                    ChatFraUpliveBase chatFraUpliveBase = upLiveActivity.chatFragment;
                    if (chatFraUpliveBase != null) {
                        chatFraUpliveBase.onCommandResult(upLiveActivity.pendingCommand, upLiveActivity.getVid());
                    }
                    // Clearing the command means it is delivered at most once, even if the chat
                    // fragment was null.
                    upLiveActivity.pendingCommand = "";
                    return;
                } else {
                    return;
                }
            default:
                UpLiveActivity upLiveActivity2 = this.activity;
                BaseActivity baseActivity = upLiveActivity2;
                String[] labels = UpLiveActivity.AVATAR_BLOCKED_HOSTS;
                baseActivity.finish();
                return;
        }
    }
}
