package app.hostcheck;

import android.view.View;
import android.widget.TextView;

import com.app.http.check.HostCheckActivity;
import com.app.http.check.R;

import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.Intrinsics;

// Click listener for host check activity buttons
public final class HostCheckClickListener implements View.OnClickListener {
    // Selects which button this listener handles
    public final int mode;
    public final HostCheckActivity activity;

    /**
     * The mode picks the action: 0 closes the activity, any other value uploads the check log.
     */
    public HostCheckClickListener(HostCheckActivity hostCheckActivity, int mode) {
        this.mode = mode;
        this.activity = hostCheckActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.finish();
                return;
            default:
                HostCheckActivity hostCheckActivity = this.activity;
                Intrinsics.checkNotNullParameter(hostCheckActivity, "this$0");
                ((TextView) hostCheckActivity.findViewById(R.id.btnCheck)).setEnabled(false);
                // Uploads the log off the main thread (kotlin's thread { } with its defaults:
                // started, not a daemon).
                ThreadsKt.thread(true, false, null, null, -1, new HostCheckStarter(hostCheckActivity));
                return;
        }
    }
}
