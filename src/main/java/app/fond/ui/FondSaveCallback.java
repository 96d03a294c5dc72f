/*
 * Handles the outcome of a save on the activity's main handler, doing nothing once the activity is
 * finishing or destroyed. It dismisses the loading dialog and shows a success or failure toast. On
 * success a FondSettingActivity returns RESULT_OK and closes, while any other FondBaseActivity
 * reloads.
 */
package app.fond.ui;

import android.app.Activity;
import android.widget.Toast;

import com.app.homepage.activity.FondBaseActivity;
import com.app.homepage.activity.FondSettingActivity;
import com.app.live.uicommon.R;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;

public class FondSaveCallback implements ResultCallback {

	public final FondBaseActivity activity;

	public FondSaveCallback(FondBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final int result, Object param) {

		activity.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing() || activity.isDestroyed()) {
					return;
				}

				activity.dismissLoadingDialog();

				// Only result 1 counts as success; every other code shows the failure toast.
				if (result == 1) {
					ToastUtils.showResource(AppState.application, R.string.fond_setting_save_success, Toast.LENGTH_SHORT);

					if (activity instanceof FondSettingActivity) {
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					} else {
						activity.onReload();
					}
				} else {
					ToastUtils.showResource(AppState.application, R.string.fond_setting_save_failed, Toast.LENGTH_SHORT);
				}
			}
		});
	}
}
