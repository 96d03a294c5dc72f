/*
 * Width, height and buffer of a mask result, starting at zero and null.
 */
package sg.lorbenix.facesdk;

import java.nio.ByteBuffer;

public class SelfieMask {
    public int width = 0;
    public int height = 0;
    public ByteBuffer buffer = null;
}
