/*
 * Acts as a media scanner client that drops its connection once a scan finishes. It also offers a
 * static helper that reads a file's EXIF orientation tag and turns it into degrees.
 */
package app.gallery.loader;

import android.content.Context;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.IOException;

public class ImageScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    public Context context;
    /**
     * Must be assigned before a scan completes, because onScanCompleted disconnects through it.
     */
    public MediaScannerConnection connection;

    public ImageScanClient(Context context) {
        this.context = context;
    }

    @Override
    public void onMediaScannerConnected() {
    }


    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }

    /**
     * Only the three plain rotate orientations map to 90, 180 or 270. Every other tag value, and a
     * file that cannot be opened, gives 0.
     */
    public static int getExifRotation(String path) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {

        }
        if (exifInterface == null) {
            return 0;
        }
        // '1' means no rotation.
        int rotation = 0;
        switch (exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, 1)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }
        return rotation;
    }

}
