/*
 * Subclass of GiftMsgContent that adds nothing but its own MessageTag value. Each constructor,
 * whether from a Parcel, from encoded bytes or from one of three argument lists, forwards
 * unchanged to the matching super constructor, so all parsing, encoding and fields live in
 * GiftMsgContent.
 */
package com.live.immsgmodel;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(flag = 3, value = "app:diamondgiftmsgcontent")
public class GiftDiamondMsgContent extends GiftMsgContent {
    public GiftDiamondMsgContent(Parcel parcel) {
        super(parcel);
    }

    public GiftDiamondMsgContent(String str, String str2, String str3, String str4, String str5, String str6, int i, int i2, String str7, int i3, String str8) {
        super(str, str2, str3, str4, str5, str6, i, i2, str7, i3, str8);
    }

    public GiftDiamondMsgContent(String str, String str2, String str3, String str4, String str5, String str6, int i, String str7, String str8, int i2, int i3, int i4, int i5, String str9, String str10) {
        super(str, str2, str3, str4, str5, str6, i, str7, str8, i2, i3, i4, i5, str9, str10);
    }

    /**
     * The longest form takes two more ints than the 15-argument form.
     */
    public GiftDiamondMsgContent(String str, String str2, String str3, String str4, String str5, String str6, int i, String str7, String str8, int i2, int i3, int i4, int i5, String str9, String str10, int i6, int i7) {
        super(str, str2, str3, str4, str5, str6, i, str7, str8, i2, i3, i4, i5, str9, str10, i6, i7);
    }

    public GiftDiamondMsgContent(byte[] bArr) {
        super(bArr);
    }
}
