/*
 * Defines the high-priority variant of the layer message under the tag app:highlvmsgcontent, and
 * leaves content, link, JSON and parcel handling to BaseLayerMsgContent. Its only own behaviour is
 * getPriority returning PRIORITY_HIGH.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:highlvmsgcontent", flag = 3)
public class HighLayerMsgContent extends BaseLayerMsgContent {
    public HighLayerMsgContent() {

    }

    public HighLayerMsgContent(String content, String httpUrl) {
        super(content, httpUrl);

    }


    @Override
    public int getPriority() {
        return AbsBaseMsgContent.PRIORITY_HIGH;
    }

    public static final Parcelable.Creator<HighLayerMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new HighLayerMsgContent(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new HighLayerMsgContent[size];
        }
    };

    /**
     * The Parcel and byte[] constructors only forward to the base class, so the base's read order
     * applies unchanged.
     */
    public HighLayerMsgContent(Parcel parcel) {
        super(parcel);
    }

    public HighLayerMsgContent(byte[] data) {
        super(data);
    }
}
