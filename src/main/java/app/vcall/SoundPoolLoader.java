/*
 * Lazily creates the audience control's sound pool, loads the join sound from assets into it and
 * stores the sound id.
 */
package app.vcall;

import android.media.AudioAttributes;
import android.media.SoundPool;

import app.resources.ResourceProvider;

import com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl;

public class SoundPoolLoader implements Runnable {
    public final NineBeamAudienceControl control;

    public SoundPoolLoader(NineBeamAudienceControl control2) {
        this.control = control2;
    }

    public void run() {
        NineBeamAudienceControl control2 = this.control;
        // A pool that already exists is left alone, and the sound is not loaded again.
        if (control2.soundPool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(2);
            AudioAttributes.Builder attributeBuilder = new AudioAttributes.Builder();
            // Legacy stream type 3 is the music stream, and the pool plays at most two streams at
            // once.
            attributeBuilder.setLegacyStreamType(3);
            builder.setAudioAttributes(attributeBuilder.build());
            control2.soundPool = builder.build();
            try {
                control2.soundId = control2.soundPool.load(ResourceProvider.getInstance().getAssets().openFd("audio/nineVcallJoin.mp3"), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
