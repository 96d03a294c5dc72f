/*
 * Parses a badge's image url, name, type, gradient colors and border color from the w-prefixed
 * keys of one JSON object.
 */
package live.tag;

import org.json.JSONObject;

public class BadgeWidget {

    public String url;
    public String name;
    public int type;
    public String colorStart;
    public String colorEnd;

    public String borderColor;

    /**
     * A null object gives null; a missing key gives an empty string, or 0 for wType.
     */
    public static BadgeWidget parse(JSONObject json) {
        if (null == json)
            return null;

        BadgeWidget widget = new BadgeWidget();

        widget.url = json.optString("wUrl");
        widget.name = json.optString("wName");
        widget.type = json.optInt("wType");
        widget.colorStart = json.optString("wColorStart");
        widget.colorStart = json.optString("wColorStart");
        widget.colorEnd = json.optString("wColorEnd");
        widget.borderColor = json.optString("wBoderColor");

        return widget;
    }
}
