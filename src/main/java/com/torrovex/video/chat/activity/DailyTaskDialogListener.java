package com.torrovex.video.chat.activity;

import com.app.notification.H5DialogFragment;

/**
 * The host room's daily task page's dismiss listener: the room the page was opened from.
 */
public class DailyTaskDialogListener implements H5DialogFragment.DismissListener {
    public final ChatFraUplive uplive;

    public DailyTaskDialogListener(ChatFraUplive uplive) {
        this.uplive = uplive;
    }
}
