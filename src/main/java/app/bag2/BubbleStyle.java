/*
 * Parses one bubble-style JSON object into public fields and looks up image URLs by position.
 * Missing numeric keys fall back to defaults (type -100, effect 0), and missing strings become
 * empty through optString. An absent or empty array leaves urls or bgColors null.
 */
package app.bag2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 气泡样式协议对象
 */
public class BubbleStyle {

    public int type;
    public int effect;
    public int effectOld = 0;
    public ArrayList<String> urls;
    public String bubbleFontColor;
    public String[] bgColors;
    public String nameColor;

    public static BubbleStyle fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        BubbleStyle style = new BubbleStyle();
        json.optString("name");
        style.type = json.optInt("type", -100);
        style.effect = json.optInt("effect", 0);
        // For types 15 and 3 the plain effect is kept in effectOld, and effectNew replaces effect
        // when present; effect 2 with effectNew 7 gives effect 7 and effectOld 2.
        if (style.type == 15 || style.type ==3) {
            style.effectOld = style.effect;
            style.effect = json.optInt("effectNew", style.effect);
        }
        JSONArray urls = json.optJSONArray("urls");
        if (urls != null && urls.length() > 0) {
            style.urls = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                style.urls.add(urls.optString(i));
            }
        }

        style.bubbleFontColor = json.optString("bubble_font_color");

        JSONArray bgColors = json.optJSONArray("bg_colors");
        if (bgColors != null && bgColors.length() > 0) {
            int size = bgColors.length();
            style.bgColors = new String[size];
            for (int i = 0; i < size; i++) {
                style.bgColors[i] = bgColors.optString(i);
            }
        }
        style.nameColor = json.optString("name_color");
        return style;
    }

    public String getUrl(int size) {
        // Returns an empty string for a negative index, a missing list or an index past the end;
        // with two URLs, getUrl(2) gives "".
        if (size < 0 || urls == null || urls.isEmpty() || urls.size() <= size) {
            return "";
        }
        String url = urls.get(size);
        return url;
    }
}
