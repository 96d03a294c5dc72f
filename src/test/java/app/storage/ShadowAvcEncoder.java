package app.storage;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.media.MediaCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Test stand-in for a device's H.264 encoder: Robolectric's codec reports every encoder's output
 * format with a 2-byte csd-0 and an empty csd-1 (an AAC config); an H.264 encoder reports its SPS
 * and PPS, each behind a 4-byte start code, as the screen recorder's VideoEncoder reads them.
 */
@Implements(MediaCodec.class)
public class ShadowAvcEncoder extends ShadowMediaCodec {

    @RealObject
    MediaCodec codec;

    @Implementation
    @SuppressWarnings("unchecked")
    protected void postEventFromNative(int what, int arg1, int arg2, Object obj) {
        // Callback event 1, output format change 4.
        if (what == 1 && arg1 == 4 && obj instanceof Map && "video/avc".equals(((Map<String, Object>) obj).get("mime"))) {
            ((Map<String, Object>) obj).put("csd-0", ByteBuffer.wrap(new byte[] {0, 0, 0, 1, 0x67, 0x42, 0, 0x1f}));
            ((Map<String, Object>) obj).put("csd-1", ByteBuffer.wrap(new byte[] {0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80}));
        }
        reflector(CodecReflector.class, codec).postEventFromNative(what, arg1, arg2, obj);
    }

    @ForType(MediaCodec.class)
    interface CodecReflector {
        @Direct
        void postEventFromNative(int what, int arg1, int arg2, Object obj);
    }
}
