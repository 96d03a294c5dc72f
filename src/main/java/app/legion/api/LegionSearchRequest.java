/*
 * Searches legions by keyword, one page of 20, and maps each hit into a LegionSearchModel
 * collected in a Result2. keyword and page are posted as given strings. onRawResultContent returns
 * 1 only when the status is 200 and data.list has at least one entry. A non-200 status, missing
 * data, an empty list or malformed JSON returns 2.
 */
package app.legion.api;

import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.legionmodel.LegionSearchModel;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegionSearchRequest extends SessionHttpMsg {


    public final String keyword;
    /**
     * A String posted unchanged under the key page.
     */
    public final String page;




    public LegionSearchRequest(String keyword, String  page) {
        super(true);
        this.keyword = keyword;
        this.page = page;
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/legion/search");
    }



    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("keyword", keyword);
        map.put("page", page);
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
                    // An empty result list returns 2, so a search with no hits is reported as a
                    // failure.
                    if (jsonArray.length() > 0) {
                        ArrayList<LegionSearchModel> list = new ArrayList<LegionSearchModel>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LegionSearchModel model = new LegionSearchModel();
                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                            model.id = jsonObject2.optString("id");
                            model.sid = jsonObject2.optString("sid");
                            // Keys that differ from field names: owner into masterName, count into
                            // memberCount, limit into maxMemberCount and week_exp into searchTime.
                            model.masterName = jsonObject2.optString("owner");
                            model.name = jsonObject2.optString("name");
                            model.icon = jsonObject2.optString("icon");
                            model.memberCount = jsonObject2.optInt("count");
                            model.maxMemberCount = jsonObject2.optInt("limit");
                            model.level = jsonObject2.optInt("level");
                            model.searchTime = jsonObject2.optLong("week_exp");
                            // Defaults to -1 when the key is absent, matching the no-finish list
                            // parsing.
                            model.status = jsonObject2.optInt("status", -1);
                            list.add(model);
                        }
                        Result2 result2 = new Result2();
                        result2.results = list;
                        setResultObject(result2);
                        return 1;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {
        return null;
    }

    /**
     * Unlike LegionNoFinishRequest.Result2, this holds no total count, only the current page.
     */
    public static class Result2 {
        public ArrayList<LegionSearchModel> results;
    }
}
