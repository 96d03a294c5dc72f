/*
 * Parses a layout from JSON: an id, a big and a small window, and a slot list for each size.
 */
package app.layout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 布局配置参数
 */
public class LayoutConfig {

    public String layoutId;

    public WindowRect bigWindow,smallWindow;

    public final ArrayList<LayoutSlot> bigLayoutItems = new ArrayList<>();

    public final ArrayList<LayoutSlot> smallLayoutItems = new ArrayList<>();

    public LayoutConfig(JSONObject obj)
    {
        layoutId = obj.optString("id");
        // optJSONObject gives null when the key is missing, and WindowRect then leaves every field
        // at 0.
        bigWindow = new WindowRect(obj.optJSONObject("bigWindow"));
        smallWindow = new WindowRect(obj.optJSONObject("smallWindow"));
        // One temp list serves both arrays, so it is cleared after each copy.
        ArrayList<LayoutSlot> temp = new ArrayList<>();
        JSONArray array = obj.optJSONArray("bigLayout");
        // A missing or empty array leaves the matching list empty.
        if(array!=null && array.length()>0) {
            for (int ii = 0; ii < array.length(); ii++) {
                // A non-object entry gives null, and LayoutSlot then throws NullPointerException.
                temp.add(new LayoutSlot(array.optJSONObject(ii)));
            }
            bigLayoutItems.clear();
            bigLayoutItems.addAll(temp);
            temp.clear();
        }

        array = obj.optJSONArray("smallLayout");
        if(array!=null && array.length()>0)
        {
            for(int ii=0;ii<array.length();ii++)
            {
                temp.add(new LayoutSlot(array.optJSONObject(ii)));
            }
            smallLayoutItems.clear();
            smallLayoutItems.addAll(temp);
            temp.clear();
        }

    }
}
