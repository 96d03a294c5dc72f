/*
 * Reads one slot's position and size from JSON. A missing key gives NaN.
 */
package app.layout;

import org.json.JSONObject;

public class LayoutSlot {

    public final float left,top,width,height;

    /**
     * 动态布局中一个位置的信息
     */
    public LayoutSlot(JSONObject obj)
    {
        // The index is read but not stored.
        obj.optInt("index");
        left = (float)obj.optDouble("x");
        top = (float)obj.optDouble("y");
        height = (float)obj.optDouble("height");
        width = (float)obj.optDouble("width");
    }

}
