package app.boost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a boost list answer: the users of the page, the current user's own row, how many
 * boosts are left of the total, and the banner image with its show flag.
 */
public class BoostListResponse {

    public List<BoostUserInfo> list = new ArrayList<>();
    public BoostUserInfo user;
    public int leftCount;
    public int total;
    public String boostImage;
    public int isShow;

    public static BoostListResponse fromJson(JSONObject data) {
        BoostListResponse response = new BoostListResponse();
        JSONArray array = data.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    response.list.add(BoostUserInfo.fromJson(item));
                }
            }
        }
        JSONObject self = data.optJSONObject("user");
        if (self != null) {
            response.user = BoostUserInfo.fromJson(self);
        }
        response.leftCount = data.optInt("left_count");
        response.total = data.optInt("total");
        response.boostImage = data.optString("boost_image");
        response.isShow = data.optInt("is_show");
        return response;
    }
}
