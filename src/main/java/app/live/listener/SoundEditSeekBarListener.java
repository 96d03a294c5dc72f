/*
 * Links the sound effect seek bar to video playback. Touching the bar sets the fragment's seeking
 * flag and pauses playback if it was playing. While that flag is set, progress changes seek the
 * processor to the matching time. Releasing the bar pauses again and clears the flag.
 */
package app.live.listener;

import android.widget.SeekBar;

import com.app.live.activity.fragment.SoundEditFra;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.util.MediaInfoParser;

public class SoundEditSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SoundEditFra fragment;

    public SoundEditSeekBarListener(SoundEditFra fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        long j;
        MediaInfoParser mediaInfoParser;
        // Only jumps of more than 30 from the last handled progress are acted on, which limits the
        // number of seeks during a drag; the index is updated even when no seek is made.
        if (Math.abs(this.fragment.mLastSoundEffectIndex - i) > 30) {
            SeekBar seekBar2 = this.fragment.mSoundEffectBar.getSeekBar();
            float progress = (float) seekBar2.getProgress() / seekBar2.getMax();
            Mp4InputProcessor mp4Processor = this.fragment.getMp4Processor();
            if (mp4Processor != null && (mediaInfoParser = mp4Processor.getMediaInfoParser()) != null) {
                // The position is the media duration times the fraction of the bar, so a duration
                // of 20000 at progress 250 of 1000 gives 5000.
                j = (long) (mediaInfoParser.getDurations() * progress);
            } else {
                j = 0;
            }
            if (this.fragment.mIsUserSeeking) {
                this.fragment.getMp4Processor().dragSeek(j, 2147483647L, true);
            }
            this.fragment.mLastSoundEffectIndex = i;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.fragment.mIsUserSeeking = true;
        Mp4InputProcessor mp4Processor = this.fragment.getMp4Processor();
        if (mp4Processor != null && mp4Processor.isPlaying()) {
            mp4Processor.pause();
            this.fragment.setPendingFinish(true);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.getMp4Processor().pause();
        this.fragment.mIsUserSeeking = false;
    }
}
