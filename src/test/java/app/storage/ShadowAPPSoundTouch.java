package app.storage;

import com.app.appmultilibrary.audio.APPSoundTouch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for APPSoundTouch's native side (libappsoundtouch.so, the SoundTouch audio effects,
 * ships for Android devices only): its threading never starts, so initThreading answers false and
 * create() gives no processor, which its callers take as sound processing not available.
 */
@Implements(APPSoundTouch.class)
public class ShadowAPPSoundTouch {

    @Implementation
    protected static int native_initThreading() {
        return -1;
    }
}
