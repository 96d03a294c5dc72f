/*
 * Holds the ID and name of a selected gift.
 */
package com.app.livesdk;

public class GiftSelectedInfo {
    public int giftId;
    public String giftName;

    public GiftSelectedInfo(GiftSelectedType type, int giftId, String giftName) {
        this.giftId = giftId;
        this.giftName = giftName;
    }

    public enum GiftSelectedType {
        DEFAULT,
        GIFT
    }
}
