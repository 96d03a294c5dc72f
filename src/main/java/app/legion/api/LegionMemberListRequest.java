/*
 * Fetches one page of a legion's members. The post body carries the legion id, the page number and
 * a fixed size of 20, and onRawResultContent turns each entry of data.list into a GifInfo
 * collected in a MemberListResult. It returns 1 with that result, or 2 when the status is not 200,
 * data or list is missing, or the reply is not JSON; these failure paths set no result object.
 */
package app.legion.api;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.gif.model.GifInfo;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests one page of up to 20 of a legion's members (MemberListResult: GifInfo entries, as the
 * member search and rank requests fill them).
 */
public class LegionMemberListRequest extends SessionHttpMsg {
    public final String legionId;
    public final int page;

    public LegionMemberListRequest(String legionId, int page) {
        super(true);
        this.legionId = legionId;
        this.page = page;
        addSignature();
    }

    public LegionMemberListRequest(String legionId, int page, ResultCallback callback) {
        super(true);
        this.legionId = legionId;
        this.page = page;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/member/list");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("legion_id", legionId);
        // The page number is sent as given; this class does not check its range or its base.
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") != 200) {
                return 2;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray jsonArray = data != null ? data.optJSONArray("list") : null;
            // An empty list still counts as success and gives a result whose members list is
            // empty.
            if (jsonArray != null) {
                MemberListResult result2 = new MemberListResult();
                ArrayList<GifInfo> sList = new ArrayList<GifInfo>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    GifInfo member = new GifInfo();
                    // Each entry's face goes into url, name into tenorId and uid into rawJson. Any
                    // number an entry lacks reads as 0, and any string it lacks reads as empty.
                    member.url = item.optString("face");
                    member.tenorId = item.optString("name");
                    member.role = item.optInt("role");
                    member.rawJson = item.optString("uid");
                    member.sex = item.optInt("sex");
                    member.activeWeek = item.optLong("active_week");
                    member.expAll = item.optLong("exp_all");
                    member.level = item.optInt("level");
                    member.legionId = item.optString("legion_id");
                    // Only is_nft equal to 1 marks the member; 0, a missing field or any other
                    // number such as 2 leaves nft false.
                    member.nft = item.optInt("is_nft", 0) == 1;
                    sList.add(member);
                }
                result2.members = sList;
                setResultObject(result2);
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

    /** One page of legion members. */
    public static class MemberListResult {
        /**
         * The members in the order the reply's list gives them.
         */
        public ArrayList<GifInfo> members;
    }
}
