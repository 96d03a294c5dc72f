/*
 * Result callback for a privacy toggle: on result 1 it posts a PrivacySettingToggleTask with the
 * count given at construction and a new IntRange2, ignoring the returned data; any other result
 * posts a PrivacySettingFailTask.
 */
package app.callback4;

import android.os.Handler;

import app.api.ResultCallback;
import app.config3.AppConfig;
import app.live.userlist.IntRange2;
import app.privacy.PrivacySettingFailTask;
import app.privacy.PrivacySettingPresenter;
import app.privacy.PrivacySettingToggleTask;
import app.privacy.UpdateCallback;

public class CountResultCallback implements ResultCallback {
    public final UpdateCallback target;
    public final int count;

    public CountResultCallback(AppConfig appConfig, UpdateCallback target, int count) {
        this.target = target;
        this.count = count;
    }

    @Override
    public void onResult(int result, Object data) {
        if (result == 1) {
            // target must be a PrivacySettingPresenter or the cast throws; a null mainHandler
            // means nothing is posted.
            PrivacySettingPresenter presenter = (PrivacySettingPresenter) target;
            Handler handler = presenter.mainHandler;
            if (handler != null) {
                handler.post(new PrivacySettingToggleTask(presenter, count, new IntRange2()));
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
