package xa;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.app.view.R;

import theme.ThemeInfo;

/**
 * Skins a text view: the text colour and text size the scene's theme gives for the names of the
 * colour and size resources the layout set.
 */
public class SkinTextHelper {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public final TextView target;
    public String scene;
    /** Entry name of the layout's android:textColor resource; null when it set none. */
    public String textColorResourceName;
    /** Entry name of the layout's android:textSize resource; null when it set none. */
    public String textSizeResourceName;

    public SkinTextHelper(TextView target) {
        this.target = target;
    }

    /**
     * Reads the scene and the colour and size resource names from the view's layout attributes.
     */
    public void loadAttributes(AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = target.getContext().obtainStyledAttributes(attrs, R.styleable.SkinView, defStyle, 0);
        try {
            if (typedArray.hasValue(R.styleable.SkinView_skin_scene_name)) {
                scene = typedArray.getString(R.styleable.SkinView_skin_scene_name);
            }
        } finally {
            typedArray.recycle();
        }
        int colorId = attrs.getAttributeResourceValue(ANDROID_NS, "textColor", 0);
        if (colorId > 0) {
            textColorResourceName = target.getResources().getResourceEntryName(colorId);
        }
        int sizeId = attrs.getAttributeResourceValue(ANDROID_NS, "textSize", 0);
        if (sizeId > 0) {
            textSizeResourceName = target.getResources().getResourceEntryName(sizeId);
        }
    }

    /**
     * Sets the text colour and size (sp) the theme holds for the resource names; what the theme
     * does not hold stays as it is. Runs on the view's thread.
     */
    public void applySkin(ThemeInfo theme) {
        if (theme == null) {
            return;
        }
        final String color = findValue(theme.colors, textColorResourceName) instanceof String
                ? (String) findValue(theme.colors, textColorResourceName) : null;
        final Object size = findValue(theme.textSizes, textSizeResourceName);
        if (color == null && !(size instanceof Number)) {
            return;
        }
        target.post(new Runnable() {
            @Override
            public void run() {
                if (color != null) {
                    target.setTextColor(Color.parseColor(color));
                }
                if (size instanceof Number) {
                    target.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((Number) size).floatValue());
                }
            }
        });
    }

    private static Object findValue(java.util.List<ThemeInfo.ThemeEntry> entries, String name) {
        if (entries == null || name == null) {
            return null;
        }
        for (ThemeInfo.ThemeEntry entry : entries) {
            if (name.equals(entry.key)) {
                return entry.value;
            }
        }
        return null;
    }
}
