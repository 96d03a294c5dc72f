/*
 * Content observer on the external images URI that spots new screenshots and starts their copy.
 * For each new image URI it looks up the row's name and add time. A name containing Screenshot,
 * added at most 10 seconds ago while no copy is pending, is copied into the app's private screen
 * folder and handed to ScreenshotManager.scheduleNotify().
 */
package app.chat.media;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.callback.ContentRow;
import app.callback.MediaUtils;

public class ScreenshotObserver extends ContentObserver {
    public final ScreenshotManager manager;

    public ScreenshotObserver(ScreenshotManager manager, Handler handler) {
        // With a null handler, onChange is called on the binder thread that delivers the change.
        super(null);

        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri.toString().matches(ScreenshotManager.IMAGE_URI_PATTERN)) {
            // Only the last URI seen is remembered, so A, A, B handles A once and B once, but A,
            // B, A handles A twice.
            if(TextUtils.equals(uri.toString(), manager.lastUri)) {
                return;
            }
            manager.lastUri = uri.toString();
            try {
                String sort = MediaStore.Images.Media.DATE_ADDED + " DESC";
                ContentRow cursor = MediaUtils.queryImageInfo(uri, null, null, sort);

                if (cursor != null) {
                    String name = cursor.displayName;
                    long dateAdded = cursor.dateAdded; // 秒
                    long now = System.currentTimeMillis() / 1000;
                    if (name.contains("Screenshot") && (now - dateAdded <= 10) && !manager.saving){

                        String savedPath = MediaUtils.copyUriToPrivateDir(uri, System.currentTimeMillis() + ".png", "screen", true);
                        ScreenshotManager.scheduleNotify(manager, savedPath);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onChange(selfChange, uri);
    }
}
