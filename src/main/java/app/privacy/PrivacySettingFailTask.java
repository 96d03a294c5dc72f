/*
 * Runnable for a failed privacy setting update. It dismisses the loading dialog, shows the failure
 * string as a toast through the activity's privacyPresenter, and calls dismissLoadingDialog a
 * second time after the toast.
 */
package app.privacy;

import com.app.live.activity.privacy.PrivacySettingAct;
import com.app.live.uicommon.R;
import app.resources.ResourceProvider;

/**
 * 更新设置题目失败
 */
public class PrivacySettingFailTask implements Runnable {

    public final PrivacySettingPresenter presenter;

    public PrivacySettingFailTask(PrivacySettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        PrivacySettingAct act = (PrivacySettingAct) presenter.view;
        act.dismissLoadingDialog();
        // show failure message
        act.privacyPresenter.showToast(ResourceProvider.getInstance().getString(R.string.match_dlg_result_fail));
        // stop around loading dialog
        ((PrivacySettingAct) presenter.view).dismissLoadingDialog();

    }
}
