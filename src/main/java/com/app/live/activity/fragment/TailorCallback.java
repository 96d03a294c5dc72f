/*
 * Receives the result of the track recording started by TailorTask. On success it fills the
 * fragment's musicInfo from the song playing in the adapter and hands the recorded item to
 * whichever activity hosts the fragment. On failure it reaches onTailorFailed through runnables
 * posted to the fragment handler.
 */
package com.app.live.activity.fragment;

import app.audio.BgmManager;
import app.live.callback.BgmSectionTask;
import app.live.listener.SongLocalHideRunnable;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.VideoEditActivity;

import java.io.File;

public class TailorCallback implements BgmManager.RecordCallback {
    public final TailorTask task;
    public TailorCallback(TailorTask task) { this.task = task; }

    @Override
    public void onRecordDone() {
        // A missing or zero-length output file counts as failure even though the recorder reported
        // done.
        File mp3File = new File(task.item.path);
        if (!mp3File.exists() || mp3File.length() <= 0) {
            SongLocalBaseFra fragment = task.listener.fragment;
            fragment.mBaseHandler.post(new TailorFailRunnable(this));
            return;
        }

        SongLocalBaseFra fragment = task.listener.fragment;
        fragment.mBaseHandler.post(new SongLocalHideRunnable(fragment));

        // A playingPosition below zero means no song is playing, so the cover falls back to an
        // empty string and extraType to 0.
        fragment.musicInfo.coverUrl = fragment.adapter.playingPosition >= 0 ? fragment.adapter.songs.get(fragment.adapter.playingPosition).thumbnailUrl : "";
        fragment.musicInfo.name = fragment.adapter.getSongTitle();
        fragment.musicInfo.extraType = fragment.adapter.playingPosition >= 0 ? fragment.adapter.songs.get(fragment.adapter.playingPosition).sortOrder : 0;
        fragment.musicInfo.hasBgm = true;

        if (fragment.act != null && fragment.act instanceof VideoEditActivity) {
            VideoEditActivity editActivity = (VideoEditActivity) fragment.act;
            BgmManager bgmManager = editActivity.funcEditorHelper;
            // The edit screen processes the section on the shared BgmManager executor, then the
            // song-select step is posted to the fragment handler.
            BgmSectionTask sectionTask = new BgmSectionTask(editActivity, task.item);
            bgmManager.ensureExecutor();
            BgmManager.executor.execute(sectionTask);
            fragment.mBaseHandler.post(new SongSelectRunnable(fragment, editActivity));
        } else if (fragment.act != null && fragment.act instanceof ShortVideoRecorderActivity) {
            ShortVideoRecorderActivity recorderActivity = (ShortVideoRecorderActivity) fragment.act;
            // The recorder screen gets the new background track directly, then this fragment is
            // hidden.
            recorderActivity.shortVidFragment.updateBgm(true, task.item);
            fragment.mBaseHandler.post(new ShortVideoSongRunnable(fragment, recorderActivity));
            recorderActivity.hideCurrentFragment(false);
        }
    }

    @Override
    public void onRecordFailed(String errorMsg) {
        SongLocalBaseFra fragment = task.listener.fragment;
        // Failure takes two handler posts: this runnable, then TailorFailPostRunnable.
        fragment.mBaseHandler.post(new DownloadErrorRunnable(this));
    }
}
