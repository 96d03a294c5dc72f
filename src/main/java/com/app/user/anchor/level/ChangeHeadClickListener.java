/*
 * Opens the change-head dialog with the activity's snsPresenter after the shared timestamp gate
 * passes; the result callback it hands over does nothing.
 */
package com.app.user.anchor.level;

import android.text.TextUtils;
import android.view.View;

import app.api.ResultCallback;
import com.app.live.utils.CommonsSDK;
import com.app.user.dialog.DialogUtils;

class ChangeHeadClickListener implements View.OnClickListener {
    private final AnchorApplyAct activity;

    public ChangeHeadClickListener(AnchorApplyAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonsSDK.isWithinThreshold(activity.timestamp)) {
            return;
        }
        activity.timestamp = System.currentTimeMillis();

        // Once handleUri has set capturePicUrl, taps do nothing until its close button clears it.
        if (!TextUtils.isEmpty(activity.capturePicUrl)) {
            return; // 已传
        }
        DialogUtils.showChangeHeadDialog(activity, activity.snsPresenter, new ResultCallback() {
            @Override
            public void onResult(int resultId, Object object) {
            }
        }, null).show();

    }
}
