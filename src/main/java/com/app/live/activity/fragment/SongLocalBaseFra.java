/*
 * Lists local audio tracks from MediaStore and previews them in a SongAdapter, attaching a
 * TailorBar to the playing row so its seek bar sets where the clip starts. In onCreate it lowers
 * the edit screen's volumes, and applyVolumes puts the saved values back. A played track goes to a
 * TailorListener, which cuts a clip on a background executor and reports back through
 * TailorCallback or onTailorFailed. onSongSwitched and onTailorStarted are empty hooks for
 * subclasses.
 */
package com.app.live.activity.fragment;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import app.audio.BgmManager;
import app.media.model.ContentItem;
import app.shortvideo.tailor.TailorBarTouchListener;
import app.shortvideo.tailor.TailorProgressTask;
import app.ui.toast.ToastUtils;

import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.view.adapter.SongAdapter;
import com.app.shortvideo.view.ui.TailorBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Timer;

import app.resources.ResourceProvider;

public class SongLocalBaseFra extends EditBaseFra {
    public static final int zeroValue = 0;

    public BgmManager tailorEngine;
    /** Cuts the song played from the list into the clip used for the video. */
    public TailorListener tailorListener = new TailorListener(this);
    public View rootView;
    public SongAdapter adapter;
    public SongSelectFra.MusicInfo musicInfo;
    
    public SeekBar tailorSeekBar;
    public List<ContentItem> musicList;

    public PullToRefreshListView listView;
    public Timer progressTimer;
    /**
     * Fallback volumes used by applyVolumes when onCreate did not save the editor's own values.
     */
    public float bgmVolume = 0.5f;
    public float originalVolume = 1.0f;

    /**
     * Preview playback callback: attaches the tailor bar to the item that
     * starts playing and removes it again when playback stops or switches.
     */
    public SongAdapter.MusicPlaybackListener itemCallback = new SongAdapter.MusicPlaybackListener() {
        @Override
        public void onPlayerReady(SongAdapter.ViewHolder holder, final SongAdapter.PlayerState state) {
            // Source 1 skips the video and volume steps; any other source seeks the mp4 processor
            // to 0 and sets preview volume 1 for original-only music, else 0.5.
            if (musicInfo.source != 1) {
                if (getMp4Processor() != null) {
                    getMp4Processor().seek(0L, Integer.MAX_VALUE, true);
                }

                if (adapter.getPlayer() != null) {
                    if (musicInfo.originalOnly) {
                        adapter.getPlayer().setVolume(1f, 1f);
                    } else {
                        adapter.getPlayer().setVolume(0.5f, 0.5f);
                    }
                }
            }

            TailorBar bar = (TailorBar) LayoutInflater.from(getContext()).inflate(R.layout.fra_short_vid_bgm_tailor_bar, null);
            bar.tailorBar.setOnTouchListener(new TailorBarTouchListener(bar, state));

            // All bar ranges use the player's duration, so seek bar progress is a position in the
            // same unit TailorListener subtracts from getDuration.
            int duration = state.player.getDuration();
            bar.endTimeText.setText(TailorBar.formatTime(duration));
            bar.progressBar.setMax(duration);
            bar.tailorBar.setMax(duration);
            // This timer task is the one scheduled below every 500 ms, starting at once.
            bar.timerTask = new TailorProgressTask(bar, state, duration);

            tailorSeekBar = bar.getTailor();
            tailorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks the preview only when the user releases the thumb, then seeks the mp4
                    // processor back to 0 as in onPlayerReady.
                    if (state != null && state.player != null) {
                        state.player.seekTo(seekBar.getProgress());
                    }

                    if (getMp4Processor() != null) {
                        getMp4Processor().seek(0L, Integer.MAX_VALUE, true);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
            });

            // A cancelled java.util.Timer cannot schedule again, so the previous timer is
            // cancelled and a new one created for each ready player, keeping one progress timer
            // running at a time.
            if (progressTimer != null) {
                progressTimer.cancel();
            }

            progressTimer = new Timer();
            progressTimer.schedule(bar.getTimerTask(), 0, 500);

            // The bar lives in the row's tailor container; onPlayerStopped and onHolderSwitched
            // empty that container again.
            holder.tailor.addView(bar);
            holder.tailor.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayerStopped(SongAdapter.ViewHolder oldHolder) {
            // Hides and clears the old row and stops progress updates; the timer field keeps the
            // cancelled timer until the next ready player replaces it.
            if (oldHolder != null) {
                oldHolder.tailor.setVisibility(View.GONE);
                oldHolder.tailor.removeAllViews();
            }

            if (progressTimer != null) {
                progressTimer.cancel();
            }
        }

        @Override
        public void onHolderSwitched(SongAdapter.ViewHolder oldHolder, SongAdapter.ViewHolder newHolder) {
            // Clears and hides any bar in the new row before handing over to onSongSwitched, which
            // does nothing here.
            if (newHolder != null) {
                newHolder.tailor.removeAllViews();
                newHolder.tailor.setVisibility(View.GONE);
            }
            onSongSwitched();
        }
    };
    /**
     * A second TailorListener, separate from tailorListener but built on the same fragment, so
     * cuts from either one report to this fragment.
     */
    public BgmManager.TrackActionListener trackListener = new TailorListener(this);

    public void loadLocalSongs(boolean fullScan, String path) {
        String selection;
        // A full scan clears the list and uses path as the raw selection; otherwise only rows
        // whose data path ends in .mp3 are queried, and results are appended to the existing list.
        if (fullScan) {
            musicList.clear();
            selection = path;
        } else {
            selection = "(_data like'%.mp3' )";
        }

        Cursor cursor = act.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, selection, null,
                MediaStore.Audio.Media.TITLE_KEY);

        if (cursor != null && cursor.moveToFirst()) {
            int titleIdx = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
            int dataIdx = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
            int artistIdx = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
            cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
            int durationIdx = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION);
            int idIdx = cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID);

            do {
                ContentItem metadata = new ContentItem();
                metadata.mediaType = 1;
                metadata.title = cursor.getString(titleIdx);
                // The file path serves as both unique key and subtitle, and the formatted duration
                // is stored in sourceUrl.
                metadata.uniqueKey = cursor.getString(dataIdx);
                metadata.subtitle = cursor.getString(dataIdx);
                metadata.summary = cursor.getString(artistIdx);
                metadata.thumbnailUrl = "";
                // This -2 is what TailorCallback later copies into musicInfo.extraType when a
                // local song is picked.
                metadata.sortOrder = -2;
                metadata.sourceUrl = TailorBar.formatTime(cursor.getLong(durationIdx));

                long trackId = cursor.getLong(idIdx);
                // Content URI for the track, e.g. id 42 appended to the external audio URI.
                metadata.imageUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackId);

                musicList.add(metadata);
            } while (cursor.moveToNext());

            cursor.close();
            // The adapter is refreshed and loading hidden only after every row has been added.
            adapter.notifyDataSetChanged();
            hideLoading();

            // Only the .mp3 query toggles the no-music view; a full scan leaves visibility as it
            // was.
            if (!fullScan) {
                if (musicList.isEmpty()) {
                    rootView.findViewById(R.id.local_music_no_music).setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.local_music_no_music).setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null or empty result only closes the cursor and hides loading; the list and
            // adapter are left unchanged.
            if (cursor != null) {
                cursor.close();
            }
            hideLoading();
        }
    }

    /**
     * Restores the original and BGM volumes saved in onCreate.
     */
    public void applyVolumes() {
        // Only the edit activity has editor volumes; a musicInfo with neither originalOnly nor
        // hasBgm restores nothing.
        if (!(act instanceof VideoEditActivity)) {
            return;
        }
        if (musicInfo.originalOnly) {
            getEditHelper().setOriginalVolume(originalVolume);
        } else if (musicInfo.hasBgm) {
            getEditHelper().setBgmVolume(bgmVolume);
            getEditHelper().setOriginalVolume(originalVolume);
        }
    }

    public void onSongSwitched() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            musicInfo = getArguments().getParcelable("param_music_info");
        }

        // Lower the edit volumes while songs are previewed
        isSaving = true;
        // musicInfo must come from the arguments when the host is VideoEditActivity. originalOnly
        // saves and mutes the original track; hasBgm saves both volumes, mutes the BGM and sets
        // the original to 0.5.
        if (act instanceof VideoEditActivity) {
            if (musicInfo.originalOnly) {
                originalVolume = getEditHelper().getOriginalVolume();
                getEditHelper().setOriginalVolume(0f);
            } else if (musicInfo.hasBgm) {
                bgmVolume = getEditHelper().getBgmVolume();
                originalVolume = getEditHelper().getOriginalVolume();
                getEditHelper().setBgmVolume(0f);
                getEditHelper().setOriginalVolume(0.5f);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after cancelling so later checks treat the timer as gone.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses preview playback; onResume restarts it.
        adapter.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the paused preview unless playPending is set, and clears playPending either way
        // so the next resume restarts normally.
        if (adapter.playerState != null && adapter.playerState.player != null && !adapter.playPending) {
            adapter.playerState.player.start();
        }
        adapter.playPending = false;
    }

    /**
     * Static so the failure runnables can call it with the fragment they reach through their
     * chains; the toast needs act, but loading is hidden in every case.
     */
    public static void onTailorFailed(SongLocalBaseFra fragment) {
        if (fragment.act != null) {
            ToastUtils.showText(fragment.act, ResourceProvider.getInstance().getString(R.string.short_video_tailor_fail), 0);
        }
        fragment.hideLoading();
    }

    /**
     * Empty hook called by TailorListener right after a cut is queued.
     */
    public void onTailorStarted() {}
}
