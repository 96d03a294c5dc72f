/*
 * Represents one encoded audio or video frame as a direct ByteBuffer plus a size, timestamp, type
 * and a normal, key or end-of-stream status. A shared synchronized pool keeps up to 20 released
 * instances. obtain takes a pooled frame or a new empty one, copyFrom fills it with its own copy
 * of the data, and recycle clears it and returns it to the pool.
 */
package com.live.oxen.frame;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class OxenFrame implements Cloneable {
    public static final Pools.SynchronizedPool<OxenFrame> pool = new Pools.SynchronizedPool<>(20);
    public OxenFrameType frameType = OxenFrameType.UNKNOWN;
    public OxenFrameStatus frameStatus = OxenFrameStatus.NORMAL;
    public int size = 0;
    public ByteBuffer buffer = null;
    public long timestamp = 0;

    public OxenFrame(int size) {
        this.size = size;
        this.buffer = ByteBuffer.allocateDirect(size);
        this.timestamp = 0;
    }

    public OxenFrame() {

    }

    public static OxenFrame obtain() {
        OxenFrame frame = OxenFrame.pool.acquire();
        if (frame == null) {
            return new OxenFrame();
        } else {
            return frame;
        }
    }

    /**
     * Allocates exactly remaining() bytes and copies them, which moves the source position to its
     * limit. The new buffer's position is left at its end, and size equals the number of bytes
     * copied.
     */
    public void copyFrom(ByteBuffer byteBuffer) {
        this.buffer = ByteBuffer.allocateDirect(byteBuffer.remaining());
        this.buffer.rewind();
        this.buffer.put(byteBuffer);
        this.size = this.buffer.limit();
    }

    /**
     * Unlike recycle, this keeps the type and status and does not return the frame to the pool.
     */
    public void reset() {
        this.size = 0;
        this.timestamp = 0;
        if (this.buffer != null) {
            this.buffer.clear();
            this.buffer = null;
        }
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        OxenFrame frame;
        try {
            frame = (OxenFrame) super.clone();
            this.buffer.rewind();
            frame.buffer = ByteBuffer.allocateDirect(buffer.limit());
            frame.buffer.put(buffer);
        } catch (CloneNotSupportedException e) {
            frame = this;
        }
        return frame;
    }

    public void recycle() {
        this.frameType = OxenFrameType.UNKNOWN;
        this.frameStatus = OxenFrameStatus.NORMAL;
        this.timestamp = 0;
        this.size = 0;
        this.buffer.clear();
        this.buffer = null;
        OxenFrame.pool.release(this);
    }

    /**
     * Keeps the buffer object and the size, and only resets the buffer's position and limit.
     */
    public void clearBuffer() {
        if (this.buffer != null) {
            this.buffer.clear();
        }
        this.timestamp = 0;
    }

    public enum OxenFrameType {
        VIDEO,
        AUDIO,
        UNKNOWN
    }

    public enum OxenFrameStatus {
        NORMAL,
        KEY,
        EOS
    }
}
