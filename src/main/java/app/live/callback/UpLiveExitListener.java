/*
 * Binds an UpLiveActivity to the exit confirmation dialog's ExitListener interface, keeping the
 * activity in a final field.
 */
package app.live.callback;

import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.dialog.LiveUploadExitDialog;

/**
 * UpLiveActivity 确认退出对话框回调。
 */
public class UpLiveExitListener implements LiveUploadExitDialog.ExitListener {
    public final UpLiveActivity activity;

    public UpLiveExitListener(UpLiveActivity activity) {
        this.activity = activity;
    }
}
