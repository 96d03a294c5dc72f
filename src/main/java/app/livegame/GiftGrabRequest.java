/*
 * Sends a grab request for a gift as an encoded POST body and turns the JSON reply into a
 * GrabResult. onRawResultContent stores the parsed result, or null, through setResultObject and
 * returns 1 on success or 2 on any parse failure.
 */
package app.livegame;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftGrabRequest extends SessionManager.SessionHttpMsg {
    public static class GrabResult {
        public int grabType;
        public int grabValue;
        public int type;
        public int totalValue;
    }

    public String idx;
    public String videoId;
    public int giftType;

    public GiftGrabRequest(String idx, String videoId, int giftType, ResultCallback callback) {
        super(false);
        this.idx = idx;
        this.videoId = videoId;
        this.giftType = giftType;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/ZentaDex/rabSendGift");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters; everything goes in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> param = new HashMap<>();
        param.put("idx", idx);
        param.put("videoid", videoId);
        param.put("type", String.valueOf(giftType));
        // Common parameters are added last, so a common key named idx, videoid or type would
        // replace the value set above.
        param.putAll(CommonsSDK.buildCommonParams());

        return ParamEncoder.encode(param);
    }

    @Override
    public int onRawResultContent(String result) {
        int errType;
        GrabResult grabResult = null;
        try {
            JSONObject jObj = new JSONObject(result);
            // A reply without a "data" object also lands in the catch and returns 2.
            JSONObject jData = jObj.getJSONObject("data");
            grabResult = new GrabResult();
            grabResult.grabType = jData.optInt("grabType", 0);
            // grabValue and type are required: a missing or non-integer value throws and yields 2,
            // while grabType defaults to 0 and totalValue to 1. Example: data
            // {"grabValue":5,"type":2} gives grabType 0, grabValue 5, type 2, totalValue 1 and
            // returns 1.
            grabResult.grabValue = jData.getInt("grabValue");
            grabResult.type = jData.getInt("type");
            grabResult.totalValue = jData.optInt("totalValue", 1);
        } catch (JSONException e) {
            grabResult = null;
        }
        if (null == grabResult) {
            errType = 2;
            setResultObject(null);

        } else {
            errType = 1;
            setResultObject(grabResult);

        }

        return errType;
    }
}
