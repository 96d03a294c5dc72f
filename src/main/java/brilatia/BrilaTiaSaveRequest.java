/*
 * Sends one custom gift design as a signed POST to the save endpoint and turns the reply into
 * result code 1 with its "data", or 2. The constructor only stores the values; getPostTextParam
 * maps them to the server's keys when the body is built.
 */
package brilatia;

import com.app.user.account.SessionManager;

import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;

import org.json.JSONObject;

import app.api.ResultCallback;

/**
 * Saves a custom gift design (suit, colour, text, head mode, version). The
 * callback hears 1 with the reply's data.
 */
public class BrilaTiaSaveRequest extends SessionManager.SessionHttpMsg {

    public final String giftId;
    public final String suit;
    public final String colorName;
    public final String text;
    public final int headKey;
    public final String upVersion;
    public final ResultCallback callback;

    /**
     * needSession comes after the design values here, unlike the other custom gift requests, where
     * it comes first.
     */
    public BrilaTiaSaveRequest(String giftId, String suit, String colorName, String text, int headKey, String upVersion, boolean needSession, ResultCallback callback) {
        super(needSession);
        this.giftId = giftId;
        this.suit = suit;
        this.colorName = colorName;
        this.text = text;
        this.headKey = headKey;
        this.upVersion = upVersion;
        this.callback = callback;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/giftV2/customGiftSave");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // Field names and keys differ: colorName goes as "color", text as "autograph", headKey as
        // "headphoto_type" in decimal (head key 2 becomes "2"), and upVersion as "up_version".
        Map<String, String> map = new HashMap<String, String>();
        map.put("gift_id", giftId);
        map.put("suit", suit);
        map.put("color", colorName);
        map.put("autograph", text);
        map.put("headphoto_type", String.valueOf(headKey));
        map.put("up_version", upVersion);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Any status other than 200, a missing one included, and unparsable text give 2.
            if (jsonObject.optInt("status") == 200) {
                setResultObject(jsonObject.optJSONObject("data"));
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
