/*
 * Posts only gift_id, signed and encoded by ParamEncoder, to the custom gift list endpoint. Unlike
 * the info request, success hands on the whole reply object rather than its "data".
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
 * The user's saved custom gift designs for the DIY page (gift).: the callback hears 1 with
 * the reply, whose "data" list GiftListCallback reads.
 */
public class BrilaTiaListRequest extends SessionManager.SessionHttpMsg {

    public final String giftId;
    public final ResultCallback callback;

    public BrilaTiaListRequest(boolean needSession, String giftId, ResultCallback callback) {
        super(needSession);
        this.giftId = giftId;
        this.callback = callback;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/giftV2/customGiftList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("gift_id", giftId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Status 200 is the only success; a missing status reads as 0 and fails.
            if (jsonObject.optInt("status") == 200) {
                // The full reply is kept so its reader can take the "data" list itself.
                setResultObject(jsonObject);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for any other status and for malformed JSON, whose stack trace is printed.
        return 2;
    }
}
