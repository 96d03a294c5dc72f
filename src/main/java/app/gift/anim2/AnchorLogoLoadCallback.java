/*
 * Stores the anchor's logo bitmap in a GiftPlayer, marks dataReady and asks the player to start.
 * GiftPlayer.startPlayback proceeds only once the user logo callback has also set resourcesReady,
 * so whichever of the two finishes last starts the gift.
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

public class AnchorLogoLoadCallback implements ImageUtils.BitmapCallback {
    public final GiftPlayer player;
    public final GiftLayoutParams layout;
    public final String anchorUrl;
    public final String userUrl;

    public AnchorLogoLoadCallback(GiftPlayer player, GiftLayoutParams layout, String anchorUrl, String userUrl) {
        this.player = player;
        this.layout = layout;
        this.anchorUrl = anchorUrl;
        this.userUrl = userUrl;
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError error) {
        // A failed load falls back to the default icon, decoded without density scaling, but only
        // while the listener reports ready. Otherwise dataReady stays unset and playback never
        // starts from this path.
        if (player.listener != null && player.listener.isReady()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            player.anchorLogoBitmap = LMBitmapHelper.decodeResourceWithOptions(R.drawable.default_icon_150, options);
            player.dataReady = true;
            player.startPlayback(layout, anchorUrl, userUrl);
        }
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        player.anchorLogoBitmap = bitmap;
        player.dataReady = true;
        player.startPlayback(layout, anchorUrl, userUrl);
    }
}
