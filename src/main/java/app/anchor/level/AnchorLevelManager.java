/*
 * Turns each item delivered by a SerialQueue into an anchor level dialog shown on the Activity
 * passed in as context. AnchorLevelUpData at level 3 or below opens NewAnchorLevelDialog, and
 * higher levels open AnchorLevelUpDialog. Any other item releases the queue. When a dialog is
 * shown, reportLevelStat sends the level with length 0 and shownTime records the current second.
 * The two dismiss listeners later clear the manager's dialog field, release the queue and report
 * the seconds elapsed since shownTime.
 */
package app.anchor.level;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.analytics.EventReporter;
import app.chat.media.SerialQueue;
import app.pay.CommonUtils2;

import com.app.user.account.AccountManager2;
import com.app.user.anchor.level.AnchorLevelUpData;
import com.app.user.anchor.level.AnchorLevelUpDialog;
import com.app.user.anchor.level.NewAnchorLevelDialog;

public class AnchorLevelManager {

    public Context context;
    public SerialQueue requestTask;
    public View.OnClickListener clickListener;
    public AnchorLevelUpDialog levelUpDialog;
    public NewAnchorLevelDialog newLevelDialog;
    /**
     * Starts as an empty string, and reportLevelStat also maps a null vid to "" before sending it.
     */
    public String vid = "";

    public AnchorLevelManager(Context context, String vid, Handler mainHandler, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.vid = vid;
        // Field initializers run before the constructor body, so dataCallback is already non-null
        // here even though it is declared further down.
        requestTask = new SerialQueue(mainHandler);
        requestTask.listener = dataCallback;
    }

    public SerialQueue.QueueItemListener dataCallback = new SerialQueue.QueueItemListener() {
        @Override
        public void onItem(Object object) {
            if (object instanceof AnchorLevelUpData) {
                // Dialogs need a live Activity, so a non-Activity or null context, or an Activity
                // that is finishing or destroyed, drops the item without showing anything.
                if (context != null && context instanceof Activity) {
                    Activity tempActivity = (Activity) context;
                    if (tempActivity.isDestroyed() || tempActivity.isFinishing()) {
                        return;
                    }
                } else {
                    return;
                }
                final AnchorLevelUpData data = (AnchorLevelUpData) object;
                // For example, level 3 gets the new-anchor dialog, wired to the manager's
                // clickListener, and level 4 gets the level-up dialog.
                if (data.level <= 3) {
                    newLevelDialog = new NewAnchorLevelDialog(context);
                    newLevelDialog.levelData = data;
                    newLevelDialog.confirmClickListener = clickListener;
                    newLevelDialog.setOnDismissListener(new NewLevelDismissListener(AnchorLevelManager.this, data));
                    newLevelDialog.show();
                } else {
                    levelUpDialog = new AnchorLevelUpDialog(context, data);
                    levelUpDialog.show();
                    levelUpDialog.setOnDismissListener(new LevelUpDismissListener(AnchorLevelManager.this, data));
                }
                // Length 0 marks the show event, and the dismiss listeners send the elapsed
                // seconds under the same event name.
                reportLevelStat(AnchorLevelManager.this, data.level, 0);
                // Whole seconds, matching the seconds arithmetic in both dismiss listeners.
                shownTime = System.currentTimeMillis() / 1000;
            } else {
                // Anything that is not level data, including null, releases the queue.
                cancelRequest(AnchorLevelManager.this);
            }
        }
    };

    public long shownTime;

    /**
     * Builds the kewl_anchor_level event with uid, vid, length and level, using "" for a null uid
     * or vid. It then hands the verified state, the value map, the is_verified key and the
     * reporter to CommonUtils2.putIntAndRun.
     */
    public static void reportLevelStat(AnchorLevelManager manager, int level, int length) {
        EventReporter reporter = EventReporter.create("kewl_anchor_level");
        reporter.setTrackEnabled(true);
        String uid = AccountManager2.INSTANCE.getUserId();
        reporter.putString("uid", uid == null ? "" : uid);
        String vid = manager.vid;
        reporter.putString("vid", vid != null ? vid : "");
        reporter.values.put("length", Integer.valueOf(length));
        reporter.values.put("level", Integer.valueOf(level));
        CommonUtils2.putIntAndRun(AccountManager2.INSTANCE.getCurrentAccount().verifiedState, reporter.values, "is_verified", reporter);
    }

    /**
     * Also used by the dismiss listeners, which make the same null check before calling release.
     */
    public static void cancelRequest(AnchorLevelManager manager) {
        if (manager.requestTask != null) {
            manager.requestTask.release();
        }
    }
}
