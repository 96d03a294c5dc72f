/*
 * Search screen for background-music selection. It pairs a BgmManager with a SongAdapter in the
 * same way as the local list, and adds an EditText whose changes go to a SongSearchTextWatcher
 * that holds this fragment. The soft keyboard is shown in onResume while the fragment is visible.
 * It is hidden on pause, on destroy, when the fragment is hidden and when cancel is clicked.
 * onEditStart posts a handoff to the host: the editor switches back to its local-music fragment
 * and the query is cleared, while the recorder has musicInfo applied. onTailorStarted clears the
 * search text, and the cancel button reuses it.
 */
package com.app.live.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.audio.BgmManager;

import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.view.adapter.SongAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralviria.recordlib.service.util.ClickBlocker;
import com.ralviria.recordlib.service.util.MediaEditHelper;

import app.live.listener.SongSearchTextWatcher;

public class SongSearchFra extends SongLocalBaseFra implements View.OnClickListener {
    public static final int TYPE_SEARCH = 0;

    public View searchView;
    public EditText searchInput;
    /**
     * Starts empty; nothing in this class writes to it.
     */
    public String keyword = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        searchView = inflater.inflate(R.layout.fra_short_vid_search_view, null);
        listView = searchView.findViewById(R.id.local_music_search_list);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        searchInput = searchView.findViewById(R.id.local_music_search_view);
        searchView.findViewById(R.id.local_music_search_cancel).setOnClickListener(this);
        // The watcher gets a reference to this fragment, so text changes can act on its list.
        searchInput.addTextChangedListener(new SongSearchTextWatcher(this));
        tailorEngine = new BgmManager(getActivity(), new MediaEditHelper(getContext()));
        musicList = tailorEngine.tracks;
        adapter = new SongAdapter(act, mBaseHandler, tailorEngine, tailorListener,musicInfo);
        // Here extraType is set after the adapter has been built with musicInfo.
        musicInfo.extraType = -1;
        adapter.listener = itemCallback;
        listView.setAdapter(adapter);
        return searchView;
    }

    @Override
    public void onEditStart() {
        if (act == null) return;
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (act instanceof VideoEditActivity) { // video edit
                    VideoEditActivity editActivity = (VideoEditActivity) act;
                    adapter.stopPlayback();
                    // The editor goes back to its local-music fragment before the query is cleared
                    // and the volumes are applied.
                    editActivity.currentFragment = editActivity.songLocalMusicFra;
                    editActivity.showFragment((VideoEditActivity.FragmentCallback) null);
                    onTailorStarted();
                    applyVolumes();
                } else if (act instanceof ShortVideoRecorderActivity) { // record
                    ShortVideoRecorderActivity recorderActivity = (ShortVideoRecorderActivity) act;
                    adapter.stopPlayback();
                    recorderActivity.applyMusicInfo(musicInfo);
                }
            }
        });
    }

    @Override
    public void onTailorStarted() {
        // setText("") also notifies the SongSearchTextWatcher, because TextView passes
        // programmatic changes to its watchers.
        searchInput.setText("");
    }

    public void hideInput() {
        hideKeyboard();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideKeyboard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Any failure, such as a null host or view, is printed and swallowed, so the lifecycle
     * callbacks that call this still finish.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden or detached, so resuming behind another
        // screen does not open the keyboard.
        if (isVisible()) {
            searchInput.setFocusable(true);
            searchInput.requestFocus();
            try {
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED asks for the keyboard even when it would otherwise be shown only
                // implicitly.
                imm.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickBlocker.shouldBlock()) {
            return;
        }
        if (v.getId() == R.id.local_music_search_cancel) {
            // Cancel clears the query, hides the keyboard, then goes back, in that order.
            onTailorStarted();
            hideKeyboard();
            act.onBackPressed();
        }
    }
}
