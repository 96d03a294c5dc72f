/*
 * Extends a user tag with its owner's head icon, overall and daily experience figures and a chosen
 * flag. All of these are parsed from one flat JSON object and written back by toJson under the
 * same key names. parse first reads the shared tag keys through readFromJson and then reads the
 * extra numbers.
 */
package live.tag;

import com.torrovex.video.chat.recycler.HeadIcon;

import org.json.JSONObject;

public class UserTagDetail extends UserTag {

    public HeadIcon userIcon;
    public long tagExpMax;
    public long tagExpCur;
    public long dayExpMax;
    public long dayExpCur;
    public int dayExpDown;
    public int chosen; // 1 表示已选中

    public static UserTagDetail parse(JSONObject json) {
        if (null == json) {
            return null;
        }

        UserTagDetail tag = new UserTagDetail();
        // A user_info value that is not a nested object makes optJSONObject return null, and that
        // null is passed to fromJson.
        tag.userIcon = HeadIcon.fromJson(json.optJSONObject("user_info"));
        tag.readFromJson(json);
        tag.tagExpMax = json.optLong("tagExpMax");
        tag.tagExpCur = json.optLong("tagExpCur");
        tag.dayExpMax = json.optLong("dayExpMax");
        tag.dayExpCur = json.optLong("dayExpCur");
        tag.dayExpDown = json.optInt("dayExpDown");
        tag.chosen = json.optInt("chosen");

        return tag;
    }

    public static String toJson(UserTagDetail tagDetail) {
        if (null == tagDetail) {
            // A null detail, or any failure while building, gives an empty string rather than
            // JSON.
            return "";
        }

        try {
            JSONObject json = new JSONObject();
            // user_info holds the icon's uname and face as JSON text, and stays empty when there
            // is no icon or building that text fails.
            String userInfo = "";
            if (tagDetail.userIcon != null) {
                try {
                    JSONObject userIconInfo = new JSONObject();
                    userIconInfo.put("uname", tagDetail.userIcon.name);
                    userIconInfo.put("face", tagDetail.userIcon.avatarUrl);
                    userInfo = userIconInfo.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            json.put("user_info", userInfo);
            // JSONObject.put with a null value removes the key, so a null uid, url, text or color
            // is left out of the output.
            json.put("tagUid", tagDetail.uid);
            json.put("tagUrl", tagDetail.url);
            json.put("tagTxt", tagDetail.text);
            json.put("tagLevel", tagDetail.level);
            json.put("tagColorStart", tagDetail.colorStart);
            json.put("tagColorEnd", tagDetail.colorEnd);
            json.put("tagBoderColor", tagDetail.borderColor);
            json.put("tagExpMax", tagDetail.tagExpMax);
            json.put("tagExpCur", tagDetail.tagExpCur);
            json.put("dayExpMax", tagDetail.dayExpMax);
            json.put("dayExpCur", tagDetail.dayExpCur);
            json.put("dayExpDown", tagDetail.dayExpDown);
            json.put("chosen", tagDetail.chosen);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isChosen() {
        return this.chosen == 1;
    }
}
