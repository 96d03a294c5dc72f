/*
 * Turns a JSON array of user objects into a UserList, creating one LoginResult2 per element in
 * array order. Every field is read with opt accessors, so a missing key gives an empty string or 0
 * instead of an exception.
 */
package app.live.userlist;

import com.live.immsgmodel.BaseContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserList {
    public List<LoginResult2> users = new ArrayList<>();

    public static UserList parse(JSONArray array) {
        UserList data = new UserList();
        ArrayList<LoginResult2> userList = new ArrayList<>();
        // The length check only skips the loop; an empty array still yields an empty, non-null
        // list.
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                LoginResult2 user = new LoginResult2();
                JSONObject json = array.optJSONObject(i);
                JSONObject vipLevelObj = json.optJSONObject("viplevel");
                // vipLevelInfo is assigned only when "viplevel" holds an object; otherwise it
                // keeps its default.
                if (vipLevelObj != null) {
                    user.vipLevelInfo = new BaseContent.VipLevelInfo(vipLevelObj);
                }
                user.uid = json.optString("uid");
                user.gender = json.optInt("sex");
                user.avatarUrl = json.optString("face");
                user.userLevel = json.optInt("level");
                user.nickname = json.optString("nickname");
                user.anchorLevel = json.optInt("anchor_level");
                user.hideState = json.optInt("invisible");
                user.verifiedType = json.optInt("is_verified");
                userList.add(user);
            }
        }
        data.users = userList;
        return data;
    }
}
