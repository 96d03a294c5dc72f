/*
 * Requests one page of daily recommended users: page, page size, a fixed posid and the package
 * name are POSTed to the daily_rec endpoint, and the JSON reply is mapped onto a UserSearchResult
 * stored through setResultObject. The constructor clamps its arguments, registers the given
 * callback with setCallback and then calls build. onRawResultContent returns 1 once a status-200
 * reply with a data object is parsed, and 2 for an empty body, another status, missing data or
 * malformed JSON.
 */
package discover;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;
import app.userinfo.UserProfile;
import app.userinfo.UserSearchResult;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyRecRequest extends SessionManager.SessionHttpMsg {

    public int page = 0;
    public int pageSize = 15;

    /***
     * @param page                   first page by start at  0
     * @param pageSize               the number of items at one page .
     * @param resultCallback         {@link UserSearchResult }
     */
    public DailyRecRequest(int page, int pageSize, ResultCallback resultCallback) {
        super(true);
        // Negative pages become 0, so paging starts at 0; a pageSize of 0 or less becomes 0, not
        // the field's default of 15.
        this.page = page <= 0 ? 0 : page;
        this.pageSize = pageSize <= 0 ? 0 : pageSize;
        setCallback(resultCallback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Everest/v1/user/daily_rec");
    }

    @Override
    public String getPostTextParam() {
        HashMap param = StringUtils.newParams("posid",
                "8054");
        param.put("pid", LiveMeCommonFlavor.getPackageName());
        // page and page_size are added to the same map through UiHelper, next to posid and pid.
        UiHelper.appendIntToMap(UiHelper.appendIntAndPut(new StringBuilder(), page, "", param, "page"), pageSize, "", param, "page_size");
        return ParamEncoder.encode(param);
    }


    @Override
    public int onRawResultContent(String result) {

        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            JSONObject root = new JSONObject(result);
            if (root.optInt("status") == 200) {
                JSONObject mData = root.optJSONObject("data");
                if (mData != null) {
                    UserSearchResult searchResult = new UserSearchResult();

                    // 推荐标题
                    String title = mData.optString("title");
                    // 推荐文案
                    String tipsText = mData.optString("tips_text");
                    // 头像总数
                    int avatarCount = mData.optInt("avatar_count");
                    // 推荐图片
                    String recImage = mData.optString("daily_rec_image");
                    // The avatar count is kept in total and the image string in nextCursor,
                    // reusing existing UserSearchResult fields.
                    searchResult.total = avatarCount;
                    searchResult.nextCursor = recImage;

                    JSONArray bannerJsonArray = mData.optJSONArray("banners");
                    // Banners and rec_users are optional: when absent or empty the matching field
                    // stays unset and parsing still succeeds.
                    if (bannerJsonArray != null && bannerJsonArray.length() > 0) {
                        ArrayList<String> bannerIds = new ArrayList<String>();
                        for (int i = 0; i < bannerJsonArray.length(); i++) {
                            bannerIds.add(bannerJsonArray.optString(i));
                        }
                        searchResult.ids = bannerIds;
                    }

                    JSONArray profilesArray = mData.optJSONArray("rec_users");
                    if (profilesArray != null && profilesArray.length() > 0) {
                        ArrayList<UserProfile> profileList = new ArrayList<UserProfile>();
                        for (int i = 0; i < profilesArray.length(); i++) {
                            JSONObject profileObject = profilesArray.optJSONObject(i);
                            UserProfile profile = UserProfile.fromJson(profileObject);
                            // Every profile gets the root-level "rid" value, not one taken from
                            // its own entry.
                            profile.extraP = root.optString("rid");
                            profileList.add(profile);
                        }
                        searchResult.profiles = profileList;
                    }

                    setResultObject(searchResult);
                    return 1;
                }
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


}
