/*
 * Loads a user's effect list from /user/effectlist for an anchor and room type and turns it into a
 * map from effect type to BubbleStyle. The query holds uid plus anchorID and a needinit entry
 * added through UiHelper from anchorId and roomType, and setCanBatch(true) is set before build.
 * onRawResultContent returns 1 whenever the reply parses; effects is null for a missing or empty
 * list, and initStatus defaults to 0.
 */
package app.bag.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.bag2.BubbleStyle;
import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个人气泡列表
 */
public class EffectListRequest extends SessionManager.SessionHttpMsg {

    public String uid;
    public String anchorId;
    public int roomType;

    public EffectListRequest(String uid, String anchId, int roomType, ResultCallback callBack) {
        super(false);
        this.uid = uid;
        this.anchorId = anchId;
        this.roomType = roomType;
        setCallback(callBack);
        setCanBatch(true);
        build();
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        // The map is passed to UiHelper alongside the helpers' results, so anchorID and needinit
        // end up in the same map as uid.
        UiHelper.appendIntToMap(UiHelper.putAndNewBuilder(map, "anchorID", anchorId), roomType, "", map, "needinit");
        return map;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/user/effectlist");
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject rootObj = new JSONObject(content);
            JSONObject data = rootObj.optJSONObject("data");
            JSONArray list = data.optJSONArray("list");

            EffectListResult result = new EffectListResult();
            result.effects = parseEffects(list);
            result.initStatus = data.optInt("initStatus", 0);

            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    /**
     * Returns null for a null or empty array. Each style is keyed by its type as a string, e.g.
     * type 5 under "5"; a later entry with the same type replaces the earlier one, and a null from
     * BubbleStyle.fromJson is skipped.
     */
    public static HashMap<String, BubbleStyle> parseEffects(JSONArray arr) {
        if (arr != null && arr.length() > 0) {
            HashMap<String, BubbleStyle> map = new HashMap<>();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject json = arr.optJSONObject(i);
                if (json != null) {
                    BubbleStyle bs = BubbleStyle.fromJson(json);
                    // -100 表示无效的特效
                    if (bs != null && bs.type != -100) {
                        map.put(bs.type + "", bs);
                    }
                }
            }

            return map;
        }

        return null;
    }

    public static class EffectListResult {
        public Map<String, BubbleStyle> effects;
        public int initStatus;
    }
}
