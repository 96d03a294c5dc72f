/*
 * Result callback bound to one banner video holder, and it reacts only to results whose flag is 1.
 */
package app.banner.callback;

import app.api.ResultCallback;

import com.app.view.ListAnimImageView;
import com.app.widget.banner.video.BannerVideoHolder;

import java.util.Objects;

public class BannerHolderCallback implements ResultCallback {
    public final BannerVideoHolder holder;

    public BannerHolderCallback(BannerVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(final int flags, final Object obj) {
        // A flag of 1 casts the payload to image info, so a payload of any other type throws
        // ClassCastException here, and a null holder throws NullPointerException.
        if (flags == 1) {
            ListAnimImageView.ImageInfo2 imageInfo = (ListAnimImageView.ImageInfo2) obj;
            int viewType = BannerVideoHolder.DEFAULT_FLAG;
            Objects.requireNonNull(holder);
        }
    }
}
