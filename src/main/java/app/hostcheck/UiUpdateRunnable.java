/*
 * Updates the host check screen's btnCheck button after a log upload; it touches views, so it must
 * run on the UI thread. Mode 0 logs "upload finish." and shows the finished label without
 * re-enabling the button. Any other mode restores the upload label and re-enables the button,
 * undoing the disable that HostCheckClickListener applies when the upload starts.
 */
package app.hostcheck;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.http.check.HostCheckActivity;
import com.app.http.check.R;

import app.resources.ResourceProvider;

import kotlin.jvm.internal.Intrinsics;

public final class UiUpdateRunnable implements Runnable {
    // UI update runnable
    public final int mode;
    public final HostCheckActivity activity;

    /**
     * The activity must be non-null, or run() throws before touching any view.
     */
    public UiUpdateRunnable(HostCheckActivity hostCheckActivity, int mode) {
        this.mode = mode;
        this.activity = hostCheckActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                HostCheckActivity hostCheckActivity = this.activity;
                Intrinsics.checkNotNullParameter(hostCheckActivity, "this$0");
                hostCheckActivity.showLog("upload finish.");
                ((TextView) hostCheckActivity.findViewById(R.id.btnCheck)).setText(ResourceProvider.getInstance().getString(R.string.host_check_upload_finish));
                return;
            default:
                AppCompatActivity appCompatActivity = this.activity;
                Intrinsics.checkNotNullParameter(appCompatActivity, "this$0");
                ((TextView) appCompatActivity.findViewById(R.id.btnCheck)).setText(ResourceProvider.getInstance().getString(R.string.host_check_upload_log));
                ((TextView) appCompatActivity.findViewById(R.id.btnCheck)).setEnabled(true);
                return;
        }
    }
}
