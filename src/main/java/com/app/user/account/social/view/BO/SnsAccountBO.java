/*
 * Holds one social-network binding as a flat set of string fields plus the int isRealMobile, and
 * carries it between Android components as a Parcelable. The nine-argument constructor fills the
 * fields a stored row provides, and the no-argument constructor with the setters fills the rest.
 * The Parcel constructor and writeToParcel must move the same 43 strings in the same order and
 * then the int. CREATOR is how the platform rebuilds an instance from a Parcel, by calling the
 * Parcel constructor.
 */
package com.app.user.account.social.view.BO;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One social account bound to the user (Twitter, Facebook, Instagram, YouTube, phone, email...):
 * the account on that network, its link and token, and the binding and privacy flags the server
 * sends as strings ("1" bound / shown, "2" hidden, "3" hidden phone...).
 */
public class SnsAccountBO implements Parcelable {
    /**
     * Every string starts as an empty string rather than null, so an instance from the no-argument
     * constructor can be read without null checks; the other two constructors store whatever they
     * are given, null included. Several fields hold the same kind of value under different keys
     * (uid, userId, snsUid; token, accessToken, bindToken; status, bindStatus, bound, bind), and
     * only the nine-argument constructor copies between them.
     */
    public String snsName = "";
    public String name = "";
    public String platform = "";
    public String snsType = "";
    public String provider = "";
    public String uid = "";
    public String userId = "";
    public String snsUid = "";
    public String snsUserId = "";
    public String snsId = "";
    public String openId = "";
    public String id = "";
    public String bindUid = "";
    public String accountId = "";
    public String userName = "";
    public String screenName = "";
    public String bindUname = "";
    public String account = "";
    public String email = "";
    public String phone = "";
    public String displayPhone = "";
    public String profileUrl = "";
    public String snsLink = "";
    public String homepageUrl = "";
    public String url = "";
    public String bindUrl = "";
    public String accessToken = "";
    public String token = "";
    public String bindToken = "";
    public String verifyCode = "";
    public String bindStatus = "";
    public String status = "";
    public String bound = "";
    public String bind = "";
    public String flag = "";
    public String isPublic = "";
    public String isShow = "";
    public String shown = "";
    public String privacyFlag = "";
    public String work = "";
    public String school = "";
    public String interest = "";
    public String snsData = "";
    /** 1 when the bound phone is a real mobile number that is shown. */
    public int isRealMobile;

    /**
     * Leaves every string empty and isRealMobile at 0; callers fill it through the setters or the
     * public fields.
     */
    public SnsAccountBO() {
    }

    /**
     * Built from a stored row: network name, user id, account id on the network, its user name,
     * link and token, the binding state, the public flag and the display phone.
     */
    public SnsAccountBO(String snsName, String uid, String snsUid, String userName, String snsLink, String accessToken,
                        String bindStatus, String isPublic, String displayPhone) {
        // Fields outside these nine arguments keep their empty default, and isRealMobile stays 0.
        this.snsName = snsName;
        // Readers of a stored account also take the network name as name and the binding state
        // as status (the apply form, the settings and the attribute page test status "1").
        this.name = snsName;
        this.status = bindStatus;
        this.uid = uid;
        this.snsUid = snsUid;
        this.userName = userName;
        this.snsLink = snsLink;
        this.accessToken = accessToken;
        this.bindStatus = bindStatus;
        this.isPublic = isPublic;
        this.displayPhone = displayPhone;
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel has no keys. Adding,
     * dropping or moving a field on only one side shifts every later value; for example, skipping
     * the read of platform would put snsType's string into platform. A null written by writeString
     * comes back as null here, not as the empty default.
     */
    public SnsAccountBO(Parcel parcel) {
        this.snsName = parcel.readString();
        this.name = parcel.readString();
        this.platform = parcel.readString();
        this.snsType = parcel.readString();
        this.provider = parcel.readString();
        this.uid = parcel.readString();
        this.userId = parcel.readString();
        this.snsUid = parcel.readString();
        this.snsUserId = parcel.readString();
        this.snsId = parcel.readString();
        this.openId = parcel.readString();
        this.id = parcel.readString();
        this.bindUid = parcel.readString();
        this.accountId = parcel.readString();
        this.userName = parcel.readString();
        this.screenName = parcel.readString();
        this.bindUname = parcel.readString();
        this.account = parcel.readString();
        this.email = parcel.readString();
        this.phone = parcel.readString();
        this.displayPhone = parcel.readString();
        this.profileUrl = parcel.readString();
        this.snsLink = parcel.readString();
        this.homepageUrl = parcel.readString();
        this.url = parcel.readString();
        this.bindUrl = parcel.readString();
        this.accessToken = parcel.readString();
        this.token = parcel.readString();
        this.bindToken = parcel.readString();
        this.verifyCode = parcel.readString();
        this.bindStatus = parcel.readString();
        this.status = parcel.readString();
        this.bound = parcel.readString();
        this.bind = parcel.readString();
        this.flag = parcel.readString();
        this.isPublic = parcel.readString();
        this.isShow = parcel.readString();
        this.shown = parcel.readString();
        this.privacyFlag = parcel.readString();
        this.work = parcel.readString();
        this.school = parcel.readString();
        this.interest = parcel.readString();
        this.snsData = parcel.readString();
        // The int is read last to match the final writeInt; reading it any earlier would take
        // bytes of a string as the number.
        this.isRealMobile = parcel.readInt();
    }

    /**
     * Each setter assigns only its own field and does not mirror it into the alias fields;
     * setToken, for instance, leaves accessToken and bindToken as they were.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.snsName);
        parcel.writeString(this.name);
        parcel.writeString(this.platform);
        parcel.writeString(this.snsType);
        parcel.writeString(this.provider);
        parcel.writeString(this.uid);
        parcel.writeString(this.userId);
        parcel.writeString(this.snsUid);
        parcel.writeString(this.snsUserId);
        parcel.writeString(this.snsId);
        parcel.writeString(this.openId);
        parcel.writeString(this.id);
        parcel.writeString(this.bindUid);
        parcel.writeString(this.accountId);
        parcel.writeString(this.userName);
        parcel.writeString(this.screenName);
        parcel.writeString(this.bindUname);
        parcel.writeString(this.account);
        parcel.writeString(this.email);
        parcel.writeString(this.phone);
        parcel.writeString(this.displayPhone);
        parcel.writeString(this.profileUrl);
        parcel.writeString(this.snsLink);
        parcel.writeString(this.homepageUrl);
        parcel.writeString(this.url);
        parcel.writeString(this.bindUrl);
        parcel.writeString(this.accessToken);
        parcel.writeString(this.token);
        parcel.writeString(this.bindToken);
        parcel.writeString(this.verifyCode);
        parcel.writeString(this.bindStatus);
        parcel.writeString(this.status);
        parcel.writeString(this.bound);
        parcel.writeString(this.bind);
        parcel.writeString(this.flag);
        parcel.writeString(this.isPublic);
        parcel.writeString(this.isShow);
        parcel.writeString(this.shown);
        parcel.writeString(this.privacyFlag);
        parcel.writeString(this.work);
        parcel.writeString(this.school);
        parcel.writeString(this.interest);
        parcel.writeString(this.snsData);
        parcel.writeInt(this.isRealMobile);
    }

    /**
     * Android requires a public static field named CREATOR to recreate a Parcelable; it only
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<SnsAccountBO> CREATOR = new Parcelable.Creator<SnsAccountBO>() {
        public SnsAccountBO createFromParcel(Parcel parcel) {
            return new SnsAccountBO(parcel);
        }

        // Returns an array of nulls of the requested size for the platform to fill.
        public SnsAccountBO[] newArray(int size) {
            return new SnsAccountBO[size];
        }
    };
}
