/*
 * Shows an explanation dialog of fixed width in which both the action button and the close button
 * simply dismiss it.
 */
package com.app.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;

import com.app.live.uicommon.R;

public class ReplayExplanationDialog extends MemoryDialog {
    public ReplayExplanationDialog(@NonNull Context context) {
        super(context, R.style.christmasResultDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_explanation_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window is 362 dp wide, and a height of -2 (WRAP_CONTENT) sizes it to the layout.
        attributes.width = DensityUtil.dpToPx(362.0f);
        attributes.height = -2;
        window.setAttributes(attributes);
        findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
