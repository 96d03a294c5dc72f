/*
 * Handler that runs sound work for a SoundPlayer on the given looper, using three message codes.
 * Code 1 builds a two-stream pool with music attributes and loads the file at soundPath. Code 2
 * plays the loaded sound once. Code 3 tears everything down and quits the player's thread. All
 * three read and write the player's shared fields.
 */
package app.gift.anim;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class SoundHandler extends Handler {
    public final SoundPlayer player;
    public final String soundPath;

    public SoundHandler(SoundPlayer player, Looper looper, String soundPath) {
        super(looper);
        this.player = player;
        this.soundPath = soundPath;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(2);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                AudioAttributes attr = attrBuilder.build();
                builder.setAudioAttributes(attr);
                player.soundPool = builder.build();
                try {
                    // If loading throws, the pool exists but soundId stays at its previous value,
                    // so later play requests are skipped when it is still -1.
                    player.soundId = player.soundPool.load(soundPath, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // Play is skipped after teardown or before a successful load.
                if (player.soundPool != null && player.soundId != -1) {
                    // Full left and right volume, priority 1, no loop, normal rate.
                    player.soundPool.play(player.soundId, 1, 1, 1, 0, 1.0f);
                }
                break;
            case 3:
                if (player.handler != null) {
                    // Pending play or load messages are dropped so none run against the released
                    // pool.
                    player.handler.removeCallbacksAndMessages(null);
                }
                if (player.soundPool != null) {
                    player.soundPool.unload(player.soundId);
                    player.soundPool.stop(player.soundId);
                    player.soundPool.release();
                    // Nulling the pool makes any later play message a no-op.
                    player.soundPool = null;
                }
                player.soundId = -1;
                // Quitting the thread ends this handler's looper when it is the player's thread.
                player.thread.quit();
                break;
        }
    }
}
