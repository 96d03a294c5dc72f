/*
 * Starts a sound once its sample has loaded into a SoundPool, reading the sound id and volume from
 * the FrameAnimationView it was built with.
 */
package app.animation.sound;

import android.media.SoundPool;

import com.torrovex.video.chat.frame.FrameAnimationView;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final FrameAnimationView view;
    public SoundLoadListener(FrameAnimationView view) {
        this.view = view;
    }
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

        // Plays only when the pool exists, the sample id is positive and the view's soundId is not
        // -1. It stores the loaded sample id in soundStreamId, then plays soundId at equal left
        // and right volume, priority 1, no loop, normal rate.
        if (soundPool != null && sampleId > 0 && view.soundId != -1) {
            view.soundStreamId = sampleId;
            soundPool.play(view.soundId , view.soundVolume , view.soundVolume , 1, 0, 1.0f);
        }
    }
}
