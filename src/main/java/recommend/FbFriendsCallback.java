/*
 * Turns a page of the Facebook follow list into a RecFbFriendsResult:
 * RecommendRepository.dataObject pulls the reply's data object, each list entry becomes one
 * RecFbFriendBO, and the caller hears 1 with the page or 2 with null.
 */
package recommend;

import com.app.user.recommend.presenter.BO.RecFbFriendBO;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ResultCallback;
import model.RecFbFriendsResult;

/**
 * The reply to a Facebook follow list page: handed on as a RecFbFriendsResult (1), or 2 when the
 * request failed or the reply holds no data.
 */
public class FbFriendsCallback implements ResultCallback {

    public final RecommendRepository repository;
    public final ResultCallback callback;

    public FbFriendsCallback(RecommendRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResult(int result, Object obj) {
        // A result other than 1, a reply that is not a String, unparsable JSON or a missing "data"
        // object all leave data null and end in 2.
        JSONObject data = result == 1 ? RecommendRepository.dataObject(obj) : null;
        if (data == null) {
            if (callback != null) {
                callback.onResult(2, null);
            }
            return;
        }
        RecFbFriendsResult friends = new RecFbFriendsResult();
        friends.hasMoreFlag = data.optString("more");
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // Entries that are not objects are skipped, so the page may hold fewer friends
                // than the list has entries.
                if (item == null) {
                    continue;
                }
                RecFbFriendBO bo = new RecFbFriendBO();
                bo.uid = item.optString("uid");
                bo.nickname = item.optString("nickname");
                bo.avatarUrl = item.optString("face");
                bo.bio = item.optString("sign");
                bo.location = item.optString("area");
                // optInt gives 0 when mutual_count is absent or not a number.
                bo.mutualCount = item.optInt("mutual_count");
                friends.friends.add(bo);
            }
        }
        if (callback != null) {
            callback.onResult(1, friends);
        }
    }
}
