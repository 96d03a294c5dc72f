/*
 * Pairs a raw group JSON string and a type with the gid read from it; if the JSON is malformed,
 * gid stays null.
 */
package app.conversation2;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRef {
    public String gid;
    public String json;
    public int type;

    public GroupRef(String info, int type1) {
        this.json = info;
        this.type = type1;
        try {
            this.gid = new JSONObject(info).optString("gid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
