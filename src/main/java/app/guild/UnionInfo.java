/*
 * Parses a union's show list reply into its slots.
 */
package app.guild;

import java.util.List;

import org.json.JSONObject;

public class UnionInfo {

    public List<ShowSlot> slots;

    public static UnionInfo parse(String data) {
        UnionInfo info = new UnionInfo();
        try {
            final JSONObject json = new JSONObject(data);
            json.optString("union_area");
            json.optString("union_id");
            json.optString("union_curr_date");
            json.optString("union_curr_time");
            // A missing list or any parse failure is printed and leaves slots null; parse itself
            // never throws and never returns null.
            String slotList = json.getString("list");
            info.slots = ShowSlot.parseList(slotList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
