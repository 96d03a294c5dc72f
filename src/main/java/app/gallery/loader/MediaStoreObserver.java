/*
 * Reacts to media store changes by reading the newest JPEG or PNG image and posting it to a
 * handler as a bean under the what code. The query runs on a pool thread so the observer callback
 * stays light. Nothing is queried or posted while any storage permission is missing.
 */
package app.gallery.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.MediaStore;

import app.callback.ContentRow;
import app.callback.MediaUtils;
import app.jsbridge.PermissionUtils;
import app.logging.ThreadPools;
import com.app.letter.Gallery.bean.ImageFolderBean;

public class MediaStoreObserver extends ContentObserver {
    public Context context;
    public Handler handler;
    public int what;

    public MediaStoreObserver(Context context, Handler handler, int what) {
        // Passing the handler to super makes onChange run on that handler's thread.
        super(handler);
        this.context = context;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // This returns early without querying when any storage permission is absent, which avoids
        // a denied media store read.
        if (PermissionUtils.anyPermissionMissing(PermissionUtils.storagePermissions)) {
            return;
        }
        ThreadPools.execute2(new Runnable() {
            @Override
            public void run() {
                // Sorted by DATE_MODIFIED descending, so the returned row is meant to be the most
                // recently changed image.
                ContentRow cursor = MediaUtils.queryImageInfo(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.MIME_TYPE + "=? or " + MediaStore.Images.ImageColumns
                        .MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.ImageColumns.DATE_MODIFIED + "" +
                        " DESC");

                // A null row means nothing was found, and then no message is sent.
                if (cursor != null) {
                    ImageFolderBean details = new ImageFolderBean();
                    details.folderId = cursor.id;
                    details.uri = cursor.uri;
                    details.path = cursor.path;
                    handler.obtainMessage(what, details).sendToTarget();
                }
            }
        });
    }
}
