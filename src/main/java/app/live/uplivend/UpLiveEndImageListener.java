/*
 * Hands the result of a bitmap load to the fragment's blurred background. A loaded bitmap is
 * passed on as is, while a failed load passes null, so showBlurBackground receives null whenever
 * loading fails.
 */
package app.live.uplivend;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class UpLiveEndImageListener implements ImageUtils.BitmapCallback {
    public final NewUpLiveEndFragment fragment;

    public UpLiveEndImageListener(NewUpLiveEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapFailed(String imageUri, View view, ImageLoadError fcFailReason) {
        NewUpLiveEndFragment.showBlurBackground(this.fragment, null);
    }

    @Override
    public void onBitmapLoaded(String imageUri, View view, Bitmap bitmap) {
        NewUpLiveEndFragment.showBlurBackground(this.fragment, bitmap);
    }
}
