/*
 * Runnable for a successful setting toggle. It dismisses the loading dialog, flips the matching
 * checkbox and shows a toast for the new state. Setting types 1 and 2 are handled; any other type
 * only dismisses the dialog.
 */
package app.privacy;

import app.live.userlist.IntRange2;
import com.app.live.activity.privacy.PrivacySettingAct;
import com.app.live.uicommon.R;
import app.resources.ResourceProvider;

/**
 * 切换请求成功回调通知任务
 */
public class PrivacySettingToggleTask implements Runnable {

    public final PrivacySettingPresenter presenter;
    public final int settingType;

    /**
     * The value argument is not stored.
     */
    public PrivacySettingToggleTask(PrivacySettingPresenter presenter, int settingType, IntRange2 value) {
        this.presenter = presenter;
        this.settingType = settingType;
    }

    @Override
    public void run() {
        // stop loading
        ((PrivacySettingAct) presenter.view).dismissLoadingDialog();
        PrivacySettingAct act = (PrivacySettingAct) presenter.view;
        if (settingType == 1) {
            // updateCheckbox stores the negated flag in showTimeEnabled, so the check below reads
            // the new state. For example, false becomes true and the "time open" toast shows.
            act.privacyPresenter.updateCheckbox(1, !act.showTimeEnabled);
            if (act.showTimeEnabled) {
                act.privacyPresenter.showToast(ResourceProvider.getInstance().getString(R.string.privacy_time_open_toast));
            } else {
                act.privacyPresenter.showToast(ResourceProvider.getInstance().getString(R.string.privacy_toast_hide));
            }
        } else if (settingType == 2) {
            // Same flip for invisibleEnabled. When turned off, types 1 and 2 share the
            // privacy_toast_hide message.
            act.privacyPresenter.updateCheckbox(2, !act.invisibleEnabled);
            if (act.invisibleEnabled) {
                act.privacyPresenter.showToast(ResourceProvider.getInstance().getString(R.string.privacy_statu_open_toast));
            } else {
                act.privacyPresenter.showToast(ResourceProvider.getInstance().getString(R.string.privacy_toast_hide));
            }
        }
    }
}
