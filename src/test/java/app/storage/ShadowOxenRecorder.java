package app.storage;

import com.live.oxen.record.OxenRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the screen recorder's native library (liboxen.so, the push engine, ships for
 * Android devices only): OxenRecorder loads nothing; its push engine's natives are ShadowOxenPush.
 */
@Implements(OxenRecorder.class)
public class ShadowOxenRecorder {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
