package app.storage;

import android.view.Surface;

import com.dalbebex.dalbebex.runtime.VVGiftPlayerRuntime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test stand-in for the native video-gift player (VVGiftPlayerRuntime, libvvgiftplayer.so ships for Android
 * devices only): it plays nothing; asked whether it can run here (isValidDevice) it answers "not available",
 * so the gift animator reports the gift as not played on this device; set-up and release calls do nothing.
 * It counts the times a gift asks it to play.
 */
@Implements(VVGiftPlayerRuntime.class)
public class ShadowVVGiftPlayerRuntime {

    /** How many times a gift has asked the player whether it can play here. */
    public static final AtomicInteger playAsks = new AtomicInteger();

    @Resetter
    public static void reset() {
        playAsks.set(0);
    }

    @Implementation
    protected static boolean isValidDevice() {
        playAsks.incrementAndGet();
        return false;
    }

    @Implementation
    protected static int releaseWrapper() {
        return 0;
    }

    @Implementation
    protected static void setLogPath(String path) {
    }

    @Implementation
    protected static void onDeviceCreatedWrapper(Surface surface) {
    }

    @Implementation
    protected static void onDeviceChangedWrapper(Surface surface) {
    }

    @Implementation
    protected static void onDeviceDestroyedWrapper(Surface surface) {
    }
}
