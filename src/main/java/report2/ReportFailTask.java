/*
 * Runs on the presenter's handler after a failed report. Unless the view is destroyed, it hides
 * the dialog's loading state, shows the report_fail toast and sends a failure statistic for the
 * report.
 */
package report2;

import com.app.livesdk.R;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.app.user.dialog.report.ReportPresenter;

import app.context.AppState;
import app.ui.toast.ToastUtils;

public class ReportFailTask implements Runnable {

    public final ReportPresenter model;

    public ReportFailTask(ReportPresenter model) {
        this.model = model;
    }

    @Override
    public void run() {
        // The view may be gone by the time the posted task runs.
        if (ReportPresenter.isViewDestroyed(model)) {
            return;
        }

        ReportAndAppealDialog dialog = (ReportAndAppealDialog) model.view;

        dialog.setLoadingVisible(false);

        ToastUtils.showToast(AppState.application, R.string.report_fail, 0);

        // 上报举报失败
        dialog.presenter.sendReportStat(dialog.reportId,
                2,
                (byte) 1,
                dialog.uid);
    }
}
