/*
 * Runs on the fragment's handler once a song-list request finishes, and updates the song-selection
 * screen from the result code. It ends the loading and pull-to-refresh indicators and may add a
 * blank top row. It then refreshes the adapter and shows a load-error toast for failure or
 * near-empty results.
 */
package com.app.live.activity.fragment;

import android.text.TextUtils;

import app.media.model.ContentItem;
import app.ui.toast.ToastUtils;
import com.app.live.uicommon.R;
import app.resources.ResourceProvider;

public class LoadResultTask implements Runnable {
    /**
     * Holds the fragment, and the refresh flag that decides whether the blank top row may be
     * inserted.
     */
    public final SongLoadCallback callback;
    /**
     * Result code passed on from the request callback; 1 and 2 get special handling below.
     */
    public final int resultCode;

    public LoadResultTask(SongLoadCallback resultCallback, int i) {
        this.callback = resultCallback;
        this.resultCode = i;
    }

    @Override
    public void run() {
        if (this.callback.fragment.isActivityAlive()) {
            this.callback.fragment.hideLoading();
            this.callback.fragment.pullRefreshList.onRefreshComplete();
            // In back mode the list keeps an empty entry at the top
            if (this.callback.refresh && this.callback.fragment.sourceMode == 1) {
                if (this.callback.fragment.songAdapter.songs.isEmpty()) {
                    this.callback.fragment.songAdapter.songs.add(0, new ContentItem());
                } else if (!TextUtils.isEmpty(this.callback.fragment.songAdapter.songs.get(0).sourceUrl)) {
                    this.callback.fragment.songAdapter.songs.add(0, new ContentItem());
                }
            }
            this.callback.fragment.songAdapter.notifyDataSetChanged();
            if (this.resultCode == 1) {
                this.callback.fragment.songAdapter.updateSelectedPosition();
                // After a success, a single remaining entry also counts as a failed load and gets
                // the error toast.
                if (this.callback.fragment.songAdapter.getCount() == 1) {
                    ToastUtils.showText(this.callback.fragment.act, ResourceProvider.getInstance().getString(R.string.data_load_error), 0);
                }
            } else if (this.resultCode == 2) {
                ToastUtils.showText(this.callback.fragment.act, ResourceProvider.getInstance().getString(R.string.data_load_error), 0);
            }
        }
        // Cleared even when the activity is gone, so the flag is reset after every result.
        this.callback.fragment.loading = false;
    }
}
