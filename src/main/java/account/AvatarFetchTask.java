/*
 * Downloads the image at a URL and, once it loads, uploads it as the user's avatar. The loaded
 * bitmap is center-cropped to a square, encoded as JPEG and sent through HttpManager, and the
 * result goes to a new UploadAvatarPresenter. The static avatarPaused flag is read when the bitmap
 * arrives, not when the task starts, so setting it between the two skips the upload.
 */
package account;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.app.BloodEyeApplication;
import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.user.account.AttribEditMessages;

import imageload.ImageLoadError;

import app.startup.ProfileImageResultForwarder;

import app.startup.UploadAvatarPresenter;

public class AvatarFetchTask implements Runnable {

    public static volatile boolean avatarPaused = false;
    public String avatarUrl;

    public AvatarFetchTask(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void run() {
        // An empty or null URL makes the task do nothing.
        if (!TextUtils.isEmpty(this.avatarUrl)) {
            final String avatarUrl2 = this.avatarUrl;
            ImageUtils.BitmapCallback bitmapCallback = new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapFailed(String url, View view, ImageLoadError imageLoadError) {
                }

                @Override
                public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
                    ProfileImageResultForwarder profileImageResultForwarder;
                    if (bitmap != null && !AvatarFetchTask.avatarPaused) {
                        UploadAvatarPresenter uploadAvatarPresenter = new UploadAvatarPresenter(BloodEyeApplication.instance, null);
                        Bitmap centerCropSquare = LMBitmapHelper.cropCenterSquare(bitmap, 200);
                        // Any exception while encoding or sending is printed and dropped, so the
                        // avatar is then simply not uploaded.
                        try {
                            profileImageResultForwarder = new ProfileImageResultForwarder(uploadAvatarPresenter);
                            HttpManager.getInstance().sendMessage(new AttribEditMessages.UploadThirdAvatarMessage(true, centerCropSquare, AttribEditMessages.bitmapToJpegBytes(centerCropSquare), profileImageResultForwarder));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            String version = AppHelper.systemVersion;
            CommonsSDK.loadImageDefault(avatarUrl2, bitmapCallback);
        }
    }
}
