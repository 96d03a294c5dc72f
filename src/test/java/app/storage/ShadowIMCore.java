package app.storage;

import com.im.imcore.IMCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for IMCore's native side (libimcore.so, the IM SDK's core, ships for Android devices only): the IM
 * log writes nothing. The IM client is never set up in tests, so its room joins, quits and sends end at its own
 * checks before reaching the core; only their log lines do.
 */
@Implements(IMCore.class)
public class ShadowIMCore {

    @Implementation
    protected static void writeLogContent(boolean flush, String content) {
    }
}
