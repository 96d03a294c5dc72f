package app.audio;

import android.content.Context;
import android.media.AudioManager;

import com.lanvitor.rtc.internal.src.Logging;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The RTC engine's hold on the device audio (LVAudioManager): the audio mode last asked for, and
 * one thread that changes the routing, so that changes run in order.
 */
public class AudioManagerHelper {
    private static AudioManagerHelper instance;

    public static synchronized AudioManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AudioManagerHelper(context.getApplicationContext());
        }
        return instance;
    }

    public final AudioManager audioManager;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The audio mode last asked for. */
    public int mode;

    private AudioManagerHelper(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** A wired headset is in: the sound goes to it, not to the speaker. */
    public void handleWiredHeadset() {
        routeAwayFromSpeaker("handleWiredHeadset");
    }

    /** A Bluetooth A2DP device is on: the sound goes to it, not to the speaker. */
    public void handleBluetoothA2dp() {
        routeAwayFromSpeaker("handleBluetoothA2dp");
    }

    private void routeAwayFromSpeaker(String what) {
        if (audioManager == null) {
            return;
        }
        try {
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
            }
        } catch (Exception e) {
            Logging.d("LVAudioManager", what + "  exception:" + e.getMessage());
        }
        Logging.d("LVAudioManager", what);
    }
}
