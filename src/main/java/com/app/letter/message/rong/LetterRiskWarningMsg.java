/*
 * Holds a risk-warning title, its text and a numeric warning type, and carries them through an
 * Android Parcel.
 */
package com.app.letter.message.rong;

import android.os.Parcel;
import android.os.Parcelable;

public class LetterRiskWarningMsg implements Parcelable {

    public LetterRiskWarningMsg(String title, String warningContent, int type) {
        this.warningTitle = title;
        this.warningContent = warningContent;
        this.warningType = type;
    }

    public String warningTitle; // 标题
    public String warningContent; // 内容
    public int warningType; // 预警类型

    public static final Parcelable.Creator<LetterRiskWarningMsg> CREATOR = new Parcelable.Creator<LetterRiskWarningMsg>() {
        public LetterRiskWarningMsg createFromParcel(Parcel source) {
            return new LetterRiskWarningMsg(source);
        }

        public LetterRiskWarningMsg[] newArray(int size) {
            return new LetterRiskWarningMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as type, then title, then content; the Parcel constructor reads them back in
        // that same order, so the two must change together.
        dest.writeInt(warningType);
        dest.writeString(warningTitle);
        dest.writeString(warningContent);
    }

    public LetterRiskWarningMsg(Parcel source) {
        this.warningType = source.readInt();
        this.warningTitle = source.readString();
        this.warningContent = source.readString();
    }
}
