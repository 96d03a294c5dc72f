/*
 * Deferred task that applies a song chosen in a SongLocalBaseFra to the video editor. It copies
 * the music info into the editor's song selection fragment, rebuilds that view, sends the info
 * with a mix level, then closes the song picker.
 */
package com.app.live.activity.fragment;

import com.app.live.activity.VideoEditActivity;

public class SongSelectRunnable implements Runnable {
    public final SongLocalBaseFra fragment;
    public final VideoEditActivity activity;

    public SongSelectRunnable(SongLocalBaseFra songLocalBaseFra, VideoEditActivity videoEditActivity) {
        this.fragment = songLocalBaseFra;
        this.activity = videoEditActivity;
    }

    @Override
    public void run() {
        SongSelectFra songSelectFra = this.activity.songSelectFra;
        songSelectFra.setMusicInfo(this.fragment.musicInfo);
        songSelectFra.initView();
        VideoEditActivity videoEditActivity = this.activity;
        SongSelectFra.MusicInfo musicInfo = this.fragment.musicInfo;
        // Mix level is 1.0 when only the original track is used and 0.5 otherwise, the same split
        // SongAdapterListener uses for preview volume.
        float f = 1.0f;
        if (!musicInfo.originalOnly) {
            f = 0.5f;
        }
        videoEditActivity.updateMusicInfo(musicInfo, f);
        this.activity.showSongSelect(false);
    }
}
