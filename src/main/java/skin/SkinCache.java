package skin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.context.AppState;
import theme.ThemeInfo;

/**
 * The skins the app knows: the theme of each scene, themes that take priority over them (a
 * subscription's theme), and the names of the skinned images the views have asked for.
 */
public class SkinCache {

    /** Scene name to the theme loaded for it. */
    public final Map<String, ThemeInfo> styles = new ConcurrentHashMap<>();
    /** Scene name to a theme that stands before the loaded one. */
    public final Map<String, ThemeInfo> priorityCache = new ConcurrentHashMap<>();
    /** Names of the skinned image resources in use, one entry each. */
    public final List<String> configList = new ArrayList<>();

    /** The folder the current skin file is saved in. */
    public static File getSkinDir() {
        File dir = new File(AppState.getContext().getFilesDir(), "skin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public synchronized void addConfig(String name) {
        if (name != null && !configList.contains(name)) {
            configList.add(name);
        }
    }
}
