/*
 * Handles the right-side image of a check-in notification, setting it or hiding its view on the UI
 * thread, and posts the notification only once the large image has also finished.
 */
package app.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import imageload.ImageLoadError;
import app.logging.MainHandler;
import checkin.cms.CheckInInfo;

import com.app.live.uicommon.R;
import com.app.live.utils.ImageUtils;

public class RightImageCallback implements ImageUtils.BitmapCallback {
    /**
     * Shared with NotificationImageCallback: slot 0 is the large image and slot 1 is this image.
     */
    public final boolean[] loadedFlags;
    public final RemoteViews remoteViews;
    public final Context context;
    public final CheckInInfo notifyConfig;
    
    public RightImageCallback(boolean[] loadedFlags, RemoteViews remoteViews, Context context, CheckInInfo notifyConfig) {
        this.loadedFlags = loadedFlags;
        this.remoteViews = remoteViews;
        this.context = context;
        this.notifyConfig = notifyConfig;
    }
    
    @Override
    public void onBitmapLoaded(String url, View view, final Bitmap bitmap) {
        // A loaded bitmap is shown with rounded corners; a null bitmap or a failure hides
        // right_img entirely rather than showing a placeholder.
        if (bitmap != null) {
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadedFlags[1] = true;
                    remoteViews.setImageViewBitmap(R.id.right_img, com.app.notification.NotificationHelper.toRoundedBitmap(bitmap));
                    // Both callbacks post to the UI thread, so these flag checks never interleave;
                    // if the large image is not done yet nothing is shown here, and that callback
                    // posts the notification instead.
                    if (loadedFlags[0] && loadedFlags[1]) {
                        NotificationHelper.showNotification(context, remoteViews, notifyConfig.count);
                    }
                }
            });
        } else {
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadedFlags[1] = true;
                    remoteViews.setViewVisibility(R.id.right_img, View.GONE);
                    if (loadedFlags[0] && loadedFlags[1]) {
                        NotificationHelper.showNotification(context, remoteViews, notifyConfig.count);
                    }
                }
            });
        }
    }
    
    @Override
    public void onBitmapFailed(String message, View view, ImageLoadError error) {
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failure handling matches the null-bitmap case.
                loadedFlags[1] = true;
                remoteViews.setViewVisibility(R.id.right_img, View.GONE);
                if (loadedFlags[0] && loadedFlags[1]) {
                    NotificationHelper.showNotification(context, remoteViews, notifyConfig.count);
                }
            }
        });
    }
}
