/*
 * Posts the caller-filled params map, form-encoded, to /fanstag/v1/fans/getMyFans and turns the
 * reply into a FansListResult. The result holds myRank, fansNum, createTag, fgUrl and a list of
 * TagRankItem entries. The constructor passes false to the superclass and keeps the callback in
 * its own field. The static parseFansList does all the parsing, so it can also be applied to a
 * response string held elsewhere.
 */
package app.fans.tag;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;
import live.tag.TagRankItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取粉丝列表请求
 *
 */
public class FansListRequest extends SessionManager.SessionHttpMsg {

    public static class FansListResult {
        public ArrayList<TagRankItem> fansList;
        public int myRank;
        public int fansNum;
        public int createTag;
        public String fgUrl;
    }

    /**
     * Callers put the request parameters here before the request is sent; getPostTextParam encodes
     * it as is.
     */
    public HashMap<String, String> params = new HashMap<>();
    public ResultCallback callback;

    public FansListRequest(ResultCallback call) {
        super(false);
        callback = call;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/fanstag/v1/fans/getMyFans");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                // Any non-empty body gives result 1, with parseFansList's return value as the
                // result object.
                setResultObject(parseFansList(result));
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 2;
    }

    /**
     * Returns null when the text is not valid JSON or an element read throws JSONException.
     */
    public static FansListResult parseFansList(String res) {
        try {
            JSONObject baseData = new JSONObject(res);
            JSONObject tempObj = baseData.optJSONObject("data");

            FansListResult result = new FansListResult();

            JSONArray array = tempObj.optJSONArray("fansList");
            // Missing scalar keys read as 0 or an empty string because opt getters are used.
            result.myRank = tempObj.optInt("myRank");
            result.fansNum = tempObj.optInt("fansNum");
            result.createTag = tempObj.optInt("createTag");
            result.fgUrl = tempObj.optString("fgUrl");
            // fansList stays null when the array is missing or empty.
            if (array != null && array.length() > 0) {
                result.fansList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.get(i);
                    TagRankItem info = TagRankItem.parse(obj);
                    // TagRankItem.parse results that are null are skipped. For example, 5 elements
                    // with 2 unparsable give 3 fans.
                    if (info != null) {
                        result.fansList.add(info);
                    }
                }
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
