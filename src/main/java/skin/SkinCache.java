package skin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.context.AppState;
import theme.ThemeInfo;

/**
 * The skins (themes) known to the app, by scene name; a theme put in priorityCache wins over the
 * one in styles for its scene. configList names the skin images to fetch ahead of use.
 */
public class SkinCache {

    public final Map<String, ThemeInfo> styles = new HashMap<>();

    public final Map<String, ThemeInfo> priorityCache = new HashMap<>();

    public final List<String> configList = new ArrayList<>();

    /**
     * The folder the downloaded skin files are kept in, under the app's files folder.
     */
    public static File getSkinDir() {
        File dir = new File(AppState.application.getFilesDir(), "skin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public ThemeInfo get(String scene) {
        ThemeInfo theme = priorityCache.get(scene);
        return theme != null ? theme : styles.get(scene);
    }
}
