package codec;

import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.HexEncoder;

/**
 * Static hex helpers; a codec failure comes out as a DecoderException or EncoderException.
 */
public class Hex
{
    public static final HexEncoder hexEncoder;
    
    public static String encodeToString(final byte[] array) {
        return Strings.fromByteArray(encodeRange(array, 0, array.length));
    }
    
    /**
     * Throws Bouncy Castle's DecoderException, keeping the cause, if the string cannot be decoded.
     */
    public static byte[] decode(final String s) {
        return org.bouncycastle.util.encoders.Hex.decode(s);
    }
    
    /**
     * Decodes the whole string strictly; failures come out as in decode.
     */
    public static byte[] decodeHexString(final String s) {
        return org.bouncycastle.util.encoders.Hex.decodeStrict(s, 0, s.length());
    }
    
    /**
     * Decodes the n2 characters of s from offset n, strictly (pairs of hex digits only).
     */
    public static byte[] decodeRange(final String s, final int n, final int n2) {
        return org.bouncycastle.util.encoders.Hex.decodeStrict(s, n, n2);
    }
    
    public static byte[] encode(final byte[] array) {
        return encodeRange(array, 0, array.length);
    }
    
    /**
     * Encodes the bytes of array selected by n and n2; this is the path encode and encodeToString
     * use.
     */
    public static byte[] encodeRange(final byte[] array, final int n, final int n2) {
        return org.bouncycastle.util.encoders.Hex.encode(array, n, n2);
    }
    
    static {
        hexEncoder = new HexEncoder();
    }
}
