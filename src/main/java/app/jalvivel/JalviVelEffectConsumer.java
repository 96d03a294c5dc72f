/*
 * Receives a template bitmap and starts playback of a clone of the gift track, but only while the
 * gift's entry in business.loadingFlags is still true. A null bitmap shows the image-load failure
 * tip instead. In every case the flag entry is removed, so a later callback for the same gift id
 * is ignored until the flag is set again.
 */
package app.jalvivel;

import android.graphics.Bitmap;

import androidx.core.util.Consumer;

import app.gift.hand.GiftTrack;
import app.gift2.GiftInfo;

import com.app.livesdk.R;
import com.torrovex.video.chat.gift_v2.hand.JalviVelBusiness;

/**
 * 图片加载回调，标记仍有效时开始播放，失败则提示
 *
 */
public class JalviVelEffectConsumer implements Consumer<Bitmap> {
    public final JalviVelBusiness business;
    public final GiftInfo item;
    public final GiftTrack gift;

    public JalviVelEffectConsumer(JalviVelBusiness business, GiftInfo item, GiftTrack gift) {
        this.business = business;
        this.item = item;
        this.gift = gift;
    }

    @Override
    public void accept(Bitmap bitmap) {
        Boolean flag = business.loadingFlags.get(item.giftId);
        if (null != flag && flag) {
            if (bitmap != null) {
                business.startPlayback(gift.clone(), bitmap);
            } else {
                new Exception("onSwitchToJalviVelTab bitmap is empty");
                business.showTipRes(R.string.hand_gift_load_image_fail);
            }
        }
        business.loadingFlags.remove(item.giftId);
    }
}
