/*
 * Turns a user name in chat text into a link without an underline. Tapping it opens a report
 * dialog whose ReportMessageCallback carries the adapter and the user's id.
 */
package com.torrovex.video.chat.whisper.adapter;

import android.app.Dialog;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.letter.data.UserInfo;
import com.app.user.dialog.DialogUtils;
import whisper.ReportMessageCallback;

public class UserNameSpan extends ClickableSpan {

    public final WhisperChatAdapter adapter;
    public final UserInfo userInfo;

    public UserNameSpan(WhisperChatAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }


    @Override
    public void onClick(View widget) {
        // A span built without a user ignores taps.
        if (userInfo == null) {
            return;
        }

        Dialog dlg = DialogUtils.showReportDialog(this.adapter.activity, 1,
                false, new ReportMessageCallback(this.adapter, this.userInfo.userId));
        dlg.show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

}
