/*
 * Non-cancelable prompt built on LMDialog with three click targets. onCreate wires each target to
 * a handler class, and that handler reads listener when the click happens. Those handlers cast the
 * listener to UpLiveExitListener and act on its activity.
 */
package com.app.live.activity.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class LiveUploadExitDialog extends LMDialogProxy {
    /**
     * Read at click time, so it can be set after onCreate. If it is null, the handlers only report
     * stats.
     */
    public ExitListener listener;

    public LiveUploadExitDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "UploadAvatarToastPanelWhenEndLive";
        builder.setContentLayout(R.layout.live_upload_exit_cover_layout);
        builder.animation = 23;
        // Back presses and outside taps do not close the prompt; only the handlers can dismiss it.
        builder.setCancelable(false);
        builder.alpha = 0.0F;
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.lv_close).setOnClickListener(new LiveUploadExitDialog$1(this));
        findViewById(R.id.tv_upload_exit).setOnClickListener(new LiveUploadExitDialog$2(this));
        findViewById(R.id.tv_upload).setOnClickListener(new LiveUploadExitDialog$3(this));
    }

    /**
     * Declares no methods. The handlers reach the activity by casting to UpLiveExitListener.
     */
    public interface ExitListener {
    }

}
