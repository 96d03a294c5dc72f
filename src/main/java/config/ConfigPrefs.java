package config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.context.AppState;
import app.live.config.ActiveConfigParser;
import com.app.view.FrescoImageWarpper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Config of the running level-template activity and its art: the values of the activity's
 * config.json (read with {@link ActiveConfigParser}), its texts per country code, and the images
 * stored beside it, one folder per activity video id.
 */
public class ConfigPrefs {

    /** Folder under the app's files holding config.json and one folder of images per key. */
    public static final String ACTIVE_DIR = "active_config";
    public static final String CONFIG_FILE = "config.json";

    /** Keyed values of one kind, filled by the parser. */
    public static class ValueSetter<T> {
        public final HashMap<String, T> values = new HashMap<>();

        public void set(String key, T value) {
            values.put(key, value);
        }

        public T get(String key) {
            return values.get(key);
        }
    }

    public static class Holder {
        public static final ConfigPrefs INSTANCE = new ConfigPrefs();
    }

    public final ValueSetter<Integer> ints = new ValueSetter<>();
    public final ValueSetter<ArrayList> lists = new ValueSetter<>();
    public final ValueSetter<String> strings = new ValueSetter<>();
    /** Texts per country code. */
    public final ValueSetter<ValueSetter<String>> contents = new ValueSetter<>();
    public boolean loaded;

    public static File getActiveDir() {
        return new File(AppState.getContext().getFilesDir(), ACTIVE_DIR);
    }

    /** Reads config.json once; with no file the values stay empty. */
    public synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        File file = new File(getActiveDir(), CONFIG_FILE);
        if (!file.exists()) {
            return;
        }
        try {
            ActiveConfigParser.parseConfig(file.getAbsolutePath(), ints, lists, strings, contents);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key) {
        ensureLoaded();
        return strings.get(key);
    }

    /** The text under key for the country code. */
    public String getString(String key, String countryCode) {
        ensureLoaded();
        ValueSetter<String> texts = contents.get(countryCode);
        return texts == null ? null : texts.get(key);
    }

    public String getText(String key, String countryCode) {
        return getString(key, countryCode);
    }

    public String getLocalizedString(String key, String countryCode) {
        return getString(key, countryCode);
    }

    public String getUrl(String key) {
        return getString(key);
    }

    public int getInt(String key) {
        ensureLoaded();
        Integer value = ints.get(key);
        return value == null ? 0 : value;
    }

    public ArrayList getList(String key) {
        ensureLoaded();
        return lists.get(key);
    }

    public String getCachedValue(String key) {
        return getString(key);
    }

    public int getCachedInt(String key) {
        return getInt(key);
    }

    public List<String> getCachedList(String key) {
        return (List<String>) getList(key);
    }

    public File getFile(String key, String name) {
        return new File(new File(getActiveDir(), String.valueOf(key)), name);
    }

    public boolean hasFile(String key, String name) {
        return !TextUtils.isEmpty(name) && getFile(key, name).exists();
    }

    public boolean isResourceCached(String key, String name) {
        return hasFile(key, name);
    }

    /** Shows the stored image; placeholder is a drawable id, or -1 for none. */
    public void loadImage(ImageView view, String key, String name, int placeholder) {
        if (view == null) {
            return;
        }
        File file = getFile(key, name);
        if (view instanceof FrescoImageWarpper) {
            ((FrescoImageWarpper) view).displayImage(Uri.fromFile(file).toString(), placeholder);
            return;
        }
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (placeholder > 0) {
            view.setImageResource(placeholder);
        }
    }

    public void loadImageFallback(ImageView view, String key, String name) {
        loadImage(view, key, name, -1);
    }

    public void loadWebp(ImageView view, String key, String name) {
        loadImage(view, key, name, -1);
    }

    public void loadPng(ImageView view, String key, String name, int placeholder) {
        loadImage(view, key, name, placeholder);
    }

    /** Sets the stored image (a nine-patch where it has one) as background, else the fallback. */
    public void loadBackground(View view, String key, String name, int fallback) {
        if (view == null) {
            return;
        }
        File file = getFile(key, name);
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap == null) {
            view.setBackgroundResource(fallback);
            return;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        Drawable drawable;
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            drawable = new NinePatchDrawable(view.getResources(), bitmap, chunk, new android.graphics.Rect(), null);
        } else {
            drawable = new BitmapDrawable(view.getResources(), bitmap);
        }
        view.setBackground(drawable);
    }

    /** Fills the tip's %s places with the gift and the other values, in order. */
    public static String formatTip(String tip, String... args) {
        if (tip == null) {
            return null;
        }
        return String.format(Locale.US, tip, (Object[]) args);
    }
}
