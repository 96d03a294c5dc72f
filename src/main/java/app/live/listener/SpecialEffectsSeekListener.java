/*
 * Keeps video playback in step with a seek bar on SpecialEffectsFra. Touch start disables
 * effectBar, sets userSeeking and pauses playback, and progress changes seek the
 * Mp4InputProcessor. Touch end re-enables effectBar, clears userSeeking, restores the play mode
 * from currentMode and pauses. Every handler returns at once while currentMode is 2.
 */
package app.live.listener;

import android.widget.SeekBar;

import com.app.live.activity.fragment.SpecialEffectsFra;
import com.ralviria.recordlib.service.model.processor.MediaPlayerController;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.util.MediaInfoParser;

/* 绑定SpecialEffectsFra的滚动条listener */
public class SpecialEffectsSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SpecialEffectsFra fragment;

    public SpecialEffectsSeekListener(SpecialEffectsFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if ((2 == fragment.currentMode))
            return;
        // pendingMode holds the last progress acted on, so only jumps of more than 30 are handled.
        // From 100, a progress of 120 is skipped, while 140 is handled and becomes the new mark.
        if (Math.abs(fragment.pendingMode - progress) > 30) {
            SeekBar progressBar = fragment.soundBar.getSeekBar();
            // The ratio comes from soundBar's SeekBar, not the seekBar argument. With max 1000 and
            // progress 500 it is 0.5, and a duration of 20000 then gives position 10000.
            float ratio = (float) progressBar.getProgress() / progressBar.getMax();
            Mp4InputProcessor processor = fragment.getMp4Processor();
            MediaInfoParser mediaInfoParser;
            long position;
            if (processor != null && (mediaInfoParser = processor.getMediaInfoParser()) != null) {
                position = (long) (mediaInfoParser.getDurations() * ratio);
            } else {
                position = 0L;
            }
            // While userSeeking is false, large jumps still move pendingMode but never seek.
            if (fragment.userSeeking && fragment.getMp4Processor() != null) {
                fragment.getMp4Processor().dragSeek(position, 2147483647L, true);
            }
            fragment.pendingMode = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if ((2 == fragment.currentMode))
            return;
        fragment.effectBar.setAble(false);
        fragment.userSeeking = true;
        Mp4InputProcessor mp4Processor = fragment.getMp4Processor();
        if (mp4Processor != null) {
            if (mp4Processor.isPlaying()) {
                mp4Processor.pause();
                // The pending-finish flag is set only when playback was actually running at touch
                // start.
                fragment.setPendingFinish(true);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if ((2 == fragment.currentMode))
            return;
        fragment.effectBar.setAble(true);
        fragment.userSeeking = false;
        Mp4InputProcessor mp4Processor = fragment.getMp4Processor();
        if (mp4Processor != null){
            MediaPlayerController mPlayerController = mp4Processor.mPlayerController;
            if (mPlayerController != null) {
                mPlayerController.setVideoPlaMode(fragment.currentMode);
            }
            mp4Processor.pause();
        }
    }
}
