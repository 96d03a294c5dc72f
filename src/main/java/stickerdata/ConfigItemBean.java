package stickerdata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sticker or note a host can put on the stream, as the server's sticker lists give it: its id,
 * type (1101 and 1102 are the note kinds), name, image, link, description and the anchor level it
 * needs; x and y place it on the screen, and extra is the text it carries.
 */
public class ConfigItemBean {
    public String id;
    public int type;
    public String name;
    public String img;
    public String url;
    public String desc;
    public int anchorLevel;
    public float x;
    public float y;
    public String extra;
    /** The item's version and state; the sticker store hashes them with id and extra to tell a changed list. */
    public int version;
    public int status;

    /**
     * The item as the sticker lists carry it (id, type, img, url, name, desc, x, y, anchor_level),
     * so a saved list reads back the same way.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("type", type);
            obj.put("img", img);
            obj.put("url", url);
            obj.put("name", name);
            obj.put("desc", desc);
            obj.put("x", (double) x);
            obj.put("y", (double) y);
            obj.put("anchor_level", anchorLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
