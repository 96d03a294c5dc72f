/*
 * Posts the user id, coordinates and two fixed identifiers to "/Everest/v1/search/hot_userlist"
 * and turns the "data" array into a HotUserResult of ActiveUser entries. Coordinates come from the
 * Location given to the constructor, and they keep their 404 defaults when it is null. When the
 * list is non-empty, the raw reply is also written to BannerManager's feature-tag file and parsed
 * there for feature tags. So besides returning users, the request updates banner state.
 */
package app.net.request;

import android.location.Location;
import android.text.TextUtils;

import app.api.ResultCallback;

import server.ServerUrl;

import settings.FeatureFlags;

import app.homepage.model.ActiveUser;

import app.common.helper.AppHelper;

import banner.BannerManager;

import app.params.ParamEncoder;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotUserListRequest extends SessionManager.SessionHttpMsg {

    /**
     * Both coordinates stay 404 when the constructor gets no Location, and those values are sent
     * as they are.
     */
    public double longitude = 404;
    public double latitude = 404;

    public HotUserListRequest(Location location, ResultCallback callback) {
        super(false);

        if(location != null) {
            this.longitude = location.getLongitude();
            this.latitude = location.getLatitude();
        }

        setCallback(callback);
        setCanBatch(true);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/Everest/v1/search/hot_userlist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tuid", AccountManager2.INSTANCE.getUserId());
        // The lon pair is passed with the map to FeatureFlags.putAndNewBuilder. lat is set to the
        // text the returned builder holds once this.latitude is appended.
        params.put("lat", FeatureFlags.putAndNewBuilder(params, "lon", "" + this.longitude).append(this.latitude).append("").toString());
        params.put("pid", LiveMeCommonFlavor.getPackageName());
        params.put("posid", "8051");
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {

        if(TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(content);
            int status = json.optInt("status");
            if(status != 200) {
                return 2;
            }

            HotUserResult result = new HotUserResult();
            JSONArray jsonArray = json.optJSONArray("data");
            // rid is read once from the top level of the reply and copied onto every user.
            String prefix = json.optString("rid");
            // Users are built only from a non-empty array. An empty or missing array still
            // succeeds, with an empty users list and no file write.
            if(jsonArray != null && jsonArray.length() > 0) {
                for(int i=0; i<jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if(obj != null) {
                        ActiveUser user = new ActiveUser();
                        // is_follow is kept as an int, while is_nft becomes a boolean that is true
                        // only for 1.
                        user.isFollow = obj.optInt("is_follow");
                        String temp = obj.optString("level");
                        user.nickname = obj.optString("nickname");
                        user.face = obj.optString("face");
                        temp = obj.optString("sex");
                        temp = obj.optString("age");
                        temp = obj.optString("distance");
                        user.uid = obj.optString("uid");
                        user.isNft = obj.optInt("is_nft") == 1;
                        user.extraC = obj.optString("c");
                        user.extraD = obj.optString("d");
                        user.rid = prefix;
                        result.users.add(user);
                    }
                }
                BannerManager bm = BannerManager.getInstance();
                // The whole reply, not just the data array, is written first and then parsed, so
                // the file holds the same text that parseFeatureTags reads.
                AppHelper.writeStringToFile(content, bm.getFeatureTagFilePath());
                if(!TextUtils.isEmpty(content)){
                    bm.parseFeatureTags(content);
                }
            }
            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Holds the users in reply order. The list starts empty and is never null.
     */
    public static class HotUserResult {
        public ArrayList<ActiveUser> users = new ArrayList<>();
    }
}
