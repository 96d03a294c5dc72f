/*
 * Wraps a BulletinInfo as an IM message payload tagged "app:bulletinmsgcontent". It moves the
 * payload between UTF-8 JSON bytes for the wire and a Parcel for passing between Android
 * components. The byte[] constructor and encode are the two halves of the JSON path, handing the
 * JSON itself to BulletinInfo.fromJson and toJson. The Parcel constructor and writeToParcel are
 * the two halves of the Parcel path, using BulletinInfo's own Parcel reader and writer. Both
 * probability methods return 1.0 for every room type.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrovex.video.chat.bulletin.BulletinInfo;
import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

/**
 * Description: 自定义Content
 */

@MessageTag(value = "app:bulletinmsgcontent", flag = 3)
public class BulletinMsgContent extends BaseContent {

    private BulletinInfo bulletinInfo;

    public static final Parcelable.Creator<BulletinMsgContent> CREATOR = new Parcelable.Creator<BulletinMsgContent>() {

        @Override
        public BulletinMsgContent createFromParcel(Parcel source) {
            return new BulletinMsgContent(source);
        }

        @Override
        public BulletinMsgContent[] newArray(int size) {
            return new BulletinMsgContent[size];
        }
    };

    public BulletinMsgContent() {

    }


    /**
     * UTF-8 is a charset every Java runtime must support, so the catch does not run in practice
     * and the decoded text goes on to BulletinInfo.fromJson.
     */
    public BulletinMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bulletinInfo = BulletinInfo.fromJson(jsonStr);
    }

    public BulletinMsgContent(Parcel source) {
        bulletinInfo = new BulletinInfo(source);
    }

    @Override
    public byte[] encode() {
        try {
            return this.bulletinInfo.toJson().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public double probabilityOfSend(int roomType) {
        return 1.0;
    }

    @Override
    public double probabilityOfShow(int roomType) {
        return 1.0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only what BulletinInfo writes, which the Parcel constructor reads back through
        // new BulletinInfo(source), so the two sides must stay symmetric.
        bulletinInfo.writeToParcel(dest,flags);
    }

    public BulletinInfo getBulletinInfo() {
        return bulletinInfo;
    }

    public void setBulletinInfo(BulletinInfo bulletinInfo) {
        this.bulletinInfo = bulletinInfo;
    }
}
