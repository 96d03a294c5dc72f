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
 * LegionBasicInfo (its fields under the names the legion search reply uses), a refusal as the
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
        map.put("detail", detail);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            JSONObject data = jsonObject.optJSONObject("data");
            if (status == 200 && data != null) {
                LegionBasicInfo info = new LegionBasicInfo();
                info.id = data.optString("id");
                info.sid = data.optString("sid");
                info.name = data.optString("name");
                info.masterName = data.optString("owner");
                info.icon = data.optString("icon");
                info.memberCount = data.optInt("count");
                info.maxMemberCount = data.optInt("limit");
                info.level = data.optInt("level");
                info.introduction = data.optString("detail");
                setResultObject(info);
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
