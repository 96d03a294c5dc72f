/*
 * Handles a tap on a video in HotLiveVideoListAct by starting the live player with the activity's
 * feed loader, its start page and the fixed codes 51 and 24. A stats event follows only when the
 * activity's pageFrom is 1.
 */
package app.search.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.letter.chat.StatsReporter;

import com.app.search.activity.HotLiveVideoListAct;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;

public class HotVideoItemClickListener implements AbsRecyclerViewAdapter.VideoAdapterListener {

    public final HotLiveVideoListAct activity;

    public HotVideoItemClickListener(HotLiveVideoListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo data, Bitmap icon, int position) {
        LiveVideoPlayerFragment.startLiveWithIds(this.activity, data, this.activity.feedLoader, icon, 51, -1, this.activity.startPage, 24);
        if (this.activity.pageFrom == 1) {
            // A null item or an empty vid or userId skips the report, even though the player was
            // already started with that data.
            if (!(data == null || TextUtils.isEmpty(data.vid) || TextUtils.isEmpty(data.userId))) {
                StatsReporter.report(2, "5", data.vid, data.userId);
            }
        }
    }
}
