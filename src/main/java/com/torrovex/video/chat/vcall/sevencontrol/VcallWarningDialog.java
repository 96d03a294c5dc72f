/*
 * Builds a centered, titleless warning dialog 288 dp wide whose height wraps its content. The OK
 * and close views both only dismiss it, and because it is cancelable it also closes on back. The
 * constructor does not show it; the MemoryDialog is exposed through the dialog field.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;

import com.app.livesdk.R;

public class VcallWarningDialog {

    public View okButton;
    public View closeButton;
    public MemoryDialog dialog;

    public VcallWarningDialog(Context activity) {
        dialog = new MemoryDialog(activity, R.style.PhoneEmailDialog);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_vcall_waring);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        // The window's current params are edited and written back with setAttributes, which is
        // what applies the new size.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = DensityUtil.dp2px(288f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        okButton = dialog.findViewById(R.id.txt_ok);
        closeButton = dialog.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
