package checkin.cms;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The daily check-in state from /NewSign/status: whether today is signed, how many days in a row,
 * the gifts of the week, the texts of the dialog and the seconds left until the next day.
 */
public class CheckInInfo {
    public int isSigned;
    public int count;
    public boolean isNewUser;
    public int discontinuity;
    public int first;
    public String title;
    public String subtitle;
    public String abTest;
    public long remainTime;
    public ArrayList<GiftItem> giftList = new ArrayList<>();

    /** Reads the "data" object of the status answer; null input gives null. */
    public static CheckInInfo parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        CheckInInfo info = new CheckInInfo();
        info.isSigned = data.optInt("is_signed");
        info.count = data.optInt("count");
        info.isNewUser = data.optInt("is_new_user") == 1;
        info.discontinuity = data.optInt("discontinuity");
        info.first = data.optInt("first");
        info.title = data.optString("title");
        info.subtitle = data.optString("subtitle");
        info.abTest = data.optString("abtest");
        info.remainTime = data.optLong("remain_time");
        JSONArray gifts = data.optJSONArray("gift_list");
        if (gifts != null) {
            for (int i = 0; i < gifts.length(); i++) {
                JSONObject giftObj = gifts.optJSONObject(i);
                if (giftObj == null) {
                    continue;
                }
                GiftItem item = new GiftItem();
                item.index = i;
                item.title = giftObj.optString("name");
                item.count = giftObj.optInt("amount");
                // Same entry form as the sign answer's gift_list (CheckInResult).
                item.type = giftObj.optString("type");
                item.image = giftObj.optString("image");
                info.giftList.add(item);
            }
        }
        return info;
    }
}
