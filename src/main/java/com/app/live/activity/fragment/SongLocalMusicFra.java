/*
 * Shows the locally stored songs for background-music selection, lets the user go back, and opens
 * a search screen. onCreateView inflates the list and builds a BgmManager whose tracks list backs
 * a SongAdapter; it starts a load only when that list is empty. When editing starts, onEditStart
 * passes control and the shared musicInfo to the host, which is either the video editor or the
 * short-video recorder. A click on the search container builds a SongSearchFra that carries the
 * host's MusicInfo with source set to 3, then swaps it in, in a different way for each host.
 */
package com.app.live.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.audio.BgmManager;

import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.view.adapter.SongAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralviria.recordlib.service.util.ClickBlocker;
import com.ralviria.recordlib.service.util.MediaEditHelper;

public class SongLocalMusicFra extends SongLocalBaseFra implements View.OnClickListener {
    public static final int TYPE_LOCAL = 0;

    public SongLocalMusicFra() {
    }

    @Override
    public void onEditStart() {
        // Returns early when there is no host activity, because the posted runnable needs act to
        // choose which host to notify.
        if (act == null) return;
        // The handoff is posted to mBaseHandler, so it runs later on that handler's thread rather
        // than inside the caller.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (act instanceof VideoEditActivity) { // video edit
                    VideoEditActivity editActivity = (VideoEditActivity) act;
                    // Preview playback in the list stops before control passes to the editor's
                    // song selection.
                    adapter.stopPlayback();
                    editActivity.showSongSelect(true);
                    applyVolumes();
                } else if (act instanceof ShortVideoRecorderActivity) { // record
                    ShortVideoRecorderActivity recorderActivity = (ShortVideoRecorderActivity) act;
                    adapter.stopPlayback();
                    // The recorder gets the same musicInfo instance that was given to the adapter
                    // in onCreateView.
                    recorderActivity.applyMusicInfo(musicInfo);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no container layout params are applied
        // while inflating.
        rootView = inflater.inflate(R.layout.fra_short_vid_bgn_local,null);
        listView = rootView.findViewById(R.id.local_music_list);
        // Pull-to-refresh gestures are turned off, so only loadLocalSongs fills this list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        rootView.findViewById(R.id.local_music_list_back).setOnClickListener(this);
        rootView.findViewById(R.id.img_back).setOnClickListener(this);
        rootView.findViewById(R.id.local_music_search_container).setOnClickListener(this);
        tailorEngine = new BgmManager(getActivity(), new MediaEditHelper(getContext()));
        // musicList refers to the engine's own tracks list, so the emptiness check below reads
        // that list.
        musicList = tailorEngine.tracks;
        // extraType is set to -1 before musicInfo is handed to the adapter.
        musicInfo.extraType = -1;
        adapter = new SongAdapter(act, mBaseHandler, tailorEngine, tailorListener,musicInfo);
        adapter.listener = itemCallback;
        listView.setAdapter(adapter);
        // A scan runs only when the engine has no tracks; the loading indicator is shown first.
        if (musicList.size() == 0) {
            showLoading();
            loadLocalSongs(false, null);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickBlocker rejects are ignored entirely.
        if (ClickBlocker.shouldBlock()) {
            return;
        }
        int id = v.getId();
        // Both back controls act like the system back action.
        if (id == R.id.local_music_list_back || id == R.id.img_back) {
            act.onBackPressed();
        } else if (id == R.id.local_music_search_container) {
            // In the recorder, each click creates a new search fragment; the add and the hide are
            // committed as two separate transactions, and commitAllowingStateLoss lets them commit
            // even after state has been saved.
            if (act instanceof ShortVideoRecorderActivity) {
                ShortVideoRecorderActivity recorderActivity = (ShortVideoRecorderActivity) act;
                SongSelectFra.MusicInfo info = recorderActivity.musicInfo;
                info.source = 3;
                SongSearchFra fragment = new SongSearchFra();
                Bundle arguments = new Bundle();
                arguments.putParcelable("param_music_info", info);
                fragment.setArguments(arguments);
                recorderActivity.songSearchFragment = fragment;
                FragmentManager fm = recorderActivity.getSupportFragmentManager();
                fm.beginTransaction().add(R.id.layout_root, recorderActivity.songSearchFragment).commitAllowingStateLoss();
                fm.beginTransaction().hide(recorderActivity.songLocalFragment).commitAllowingStateLoss();
            } else if (act instanceof VideoEditActivity) {
                VideoEditActivity activity = (VideoEditActivity) act;
                // The editor reuses a cached songSearchFra, so its arguments are built only the
                // first time.
                if (activity.songSearchFra == null) {
                    SongSelectFra.MusicInfo info = activity.musicInfo;
                    info.source = 3;
                    SongSearchFra fragment = new SongSearchFra();
                    Bundle arguments = new Bundle();
                    arguments.putParcelable("param_music_info", info);
                    fragment.setArguments(arguments);
                    activity.songSearchFra = fragment;
                }
                // source is set on every click because a cached fragment skips the block above.
                activity.musicInfo.source = 3;
                activity.currentFragment = activity.songSearchFra;
                activity.showFragment((VideoEditActivity.FragmentCallback) null);
            }
            // Adapter state is reset after either host has switched to search.
            adapter.resetState();
        }
    }
}
