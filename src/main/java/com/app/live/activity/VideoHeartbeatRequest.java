/*
 * Sends a heartbeat for one video, with the user and video ids as query parameters and an empty
 * encoded body. The listener must be an UpLiveActivity.HeartbeatCallback, because both the failure
 * path and the success path cast it to reach its activity. A reply with status 200 and a data
 * object is handed to a HeartResultHandler on that activity's UI thread. Results other than 1
 * raise heartbeatFailCount, which is kept on the activity, so it counts across requests and
 * decides when a failure report is sent.
 */
package com.app.live.activity;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import app.live.listener.HeartbeatFailReporter;
import app.jsbridge.ConnectivityChecker;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoHeartbeatRequest extends SessionManager.SessionHttpMsg {

    public String videoId;
    public HeartbeatListener listener;

    /**
     * Declares no methods; instances are cast to UpLiveActivity.HeartbeatCallback wherever they
     * are used.
     */
    public interface HeartbeatListener {
    }

    public VideoHeartbeatRequest(String op, String qt, HeartbeatListener listener) {
        super(true);
        videoId = op;
        this.listener = listener;
        setCallback(new ResultCallback() {

            @Override
            public void onResult(int status, Object data) {
                if (status != 1) {
                    HeartbeatListener L = VideoHeartbeatRequest.this.listener;
                    if (L != null) {
                        UpLiveActivity.HeartbeatCallback callback = (UpLiveActivity.HeartbeatCallback) L;
                        UpLiveActivity activity = callback.activity;
                        // report every sixth failed heartbeat
                        if (++activity.heartbeatFailCount >= 6) {
                            // Counts 1 to 5 do nothing; the sixth sends a report and resets the
                            // count to 0, so the next report needs six more failures.
                            activity.heartbeatFailCount = 0;
                            String reportVideoId = activity.getVid();
                            int videoType = activity.vtype;
                            int sdkType = activity.sdkType;
                            // The video id, type and SDK type are read from the activity at the
                            // moment of the sixth failure; a null data gives an empty message.
                            String message = data != null ? data.toString() : "";
                            // The report goes out once a connectivity probe has answered.
                            new ConnectivityChecker().checkConnectivity(
                                    new HeartbeatFailReporter(reportVideoId, videoType, sdkType, status, message));
                        }
                    }
                }
                androidx.constraintlayout.core.widgets.analyzer.a_2.t("heart result: ",
                        status, ", vid : ").append(VideoHeartbeatRequest.this.videoId).toString();
            }

        });
        setSenorsReport(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/live/videoheartbeat");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        // No body fields are set; the request carries only the query ids from getGetTextParam.
        return ParamEncoder.encode(map);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", AccountManager2.INSTANCE.getUserId());
        map.put("videoid", videoId);
        return map;
    }

    @Override
    public void onError(Exception ex) {
        KewlLiveLogger.log("heart error", ex);
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            // Returns 2 when the content is not JSON, when status is missing, or when a 200 reply
            // lacks a data object. Any other reply returns 1, even when its status is not 200.
            JSONObject root = new JSONObject(content);
            boolean parsed = true;
            try {
                int status = root.getInt("status");
                if (status == 200) {
                    JSONObject data = root.getJSONObject("data");
                    if (data != null) {
                        HeartbeatListener L = this.listener;
                        if (L != null) {
                            UpLiveActivity.HeartbeatCallback callback = (UpLiveActivity.HeartbeatCallback) L;
                            HeartResultHandler handler = new HeartResultHandler(callback, data);
                            // runOnUiThread makes the handler, built with the callback and the
                            // reply data, run on the activity's UI thread.
                            callback.activity.runOnUiThread(handler);
                        }
                    }
                }
            } catch (JSONException e) {
                parsed = false;
                e.printStackTrace();
                KewlLiveLogger.log("heart error", e);
            }
            if (parsed) {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}
