/*
 * Builds the centered confirm dialog for leaving the post editor. show2 configures the window and
 * wires two buttons: OK reports result 1 to the callback and leaves the dialog open, while cancel
 * dismisses it.
 */
package com.app.dynamic.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.live.uicommon.R;

import app.api.ResultCallback;
import app.dialog3.MemoryDialog;

/**
 * 退出发表动态弹窗
 */
public class PublishLeaveDialog extends MemoryDialog {

    public PublishLeaveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns the configured dialog without calling show(), so the caller must show it.
     */
    public static PublishLeaveDialog show2(Context context, final ResultCallback callback) {
        final PublishLeaveDialog dialog = new PublishLeaveDialog(context, R.style.TransparentBgDialog);
        // Android requires window features to be requested before setContentView, so this call has
        // to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_dynamic_publish_leave);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Zero offsets with centered gravity keep the wrap-content dialog in the middle of the
        // screen.
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);


        View okTv = dialog.findViewById(R.id.ok_tv);
        View cancelTv = dialog.findViewById(R.id.cancel_tv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The dialog is not dismissed here. Closing it after OK is left to the
                    // callback or the caller.
                    callback.onResult(1, null);
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
