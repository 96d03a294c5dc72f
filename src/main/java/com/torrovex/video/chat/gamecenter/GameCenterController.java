/*
 * Drives the in-room game center. It holds the banner list and opens a GameCenterDialog over the
 * activity. When a banner is tapped, it sends a statistics event and calls the Callback2 method
 * chosen by the banner type. The dialog is given this class's listener, so a tap on any page comes
 * back to handleGameClick and then to dismissDialog. Separately, shakeRunnable and stopShake
 * animate the arrow image inside bottom entry 101, sharing arrowRes, shakeCount, animator and
 * handler between them.
 */
package com.torrovex.video.chat.gamecenter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.gamecenter.ui.RotationAnimationListener;
import app.analytics.EventReporter;
import app.jsbridge.StatReporter;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.google.android.gms.common.util.CollectionUtils;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import entry.model.ConfigEntry;
import game.model.BannerInfo;

import java.util.List;

public class GameCenterController {
    /**
     * Banner list the dialog pages through. It must be set before showGameCenter, which hands this
     * same list reference to the dialog.
     */
    public List<BannerInfo> games;
    public GameCenterDialog.GameCenterListener listener;
    public LiveBottomEntryPresenter entryManager;
    public String vid;
    public String ownerId;
    /**
     * Dialog currently shown, or null after dismissDialog. It is kept so that a tap can close it.
     */
    public GameCenterDialog dialog;
    public Callback2 callback;
    public FragmentActivity activity;

    /**
     * Receiver for the actions a banner tap resolves to. Every branch of handleGameClick does
     * nothing when the callback is null.
     */
    public interface Callback2 {
        void onOpenPage(BannerInfo info, String from);

        void onBoxesClick();

        void onMissionClick(BannerInfo info);

        void onGameClick(BannerInfo info);
    }

    public GameCenterController(FragmentActivity activity, LiveBottomEntryPresenter entryManager, String vid, String ownerId, Callback2 callback) {
        // Taps from the dialog pages land here: a non-null banner is dispatched first, and then
        // the dialog is closed.
        this.listener = new GameCenterDialog.GameCenterListener() {
            @Override
            public void onGameItemClick(BannerInfo info) {
                if (info != null) {
                    handleGameClick(info);
                    dismissDialog();
                }
            }
        };
        // Shake state starts on the up arrow with a zero count. The Handler binds to the looper of
        // the constructing thread, so every shake run executes there.
        this.arrowRes = R.drawable.liveup_arrow_up;
        this.handler = new Handler();
        this.shakeCount = 0;
        this.activity = activity;
        this.entryManager = entryManager;
        this.vid = vid;
        this.ownerId = ownerId;
        this.callback = callback;
    }

    /**
     * Builds one kewl_game_channel event. Each null string argument is sent as an empty string so
     * every key is present, while uptime2, source and position are fixed values. Callers pass act
     * 2 for a tap and act 1 when GameCenterDialog reports a page's banners as seen.
     */
    public static void reportClick(int act, String gameName, String gid, String vid, String uid3) {
        EventReporter reporter = EventReporter.create("kewl_game_channel");
        reporter.params.put("uptime2", Integer.valueOf(0));
        String userId = AccountManager2.INSTANCE.getUserId();
        reporter.putString("userid2", userId == null ? "" : userId);
        reporter.putString("gameid", gid == null ? "" : gid);
        reporter.params.put("source", Integer.valueOf(3));
        reporter.putString("vid", vid == null ? "" : vid);
        reporter.params.put("position", Integer.valueOf(0));
        reporter.params.put("act", Integer.valueOf(act));
        reporter.putString("gamename", gameName == null ? "" : gameName);
        reporter.putString("userid3", uid3 == null ? "" : uid3);
        reporter.prepare();
    }

    /**
     * Dispatches by data.type: 2 opens boxes, 3 and 6 share the mission path, 4 is a game, and 5
     * and 7 open pages; any other type does nothing. Types 2, 3, 6 and 4 report the tap first,
     * where type 2 sends a fixed name with gid -1 and type 4 sends pid in place of gid. Types 5
     * and 7 skip reportClick.
     */
    public final void handleGameClick(BannerInfo data) {
        if (data == null) return;
        if (data.type == 2) {
            if (callback != null) {
                reportClick(2, "drawer_boxes", "-1", vid, ownerId);
                callback.onBoxesClick();
            }
        } else if (data.type == 3 || data.type == 6) {
            if (callback != null) {
                reportClick(2, data.desc, data.gid, vid, ownerId);
                callback.onMissionClick(data);
            }
        } else if (data.type == 4) {
            if (callback != null) {
                reportClick(2, data.desc, data.pid, vid, ownerId);
                callback.onGameClick(data);
            }
        } else if (data.type == 5) {    // 星耀
            if (callback != null) {
                StatReporter.reportActivity(1915);
                StringBuilder url = new StringBuilder();
                // Overwrites data.url with a relative path. For ownerId u1 and vid v9 it becomes
                // /app/starlight/dist/index.html?vuid=u1&vid=v9&source=5.
                url.append("/").append("app/").append("starlight/").append("dist/").append("index.html").append("?vuid=");
                url.append(ownerId).append("&vid=").append(vid).append("&source=5");    // 注意这个值传5
                data.url = url.toString();
                callback.onOpenPage(data, "StarlightMissionH5");
            }
        } else if (data.type == 7) {    // 盲盒翻牌
            if (callback != null) {
                callback.onOpenPage(data, "LuckyFlopCard");
            }
        }
    }

    // 返回第一个推荐的入口
    public BannerInfo findHighlightedGame() {
        // Gives null for a null or empty list and when no banner is recommended. Null entries are
        // skipped.
        if (CollectionUtils.isEmpty(games)) {
            return null;
        }
        for (BannerInfo banner : games) {
            if (banner != null && banner.recommend) {
                return banner;
            }
        }
        return null;
    }

    public void dismissDialog() {
        // Only a dialog that is still showing is dismissed and forgotten; otherwise the reference
        // is left as it is.
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showGameCenter(List<ConfigEntry> foldEntries) {
        // Nothing is shown once the activity is finishing or destroyed, because the dialog is
        // attached through that activity's fragment manager.
        boolean show = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        if (!show) return;
        GameCenterDialog dialog = new GameCenterDialog();
        dialog.gameList = games;
        dialog.foldEntries = foldEntries;
        dialog.listener = listener;
        dialog.vid = vid;
        dialog.ownerId = ownerId;
        // Stored before show so that dismissDialog can close it after a tap.
        this.dialog = dialog;
        dialog.show(activity.getSupportFragmentManager(), "gamecenter");
        StatReporter.reportActivity(1723);
    }

    /**
     * Acts on the first banner whose type matches, as if it were tapped. Later matches and an
     * empty list are ignored.
     */
    public void handleGameByType(int type) {
        if (CollectionUtils.isEmpty(games)) {
            return;
        }
        for (BannerInfo banner : games) {
            if (banner.type == type) {
                handleGameClick(banner);
                return;
            }
        }
    }

    public Animator animator;
    /**
     * Image the next shake shows; shakeRunnable flips it between entranceIconRes and arrowUpRes on
     * each run.
     */
    public int arrowRes;
    public final int entranceIconRes = R.drawable.live_game_entrance_icon;
    public final int arrowUpRes = R.drawable.liveup_arrow_up;
    public Handler handler;
    /**
     * Number of shake runs so far in the current cycle; five visible runs end the cycle.
     */
    public int shakeCount;


    /**
     * 停止震动
     */
    public final void stopShake() {
        // Resets the count first so a later cycle starts again from zero. It then cancels the
        // animation and any pending run, and puts the arrow view back to an unrotated up arrow.
        shakeCount = 0;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        handler.removeCallbacks(shakeRunnable);
        if (entryManager != null) {
            ConfigEntry entry = entryManager.getEntry(101);
            if (entry == null) return;
            LMCommonImageView view = (LMCommonImageView) entry.view.findViewById(R.id.arrow_button);
            if (view != null) {
                view.setRotationY(0);
                view.setImageResource(arrowUpRes);
            }
        }
    }

    public Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            // Toggles first: starting from arrowUpRes, the first run shows entranceIconRes, the
            // second arrowUpRes, and so on.
            if (arrowRes == entranceIconRes) {
                arrowRes = arrowUpRes;
            } else {
                arrowRes = entranceIconRes;
            }
            ConfigEntry entry = entryManager.getEntry(101);
            if (entry == null) return;
            LMCommonImageView view = (LMCommonImageView) entry.view.findViewById(R.id.arrow_button);
            // A null or non-visible arrow ends the cycle through stopShake instead of animating.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                ++shakeCount;
                int res = arrowRes;
                // The current Y rotation, cut to under one turn, is passed to the listener
                // together with the image to show.
                int progress = (int) view.getRotationY() % 360;
                ValueAnimator animator = ValueAnimator.ofInt(0, 100);
                animator.setDuration(1000);
                // The pivot is at half the width, so the Y rotation turns the image about its
                // vertical center line.
                int centerX = view.getWidth() / 2;
                view.setPivotX(centerX);
                animator.addUpdateListener(new RotationAnimationListener(GameCenterController.this, view, res, progress));
                GameCenterController.this.animator = animator;
                animator.start();
                // Runs with counts 1 to 4 repost after 3000 ms. The fifth visible run calls
                // stopShake, so one cycle spans five runs, about 12 seconds from first to last.
                if (shakeCount > 4) {
                    stopShake();
                } else {
                    handler.postDelayed(shakeRunnable, 3000);
                }

            } else {
                stopShake();
            }
        }
    };
}
