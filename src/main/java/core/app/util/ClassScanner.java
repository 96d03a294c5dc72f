package core.app.util;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.context.AppState;
import app.storage2.StorageHelper;
import dalvik.system.DexFile;

/**
 * Lists the app's own classes of a kind, for the test screens' dumps of activity and dialog
 * names: reads the class names in the app's dex, keeps those under a package prefix that match
 * the base class, and writes nothing itself.
 */
public final class ClassScanner {

    /** How a class matches the base: assignable to it, or with its simple name in its own. */
    public enum MatchMode {
        Assigned,
        NameContain
    }

    private ClassScanner() {
    }

    /** The app's files folder, under which the dumps go. */
    public static String getRootPath() {
        return StorageHelper.getFilesPath("", true, false);
    }

    public static void ensureDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /** A new dump file name from the current time. */
    public static String newFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
    }

    @SuppressWarnings("unchecked")
    public static <T> List<Class<? extends T>> findClasses(String packagePrefix, Class<T> base, MatchMode mode) {
        List<Class<? extends T>> result = new ArrayList<>();
        Context context = AppState.getContext();
        if (context == null || base == null) {
            return result;
        }
        String prefix = packagePrefix == null ? "" : packagePrefix;
        ClassLoader loader = context.getClassLoader();
        DexFile dexFile = null;
        try {
            dexFile = new DexFile(context.getPackageCodePath());
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement();
                if (!name.startsWith(prefix)) {
                    continue;
                }
                Class<?> cls;
                try {
                    cls = Class.forName(name, false, loader);
                } catch (Throwable e) {
                    continue;
                }
                boolean matches = mode == MatchMode.NameContain
                        ? cls.getSimpleName().contains(base.getSimpleName())
                        : base.isAssignableFrom(cls);
                if (matches) {
                    result.add((Class<? extends T>) cls);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    /** Sorts classes by their full name. */
    @SuppressWarnings("unchecked")
    public static void sortClasses(List list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return ((Class<?>) a).getName().compareTo(((Class<?>) b).getName());
            }
        });
    }

    /** Drops the classes no one can show: interfaces, abstract classes and nameless classes. */
    public static void filterClasses(List list) {
        if (list == null) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Class<?> cls = (Class<?>) it.next();
            if (cls.isInterface() || Modifier.isAbstract(cls.getModifiers())
                    || cls.isAnonymousClass() || cls.getCanonicalName() == null) {
                it.remove();
            }
        }
    }
}
