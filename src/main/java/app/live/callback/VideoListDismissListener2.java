/*
 * On any dismiss of its dialog, tells the activity's dialog priority manager that a dialog closed,
 * passing the activity itself.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.VideoListActivity;

public class VideoListDismissListener2 implements DialogInterface.OnDismissListener {
    public final VideoListActivity activity;

    public VideoListDismissListener2(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.dialogPriorityManager.onDialogDismissed(activity);
    }
}
