/*
 * Declares the calls a daily check-in dialog exposes for binding, showing, dismissing and
 * notifying.
 */
package com.app.user.task;

import checkin.cms.CheckInInfo;

public interface CheckInDialogCallback {
    void bindCheckInInfo(CheckInInfo result);
    void show();
    void dismiss();
    void setCallback(DailyCheckInDialog.DismissListener callback);
}
