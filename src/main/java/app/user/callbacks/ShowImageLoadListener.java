/*
 * Bitmap callback for the image viewer. Either outcome hides the activity's load spinner, and a
 * failed load also shows the connection-failure toast.
 */
package app.user.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.uicommon.R;
import com.app.live.utils.ImageUtils;
import com.app.user.ShowImageActivity;

import imageload.ImageLoadError;

public class ShowImageLoadListener implements ImageUtils.BitmapCallback {
    public final ShowImageActivity activity;

    public ShowImageLoadListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String imageUrl, View view, Bitmap loadedImage) {
        // The spinner is hidden in both branches, so it is gone once a load ends either way.
        activity.loadProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBitmapFailed(String imageUrl, View view, ImageLoadError failureCause) {
        activity.loadProgressBar.setVisibility(View.GONE);
        activity.showToast(R.string.connect_failure);
    }
}
