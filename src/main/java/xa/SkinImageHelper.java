package xa;

import android.text.TextUtils;

import com.app.skinengine.view.SkinImageView;

import skin.SkinManager;
import theme.ThemeInfo;

/**
 * Skins an image view: shows the image the scene's theme has for the name of the view's selected
 * or normal image resource, and the view's own resource when the theme has none.
 */
public class SkinImageHelper {

    public final SkinImageView target;
    public String scene;
    public String selectedResourceName;
    public String normalResourceName;
    /** The resource name the view's state shows, set by resolveImage. */
    public String resolvedImage;

    public SkinImageHelper(SkinImageView target) {
        this.target = target;
    }

    /** The resource name for the view's selected state, also listed with the skin cache. */
    public String resolveImage() {
        SkinManager.getInstance().skinCache.addConfig(selectedResourceName);
        SkinManager.getInstance().skinCache.addConfig(normalResourceName);
        boolean selected = target != null && target.isSelected();
        String name = selected && !TextUtils.isEmpty(selectedResourceName) ? selectedResourceName : normalResourceName;
        return name;
    }

    /** Shows the theme's image for the current state; without a theme or image nothing changes. */
    public void applySkin(ThemeInfo theme) {
        if (target == null || theme == null) {
            return;
        }
        resolvedImage = resolveImage();
        final String url = SkinManager.getInstance().getSkinUrl(scene, null, resolvedImage);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        target.post(new Runnable() {
            @Override
            public void run() {
                target.displayImage(url, 0);
            }
        });
    }
}
