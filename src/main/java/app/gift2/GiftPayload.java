/*
 * Carries one payload entry: the five-argument constructor fills id, label, icon, value and extra,
 * the two-argument one fills id and text, and every other field keeps its default.
 */
package app.gift2;

public class GiftPayload {

    public String id = "1";

    public String label = "";

    public Object icon = "";

    public Object value = "0";

    public Object extra = "";

    public Object text = "";

    public GiftPayload(String id, String label, String icon, String value, String extra) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.value = value;
        this.extra = extra;
    }

    public GiftPayload(String id, String text) {
        this.id = id;
        this.text = text;
    }


}
