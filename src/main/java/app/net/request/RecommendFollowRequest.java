/*
 * Asks "/follow/getRecommendFollowList" for recommended accounts and wraps them in a
 * RecommendResponse. The body carries uid, page index and fixed identifiers, plus fuid only when
 * it is set and differs from uid. The parsed list keeps the reply order, and the reply's rid is
 * stored on the response and on each parsed AnchorFriend.
 */
package app.net.request;

import android.text.TextUtils;

import app.api.ResultCallback;

import server.ServerUrl;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AnchorFriend;
import com.app.user.account.SessionManager;

import app.params.ParamEncoder;

import model.RecommendResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFollowRequest extends SessionManager.SessionHttpMsg {

    public String uid;
    public String fuid;
    public int pageIndex;

    public RecommendFollowRequest(String uid, String fuid, int pageIndex, ResultCallback callback) {
        super(false);

        this.pageIndex = pageIndex;
        this.uid = uid;
        this.fuid = null;
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/follow/getRecommendFollowList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        // TextUtils.equals compares by content, so for example uid "7" with fuid "7" leaves fuid
        // out. An empty or null fuid is never sent.
        if (!TextUtils.isEmpty(fuid) && !TextUtils.equals(uid, fuid)) {
            map.put("fuid", fuid);
        }
        map.put("page_index", pageIndex + "");
        map.put("pid", LiveMeCommonFlavor.getPackageName());
        map.put("posid", "8031");
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject result = new JSONObject(rawContent);
            int status = result.optInt("status");
            // Success needs both status 200 and a "data" object. A 200 reply without data falls
            // through to 2.
            if (status == 200) {
                JSONObject res = result.optJSONObject("data");
                if (res != null) {
                    RecommendResponse anchorFriends = new RecommendResponse();
                    ArrayList<AnchorFriend> peoples = new ArrayList<>();
                    JSONArray data = res.optJSONArray("recommendList");
                    String rid = res.optString("rid");
                    // An empty or missing recommendList still succeeds, with an empty friends list
                    // and the rid set.
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject hull = data.optJSONObject(i);
                            if (hull != null) {
                                // A null from fromJson is still added to the list and only the rid
                                // assignment is skipped, so the list can hold null entries.
                                AnchorFriend tempAnchorFriend = AnchorFriend.fromJson(hull);
                                if (tempAnchorFriend != null) {
                                    // The rid is stored in each friend's avatarUrl field.
                                    tempAnchorFriend.avatarUrl = rid;
                                }
                                peoples.add(tempAnchorFriend);
                            }
                        }
                    }
                    anchorFriends.rid = rid;
                    anchorFriends.friends = peoples;
                    setResultObject(anchorFriends);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}
