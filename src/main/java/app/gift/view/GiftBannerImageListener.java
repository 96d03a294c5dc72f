/*
 * A Fresco controller listener tied to one GiftActivityBanner that acts only when the final image
 * is set: it switches the banner's image view to FIT_XY, stretching the picture to fill the view.
 * Every other callback is empty.
 */
package app.gift.view;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.torrovex.video.chat.gift_v2.view.GiftActivityBanner;

public class GiftBannerImageListener
        implements ControllerListener {
    public final GiftActivityBanner banner;

    public GiftBannerImageListener(GiftActivityBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo,
                                Animatable animatable) {
        DraweeView image = banner.image;
        if (image != null) {
            // The cast requires the banner's view to use a GenericDraweeHierarchy. The scale type
            // changes only after the final image arrives, because onIntermediateImageSet does
            // nothing.
            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) image.getHierarchy();
            if (hierarchy != null) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            }
        }
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override
    public void onRelease(String id) {
    }
}
