package app.storage;

import com.facebook.imagepipeline.nativecode.NativeJpegTranscoderSoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the loading of Fresco's JPEG transcoder library (libnative-imagetranscoder.so,
 * which ships for Android devices only): there is nothing to load, as ShadowNativeJpegTranscoder
 * does the library's transcoding in Java.
 */
@Implements(NativeJpegTranscoderSoLoader.class)
public class ShadowNativeJpegTranscoderSoLoader {

    @Implementation
    protected static void ensure() {
    }
}
