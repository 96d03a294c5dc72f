/*
 * Counterpart of the anchor logo callback for the user's logo. It stores the bitmap, sets
 * resourcesReady and calls startPlayback, which runs only once the anchor logo callback has also
 * set dataReady.
 */
package app.gift.anim2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.gift.layout.GiftLayoutParams;
import imageload.ImageLoadError;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.ImageUtils;
import com.torrovex.video.chat.R;

public class UserLogoLoadCallback implements ImageUtils.BitmapCallback {
    public final GiftPlayer player;
    public final GiftLayoutParams layout;
    public final String anchorUrl;
    public final String userUrl;

    public UserLogoLoadCallback(GiftPlayer player, GiftLayoutParams layout, String anchorUrl, String userUrl) {
        this.player = player;
        this.layout = layout;
        this.anchorUrl = anchorUrl;
        this.userUrl = userUrl;
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError error) {
        // When the listener is missing or not ready, a failure leaves resourcesReady unset, so
        // startPlayback keeps returning early. Otherwise the default icon, decoded without density
        // scaling, stands in for the logo.
        if (player.listener != null && player.listener.isReady()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            player.userLogoBitmap = LMBitmapHelper.decodeResourceWithOptions(R.drawable.default_icon_150, options);

            player.resourcesReady = true;
            player.startPlayback(layout, anchorUrl, userUrl);
        }
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        player.userLogoBitmap = bitmap;
        player.resourcesReady = true;
        player.startPlayback(layout, anchorUrl, userUrl);
    }
}
