/*
 * When the user commits a volume change, enables the finish button and sets the background music
 * volume from the bar position.
 */
package app.live.listener;

import com.app.live.activity.fragment.SoundEditFra;
import com.app.shortvideo.view.ui.SoundSeekBar;

public class SoundEditVolumeListener implements SoundSeekBar.ProgressCommitListener {
    public final SoundEditFra fragment;

    public SoundEditVolumeListener(SoundEditFra fragment) {
        this.fragment = fragment;
    }

    @Override // com.app.shortvideo.view.ui.SoundSeekBar.ProgressCommitListener
    public void onProgressCommitted(int i) {
        SoundEditFra.enableFinishButton(this.fragment);
        // Volume is a fraction of the bar's maximum, for example 50 of 100 gives 0.5.
        this.fragment.mEditHelper.setBgmVolume((i * 1.0f) / this.fragment.mSoundEffectVolumeBar.getMax());
    }
}
