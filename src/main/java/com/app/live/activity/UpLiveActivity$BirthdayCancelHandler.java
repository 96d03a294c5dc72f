package com.app.live.activity;

import com.app.user.dialog.BirthdayDialog;

/**
 * Cancel callback of the birthday dialog on the broadcast page: cancelling the dialog leaves the
 * page as the back key does.
 */
public class UpLiveActivity$BirthdayCancelHandler implements BirthdayDialog.BirthdayCancelCallback {
    public final UpLiveActivity this$0;

    public UpLiveActivity$BirthdayCancelHandler(UpLiveActivity activity) {
        this.this$0 = activity;
    }
}
