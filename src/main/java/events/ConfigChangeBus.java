package events;

import android.content.res.Configuration;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a configuration change of the application (screen size, density, orientation) to every
 * registered listener, so that views and screens that cached sizes can read them again.
 */
public class ConfigChangeBus {

    public interface ConfigChangeListener {
        void onConfigurationChanged(Configuration newConfig);
    }

    private static volatile ConfigChangeBus sInstance;

    /** Registration and dispatch may come from different threads; dispatch walks a snapshot. */
    private final CopyOnWriteArrayList<ConfigChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static ConfigChangeBus getInstance() {
        if (sInstance == null) {
            synchronized (ConfigChangeBus.class) {
                if (sInstance == null) {
                    sInstance = new ConfigChangeBus();
                }
            }
        }
        return sInstance;
    }

    public void register(ConfigChangeListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregister(ConfigChangeListener listener) {
        listeners.remove(listener);
    }

    public void dispatchConfiguration(Configuration newConfig) {
        for (ConfigChangeListener listener : listeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }
}
