/*
 * Posts gift_id and vid, encoded by ParamEncoder, to the custom gift info endpoint with a
 * signature, and reads the reply's status to pick the result code.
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
 * A custom gift's saved design for the mall page (gift, live).: the callback
 * hears 1 with the reply's data.
 */
public class BrilaTiaInfoRequest extends SessionManager.SessionHttpMsg {

    public final String giftId;
    public final String videoId;
    public final ResultCallback callback;

    public BrilaTiaInfoRequest(boolean needSession, String giftId, String videoId, ResultCallback callback) {
        super(needSession);
        this.giftId = giftId;
        this.videoId = videoId;
        this.callback = callback;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/giftV2/customGiftInfo");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // There are no query parameters; everything goes in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("gift_id", giftId);
        map.put("vid", videoId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing status reads as 0, so only an explicit 200 succeeds, and {"status":500} or
            // unparsable text ends at 2. On 200 the result is the "data" object, or null when the
            // reply has none.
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
