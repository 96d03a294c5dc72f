/*
 * Runs on the presenter's handler after a successful report and, unless the view is destroyed,
 * finishes the flow on the dialog. It hides loading, shows the report_submit toast, notifies the
 * dialog's ResultListener with null, tracks the chosen reason, sends the live report statistic and
 * dismisses the dialog. dismiss() comes after every read of dialog fields.
 */
package report2;

import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.app.user.dialog.report.ReportPresenter;
import com.app.user.dialog.report.ReportReasonData;

import app.context.AppState;
import app.ui.toast.ToastUtils;
import tracker.ReportTracker;

public class ReportSuccessTask implements Runnable {
    public final ReportPresenter model;

    public ReportSuccessTask(ReportPresenter model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (ReportPresenter.isViewDestroyed(model)) {
            return;
        }

        ReportAndAppealDialog dialog = (ReportAndAppealDialog) model.view;

        dialog.setLoadingVisible(false);

        ToastUtils.showToast(AppState.application, R.string.report_submit, 0);
        ResultListener resultListener = dialog.resultListener;
        if (resultListener != null) {
            resultListener.onResult(null);
        }

        VideoDataInfo videoInfo = dialog.videoInfo;
        ReportReasonData.ReportReasonItem reason = dialog.selectedReason;
        AccountInfo accountInfo = dialog.user;
        // Tracking needs both a user and a selected reason; it uses the video's track id and tag
        // when the video is trackable and the user's otherwise.
        if (accountInfo != null && reason != null) {
            if (videoInfo != null && videoInfo.isTrackable()) {
                new ReportTracker().track(videoInfo.trackId, videoInfo.trackTag, reason.code);
            } else {
                new ReportTracker().track(accountInfo.userTrackId, accountInfo.userTrackTag, reason.code);
            }
        }

        dialog.presenter.sendLiveReportStat(dialog.uid,
                dialog.vid,
                dialog.getReasonText(dialog.reportType),
                dialog.getReportTypeCode(dialog.reportType), 3);

        dialog.dismiss();
    }
}
