/*
 * Relays media volume changes: register hooks a receiver for the system's volume change broadcast,
 * and each such broadcast for stream 3 (the music stream) or stream 10 reads the music stream's
 * current volume from the AudioManager and passes it to listener as count. The listener must be
 * set for a change to be reported; without one, broadcasts are dropped.
 */
package base.app.follow.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;


/**
 * Watches system volume broadcasts for the moments child list and tells its listener the
 * media volume, so the list's video sound follows it.
 */
public class VisibilityReceiver {

    public static interface Listener {
        void onVisibilityChanged(int count);
    }

    public Context context;
    public BroadcastReceiver broadcastReceiver;
    public Listener listener;
    public boolean registered = false;
    public AudioManager audioManager;

    public VisibilityReceiver(Context context) {
        super();
        this.context = context;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void register() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                        && (streamType == 3 || streamType == 10)) {
                    // Read once into a local so the null check and the call use the same listener.
                    Listener current = listener;
                    if (current != null && audioManager != null) {
                        int volume = audioManager.getStreamVolume(3);
                        if (volume >= 0) {
                            current.onVisibilityChanged(volume);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(broadcastReceiver, filter);
        // Set only here, after registerReceiver returns.
        registered = true;
    }
}
