/*
 * One show slot in a union's show list, plus the parser that builds slots from a JSON array
 * string.
 */
package app.guild;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowSlot {

    public String index;
    public String uid;
    public String uname;
    public String uface;
    public String btime;
    public String etime;
    public int isShowing;
    public int status;


    public static List<ShowSlot> parseList(String jsonList) throws JSONException {
        List<ShowSlot> slots = new ArrayList<>();
        // A string that is not a JSON array throws JSONException to the caller, and each element
        // must be an object.
        JSONArray jsonArray = new JSONArray(jsonList);
        for (int i = 0; i < jsonArray.length(); i++) {
            ShowSlot slot = new ShowSlot();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Missing text keys become empty strings and missing numbers become 0, so no slot is
            // rejected for absent fields.
            slot.uid = jsonObject.optString("uid");
            slot.uface = jsonObject.optString("uface");
            slot.uname = jsonObject.optString("uname");

            slot.index = jsonObject.optString("index");
            slot.btime = jsonObject.optString("btime");
            slot.etime = jsonObject.optString("etime");

            slot.isShowing = jsonObject.optInt("is_showing");
            slot.status = jsonObject.optInt("status");
            slots.add(slot);
        }
        return slots;
    }
}
