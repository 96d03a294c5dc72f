package app.nativelib;

import com.app.appmultilibrary.utils.APPUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.toast.FeatureFlags;

import app.params.ParamEncoder;

import app.context.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeLibLoader {
    public static AtomicBoolean initialized = new AtomicBoolean();
    public final static List<String[]> loadedLibraryNames = new ArrayList<>();
    public final static HashMap<String[], String[]> libraryAddressCache = new HashMap<>();
    public final static String[] ijkLibs = {"libijkffmpeg.so", "libijkplayer.so", "libijksdl.so"};
    public final static String[] liveLinkLibs = {"liblinkv.so"};
    public final static String[] zegoLibs = {"libzegoliveroom.so"};
    public final static String[] effectLibs = {"libeffect.so", "liblmavshader.so"};
    public final static String[] imcoreLibs = {"libimcore.so"};
    public final static String[] oxenLibs = {"liboxen.so"};
    public final static String[] dalbebexLibs = {"libvvmedia.so"};
    public final static String[] lmglkitLibs = {"liblmglkit.so"};


    public static void loadLibraries(String[] strings) {
        FeatureFlags featureFlags = AppState.config;
        if (featureFlags == null || !featureFlags.isEnabled()) {
            return;
        }

        HashMap<String[], String[]> cache = libraryAddressCache;
        if (!cache.containsKey(strings)) {
            String[] addrs = new String[strings.length];
            APPUtils.getLoadedLibraryAddressTable(strings, addrs);
            cache.put(strings, addrs);
        }
        for (Map.Entry<String[], String[]> entry : cache.entrySet()) {
            Map.Entry<String[], String[]> entry2 = entry;
            if (entry2 != null && entry.getValue() != null && entry.getValue().length > 0) {
                if (loadedLibraryNames.contains(entry2.getKey())) {
                    continue;
                }
                for (int i = 0; i < entry.getValue().length; i++) {
                    // Report each known library address as a Crashlytics custom key
                    if (!ParamEncoder.isEmpty(entry.getValue()[i])) {
                        FirebaseCrashlytics.getInstance().setCustomKey(entry.getKey()[i], entry.getValue()[i]);
                    }
                }
                loadedLibraryNames.add(entry2.getKey());
            }
        }
    }

}
