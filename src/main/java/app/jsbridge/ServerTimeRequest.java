/*
 * Requests the server's millisecond clock from /common/ms and, on success, feeds the shared
 * ServerTimeSync with an offset from the device's elapsed-realtime clock. requestStartTime must be
 * an elapsedRealtime reading taken when the request is sent, because latency is measured against
 * it.
 */
package app.jsbridge;

import android.os.SystemClock;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeRequest extends SessionManager.SessionHttpMsg {
    public ServerTimeRequest(final long requestStartTime) {
        super(false);
        setCallback(new ResultCallback() {
            @Override
            public void onResult(int status, Object data) {
                if (status == 1 && (data instanceof Long)) {
                    long serverTimestamp = (Long) data;
                    ServerTimeSync sync = ServerTimeSync.getInstance();
                    long latency = SystemClock.elapsedRealtime() - requestStartTime;
                    // A sample counts only with a positive timestamp and a round trip of at most
                    // 1000 ms, and the smallest latency seen so far is kept.
                    if (serverTimestamp > 0L && latency > 0L && latency <= 1000L) {
                        if (sync.minLatency == -1L) {
                            sync.minLatency = latency;
                        } else {
                            sync.minLatency = Math.min(latency, sync.minLatency);
                        }
                        // For example, a server time of 5,000,000 ms, elapsed time of 2,000 ms and
                        // minimum latency of 150 ms give an offset of 4,997,850.
                        sync.timeOffset = serverTimestamp - SystemClock.elapsedRealtime() - sync.minLatency;
                    }
                }
            }
        });
        setCanBatch(true);
        addSignature();
    }
    
    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
    
    @Override
    public String getPostTextParam() {
        return null;
    }
    
    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/common/ms");
    }
    
    @Override
    public int onRawResultContent(String json) {
        // Returns 1 only for status 200; a missing data object leaves no result, and a missing ms
        // field yields 0, which the callback rejects.
        try {
            JSONObject jsonObj = new JSONObject(json);
            int status = jsonObj.optInt("status");
            boolean success = status == 200;
            if (success) {
                JSONObject data = jsonObj.optJSONObject("data");
                if (data != null) {
                    setResultObject(data.optLong("ms"));
                }
            }
            return success ? 1 : 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
