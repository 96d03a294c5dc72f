/*
 * Encodes bytes as 6-bit symbols looked up in encodeTable and writes them to an OutputStream. Each
 * three input bytes become four symbols. A trailing one or two bytes also become four symbols,
 * padded with byte 61. The constructor fills decodeTable as the reverse lookup.
 */
package codec;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Encoder
        implements Codec {
    public final byte[] encodeTable;
    public final byte[] decodeTable;

    public Base64Encoder() {
        this.encodeTable = new byte[]{65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
        // Entries default to -1 for bytes that are not in the table; each table byte must be below
        // 128 to index this array.
        this.decodeTable = new byte[128];
        for (int i = 0; i < this.decodeTable.length; ++i) {
            this.decodeTable[i] = -1;
        }
        for (int i = 0; i < this.encodeTable.length; ++i) {
            this.decodeTable[this.encodeTable[i]] = (byte) i;
        }
    }

    /**
     * Reads data[off] through data[off + length - 1]; the caller must keep that range in bounds.
     */
    public int encode(byte[] data, int off, int length, OutputStream out)
            throws IOException {
        int modulus = length % 3;
        int dataLength = length - modulus;
        int a1;
        int a2;
        int a3;
        for (int i = off; i < off + dataLength; i += 3) {
            // Masking with 255 turns signed bytes into 0 to 255, so the right shifts bring in no
            // sign bits.
            a1 = data[i] & 255;
            a2 = data[i + 1] & 255;
            a3 = data[i + 2] & 255;
            // The symbols take the top 6 bits of a1, then 2 of a1 with 4 of a2, then 4 of a2 with
            // 2 of a3, then the low 6 of a3.
            out.write(this.encodeTable[a1 >>> 2 & 63]);
            out.write(this.encodeTable[(a1 << 4 | a2 >>> 4) & 63]);
            out.write(this.encodeTable[(a2 << 2 | a3 >>> 6) & 63]);
            out.write(this.encodeTable[a3 & 63]);
        }
        // 61 is the '=' padding character
        switch (modulus) {
            case 1:
                a1 = data[off + dataLength] & 255;
                out.write(this.encodeTable[a1 >>> 2 & 63]);
                out.write(this.encodeTable[a1 << 4 & 63]);
                out.write(61);
                out.write(61);
                break;
            case 2:
                a1 = data[off + dataLength] & 255;
                a2 = data[off + dataLength + 1] & 255;
                out.write(this.encodeTable[a1 >>> 2 & 63]);
                out.write(this.encodeTable[(a1 << 4 | a2 >>> 4) & 63]);
                out.write(this.encodeTable[a2 << 2 & 63]);
                out.write(61);
                break;
        }
        // Counts the bytes written: length 5 gives one full group (4) plus a padded tail (4), so
        // 8.
        return dataLength / 3 * 4 + (modulus == 0 ? 0 : 4);
    }

}
