/*
 * Reflects seek bar moves on a MusicEditBar. User drags update its two percentage labels, and
 * releasing the thumb passes the final progress to the bar's commit listener, if one is set.
 */
package com.app.shortvideo.view.ui;

import android.widget.SeekBar;

public class MusicEditBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MusicEditBar musicEditBar;

    public MusicEditBarListener(MusicEditBar musicEditBar) {
        this.musicEditBar = musicEditBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(!fromUser)
            return;

        // The origin label gets the remainder, so with max 100 and progress 30 it reads 70% while
        // the music label reads 30%.
        musicEditBar.setOriginTxt(musicEditBar.getMax() - progress+"%");
        musicEditBar.setMusicTxt(progress+"%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SoundSeekBar.ProgressCommitListener listener = musicEditBar.listener;
        if(listener != null)
            listener.onProgressCommitted(seekBar.getProgress());
    }
}
