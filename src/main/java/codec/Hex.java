package codec;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.EncoderException;

import app.pay.CommonUtils2;
import strings.StringCodec;

/**
 * Static hex helpers that wrap any codec failure in a DecoderException or EncoderException.
 */
public class Hex
{
    public static final HexCodec hexEncoder;
    
    public static String encodeToString(final byte[] array) {
        return StringCodec.fromBytes(encodeRange(array, 0, array.length));
    }
    
    /**
     * Throws DecoderException, keeping the cause, if the string cannot be decoded.
     */
    public static byte[] decode(final String s) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            Hex.hexEncoder.decodeTo(s, byteArrayOutputStream);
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
            return Hex.hexEncoder.decodeToBytes(s, 0, s.length());
        }
        catch (final Exception ex) {
            throw new DecoderException(CommonUtils2.newBuilderWith("exception decoding Hex string: ").append(ex.getMessage()).toString(), ex);
        }
    }
    
    /**
     * Decodes the characters of s selected by n and n2, as HexCodec.decodeToBytes reads them.
     */
    public static byte[] decodeRange(final String s, final int n, final int n2) {
        try {
            return Hex.hexEncoder.decodeToBytes(s, n, n2);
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
            Hex.hexEncoder.encodeTo(array, n, n2, byteArrayOutputStream);
        }
        catch (final Exception ex) {
            throw new EncoderException(CommonUtils2.newBuilderWith("exception encoding Hex string: ").append(ex.getMessage()).toString(), ex);
        }
        return byteArrayOutputStream.toByteArray();
    }
    
    static {
        hexEncoder = new HexCodec();
    }
}
