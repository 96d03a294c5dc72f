/*
 * Parses one tag ranking entry: the user's head icon from the nested user_info object, and the tag
 * and its figures from the entry itself.
 */
package live.tag;

import com.torrovex.video.chat.recycler.HeadIcon;

import org.json.JSONObject;

public class TagRankItem {

    public HeadIcon userIcon;
    public UserTag tag;
    public long lastTime;
    public long tagExp;

    public static TagRankItem parse(JSONObject json) {
        if (null == json)
            return null;

        TagRankItem item = new TagRankItem();
        item.userIcon = HeadIcon.fromJson(json.optJSONObject("user_info"));
        item.tag = new UserTag();
        // The tag keys are read from the same flat entry, not from a nested object.
        item.tag.readFromJson(json);
        item.lastTime = json.optLong("lastTime");
        json.optInt("levelStatus");
        item.tagExp = json.optInt("tagExpCur");

        return item;
    }
}
