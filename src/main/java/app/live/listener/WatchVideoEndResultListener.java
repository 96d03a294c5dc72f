/*
 * Takes the result of the video-end page's data request and fills the page on the fragment's
 * handler. It shows a coin count when the count is positive, and builds recommendations from the
 * response's audienceList. When recommendations are shown, slot "78" of the home-page data manager
 * is cleared and refilled from the first entries, each shown video is reported, and the adapter is
 * refreshed. Nothing happens if the activity is gone, the code is not 1, or the response is not a
 * LiveRoomState.
 */
package app.live.listener;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.WatchVideoEndFragment;

import app.api.ResultCallback;
import app.counter.VideoEntry;
import app.letter.listener2.LetterViewUtils;
import app.livegift.LiveRoomState;

import java.util.ArrayList;

public class WatchVideoEndResultListener implements ResultCallback {
    public final WatchVideoEndFragment fragment;

    public WatchVideoEndResultListener(WatchVideoEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override // callback.ResultCallback
    public void onResult(final int code, final Object response) {
        // The UI work runs on mBaseHandler, and the activity check is made when the runnable runs,
        // not when the result arrives.
        fragment.mBaseHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (!fragment.isActivityAlive()) {
                    return;
                }
                if (code == 1 && (response instanceof LiveRoomState)) {
                    fragment.feedData = (LiveRoomState) response;
                    if (fragment.feedData.count > 0) {
                        // 0 is View.VISIBLE. The three coin views are shown only when count is
                        // above zero; otherwise they keep their earlier visibility.
                        fragment.coinDescView.setVisibility(0);
                        fragment.coinImgView.setVisibility(0);
                        fragment.coinNumView.setVisibility(0);
                        LetterViewUtils.appendAndSetText(new StringBuilder(), fragment.feedData.count, "", fragment.coinNumView);
                    }
                    fragment.recommendList = fragment.feedData.audienceList;
                    // Recommendations are skipped when the next video is of type eleven, or when
                    // the list is null or empty.
                    if ((fragment.nextVideo == null || !fragment.nextVideo.isVideoTypeEleven()) && fragment.recommendList != null && fragment.recommendList.size() > 0) {
                        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                        // Slot "78" is removed from both maps and its cache before it is refilled,
                        // so entries from an earlier result do not stay there.
                        dataMgr.homeData.remove("78");
                        dataMgr.liveRoomData.remove("78");
                        dataMgr.clearCache("78");
                        fragment.recommendList = fragment.recommendList;
                        ArrayList<VideoDataInfo> recommendList = new ArrayList<>();
                        // At most the first four entries are shown
                        int length = fragment.recommendList.size() >= 4 ? 4 : fragment.recommendList.size();
                        for (int i = 0; i < length; i++) {
                            VideoEntry entry = fragment.recommendList.get(i);
                            // Only the first video of each entry is shown and reported, so every
                            // entry must hold at least one video; the whole entry is still added
                            // to slot "78".
                            VideoDataInfo videoDataInfo = entry.videos.get(0);
                            recommendList.add(videoDataInfo);
                            HomePageDataMgr.Holder.INSTANCE.addFirstVideo("78", entry);
                        }
                        for (VideoDataInfo videoDataInfo2 : recommendList) {
                            if (videoDataInfo2 != null) {
                                fragment.statReporter.reportEnter(videoDataInfo2.remark, videoDataInfo2.vid, videoDataInfo2.subtitleA, videoDataInfo2.subtitleB, WatchVideoEndFragment.TAG);
                            }
                        }
                        fragment.statReporter.reportViewList(fragment.recyclerView.getScrollState(), fragment.recyclerView, HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "78"), WatchVideoEndFragment.TAG);
                        fragment.statReporter.reportVideoListSimple((byte) 1, "113", recommendList, 113, (byte) 113, WatchVideoEndFragment.TAG);
                        fragment.watchAdapter.notifyDataSetChanged();
                        fragment.refreshView.setVisibility(0);
                        fragment.autoRefreshView.setVisibility(0);
                        // With more than four recommendations, removeRecommendItems receives the
                        // shown count; with six entries, it gets 4. With four or fewer, the
                        // refresh view is made invisible (4) but keeps its space.
                        if (fragment.recommendList.size() > 4) {
                            fragment.removeRecommendItems(length);
                        } else {
                            fragment.refreshView.setVisibility(4);
                        }
                    }
                }
            }
        });
    }
}
