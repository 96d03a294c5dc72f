/*
 * Parses one member's union record from a JSON object string, returning null when there is nothing
 * to parse.
 */
package app.guild;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionMemberInfo {

    public String index;
    public String unionId;
    public int isAdmin;
    public long expire;
    public String date;

    public static UnionMemberInfo parse(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            final UnionMemberInfo memberInfo = new UnionMemberInfo();
            // Malformed JSON falls to the catch and returns null. Missing keys give empty strings
            // or 0, so expire is 0 when absent.
            final JSONObject json = new JSONObject(body);
            memberInfo.unionId = json.optString("union_id");
            memberInfo.index = json.optString("index");
            memberInfo.isAdmin = json.optInt("is_admin");
            memberInfo.expire = json.optLong("expire");
            memberInfo.date = json.optString("date");
            return memberInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
