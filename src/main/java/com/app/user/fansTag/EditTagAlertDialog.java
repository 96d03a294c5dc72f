/*
 * Confirmation dialog shown before a fans tag edit is sent. onCreate fixes the window at 303dp
 * wide with left-to-right layout and wires the close, cancel and OK buttons to onClick. If
 * tagExtra is set, the tag is previewed in the tag view. OK forwards the click to confirmListener
 * and then dismisses; close and cancel only dismiss.
 */
package com.app.user.fansTag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.callback.DensityUtil;
import com.app.livesdk.R;
import live.tag.UserTagExtra;

public class EditTagAlertDialog extends Dialog implements View.OnClickListener {

    public FansTagView tagView;
    public View.OnClickListener confirmListener;
    public UserTagExtra tagExtra;

    public EditTagAlertDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close || id == R.id.fanstag_cancel_btn) {
            dismiss();
        } else if (id == R.id.fanstag_ok_btn) {
            if (confirmListener != null) {
                // The listener gets the OK button view itself, so a shared listener can recognise
                // this click by the fanstag_ok_btn id.
                confirmListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_edittag_alert);
        Window window = getWindow();
        if (window != null) {
            View decor = window.getDecorView();
            decor.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            window.setLayout(DensityUtil.dp2px(303.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.fanstag_cancel_btn).setOnClickListener(this);
        findViewById(R.id.fanstag_ok_btn).setOnClickListener(this);
        tagView = (FansTagView) findViewById(R.id.fanstag_view);
        // onCreate runs on the first show(), so tagExtra must be assigned before showing for the
        // preview to appear.
        if (tagExtra != null) {
            tagView.bindTag(tagExtra);
        }
    }
}
