package app.letter.chat;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The nine-patch chunk of a bitmap (the serialized Res_png_9patch that aapt writes): its
 * stretch divisions, region colours and content padding. Chat bubbles read the padding.
 */
public class NinePatchChunk {

    public final Rect padding = new Rect();
    public int[] divX;
    public int[] divY;
    public int[] colors;

    private static void readIntArray(int[] data, ByteBuffer buffer) {
        for (int i = 0, n = data.length; i < n; ++i) {
            data[i] = buffer.getInt();
        }
    }

    private static boolean checkDivCount(int length) {
        return length != 0 && (length & 0x01) == 0;
    }

    /** The chunk of the given bytes, or null when they hold no serialized chunk. */
    public static NinePatchChunk deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        if (buffer.get() == 0) {
            return null;
        }
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.divX = new int[buffer.get()];
        chunk.divY = new int[buffer.get()];
        chunk.colors = new int[buffer.get()];
        if (!checkDivCount(chunk.divX.length) || !checkDivCount(chunk.divY.length)) {
            return null;
        }
        // The two offsets of the divisions and colours that follow.
        buffer.getInt();
        buffer.getInt();
        chunk.padding.left = buffer.getInt();
        chunk.padding.right = buffer.getInt();
        chunk.padding.top = buffer.getInt();
        chunk.padding.bottom = buffer.getInt();
        // The offset of the colours.
        buffer.getInt();
        readIntArray(chunk.divX, buffer);
        readIntArray(chunk.divY, buffer);
        readIntArray(chunk.colors, buffer);
        return chunk;
    }

    public static NinePatchChunk parse(byte[] data) {
        return deserialize(data);
    }
}
