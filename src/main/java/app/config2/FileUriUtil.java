/*
 * Converts a file or a path string to a Uri. On API 24 and later this goes through FileProvider
 * with the app's authority, and earlier versions get a plain file Uri; pathToUri wraps the string
 * in a File first.
 */
package app.config2;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.context.AppState;
import app.jsbridge.AppFileAuthority;

import java.io.File;

public class FileUriUtil {
    public static Uri fileToUri(File file) {
        return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(AppState.application, AppFileAuthority.getAuthority(), file) : Uri.fromFile(file);
    }

    public static Uri pathToUri(String path) {
        return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(AppState.application, AppFileAuthority.getAuthority(), new File(path)) : Uri.fromFile(new File(path));
    }
}
