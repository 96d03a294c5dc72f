package xa;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.app.view.R;

import theme.ThemeInfo;

/**
 * Skins a view's background: the colour the scene's theme gives for the name of the background
 * resource the layout set.
 */
public class SkinBackgroundHelper {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public final View target;
    public String scene;
    /** Entry name of the layout's android:background resource; null when it set none. */
    public String backgroundResourceName;

    public SkinBackgroundHelper(View target) {
        this.target = target;
    }

    /**
     * Reads the scene and the background's resource name from the view's layout attributes.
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
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, "background", 0);
        if (resId > 0) {
            backgroundResourceName = target.getResources().getResourceEntryName(resId);
        }
    }

    /**
     * Sets the background colour the theme holds for the background's resource name; a theme
     * without one leaves the background as it is. Runs on the view's thread.
     */
    public void applySkin(ThemeInfo theme) {
        if (theme == null || theme.colors == null || backgroundResourceName == null) {
            return;
        }
        for (ThemeInfo.ThemeEntry entry : theme.colors) {
            if (backgroundResourceName.equals(entry.key) && entry.value instanceof String) {
                final int color = Color.parseColor((String) entry.value);
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        target.setBackgroundColor(color);
                    }
                });
                return;
            }
        }
    }
}
