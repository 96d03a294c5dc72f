package app.storage;

import com.app.appmultilibrary.audio.APPSoundTouch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Test stand-in for APPSoundTouch's native side (libappsoundtouch.so, the SoundTouch audio effects,
 * ships for Android devices only). It changes no sound: the threading starts, each processor gets
 * a handle of its own, pitch, tempo and speech settings are taken and dropped, processFile writes
 * the input file to the output unchanged and processData hands back the bytes it was given.
 */
@Implements(APPSoundTouch.class)
public class ShadowAPPSoundTouch {

    private static final AtomicLong handles = new AtomicLong();

    @Implementation
    protected static int native_initThreading() {
        return 0;
    }

    @Implementation
    protected static long native_createHandle(int sampleRate, int bytesPerSample, int channels) {
        return handles.incrementAndGet();
    }

    @Implementation
    protected static void native_processFile(long handle, String input, String output) {
        try {
            Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Implementation
    protected static byte[] native_processData(long handle, byte[] data, int offset, boolean eof) {
        return data == null ? new byte[0] : Arrays.copyOf(data, offset);
    }
}
