/*
 * ViewPager2 page listener that drives paging and playback for the video feed. On each selected
 * page it may request the next batch, answered by DynamicLoadCallback, using the activity's
 * lastId, loadMoreFlag and inputEditFlag as shared state. Then, if the page actually changed, it
 * marks the new bean as playing and the old one as stopped, moves currentPosition and reports
 * statistics.
 */
package app.follow.listener;

import android.text.TextUtils;

import androidx.viewpager2.widget.ViewPager2;

import app.jsbridge.StatReporter;

import com.app.common.http.HttpManager;
import app.feed.DynamicListMessage;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;
import com.app.follow.message.DynamicConstant;
import app.moments.MomentsStats;

public class VideoPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    private final Viewpager2VideoActivity activity;

    public VideoPageChangeCallback(Viewpager2VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // Positions outside the list are ignored.
        if (activity.dynamicList == null || (position >= activity.dynamicList.size())) {
            return;
        }

        // Load the next page when fewer than ten items remain
        if (activity.dynamicList.size() - position <= 10) {
            // Paging needs a non-empty cursor and loadMoreFlag 1. inputEditFlag keeps requests
            // from overlapping: it is set here and cleared when the response arrives. Example:
            // with 25 items, selecting position 15 leaves 10 items and sends a request.
            if (!TextUtils.isEmpty(activity.lastId) && activity.loadMoreFlag == 1) {
                if (!activity.inputEditFlag) {
                    String lastId = activity.lastId;
                    activity.inputEditFlag = true;
                    DynamicListMessage msg = new DynamicListMessage(DynamicConstant.VIDEO_DYNAMIC_URL.getVal(), "", lastId, new DynamicLoadCallback(activity));
                    HttpManager.getInstance().sendMessage(msg);
                }
            }
        }

        // Reselecting the current page skips the playback switch and the report.
        if (activity.currentPosition == position) {
            return;
        }

        DynamicBean bean = activity.dynamicList.get(position);
        bean.setPlayerState(1);
        MomentsStats.reportMomentClick(bean, 2, activity.videoSource, 1);
        //刷新新位置
        activity.pagerAdapter.notifyItemChanged(position, "VIDEO_PLAYER");
        activity.dynamicList.get(activity.currentPosition).setPlayerState(0);
        activity.pagerAdapter.notifyItemChanged(position, "VIDEO_STOP");
        // currentPosition is only updated after the line above, which still needs the old index.
        activity.currentPosition = position;
        StatReporter.reportActivity(11210);
    }
}
