/*
 * Reports a daily-mission draw result to an optional RequestCallback. It calls onSuccess only for
 * result code 1, a DailyMissionDrawResult and a getStatus of 1.
 */
package app.market.handler;

import app.activity3.DailyMissionDrawRequest;
import app.api.ResultCallback;

import java.util.Objects;

public class StatusResultCallback implements ResultCallback {
    public final RequestCallback callback;

    public StatusResultCallback(RequestCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onResult(int i, Object obj) {
        int i2 = CheckInDateUtils.NONE;
        Objects.toString(obj);
        if (i != 1 || obj == null || !(obj instanceof DailyMissionDrawRequest.DailyMissionDrawResult)) {
            RequestCallback resultCallback = this.callback;
            if (resultCallback != null) {
                resultCallback.onFail();
                return;
            }
            return;
        }
        DailyMissionDrawRequest.DailyMissionDrawResult dailyMissionDrawResult = (DailyMissionDrawRequest.DailyMissionDrawResult) obj;
        // A well-formed result with any other getStatus, e.g. code 1 with getStatus 0, still goes
        // to onFail, so the callback cannot tell a rejected draw from a failed request.
        if (dailyMissionDrawResult.getStatus == 1) {
            RequestCallback resultCallback2 = this.callback;
            if (resultCallback2 != null) {
                resultCallback2.onSuccess(dailyMissionDrawResult);
                return;
            }
            return;
        }
        RequestCallback resultCallback3 = this.callback;
        if (resultCallback3 != null) {
            resultCallback3.onFail();
        }
    }
}
