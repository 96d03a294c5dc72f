/*
 * Fetches, with a signed GET carrying pkid and vid, two user lists from the "my" and "other"
 * arrays of the reply and turns them into a PkSupportResult. onRawResultContent checks for status
 * 200, parses each array into PkUser entries and passes the result to setResultObject before
 * returning 1. The constructor stores the ids, then calls addSignature, setCallback and build in
 * that order.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkSupportAllRequest extends SessionManager.SessionHttpMsg {
    public String vid;
    public String pkId;

    /**
     * One user row from the reply; star and diamond default to 0, and disabled is false after
     * parsing by either factory.
     */
    public static class PkUser{
        public String uid;
        public String nickname;
        public String avatar;
        public int star = 0;
        public int diamond = 0;
        public boolean isFollowed;
        public boolean disabled;

        /**
         * Takes the nickname from "name" and the avatar from "avatar"; onRawResultContent here
         * uses fromJson only.
         */
        public static PkUser fromLegacyJson(JSONObject json){
            // A null object or an empty or missing uid yields null, so callers skip such rows
            // instead of adding a user without an id.
            if(json == null || TextUtils.isEmpty(json.optString("uid")))
                return null;
            PkUser u = new PkUser();
            u.uid = json.optString("uid");
            u.nickname = json.optString("name");
            u.avatar = json.optString("avatar");
            u.isFollowed = json.optInt("relation") == 1;
            u.star = json.optInt("star");
            u.diamond = json.optInt("diamond");
            u.disabled = false;
            return u;
        }

        /**
         * Same checks as fromLegacyJson but reads the nickname from "nickname" and the avatar from
         * "face"; isFollowed is true only when relation equals 1.
         */
        public static PkUser fromJson(JSONObject json){
            if(json == null || TextUtils.isEmpty(json.optString("uid")))
                return null;
            PkUser u = new PkUser();
            u.uid = json.optString("uid");
            u.nickname = json.optString("nickname");
            u.avatar = json.optString("face");
            u.isFollowed = json.optInt("relation") == 1;
            u.star = json.optInt("star");
            u.diamond = json.optInt("diamond");
            u.disabled = false;
            return u;
        }
    }

    public static class PkSupportResult{
        public List<PkUser> mine;
        public List<PkUser> others;
    }

    public PkSupportAllRequest(String pkId, String vid, ResultCallback cb){
        super(true);
        this.vid = vid;
        this.pkId = pkId;
        addSignature();
        setCallback(cb);
        build();
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if(TextUtils.isEmpty(rawContent))
            return 2;

        try {
            JSONObject json = new JSONObject(rawContent);
            // A non-200 status returns 2 before setResultObject, so no result is stored for it.
            if(json.optInt("status") != 200){
                return 2;
            }

            JSONObject data = json.optJSONObject("data");
            JSONArray myList = data.optJSONArray("my");
            JSONArray otherList = data.optJSONArray("other");

            // Absent arrays leave empty lists rather than null in the result. Example:
            // "my":[{"uid":"7"},{}] gives one entry in mine, since the second row has no uid.
            ArrayList<PkUser> myData = new ArrayList<>();
            if (myList != null){
                for(int i=0;i<myList.length();i++){
                    PkUser u = PkUser.fromJson(myList.optJSONObject(i));
                    if(u != null){
                        myData.add(u);
                    }
                }
            }

            ArrayList<PkUser> otherData = new ArrayList<>();
            if (otherList != null){
                for(int i=0;i<otherList.length();i++){
                    PkUser u = PkUser.fromJson(otherList.optJSONObject(i));
                    if(u != null){
                        otherData.add(u);
                    }
                }
            }

            PkSupportResult result = new PkSupportResult();
            result.mine = myData;
            result.others = otherData;
            setResultObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String,String> map = new HashMap<>();
        map.put("pkid",pkId);
        map.put("vid",vid);
        return map;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/prileTec/pkSupportAll");
    }
}
