/*
 * Sends a keyword search with type, keyword, page and pagesize as GET parameters and checks the
 * response envelope. A response counts as success only when status is 200 and data is an object.
 * With type 1 that object becomes a HomeData through parseSearchResult, which uses parseUsers or a
 * video loop plus parseLocations; any other type stores the raw JSONObject.
 */
package app.topic;

import app.api.ResultCallback;
import app.user.callbacks.UiHelper;
import app.global.StringUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountHttp.ContactItem;
import com.app.user.account.AccountHttp.HomeData;
import com.app.user.account.AccountHttp.TopicItem;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchKeywordRequest extends SessionManager.SessionHttpMsg {
    /**
     * Sent as the type parameter; the value 1 also makes onRawResultContent convert data into a
     * HomeData rather than storing the raw JSONObject.
     */
    public int type;
    public String keyword;
    public int page;
    public int pageSize;

    public SearchKeywordRequest(int type, String keyword, int page, int pageSize, ResultCallback callback) {
        super(false);
        this.type = type;
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
        setCallback(callback);
        setSenorsReport(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/search/searchkeyword");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Builds the four keys type, keyword, page and pagesize; each UiHelper call is handed the
        // StringBuilder returned by the previous one.
        HashMap<String, String> param = new HashMap<>();
        UiHelper.appendIntToMap(new StringBuilder(), type, "", param, "type");
        StringBuilder pageSb = UiHelper.putAndNewBuilder(param, "keyword", keyword);
        StringBuilder pageSizeSb = UiHelper.appendIntAndPut(pageSb, page, "", param, "page");
        UiHelper.appendIntToMap(pageSizeSb, pageSize, "", param, "pagesize");

        return param;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject object = new JSONObject(content);
            // Unparseable content, or a missing or non-numeric status, throws JSONException, which
            // is logged and ends in the final return 2.
            int status = object.getInt("status");
            if (status != 200) {
                return 2;
            }

            JSONObject data = object.getJSONObject("data");
            if (data != null) {
                if (type == 1) {
                    HomeData result = parseSearchResult(data);
                    setResultObject(result);
                } else {
                    setResultObject(data);
                }
                // Returns 1 even when parseSearchResult caught an error partway, in which case the
                // HomeData holds only the fields set before that point.
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public final HomeData parseSearchResult(JSONObject data) {
        HomeData result = new HomeData();
        try {
            // The data's own type decides the branch below: 1 fills topics, 2 fills videos and
            // contacts, and any other value leaves all three unset.
            result.count = data.getInt("type");
            result.text = data.getString("keyword");
            result.total = data.optInt("next_page", 1);
            result.title = data.optString("description", "");

            // A missing data_info throws here and is caught below, so the returned HomeData keeps
            // only count, text, total and title.
            JSONArray arr = data.getJSONArray("data_info");
            if (result.count == 1) {
                List<TopicItem> items = parseUsers(arr);
                result.topics = items;
            } else if (result.count == 2) {
                ArrayList<VideoDataInfo> topLives = new ArrayList<>();
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        // Per-element catch: a non-object entry is skipped and the loop goes on
                        // with the rest.
                        try {
                            JSONObject json = arr.getJSONObject(i);
                            VideoDataInfo datainfo = VideoDataInfo.fromJson(json);
                            topLives.add(datainfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                result.videos = topLives;

                // A missing location throws after videos has already been assigned, leaving
                // contacts unset.
                JSONArray items = data.getJSONArray("location");
                List<ContactItem> items_ = parseLocations(items);
                result.contacts = items_;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps type, keyword, uid, vid and url onto ranking, subtitle, nickname, avatar and title;
     * every key is optional, defaulting to -1 or an empty string, so only a non-object element is
     * dropped.
     */
    public final List<ContactItem> parseLocations(JSONArray users) {
        List<ContactItem> contacts = new ArrayList<>();
        if (users != null) {
            JSONObject user = new JSONObject();
            for (int i = 0; i < users.length(); i++) {
                try {
                    ContactItem ob = new ContactItem();
                    user = users.getJSONObject(i);
                    ob.ranking = user.optInt("type", -1);
                    ob.subtitle = user.optString("keyword");
                    ob.nickname = user.optString("uid");
                    ob.avatar = user.optString("vid");
                    ob.title = user.optString("url");

                    contacts.add(ob);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return contacts;
    }

    /**
     * Unlike parseLocations there is no null check on users; its caller passes the result of
     * getJSONArray, which throws rather than returning null.
     */
    public final List<TopicItem> parseUsers(JSONArray users) {
        List<TopicItem> contacts = new ArrayList<>();
        JSONObject user;
        for (int i = 0; i < users.length(); i++) {
            try {
                user = users.getJSONObject(i);
                TopicItem ob = new TopicItem();
                int is_official = user.optInt("is_verified", 0);
                ob.description = user.optString("worn_badge");
                // user_id, nickname, face and praise are read with get calls, so an element
                // missing any of them is dropped whole; the remaining keys fall back to defaults.
                ob.name = user.getString("user_id");
                ob.cover = user.getString("nickname");
                ob.url = user.getString("face");
                ob.count = user.getInt("praise");
                ob.order = user.optInt("follower_count", 0);
                ob.isLive = user.optInt("is_followed", 0) == 1;
                ob.rank = user.optInt("is_live");
                ob.viewers = user.optInt("sex", -1);
                ob.likes = user.optInt("level", -1);
                ob.comments = user.optInt("anchor_level", 0);
                ob.isPrivate = user.optInt("is_nft", 0) == 1;

                contacts.add(ob);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contacts;
    }
}
