/*
 * Watches the media store for new screenshots and passes each copied file's path to a listener
 * through the manager's handler. register() attaches a ScreenshotObserver; the observer copies a
 * fresh screenshot and calls scheduleNotify(), which retries on the I/O handler every 300 ms until
 * the copy decodes as a bitmap and then posts ScreenshotNotifyTask. The saving flag keeps the
 * observer from starting a second copy while one is pending. saveBitmap() separately writes a
 * bitmap as JPEG into a cache folder under the app's pictures directory.
 */
package app.chat.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.common.helper.AppHelper;
import app.ui.toast.ThreadUtils;
import app.pay.CommonUtils2;

import com.app.common.resource.LMBitmapHelper;

import app.storage2.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotManager {
    public String lastUri;
    /**
     * Matches the external images content URI and anything that begins with it, such as that URI
     * followed by /123 for one image.
     */
    public static final String IMAGE_URI_PATTERN = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + ".*";
    public Context context;
    public boolean registered;
    public ContentResolver resolver;
    public ContentObserver observer;
    /**
     * Counts delayed re-checks of the current copy; reset to zero on success or when giving up.
     */
    public int retryCount = 0;
    public Handler handler;
    public PathListener listener;
    public boolean saving;

    /**
     * An empty path or an unreadable file is retried the same way. Counts 0 to 17 each schedule
     * one more try, so a copy that never decodes gets 18 retries, about 5.4 s, before saving is
     * cleared with no notice.
     */
    public static void scheduleNotify(ScreenshotManager manager, String path) {
        manager.saving = true;
        boolean saved = !TextUtils.isEmpty(path) && LMBitmapHelper.decodeFile(path) != null;
        if(saved) {
            manager.handler.post(new ScreenshotNotifyTask(manager, path));
            manager.retryCount = 0;
            manager.saving = false;
        } else {
            if(manager.retryCount <= 17) {
                Handler handler1 = ThreadUtils.getIoHandler();
                // 图片尚不可读，稍后重试
                handler1.postDelayed(new ScreenshotSaveTask(manager, path), 300);

                manager.retryCount ++;
                return;
            }
            manager.retryCount = 0;
            manager.saving = false;
        }
    }

    public ScreenshotManager(Context ctx) {
        this.handler = AppHelper.getHandler(ctx);
        // Only the application context is kept, not the one passed in.
        this.context = ctx.getApplicationContext();
    }

    /**
     * Works before register(): with no observer only the listener and flag are reset.
     */
    public void unregister() {
        if(observer != null) {
            this.resolver.unregisterContentObserver(observer);
        }
        listener = null;
        registered = false;
    }

    /**
     * Does nothing while registered, so the first listener stays until unregister().
     */
    public void register(PathListener listener) {
        if(registered) {
            return;
        }
        registered = true;
        resolver = this.context.getContentResolver();
        observer = new ScreenshotObserver(this, null);
         // 监听 MediaStore 的 IMAGE 外部 URI 所有子 URI
        this.resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, (ContentObserver)this.observer);
        this.listener = listener;
    }

    public interface PathListener {
        void onPath(String path);
    }

    public static String picturesDir = "";
    /**
     * Builds the path once as <pictures files path>/cachePictures and caches it in the static
     * field for later calls.
     */
    public static String getPicturesDir() {
        if (TextUtils.isEmpty(picturesDir)) {
            picturesDir = CommonUtils2.appendTwoStrings(CommonUtils2.newBuilderWith(StorageHelper.getFilesPath(Environment.DIRECTORY_PICTURES, true, false)),
                    File.separator, "cachePictures");;
        }
        return picturesDir;
    }

    /**
     * Returns the absolute path written, or null when the folder cannot be made, the bitmap is
     * null or writing fails. Names look like pic-capture-<millis>.jpeg, or pic-<millis>.jpeg when
     * isTmp is true, saved as JPEG at quality 100.
     */
    public static String saveBitmap(Bitmap bitmap, boolean isTmp) {

        String dir = getPicturesDir();
        File f = new File(dir);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                return null;
            }
        }

        if (bitmap == null) {
            return null;
        }

        File pngFile = null;
        String fileName = CommonUtils2.newBuilderWith("pic-")
                .append(isTmp ? "" : "capture-")
                .append(System.currentTimeMillis())
                .append(".jpeg").toString();
        pngFile = new File(f, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(pngFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                // Closing in finally releases the file even when compress throws.
                fos.close();
            }
        } catch (IOException e) {
            e.toString();
            return null;
        }
        pngFile.toString();
        return pngFile.getAbsolutePath();
    }


}
