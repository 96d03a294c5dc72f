/*
 * Loads a legion's home page by id in one post. The reply's data is parsed with
 * LegionInfoRequest.parseInfo into a LegionHomeDetailModel, then the membership flag and the
 * member row are added before the model becomes the result.
 */
package app.legion.api;

import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.legionmodel.LegionHomeDetailModel;
import com.app.legionmodel.LegionMemberInfoModel;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a legion's home page: its details as a LegionHomeDetailModel (the basic fields as
 * LegionInfoRequest reads them).
 */
public class LegionHomeRequest extends SessionHttpMsg {
    public final String legionId;

    public LegionHomeRequest(String legionId) {
        super(true);
        this.legionId = legionId;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/legion/home");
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
            // When the status is not 200 or data is missing, the method returns 2 and sets no
            // result, so a caller sees no server message from this request.
            if (jsonObject.optInt("status") == 200 && data != null) {
                // role comes from the reply's role field and reads 0 when absent. So, for example,
                // role 2 sets maxMemberCount to 1 below, and a missing role sets it to 0.
                LegionHomeDetailModel detail = LegionInfoRequest.parseInfo(data, new LegionHomeDetailModel());
                // The home reads maxMemberCount as the user's membership (1: a member, with any role).
                detail.maxMemberCount = detail.role > 0 ? 1 : 0;
                // The home's member row: each member's name, role and admin mark.
                detail.members = new ArrayList<>();
                JSONArray members = data.optJSONArray("members");
                // The null check in the loop condition lets a reply without members give an empty
                // list, and entries that are not objects are skipped.
                for (int i = 0; members != null && i < members.length(); i++) {
                    JSONObject item = members.optJSONObject(i);
                    if (item != null) {
                        LegionMemberInfoModel member = new LegionMemberInfoModel();
                        member.name = item.optString("name");
                        member.role = item.optInt("role");
                        member.admin = item.optBoolean("admin");
                        detail.members.add(member);
                    }
                }
                setResultObject(detail);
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
