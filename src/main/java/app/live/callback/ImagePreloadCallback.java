package app.live.callback;

import android.text.TextUtils;

import com.app.live.activity.VideoListActivity;
import com.app.live.utils.ImageUtils;

import app.api.ResultCallback;
import app.model4.GiftInfo;

/**
 * On a successful GiftInfo reply, starts bitmap loads for both gift images. Results of any other
 * type are ignored.
 */
public class ImagePreloadCallback implements ResultCallback {
    public final VideoListActivity activity;

    public ImagePreloadCallback(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object obj) {
        if(code != 1) {
            return;
        }
        if(obj instanceof GiftInfo) {
            GiftInfo data = (GiftInfo) obj;
            // Both loads start only when image1 and image2 are both set. If either is empty,
            // neither is loaded.
            if (data != null && !TextUtils.isEmpty(data.image1) && !TextUtils.isEmpty(data.image2)) {
                ImageUtils.loadBitmap(data.image1, -1, -1, null);
                ImageUtils.loadBitmap(data.image2, -1, -1, null);
            }
        }

    }
}
