/*
 * Loads the bag home list for a given uid from /bag/homelist2 and flattens it into one list of
 * CountdownItem. The reply's data array holds groups, each with a type and an item_info array.
 * parseBagItems maps each item's JSON keys onto CountdownItem fields, attaches a CardInfo or
 * KeyValue for some item codes, and keeps only groups that have a non-empty type.
 * onRawResultContent reports 1 with a BagHomeListResult whenever parsing gives a list, even an
 * empty one, and 2 when data is missing or empty.
 */
package app.bag.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.bag2.CountdownItem;
import app.bag2.KeyValue;
import app.api.ResultCallback;
import app.card.model.CardInfo;
import app.global.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 仓库首页列表
 */
public class BagHomeListRequest extends SessionManager.SessionHttpMsg {

    public String uid;


    public BagHomeListRequest(String uid, ResultCallback callBack) {
        super(true);
        this.uid = uid;
        setCallback(callBack);
        build();
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        // Sends the uid given to the constructor rather than reading the logged-in account.
        map.put("uid", uid);
        return map;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/bag/homelist2");
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject rootObj = new JSONObject(content);
            // Null when data is missing or is not an array, which parseBagItems turns into a null
            // list and so result 2.
            JSONArray data = rootObj.optJSONArray("data");

            BagHomeListResult result = new BagHomeListResult();
            rootObj.optInt("curLevel",0);
            result.items = parseBagItems(data);

            if (result.items != null) {
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    /**
     * Returns null for a null or empty array, otherwise a list that may be empty; items keep group
     * order, then item order within each group.
     */
    public final ArrayList<CountdownItem> parseBagItems(JSONArray arr) {

        if (arr != null && arr.length() > 0) {
            ArrayList<CountdownItem> list = new ArrayList<>();
            list.clear();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);

                if (o != null) {
                    // A group with an empty or missing type is still parsed, but its items are
                    // dropped at the end.
                    String type = o.optString("type", "");

                    JSONArray itemArr = o.optJSONArray("item_info");
                    ArrayList<CountdownItem> tmp = null;
                    if (itemArr != null && itemArr.length() > 0) {
                        tmp = new ArrayList<>();
                        for (int j = 0; j < itemArr.length(); j++) {
                            JSONObject item = itemArr.optJSONObject(j);

                            if (item != null) {
                                CountdownItem cd = new CountdownItem();

                                // Server keys land in fields with unrelated names: id goes to
                                // title, name to subtitle, img to icon, content to description,
                                // pCount to level and type to code, which drives the special cases
                                // below.
                                cd.title = item.optString("id", "");
                                cd.subtitle = item.optString("name", "");
                                cd.icon = item.optString("img", "");
                                cd.description = item.optString("content", "");
                                cd.level = item.optInt("pCount", 0);
                                cd.code = item.optInt("type", 0);
                                cd.group = item.optInt("effect", -1);
                                item.optInt("lockLevel", 0);

                                // consumeType fills sortOrder, countDownTime remainingSeconds,
                                // showCountDown enabled (default 1), delayValue rank (default -1),
                                // chosen kind, url detail and expiration expireTime as a long.
                                cd.sortOrder = item.optInt("consumeType", 0);
                                cd.remainingSeconds = item.optInt("countDownTime", 0);
                                cd.enabled = item.optInt("showCountDown", 1);
                                cd.rank = item.optInt("delayValue", -1);
                                cd.kind = item.optInt("chosen", 0);
                                cd.detail = item.optString("url", "");
                                cd.expireTime = item.optLong("expiration", 0);

                                // view_style goes into count (default -1), and price is read as a
                                // string into extraUrl.
                                cd.count = item.optInt("view_style", -1);
                                item.optString("dialogImg");

                                cd.extraUrl = item.optString("price");

                                JSONObject ext = item.optJSONObject("ext");
                                if (ext != null) {
                                    // Code 18 replaces subtitle with ext.gift_name and attaches a
                                    // new Placeholder as extra; code 26 puts ext.bgColor in
                                    // extraText.
                                    if (cd.code == 18) {
                                        CountdownItem.Placeholder ph = new CountdownItem.Placeholder();
                                        ext.optInt("piece_limit");
                                        cd.subtitle = ext.optString("gift_name");

                                        cd.extra = ph;
                                    } else if(cd.code == 26) {
                                        cd.extraText = ext.optString("bgColor");
                                    }
                                }

                                // For code 20, continue skips tmp.add, so the item is dropped when
                                // extra is missing or fans is not 100, 200 or 500; e.g. fans 200
                                // keeps it with a CardInfo payload, while fans 300 drops it.
                                if(cd.code == 20) {
                                    JSONObject extra = item.optJSONObject("extra");
                                    if(extra == null) continue;

                                    // CardInfo fields take other names: cid goes to title, status
                                    // to height, fans to width and leftTime to subtitle.
                                    CardInfo cardInfo = new CardInfo();
                                    cardInfo.title = extra.optString("cid");
                                    cardInfo.height = extra.optInt("status");
                                    cardInfo.width = extra.optInt("fans");
                                    cardInfo.subtitle = extra.optString("leftTime");
                                    boolean b =
                                            (cardInfo.width == 100 || cardInfo.width == 200 || cardInfo.width == 500);
                                    if(b) {
                                        cd.payload = cardInfo;
                                    } else {
                                        continue;
                                    }
                                }

                                // Code 30 builds the same CardInfo but keeps it for any fans
                                // value; only a missing extra drops the item.
                                if(cd.code == 30) {
                                    JSONObject extra = item.optJSONObject("extra");
                                    if(extra == null) continue;

                                    CardInfo cardInfo = new CardInfo();
                                    cardInfo.title = extra.optString("cid");
                                    cardInfo.height = extra.optInt("status");
                                    cardInfo.width = extra.optInt("fans");
                                    cardInfo.subtitle = extra.optString("leftTime");

                                    cd.payload = cardInfo;
                                }

                                // Code 34 needs ext: with it, bgColor becomes both extraText and
                                // the KeyValue key, and previewImg becomes its value; without it,
                                // the item is added with no extra.
                                if(cd.code == 34) {
                                    KeyValue keyValue = null;
                                    if(ext != null) {
                                        keyValue = new KeyValue();
                                        keyValue.key = ext.optString("bgColor");
                                        ext.optString("gift_name");
                                        keyValue.value = ext.optString("previewImg");
                                    }
                                    if(keyValue != null) {
                                        cd.extraText = keyValue.key;
                                        cd.extra = keyValue;
                                    }
                                }
                                tmp.add(cd);
                            }
                        }
                    }

                    // tmp stays null when item_info is missing or empty, so such a group adds
                    // nothing.
                    if (!TextUtils.isEmpty(type) && tmp != null && tmp.size() > 0) {
                        list.addAll(tmp);
                    }

                }
            }
            return list;
        }

        return null;
    }

    public static class BagHomeListResult {
        public ArrayList<CountdownItem> items;
    }
}
