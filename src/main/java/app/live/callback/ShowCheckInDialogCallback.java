/*
 * Queries CheckInPresenter for check-in status and acts on a code-1 CheckInInfo reply only while
 * the activity is alive. After binding the info to an open dialog, it stores today's date under
 * the per-user "latest_check_in_dialog_show_date_" key, which CheckInResultCallback reads.
 */
package app.live.callback;

import app.api.ResultCallback;
import com.app.live.activity.VideoListActivity;
import com.app.user.task.CheckInDialogCallback;
import com.app.user.account.AccountManager2;
import app.util2.PrefsStore;
import app.context.AppState;
import app.letter.listener2.LetterViewUtils;
import app.global.StringUtils;
import app.checkin.ui.Callback2;
import checkin.cms.CheckInInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import checkin.CheckInPresenter;

import java.util.Calendar;

/**
 * Re-queries check-in status and pushes fresh data into the check-in dialog that is already open
 * (the AR one, else the daily one).
 */
public class ShowCheckInDialogCallback implements Callback2 {
    public final VideoListActivity activity;

    public ShowCheckInDialogCallback(VideoListActivity videoListActivity) {
        activity = videoListActivity;

    }

    @Override
    public void execute() {
        CheckInPresenter.SingletonHolder.INSTANCE.checkInStatus(new ResultCallback() {

            @Override
            public void onResult(int i, Object data) {
                // The reply is posted to mainHandler so the dialog is touched only from that
                // handler's thread. Liveness is checked there because the activity may have closed
                // while the query ran.
                activity.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            if (i == 1) {
                                if (data instanceof CheckInInfo) {
                                    CheckInInfo info = (CheckInInfo)data;
                                    // With neither dialog open, nothing is bound and no date is
                                    // stored.
                                    CheckInDialogCallback dialog = activity.arCheckInDialog != null
                                            ? activity.arCheckInDialog : activity.normalCheckInDialog;
                                    if (dialog != null) {
                                        dialog.bindCheckInInfo(info);
                                        LogHelper.d("showCheckInARDialog", "update data");
                                        Calendar c = Calendar.getInstance();
                                        String date = LetterViewUtils.appendCalendarFields(c, 1, new StringBuilder(), "", 6);
                                        // CheckInResultCallback reads this key for unsigned users
                                        // who are not new, and skips the dialog when it holds
                                        // today's date.
                                        PrefsStore.getInstance(AppState.application)
                                                .putString("latest_check_in_dialog_show_date_" + AccountManager2.INSTANCE.getUserId(), date);
                                        // The date is passed to StringUtils.logAppended with a
                                        // "--" prefix, "--" and the "CheckInDate" tag.
                                        StringUtils.logAppended(new StringBuilder().append("--").append(date), "--", "CheckInDate");
                                    }

                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
