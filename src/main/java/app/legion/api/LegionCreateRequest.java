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
 * Creates a legion with a name and detail. Success gives the new legion's LegionBasicInfo; a
 * failure gives the server's message, when it sends one.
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
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("detail", detail);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") != 200) {
                setResultObject(jsonObject.optString("msg"));
                return 2;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                LegionBasicInfo info = new LegionBasicInfo();
                info.id = data.optString("legion_id");
                info.name = data.optString("name", name);
                info.masterName = data.optString("master_name");
                info.icon = data.optString("icon");
                setResultObject(info);
                return 1;
            }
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
