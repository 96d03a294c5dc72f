/*
 * Routes a report submission's result onto the presenter's main handler: code 1 posts a
 * ReportSuccessTask, and any other code is logged and posts a ReportFailTask. Both paths cast
 * target to ReportPresenter, so the view passed in must be one.
 */
package report2;

import com.ralviria.recordlib.service.util.LogHelper;
import com.app.user.dialog.report.ReportContract;
import com.app.user.dialog.report.ReportPresenter;
import com.app.user.dialog.report.ReportReasonData;

import app.api.ResultCallback;

public class ReportCallback2 implements ResultCallback {

    public final ReportContract target;

    public ReportCallback2(ReportReasonData reason, ReportContract view){
        this.target = view;
    }

    @Override
    public void onResult(int code, Object object) {
        if (code == 1) {
            onSuccess(object);
        } else {
            onError(code, object);
        }
    }

    private void onSuccess(Object object) {
        ReportPresenter presenter = (ReportPresenter) target;
        // Nothing is posted when mainHandler is null, so the dialog is never updated for that
        // result.
        if (presenter.mainHandler != null) {
            presenter.mainHandler.post(new ReportSuccessTask(presenter));
        }
    }

    private void onError(int code, Object objParam) {
        LogHelper.d("ReportModel", "submit failed result = " + code
                + ", objParam = " + objParam);
        ReportPresenter presenter = (ReportPresenter) target;
        if (presenter.mainHandler != null) {
            presenter.mainHandler.post(new ReportFailTask(presenter));
        }
    }

}
