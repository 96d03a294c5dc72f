/*
 * Handles taps on the linked start of a song's author text. It reports action 5 with the song's
 * sort order, opens a page for the song's cover URL, and may defer playback.
 */
package com.app.shortvideo.view.adapter;

import android.view.View;

import com.app.notification.ActivityAct;

import app.media.model.ContentItem;

class AuthorClickListener implements View.OnClickListener {
    private final SongAdapter adapter;
    private final ContentItem song;

    public AuthorClickListener(SongAdapter adapter, ContentItem song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        adapter.reportAction(5, song.sortOrder + "");
        ActivityAct.launchWithTitleBar(adapter.mContext, song.coverUrl, false);
        // 播放器未在播放时，标记为待播放
        if (adapter.playerState != null && adapter.playerState.player != null && !adapter.playerState.player.isPlaying()) {
            // An idle player that exists is flagged pending, so playerHandler will not start a
            // player it readies later.
            adapter.playPending = true;
        }
    }
}
