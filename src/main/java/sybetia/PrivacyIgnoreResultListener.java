/*
 * Result callback tied to the privacy settings activity. Its onResult discards both the code and
 * the result, so the request's outcome changes nothing on screen.
 */
package sybetia;

import com.app.live.activity.privacy.PrivacySettingAct;
import app.api.ResultCallback;

/**
 * Result listener for PrivacySettingAct that ignores the result.
 */
public class PrivacyIgnoreResultListener implements ResultCallback {

    public final PrivacySettingAct activity;

    public PrivacyIgnoreResultListener(PrivacySettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object result) {
    }
}
