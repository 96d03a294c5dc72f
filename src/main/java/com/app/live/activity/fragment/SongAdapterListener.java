/*
 * Reacts to song-preview player events in the song picker by adjusting playback and mix volumes
 * and the music edit bar. When a preview becomes ready it may seek the Mp4 processor to the start
 * and set the preview volume. In source mode 2 it also turns down the edit helper's volumes,
 * keeping the earlier ones in the fragment's savedBgmVolume and savedOriginalVolume fields.
 * onPlayerStopped puts them back and clears previewing. That flag stops repeated ready events from
 * overwriting the saved values.
 */
package com.app.live.activity.fragment;

import com.app.shortvideo.view.adapter.SongAdapter;

public class SongAdapterListener implements SongAdapter.MusicPlaybackListener {
    public final SongSelectFra fragment;

    public SongAdapterListener(SongSelectFra songSelectFra) {
        this.fragment = songSelectFra;
    }

    @Override
    public void onPlayerReady(SongAdapter.ViewHolder holder, SongAdapter.PlayerState state) {
        // Source mode 1 skips both the seek and the volume change; every other mode does both.
        if (this.fragment.sourceMode != 1) {
            if (this.fragment.getMp4Processor() != null) {
                this.fragment.getMp4Processor().seek(0L, Integer.MAX_VALUE, true);
            }
            if (this.fragment.songAdapter.getPlayer() != null) {
                float f;
                // Full volume when only the original track is used, half otherwise; the same value
                // is passed as both setVolume arguments.
                if (this.fragment.musicInfo.originalOnly) {
                    f = 1.0f;
                } else {
                    f = 0.5f;
                }
                this.fragment.songAdapter.getPlayer().setVolume(f, f);
            }
        }
        // Mode 2 also drives the edit helper's mix and the edit bar while a preview plays.
        if (this.fragment.sourceMode == 2) {
            int max = this.fragment.musicEditBar.getMax();
            if (this.fragment.musicInfo.originalOnly) {
                // With only the original track, the original sound is muted during the preview and
                // the bar is locked.
                this.fragment.getEditHelper().setOriginalVolume(0.0f);
                this.fragment.musicEditBar.setEnabled(false);
            } else {
                this.fragment.musicEditBar.setEnabled(true);
                // Puts the bar at its midpoint to match the 0.5 original volume set below, e.g.
                // max 100 gives 50.
                this.fragment.musicEditBar.setData(max / 2);
                // Remember the current volumes once so they can be restored when playback stops
                if (this.fragment.musicInfo.hasBgm && !this.fragment.previewing) {
                    this.fragment.savedBgmVolume = this.fragment.getEditHelper().getBgmVolume();
                    this.fragment.savedOriginalVolume = this.fragment.getEditHelper().getOriginalVolume();
                    this.fragment.getEditHelper().setBgmVolume(0.0f);
                }
                this.fragment.getEditHelper().setOriginalVolume(0.5f);
                this.fragment.previewing = true;
            }
        }
    }

    @Override
    public void onHolderSwitched(SongAdapter.ViewHolder oldHolder, SongAdapter.ViewHolder newHolder) {
    }

    @Override
    public void onPlayerStopped(SongAdapter.ViewHolder holder) {
        // Only mode 2 changed the mix when the preview started, so only mode 2 restores it here.
        if (this.fragment.sourceMode == 2) {
            if (this.fragment.musicInfo.originalOnly) {
                this.fragment.getEditHelper().setOriginalVolume(1.0f);
                this.fragment.musicEditBar.setEnabled(false);
            } else {
                int max = this.fragment.musicEditBar.getMax();
                if (this.fragment.musicInfo.hasBgm) {
                    // Turns the saved volume back into a bar position, e.g. 0.3 with max 100 gives
                    // 30 after the int cast truncates.
                    this.fragment.musicEditBar.setData((int) (this.fragment.savedBgmVolume * max));
                    this.fragment.getEditHelper().setBgmVolume(this.fragment.savedBgmVolume);
                    this.fragment.getEditHelper().setOriginalVolume(this.fragment.savedOriginalVolume);
                    this.fragment.musicEditBar.setEnabled(true);
                } else {
                    // With no BGM there is nothing to mix, so the bar is zeroed and disabled.
                    this.fragment.musicEditBar.setData(0);
                    this.fragment.musicEditBar.setEnabled(false);
                }
            }
            // Clearing the flag lets the next ready event save the volumes again.
            this.fragment.previewing = false;
        }
    }
}
