/*
 * Loads one ranked page of a legion's members and maps each list entry into a GifInfo inside a
 * LegionMemberListRequest.MemberListResult. Because of that shared result type, this request and
 * the member search request hand callers the same shape. The body carries rankType, sort and page
 * through nested FeatureFlags helper calls, a fixed size of 20 and legionId. Parsing succeeds with
 * 1 only when the status is 200 and data.list is an array; every other path returns 2.
 */
package app.legion.api;

import app.global.StringUtils;
import app.gif.model.GifInfo;
import app.params.ParamEncoder;
import settings.FeatureFlags;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegionMemberRankRequest extends SessionHttpMsg {
    public final String legionId;
    /**
     * Posted as rankType; the values it may take are set by the server.
     */
    public final int rankType;
    public final int sort;
    public final int page;

    public LegionMemberRankRequest(String legionId, int rankType, int sort, int page) {
        super(true);
        this.legionId = legionId;
        this.rankType = rankType;
        this.sort = sort;
        this.page = page;
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/rank/memberList");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        // The calls nest from the inside out, so rankType is handled first, then sort, then page,
        // all threading one StringBuilder and writing into the same map.
        FeatureFlags.appendIntToMap(FeatureFlags.appendIntAndPut(FeatureFlags.appendIntAndPut(new StringBuilder(), rankType, "", map, "rankType"), sort, "",map, "sort"), page, "", map, "page");
        map.put("size", "20");
        // The key here is camelCase legionId, unlike the legion_id used by the other legion
        // requests.
        map.put("legionId", legionId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            // Success needs all three of status 200, a data object and a list array. An empty list
            // still returns 1 with an empty members list.
            if (status == 200) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                if (jsonObject1 != null) {
                    JSONArray jsonArray = jsonObject1.optJSONArray("list");
                    if (jsonArray != null) {
                        LegionMemberListRequest.MemberListResult result2 = new LegionMemberListRequest.MemberListResult();
                        ArrayList<GifInfo> sList = new ArrayList<GifInfo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                            GifInfo bigMedia = new GifInfo();
                            // Keys are copied as they stand: face into url, name into tenorId and
                            // uid into rawJson, while the other fields take keys of matching
                            // meaning.
                            bigMedia.url = jsonObject2.optString("face");
                            bigMedia.tenorId = jsonObject2.optString("name");
                            bigMedia.role = jsonObject2.optInt("role");
                            bigMedia.rawJson = jsonObject2.optString("uid");
                            bigMedia.sex = jsonObject2.optInt("sex");
                            bigMedia.activeWeek = jsonObject2.optLong("active_week");
                            bigMedia.expAll = jsonObject2.optLong("exp_all");
                            bigMedia.level = jsonObject2.optInt("level");
                            bigMedia.legionId = jsonObject2.optString("legion_id");
                            // nft is true only when is_nft equals 1; a missing key defaults to 0,
                            // and any other number such as 2 also gives false.
                            bigMedia.nft = jsonObject2.optInt("is_nft", 0) == 1;
                            sList.add(bigMedia);
                        }
                        result2.members = sList;
                        setResultObject(result2);
                        return 1;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for a non-200 status, missing data or list, or unparseable JSON.
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {
        return null;
    }
}
