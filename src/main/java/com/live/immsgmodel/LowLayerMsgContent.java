/*
 * Adds no state to BaseLayerMsgContent: each constructor hands its arguments to the parent
 * unchanged, and only getPriority differs, returning the low priority.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:lowlvmsgcontent", flag = 16)
public class LowLayerMsgContent extends BaseLayerMsgContent {


    public static final Parcelable.Creator<LowLayerMsgContent> CREATOR =
            new Parcelable.Creator<LowLayerMsgContent>() {
                @Override
                public LowLayerMsgContent createFromParcel(Parcel source) {
                    return new LowLayerMsgContent(source);
                }

                @Override
                public LowLayerMsgContent[] newArray(int size) {
                    return new LowLayerMsgContent[size];
                }
            };

    public LowLayerMsgContent(Parcel in) {
        super(in);
    }

    public LowLayerMsgContent()
    {
        super();
    }

    public LowLayerMsgContent(String action, String content) {
        super(action, content);
    }

    public LowLayerMsgContent(byte[] data) {
        super(data);
    }

    @Override
    public int getPriority() {
        // Overriding this is the one thing that separates this message type from its base.
        return AbsBaseMsgContent.PRIORITY_LOW;
    }
}
