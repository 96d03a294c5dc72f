/*
 * Saves a loaded bitmap into the device gallery and then connects a media scanner client built on
 * the application context. A failed load does nothing.
 */
package com.app.letter.view.chat;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;

import app.callback.MediaUtils;
import app.context.AppState;
import app.gallery.loader.ImageScanClient;
import com.app.live.utils.ImageUtils;
import imageload.ImageLoadError;

public class BitmapSaveListener implements ImageUtils.BitmapCallback {
    public BitmapSaveListener(final LetterChatAct.ImageSaver owner) {
    }

    @Override
    public void onBitmapLoaded(final String imgId, final View v, final Bitmap bitmap) {
        final ImageScanClient client = new ImageScanClient(AppState.application);
        // A null bitmap skips both the save and the scan, though the scanner client has already
        // been created.
        if (bitmap != null) {
            MediaUtils.insertImageToDcim(bitmap, "", "", null);
            client.connection = new MediaScannerConnection(client.context, client);
            client.connection.connect();
        }
    }

    @Override
    public void onBitmapFailed(final String imgId, final View view, final ImageLoadError error) {

    }
}
