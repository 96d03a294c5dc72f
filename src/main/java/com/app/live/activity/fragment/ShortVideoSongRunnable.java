/*
 * Deferred task that passes the fragment's music info to the recorder activity. musicInfo is read
 * when run executes, not when the task is built, so later changes to that field are seen.
 */
package com.app.live.activity.fragment;

import com.app.live.activity.ShortVideoRecorderActivity;

public class ShortVideoSongRunnable implements Runnable {
    public final SongLocalBaseFra fragment;
    public final ShortVideoRecorderActivity activity;

    public ShortVideoSongRunnable(SongLocalBaseFra songLocalBaseFra, ShortVideoRecorderActivity shortVideoRecorderActivity) {
        this.fragment = songLocalBaseFra;
        this.activity = shortVideoRecorderActivity;
    }

    @Override
    public void run() {
        this.activity.applyMusicInfo(this.fragment.musicInfo);
    }
}
