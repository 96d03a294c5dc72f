/*
 * Image-load callback that puts a loaded bitmap behind the fragment's background view. A failed
 * load leaves the background as it was.
 */
package quadelio;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import imageload.ImageLoadError;

public class GiftBackgroundImageListener implements ImageUtils.BitmapCallback {
    public final ChatGiftFragmentV2 fragment;

    public GiftBackgroundImageListener(ChatGiftFragmentV2 chatGiftFragmentV2) {
        this.fragment = chatGiftFragmentV2;
    }

    @Override // com.app.live.utils.ImageUtils.BitmapCallback
    public void onBitmapFailed(String str, View view, ImageLoadError imageLoadError) {
    }

    @Override // com.app.live.utils.ImageUtils.BitmapCallback
    public void onBitmapLoaded(String str, View view, Bitmap bitmap) {
        ChatGiftFragmentV2 chatGiftFragmentV2 = this.fragment;
        // The bitmap is used only if the fragment is not destroyed, the background view exists and
        // the bitmap is neither null nor recycled, since Android cannot draw a recycled bitmap.
        // The url and view arguments are not used.
        if (!chatGiftFragmentV2.isDestroyed() && chatGiftFragmentV2.backgroundView != null && bitmap != null && !bitmap.isRecycled()) {
            chatGiftFragmentV2.backgroundView.setBackground(new BitmapDrawable(bitmap));
        }
    }
}
