/*
 * Shows a small dialog pinned near the top-right corner that closes on any tap on its root, and
 * after five seconds runs a LoginFailedAnimator for this dialog. dismiss clears the handler's
 * queue, so a dialog closed early never runs that delayed task.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.europe.live.R;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;
import loginui.LoginFailedAnimator;

public class LoginFailedDialog extends MemoryDialog {
    public View containerView;
    public View serviceText;
    public View serviceIcon;
    public Handler handler;

    public LoginFailedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginFailedDialog.this.dismiss();
            }
        });

        int value = R.id.rl_container;
        containerView = findViewById(value);
        value = R.id.service_tv;
        serviceText = findViewById(value);
        value = R.id.service_icon;
        serviceIcon = findViewById(value);

        final Window window = this.getWindow();
        if(window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            // With TOP and RIGHT gravity, x is the gap from the right edge and y the gap from the
            // top: 25dp and 50dp.
            lp.x = DensityUtil.dp2px(25.0f);
            lp.y = DensityUtil.dp2px(50.0f);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Created in onCreate, so it uses the looper of the thread that shows the dialog.
        handler = new Handler();
        handler.postDelayed(new LoginFailedAnimator(this), 5000L);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Null when dismiss runs before onCreate; a null token removes every pending callback and
        // message on this handler.
        if (null != handler)
            handler.removeCallbacksAndMessages(null);
    }
}
