package strings;

/**
 * Byte and string conversion for the encoders: every byte stands for one character (0 to 255).
 */
public class StringCodec {

    /** The string whose characters are the given bytes, e.g. the ASCII digits an encoder wrote. */
    public static String fromBytes(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return new String(chars);
    }
}
