/*
 * Owns a native memory region and hands out ByteBuffer views of it. createNativeBuffer records
 * each LMGLKitNativeBuffer by weak reference. release refuses to free the region while any
 * recorded buffer is still reachable. The address and size fields are read after the native calls
 * to decide whether a region exists.
 */
package com.lorbenix.lmglkit;

import app.pay.CommonUtils2;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class LMGLKitNativeMemory {

    private long mNativeMemoryAddress;
    private int mNativeMemorySize;

    /**
     * Weak references let buffers be garbage collected without this list keeping them alive;
     * cleared entries are only pruned in release().
     */
    private final List<WeakReference<LMGLKitNativeBuffer>> mNativeBuffers = new ArrayList<>();

    public static class LMGLKitNativeBuffer {

        private final LMGLKitNativeMemory mMemory;
        private final ByteBuffer mByteBuffer;

        private LMGLKitNativeBuffer(LMGLKitNativeMemory memory, ByteBuffer byteBuffer) {
            this.mMemory = memory;
            this.mByteBuffer = byteBuffer;
        }

        public ByteBuffer getBuffer() {
            return (null == this.mMemory) ? (null) : this.mByteBuffer;
        }

        public int getSize() {
            // Returns -1 when there is no buffer, otherwise its capacity in bytes.
            return (null == this.mByteBuffer) ? (-1) : this.mByteBuffer.capacity();
        }

    }

    static {
        // Reading isLoaded forces LMGLKitNativeLoader's static initializer to run, which loads the
        // native library before any native method of this class is called.
        LMGLKitNativeLoader.isLoaded();
    }

    public LMGLKitNativeMemory() {

    }

    @Override
    public void finalize() throws Throwable {
        this.nativeRelease();
        // A nonzero address or a positive size after nativeRelease means the region was not freed;
        // the message carries this object's identity hash.
        if ((0 != this.mNativeMemoryAddress) || (this.mNativeMemorySize > 0)) {
            throw new RuntimeException(CommonUtils2.newBuilderWith("LMGLKitNativeMemory(")
                    .append(System.identityHashCode(this))
                    .append(") Not Release!")
                    .toString());
        }
        super.finalize();
    }

    /**
     * Returns false for a non-positive size, when a region already exists (so a second call never
     * replaces it), or when nativeInitialize returns nonzero; only 0 counts as success.
     */
    public boolean initialize(int sizeMB) {
        if (sizeMB <= 0) {
            return false;
        }
        synchronized (this) {
            if (!this.invalid()) {
                return false;
            }
            int result = this.nativeInitialize(sizeMB);
            if (0 != result) {
                return false;
            }
        }
        return true;
    }

    public boolean invalid() {
        return (0 == this.mNativeMemoryAddress) || (this.mNativeMemorySize <= 0);
    }

    public boolean release() {
        synchronized (this) {
            if (!this.mNativeBuffers.isEmpty()) {
                // Scans from the head, dropping null or cleared references, but the first
                // still-reachable buffer ends the call with false and leaves the region allocated;
                // e.g. for [cleared, live, cleared] it removes one entry and returns false.
                while (this.mNativeBuffers.size() > 0) {
                    WeakReference<LMGLKitNativeBuffer> buffer = this.mNativeBuffers.get(0);
                    if ((null == buffer) || (null == buffer.get())) {
                        this.mNativeBuffers.remove(0);
                    } else {
                        return false;
                    }
                }
            }
            // If the native release left the address or size set, this throws instead of returning
            // false.
            this.nativeRelease();
            if ((0 != this.mNativeMemoryAddress) || (this.mNativeMemorySize > 0)) {
                throw new RuntimeException("LMGLKitNativeMemory.release(" + System.identityHashCode(this) + ") Failed!");
            }
        }
        return true;
    }

    public int size() {
        return this.mNativeMemorySize;
    }

    public LMGLKitNativeBuffer createNativeBuffer(int type, int size) {
        synchronized (this) {
            // No validity check is made first; a null from the native side is returned as null and
            // nothing is recorded.
            ByteBuffer byteBuffer = nativeCreateByteBuffer(type, size);
            if (null == byteBuffer) {
                return null;
            }
            LMGLKitNativeBuffer nativeBuffer = new LMGLKitNativeBuffer(this, byteBuffer);
            this.mNativeBuffers.add(new WeakReference<>(nativeBuffer));
            return nativeBuffer;
        }
    }

    public static native int nativeCopyByteBuffer(ByteBuffer src_buffer, int src_width, int src_height, ByteBuffer dst_buffer, int dst_x, int dst_y, int copy_width, int copy_height);

    private native int nativeInitialize(int size);

    private native ByteBuffer nativeCreateByteBuffer(int type, int size);

    private native void nativeRelease();

    private native void nativeClear();

}
