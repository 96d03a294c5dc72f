/*
 * When the sound-track bar commits a position, the fragment's finish button is enabled and the
 * original volume is set to that position as a fraction of the bar's maximum.
 */
package app.live.listener;

import com.app.live.activity.fragment.SoundEditFra;
import com.app.shortvideo.view.ui.SoundSeekBar;

public class VolumeChangeListener implements SoundSeekBar.ProgressCommitListener {
    public final SoundEditFra fragment;

    public VolumeChangeListener(SoundEditFra fragment) {
        this.fragment = fragment;
    }

    @Override // com.app.shortvideo.view.ui.SoundSeekBar.ProgressCommitListener
    public void onProgressCommitted(int progress) {
        SoundEditFra.enableFinishButton(fragment);
        // This is float division: progress 50 on a bar whose max is 100 gives a volume of 0.5.
        fragment.mEditHelper.setOriginalVolume((float) progress / fragment.mSoundTrackVolumeBar.getMax());
    }
}
