/*
 * Shows a bottom sheet where the host picks a talk time on a seek bar with five cursor steps, from
 * 60 to 300 seconds. When the dialog is not visible, show builds it and places the cursor from the
 * current time. The OK button converts the cursor back to seconds and writes them into the
 * HostVcallControl reached through the listener. It then switches that control to mode 2 and has
 * it show another dialog; the back button is passed to the listener.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import base.app.ui.dialog.BottomDialog;
import app.context.AppState;
import base.live.video.chat.vcall.control.HostVcallControl;
import base.live.video.chat.vcall.control.SetTimeCallback;
import base.live.video.chat.vcall.control.ui.SeekListener;
import base.live.video.chat.vcall.control.ui.SetTimeKeyListener;
import base.live.video.chat.vcall.control.ui.SetTimeShowListener;

import com.app.livesdk.R;
import com.app.widget.RangeSeekBar;

public class HostVCallTalkSetTimeDialog implements View.OnClickListener {
    public Context context;
    public BottomDialog dialog;

    public ViewGroup contentView;
    public ImageView backButton;
    public TextView okButton;
    public TextView titleView;
    /**
     * Must be a SetTimeCallback at run time, since onClick casts it and reads its control field.
     */
    public SetTimeListener listener;

    public RangeSeekBar seekBar;

    public HostVCallTalkSetTimeDialog(Context context, SetTimeListener l) {
        this.context = context;
        listener = l;
    }

    public void show(boolean show, long defaultTime) {
        if (show) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            BottomDialog.Builder builder = new BottomDialog.Builder(context, R.style.hostBonusDialog);
            contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_vcall_talk_set_time, null);
            builder.setContentView(contentView, true);
            builder.setViewPadding(contentView, 0, 0, 0, 0);
            dialog = builder.build();
            dialog.config.gravity = Gravity.BOTTOM;
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnShowListener(new SetTimeShowListener(this));
            dialog.setOnKeyListener(new SetTimeKeyListener(this));

            titleView = contentView.findViewById(R.id.tv_title);
            titleView.setText(R.string.beam_talk_time_setting);

            backButton = contentView.findViewById(R.id.bt_back);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);

            okButton = contentView.findViewById(R.id.bt_set_time_ok);
            okButton.setOnClickListener(this);

            seekBar = contentView.findViewById(R.id.seek_bar);
            seekBar.setListener(new SeekListener(this));

            // Maps seconds to a cursor index. 60, 120, 180 and 240 go to 0 through 3, and 300 or
            // more goes to 4. Zero or less goes to 2, and any other value, such as 90, goes to 0.
            int defaultCursor = 1;
            if (defaultTime <= 0) {
                defaultCursor = 2;
            } else {
                if (defaultTime == 60) {
                    defaultCursor = 0;
                } else if (defaultTime == 120) {
                    defaultCursor = 1;
                } else if (defaultTime == 180) {
                    defaultCursor = 2;
                } else if (defaultTime == 240) {
                    defaultCursor = 3;
                } else if (defaultTime >= 300) {
                    defaultCursor = 4;
                } else {
                    defaultCursor = 0;
                }
            }

            seekBar.setCursorIndex(defaultCursor);

            dialog.show();

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = AppState.application.getResources().getDisplayMetrics().widthPixels;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.bonus_dialog_anim);
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_back) {
            if (listener != null) {
                ((SetTimeCallback) listener).onBackClick(v.getId());
            }
        } else if (v.getId() == R.id.bt_set_time_ok) {
            if (listener != null) {
                int index = seekBar.getCursorIndex();
                long target;
                // The reverse of the mapping in show: index 0 or less gives 60 seconds, 1 to 3
                // give (index + 1) * 60 (for example 2 gives 180), and 4 or more gives 300.
                if (index <= 0) {
                    target= 60;
                } else if(index >= 4) {
                    target= 5 * 60;
                } else {
                    target = (index + 1) * 60;
                }
                SetTimeCallback callback = (SetTimeCallback) listener;
                HostVcallControl control = callback.control;
                // The time is stored and the old order state cleared before setTalkMode(2) runs,
                // so the mode switch already sees the new value. After that, the control's
                // timeDialog is dismissed and the control shows dialog 5.
                control.talkTimeSeconds = target;
                control.orderState = null;
                control.setTalkMode(2);
                callback.control.timeDialog.dismiss();
                callback.control.showDialog(5);
            }
        }
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Has no methods; onClick casts the listener to SetTimeCallback for its callbacks.
     */
    public interface SetTimeListener {
    }
}
