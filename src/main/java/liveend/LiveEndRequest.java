/*
 * Builds a GET request for the live-end page of one video and parses its data into LiveEndData on
 * success. It returns 1 when parsing succeeds and 2 otherwise.
 */
package liveend;

import com.app.user.account.SessionManager;

import liveendmodel.LiveEndData;

import server.ServerUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveEndRequest extends SessionManager.SessionHttpMsg {
    public String videoId;
    public boolean delReplay;

    public LiveEndRequest(String videoid, boolean delReplay) {
        super(true);
        this.videoId = videoid;
        this.delReplay = delReplay;
    }

    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/live/liveEndPage");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoid", this.videoId);
        // The replay flag is sent as "1" for true and "0" for false.
        params.put("delReplay", delReplay ? "1" : "0");
        return params;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // getString reads status as text, so a numeric 200 also matches "200".
            if (json.getString("status").equals("200")) {
                LiveEndData liveEndData = LiveEndData.parse(json.getString("data"));
                if (liveEndData != null) {
                    setResultObject(liveEndData);
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }
}
