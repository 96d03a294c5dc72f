/*
 * Posts a room id, a set of treasure message keys and a type to /treasureBox/batchResult, then
 * parses the reply into a list of app.treasure result items. getPostTextParam builds the body from
 * the constructor's fields. onRawResultContent stores the list through setResultObject and returns
 * 1, or returns 2 on any failure.
 */
package requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;
import report2.ResultListener;

/**
 * The room's treasure batch query: the types of the queued treasure messages whose keys it names
 * (TreasurePendantPresenter.addMessages; the reply goes to the presenter's reward live data as the
 * list of app.treasure.TreasureBatchResult items TreasureEventObserver reads). The listener is kept
 * as the caller gives it; the answer reaches the page through the live data.
 */
public class TreasureBatchResult extends SessionHttpMsg {
    public final String roomId;
    public final String messageKeys;
    public final String type;
    public final ResultListener listener;

    public TreasureBatchResult(String roomId, String messageKeys, String type, ResultListener listener) {
        super(true);
        this.roomId = roomId;
        this.messageKeys = messageKeys;
        this.type = type;
        this.listener = listener;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/treasureBox/batchResult");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", roomId);
        map.put("message_keys", messageKeys);
        map.put("type", type);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Both a status of 200 and a data object are required; for example {"status":200} with
            // no data, or status 500 with data, falls through to return 2.
            if (jsonObject.optInt("status") == 200 && data != null) {
                List<app.treasure.TreasureBatchResult.TreasureResultItem> items = new ArrayList<>();
                JSONArray list = data.optJSONArray("list");
                // A missing list skips the loop, so the result is an empty list that still counts
                // as success. Rows that are not objects are skipped and make no item.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject row = list.optJSONObject(i);
                    if (row == null) {
                        continue;
                    }
                    app.treasure.TreasureBatchResult.TreasureResultItem item = new app.treasure.TreasureBatchResult.TreasureResultItem();
                    JSONArray keys = row.optJSONArray("message_keys");
                    for (int k = 0; keys != null && k < keys.length(); k++) {
                        // Example: the row {"message_keys":["a","b"],"type":3} yields one item
                        // with keys a and b and type 3; a row without type gets 0 from optInt.
                        item.messageKeys.add(keys.optString(k));
                    }
                    item.type = row.optInt("type");
                    items.add(item);
                }
                setResultObject(items);
                return 1;
            }
        } catch (JSONException e) {
            // Malformed JSON ends here and falls to return 2 without setting a result object.
            e.printStackTrace();
        }
        return 2;
    }
}
