/*
 * Result callback that forwards a privacy-setting update outcome to the presenter's handler:
 * result 1 posts a PrivacySettingUpdateTask carrying the returned IntRange2, and any other result
 * posts a PrivacySettingFailTask.
 */
package app.callback4;

import android.os.Handler;

import app.api.ResultCallback;
import app.config3.AppConfig;
import app.live.userlist.IntRange2;
import app.privacy.PrivacySettingFailTask;
import app.privacy.PrivacySettingPresenter;
import app.privacy.PrivacySettingUpdateTask;
import app.privacy.UpdateCallback;

public class CancelResultCallback implements ResultCallback {
    public final UpdateCallback target;

    public CancelResultCallback(AppConfig appConfig, UpdateCallback target) {
        this.target = target;
    }

    @Override
    public void onResult(int result, Object data) {
        if (result == 1) {
            // target must be a PrivacySettingPresenter, and on success data must be an IntRange2
            // or null, or the casts throw ClassCastException.
            PrivacySettingPresenter presenter = (PrivacySettingPresenter) target;
            Handler handler = presenter.mainHandler;
            // With no handler the outcome is dropped without posting anything.
            if (handler != null) {
                handler.post(new PrivacySettingUpdateTask(presenter, result, (IntRange2) data));
            }
        } else {
            PrivacySettingPresenter presenter = (PrivacySettingPresenter) target;
            Handler handler = presenter.mainHandler;
            if (handler != null) {
                handler.post(new PrivacySettingFailTask(presenter));
            }
        }
    }
}
