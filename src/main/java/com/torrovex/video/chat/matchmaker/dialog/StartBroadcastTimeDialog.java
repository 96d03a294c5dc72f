/*
 * Tells the user the allowed broadcast time window. onCreate formats the start and end times into
 * a string resource for the prompt, and the OK text dismisses. The times are stored and inserted
 * as plain strings and are never parsed.
 */
package com.torrovex.video.chat.matchmaker.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.user.dialog.ActDialog;

import com.app.livesdk.R;

/**
 * 开播时间提示dialog
 *
 */
public class StartBroadcastTimeDialog extends ActDialog implements View.OnClickListener {

    public TextView promptText, okText;
    public String startTime, endTime;

    public StartBroadcastTimeDialog(Context context, String startTime, String endTime) {
        super(context, R.style.christmasResultDialog);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onClick(View v) {
        if(okText == v) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_start_broadcast_time);
        promptText = (TextView) findViewById(R.id.text_prompt);
        okText = (TextView) findViewById(R.id.text_ok);

        // startTime fills the first format argument and endTime the second. Both are used only
        // here, once, when the dialog is created.
        promptText.setText(getContext().getString(R.string.start_broadcast_time_prompt, startTime, endTime));
        okText.setOnClickListener(this);
    }
}
