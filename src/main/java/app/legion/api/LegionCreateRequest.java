/*
 * Creates a legion from a name and an introduction, both sent in the post body. The reply's data
 * is filled into a fresh LegionBasicInfo through LegionInfoRequest.parseInfo, and that model
 * becomes the result with code 1.
 */
package app.legion.api;

import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.legionmodel.LegionBasicInfo;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a legion with the given name and introduction; the new legion comes back as a
 * LegionBasicInfo (read as LegionInfoRequest reads it), a refusal as the
 * server's message.
 */
public class LegionCreateRequest extends SessionHttpMsg {
    public final String name;
    public final String detail;

    public LegionCreateRequest(String name, String detail) {
        super(true);
        this.name = name;
        this.detail = detail;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/legion/create");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        // The introduction travels as detail, the same key that parseInfo later reads back into
        // introduction.
        map.put("detail", detail);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            JSONObject data = jsonObject.optJSONObject("data");
            // Unlike the admin and delete requests, a 200 without a data object is a failure here.
            // The result becomes the msg text, empty when the reply has none, and the code is 2.
            if (status == 200 && data != null) {
                setResultObject(LegionInfoRequest.parseInfo(data, new LegionBasicInfo()));
                return 1;
            }
            setResultObject(jsonObject.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
