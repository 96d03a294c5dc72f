/*
 * Implements the platform DialogInterface.OnDismissListener for ShortVideoRecorderActivity,
 * keeping the activity in a final field so that a dialog can be tied to it.
 */
package app.live.callback;

import com.app.live.activity.ShortVideoRecorderActivity;

/**
 * ShortVideoRecorderActivity 对话框关闭回调。
 */
public class ShortVideoDismissListener implements android.content.DialogInterface.OnDismissListener {
    public final ShortVideoRecorderActivity activity;

    public ShortVideoDismissListener(ShortVideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        // 关闭时无需处理
    }
}
