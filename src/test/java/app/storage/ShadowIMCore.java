package app.storage;

import android.util.Log;

import com.im.imcore.IMCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for IMCore's native side (libimcore.so, the IM core, ships for Android devices only).
 * The jobs reach only its log: the sign-in's IM connect, the pay reports of the recharge page and the
 * gift panel write lines to it (writeLogContent), which go to the log here. The IM client is never
 * connected; its other native methods, which no job reaches, answer Robolectric's defaults.
 */
@Implements(IMCore.class)
public class ShadowIMCore {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void writeLogContent(boolean flush, String content) {
        Log.i("imcore", String.valueOf(content));
    }
}
