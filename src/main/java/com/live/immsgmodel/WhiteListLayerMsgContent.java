/*
 * Declares a layered message type that carries a title and subtitle, with all JSON and Parcel
 * handling inherited from BaseLayerMsgContent; it differs from its parent only in its message tag
 * and in reporting the white-list priority.
 */
package com.live.immsgmodel;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "app:whitelvmsgcontent", flag = 3)
public class WhiteListLayerMsgContent extends BaseLayerMsgContent {

    /**
     * Returns the fixed constant PRIORITY_WHITE_LIST from AbsBaseMsgContent, whatever the message
     * content.
     */
    @Override
    public int getPriority() {
        return AbsBaseMsgContent.PRIORITY_WHITE_LIST;
    }

    public WhiteListLayerMsgContent(String title, String subtitle) {
        super(title, subtitle);
    }

    public WhiteListLayerMsgContent() {}

    /**
     * 解析json字节数组
     * @param data json字节数组
     */
    public WhiteListLayerMsgContent(byte[] data) {
        super(data);
    }

    /**
     * 读入Parcel中的数据内容
     * @param in Parcel
     */
    public WhiteListLayerMsgContent(Parcel in) {
        super(in);
    }

    public static final Creator<WhiteListLayerMsgContent> CREATOR = new Creator<WhiteListLayerMsgContent>() {

        @Override
        public WhiteListLayerMsgContent createFromParcel(Parcel source) {
            return new WhiteListLayerMsgContent(source);
        }

        @Override
        public WhiteListLayerMsgContent[] newArray(int size) {
            return new WhiteListLayerMsgContent[size];
        }
    };
}
