package app.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import app.context.AppState;
import app.storage.MmkvStore;
import app.util2.PrefsStore;

/**
 * Small helpers the app shares: the main-thread handler, settings kept in PrefsStore, text
 * files, installed-app checks, string resources by name, input focus and logging.
 */
public class AppHelper {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final AtomicInteger ids = new AtomicInteger(0);

    /** The main-thread handler, for posting to the UI of the given context. */
    public static Handler getHandler(Context context) {
        return mainHandler;
    }

    /** A new id each call, for messages and requests. */
    public static int nextId() {
        return ids.incrementAndGet();
    }

    public static boolean isPackageInstalled(String packageName) {
        if (packageName == null || packageName.isEmpty() || AppState.application == null) {
            return false;
        }
        try {
            AppState.application.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    // Settings, kept in PrefsStore.

    public static void saveBoolSetting(String key, boolean value) {
        PrefsStore.getInstance(AppState.application).setBoolean(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        saveBoolSetting(key, value);
    }

    public static void saveIntSetting(String key, int value) {
        PrefsStore.getInstance(AppState.application).putInt(key, value);
    }

    public static void putInt(String key, int value) {
        saveIntSetting(key, value);
    }

    /**
     * Reads PrefsStore first; a key found only in the MMKV store is copied into PrefsStore. With
     * no store the default is returned.
     */
    public static int getIntSetting(MmkvStore store, String key, int def) {
        if (store == null) {
            return def;
        }
        PrefsStore pref = PrefsStore.getInstance(AppState.application);
        if (pref.containsKey(key)) {
            return pref.getInt(key, def);
        }
        int value = store.mmkv.getInt(key, def);
        saveIntSetting(key, value);
        return value;
    }

    // Files.

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String readFileToString(String path) {
        if (!isFileExists(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] data = new byte[(int) new File(path).length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the text as UTF-8, replacing the file and making its folder; false on failure. */
    public static boolean writeStringToFile(String content, String path) {
        if (content == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /** Bytes held by the file, or by the folder and all below it. */
    public static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    public static String ensureTrailingSeparator(String path) {
        if (path == null || path.isEmpty()) {
            return File.separator;
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    // Resources by name.

    /** Id of the app's string resource of this name, -1 when there is none. */
    public static int getStringResourceId(String name) {
        Context context = AppState.application;
        if (context == null) {
            return -1;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? id : -1;
    }

    /** Text of the app's string resource of this name, "" when there is none. */
    public static String getStringResourceByName(String name) {
        int id = getStringResourceId(name);
        return id != -1 ? AppState.application.getString(id) : "";
    }

    // Views and input.

    /** Lets the view take focus and gives it focus. */
    public static void requestFocusView(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /** Moves the focus from the view to its parent, so that the view loses it. */
    public static void focusParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View p = (View) parent;
            p.setFocusable(true);
            p.setFocusableInTouchMode(true);
            p.requestFocus();
        }
        view.clearFocus();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /** Sets the visibility of every view inside the group, at every depth. */
    public static void applyVisibilityRecursive(ViewGroup group, int visibility) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setVisibility(visibility);
            if (child instanceof ViewGroup) {
                applyVisibilityRecursive((ViewGroup) child, visibility);
            }
        }
    }

    public static int measureTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    // Text.

    /** Trims spaces, the ideographic space (U+3000) among them, from both ends. */
    public static String trimIdeographicSpaces(String text) {
        if (text == null) {
            return null;
        }
        int start = 0;
        int end = text.length();
        while (start < end && (Character.isWhitespace(text.charAt(start)) || text.charAt(start) == '\u3000')) {
            start++;
        }
        while (end > start && (Character.isWhitespace(text.charAt(end - 1)) || text.charAt(end - 1) == '\u3000')) {
            end--;
        }
        return text.substring(start, end);
    }

    /** Runs of spaces become one space. */
    public static String normalizeSpaces(String text) {
        return text == null ? null : text.replaceAll("[ \\u3000]{2,}", " ");
    }

    /** Whether the text holds Arabic letters. */
    public static boolean isArabicText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.ARABIC
                    || block == Character.UnicodeBlock.ARABIC_SUPPLEMENT
                    || block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A
                    || block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B) {
                return true;
            }
        }
        return false;
    }

    public static StringBuilder buildStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Whether the text is the number given. */
    public static boolean equalsInt(String text, int value) {
        return String.valueOf(value).equals(text);
    }

    public static boolean isInRange1To2(int value) {
        return value == 1 || value == 2;
    }

    // Logging.

    public static void debugLog(String tag, String message, boolean enabled) {
        if (enabled) {
            LogHelper.d(tag, message);
        }
    }

    public static void logDebug(String tag, String message, boolean enabled) {
        debugLog(tag, message, enabled);
    }

    /** Logs the message with the stack of the caller. */
    public static void logWithStack(String tag, String message, boolean enabled) {
        if (enabled) {
            LogHelper.d(tag, message + "\n" + Log.getStackTraceString(new Throwable()));
        }
    }

    public static void infoLog(String tag, String message) {
        LogHelper.d(tag, message);
    }

    public static void logCms(String message) {
        LogHelper.d("CmsConfig", message);
    }

    public static void logException(String tag, Throwable error) {
        LogHelper.d(tag, Log.getStackTraceString(error));
    }
}
