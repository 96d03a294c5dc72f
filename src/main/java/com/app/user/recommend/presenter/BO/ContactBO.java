/*
 * Parcelable contact record whose fields Gson maps to the JSON keys name, ccc and phone.
 * writeToParcel and CREATOR move the same three strings, so an instance passed through a Bundle or
 * Intent comes back with all of its fields.
 */
package com.app.user.recommend.presenter.BO;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactBO implements Parcelable {
    @SerializedName(value = "name")
    public String contactName;

    @SerializedName(value = "ccc")
    public String countryCode;

    @SerializedName(value = "phone")
    public String phone;

    public static final Creator<ContactBO> CREATOR = new Creator<ContactBO>() {
        @Override
        public ContactBO createFromParcel(Parcel source) {
            ContactBO contactBO = new ContactBO();
            contactBO.contactName = source.readString();
            contactBO.countryCode = source.readString();
            contactBO.phone = source.readString();
            return contactBO;
        }
        @Override
        public ContactBO[] newArray(int size) {
            return new ContactBO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel. All three fields are strings, so a mismatch
        // would silently swap values instead of failing.
        dest.writeString(contactName);
        dest.writeString(countryCode);
        dest.writeString(phone);
    }
}
