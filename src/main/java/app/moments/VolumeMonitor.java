/*
 * Follows system volume-change broadcasts and keeps a MomentsFragment's sound flag in step with
 * the current volume. register() creates a VolumeReceiver and registers it on the stored context
 * for the volume-changed action. The receiver reaches back to the monitor through a weak reference
 * and reads its listener and AudioManager fields. Anything happens only if the listener is set to
 * a MomentsFragment before a broadcast arrives, since it is cast to that type.
 */
package app.moments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import app.pay.CommonUtils2;

import com.app.follow.fragment.MomentsFragment;

import java.lang.ref.WeakReference;

public class VolumeMonitor {
    public AudioManager audioManager;
    public VolumeListener listener;

    /**
     * Marker type with no methods, which the receiver casts to MomentsFragment.
     */
    public static interface VolumeListener {

    }

    public boolean registered = false;
    public Context context;
    public VolumeReceiver receiver;

    public VolumeMonitor(Context context) {
        super();
        this.context = context;
        this.audioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void register() {
        receiver = new VolumeReceiver(this);
        IntentFilter filter = CommonUtils2.createActionFilter("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(receiver, filter);
        // Set after registration, so it records that register() has run.
        registered = true;
    }

    public static class VolumeReceiver extends BroadcastReceiver {
        public WeakReference<VolumeMonitor> owner;

        public VolumeReceiver(VolumeMonitor owner) {
            // Held weakly so the registered receiver does not keep the monitor reachable, and a
            // cleared reference turns broadcasts into no-ops.
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int stream_type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
            boolean volume_changed = "android.media.VOLUME_CHANGED_ACTION".equals(action);
            // Only volume-change broadcasts for stream types 3 or 10 are handled, while the volume
            // read below is always that of stream 3.
            if (volume_changed && (stream_type == 3 || stream_type == 10)) {
                VolumeMonitor owner = this.owner.get();
                if (null != owner) {
                    VolumeListener listener = owner.listener;
                    if (null != listener) {
                        AudioManager audioManager = owner.audioManager;
                        int currentVolume = -1;
                        if (null != audioManager) {
                            currentVolume = audioManager.getStreamVolume(3);
                        }
                        // currentVolume stays -1 without an AudioManager, which skips the update.
                        if (currentVolume >= 0) {
                            MomentsFragment fragment = ((MomentsFragment)listener);
                            // The flag changes only while the fragment's activity is alive and the
                            // fragment is visible.
                            if (fragment.isActivityAlive() && fragment.isVisible()) {
                                // Volume 0 turns sound off if it was on, and any non-zero volume
                                // turns it on if it was off, so haveVoice ends up matching whether
                                // the volume is non-zero.
                                if (0 == currentVolume) {
                                    if (fragment.haveVoice) {
                                        fragment.setHaveVoice2(!fragment.haveVoice);
                                        return;
                                    }
                                }

                                if (!fragment.haveVoice && currentVolume != 0) {
                                    fragment.setHaveVoice2(!fragment.haveVoice);
                                }

                            }
                        }
                    }
                }
            }
        }
    }
}
