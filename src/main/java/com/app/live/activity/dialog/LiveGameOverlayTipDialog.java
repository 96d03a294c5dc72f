/*
 * Tip dialog about the game floating overlay, with three actions, each of which dismisses it. OK
 * opens the system screen for this app's draw-over-other-apps permission on API 23 and later.
 * Close only dismisses. The no-reminder button saves false under config_uplive_game_float.
 */
package com.app.live.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.config4.AppConfig;
import app.dialog3.MemoryDialog;
import app.common.helper.AppHelper;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;

import java.util.Objects;

public class LiveGameOverlayTipDialog extends MemoryDialog implements View.OnClickListener {

    public TextView okBtn;

    public LowMemImageView closeIv;

    public Button noReminderBtn;

    /**
     * Used to build and launch the settings intent. It may or may not be an Activity.
     */
    public Context context;

    public LiveGameOverlayTipDialog(Context context) {
        super(context, R.style.christmasResultDialog);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (okBtn == view) {
            // The overlay permission settings action exists from API 23. On older versions OK only
            // closes the dialog.
            if (Build.VERSION.SDK_INT >= 23) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package: URI points the settings screen at this app's own entry.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            dismiss();
        } else if (closeIv == view) {
            dismiss();
        } else if (noReminderBtn == view) {
            // Throws NullPointerException if AppConfig.getInstance() returns null, and then the
            // setting is not saved.
            Objects.requireNonNull(AppConfig.getInstance());
            AppHelper.saveBoolSetting("config_uplive_game_float", false);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_overlay_tip);

        okBtn = findViewById(R.id.tv_ok_btn);
        okBtn.setOnClickListener(this);

        closeIv = findViewById(R.id.iv_tip_close);
        closeIv.setOnClickListener(this);

        noReminderBtn = findViewById(R.id.btn_no_reminder);
        noReminderBtn.setOnClickListener(this);
    }
}
