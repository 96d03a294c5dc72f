/*
 * Holds the details of a failed heartbeat until a ConnectivityChecker reports back. It then logs
 * those details and sends an lm_hb_fail event with the check's outcome added. All five fields are
 * fixed at construction, and this listener does nothing until onResult is called.
 */
package app.live.listener;

import com.ralviria.recordlib.service.util.LogHelper;
import app.analytics.EventReporter;
import app.jsbridge.ConnectivityChecker;
import app.pay.CommonUtils2;

public class HeartbeatFailReporter implements ConnectivityChecker.ConnectivityCallback {
    public final String vid;
    public final int videoType;
    public final int sdkType;
    public final int errorCode;
    public final String errorMsg;

    public HeartbeatFailReporter(String vid, int videoType, int sdkType, int errorCode, String errorMsg) {
        this.vid = vid;
        this.videoType = videoType;
        this.sdkType = sdkType;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override // app.jsbridge.ConnectivityChecker.ConnectivityCallback
    public void onResult(boolean success, long contactTime) {
        // The check result is encoded as 1 for success and 2 for failure, and the contact time is
        // narrowed from long to int. The same values go to the log and to the event.
        LogHelper.d("lm_hb_fail", CommonUtils2.newBuilderWith("vid : ").append(vid).append(", video_type : ").append(videoType).append(", sdk_type : ").append(sdkType).append(", error_code : ").append(errorCode).append(", error_msg : ").append(errorMsg).append(", google_connect_result : ").append(success ? 1 : 2).append(", google_connect_time : ").append((int) contactTime).toString());
        EventReporter builder = EventReporter.createDefault("lm_hb_fail");
        // A null vid or error message is sent as an empty string, while the log line above prints
        // it as null.
        builder.putString("vid", vid == null ? "" : vid);
        builder.values.put("video_type", Integer.valueOf(videoType));
        builder.values.put("sdk_type", Integer.valueOf(sdkType));
        builder.values.put("error_code", Integer.valueOf(errorCode));
        builder.putString("error_msg", errorMsg != null ? errorMsg : "");
        builder.values.put("google_connect_result", Integer.valueOf(success ? 1 : 2));
        // No explicit send follows; putIntAndRun receives the builder together with the last
        // value, google_connect_time.
        CommonUtils2.putIntAndRun((int) contactTime, builder.values, "google_connect_time", builder);
    }
}
