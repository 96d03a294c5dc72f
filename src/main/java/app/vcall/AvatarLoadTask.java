/*
 * Loads an avatar from a URL, makes a blurred copy inside the loader callback, and posts both
 * images to the info view's handler. The posted code sets the blurred background and the avatar.
 * When loading fails, the bundled default head drawable takes the place of the loaded bitmap. The
 * hive flag chooses which avatar scene the head view uses.
 */
package app.vcall;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.torrovex.video.chat.vcall.sevencontrol.SevenInformationGroupView;

import imageload.ImageLoadError;
import app.resources.ResourceProvider;

/**
 * アバター画像を読み込み、ぼかし背景とアバター表示に反映する。
 * 読み込み失敗時は既定のアバター画像を使う。
 */
public class AvatarLoadTask implements Runnable {

    public final SevenInformationGroupView infoView;
    public final String avatarUrl;
    public final boolean hiveAvatar;

    public AvatarLoadTask(SevenInformationGroupView infoView, String avatarUrl, boolean hiveAvatar) {
        this.infoView = infoView;
        this.avatarUrl = avatarUrl;
        this.hiveAvatar = hiveAvatar;
    }
    @Override
    public void run() {
        CommonsSDK.loadImageDefault(avatarUrl, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapFailed(String s, View view, ImageLoadError imageLoadError) {
                // The drawable is cast to BitmapDrawable, so this resource must be a bitmap
                // drawable and not a vector or other drawable type.
                Bitmap defaultAvatar = ((BitmapDrawable)ResourceProvider.getInstance().getDrawable(R.drawable.chat_msg_head_default
                )
                ).getBitmap();
                // The fallback image uses the scaled blur with factor 2, while a loaded bitmap
                // goes through blurBitmap.
                Bitmap blurred = LMBitmapHelper.blurBitmapScaled(defaultAvatar, 2);
                // Blurring runs in the callback itself. Only the view updates are posted to
                // handler4.
                infoView.handler4.post(new Runnable() {
                    @Override
                    public void run() {
                        infoView.headBlur.setImageBitmap(blurred);
                        infoView.headView.setAvatarBitmap(defaultAvatar, hiveAvatar ?
                                UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                    }
                });
            }

            @Override
            public void onBitmapLoaded(String s, View view, Bitmap bitmap) {
                final Bitmap blurred = LMBitmapHelper.blurBitmap(bitmap);
                infoView.handler4.post(new Runnable() {
                    @Override
                    public void run() {
                        infoView.headBlur.setImageBitmap(blurred);
                        // Uses the same scene choice as the failure path, so both paths show the
                        // avatar in the same style.
                        infoView.headView.setAvatarBitmap(bitmap, hiveAvatar ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT
                        );
                    }
                });
            }
        });
    }
}
