/*
 * Converts one badge JSON object into a BadgeInfo and returns it wrapped in a BadgeItem typed
 * BADGEITEM.
 */
package badge2;

import com.app.user.badge.bo.LMBadgeItemType;

import org.json.JSONArray;
import org.json.JSONObject;

public class BadgeInfo {
    public String badgeId;
    public String badgeName;
    public String badgeUrl;
    public String acquireBadgeUrl;
    public String adornBadgeUrl;
    public String badgeDesc;
    public String getWays;
    public String leftTime;
    public int isDress;
    public int hasGet;

    /**
     * obj must be non-null; missing keys read as empty strings or 0 through optString and optInt.
     */
    public static BadgeItem parse(JSONObject obj){
        BadgeItem item = new BadgeItem();
        item.type = LMBadgeItemType.BADGEITEM;
        BadgeInfo smallBadgeItem = new BadgeInfo();
        smallBadgeItem.badgeId = obj.optString("badgeid");
        smallBadgeItem.badgeName = obj.optString("badgename");
        smallBadgeItem.badgeUrl = obj.optString("badge_url");
        smallBadgeItem.acquireBadgeUrl = obj.optString("get_badge_url");
        smallBadgeItem.adornBadgeUrl = obj.optString("adorn_badge_url");
        smallBadgeItem.badgeDesc = obj.optString("badge_dis");

        // badge_get_ways holds a JSON array inside a string; each element becomes one line ending
        // in a newline, e.g. a two-element array a, b gives a, newline, b, newline.
        String ways = obj.optString("badge_get_ways");

        StringBuilder stringBuilder = new StringBuilder("");
        // An empty value leaves an empty string, and an invalid array prints its error and also
        // yields an empty string.
        if (ways != null && !ways.isEmpty()) {
            try {
                JSONArray jsonArr = new JSONArray(ways);
                if (jsonArr.length() > 0) {
                    for (int i = 0; i < jsonArr.length(); i++) {
                        stringBuilder.append(jsonArr.get(i) + "\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        smallBadgeItem.getWays = stringBuilder.toString();
        smallBadgeItem.leftTime = obj.optString("badge_left_time");
        smallBadgeItem.isDress = obj.optInt("is_dress");
        smallBadgeItem.hasGet = obj.optInt("has_get");
        item.payload = smallBadgeItem;
        return item;
    }
}
