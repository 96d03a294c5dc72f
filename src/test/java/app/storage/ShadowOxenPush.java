package app.storage;

import com.live.oxen.push.OxenPush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Test stand-in for OxenPush's native side (liboxen.so's push engine): each session gets a handle
 * of its own; setup, connect, frames, stop and destroy are taken and dropped, and start reports
 * the push started (event 0) from a thread of its own through postEventByNative, the Java
 * callback the native engine calls, as the engine does once its stream is up.
 */
@Implements(OxenPush.class)
public class ShadowOxenPush {

    private static final AtomicLong handles = new AtomicLong();

    @RealObject
    OxenPush push;

    @Implementation
    protected static void native_log_level(int level) {
    }

    @Implementation
    protected long native_init() {
        return handles.incrementAndGet();
    }

    @Implementation
    protected void native_setup(long handle, String config, String pushUrl) {
    }

    @Implementation
    protected void native_connect(long handle) {
    }

    @Implementation
    protected void native_addVideoHeader(long handle, ByteBuffer buffer, int frameType, int keyFlag, int skFlags) {
    }

    @Implementation
    protected void native_addFrame(long handle, ByteBuffer buffer, boolean isKey, int frameType, long timeStamp) {
    }

    @Implementation
    protected void native_start(long handle) {
        new Thread(() -> ReflectionHelpers.callInstanceMethod(push, "postEventByNative",
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, ""),
                ClassParameter.from(int.class, 0)), "oxen-push").start();
    }

    @Implementation
    protected void native_stop(long handle) {
    }

    @Implementation
    protected void native_destroy(long handle) {
    }
}
