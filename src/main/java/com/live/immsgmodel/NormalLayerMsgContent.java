/*
 * Marks a layer message with normal priority and adds no data of its own. Building from a URI and
 * extra string, raw bytes or a Parcel is passed straight to BaseLayerMsgContent, and CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 通用图层发送消息Model
 */
@MessageTag(value = "app:normallvmsgcontent", flag = 3)
public class NormalLayerMsgContent extends BaseLayerMsgContent {

    public static final Parcelable.Creator<NormalLayerMsgContent> CREATOR = new Parcelable.Creator() {

        public NormalLayerMsgContent createFromParcel(Parcel source) {
            return new NormalLayerMsgContent(source);
        }

        public NormalLayerMsgContent[] newArray(int size) {
            return new NormalLayerMsgContent[size];
        }
    };

    @Override
    public int getPriority() {
        return AbsBaseMsgContent.PRIORITY_NORMAL;
    }

    public NormalLayerMsgContent(String uri, String extra) {
        super(uri, extra);
    }

    /**
     * Leaves all state as the superclass's no-argument constructor sets it.
     */
    public NormalLayerMsgContent() {
    }

    public NormalLayerMsgContent(byte[] data) {
        super(data);
    }

    public NormalLayerMsgContent(Parcel in) {
        super(in);
    }
}
