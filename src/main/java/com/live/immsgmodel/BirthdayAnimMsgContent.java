/*
 * Carries a birthday animation's name, logo, uid and zip URL as a Parcelable message. The
 * four-string constructor sets them in name, logo, uid, zipUrl order, while the Parcel
 * constructor, which CREATOR calls, only resets them to empty strings. The probability of sending
 * grows with the argument, and the probability of showing is always 1.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class BirthdayAnimMsgContent extends BaseContent {

    private String sUid;

    private String sMyName;

    private String sLogo;

    private String zipUrl;
    public static final Parcelable.Creator<BirthdayAnimMsgContent> CREATOR = new Parcelable.Creator<BirthdayAnimMsgContent>() {

        @Override
        public BirthdayAnimMsgContent createFromParcel(Parcel parcel) {
            return new BirthdayAnimMsgContent(parcel);
        }

        @Override
        public BirthdayAnimMsgContent[] newArray(int i) {
            return new BirthdayAnimMsgContent[i];
        }
    };

    public String getLogo() {
        return this.sLogo;
    }

    public String getName() {
        return this.sMyName;
    }

    public String getUid() {
        return this.sUid;
    }

    public String getZipUrl() {
        return this.zipUrl;
    }

    public void setLogo(String str) {
        this.sLogo = str;
    }

    public void setName(String str) {
        this.sMyName = str;
    }

    public void setUid(String str) {
        this.sUid = str;
    }

    public void setZipUrl(String str) {
        this.zipUrl = str;
    }

    /**
     * Argument order differs from the field declaration order: str is the name, str2 the logo,
     * str3 the uid and str4 the zip URL.
     */
    public BirthdayAnimMsgContent(String str, String str2, String str3, String str4) {
        this.sMyName = "";
        this.sUid = "";
        this.sLogo = "";
        this.zipUrl = "";
        this.sMyName = str;
        this.sLogo = str2;
        this.sUid = str3;
        this.zipUrl = str4;
    }

    @Override
    public double probabilityOfSend(int i) {
        // Zero or negative gives 1. Otherwise the value is i times 0.0001, divided by 4 below
        // 10000: 4000 gives 0.1, 9999 about 0.25, 10000 jumps to 1.0 and 20000 gives 2.0.
        double d = 1.0d;
        if (i > 0) {
            double d2 = ((double) i) * 1.0E-4d;
            d = i < 10000 ? d2 / 4.0d : d2;
        }
        return d;
    }

    @Override
    public double probabilityOfShow(int i) {
        return 1.0d;
    }

    public BirthdayAnimMsgContent(Parcel parcel) {
        this.sMyName = "";
        this.sUid = "";
        this.sLogo = "";
        this.zipUrl = "";
    }
}
