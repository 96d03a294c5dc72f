/*
 * Builds GradientDrawable backgrounds with per-corner radii, filled either with one color or with
 * a bottom-left to top-right gradient parsed from a comma-separated color list.
 */
package app.jsbridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

import com.ralviria.recordlib.service.util.LogHelper;

public class DrawableUtils {
    
    public static Drawable createRoundRectDrawable(float topLeft, float topRight,
            float bottomRight, float bottomLeft, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // setCornerRadii takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so each value is written twice to give circular corners.
        float[] corners = new float[8];
        
        corners[0] = topLeft;
        corners[1] = topLeft;
        corners[2] = topRight;
        corners[3] = topRight;
        corners[4] = bottomRight;
        corners[5] = bottomRight;
        corners[6] = bottomLeft;
        corners[7] = bottomLeft;
        
        drawable.setCornerRadii(corners);
        drawable.setColor(color);
        return drawable;
    }
    
    public static Drawable createGradientDrawable(float topLeft, float topRight,
            float bottomRight, float bottomLeft, @NonNull String colorStrings) {
        GradientDrawable drawable = new GradientDrawable();
        
        float[] corners = new float[8];
        corners[0] = topLeft;
        corners[1] = topLeft;
        corners[2] = topRight;
        corners[3] = topRight;
        corners[4] = bottomRight;
        corners[5] = bottomRight;
        corners[6] = bottomLeft;
        corners[7] = bottomLeft;
        drawable.setCornerRadii(corners);
        
        drawable.setOrientation(GradientDrawable.Orientation.BL_TR);
        
        // A single part sets a solid fill; two or more, as in "#FF0000, #0000FF", become gradient
        // stops after their spaces are trimmed.
        String[] colorParts = colorStrings.split(",");
        
        try {
            if (colorParts.length == 1) {
                int color = Color.parseColor(colorParts[0].trim());
                drawable.setColor(color);
            } else {
                int[] colors = new int[colorParts.length];
                for (int i = 0; i < colorParts.length; i++) {
                    colors[i] = Color.parseColor(colorParts[i].trim());
                }
                drawable.setColors(colors);
            }
        } catch (Exception e) {
            drawable.setColor(Color.parseColor("#99000000"));
            e.printStackTrace();
            LogHelper.d("DrawableUtils", "getBackgroundGradientDrawable e = " + e.getMessage());
        }
        
        return drawable;
    }
}
