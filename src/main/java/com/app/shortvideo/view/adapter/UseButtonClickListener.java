/*
 * Handles a song row's use button according to the song's mediaType. 1 selects the song at once, 2
 * only shows a toast, and 0 or 3 start a download through the BgmManager and select the song when
 * it completes. The download callback rewrites mediaType as it goes (2 on start, 3 on failure, 1
 * on cancel or completion), so a later tap takes the matching branch. Each handled branch first
 * checks ClickBlocker and does nothing if it blocks.
 */
package com.app.shortvideo.view.adapter;

import android.view.View;
import android.widget.Toast;

import com.app.common.util.NetworkUtil;
import com.app.live.uicommon.R;
import com.ralviria.recordlib.service.util.ClickBlocker;

import java.io.File;

import app.audio.BgmManager;
import app.media.model.ContentItem;
import app.ui.toast.ToastUtils;

class UseButtonClickListener implements View.OnClickListener {

    private final SongAdapter adapter;

    private final ContentItem song;
    private final SongAdapter.ViewHolder holder;

    public UseButtonClickListener(SongAdapter adapter, ContentItem song, SongAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (song.mediaType) {
            case 1:
                if (ClickBlocker.shouldBlock()) {
                    break;
                }
                SongAdapter.selectSong(adapter, song);
                break;
            case 2:
                if (ClickBlocker.shouldBlock()) {
                    break;
                }
                ToastUtils.showResource(adapter.mContext, R.string.eatgame_download_zip, Toast.LENGTH_SHORT);
                break;
            case 0:
            case 3:
                if (ClickBlocker.shouldBlock()) {
                    break;
                }
                // Offline, the preview is paused and the row switched to its retry overlay before
                // returning, with no call to the repository.
                if (!NetworkUtil.isNetworkConnected()) {
                    adapter.pausePlayback();
                    holder.musicRetry.setVisibility(View.VISIBLE);
                    holder.musicPause.setVisibility(View.GONE);
                    holder.useButton.setVisibility(View.GONE);
                    ToastUtils.showResource(adapter.mContext, R.string.no_net_error, Toast.LENGTH_SHORT);
                    return;
                }
                adapter.repository.downloadTrack(song, new BgmManager.DownloadCallback() {
                    @Override
                    public void onProgress3(float progress) {

                    }

                    @Override
                    public void onStarted() {
                        // mediaType 2 makes further taps show the toast instead of starting
                        // another download.
                        song.mediaType = 2;
                        if (adapter.repoListener != null) {
                            adapter.repoListener.onTrackDeleted(song);
                        }
                    }

                    @Override
                    public void onFailed(String url) {
                        // View changes go through the adapter's handler; the model updates below
                        // run on the callback's own thread.
                        adapter.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.pausePlayback();
                                holder.musicRetry.setVisibility(View.VISIBLE);
                                holder.musicPause.setVisibility(View.GONE);
                                holder.useButton.setVisibility(View.GONE);
                            }
                        });

                        // mediaType 3 lets a later tap retry. Any file at the subtitle path is
                        // deleted and the path cleared, so a later preview without imageUri uses
                        // uniqueKey.
                        song.mediaType = 3;
                        File file = new File(song.subtitle);
                        if (file.exists()) {
                            file.delete();
                        }
                        song.subtitle = "";
                        if (adapter.repoListener != null) {
                            adapter.repoListener.onTrackUpdated(song);
                        }
                    }

                    @Override
                    public void onCancelled() {
                        // Cancelling returns the song to 1, the value that selects it directly on
                        // the next tap.
                        song.mediaType = 1;
                    }

                    @Override
                    public void onCompleted() {
                        try {
                            song.mediaType = 1;
                            SongAdapter.selectSong(adapter, song);

                            // After selection, an idle player that exists is flagged pending so
                            // playerHandler will not start a player it readies later; any
                            // exception in this block is swallowed.
                            if (adapter.playerState != null && adapter.playerState.player != null && !adapter.playerState.player.isPlaying()) {
                                adapter.playPending = true;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
                break;
            default:
                break;
        }

    }
}
