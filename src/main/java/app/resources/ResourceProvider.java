/*
 * Provides app resources, theme, locale and assets from a lazily created singleton, caching each
 * object behind a weak reference. A getter first tries its cached reference; if that is null or
 * cleared, it reloads from the context held by AppState and caches again. The core loaders throw a
 * RuntimeException when the context or the looked-up object is null, while most typed getters
 * swallow lookup exceptions and return a fallback: Color.RED, null, 0, "" or the unformatted
 * template. Most remaining public methods are aliases that forward to one of these.
 */
package app.resources;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.core.content.res.ResourcesCompat;

import app.context.AppState;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class ResourceProvider {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    public static volatile ResourceProvider instance;
    /**
     * Weak references let the cached objects be collected; a cleared reference simply triggers a
     * reload from the context.
     */
    public WeakReference<Resources.Theme> themeRef;
    public WeakReference<Resources> resourcesRef;
    public WeakReference<Locale> localeRef;
    public WeakReference<AssetManager> assetsRef;

    /**
     * This and the next four static methods are aliases that return the same singleton.
     */
    public static ResourceProvider getProvider() {
        return getInstance();
    }

    public static ResourceProvider getResourceManager() {
        return getInstance();
    }

    public static ResourceProvider get() {
        return getInstance();
    }

    public static ResourceProvider resources() {
        return getInstance();
    }

    public static ResourceProvider getAppComponent() {
        return getInstance();
    }

    /**
     * Reads AppState directly and does not touch the singleton or its caches.
     */
    public static Context getAppContext() {
        return AppState.getContext();
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating one.
     */
    public static ResourceProvider getInstance() {
        if (instance == null) {
            synchronized (ResourceProvider.class) {
                if (instance == null) {
                    instance = new ResourceProvider();
                }
            }
        }
        return instance;
    }

    public AssetManager getAssets() {
        // The field is read once into a local so the check and the get work on the same reference
        // even if another thread replaces it meanwhile.
        WeakReference<AssetManager> ref = assetsRef;
        if (ref != null) {
            AssetManager manager = ref.get();
            if (manager != null) {
                return manager;
            }
        }

        Context context = AppState.getContext();
        if (context == null) {
            // Any call made before AppState holds a context fails here with an exception rather
            // than returning null.
            throw new RuntimeException("LMResourceHelper: context is null!");
        }
        AssetManager manager = context.getAssets();
        if (manager == null) {
            throw new RuntimeException("LMResourceHelper: AssetManager is null!");
        }
        assetsRef = new WeakReference<AssetManager>(manager);
        return manager;
    }

    public AssetManager getAssetManager() {
        return getAssets();
    }

    public int getColor(int id) {
        int color = Color.RED;
        try {
            // getResources and getTheme run inside the try, so even their "context is null"
            // exceptions are caught and the call returns Color.RED.
            color = ResourcesCompat.getColor(getResources(), id, getTheme());
        } catch (Exception e) {
        }
        return color;
    }

    public float getDimension2(int id) {
        // No try here: an unknown id throws Resources.NotFoundException to the caller, unlike
        // getColor.
        return getResources().getDimension(id);
    }

    public int getDimensionPixelSize2(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public DisplayMetrics getDisplayMetrics2() {
        return getResources().getDisplayMetrics();
    }

    public Drawable getDrawable(int id) {
        Drawable drawable = null;
        try {
            // Returns null on any failure, so callers must check before use.
            drawable = ResourcesCompat.getDrawable(getResources(), id, getTheme());
        } catch (Exception e) {
        }
        return drawable;
    }

    public int getIdentifier(String name, String defType, String defPackage) {
        // Called outside the try, so a missing context still throws; a failed lookup returns 0,
        // the same value Resources.getIdentifier gives for an unknown name.
        Resources resources = getResources();
        int identifier = 0;
        try {
            identifier = resources.getIdentifier(name, defType, defPackage);
        } catch (Exception e) {
        }

        return identifier;
    }

    public int getInteger2(int id) {
        int integer = 0;
        try {
            // A failed lookup returns 0, indistinguishable from a resource whose value really is
            // 0.
            integer = getResources().getInteger(id);
        } catch (Exception e) {
        }
        return integer;
    }

    public Locale getLocale() {
        Locale locale = null;
        WeakReference<Locale> ref = localeRef;
        if (ref != null) {
            locale = ref.get();
            if (locale != null) {
                return locale;
            }
        }
        // Once a locale is cached, it is returned while the weak reference holds it, without
        // reading the configuration again.
        Configuration configuration = getResources().getConfiguration();
        if (configuration == null) {
            throw new RuntimeException("LMResourceHelper: Configuration is null!");
        }
        // From Android N the first entry of the configuration's LocaleList is used; older versions
        // read the single configuration.locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = configuration.getLocales();
            if (localeList != null) {
                locale = localeList.get(0);
            }
        } else {
            locale = configuration.locale;
        }
        if (locale == null) {
            throw new RuntimeException("LMResourceHelper: Locale is null!");
        }
        localeRef = new WeakReference<>(locale);
        return locale;
    }

    public String getResourceEntryName2(int id) {
        return getResources().getResourceEntryName(id);
    }

    public final Resources getResources() {
        Resources resources = null;
        WeakReference<Resources> ref = resourcesRef;
        if (ref != null) {
            resources = ref.get();
            if (resources != null) {
                return resources;
            }
        }
        Context context = AppState.getContext();
        if (context == null) {
            throw new RuntimeException("LMResourceHelper: context is null!");
        }
        // Every other resource getter in this class goes through this method, so its exceptions
        // reach any caller that does not catch them.
        resources = context.getResources();
        if (resources == null) {
            throw new RuntimeException("LMResourceHelper: resources is null!");
        }
        resourcesRef = new WeakReference<>(resources);
        return resources;
    }

    public String getString(int id) {
        Resources resources = getResources();
        // An unknown id yields "" instead of an exception.
        String value = "";
        try {
            value = resources.getString(id);
        } catch (Exception e) {
        }

        return value;
    }

    public String getFormattedString(int id, Object... formatArgs) {
        Resources resources = getResources();
        String value = "";
        try {
            value = resources.getString(id);
        } catch (Exception e) {
        }
        if (value == null) {
            return value;
        }
        // With no arguments the template is returned unformatted, so "100%%" stays "100%%"; with
        // arguments, "%d coins" and 5 gives "5 coins".
        if (formatArgs != null && formatArgs.length > 0) {
            // getLocale is outside the try, so a missing locale throws, while a bad pattern or
            // argument, such as "%d" with a String, is caught and the raw template is returned.
            Locale locale = getLocale();
            try {
                value = String.format(locale, value, formatArgs);
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * A call with no extra arguments, such as getString(id), resolves to the non-varargs
     * getString(int) above, because Java prefers the overload that needs no varargs.
     */
    public String getString(int id, Object... formatArgs) {
        return getFormattedString(id, formatArgs);
    }

    public String formatString(int id, Object... formatArgs) {
        return getFormattedString(id, formatArgs);
    }

    public String format(int id, Object... formatArgs) {
        return getFormattedString(id, formatArgs);
    }

    public String getFormatString(int id, Object... formatArgs) {
        return getFormattedString(id, formatArgs);
    }

    public String getStringFormat(int id, Object... formatArgs) {
        return getFormattedString(id, formatArgs);
    }

    public String getStringWithArgs(int id, Object... formatArgs) {
        return getFormattedString(id, formatArgs);
    }

    /**
     * This and the following getters up to getInteger are aliases of the numbered methods;
     * getDimen returns the pixel size.
     */
    public float getDimension(int id) {
        return getDimension2(id);
    }

    public int getDimensionPixelSize(int id) {
        return getDimensionPixelSize2(id);
    }

    public int getDimen(int id) {
        return getDimensionPixelSize2(id);
    }

    public DisplayMetrics getDisplayMetrics() {
        return getDisplayMetrics2();
    }

    public int getInteger(int id) {
        return getInteger2(id);
    }

    public String getResourceName(int id) {
        // Not guarded: an unknown id throws to the caller.
        return getResources().getResourceName(id);
    }

    public String[] getStringArray(int id) {
        Resources resources = getResources();
        String[] arrays = null;
        try {
            // Returns null on failure.
            arrays = resources.getStringArray(id);
        } catch (Exception e) {
        }
        return arrays;
    }

    public final Resources.Theme getTheme() {
        WeakReference<Resources.Theme> ref = themeRef;
        if (ref != null) {
            Resources.Theme theme = ref.get();
            if (theme != null) {
                return theme;
            }
        }

        Context context = AppState.getContext();
        if (context == null) {
            throw new RuntimeException("LMResourceHelper: context is null!");
        }
        Resources.Theme theme = context.getTheme();
        // A null theme is returned without being cached, so the next call asks the context again.
        if (theme != null) {
            themeRef = new WeakReference<>(theme);
        }
        return theme;
    }
}
