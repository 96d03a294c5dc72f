/*
 * Shares one Base64Encoder instance, created when the class loads.
 */
package codec;

public class CodecHolder
{
    public static final Codec encoder = new Base64Encoder();
    
}
