/*
 * Message content with no payload. Its probabilities are both 1, its Parcel form is empty and the
 * CREATOR builds a fresh empty instance.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

@MessageTag(value = "blankmessagecontent", flag = 3)
public class BlankMessageContent extends BaseContent {

    public BlankMessageContent() {

    }

    @Override
    public double probabilityOfShow(int scenes) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int scenes) {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so the Parcel constructor must read nothing or it would consume data
     * that belongs to whatever follows in the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public BlankMessageContent(Parcel in) {

    }

    public static final Parcelable.Creator<BlankMessageContent> CREATOR = new Parcelable.Creator<BlankMessageContent>() {
        @Override
        public BlankMessageContent createFromParcel(Parcel source) {
            return new BlankMessageContent(source);
        }

        @Override
        public BlankMessageContent[] newArray(int size) {
            return new BlankMessageContent[size];
        }
    };
}
