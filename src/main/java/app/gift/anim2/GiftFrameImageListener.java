/*
 * Callback for the left image of a frame gift. On success it stores the loaded bitmap; on failure
 * it substitutes the default icon. In both cases it sets leftFrameMissing and calls
 * tryStartFrameGift with the key, frame config, tag and name it was created with. The failure path
 * first returns if the animator is no longer alive; the success path has no such check.
 */
package app.gift.anim2;

import android.graphics.Bitmap;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.ImageUtils;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.frame.FrameConfigLoader;
import com.torrovex.video.chat.selrilio.GiftAnimator;
import imageload.ImageLoadError;

public class GiftFrameImageListener implements ImageUtils.BitmapCallback {
    public final GiftAnimator animator;
    public final String key;
    public final FrameConfigLoader.FrameAnimationConfig frame;
    public final String tag;
    public final String name;
    public GiftFrameImageListener(GiftAnimator animator, String key, FrameConfigLoader.FrameAnimationConfig frame, String tag, String name) {
        this.animator = animator;
        this.key = key;
        this.frame = frame;
        this.tag = tag;
        this.name = name;
    }
    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        animator.leftBitmap = bitmap;
        animator.leftFrameMissing = true;
        animator.tryStartFrameGift(key, frame, tag, name);
    }
    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError error) {
        if (!animator.isAlive()) {
            return;
        }
        // With the fallback icon, the frame gift can still start without the remote image.
        animator.leftBitmap = LMBitmapHelper.decodeResource(R.drawable.default_icon);
        animator.leftFrameMissing = true;
        animator.tryStartFrameGift(key, frame, tag, name);
    }
}
