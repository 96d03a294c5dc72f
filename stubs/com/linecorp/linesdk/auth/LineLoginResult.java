/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the members it calls.
 */
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

/** The outcome the sign-in screen hands back: a response code ({@code a}) and the error, if any ({@code d}). */
public class LineLoginResult implements Parcelable {
    public final LineApiResponseCode a;
    public final LineApiError d;

    public LineLoginResult(LineApiResponseCode responseCode, LineApiError errorData) {
        this.a = responseCode;
        this.d = errorData;
    }

    @Override
    public String toString() {
        return "LineLoginResult{responseCode=" + a + ", errorData=" + d + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a.name());
        dest.writeInt(d == null ? 0 : 1);
        if (d != null) {
            dest.writeInt(d.getHttpResponseCode());
            dest.writeString(d.getMessage());
        }
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            LineApiResponseCode code = LineApiResponseCode.valueOf(in.readString());
            LineApiError error = in.readInt() == 0 ? null : new LineApiError(in.readInt(), in.readString());
            return new LineLoginResult(code, error);
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };
}
