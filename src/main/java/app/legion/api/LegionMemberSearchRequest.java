/*
 * Searches one legion's members by keyword, one page of 20 at a time, and maps each hit into a
 * GifInfo inside a LegionMemberListRequest.MemberListResult. That is the same result type and
 * field mapping the member rank request uses. legionId, keyword and page are passed through as
 * strings. A non-empty list returns 1 with the stored result; a non-200 status, missing data, an
 * empty list or malformed JSON returns 2.
 */
package app.legion.api;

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

public class LegionMemberSearchRequest extends SessionHttpMsg {
    public final String legionId;
    public final String keyword;
    /**
     * Kept as a String and posted unchanged, unlike the int page of the rank request.
     */
    public final String page;

    public LegionMemberSearchRequest(String legionId, String keyword, String page) {
        super(true);
        this.legionId = legionId;
        this.keyword = keyword;
        this.page = page;
        addSignature();
    }



    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/member/search");
    }



    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap();
        map.put("legion_id", legionId);
        map.put("keyword", keyword);
        map.put("page", page);
        // The page size is fixed at 20.
        map.put("size", "20");
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (status != 200) {
                return 2;
            }
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                JSONArray jsonArray = jsonObject1.optJSONArray("list");
                if (jsonArray != null) {
                    // Unlike the rank request, an empty list returns 2, so "no matches" reaches
                    // the caller as a failure code.
                    if (jsonArray.length() > 0) {
                        LegionMemberListRequest.MemberListResult result2 = new LegionMemberListRequest.MemberListResult();
                        ArrayList<GifInfo> sList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                            GifInfo model = new GifInfo();
                            model.url = jsonObject2.optString("face");
                            // The mapping matches LegionMemberRankRequest: face to url, name to
                            // tenorId and uid to rawJson.
                            model.tenorId = jsonObject2.optString("name");
                            model.role = jsonObject2.optInt("role");
                            model.rawJson = jsonObject2.optString("uid");
                            model.sex = jsonObject2.optInt("sex");
                            model.activeWeek = jsonObject2.optLong("active_week");
                            model.expAll = jsonObject2.optLong("exp_all");
                            model.level = jsonObject2.optInt("level");
                            model.legionId = jsonObject2.optString("legion_id");
                            // True only for is_nft equal to 1; absent or any other value gives
                            // false.
                            model.nft = jsonObject2.optInt("is_nft", 0) == 1;
                            sList.add(model);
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
        // Shared exit for every unsuccessful path, including JSON errors.
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
