/*
 * Session HTTP request that posts the current user's id, device fingerprint and cached location to
 * a hot anchor recommendation endpoint and turns the reply into AnchorFriend entries. The
 * constructor sets the callback, adds a signature and builds the message. Parsing the reply also
 * updates the current account's following count and the registration day kept in FgInfo, before
 * the anchor list is stored as the result object.
 */
package app.user.social;

import android.location.Location;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.jsbridge.AppHelper2;
import app.context.AppState;
import app.location.LocationService;

import app.params.ParamEncoder;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountInfo;
import com.app.user.account.AnchorFriend;
import com.app.user.account.SessionManager;
import com.app.user.account.AccountManager2;

import info.FgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotAnchorRecommendRequest extends SessionManager.SessionHttpMsg {
    public HotAnchorRecommendRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/follow/hotAnchorRecommendV3");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> paramsMap = new HashMap<>();
        String userId = AccountManager2.INSTANCE.getUserId();
        paramsMap.put("tuid", userId);
        // The fingerprint is sent as adid only when it is neither empty nor the literal text
        // "null".
        if (!TextUtils.equals(((AppHelper2) AppState.sessionListener).getDeviceFingerprint(), "null")
                && !TextUtils.isEmpty(((AppHelper2) AppState.sessionListener).getDeviceFingerprint())) {
            paramsMap.put("adid", ((AppHelper2) AppState.sessionListener).getDeviceFingerprint());
        }
        // Latitude and longitude are sent only when getCachedLocation returns a location.
        Location location = LocationService.instance.getCachedLocation();
        if (location != null) {
            paramsMap.put("lat", "" + location.getLatitude());
            paramsMap.put("lon", "" + location.getLongitude());
        }
        paramsMap.put("pid", LiveMeCommonFlavor.getPackageName());
        paramsMap.put("posid", "8034");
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
            JSONObject data = jsonObject.optJSONObject("data");
            // Returns 1 only when the reply has a data object; missing data or malformed JSON give
            // 2 with no result object set.
            if (data != null) {
                // These account and FgInfo fields are overwritten before the list is parsed, and
                // absent keys become 0 through optInt.
                AccountManager2.INSTANCE.getCurrentAccount().followingCount = data.optInt("followNums");
                FgInfo.getInstance().registerDay = data.optInt("registerDay");
                List<Object> friendList = parseAnchorList(data);
                setResultObject(friendList);
                return 1;
            }
            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Builds one AnchorFriend per anchorList element, skipping elements that are not objects and
     * the current user's own entry; returns null instead of an empty list when anchorList is
     * absent, and that null still becomes the result with status 1.
     */
    public final List<Object> parseAnchorList(JSONObject data) {
        List<Object> friendList = new ArrayList<>();
        JSONArray anchotList = data.optJSONArray("anchorList");
        if (anchotList == null) {
            return null;
        }
        for (int i = 0; i < anchotList.length(); i++) {
            AnchorFriend anchorFriend = new AnchorFriend();
            JSONObject anchorInfoJson = anchotList.optJSONObject(i);
            AccountInfo info = null;
            if (anchorInfoJson != null) {
                info = new AccountInfo();
                info.uid = anchorInfoJson.optString("uid");
                info.nickname = anchorInfoJson.optString("nickname");
                info.followerCount = anchorInfoJson.optInt("fans");
                info.face = anchorInfoJson.optString("face");
                info.verifiedState = anchorInfoJson.optInt("is_verified");

                // showHidden is true exactly when live_status is 0 or missing.
                info.showHidden = (anchorInfoJson.optInt("live_status") == 0);
                info.userCodeC = anchorInfoJson.optString("c");
                info.userCodeD = anchorInfoJson.optString("d");
                // Level is fixed at 0 rather than read from the reply.
                info.level = 0;

                boolean myid = TextUtils.equals(AccountManager2.INSTANCE.getUserId(), info.uid);
                if (myid) {
                    //不显示自己
                    info = null;
                }
            }

            if (info != null) {
                anchorFriend.accountInfo = info;
                // Recommended anchors all get ship 1, unlike the reverse-relation entries, which
                // use 0.
                anchorFriend.ship = 1;
                JSONArray tags = anchorInfoJson.optJSONArray("tags");
                // Empty tag strings are dropped; when tags is absent the AnchorFriend's tags field
                // is left as constructed.
                if (tags != null) {
                    ArrayList<String> tagList = new ArrayList<>();
                    for (int j = 0; j < tags.length(); j++) {
                        String tag = tags.optString(j);
                        if (!TextUtils.isEmpty(tag)) {
                            tagList.add(tag);
                        }
                    }
                    anchorFriend.tags = tagList;
                }
                // ctags becomes the remark, an empty string when absent since optString defaults
                // to "".
                anchorFriend.remark = anchorInfoJson.optString("ctags");

                friendList.add(anchorFriend);
            }
        }
        return friendList;
    }
}
