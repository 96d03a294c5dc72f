/*
 * Asks /treasureBox/config for a room's treasure pendant setup and parses the reply into one
 * TreasureListData. The constructor fixes the room id and calls addSignature, and getPostTextParam
 * sends that id. onRawResultContent builds the item list, including each item's optional extra
 * info and nested sender timing. It stores the list through setResultObject and returns 1, or
 * returns 2 on failure.
 */
package requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.global.StringUtils;
import app.params.ParamEncoder;
import app.treasure.TreasureResponse;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * The room's treasure pendant config (TreasurePendantPresenter; the reply goes to the presenter's
 * open-box live data): the room's queued treasures as a TreasureResponse.TreasureListData.
 */
public class TreasureConfigRequest extends SessionHttpMsg {
    public final String roomId;

    public TreasureConfigRequest(String roomId) {
        super(true);
        this.roomId = roomId;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/treasureBox/config");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // Only the room id is sent, as vid in the encoded POST body; the query string stays empty
        // because getGetTextParam returns null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", roomId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Success needs status 200 and a data object; otherwise, or on malformed JSON, the
            // method returns 2 and sets no result.
            if (jsonObject.optInt("status") == 200 && data != null) {
                TreasureResponse.TreasureListData list = new TreasureResponse.TreasureListData();
                // server_time is kept beside the items; a missing value reads as 0.
                list.serverTime = data.optLong("server_time");
                list.items = new ArrayList<TreasureResponse.TreasureItem>();
                JSONArray items = data.optJSONArray("list");
                // A missing list gives an empty items list that still counts as success; rows that
                // are not objects are skipped.
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject row = items.optJSONObject(i);
                    if (row == null) {
                        continue;
                    }
                    TreasureResponse.TreasureItem item = new TreasureResponse.TreasureItem();
                    // Each absent field falls back to the optX default: an empty string for text
                    // fields and 0 for numbers.
                    item.messageKey = row.optString("message_key");
                    item.name = row.optString("name");
                    item.icon = row.optString("icon");
                    item.rank = row.optInt("rank");
                    item.count = row.optInt("count");
                    item.level = row.optInt("level");
                    item.color = row.optInt("color");
                    item.text = row.optString("text");
                    item.flag = row.optInt("flag");
                    item.extraOne = row.optString("extra_one");
                    item.extraTwo = row.optString("extra_two");
                    item.url = row.optString("url");
                    item.subtitle = row.optString("subtitle");
                    item.height = row.optInt("height");
                    // Only visible == 1 counts as visible; 0, 2 or a missing key all give false.
                    item.visible = row.optInt("visible") == 1;
                    item.type = row.optInt("type");
                    JSONObject extra = row.optJSONObject("extra_info");
                    // When extra_info is absent or not an object, extraInfo is not assigned and
                    // keeps whatever TreasureItem gives it. senderInfo is likewise assigned only
                    // when sender_info is an object.
                    if (extra != null) {
                        item.extraInfo = new TreasureResponse.TreasureExtraInfo();
                        item.extraInfo.imageUrl = extra.optString("image_url");
                        item.extraInfo.minValue = extra.optInt("min_value");
                        item.extraInfo.maxValue = extra.optInt("max_value");
                        item.extraInfo.senderName = extra.optString("sender_name");
                        item.extraInfo.senderIcon = extra.optString("sender_icon");
                        JSONObject sender = extra.optJSONObject("sender_info");
                        if (sender != null) {
                            item.extraInfo.senderInfo = new TreasureResponse.TreasureSenderInfo();
                            // The three sender times are copied as longs, with 0 for any missing
                            // key; their units are not converted here.
                            item.extraInfo.senderInfo.sortTime = sender.optLong("sort_time");
                            item.extraInfo.senderInfo.startTime = sender.optLong("start_time");
                            item.extraInfo.senderInfo.duration = sender.optLong("duration");
                        }
                    }
                    // Items keep the order the server listed them in.
                    list.items.add(item);
                }
                setResultObject(list);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
