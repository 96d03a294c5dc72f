package skin;

import android.text.TextUtils;

import theme.ThemeInfo;

/**
 * The app's skin: the theme each scene shows (a priority theme first) and the URL of a skinned
 * image in it.
 */
public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    public final SkinCache skinCache = new SkinCache();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** The theme of the scene, or null when the scene has none. */
    public ThemeInfo getSkin(String scene) {
        if (scene == null) {
            return null;
        }
        ThemeInfo theme = skinCache.priorityCache.get(scene);
        return theme != null ? theme : skinCache.styles.get(scene);
    }

    /**
     * The URL of the named image in the scene's theme (under its image host), or defaultUrl when
     * the scene has no theme with an image host.
     */
    public String getSkinUrl(String scene, String defaultUrl, String imageName) {
        ThemeInfo theme = getSkin(scene);
        if (theme == null || TextUtils.isEmpty(theme.imgHostName) || TextUtils.isEmpty(imageName)) {
            return defaultUrl;
        }
        String host = theme.imgHostName.endsWith("/") ? theme.imgHostName : theme.imgHostName + "/";
        return host + imageName + ".png";
    }
}
