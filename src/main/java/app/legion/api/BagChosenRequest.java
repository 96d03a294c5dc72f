/*
 * Marks one legion bag item as chosen or not by POSTing legion_id, the item id and the chosen
 * value to the bag-chosen endpoint. The session base class drives the call: getBaseUrl and
 * getPostTextParam build the request, and onRawResultContent turns the JSON reply into a
 * ChosenBagResult stored through setResultObject.
 */
package app.legion.api;

import com.app.user.account.SessionManager;

import app.params.ParamEncoder;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BagChosenRequest extends SessionManager.SessionHttpMsg {

    public final String legionId;
    public final String itemId;
    public final int chosen;

    public BagChosenRequest(String legionId, String itemId, int chosen) {
        super(true);
        this.legionId = legionId;
        this.itemId = itemId;
        this.chosen = chosen;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/bag/chosen");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("legion_id", legionId);
        // The item id goes in under "id" and the int chosen under "chosen" through UiHelper, so
        // the body carries three keys.
        UiHelper.appendIntToMap(UiHelper.putAndNewBuilder(map, "id", itemId), chosen, "", map, "chosen");
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject root = new JSONObject(result);
            // Any status other than 200, including a missing one (optInt gives 0), returns 2
            // before data is read; only status 200 with a data object returns 1.
            if (root.optInt("status") != 200) {
                return 2;
            }
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                ChosenBagResult res = new ChosenBagResult();
                res.bagId = data.optString("id");
                res.chosen = data.optInt("chosen");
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

    public static class ChosenBagResult {
        public String bagId;
        public int chosen;
    }

}
