/*
 * Carries one country's name, codes, id, position, count and flag image between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, since a Parcel stores values by position only.
 */
package com.app.user.global.presenter.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryBo implements Parcelable {
    public String countryName;
    public int countryId;
    public String countryCode;
    public String countryIso;
    public double latitude;
    public double longitude;
    /** The count the country list shows beside the country. */
    public int countryNum;
    /** The flag image, built from the country code. */
    public String flagUrl;

    public CountryBo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is name, code, iso, id, latitude, longitude, count, flag; a field added here needs
     * the matching read at the same spot in CountryBo(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryName);
        dest.writeString(countryCode);
        dest.writeString(countryIso);
        dest.writeInt(countryId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(countryNum);
        dest.writeString(flagUrl);
    }

    public CountryBo(Parcel in) {
        countryName = in.readString();
        countryCode = in.readString();
        countryIso = in.readString();
        countryId = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        countryNum = in.readInt();
        flagUrl = in.readString();
    }

    public static final Parcelable.Creator<CountryBo> CREATOR = new Parcelable.Creator<CountryBo>() {
        public CountryBo createFromParcel(Parcel in) {
            return new CountryBo(in);
        }

        public CountryBo[] newArray(int size) {
            return new CountryBo[size];
        }
    };
}
