/*
 * Runnable that copies the edit helper's current sound screenshot list into the fragment's sound
 * effect bar each time it runs.
 */
package app.live.listener;

import com.app.live.activity.fragment.SoundEditFra;

public class SoundEditScreenShotTask implements Runnable {
    public final SoundEditFra fragment;

    public SoundEditScreenShotTask(SoundEditFra fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.mSoundEffectBar.setScreenShotList(this.fragment.mEditHelper.getSoundScreenShotList());
    }
}
