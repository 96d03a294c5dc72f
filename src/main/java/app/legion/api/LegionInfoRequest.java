package app.legion.api;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.legionmodel.LegionBasicInfo;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a legion's basic info ("0" asks for the current user's own legion): the callback hears 1
 * with a LegionBasicInfo.
 */
public class LegionInfoRequest extends SessionHttpMsg {
    public final String legionId;

    public LegionInfoRequest(String legionId, ResultCallback callback) {
        super(true);
        this.legionId = legionId;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/legion/info");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("legion_id", legionId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            if (jsonObject.optInt("status") == 200 && data != null) {
                setResultObject(parseInfo(data, new LegionBasicInfo()));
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

    /**
     * Fills a legion's basic fields from a reply's data, under the names the legion search reply
     * uses (owner, count, limit) and the legion requests send (detail, notice, role, group_id).
     */
    public static <T extends LegionBasicInfo> T parseInfo(JSONObject data, T info) {
        info.id = data.optString("id");
        info.sid = data.optString("sid");
        info.name = data.optString("name");
        info.masterName = data.optString("owner");
        info.icon = data.optString("icon");
        info.memberCount = data.optInt("count");
        info.maxMemberCount = data.optInt("limit");
        info.level = data.optInt("level");
        info.introduction = data.optString("detail");
        info.notice = data.optString("notice");
        info.role = data.optInt("role");
        info.groupId = data.optString("group_id");
        return info;
    }
}
