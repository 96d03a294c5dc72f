/*
 * Plain data holder for one template: its gift track, gift id and image URL.
 */
package app.jalvivel;

import app.gift.hand.GiftTrack;

/**
 * 模板实体类
 *
 */
public class JalviVelHolder {
    public GiftTrack gift;
    public String giftId;
    public String imageUrl;

    public JalviVelHolder(GiftTrack gift, String giftId, String imageUrl) {
        this.gift = gift;
        this.giftId = giftId;
        this.imageUrl = imageUrl;
    }
}
