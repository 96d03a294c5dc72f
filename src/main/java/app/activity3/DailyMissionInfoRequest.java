/*
 * Loads a daily-mission page for one activity and user, with act_id and tuid in the query, and
 * maps the reply's "data" object into DailyMissionInfo. The StringPair, ListInfo and ItemInfo
 * types carry the values, but their field names do not match the JSON keys. Banners and the cast
 * list are built only from non-empty arrays and otherwise stay null. Required keys are read with
 * get* calls, and any one missing fails the whole parse with 2.
 */
package app.activity3;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.letter.model.ItemInfo;
import app.letter.model.ListInfo;
import app.letter.model.StringPair;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyMissionInfoRequest extends SessionManager.SessionHttpMsg {

    public String actId;
    public String userId;

    public DailyMissionInfoRequest(ResultCallback callback, String actId, String userId) {
        super(true);
        this.actId = actId;
        this.userId = userId;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/dailyMission/info");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> pm = new HashMap<>();

        pm.put("act_id", actId);
        pm.put("tuid", userId);

        return pm;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        DailyMissionInfo result = new DailyMissionInfo();
        ArrayList<StringPair> banners = null;

        List<ListInfo> castList = null;
        try {
            JSONObject jobj = new JSONObject(content);
            JSONObject object = jobj.getJSONObject("data");

            // A missing "banner_list" throws and ends the parse with 2; an empty one leaves
            // result.banners null.
            JSONArray bannerArray = object.getJSONArray("banner_list");
            if (bannerArray != null && bannerArray.length() != 0) {
                banners = new ArrayList<StringPair>();
                for (int i = 0; i < bannerArray.length(); i++) {
                    StringPair stringPair = null;
                    JSONObject imObj = bannerArray.getJSONObject(i);
                    stringPair = new StringPair();
                    // first holds the banner image and second its "h5" link.
                    stringPair.first = imObj.optString("img");
                    stringPair.second = imObj.optString("h5");
                    banners.add(stringPair);
                }
                result.banners = banners;
            }
            // left_time, left_time_show, value and introduce are required. Unlike the opt* reads,
            // a missing or mistyped key here throws and the parse returns 2.
            result.leftTime = object.getLong("left_time");
            // Only a left_time_show of exactly 1 counts as true; 0, 2 or any other number gives
            // false.
            result.leftTimeShow = object.getInt("left_time_show") == 1;
            result.value = object.getLong("value");
            result.introduce = object.getString("introduce");
            JSONArray castArray = object.getJSONArray("cast_list");
            if (castArray != null && castArray.length() != 0) {
                castList = new ArrayList<ListInfo>();
                for (int i = 0; i < castArray.length(); i++) {
                    ListInfo listInfo = new ListInfo();
                    JSONObject innerObj = castArray.getJSONObject(i);
                    // ListInfo carries cast data under other names: title holds "id", total holds
                    // "limit", and hasMore is "used" == 1. "type" is read and dropped.
                    listInfo.title = innerObj.optString("id");
                    listInfo.total = innerObj.optInt("limit");
                    innerObj.optInt("type");
                    listInfo.hasMore = innerObj.optInt("used") == 1;
                    // Each cast entry must have a "gift_list" array or the parse fails. An empty
                    // one leaves listInfo.items null.
                    JSONArray giftArray = innerObj.getJSONArray("gift_list");
                    if (giftArray != null && giftArray.length() != 0) {
                        List<ItemInfo> infos = new ArrayList<ItemInfo>();
                        for (int j = 0; j < giftArray.length(); j++) {
                            JSONObject iterationObj = giftArray.getJSONObject(j);
                            ItemInfo itemInfo = new ItemInfo();
                            // ItemInfo carries gift data: name is the image, level the count, rank
                            // the type, tag the description and score the price.
                            itemInfo.name = iterationObj.optString("img");
                            itemInfo.level = iterationObj.optInt("count");
                            itemInfo.rank = iterationObj.optInt("type");
                            itemInfo.tag = iterationObj.optString("desc");
                            itemInfo.score = iterationObj.optInt("price");
                            infos.add(itemInfo);
                        }
                        listInfo.items = infos;
                    }
                    castList.add(listInfo);
                }
                result.castList = castList;
            }

            setResultObject(result);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * leftTime and value start at 0, but every successful parse overwrites both because their keys
     * are required.
     */
    public static class DailyMissionInfo {
        public long leftTime = 0;
        public boolean leftTimeShow;
        public long value = 0;
        public String introduce;
        public List<ListInfo> castList;
        public List<StringPair> banners;
    }
}
