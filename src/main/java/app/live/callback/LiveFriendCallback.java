/*
 * Applies an anchor-friend load result to a live player fragment. It stores the relation as a
 * stream index, stores the account, passes the account to play stats and signals the UI handler.
 * For a stream whose status is zero, with its activity still open, it also sends the beam stats,
 * schedules the audience report and counts the user's watches. On failure only play stats are
 * touched, and they get an empty account.
 */
package app.live.callback;

import android.os.Message;
import android.text.TextUtils;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.vcall.dimensutils.Beam9DimensUtils;

import app.context.AppState;
import app.config4.AppConfig;
import app.dialog.bind.AnchorFriendLoader;
import app.jsbridge.DailyEventTracker;
import app.util2.PrefsStore;
import app.jsbridge.BroadcastDispatcher;

public class LiveFriendCallback implements AnchorFriendLoader.LoadCallback {
    public final LiveVideoPlayerFragment fragment;

    public LiveFriendCallback(LiveVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast without a check, so the loader must hand in an AnchorFriend.
        AnchorFriend anchorFriend = (AnchorFriend) result;

        // A ship of 1 gives "1" and any other value (0, 2, …) gives "2". This must be set before
        // the beam stats call below, which passes it on.
        fragment.currentStreamIndex = anchorFriend.ship == 1 ? "1" : "2";
        fragment.accountInfo = anchorFriend.accountInfo;
        if (fragment.playStats != null) {
            fragment.playStats.bindAccount(fragment.accountInfo);
        }

        // Message 1 is sent only after accountInfo is stored, so the handler sees the new account.
        Message msg = fragment.uiHandler.obtainMessage(1);
        fragment.uiHandler.sendMessage(msg);

        // The badge text is set only when there is an account with a non-empty shortId and a chat
        // SDK is present.
        if (fragment.accountInfo != null &&
                !TextUtils.isEmpty(fragment.accountInfo.shortId) &&
                fragment.chatSdk != null) {
            fragment.chatSdk.setBadgeText(fragment.accountInfo.version);
        }

        if (fragment.videoInfo.isStatusZero()) {
            LiveVideoPlayerActivity activity = (LiveVideoPlayerActivity) fragment.getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Programme streams report live type 3; all others report 1.
                int liveType = fragment.videoInfo.isProgramme() ? 3 : 1;
                BeamStatsReporter.reportBeamStats(fragment.videoInfo.vid, 2, AppConfig.getInstance().getFilterType(), fragment.liveId, fragment.getPlayMode(), fragment.getDefaultPlayMode(),
                        fragment.activityIndex, fragment.currentStreamIndex, 2, fragment.videoInfo.videoType, liveType, 200, fragment.videoInfo.isLiveBirthday, Beam9DimensUtils.NineBeamMode.NINE_MODE, false);

                BroadcastDispatcher.dispatch(8, "Audience", null, null);
                // 600000 ms is ten minutes before the audience report task runs.
                fragment.mBaseHandler.postDelayed(fragment.audienceReportTask, 600000L);
                DailyEventTracker tracker = DailyEventTracker.getInstance(AppState.application);
                if (DailyEventTracker.isReportingEnabled() && tracker.isSameDay()) {
                    // The count is kept per user under "num_watch_live_" plus the user id. It only
                    // grows while reporting is enabled and the tracker's same-day check holds.
                    int watchTimes = PrefsStore.getInstance(AppState.application).getInt("num_watch_live" + "_" + AccountManager2.INSTANCE.getUserId(), 0);
                    // Counting stops at 25. A stored 19 becomes 20 and sends the 20-times event,
                    // and 24 becomes 25 and sends the 25-times event. Once the stored value is 25,
                    // nothing more is written or sent.
                    if (watchTimes < 25) {
                        PrefsStore.getInstance(AppState.application).putInt("num_watch_live" + "_" + AccountManager2.INSTANCE.getUserId(), ++watchTimes);
                        if (watchTimes == 20) {
                            BroadcastDispatcher.dispatch(12, "NewUser_View_20times", null, null);
                        } else if (watchTimes == 25) {
                            BroadcastDispatcher.dispatch(12, "NewUser_View_25times", null, null);
                        }
                    }
                }
            }
        }

        if (fragment.videoInfo != null && fragment.videoInfo.isStatusZero() &&
                fragment.videoInfo != null && fragment.accountInfo != null) {
            fragment.giftStatsHolder.getClass();
        }
    }

    @Override
    public void onFailure() {
        if (fragment.playStats != null) {
            // On failure play stats still get an account object, a new empty AccountInfo, rather
            // than none.
            fragment.playStats.bindAccount(new AccountInfo());
        }
    }
}
