/*
 * Loads one page of the legion ranking, 20 per page, filtered by score type and date type. Each
 * list entry becomes a GifMedia inside a GifResponse. The three int fields are mutable and read
 * when the body is built. A 200 status with a data.list array returns 1, even when the array is
 * empty; other replies return 2.
 */
package app.legion.api;

import app.global.StringUtils;
import app.gif.model.GifMedia;
import app.gif.model.GifResponse;
import app.params.ParamEncoder;
import settings.FeatureFlags;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegionRankRequest extends SessionHttpMsg {
    public int page;
    /**
     * Posted as scoreType, alongside dateType; their allowed values come from the server.
     */
    public int scoreType;
    public int dateType;

    public LegionRankRequest(int scoreType, int dateType, int page) {
        super(true);
        this.scoreType = scoreType;
        this.dateType = dateType;
        this.page = page;
        this.addSignature();
    }



    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/rank/legionList");
    }



    @Override
    public String getPostTextParam() {
       Map<String, String> map = new HashMap<String, String>();
        // Nested from the inside out: scoreType is handled first, then dateType, then page,
        // sharing one StringBuilder and map.
        FeatureFlags.appendIntToMap(FeatureFlags.appendIntAndPut(FeatureFlags.appendIntAndPut(new StringBuilder(), scoreType, "", map, "scoreType"), dateType, "",map, "dateType"), page, "", map, "page");
        // The page size is fixed at 20; no legion id is sent because the ranking spans legions.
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
            if(jsonObject1!=null){
                JSONArray jsonArray = jsonObject1.optJSONArray("list");
                // Only a missing list fails; an empty array still returns 1 with empty results.
                if(jsonArray!=null){
                    GifResponse result2 = new GifResponse();
                    ArrayList<GifMedia> sList = new ArrayList<GifMedia>();
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        GifMedia bigMedia = new GifMedia();
                        // Keys map as they stand: face into url, legionId into previewUrl, name
                        // into format, num into memberCount and limit into memberLimit; score
                        // keeps its own name as a long.
                        bigMedia.url = jsonObject2.optString("face");
                        bigMedia.previewUrl = jsonObject2.optString("legionId");
                        bigMedia.format = jsonObject2.optString("name");
                        bigMedia.score = jsonObject2.optLong("score");
                        jsonObject2.optString("rank");
                        bigMedia.memberCount = jsonObject2.optInt("num");
                        bigMedia.memberLimit = jsonObject2.optInt("limit");
                        jsonObject2.optString("owner");

                        sList.add(bigMedia);
                    }
                    result2.results = sList;
                    setResultObject(result2);
                    return 1;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shared failure exit for a bad status, missing data or list, and JSON errors.
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {
      return null;
    }


}
