/*
 * Bitmap callback that sets each loaded bitmap on the image view held since construction, whatever
 * uri or view the load reports.
 */
package app.banner2;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.app.view.ServerFrescoImage;
import com.app.widget.banner.RecyclerViewBanner;

import imageload.ImageLoadError;

public class ServerImageLoader implements ImageUtils.BitmapCallback {

    /**
     * Target view for every bitmap this callback receives.
     */
    public final ServerFrescoImage image;

    public ServerImageLoader(RecyclerViewBanner mBanner, ServerFrescoImage image) {
        this.image = image;
    }

    @Override
    public void onBitmapLoaded(String uri, View view, final Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(String uri, View view, ImageLoadError error) {

    }
}
