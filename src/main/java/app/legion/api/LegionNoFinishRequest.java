/*
 * Pages through legions returned by the nofinishs endpoint, 20 per page, and maps each entry into
 * a LegionNoFinishModel. The entries are collected with the data-level count in a Result2. The
 * page is held in a mutable field and read when getPostTextParam builds the body.
 * onRawResultContent returns 1 whenever status is 200 and data.list is an array, even an empty
 * one, and returns 2 otherwise.
 */
package app.legion.api;

import app.global.StringUtils;
import app.params.ParamEncoder;
import settings.FeatureFlags;
import com.app.legionmodel.LegionNickNameModel;
import com.app.legionmodel.LegionNoFinishModel;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegionNoFinishRequest extends SessionHttpMsg {


    /**
     * Public and non-final; the value present when getPostTextParam runs is the one posted.
     */
    public int page;

    public LegionNoFinishRequest(int page) {
        super(true);
        this.page = page;
        this.addSignature();
    }


    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/legion/nofinishs");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        FeatureFlags.appendIntToMap(new StringBuilder(), page, "",map, "page");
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
                // Only a missing list fails; an empty array yields Result2 with an empty results
                // list and return 1.
                if (jsonArray != null) {
                    ArrayList<LegionNoFinishModel> list = new ArrayList<LegionNoFinishModel>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LegionNoFinishModel model = new LegionNoFinishModel();
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        model.id = jsonObject2.optString("id");
                        model.sid = jsonObject2.optString("sid");
                        // Keys that differ from field names: detail into introduction, owner into
                        // masterName, count into memberCount, limit into maxMemberCount, expire
                        // into finishTime and ismy into isMine.
                        model.introduction = jsonObject2.optString("detail");
                        model.masterName = jsonObject2.optString("owner");
                        model.name = jsonObject2.optString("name");
                        model.icon = jsonObject2.optString("icon");
                        model.memberCount = jsonObject2.optInt("count");
                        model.maxMemberCount = jsonObject2.optInt("limit");
                        model.level = jsonObject2.optInt("level");
                        // Defaults to -1 when the key is absent, so a missing status stays
                        // distinguishable from 0.
                        model.status = jsonObject2.optInt("status", -1);
                        model.finishTime = jsonObject2.optLong("expire");
                        model.isMine = jsonObject2.optInt("ismy");
                        // The nickname key holds a nested object here. nickNameInfo stays unset
                        // when that object is absent or is not an object.
                        JSONObject jsonObject3 = jsonObject2.optJSONObject("nickname");
                        if (jsonObject3 != null) {
                            LegionNickNameModel nameModel = new LegionNickNameModel();
                            nameModel.nickName = jsonObject3.optString("nickname");
                            model.nickNameInfo = nameModel;
                        }
                        list.add(model);
                    }
                    Result2 result2 = new Result2();
                    result2.results = list;
                    // Taken from the data object itself, not from the list length, so it can
                    // differ from results.size().
                    result2.count =  jsonObject1.optInt("count");
                    setResultObject(result2);
                    return 1;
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
     * Result for this request: total count plus the current page of models.
     */
    public static class Result2 {
        public int count;
        public ArrayList<LegionNoFinishModel> results;
    }


}
