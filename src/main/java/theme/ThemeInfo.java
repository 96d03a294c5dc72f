/*
 * Holds a UI theme: a name, an image host, a timestamp, a status, and two key/value lists, colours
 * stored as strings and text sizes as doubles. fromResponse reads these fields from the data
 * object of a server reply. fromJson reads the same fields, without status, from a flat object.
 * Both return null on empty input or on any parse error, never a partial theme.
 */
package theme;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeInfo {

    /**
     * Set only by fromResponse; fromJson leaves it at 0.
     */
    public int status;

    public long timestamp;

    public String themeName;

    public String imgHostName;
    public static class ThemeEntry {
        public String  key;
        /**
         * Holds a String for colour entries and a boxed Double for text-size entries, so readers
         * must cast according to the list.
         */
        public Object  value;

        public ThemeEntry(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    public List<ThemeEntry> colors;
    public List<ThemeEntry> textSizes;

    public static ThemeInfo fromResponse(String json) {
        if (TextUtils.isEmpty(json))
            return null;

        try {
            JSONObject jRoot = new JSONObject(json);

            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.colors = new ArrayList<>();
            themeInfo.textSizes = new ArrayList<>();

            // getJSONObject throws when data is missing, and the catch turns that into a null
            // result.
            JSONObject jData = jRoot.getJSONObject("data");
            themeInfo.status = jData.optInt("status");
            // Fields missing inside data get defaults: 0 for status and timestamp, "" for the
            // strings.
            themeInfo.timestamp = jData.optLong("timestamp", 0);
            themeInfo.themeName = jData.optString("theme_name");
            themeInfo.imgHostName = jData.optString("img_host_name");

            JSONArray jColors = jData.optJSONArray("colors");
            // Each colour item needs both "Key" and "Value" with capitals; one bad item discards
            // the whole theme through the catch.
            if(jColors != null && jColors.length() > 0) {
                for (int i = 0; i < jColors.length(); i++) {
                    JSONObject jItem = jColors.getJSONObject(i);

                    String key = jItem.getString("Key");
                    String value = jItem.getString("Value");
                    themeInfo.colors.add(new ThemeEntry(key, value));
                }
            }

            JSONArray jTextSize = jData.optJSONArray("textsize");
            if(jTextSize != null && jTextSize.length() > 0) {
                for (int i = 0; i < jTextSize.length(); i++) {
                    JSONObject jItem = jTextSize.getJSONObject(i);

                    String key = jItem.getString("Key");
                    // getDouble accepts a number or a numeric string, so "14.5" becomes 14.5.
                    double value = jItem.getDouble("Value");
                    themeInfo.textSizes.add(new ThemeEntry(key, value));
                }
            }

            return themeInfo;

        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
            return null;
        }
    }

    /**
     * Same parsing as fromResponse, but from the root object, with no data wrapper and no status.
     */
    public static ThemeInfo fromJson(String json) {
        if (TextUtils.isEmpty(json))
            return null;

        try {
            JSONObject jRoot = new JSONObject(json);

            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.colors = new ArrayList<>();
            themeInfo.textSizes = new ArrayList<>();

            themeInfo.timestamp = jRoot.optLong("timestamp", 0L);
            themeInfo.themeName = jRoot.optString("theme_name");
            themeInfo.imgHostName = jRoot.optString("img_host_name");

            JSONArray jColors = jRoot.optJSONArray("colors");
            if(jColors != null && jColors.length() > 0) {
                for (int i = 0; i < jColors.length(); i++) {
                    JSONObject jItem = jColors.getJSONObject(i);

                    String key = jItem.getString("Key");
                    String value = jItem.getString("Value");
                    themeInfo.colors.add(new ThemeEntry(key, value));
                }
            }

            JSONArray jTextSize = jRoot.optJSONArray("textsize");
            if(jTextSize != null && jTextSize.length() > 0) {
                for (int i = 0; i < jTextSize.length(); i++) {
                    JSONObject jItem = jTextSize.getJSONObject(i);

                    String key = jItem.getString("Key");
                    double value = jItem.getDouble("Value");
                    themeInfo.textSizes.add(new ThemeEntry(key, value));
                }
            }

            return themeInfo;

        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
            return null;
        }
    }
}
