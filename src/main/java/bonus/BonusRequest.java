/*
 * Builds a GET request for one page of mutual friends and turns the JSON reply into a list of
 * AnchorFriend that becomes the result. The constructor fixes the user, page index and page size,
 * then registers the callback and calls build(). The overrides below supply the URL and query
 * parameters, and onRawResultContent parses the reply.
 */
package bonus;

import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.account.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResultCallback;
import app.global.StringUtils;

/**
 * One page of a user's mutual friends (/follow/getFriendListShip, asked like the follower and
 * following lists: the user under access_token, page index and size): the result is the list of
 * AnchorFriend.
 */
public class BonusRequest extends SessionManager.SessionHttpMsg {

    public final String userId;
    public final int pageIndex;
    public final int pageSize;

    public BonusRequest(String userId, ResultCallback callback, int pageIndex, int pageSize) {
        super(true);
        this.userId = userId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        setCallback(callback);
        // build() comes last, once every field it could read through the overrides below is set.
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/follow/getFriendListShip");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // The userId given to the constructor goes out as access_token, while tuid carries the
        // logged-in account's id from AccountManager2.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", userId);
        params.put("page_size", String.valueOf(pageSize));
        params.put("page_index", String.valueOf(pageIndex));
        params.put("tuid", AccountManager2.INSTANCE.getUserId());
        return params;
    }

    @Override
    public String getPostTextParam() {
        // There is no POST text; all parameters travel in getGetTextParam.
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject object = new JSONObject(content);
            List<AnchorFriend> friends = new ArrayList<>();
            // A reply without a "data" array still succeeds, with an empty list. Entries that are
            // not objects, or that AnchorFriend.fromJson turns into null, are skipped: for data
            // [{...}, 5] only the first entry can reach the list.
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject one = array.optJSONObject(i);
                    AnchorFriend friend = one == null ? null : AnchorFriend.fromJson(one);
                    if (friend != null) {
                        friends.add(friend);
                    }
                }
            }
            setResultObject(friends);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON returns 2 and sets no result.
            return 2;
        }
    }
}
