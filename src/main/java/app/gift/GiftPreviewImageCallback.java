/*
 * Receives the loaded gift image for GiftPreviewPopup and shows the popup above its anchor, but
 * only if that preview is still wanted.
 */
package app.gift;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.gift.view.DismissablePopup;
import imageload.ImageLoadError;

import com.app.live.utils.ImageUtils;
import com.app.view.FrescoImageWarpper;

public class GiftPreviewImageCallback implements ImageUtils.BitmapCallback {
    public final DismissablePopup popup;
    public final View anchor;
    public final GiftPreviewPopup popup2;
    public final String vid;
    public final FrescoImageWarpper imgContainer;
    public final String imgUrl;

    public GiftPreviewImageCallback(DismissablePopup popup, View anchor, GiftPreviewPopup popup2,
                                    String vid, FrescoImageWarpper imgContainer, String imgUrl) {
        this.popup = popup;
        this.anchor = anchor;
        this.popup2 = popup2;
        this.vid = vid;
        this.imgContainer = imgContainer;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onBitmapFailed(String imageUri, View view, ImageLoadError error) {
    }

    @Override
    public void onBitmapLoaded(String imageUri, View view, Bitmap loadedImage) {
        // Every guard below returns silently; the popup must exist, be neither showing nor
        // dismissing, and still have an anchor.
        if (null != popup
                && anchor != null
                && !popup.isShowing()
                && !popup.dismissing) {
            // A stored vid that differs from this load's vid, or an inactive owner, makes this
            // load stale.
            if (null != popup2
                    && !TextUtils.isEmpty(popup2.lastVid)
                    && !TextUtils.equals(popup2.lastVid, vid)) {
                return;
            }
            if (null != popup2 && !popup2.active) {
                return;
            }
            if (anchor.getContext() == null) {
                return;
            }
            // A destroyed or finishing activity has no window to attach the popup to.
            if (anchor.getContext() instanceof Activity) {
                Activity activity = (Activity) anchor.getContext();
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
            // The image is displayed by URL through the container, not from the loaded bitmap.
            imgContainer.displayImage(imgUrl, 0);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorWidth = anchor.getWidth();
            try {
                // Centres the popup horizontally over the anchor and puts its bottom at the
                // anchor's top. For example, anchor x 100 and width 60 with popup width 150 give x
                // = 100 + (60 - 150) / 2 = 55.
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (anchorWidth - popup.getWidth()) / 2, location[1] - popup.getHeight());
            } catch (Exception e) {
            }
        }
    }

}
