/*
 * Parses an icon catalogue from the list array of a JSON object into Icon entries with id, image
 * name and price.
 */
package app.conversation2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IconList {
    public ArrayList<Icon> icons = new ArrayList<>();

    public static class Icon {
        public int iconId;
        public String icon = "";
        public String price = "0";
        /**
         * parse never sets quantity, so it stays 0.
         */
        public int quantity = 0;
    }

    public static IconList parse(JSONObject jSONObject) {
        IconList iconList = new IconList();
        try {
            // Entries gather in a local list that is assigned only after the loop. If any entry
            // lacks icon_id, icon or price, the strict getters throw, the catch logs it, and icons
            // stays empty rather than partly filled.
            ArrayList<Icon> arrayList = new ArrayList<>();
            JSONArray optJSONArray = jSONObject.optJSONArray("list");
            for (int i = 0; i < optJSONArray.length(); i++) {
                Icon icon = new Icon();
                icon.iconId = optJSONArray.getJSONObject(i).getInt("icon_id");
                icon.icon = optJSONArray.getJSONObject(i).getString("icon");
                icon.price = optJSONArray.getJSONObject(i).getString("price");
                arrayList.add(icon);
            }
            iconList.icons = arrayList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iconList;
    }
}
