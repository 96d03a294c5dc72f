/*
 * Adapts the raw check-in status response for the presenter's caller: a CheckInInfo arriving with
 * code 1 is forwarded unchanged, and anything else becomes code 2 with a null payload and a debug
 * log line.
 */
package checkin;

import app.api.ResultCallback;
import checkin.cms.CheckInInfo;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * 获取当前checkIn状态，http回调
 */
public class CheckInStatusCallback implements ResultCallback {

    public final ResultCallback callback;

    public CheckInStatusCallback(CheckInPresenter presenter, ResultCallback listener) {
        callback = listener;
    }

    @Override
    public void onResult(int x, Object objParam) {
        if (1 == x && objParam instanceof CheckInInfo) {
            callback.onResult(1, objParam);
        } else {
            // 请求失败
            callback.onResult(2, null);
            LogHelper.d("CheckInPresenter", "getCheckInStatus2 result = " + x + ", objParam = " + objParam);
        }
    }
}
