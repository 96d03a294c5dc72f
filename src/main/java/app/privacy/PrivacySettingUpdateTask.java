/*
 * Runnable that dismisses the loading dialog and then hands the setting type and the received
 * IntRange2 value to the activity's applyPrivacyData.
 */
package app.privacy;

import app.live.userlist.IntRange2;
import com.app.live.activity.privacy.PrivacySettingAct;

public class PrivacySettingUpdateTask implements Runnable {

    public final PrivacySettingPresenter presenter;
    public final int settingType;
    public final IntRange2 value;

    public PrivacySettingUpdateTask(PrivacySettingPresenter presenter, int settingType, IntRange2 value) {

        this.presenter = presenter;
        this.settingType = settingType;
        this.value = value;
    }

    /**
     * The dialog is dismissed first, so it is already closed if applyPrivacyData throws.
     */
    @Override
    public void run() {
        // stop loading dialog
        ((PrivacySettingAct) presenter.view).dismissLoadingDialog();

        ((PrivacySettingAct) presenter.view).applyPrivacyData(settingType, this.value);
    }
}
