package codec;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.EncoderException;
import org.bouncycastle.util.encoders.HexEncoder;

import app.pay.CommonUtils2;

/**
 * Static hex helpers that wrap any codec failure in a DecoderException or EncoderException.
 */
public class Hex
{
    public static final HexEncoder hexEncoder;
    
    public static String encodeToString(final byte[] array) {
        return Strings.fromByteArray(encodeRange(array, 0, array.length));
    }
    
    /**
     * Throws DecoderException, keeping the cause, if the string cannot be decoded.
     */
    public static byte[] decode(final String s) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            Hex.hexEncoder.decode(s, byteArrayOutputStream);
        }
        catch (final Exception ex) {
            throw new DecoderException(CommonUtils2.newBuilderWith("exception decoding Hex string: ").append(ex.getMessage()).toString(), ex);
        }
        return byteArrayOutputStream.toByteArray();
    }
    
    /**
     * Decodes the whole string; failures are wrapped the same way as in decode.
     */
    public static byte[] decodeHexString(final String s) {
        try {
            return org.bouncycastle.util.encoders.Hex.decodeStrict(s, 0, s.length());
        }
        catch (final Exception ex) {
            throw new DecoderException(CommonUtils2.newBuilderWith("exception decoding Hex string: ").append(ex.getMessage()).toString(), ex);
        }
    }
    
    /**
     * Decodes the n2 characters of s from offset n, strictly (pairs of hex digits only).
     */
    public static byte[] decodeRange(final String s, final int n, final int n2) {
        try {
            return org.bouncycastle.util.encoders.Hex.decodeStrict(s, n, n2);
        }
        catch (final Exception ex) {
            throw new DecoderException(CommonUtils2.newBuilderWith("exception decoding Hex string: ").append(ex.getMessage()).toString(), ex);
        }
    }
    
    public static byte[] encode(final byte[] array) {
        return encodeRange(array, 0, array.length);
    }
    
    /**
     * Encodes the bytes of array selected by n and n2; this is the path encode and encodeToString
     * use.
     */
    public static byte[] encodeRange(final byte[] array, final int n, final int n2) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            Hex.hexEncoder.encode(array, n, n2, byteArrayOutputStream);
        }
        catch (final Exception ex) {
            throw new EncoderException(CommonUtils2.newBuilderWith("exception encoding Hex string: ").append(ex.getMessage()).toString(), ex);
        }
        return byteArrayOutputStream.toByteArray();
    }
    
    static {
        hexEncoder = new HexEncoder();
    }
}
