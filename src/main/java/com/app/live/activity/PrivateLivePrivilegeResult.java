/*
 * Holds pay-room and private-room privilege data parsed from JSON and carries it between
 * components as a Parcelable. fromJson always returns an object: a null root leaves both rooms
 * null, while a non-null root creates both rooms even when their nested JSON objects are absent,
 * leaving the fields at their defaults. writeToParcel writes the two rooms in the same order the
 * Parcel constructor reads them back.
 */
package com.app.live.activity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PrivateLivePrivilegeResult implements Parcelable {


    public PayRoom payRoom;
    public PrivateRoom privateRoom;

    public PrivateLivePrivilegeResult(Parcel in) {
        payRoom = in.readParcelable(PayRoom.class.getClassLoader());
        privateRoom = in.readParcelable(PrivateRoom.class.getClassLoader());
    }

    public PrivateLivePrivilegeResult() {
    }

    /**
     * The opt getters do not throw on missing keys: absent ints and longs give 0, absent dis gives
     * NaN for discount, and absent gear_expire_time gives "".
     */
    public static PrivateLivePrivilegeResult fromJson(JSONObject json_root) {
        PrivateLivePrivilegeResult result = new PrivateLivePrivilegeResult();
        if (json_root != null) {
            PayRoom payRoom = new PayRoom();
            JSONObject json_pay_room = json_root.optJSONObject("pay_room");
            if (json_pay_room != null) {
                payRoom.expiration = json_pay_room.optLong("expiration");
                payRoom.isPrivate = json_pay_room.optInt("is_private");
            }
            PrivateRoom privateRoom = new PrivateRoom();
            JSONObject json_private_room = json_root.optJSONObject("private_room");
            if (json_private_room != null) {
                privateRoom.expiration = json_private_room.optLong("expiration");
                privateRoom.gearExpireTime = json_private_room.optString("gear_expire_time");
                privateRoom.isPrivate = json_private_room.optInt("is_private");
                privateRoom.discount = json_private_room.optDouble("dis");
                privateRoom.gold = json_private_room.optInt("gold");
                privateRoom.origGold = json_private_room.optInt("orig_gold");
            }
            result.payRoom = payRoom;
            result.privateRoom = privateRoom;
        }


        return result;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's order: payRoom first, then privateRoom.
        dest.writeParcelable(payRoom, flags);
        dest.writeParcelable(privateRoom, flags);
    }

    public static final Creator<PrivateLivePrivilegeResult> CREATOR = new Creator<PrivateLivePrivilegeResult>() {
        @Override
        public PrivateLivePrivilegeResult createFromParcel(Parcel in) {
            return new PrivateLivePrivilegeResult(in);
        }

        @Override
        public PrivateLivePrivilegeResult[] newArray(int size) {
            return new PrivateLivePrivilegeResult[size];
        }
    };


    /**
     * Pay-room state: the is_private value as an int and the expiration as a long, both copied
     * straight from JSON.
     */
    public static class PayRoom implements Parcelable {

        public int isPrivate;
        public long expiration;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.isPrivate);
            dest.writeLong(this.expiration);
        }
    }

    /**
     * Private-room state: discount comes from the dis key, gold and orig_gold are ints, and
     * gearExpireTime keeps the raw string.
     */
    public static class PrivateRoom implements Parcelable {

        public int isPrivate;
        public long expiration;
        public int gold;
        public int origGold;
        public double discount;

        public String gearExpireTime;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields go out in this order: isPrivate, expiration, gearExpireTime, origGold, gold,
            // discount; any reader must use the same order.
            dest.writeInt(this.isPrivate);
            dest.writeLong(this.expiration);
            dest.writeString(this.gearExpireTime);
            dest.writeInt(this.origGold);
            dest.writeInt(this.gold);
            dest.writeDouble(this.discount);
        }
    }
}
