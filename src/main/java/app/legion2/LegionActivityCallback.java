/*
 * Relays avatar-upload events from UploadAvatarPresenter to a LegionCreateOrModifyActivity,
 * posting each event onto the activity's main handler so the UI work runs on that handler's
 * thread.
 */
package app.legion2;

import app.startup.UploadAvatarPresenter;
import com.app.legion.activity.LegionCreateOrModifyActivity;
import pk.obnelia.ResultTask;

public class LegionActivityCallback implements UploadAvatarPresenter.UploadView {
    public final LegionCreateOrModifyActivity activity;

    public LegionActivityCallback(LegionCreateOrModifyActivity legionCreateOrModifyActivity) {
        this.activity = legionCreateOrModifyActivity;
    }

    @Override
    public void hideLoading2() {
        final LegionCreateOrModifyActivity legionCreateOrModifyActivity = this.activity;
        int i = LegionCreateOrModifyActivity.DEFAULT_FLAG;
        // The upload was sent: the activity shows its loading dialog, as the profile twin
        // (AvatarChangeCallback) does for the same call.
        legionCreateOrModifyActivity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                legionCreateOrModifyActivity.showLoadingDialog();
            }
        });
    }

    @Override
    public void onUploadResult(int i, Object obj) {
        LegionCreateOrModifyActivity legionCreateOrModifyActivity = this.activity;
        int i2 = LegionCreateOrModifyActivity.DEFAULT_FLAG;
        // The result code and payload are wrapped, together with this callback, in a ResultTask
        // tagged 6 and run on the main handler.
        legionCreateOrModifyActivity.mainHandler.post(new ResultTask(this, i, obj, 6));
    }
}
