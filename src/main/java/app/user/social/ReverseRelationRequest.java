/*
 * Session HTTP request that posts the current user's id to a reverse relation endpoint and parses
 * the reply into one flat list of AnchorFriend entries grouped as registered, login and played.
 * When type is 2, each non-empty group is preceded by a localized header string, so the result
 * list mixes String and AnchorFriend objects that the consumer must tell apart.
 */
package app.user.social;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AnchorFriend;
import com.app.user.account.SessionManager;
import com.app.user.account.AccountManager2;
import com.app.user.login.presenter.ILoginRunner;

import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReverseRelationRequest extends SessionManager.SessionHttpMsg {
    /**
     * Only the value 2 changes behavior: it turns on the group header strings.
     */
    public int type;

    public ReverseRelationRequest(ResultCallback callback, int type) {
        super(false);
        setCallback(callback);
        this.type = type;
        // Batching is enabled and a retry value of 1 is set before the message is built; unlike
        // the recommendation request, false is passed to the session base.
        setCanBatch(true);
        setRetry(1);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/follow/reverseRelation");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> paramsMap = new HashMap<>();
        String userId = AccountManager2.INSTANCE.getUserId();

        paramsMap.put("tuid", userId);
        return ParamEncoder.encode(paramsMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            List<Object> results = new ArrayList<>();
            JSONObject json = jsonObject.optJSONObject("data");
            // Each group is optional; a missing or empty array adds nothing, not even a header.
            if (json.optJSONArray("registered") != null) {
                AnchorFriend anchorFriend;
                JSONArray jsonArray = json.optJSONArray("registered");
                // With type 2, two registered entries, an empty login array and one played entry,
                // the result is register header, friend, friend, broadcast header, friend.
                if (type == 2 && jsonArray.length() > 0) {
                    results.add(ResourceProvider.getInstance().getString(R.string.friend_register));
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    anchorFriend = new AnchorFriend();
                    // A non-object element makes getJSONObject throw JSONException, which abandons
                    // the whole parse and returns 2 without setting a result.
                    anchorFriend.accountInfo = parseAccount(jsonArray.getJSONObject(i));
                    anchorFriend.ship = 0;
                    // Rank records the group: 1 for registered, 3 for login, 2 for played, while
                    // ship is 0 throughout.
                    anchorFriend.rank = 1;
                    results.add(anchorFriend);
                }
            }

            if (json.optJSONArray("login") != null) {
                AnchorFriend anchorFriend;
                JSONArray jsonArray = json.optJSONArray("login");
                if (type == 2 && jsonArray.length() > 0) {
                    results.add(ResourceProvider.getInstance().getString(R.string.friend_login));
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    anchorFriend = new AnchorFriend();
                    anchorFriend.accountInfo = parseAccount(jsonArray.getJSONObject(i));
                    anchorFriend.ship = 0;
                    anchorFriend.rank = 3;
                    results.add(anchorFriend);
                }
            }

            if (json.optJSONArray("played") != null) {
                AnchorFriend anchorFriend;
                JSONArray jsonArray = json.optJSONArray("played");
                if (type == 2 && jsonArray.length() > 0) {
                    results.add(ResourceProvider.getInstance().getString(R.string.friend_broadcast));
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    anchorFriend = new AnchorFriend();
                    anchorFriend.accountInfo = parseAccount(jsonArray.getJSONObject(i));
                    anchorFriend.ship = 0;
                    anchorFriend.rank = 2;
                    results.add(anchorFriend);
                }
            }
            setResultObject(results);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Copies the profile fields, reads level from the reply, puts thirdname into bubbleText and
     * wraps bindtype in a LOGIN_TYPE; absent fields become empty strings or 0.
     */
    public AccountInfo parseAccount(JSONObject jsonObject) {
        AccountInfo info = new AccountInfo();
        info.uid = jsonObject.optString("uid");
        info.nickname = jsonObject.optString("nickname");
        info.followerCount = jsonObject.optInt("fans");
        info.face = jsonObject.optString("face");
        info.verifiedState = jsonObject.optInt("is_verified");
        info.level = jsonObject.optInt("level");
        info.bubbleText = jsonObject.optString("thirdname");
        info.loginType = new ILoginRunner.LOGIN_TYPE(jsonObject.optInt("bindtype"));
        return info;
    }

}
