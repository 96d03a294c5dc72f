package app.storage;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Test stand-in for the native side of Fresco's NativeMemoryChunk (libimagepipeline.so, which the
 * image pipeline loads for its encoded-image buffers, ships for Android devices only): the memory is
 * kept in Java. Each allocation gets its own block of an address space kept here, and reads, writes
 * and copies work on the block that holds the address, so pictures loaded into the pipeline's
 * buffers read back as written.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> BLOCKS = new TreeMap<>();
    private static long nextAddress = 0x10000;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = nextAddress;
        BLOCKS.put(address, new byte[size]);
        // The next block starts past this one, 16-byte aligned, so no address falls in two blocks.
        nextAddress += (size + 31) & ~15L;
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        BLOCKS.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = blockAt(address, count);
        System.arraycopy(block.getValue(), (int) (address - block.getKey()), array, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = blockAt(address, count);
        System.arraycopy(array, offset, block.getValue(), (int) (address - block.getKey()), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long dest, long src, int count) {
        Map.Entry<Long, byte[]> from = blockAt(src, count);
        Map.Entry<Long, byte[]> to = blockAt(dest, count);
        System.arraycopy(from.getValue(), (int) (src - from.getKey()), to.getValue(), (int) (dest - to.getKey()), count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> block = blockAt(address, 1);
        return block.getValue()[(int) (address - block.getKey())];
    }

    /** The allocated block holding count bytes from address (the native code would read stray memory). */
    private static Map.Entry<Long, byte[]> blockAt(long address, int count) {
        Map.Entry<Long, byte[]> block = BLOCKS.floorEntry(address);
        if (block == null || address + count > block.getKey() + block.getValue().length) {
            throw new IllegalStateException("no native memory at 0x" + Long.toHexString(address));
        }
        return block;
    }
}
