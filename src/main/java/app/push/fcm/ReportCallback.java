/*
 * Logs whether a push action report succeeded, tagged with the push id. Result code 1 counts as
 * success and any other code as failure; no stored state changes.
 */
package app.push.fcm;

import app.api.ResultCallback;
import app.global.StringUtils;

public class ReportCallback implements ResultCallback {

    public final FcmManager fcmManager;
    public final String pushId;

    public ReportCallback(FcmManager fcmManager, int reportType, String pushId) {
        this.fcmManager = fcmManager;
        this.pushId = pushId;
    }

    @Override
    public void onResult(int resultCode, Object objParam) {
        if (resultCode == 1) {
            StringUtils.appendAndLog(new StringBuilder().append("reportAction:uploadData ->success: pushId = "),
                    pushId, "FcmPushReport");
        } else {
            StringUtils.appendAndLog(new StringBuilder().append("reportAction:uploadData ->fail: pushId = "),
                    pushId, "FcmPushReport");
        }
    }
}
