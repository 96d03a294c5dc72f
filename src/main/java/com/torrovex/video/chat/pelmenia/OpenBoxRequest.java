/*
 * Sends a signed POST to /Studio/openBox carrying the target user, video owner, video id and box
 * id, with the reply going to the given ResultCallback. The constructor assigns all four fields
 * before it calls addSignature, setCallback and build. The reply's "data" object is parsed into an
 * OpenBoxResult and stored with setResultObject. ChestResultListener later renders that result.
 */
package com.torrovex.video.chat.pelmenia;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenBoxRequest extends SessionManager.SessionHttpMsg {

    public String targetUid;
    public String videoUid;
    public String videoId;
    public String boxId;

    public OpenBoxRequest(String targetUid, String videoUid, String videoId, String boxId,
                          ResultCallback callback) {
        super(true);
        this.targetUid = targetUid;
        this.videoUid = videoUid;
        this.videoId = videoId;
        this.boxId = boxId;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/Studio/openBox");
    }

    @Override
    public String getPostTextParam() {
        // Form keys are tuid, video_uid, videoid and boxid, and ParamEncoder turns the map into
        // the POST body text.
        HashMap params = new HashMap();
        params.put("tuid", targetUid);
        params.put("video_uid", videoUid);
        params.put("videoid", videoId);
        params.put("boxid", boxId);
        return ParamEncoder.encode(params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters; every value travels in the POST body.
        return null;
    }

    /**
     * Returns 1 only when a result was stored. It returns 2 for empty content, bad JSON, or a
     * "data" key that is missing or not an object, because getJSONObject throws JSONException in
     * those cases.
     */
    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject js = new JSONObject(content);
            JSONObject data = js.getJSONObject("data");
            OpenBoxResult result = parseResult(data);
            if (result != null) {
                setResultObject(result);
                return 1;
            }
            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public final OpenBoxResult parseResult(JSONObject jo) {
        // Keys missing from the reply default to 0 or "". An empty data object therefore still
        // yields a result, with status 0, which the listener shows as the empty box.
        if (jo == null) {
            return null;
        }
        OpenBoxResult result = new OpenBoxResult();
        result.canSendGift = jo.optInt("is_can_send_gift");
        int win = jo.optInt("win");
        int phase = jo.optInt("phase");
        int taskSchedule = jo.optInt("task_schedule");
        result.giftId = jo.optString("giftId");
        result.financeType = jo.optInt("finanType");
        result.imageUrl = jo.optString("img");
        result.giftCount = jo.optInt("num");
        String text = jo.optString("text");
        result.value = jo.optInt("values");
        result.boxPhase = jo.optInt("box_phase");
        result.status = jo.optInt("status");
        result.remainGold = jo.optInt("remainGold");
        return result;
    }

    /**
     * Plain holder for one open outcome. In ChestResultListener, status 1 selects the gift layout
     * and financeType picks the icon and the account update.
     */
    public static class OpenBoxResult {
        public int canSendGift;
        public String giftId;
        public int financeType;
        public int value;
        public String imageUrl;
        public int giftCount;
        public int boxPhase;
        public int status;
        public int remainGold;

    }
}
