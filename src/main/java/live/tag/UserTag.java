/*
 * Holds a user tag read from JSON and can copy it into the message model's TagBean; parseColor
 * turns the stored color strings into color ints.
 */
package live.tag;

import android.graphics.Color;
import android.text.TextUtils;

import com.live.immsgmodel.BaseContent;

import org.json.JSONObject;

public class UserTag {

    public String uid;
    public String url;
    public String text;
    public int level;
    public String colorStart;
    public String colorEnd;
    public String borderColor;

    public static int parseColor(String colorStart, int def) {
        // Returns def for an empty string, for "-1", or when Color.parseColor rejects the text;
        // "#FF0000" gives 0xFFFF0000.
        if (!TextUtils.isEmpty(colorStart) && !TextUtils.equals("-1", colorStart)) {
            try {
                def = Color.parseColor(colorStart);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return def;
    }

    public void readFromJson(JSONObject json) {
        uid = json.optString("tagUid");
        url = json.optString("tagUrl");
        text = json.optString("tagTxt");
        level = json.optInt("tagLevel");
        colorStart = json.optString("tagColorStart");
        colorEnd = json.optString("tagColorEnd");
        // Only the border color defaults to "-1" when absent, which parseColor treats like no
        // color; the other strings default to empty.
        borderColor = json.optString("tagBoderColor", "-1");
    }

    public BaseContent.TagBean toContent() {
        BaseContent.TagBean bean = new BaseContent.TagBean();

        bean.tagUid = uid;
        bean.tagUrl = url;
        bean.tagText = text;
        bean.tagLevel = level;
        bean.tagColorStart = colorStart;
        bean.tagColorEnd = colorEnd;
        bean.tagBorderColor = borderColor;

        return bean;
    }

}
