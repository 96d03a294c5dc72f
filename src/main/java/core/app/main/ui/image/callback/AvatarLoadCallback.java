package core.app.main.ui.image.callback;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.live.uicommon.R;
import com.app.live.utils.ImageUtils;
import com.app.user.recommend.view.adapter.RecommendViewAdapterNew;

import imageload.ImageLoadError;

/**
 * Avatar load of a recommend card. The card's image view is tagged with the URL it was last asked
 * to show, so a result for an older URL on a recycled view is ignored; a failed load of the current
 * URL shows the default avatar.
 */
public class AvatarLoadCallback implements ImageUtils.BitmapCallback {
    public final RecommendViewAdapterNew adapter;

    public AvatarLoadCallback(RecommendViewAdapterNew adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View view, Bitmap bitmap) {
    }

    @Override
    public void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError) {
        if (view instanceof ImageView && view.getTag() instanceof String
                && TextUtils.equals((String) view.getTag(), sourceUri)) {
            ((ImageView) view).setImageResource(R.drawable.recommend_card_default_avatar);
        }
    }
}
