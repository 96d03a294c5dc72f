/*
 * Holds a login type code with a verified flag derived from it, and carries it between Android
 * components as a Parcelable. Building from an int or a numeric string sets verified when the code
 * is one of seven listed values, while unparceling restores the flag exactly as it was written.
 */
package com.app.user.login.presenter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public interface ILoginRunner {

    final class LOGIN_TYPE implements Parcelable {

        public int code;
        public boolean verified;
        public int subType;
        public boolean needPassword;

        /**
         * An empty or null string gives null. A non-numeric string makes Integer.parseInt throw
         * NumberFormatException.
         */
        public static LOGIN_TYPE parse(String str) {
            if (!TextUtils.isEmpty(str)) {
                return new LOGIN_TYPE(Integer.parseInt(str));
            }
            return null;
        }

        public LOGIN_TYPE(int i) {
            this.verified = false;
            this.code = i;
            int i2 = this.code;
            // Only these seven codes count as verified. For example, 105 gives true and 104 stays
            // false.
            if (i2 == 101 || i2 == 102 || i2 == 103 || i2 == 105 || i2 == 110 || i2 == 111 || i2 == 112) {
                this.verified = true;
            }
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            // Only code and verified go into the parcel, so subType and needPassword come back as
            // 0 and false after restoring.
            parcel.writeInt(this.code);
            parcel.writeByte(this.verified ? (byte) 1 : 0);
        }

        public LOGIN_TYPE(Parcel parcel) {
            this.verified = false;
            this.code = parcel.readInt();
            this.verified = parcel.readByte() != 0;
        }

        /**
         * The copy recomputes verified from code, so a flag restored from a parcel is not
         * carried over.
         */
        public LOGIN_TYPE clone() {
            return new LOGIN_TYPE(this.code);
        }

        public static final Parcelable.Creator<LOGIN_TYPE> CREATOR = new Parcelable.Creator<LOGIN_TYPE>() {
            public LOGIN_TYPE createFromParcel(Parcel parcel) {
                return new LOGIN_TYPE(parcel);
            }

            public LOGIN_TYPE[] newArray(int i) {
                return new LOGIN_TYPE[i];
            }
        };
    }
}
