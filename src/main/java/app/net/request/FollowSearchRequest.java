/*
 * Runs a paged search on "/follow/query" for the signed-in user and maps each matched user into an
 * AccountHttp.TopicItem inside an AccountHttp.HomeData. The constructor captures type, keyword,
 * paging and the current user id before build(). getGetTextParam sends these as query parameters.
 * onRawResultContent checks the status, hands the "data" object to parseSearchResult and stores
 * what it returns as the result object.
 */
package app.net.request;

import app.api.ResultCallback;

import server.ServerUrl;

import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowSearchRequest extends SessionManager.SessionHttpMsg {

    public int page;
    public int pageSize;
    public String keyword;
    public String type;
    public String tuid;

    /**
     * @param type     指定搜索内容
     * @param keyword  搜索关键字
     * @param page     页
     * @param pageSize 分页
     */
    public FollowSearchRequest(String type, String keyword, int page, int pageSize, ResultCallback callback) {
        super(false);

        this.type = type;
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
        // The user id is read once here, so the request carries the id that was current at
        // construction.
        this.tuid = AccountManager2.INSTANCE.getUserId();
        setCallback(callback);
        this.build();
    }

    /**
     * JSON keys land in TopicItem fields with other names: user_id goes to name, nickname to
     * cover, face to url, follower_count to order, is_followed (1 means true) to isLive, sex to
     * viewers, is_live to rank and level to likes. Callers must read the fields by this mapping.
     */
    public final AccountHttp.HomeData parseSearchResult(JSONObject res) {
        AccountHttp.HomeData userData = new AccountHttp.HomeData();
        userData.text = res.optString("keyword");
        // next_page is kept in total and defaults to 1 when absent.
        userData.total = res.optInt("next_page", 1);
        userData.title = res.optString("description", "");
        JSONArray data = res.optJSONArray("data_info");
        ArrayList<AccountHttp.TopicItem> topicItems = new ArrayList<AccountHttp.TopicItem>();
        // The reply must carry a data_info array, because the loop reads its length directly from
        // the optJSONArray result.
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject item = (JSONObject) data.getJSONObject(i);
                AccountHttp.TopicItem topic = new AccountHttp.TopicItem();
                int isVerified = item.optInt("is_verified", 0);
                // getString throws when user_id, nickname or face is missing. The catch below then
                // drops only that entry and keeps the rest of the list.
                topic.name = item.getString("user_id");
                topic.cover = item.getString("nickname");
                topic.url = item.getString("face");
                topic.order = item.optInt("follower_count", 0);
                topic.isLive = item.optInt("is_followed", 0) == 1;
                topic.viewers = item.optInt("sex", -1);
                topic.rank = item.optInt("is_live");
                topic.likes = item.optInt("level", -1);
                topicItems.add(topic);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        userData.topics = topicItems;
        return userData;
    }

    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/follow/query");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> params = new HashMap<>();
        // If encoding throws, the map is returned holding only the type entry, since keyword and
        // the later keys are not put yet.
        try {
            params.put("type", "" + type);
            // URLEncoder with "utf-8" turns for example "a b" into "a+b". The encoded text is
            // written back into the keyword field.
            keyword = URLEncoder.encode(keyword,"utf-8");
            params.put("keyword", "" + keyword);
            params.put("page", "" + page);
            params.put("pagesize", "" + pageSize);
            params.put("tuid", tuid);
        } catch (Exception e) {
        }
        return params;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String rawContent) {
        try {
            JSONObject json = new JSONObject(rawContent);
            // getInt throws when "status" is missing, which lands in the catch and yields 2.
            int retCode = json.getInt("status");
            if (retCode != 200) {
                return 2;
            }
            // getJSONObject throws rather than returning null when "data" is absent or not an
            // object, which also ends in 2.
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                setResultObject(parseSearchResult(data));
                return 1;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}
