/*
 * Reads a window's position, width and aspect ratio from JSON.
 */
package app.layout;

import org.json.JSONObject;

/**
 * 窗口位置、宽度与宽高比
 */
public class WindowRect {

    public float left,top,aspectRatio,width;

    public WindowRect(JSONObject obj)
    {
        // A null object leaves all four fields at 0, unlike missing keys, which give NaN.
        if(obj==null)
        {
            return;
        }
        left = (float)obj.optDouble("x");
        top = (float)obj.optDouble("y");
        aspectRatio = (float)obj.optDouble("ar");
        width = (float)obj.optDouble("w");
    }

}
