/*
 * Builds a small length-prefixed block from a UTF-8 string and splices such blocks into frame
 * bytes. injectNaluToFlvVideoFrame copies a frame into a larger array and inserts the block,
 * preceded by its 4-byte big-endian length, either after the first 16 bytes or at the end. It then
 * updates the 3-byte size field at bytes 1 to 3 and the final 4-byte length. Inputs that fail the
 * checks yield null.
 */
package com.ralviria.recordlib.service.util;

import app.pay.CommonUtils2;

import java.nio.charset.Charset;

public class NaluInjector {
    /**
     * Returns null unless the frame has at least 20 bytes, byte 0 is 9, the low four bits of byte
     * 11 are 7 and byte 12 is 1. Example: a 30-byte frame and a 6-byte block give 40 bytes. With z
     * true, the length 6 sits at 16 to 19, the block at 20 to 25 and the input's bytes 16 to 29 at
     * 26 to 39, then the last four bytes become 40. With z false, the tail keeps its place, its
     * last four bytes become the block length and the block follows.
     */
    public static byte[] injectNaluToFlvVideoFrame(byte[] bArr, byte[] bArr2, boolean z) {
        if (bArr.length < 20) {
            return null;
        }
        byte b = bArr[0];
        if (b != 9) {
            return null;
        }
        if ((bArr[11] & 15) != 7 || bArr[12] != 1) {
            return null;
        }
        int length = (bArr.length + bArr2.length) + 4;
        byte[] bArr3 = new byte[length];
        System.arraycopy(bArr, 0, bArr3, 0, 16);
        // Rebuilds the 24-bit big-endian value from bytes 1 to 3 and adds the block plus its
        // 4-byte length prefix. intToByteArray3 keeps only the low 24 bits.
        int i2 = ((((bArr3[1] & 255) + 0) << 8) + (bArr3[2] & 255)) << 8;
        System.arraycopy(intToByteArray3((i2 + (bArr3[3] & 255)) + (bArr2.length + 4)), 0, bArr3, 1, 3);
        if (z) {
            int length2 = bArr2.length;
            System.arraycopy(intToByteArray4(length2), 0, bArr3, 16, 4);
            System.arraycopy(bArr2, 0, bArr3, 20, length2);
            System.arraycopy(bArr, 16, bArr3, length2 + 20, bArr.length - 16);
        } else {
            System.arraycopy(bArr, 16, bArr3, 16, bArr.length - 16);
            int length3 = bArr2.length;
            System.arraycopy(intToByteArray4(length3), 0, bArr3, bArr.length - 4, 4);
            System.arraycopy(bArr2, 0, bArr3, bArr.length, length3);
        }
        System.arraycopy(intToByteArray4(length), 0, bArr3, length - 4, 4);
        return bArr3;
    }

    public static byte[] seiKeyframeInfo(String str) {
        if (str == null) {
            return null;
        }
        byte[] bytes = null;
        try {
            bytes = str.getBytes(Charset.forName("UTF-8"));
        } catch (Exception unused) {
            bytes = null;
        }
        if (bytes == null) {
            return null;
        }
        if (bytes.length + 4 > 500) {
            return null;
        }
        // The size is 3 header bytes (4 once n+4 reaches 255), n+4 body bytes and one trailing
        // byte. For example, 3 UTF-8 bytes give 11, and 260 give 269 with byte 3 set to 9. The 500
        // cap keeps byte 3 at most 245.
        byte[] bArr = new byte[CommonUtils2.sumInts((bytes.length + 4) >= 255 ? 1 : 0, 3, bytes.length + 4, 1)];
        bArr[0] = (byte) 102;
        bArr[1] = (byte) 5;
        int i = 4;
        if (bytes.length + 4 >= 255) {
            bArr[2] = (byte) 255;
            bArr[3] = (byte) (bytes.length + 4 - 255);
        } else {
            bArr[2] = (byte) (bytes.length + 4);
            i = 3;
        }
        int i2 = i + 1;
        bArr[i] = (byte) 67;
        int i3 = i2 + 1;
        bArr[i2] = (byte) 77;
        int i4 = i3 + 1;
        bArr[i3] = (byte) 75;
        int i5 = i4 + 1;
        bArr[i4] = (byte) 76;
        System.arraycopy(bytes, 0, bArr, i5, bytes.length);
        bArr[i5 + bytes.length] = Byte.MIN_VALUE;
        return bArr;
    }

    private static byte[] intToByteArray2(int i) {
        return new byte[]{(byte) ((i >> 8) & 255), (byte) (((i >> 0) ^ (0 << 8)) & 255)};
    }

    private static byte[] intToByteArray3(int i) {
        return new byte[]{(byte) ((i >> 16) & 255), (byte) (((i >> 8) ^ ((i >> 16) << 8)) & 255), (byte) (((i >> 0) ^ ((i >> 8) << 8)) & 255)};
    }

    private static byte[] intToByteArray4(int i) {
        return new byte[]{(byte) ((i >> 24) & 255), (byte) (((i >> 16) ^ ((i >> 24) << 8)) & 255), (byte) (((i >> 8) ^ ((i >> 16) << 8)) & 255), (byte) (((i >> 0) ^ ((i >> 8) << 8)) & 255)};
    }
}
