package rtcdevice;

import android.content.Context;

import java.io.File;

/**
 * Finds the named folders of the app's storage (the RTC SDK keeps its logs in one).
 */
public class StorageDirs {

    /**
     * The folder {@code name} under the app's external files folder, or under its internal files
     * folder when there is no external storage; made when it does not exist yet. Null when no
     * such folder can be had.
     */
    public static File findDir(Context context, String name) {
        File dir = findIn(context.getExternalFilesDir(null), name);
        if (dir == null) {
            dir = findIn(context.getFilesDir(), name);
        }
        return dir;
    }

    private static File findIn(File base, String name) {
        if (base == null) {
            return null;
        }
        File dir = new File(base, name);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }
}
