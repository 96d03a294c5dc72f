package image.util;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A small pool of 64 KB byte buffers for stream copies and image decoding; a buffer handed back
 * with release is reused by the next obtain.
 */
public final class BytePool {
    public static final int BUFFER_SIZE = 64 * 1024;
    private static final int MAX_POOLED = 32;

    public static final BytePool instance = new BytePool();

    private final Queue<byte[]> buffers = new ArrayDeque<>();

    private BytePool() {
    }

    public byte[] obtain() {
        byte[] buffer;
        synchronized (buffers) {
            buffer = buffers.poll();
        }
        return buffer != null ? buffer : new byte[BUFFER_SIZE];
    }

    /** Hands a buffer back; buffers of another size are dropped. */
    public boolean release(byte[] buffer) {
        if (buffer == null || buffer.length != BUFFER_SIZE) {
            return false;
        }
        synchronized (buffers) {
            if (buffers.size() < MAX_POOLED) {
                buffers.offer(buffer);
                return true;
            }
        }
        return false;
    }
}
