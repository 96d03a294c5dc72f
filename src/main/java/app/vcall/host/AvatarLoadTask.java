/*
 * Loads an avatar image by URL and shows it twice: a blurred copy in the small view and the
 * unblurred bitmap in the large view. run starts the load through CommonsSDK.loadImageDefault.
 * Whichever callback fires prepares both bitmaps and then posts the two setImageBitmap calls to
 * the manager's uiHandler, so the views are only touched from that handler. On failure the default
 * chat head drawable takes the place of the downloaded image.
 */
package app.vcall.host;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.vcall.host.HostVCallHintManage;

import imageload.ImageLoadError;
import app.resources.ResourceProvider;

public class AvatarLoadTask implements Runnable {
    public final HostVCallHintManage manager;
    public AvatarLoadTask(HostVCallHintManage manager
            , String url
            , LowMemImageView avatarSmall
            , LMCommonImageView avatarLarge) {
        this.manager = manager;
        this.url = url;
        this.avatarSmall = avatarSmall;
        this.avatarLarge = avatarLarge;
    }

    public final String url;
    public final LowMemImageView avatarSmall;
    public final LMCommonImageView avatarLarge;

    @Override
    public void run() {
        CommonsSDK.loadImageDefault(url, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapFailed(String s, View view, ImageLoadError failReason) {
                // The default head drawable is cast to BitmapDrawable, so this resource has to
                // resolve to a bitmap drawable or the cast throws.
                int resId = R.drawable.chat_msg_head_default;
                Bitmap bitmapTemp = ((BitmapDrawable)ResourceProvider.getInstance().getDrawable(resId)).getBitmap();
                final Bitmap blur9;
                // The failure path uses the scaled blur with factor 2, while the success path uses
                // the plain blur on the downloaded bitmap.
                Bitmap bitmap9 = LMBitmapHelper.blurBitmapScaled(bitmapTemp, 2);
                blur9 = bitmap9;
                final Bitmap finalBitmap = bitmapTemp;

                // Blurring runs on the callback's thread; only the view updates are handed to
                // uiHandler.
                manager.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        avatarSmall.setImageBitmap(blur9);
                        avatarLarge.setImageBitmap(finalBitmap);
                    }
                });
            }

            @Override
            public void onBitmapLoaded(String s, View view, final Bitmap bitmap) {
                Bitmap bitmap0 = LMBitmapHelper.blurBitmap(bitmap);
                final Bitmap blur0 = bitmap0;
                // Both views are set in one posted runnable, so the blurred and sharp images
                // appear together.
                manager.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        avatarSmall.setImageBitmap(blur0);
                        avatarLarge.setImageBitmap(bitmap);
                    }
                });

            }
        });
    }
}
