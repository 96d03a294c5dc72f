/*
 * Drives paging, playback and statistics for the moments video list from scroll events. Load-more
 * fetches the next feed page from nextCursor; when a video row scrolls out, its watch time is
 * reported; when the focused position changes on network type 1, the row's video is bound to the
 * fragment's player; a change in visible range triggers exposure reporting. All of them read and
 * write the fragment's shared state.
 */
package app.follow.callback;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.moments.MomentsStats;

import com.app.common.util.NetworkUtil;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.VideoInfo;
import com.app.follow.card.DynamicVideoProvider;
import com.app.follow.fragment.MomentsFragment;
import com.app.follow.impl.VideoLoadMoreListener;

/**
 * 视频列表加载监听
 */
public class MomentsVideoLoadMoreListener extends VideoLoadMoreListener {

    public final MomentsFragment fragment;

    public MomentsVideoLoadMoreListener(MomentsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // All four conditions must hold: nextPage is 1, a cursor exists, no load is running and no
        // pull-to-refresh (firstPage) is in progress.
        if (fragment.nextPage == 1 && !TextUtils.isEmpty(fragment.nextCursor) && !fragment.loading && !fragment.firstPage) {
            fragment.loadMoreProvider.setLoadState(0);
            fragment.requestFeed(fragment.nextCursor);
        }
    }

    @Override
    public void onItemScrolledOut(int position) {
        // Position -1 and the last index are skipped; for example, with 10 items positions 0 to 8
        // pass and 9 does not.
        if ((fragment.items.size() < 1 || position < fragment.items.size() - 1) && position != -1) {
            // The holder is null when the row is not laid out, which the instanceof test below
            // rejects.
            RecyclerView.ViewHolder viewHolder = fragment.recyclerView.findViewHolderForLayoutPosition(position);
            Object object = fragment.items.get(position);
            if (object instanceof DynamicBean) {
                DynamicBean dynamicBean = (DynamicBean) object;
                if (viewHolder instanceof DynamicVideoProvider.ViewHolder) {
                    // Without an active player the reported play time stays 0; getCurrentTime is
                    // truncated to an int.
                    int playTime = 0;
                    if (fragment.videoHolder != null) {
                        playTime = (int) fragment.videoHolder.getCurrentTime();
                    }
                    // The statistic is sent only when the bean has content with a video, since the
                    // duration comes from that video.
                    if (dynamicBean != null && dynamicBean.getContent() != null && dynamicBean.getContent().getVideo() != null) {
                        String duration = dynamicBean.getContent().getVideo().getDuration();
                        // fromType 5 is reported as source 6; any other fromType is passed through
                        // unchanged.
                        if (fragment.fromType == 5) {
                            MomentsStats.reportMomentAction(dynamicBean, duration, playTime, 1, 6, 0);
                        } else {
                            MomentsStats.reportMomentAction(dynamicBean, duration, playTime, 1, fragment.fromType, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPositionChanged(int position) {
        if ((fragment.items.size() < 1 || position < fragment.items.size() - 1) && position != -1) {
            RecyclerView.ViewHolder viewHolder = fragment.recyclerView.findViewHolderForLayoutPosition(position);
            // A video is bound automatically only when NetworkUtil reports network type 1 and the
            // row is a video card holder.
            if (NetworkUtil.getNetworkType(fragment.act) == 1 && viewHolder instanceof DynamicVideoProvider.ViewHolder) {
                DynamicVideoProvider.ViewHolder videoHolder = (DynamicVideoProvider.ViewHolder) viewHolder;
                // Any failure here, such as a non-DynamicBean item or missing content or video, is
                // swallowed, and no player is bound for that row.
                try {
                    DynamicBean dynamicBean = (DynamicBean) fragment.items.get(position);
                    VideoInfo video = dynamicBean.getContent().getVideo();
                    // The player is given the row's container, cover and progress views, the video
                    // URL and the fragment's current haveVoice setting.
                    MomentsFragment.bindVideoPlayer(
                            fragment,
                            videoHolder.videoContainer,
                            videoHolder.coverImage,
                            videoHolder.loadingProgress,
                            video.getVideo_url(),
                            fragment.haveVoice
                    );
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        }
    }

    @Override
    public void onVisibleRangeChanged(int lastPosition) {
        // lastPosition is ignored; the fragment's whole beans list is passed on for exposure
        // reporting.
        fragment.reportExposure(fragment.beans);
    }
}
