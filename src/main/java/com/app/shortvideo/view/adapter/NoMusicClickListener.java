/*
 * Handles the no-music row. It resets the shared music info to a no-background-music entry and
 * hands control back to the host activity the adapter's context belongs to.
 */
package com.app.shortvideo.view.adapter;

import android.content.Context;
import android.view.View;

import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.ClickBlocker;

import app.resources.ResourceProvider;

class NoMusicClickListener implements View.OnClickListener {

    private final SongAdapter adapter;

    public NoMusicClickListener(SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (ClickBlocker.shouldBlock()) {
            return;
        }

        // The name becomes the localized no-music label, a hyphen and the current account's
        // nickname; extraType 0 and hasBgm false mark that no track is chosen.
        adapter.musicInfo.coverUrl = "";
        adapter.musicInfo.name = ResourceProvider.getInstance().getString(R.string.short_video_edit_no_music) + "-" + AccountManager2.INSTANCE.getCurrentAccount().nickname;
        adapter.musicInfo.extraType = 0;
        adapter.musicInfo.originalOnly = false;
        adapter.musicInfo.hasBgm = false;

        Context context = adapter.mContext;
        // In the editor the cleared info is applied with 0.0F and the function panel is hidden; in
        // the recorder the background music is turned off and the screen backs out. Any other
        // context only gets the field changes.
        if (context instanceof VideoEditActivity) {
            VideoEditActivity activity = (VideoEditActivity) context;
            activity.updateMusicInfo(adapter.musicInfo, 0.0F);
            activity.hideFunctionFragment();
            activity.hideFunctionFragment();
        } else if (context instanceof ShortVideoRecorderActivity) {
            ShortVideoRecorderActivity activity = (ShortVideoRecorderActivity) context;
            activity.shortVidFragment.updateBgm(false, null);
            activity.onBackPressed();
        }
    }
}
