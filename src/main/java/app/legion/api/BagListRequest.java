/*
 * Fetches the bag items of one legion by POSTing its id to the bag-list endpoint and mapping the
 * JSON reply into LegionDecorateModel objects. onRawResultContent returns 1 only after storing a
 * BagListResult through setResultObject; a non-200 status, a missing data object, an absent or
 * empty list, or malformed JSON each return 2.
 */
package app.legion.api;

import com.app.legionmodel.LegionDecorateModel;
import com.app.user.account.SessionManager;

import app.params.ParamEncoder;
import app.global.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BagListRequest extends SessionManager.SessionHttpMsg {

    public final String legionId;

    public BagListRequest(String legionId) {
        super(true);
        this.legionId = legionId;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/bag/list");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("legion_id", legionId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject root = new JSONObject(result);
            if (root.optInt("status") != 200) {
                return 2;
            }
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                JSONArray list = data.optJSONArray("list");
                // An empty list is treated as failure, so a stored result always holds at least
                // one model.
                if (list == null || list.length() <= 0) {
                    return 2;
                }
                BagListResult res = new BagListResult();
                ArrayList<LegionDecorateModel> models = new ArrayList<>();
                // Each entry is copied field by field in server order; keys missing from an entry
                // fall back to the optX defaults, an empty string for text and 0 for numbers.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject bag = list.optJSONObject(i);
                    LegionDecorateModel item = new LegionDecorateModel();
                    item.id = bag.optString("id");
                    item.goodId = bag.optString("good_id");
                    item.expireAt = bag.optLong("expire_at");
                    item.status = bag.optInt("status");
                    item.chosen = bag.optInt("chosen");
                    item.countdown = bag.optInt("countdown");
                    item.name = bag.optString("name");
                    item.desc = bag.optString("desc");
                    item.thumbList = bag.optString("thumb_list");
                    item.thumbDetail = bag.optString("thumb_detail");
                    models.add(item);
                }
                res.models = models;
                setResultObject(res);
                return 1;
            } else {
                return 2;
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
     * The object passed to setResultObject; models keeps the order of the reply's list.
     */
    public static class BagListResult {
        public ArrayList<LegionDecorateModel> models;
    }

}
