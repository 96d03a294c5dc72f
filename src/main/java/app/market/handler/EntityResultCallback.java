/*
 * Adapts a daily-mission info request result to an optional RequestCallback. A result code of 1
 * together with a DailyMissionInfo object yields onSuccess with that object. A different code, a
 * null or a wrongly typed object yields onFail, and a null callback receives nothing.
 */
package app.market.handler;

import app.activity3.DailyMissionInfoRequest;
import app.api.ResultCallback;

import java.util.Objects;

public class EntityResultCallback implements ResultCallback {
    public final RequestCallback callback;

    public EntityResultCallback(RequestCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onResult(int i, Object obj) {
        int i2 = CheckInDateUtils.NONE;
        Objects.toString(obj);
        if (i != 1 || obj == null || !(obj instanceof DailyMissionInfoRequest.DailyMissionInfo)) {
            RequestCallback resultCallback = this.callback;
            if (resultCallback != null) {
                resultCallback.onFail();
                return;
            }
            return;
        }
        RequestCallback resultCallback2 = this.callback;
        if (resultCallback2 != null) {
            resultCallback2.onSuccess((DailyMissionInfoRequest.DailyMissionInfo) obj);
        }
    }
}
