/*
 * Holds the shared state for gift sound playback.
 */
package app.gift.anim;

import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;

import app.pay.CommonUtils2;

public class SoundPlayer {
    public int soundId = -1;
    public SoundPool soundPool;
    /**
     * Starts null; the handler is assigned elsewhere.
     */
    public Handler handler = null;
    public HandlerThread thread;

    public SoundPlayer(String flag) {
        // The thread is only constructed here and named from the flag.
        thread = new HandlerThread(CommonUtils2.concatTwoStrings("SoundPool", flag));
    }
}
