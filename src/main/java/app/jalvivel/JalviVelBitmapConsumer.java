/*
 * Receives a loaded template bitmap and applies it to the gift only while that gift's entry in
 * business.tipFlags is still true. A null flag counts as not set. The entry is removed after every
 * callback, so each request is consumed at most once.
 */
package app.jalvivel;

import android.graphics.Bitmap;

import androidx.core.util.Consumer;

import app.gift2.GiftInfo;

import com.torrovex.video.chat.gift_v2.hand.JalviVelBusiness;

/**
 * 图片加载回调，标记仍有效时应用模板
 *
 */
public class JalviVelBitmapConsumer implements Consumer<Bitmap> {
    public final JalviVelBusiness business;
    public final GiftInfo item;

    public JalviVelBitmapConsumer(JalviVelBusiness business, GiftInfo item) {
        this.business = business;
        this.item = item;
    }

    @Override
    public void accept(Bitmap bitmap) {
        Boolean flag = business.tipFlags.get(item.giftId);
        if (null != flag && flag) {
            if (bitmap != null) {
                business.applyTemplate(item, bitmap);
            } else {
                new Exception("onSwitchToJalviVelTab bitmap is empty");
            }
        }
        business.tipFlags.remove(item.giftId);
    }
}
