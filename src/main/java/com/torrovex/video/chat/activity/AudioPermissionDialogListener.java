/*
 * Handles the bottom dialog that asks for audio permission: its button opens this app's system
 * settings for chatFra.act and reports stat 15801, while closing it only reports 15802.
 */
package com.torrovex.video.chat.activity;

import com.app.compelete.data.LMBottomDialogOneButton;
import com.app.util.PermissionUtil;
import app.jsbridge.StatReporter;

public class AudioPermissionDialogListener implements LMBottomDialogOneButton.OnDialogButtonListener {
    public final AbsChatFra chatFra;

    public AudioPermissionDialogListener(AbsChatFra fra) {
        this.chatFra = fra;
    }

    @Override
    public void onClick() {
        PermissionUtil.openAppSettings(chatFra.act);
        StatReporter.reportActivity(15801);
    }

    @Override
    public void onClose() {
        StatReporter.reportActivity(15802);
    }
}
