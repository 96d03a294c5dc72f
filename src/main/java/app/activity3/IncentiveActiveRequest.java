/*
 * Loads the anchor-incentive activity page for act_id and template_id and maps "data" into
 * IncentiveActiveResult. The result holds top images, coupon values, live-time and diamond
 * thresholds, an introduction and reward items. "topImg_list", "introduce" and "item_list" are
 * required and fail the parse with 2 when missing, while the numeric fields fall back to defaults.
 * Each list stays null when its array is empty.
 */
package app.activity3;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.letter.model.ConfigInfo;
import app.letter.model.StringPair;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncentiveActiveRequest extends SessionManager.SessionHttpMsg {

    public String actId;
    public String templateId;

    public IncentiveActiveRequest(String actId, String templateId, ResultCallback callback) {
        super(true);
        this.actId = actId;
        this.templateId = templateId;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/AnchorsIncentive/liveActive");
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
        IncentiveActiveResult result = new IncentiveActiveResult();
        try {
            JSONObject jobj = new JSONObject(content);
            JSONObject object = jobj.getJSONObject("data");

            // A missing "topImg_list" throws and ends the parse with 2; an empty one leaves
            // topImages null.
            JSONArray imArray = object.getJSONArray("topImg_list");
            if (imArray != null && imArray.length() != 0) {
                ArrayList<StringPair> topIms = new ArrayList<StringPair>();
                for (int i = 0; i < imArray.length(); i++) {
                    JSONObject imObj = imArray.getJSONObject(i);
                    StringPair stringPair = new StringPair();
                    // The image here is read from "image", where the other banner lists use "img".
                    stringPair.first = imObj.optString("image");
                    stringPair.second = imObj.optString("h5");
                    topIms.add(stringPair);
                }
                result.topImages = topIms;
            }
            result.activeCoupon = object.optString("activeCoupon");
            result.couponName = object.optString("couponName");
            // The key is read as "liveTiemPre"; when it is absent the value defaults to 30 * 60 =
            // 1800.
            result.livePreTime = object.optInt("liveTiemPre", 30 * 60);
            // When absent, liveMax defaults to 6 and diamondPre to 50, while the running totals
            // liveLength, diamondSum and currentCoupon default to 0.
            result.liveMax = object.optInt("liveMax", 6);
            result.liveLength = object.optInt("liveLength", 0);
            result.diamondPre = object.optInt("diamondPre", 50);
            result.diamondSum = object.optInt("diamondSum", 0);
            result.currentCoupon = object.optInt("currentCoupon", 0);
            // introduce is required; getString throws when it is missing.
            result.introduce = object.getString("introduce");
            JSONArray jsonArray = object.getJSONArray("item_list");
            if (jsonArray != null && jsonArray.length() != 0) {
                ArrayList<ConfigInfo> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ConfigInfo configInfo = new ConfigInfo();
                    JSONObject innerObj = jsonArray.getJSONObject(i);
                    // ConfigInfo carries item data under other names: title is the item "id",
                    // subtitle its "img", count the "wastage" and endOfStatus the "reward". "name"
                    // and "type" are read and dropped.
                    configInfo.title = innerObj.optString("id");
                    innerObj.optString("name");
                    configInfo.subtitle = innerObj.optString("img");
                    innerObj.optInt("type");
                    configInfo.count = innerObj.optInt("wastage");
                    configInfo.endOfStatus = innerObj.optInt("reward");
                    // status defaults to 1 when absent, not 0.
                    configInfo.status = innerObj.optInt("status",1);
                    items.add(configInfo);
                }
                result.items = items;
            }
            setResultObject(result);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    public static class IncentiveActiveResult {
        public List<StringPair> topImages;
        public String activeCoupon;
        public String couponName;
        public int livePreTime;
        public int liveMax;
        public int liveLength;
        public int diamondPre;
        public int diamondSum;
        public int currentCoupon;
        public String introduce;
        public List<ConfigInfo> items;
    }
}
