/*
 * Handles a tap on a gender list item. It opens the video in the live player with the activity's
 * data manager, gender, start page and item limit, then reports the click. The extra report runs
 * only for pageFrom 1 and non-empty video and user ids.
 */
package app.videolist;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.homepage.view.card.activity.GenderVideoListActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;

import app.letter.chat.StatsReporter;

/**
 * 视频列表项点击回调
 */
public class GenderVideoClickListener implements AbsRecyclerViewAdapter.VideoAdapterListener {

    public final GenderVideoListActivity activity;

    public GenderVideoClickListener(GenderVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo video, Bitmap screenBmp, int curPos) {
        GenderVideoListActivity act = activity;
        // The player is started before the null check below, so a null video skips only the
        // reporting.
        LiveVideoPlayerFragment.startLiveWithIds(act, video, act.dataManager,
                screenBmp, act.gender, -1, act.startPage, act.itemLimit);
        // 上报点击统计
        if (video != null) {
            // Gender 25 reports with source 5 and any other gender with 6, as the banner listener
            // does.
            int fromType = (act.gender == 25) ? 5 : 6;
            byte liveType = act.algManager.resolveType(video, (byte) 0);
            // The position sent is computed from the gender key and the tapped position. The live
            // type comes from resolveType with a default of 0.
            act.algManager.reportStream(
                    "GenderVideoListActivity", fromType, video.vid, video.userId,
                    StatsReporter.calcPagePosition("" + act.gender, curPos),
                    (byte) 2, StatsReporter.parseLabelId(video),
                    StatsReporter.getLabelName(video), liveType, (byte) 2);
            // The second report needs the list opened with pageFrom 1 and both ids non-empty;
            // otherwise only reportStream above is sent.
            if (act.pageFrom == 1
                    && !TextUtils.isEmpty(video.vid)
                    && !TextUtils.isEmpty(video.userId)) {
                StatsReporter.report(2, "4", video.vid, video.userId);
            }
        }
    }
}
