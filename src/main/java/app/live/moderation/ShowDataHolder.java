/*
 * Carries one response's entries by name and by type id; both maps start empty, never null.
 */
package app.live.moderation;

import java.util.HashMap;

import org.json.JSONObject;

public class ShowDataHolder {
    public HashMap<String, JSONObject> jsonByName;
    public HashMap<Integer, JSONObject> jsonById;

    {
        jsonByName = new HashMap<>();
        jsonById = new HashMap<>();
    }
}
