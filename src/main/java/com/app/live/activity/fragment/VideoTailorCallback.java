/*
 * Finishes a background-music cut for the song picker fragment. On success it checks the output
 * file at the content item's path and fills the fragment's music info from the adapter's playing
 * song. It then hands the clip to the host activity. The video editor runs a BgmSectionTask on
 * BgmManager's executor and resumes playback; the short-video recorder updates its BGM and hides
 * the picker. UI steps are posted to the fragment's handler; everything else runs on the thread
 * that delivers the callback.
 */
package com.app.live.activity.fragment;

import android.app.Activity;

import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.view.adapter.SongAdapter;

import app.live.callback.BgmSectionTask;
import app.media.model.ContentItem;
import app.resources.ResourceProvider;
import app.audio.BgmManager;
import app.ui.toast.ToastUtils;

import java.io.File;

public class VideoTailorCallback implements BgmManager.RecordCallback {
    public final SongSelectFra fragment;
    public final ContentItem contentItem;

    public VideoTailorCallback(SongSelectFra songSelectFra, ContentItem contentItem) {
        this.fragment = songSelectFra;
        this.contentItem = contentItem;
    }

    @Override
    public void onRecordDone() {
        File file = new File(this.contentItem.path);
        // A missing or zero-length output file counts as a failed cut even though recording
        // reported done, and the user sees the same toast as in onRecordFailed.
        if (!file.exists() || file.length() <= 0) {
            this.fragment.mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the toast if the activity has gone by the time the post runs.
                    if (!fragment.isActivityAlive()) {
                        return;
                    }
                    ToastUtils.show(fragment.act, ResourceProvider.getInstance().getString(R.string.short_video_tailor_fail), 0);
                    fragment.hideLoading();
                }
            });
            return;
        }
        this.fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.hideLoading();
                SongAdapter adapter = fragment.songAdapter;
                SongAdapter.PlayerState playerState = adapter.playerState;
                // The preview player is released once the cut is done, then cleared so the same
                // player is not released twice.
                if (playerState != null && playerState.player != null) {
                    adapter.releasePlayer(playerState);
                    adapter.playerState = null;
                }
            }
        });
        SongSelectFra.MusicInfo info = this.fragment.musicInfo;
        SongAdapter adapter = this.fragment.songAdapter;
        int i = adapter.playingPosition;
        // The cover comes from the playing song's thumbnail; a negative playingPosition gives an
        // empty URL instead of an index error.
        info.coverUrl = i >= 0 ? adapter.songs.get(i).thumbnailUrl : "";
        this.fragment.musicInfo.name = this.fragment.songAdapter.getSongTitle();
        info = this.fragment.musicInfo;
        adapter = this.fragment.songAdapter;
        i = adapter.playingPosition;
        // The same lookup fills extraType from the song's sortOrder, with 0 when the position is
        // negative.
        info.extraType = i >= 0 ? adapter.songs.get(i).sortOrder : 0;
        // Setting hasBgm makes SongAdapterListener take its restore-saved-volumes path when a
        // later preview stops.
        this.fragment.musicInfo.hasBgm = true;
        Activity activity = this.fragment.act;
        if (activity != null && (activity instanceof VideoEditActivity)) {
            final VideoEditActivity videoEditActivity = (VideoEditActivity) activity;
            BgmManager bgmManager = videoEditActivity.funcEditorHelper;
            BgmSectionTask task = new BgmSectionTask(videoEditActivity, this.contentItem);
            // ensureExecutor is called before the static executor is used to run the section task.
            bgmManager.ensureExecutor();
            BgmManager.executor.execute(task);
            this.fragment.mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The mix level is the bar's progress as a fraction of its max, cast to float
                    // first so it is not truncated, e.g. 30 of 100 gives 0.3. It is read when the
                    // post runs.
                    float f = (float) fragment.musicEditBar.getSeekBar().getProgress() / fragment.musicEditBar.getMax();
                    videoEditActivity.updateMusicInfo(fragment.musicInfo, f);
                    videoEditActivity.resumePlayback();
                }
            });
        } else if (activity != null && (activity instanceof ShortVideoRecorderActivity)) {
            final ShortVideoRecorderActivity shortVideoRecorderActivity = (ShortVideoRecorderActivity) activity;
            shortVideoRecorderActivity.shortVidFragment.updateBgm(true, this.contentItem);
            this.fragment.mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    shortVideoRecorderActivity.applyMusicInfo(fragment.musicInfo);
                }
            });
            // The picker is hidden right away on this thread, before the posted applyMusicInfo
            // runs.
            shortVideoRecorderActivity.hideCurrentFragment(false);
        }
    }

    @Override
    public void onRecordFailed(String cause) {
        // The failure path posts the toast and hides loading with no activity-alive check, unlike
        // onRecordDone.
        this.fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(fragment.act, ResourceProvider.getInstance().getString(R.string.short_video_tailor_fail), 0);
                fragment.hideLoading();
            }
        });
    }
}
