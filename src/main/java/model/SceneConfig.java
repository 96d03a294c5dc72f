package model;

import android.text.TextUtils;

import app.dialog2.AbortsConfig;
import app.dialog2.DialogConfig;
import app.dialog2.LayerConfig;

import java.util.List;

/**
 * The dialog configuration of one scene (one screen class): its key and name, how many layer
 * queues it may hold at once, and its layers, dialogs and mutexes.
 */
public class SceneConfig {
    public String key;
    public String name;
    public int limit;
    public String classPath;
    public List<LayerConfig> layers;
    public List<DialogConfig> dialogs;
    public List<AbortsConfig> mutexes;

    /** A scene needs both a key and the class name of its screen. */
    public static boolean isValidScene(String key, String classPath) {
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(classPath);
    }
}
