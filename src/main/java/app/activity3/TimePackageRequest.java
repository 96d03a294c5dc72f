/*
 * Loads a time-limited package for an activity and template and maps "data" into TimePackageInfo:
 * price, old price, expiry, purchase limits, contents and banners. Many keys are read and their
 * values discarded. Even so, "discount", "item_list" and "banner_list" are required, so a reply
 * without any of them fails with 2. Item and banner lists stay null when their arrays are empty.
 */
package app.activity3;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.letter.model.SimpleInfo;
import app.letter.model.StringPair;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimePackageRequest extends SessionManager.SessionHttpMsg {

    public String actId;
    public String templateId;
    public TimePackageRequest(ResultCallback callback, String actId, String templateId) {
        super(true);
        this.actId = actId;
        this.templateId = templateId;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/mall/timePackage");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> pm = new HashMap<>();

        pm.put("act_id", actId);
        pm.put("template_id", templateId);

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
        TimePackageInfo result = new TimePackageInfo();
        ArrayList<StringPair> banners = null;
        List<SimpleInfo> items = null;
        try {
            JSONObject jobj = new JSONObject(content);
            JSONObject object = jobj.getJSONObject("data");

            // optInt gives 0 for a missing id.
            result.packageId = object.optInt("id");
            object.optInt("type");
            object.optInt("item_id");
            object.optInt("reserve");
            result.expiration = object.optLong("expiration");
            result.gold = object.optInt("gold");
            result.oldGold = object.optInt("old_gold");
            object.optInt("vip_gold");
            object.optInt("duration");
            object.optInt("limit_type");
            result.limits = object.optInt("limits");
            object.optInt("order");
            // Only a show_expire of exactly 1 sets showExpire.
            result.showExpire = object.optInt("show_expire") == 1;
            // The value is dropped, but a missing or non-numeric "discount" throws, so this line
            // still makes the key required.
            object.getDouble("discount");
            // is_limit_buy is copied as a raw int. A missing key gives 0 here, which replaces the
            // field's initial 1.
            result.limitBuyFlag = object.optInt("is_limit_buy");
            object.optString("area");
            object.optString("introduce");
            JSONArray jsonArray = object.getJSONArray("item_list");
            if (jsonArray != null && jsonArray.length() != 0) {
                items = new ArrayList<SimpleInfo>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    SimpleInfo simpleInfo = new SimpleInfo();
                    obj.optInt("id");
                    // SimpleInfo holds the item's "pCount" in value and its image in name. id,
                    // type, effect and the item's "name" are read and dropped.
                    simpleInfo.value = obj.optInt("pCount");
                    obj.optInt("type");
                    obj.optInt("effect");
                    obj.optString("name");
                    simpleInfo.name = obj.optString("img");
                    items.add(simpleInfo);
                }
                result.items = items;
            }

            JSONArray bannerArray = object.getJSONArray("banner_list");
            if (bannerArray != null && bannerArray.length() != 0) {
                banners = new ArrayList<StringPair>();
                for (int i = 0; i < bannerArray.length(); i++) {
                    StringPair stringPair = null;
                    JSONObject imObj = bannerArray.getJSONObject(i);
                    stringPair = new StringPair();
                    stringPair.first = imObj.optString("img");
                    // Banner links are read from "url" here, not "h5" as in the daily-mission
                    // reply.
                    stringPair.second = imObj.optString("url");
                    banners.add(stringPair);
                }
                result.banners = banners;
            }

            setResultObject(result);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    public static class TimePackageInfo {

        public int packageId;
        public long expiration;
        public int gold;
        public int oldGold;
        public int limits;
        public boolean showExpire;

        /**
         * Starts at 1, but every successful parse overwrites it with optInt, so the 1 only remains
         * in instances not filled by parsing.
         */
        public int limitBuyFlag =1;

        public List<SimpleInfo> items;

        public List<StringPair> banners;
    }
}
