/*
 * Runnable for a failed privacy list load. It stops refreshing, clears the fragment's loading flag
 * and shows the failure string as a toast through the application context.
 */
package app.privacy;

import app.context.AppState;
import app.ui.toast.ToastUtils;
import com.app.live.activity.privacy.PrivacyListFgm;
import com.app.live.uicommon.R;

public class PrivacyListLoadFailTask implements Runnable {

    public final PrivacyListPresenter presenter;

    public PrivacyListLoadFailTask(PrivacyListPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void run() {
        ((PrivacyListFgm) presenter.view).stopRefreshing();
        ((PrivacyListFgm) presenter.view).loading = false;
        // 显示加载错误
        ToastUtils.showResource(AppState.application, R.string.match_dlg_result_fail, 1);
    }



}
