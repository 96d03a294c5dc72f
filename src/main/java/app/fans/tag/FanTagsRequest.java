/*
 * Posts hostid, vid and the common SDK parameters to /fanstag/v1/fans/getMyFanTags and parses the
 * reply's data object into a FanTagsResult. The result has seven scalar fields plus two lists:
 * myTags, built with UserTagDetail.parse, and welfare, built with BadgeWidget.parse. An empty body
 * or a JSONException gives 2, and a fully parsed reply sets the result object and gives 1.
 */
package app.fans.tag;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;
import live.tag.BadgeWidget;
import live.tag.UserTagDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的粉丝标签数据请求
 *
 */
public class FanTagsRequest extends SessionManager.SessionHttpMsg {

    public static class FanTagsResult {
        public int hostHasTag;

        public int isHaveTag;

        public int fRank;

        public int fansNum;

        public String tagIntro;

        public String pBgUrl;

        public String fgUrl;

        /**
         * Null when the reply's myTags array is missing or empty; empty when every element fails
         * to parse.
         */
        public ArrayList<UserTagDetail> myTags;

        /**
         * Null when welfare is missing or empty; empty when every element fails to parse.
         */
        public List<BadgeWidget> welfare;
    }

    public String hostId;

    public String videoId;

    public FanTagsRequest(String host, String vid, ResultCallback callback) {
        super(true);
        hostId = host;
        videoId = vid;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/fanstag/v1/fans/getMyFanTags");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("hostid", hostId);
        map.put("vid", videoId);
        // Added after hostid and vid, so on a key clash the common parameter's value is the one
        // sent.
        map.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        if (TextUtils.isEmpty(result)) {
            return 2;
        } else {
            try {
                JSONObject data = new JSONObject(result).optJSONObject("data");

                FanTagsResult ret = new FanTagsResult();
                // Opt getters are used throughout, so a missing key gives 0 or an empty string
                // instead of an exception.
                ret.hostHasTag = data.optInt("hostHasTag");
                ret.isHaveTag = data.optInt("isHaveTag");
                ret.fRank = data.optInt("fRank");
                ret.fansNum = data.optInt("fansNum");
                ret.tagIntro = data.optString("tagIntro");
                ret.pBgUrl = data.optString("pBgUrl");
                ret.fgUrl = data.optString("fgUrl");

                JSONArray array = data.optJSONArray("myTags");
                // The list is created only for a non-empty array, which keeps myTags null for both
                // the absent and the empty case.
                if (array != null && array.length() > 0) {
                    ret.myTags = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        UserTagDetail info = UserTagDetail.parse(obj);
                        // Entries that parse to null are dropped. For example, 3 elements with one
                        // unparsable yield a list of 2.
                        if (info != null) {
                            ret.myTags.add(info);
                        }
                    }
                }

                // The array variable is reused, and welfare follows the same null-versus-empty
                // rule as myTags.
                array = data.optJSONArray("welfare");
                if (array != null && array.length() > 0) {
                    ret.welfare = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        BadgeWidget tag = BadgeWidget.parse(obj);
                        if (tag != null) {
                            ret.welfare.add(tag);
                        }
                    }
                }

                setResultObject(ret);

                return 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only after a JSONException, which is logged; no result object is set.
            return 2;
        }
    }
}
