/*
 * Holds one punishment gift (id, name, URL, price and effect value) and carries it between Android
 * components as a Parcelable. writeToParcel writes the five fields through ParcelUtils, and the
 * Parcel constructor reads them back in the same order; CREATOR rebuilds instances through that
 * constructor.
 */
package com.app.game.pk.rendabex.data;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

public class PKPunishGift implements Parcelable {
    public String giftId;
    public String giftName;
    public String giftUrl;
    public int giftPrice;
    public int giftEffect;

    public PKPunishGift() {
    }

    @Override
    public String toString() {
        return "PKPunishGift{" +
                "giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftUrl='" + giftUrl + '\'' +
                ", giftPrice=" + giftPrice +
                ", giftEffect=" + giftEffect +
                '}';
    }

    public static final Creator<PKPunishGift> CREATOR = new Creator<PKPunishGift>() {
        @Override
        public PKPunishGift createFromParcel(Parcel source) {
            return new PKPunishGift(source);
        }

        @Override
        public PKPunishGift[] newArray(int size) {
            return new PKPunishGift[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here must match the order of reads in the Parcel constructor,
        // because a Parcel holds no field names; swapping two writes would put each value into the
        // wrong field on the reading side.
        ParcelUtils.writeToParcel(dest, giftId);
        ParcelUtils.writeToParcel(dest, giftName);
        ParcelUtils.writeToParcel(dest, giftUrl);
        // The ints are boxed with Integer.valueOf for the ParcelUtils writer and come back through
        // readIntFromParcel, which the constructor unboxes into the int fields.
        ParcelUtils.writeToParcel(dest, Integer.valueOf(giftPrice));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(giftEffect));
    }

    public PKPunishGift(Parcel source) {
        giftId = ParcelUtils.readFromParcel(source);
        giftName = ParcelUtils.readFromParcel(source);
        giftUrl = ParcelUtils.readFromParcel(source);
        giftPrice = ParcelUtils.readIntFromParcel(source);
        giftEffect = ParcelUtils.readIntFromParcel(source);
    }
}
