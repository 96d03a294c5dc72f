/*
 * Handles a tap on a video in InterestVideoListAct by starting the live player with that
 * activity's feed loader and start page, using the fixed codes 52 and 19. It differs from the
 * hot-list click handler only in these codes and the stats code "6".
 */
package app.search.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.letter.chat.StatsReporter;

import com.app.search.activity.InterestVideoListAct;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;

/**
 * For interesting videos.
 */
public class InterestVideoItemClickListener implements AbsRecyclerViewAdapter.VideoAdapterListener {

    public final InterestVideoListAct activity;

    public InterestVideoItemClickListener(InterestVideoListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo data, Bitmap icon, int position) {
        LiveVideoPlayerFragment.startLiveWithIds(this.activity, data, this.activity.feedLoader, icon, 52, -1, this.activity.startPage, 19);
        if (this.activity.pageFrom == 1) {
            // Only a non-null item with both vid and userId present is reported, and only when
            // pageFrom is 1; the player starts either way.
            if (!(data == null || TextUtils.isEmpty(data.vid) || TextUtils.isEmpty(data.userId))) {
                StatsReporter.report(2, "6", data.vid, data.userId);
            }
        }
    }
}
