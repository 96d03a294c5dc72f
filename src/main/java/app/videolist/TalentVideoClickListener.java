/*
 * Handles a tap on a talent list item. It opens the video in the live player under the fixed key
 * 27 with an item limit of 15, then reports the click with source 12.
 */
package app.videolist;

import android.graphics.Bitmap;

import com.app.homepage.view.card.activity.TalentVideoListActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;

import app.letter.chat.StatsReporter;

/**
 * 视频列表项点击回调
 */
public class TalentVideoClickListener implements AbsRecyclerViewAdapter.VideoAdapterListener {

    public final TalentVideoListActivity activity;

    public TalentVideoClickListener(TalentVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo video, Bitmap screenBmp, int curPos) {
        TalentVideoListActivity act = activity;
        // The player is started before the null check below, so a null video skips only the
        // reporting.
        LiveVideoPlayerFragment.startLiveWithIds(act, video, act.dataManager,
                screenBmp, 27, -1, act.startPage, 15);
        // 上报点击统计
        if (video != null) {
            byte liveType = act.algManager.resolveType(video, (byte) 0);
            // The position sent is computed from key "27" and the tapped position. The live type
            // comes from resolveType with a default of 0.
            act.algManager.reportStream(
                    "TalentVideoListActivity", 12, video.vid, video.userId,
                    StatsReporter.calcPagePosition("27", curPos),
                    (byte) 2, StatsReporter.parseLabelId(video),
                    StatsReporter.getLabelName(video), liveType, (byte) 2);
        }
    }
}
