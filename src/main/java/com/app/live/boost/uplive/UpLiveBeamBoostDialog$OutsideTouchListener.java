package com.app.live.boost.uplive;

import com.app.live.activity.BaseActivity;
import com.lorbenix.lmdialogcomponent.DialogExtrasHolder;

/**
 * The beam boost dialog's listener for touches outside it: holds the page whose soft keyboard a
 * touch outside the focused input hides (BaseDialog.dispatchTouchEvent does the check).
 */
public class UpLiveBeamBoostDialog$OutsideTouchListener implements DialogExtrasHolder.Marker2 {
    public final BaseActivity activity;

    public UpLiveBeamBoostDialog$OutsideTouchListener(BaseActivity activity) {
        this.activity = activity;
    }
}
