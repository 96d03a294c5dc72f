package skin;

import android.text.TextUtils;

import theme.ThemeInfo;

/**
 * Hands the skinned views the theme of their scene and the address of a skin image.
 */
public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    public final SkinCache skinCache = new SkinCache();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /**
     * The theme of a scene, or null when the scene has none.
     */
    public ThemeInfo getSkin(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return null;
        }
        return skinCache.get(scene);
    }

    /**
     * The address of a skin image: the theme's image host joined with the image name. The theme
     * of the scene is used when none is given; null when there is no theme or host.
     */
    public String getSkinUrl(String scene, ThemeInfo theme, String imageName) {
        if (theme == null) {
            theme = getSkin(scene);
        }
        if (theme == null || TextUtils.isEmpty(theme.imgHostName) || TextUtils.isEmpty(imageName)) {
            return null;
        }
        String host = theme.imgHostName;
        return host.endsWith("/") ? host + imageName : host + "/" + imageName;
    }
}
