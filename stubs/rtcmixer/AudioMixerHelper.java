/*
 * Stand-in for the RTC SDK's audio mixer (the SDK vendored under com/lanvitor ships without its native
 * side): it takes the engine's audio/video config and mixes nothing. No remote stream is rendered, so
 * streams (remote uid -> its renderer) stays empty.
 */
package rtcmixer;

import android.content.Context;

import com.lanvitor.rtc.entity.LVAVConfig;

import java.util.HashMap;
import java.util.Map;

import rtcrender.StreamRenderer;

public class AudioMixerHelper {
    public final Map<String, StreamRenderer> streams = new HashMap<>();

    public AudioMixerHelper(Context context) {
    }

    public void applyConfig(LVAVConfig config) {
    }
}
