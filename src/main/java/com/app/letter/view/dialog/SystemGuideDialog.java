/*
 * Shows a 303 dp wide guide popup with a go button and a close button, reporting 1404 when it is
 * created. The go button opens the app's system settings page through PermissionUtil and reports
 * 1405, then closes; the close button or any other clicked view only closes it.
 */
package com.app.letter.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.dialog3.MemoryDialog;
import app.callback.DensityUtil;
import app.jsbridge.StatReporter;

import com.app.livesdk.R;
import com.app.util.PermissionUtil;

public class SystemGuideDialog extends MemoryDialog implements View.OnClickListener {

    public Activity activity;

    public SystemGuideDialog(Activity context) {
        super(context, R.style.christmasResultDialog);
        // Kept for the settings call in onClick, which is skipped once this activity is no longer
        // alive.
        activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.dialog_system_guide);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int w = DensityUtil.dpToPx(303);
        lp.width = w;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        findViewById(R.id.btn_go).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);

        StatReporter.reportActivity(1404);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {  //X button
            dismiss();
        } else if (id == R.id.btn_go) {
            // A dead activity skips the settings page and its report, but the dialog is still
            // dismissed.
            if (MemoryDialog.isActivityAlive(activity)) {
                PermissionUtil.openAppSettings(activity);
                StatReporter.reportActivity(1405);
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
