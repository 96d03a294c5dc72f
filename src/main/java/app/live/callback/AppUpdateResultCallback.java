/*
 * Decides, on the activity's main handler, whether an update check reply should show an update
 * dialog. The decision rests on four preference values: the last task id, the show count, the last
 * show time and the last clicked task id. A new or non-cancelable task is shown at once. A repeat
 * cancelable task is shown again only after the hours set for its current show count in
 * showInterval. The dialog instance lives in activity.sessionManager, and VideoListDismissListener
 * clears it.
 */
package app.live.callback;

import android.text.TextUtils;

import com.app.live.activity.VideoListActivity;
import com.app.live.activity.dialog.AppUpdateDialog;
import com.app.live.activity.dialog.AppUpdateLMDialog;
import com.ralviria.recordlib.service.util.LogHelper;

import app.api.ResultCallback;
import app.context.AppState;
import app.jsbridge.AppConfig;
import app.update.UpdateInfo;
import app.util2.PrefsStore;

public class AppUpdateResultCallback implements ResultCallback {
    public final VideoListActivity activity;

    public AppUpdateResultCallback(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // This task runs later on the handler, so it first drops the reply if the activity is
        // finishing or destroyed by then.
        final class CheckUpdateTask implements Runnable {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (code == 1 && result instanceof UpdateInfo) {
                    UpdateInfo updateInfo = (UpdateInfo) result;
                    // showDialog dismisses any dialog already held in sessionManager, so at most
                    // one update dialog is open. It then builds the LM or plain variant depending
                    // on AppConfig. For cancelable updates it also raises the show count by one
                    // (for example from 1 to 2) and stores the current time as the last show time.
                    final class UpdateChecker {
                        void showDialog(UpdateInfo updateInfo) {
                            if (activity.sessionManager != null) {
                                activity.sessionManager.dismiss();
                                activity.sessionManager = null;
                            }
                            if (AppConfig.isLmDialogEnabled()) {
                                activity.sessionManager = new AppUpdateLMDialog(activity, updateInfo);
                            } else {
                                activity.sessionManager = new AppUpdateDialog(activity, updateInfo);
                            }
                            activity.sessionManager.setOnDismissListener(new VideoListDismissListener(activity));
                            activity.sessionManager.show();

                            if(updateInfo.cancelable) {
                                PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                                int showCount = prefsStore.getInt("update_dialog_show_count", 0);
                                int newCount = showCount + 1;
                                twitter4j.a_2.h(prefsStore.editor, "update_dialog_show_count", newCount, newCount, prefsStore,
                                        "update_dialog_show_count");
                                long now = System.currentTimeMillis();
                                prefsStore.editor.putLong("last_dialog_show_time", now);
                                prefsStore.putValue("last_dialog_show_time", now);
                            }
                        }
                    }
                    LogHelper.d("AppUpdateUtil", "checkUpdateResult: updateInfo = " + updateInfo);
                    if (updateInfo != null) {
                        // A reply is acted on only if it has a taskId and at least one of title or
                        // desc. Otherwise nothing is shown and no preference changes.
                        if ((TextUtils.isEmpty(updateInfo.taskId) || (TextUtils.isEmpty(updateInfo.title) && TextUtils.isEmpty(updateInfo.desc))) ? false : true) {
                            UpdateChecker updateChecker = new UpdateChecker();
                            PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                            String taskId = updateInfo.taskId;
                            String lastTaskId = prefsStore.getString("last_update_task_id", "");
                            // A non-cancelable update, or a task id different from the stored one,
                            // restarts the cycle. The task id is saved, the count is reset to 0,
                            // and the dialog is shown. For a cancelable update, showDialog then
                            // raises the count to 1.
                            if (!updateInfo.cancelable || !TextUtils.equals(taskId, lastTaskId)) {
                                prefsStore.editor.putString("last_update_task_id", taskId);
                                prefsStore.putValue("last_update_task_id", taskId);
                                twitter4j.a_2.h(prefsStore.editor, "update_dialog_show_count", 0, 0, prefsStore,
                                        "update_dialog_show_count");
                                updateChecker.showDialog(updateInfo);

                            } else {
                                // A count of 0 for the same task means it has not been shown yet
                                // in this cycle, so it is shown immediately.
                                int showCount = prefsStore.getInt("update_dialog_show_count", 0);
                                if(showCount == 0) {
                                    updateChecker.showDialog(updateInfo);
                                } else {
                                    // If last_click_update_task_id already holds this task id,
                                    // this task is not shown again.
                                    String stringValue = prefsStore.getString("last_click_update_task_id", "");
                                    if(!TextUtils.equals(stringValue, taskId)) {
                                        String showInterval = updateInfo.showInterval;
                                        if(!TextUtils.isEmpty(showInterval)) {
                                            // Entry n-1 of the comma list is the wait after the
                                            // nth show; showCount is at least 1 here, so the index
                                            // is valid. For example, with "2,24,72" and a count of
                                            // 2, the wait is intervals[1] = 24. A count above the
                                            // list length (4 here) stops further shows.
                                            String []intervals = showInterval.split(",");
                                            if(showCount <= intervals.length) {
                                                String interval = intervals[showCount - 1];
                                                try {
                                                    int intInterval = Integer.parseInt(interval);
                                                    long lastDialogShowTime = prefsStore.getLong("last_dialog_show_time", 0L);
                                                    // The 60L factor makes the product long, so a large
                                                    // interval cannot overflow an int. For example, 24
                                                    // becomes 86,400,000 ms.
                                                    long now = System.currentTimeMillis();
                                                    // interval is given in hours
                                                    if(now - lastDialogShowTime > intInterval * 60L * 60 * 1000) {
                                                        updateChecker.showDialog(updateInfo);
                                                    }
                                                } catch(NumberFormatException e) {
                                                    // A non-numeric entry skips this show and logs the
                                                    // stack trace.
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }

        }

        // The whole check is posted to the activity's main handler rather than run inside
        // onResult.
        activity.mainHandler.post(new CheckUpdateTask());
    }

}
