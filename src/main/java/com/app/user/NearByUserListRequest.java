/*
 * Builds a session HTTP request for nearby users and reads its JSON reply. The constructor takes
 * the page, position and sex filter, registers the callback and builds the request. getBaseUrl and
 * getPostTextParam then give the path and an encoded POST body, while getGetTextParam adds
 * nothing. onRawResultContent stores the parsed JSONObject as the result, and parseUsers turns a
 * reply object's data array into NearByUserResult items.
 */
package com.app.user;

import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager;

import app.user.callbacks.UiHelper;

import app.global.StringUtils;

import app.pay.CommonUtils2;

import app.params.ParamEncoder;

import app.api.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearByUserListRequest extends SessionManager.SessionHttpMsg {
    public double latitude;
    public double longitude;
    public int page;
    public int sex;

    /**
     * One user from a reply, filled by parseUsers; ui_checked is not read from JSON and starts
     * false.
     */
    public static class NearByUserResult {
        public int age;
        public String distance;
        public String extra;
        public String face;
        public int isFollow;
        public int isNew;
        public int isSayHi;
        public int isUnpaid;
        public long level;
        public String nickname;
        public int status;
        public boolean ui_checked;
        public String uid;
        public int userSex;
        public String vid;
        public String tagC;
        public String tagD;

        /**
         * Labels follow the server keys rather than the field names: userSex prints as sex, and
         * tagC and tagD print as c and d.
         */
        @Override
        public String toString() {
            StringBuilder appendWithKey = CommonUtils2.newBuilderWith("NearByUserResult{vid='");
            UiHelper.appendCharJoin(appendWithKey, this.vid, '\'', ", uid='");
            UiHelper.appendCharJoin(appendWithKey, this.uid, '\'', ", level=");
            appendWithKey.append(this.level);
            appendWithKey.append(", nickname='");
            UiHelper.appendCharJoin(appendWithKey, this.nickname, '\'', ", face='");
            UiHelper.appendCharJoin(appendWithKey, this.face, '\'', ", sex=");
            appendWithKey.append(this.userSex);
            appendWithKey.append(", age=");
            appendWithKey.append(this.age);
            appendWithKey.append(", distance='");
            UiHelper.appendCharJoin(appendWithKey, this.distance, '\'', ", is_follow=");
            appendWithKey.append(this.isFollow);
            appendWithKey.append(", is_say_hi=");
            appendWithKey.append(this.isSayHi);
            appendWithKey.append(", c='");
            UiHelper.appendCharJoin(appendWithKey, this.tagC, '\'', ", d='");
            UiHelper.appendCharJoin(appendWithKey, this.tagD, '\'', ", is_new=");
            appendWithKey.append(this.isNew);
            appendWithKey.append(", is_unpaid=");
            appendWithKey.append(this.isUnpaid);
            appendWithKey.append(", status=");
            return androidx.constraintlayout.core.widgets.analyzer.a_2.k(appendWithKey, this.status, '}');
        }
    }

    /**
     * The users of a reply: each object of its "data" array, read under the keys the result's
     * toString names (vid, uid, level, nickname, face, sex, age, distance, is_follow, is_say_hi,
     * c, d, is_new, is_unpaid, status). A reply without the array gives an empty list.
     */
    public static List<NearByUserResult> parseUsers(JSONObject json) {
        List<NearByUserResult> users = new ArrayList<>();
        // A null json is treated like a reply without the array, so callers always get a list,
        // never null.
        JSONArray array = json == null ? null : json.optJSONArray("data");
        if (array == null) {
            return users;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (obj == null) {
                continue;
            }
            NearByUserResult user = new NearByUserResult();
            // The org.json opt getters return defaults instead of throwing for missing keys, 0 for
            // the numeric fields.
            user.vid = obj.optString("vid");
            user.uid = obj.optString("uid");
            user.level = obj.optLong("level");
            user.nickname = obj.optString("nickname");
            user.face = obj.optString("face");
            user.userSex = obj.optInt("sex");
            user.age = obj.optInt("age");
            user.distance = obj.optString("distance");
            user.isFollow = obj.optInt("is_follow");
            user.isSayHi = obj.optInt("is_say_hi");
            user.tagC = obj.optString("c");
            user.tagD = obj.optString("d");
            user.isNew = obj.optInt("is_new");
            user.isUnpaid = obj.optInt("is_unpaid");
            user.status = obj.optInt("status");
            users.add(user);
        }
        return users;
    }

    /**
     * Arguments come in the order page, longitude, latitude, then sex; swapping the two doubles
     * would send each under the other's key.
     */
    public NearByUserListRequest(int i, double d, double d2, int i2, ResultCallback resultCallback) {
        super(true);
        this.page = i;
        this.longitude = d;
        this.latitude = d2;
        this.sex = i2;
        setCallback(resultCallback);
        setCanBatch(true);
        setSenorsReport(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Everest/v1/nearby/userlist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Supplies no GET parameters; the request's values go in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        // Read from the innermost call outward, the chain stores next_page, lon, lat and finally
        // sex, each as the text of its value. Page 2, longitude 103.8, latitude 1.35 and sex 0
        // give "2", "103.8", "1.35" and "0".
        HashMap map = new HashMap();
        // each helper call stores the built value under its key and hands back a fresh builder
        map.put("sex",
                UiHelper.putAndNewBuilder(map, "lat",
                        UiHelper.putAndNewBuilder(map, "lon",
                                UiHelper.appendIntAndPut(new StringBuilder(), this.page, "", map, "next_page")
                                        .append(this.longitude).append("").toString())
                                .append(this.latitude).append("").toString())
                        .append(this.sex).append("").toString());
        // pid and posid are added as plain entries before ParamEncoder encodes the whole map.
        map.put("pid", LiveMeCommonFlavor.getPid());
        map.put("posid", "8050");
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String str) {
        // An empty body returns 2 and sets no result object; a body parsed as JSON is stored as
        // the result object and returns 1.
        if (TextUtils.isEmpty(str)) {
            return 2;
        }
        try {
            setResultObject(new JSONObject(str));
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }
    }
}
