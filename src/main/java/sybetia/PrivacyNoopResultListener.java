/*
 * Result callback for the privacy settings activity that ignores both the result code and the
 * data. It only holds the activity reference.
 */
package sybetia;

import com.app.live.activity.privacy.PrivacySettingAct;
import app.api.ResultCallback;

/**
 * No-op result listener for PrivacySettingAct.
 */
public class PrivacyNoopResultListener implements ResultCallback {

    public final PrivacySettingAct activity;

    public PrivacyNoopResultListener(PrivacySettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object result) {
    }
}
