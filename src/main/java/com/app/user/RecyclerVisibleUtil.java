/*
 * Collects the videos currently shown in a RecyclerView that uses a linear or staggered grid
 * layout. It finds the visible adapter positions and maps each visible item back to the VideoEntry
 * at the same position in data. It then picks videos by the entry's rank and the status argument.
 */
package com.app.user;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.live.activity.VideoDataInfo;
import com.torrovex.tasksystem.banner.BannerItemData;

import app.counter.VideoEntry;

import java.util.ArrayList;
import java.util.List;

public class RecyclerVisibleUtil {
    /**
     * Returns null for a null view or for null or empty data, and an empty list when no valid
     * range is visible. Status 1 takes only rank 1 and 1066 entries, status 2 takes every handled
     * rank, and any other status yields an empty list.
     */
    public static List<VideoDataInfo> collectVisibleVideos(RecyclerView recyclerView, List<VideoEntry> data, int status) {
        if (recyclerView == null || data == null || data.isEmpty()) {
            return null;
        }
        ArrayList videos = new ArrayList<VideoDataInfo>();
        // Layout managers of any other kind leave both values at 0, so only position 0 is
        // examined.
        int firstVisiblePosition = 0;
        int lastVisiblePosition = 0;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // The two-element arrays hold one position per span, and each end of the range takes
            // the smaller value. For example, firsts {3, 4} and lasts {9, 10} give positions 3 to
            // 9.
            int[] firstPositions = new int[2];
            int[] lastPositions = new int[2];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            firstVisiblePosition = Math.min(firstPositions[0], firstPositions[1]);
            lastVisiblePosition = Math.min(lastPositions[0], lastPositions[1]);
        }

        // Get recycler view bounds
        Rect recyclerRect = new Rect();
        recyclerView.getGlobalVisibleRect(recyclerRect);

        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is
        // visible, which ends here with the empty list.
        if (firstVisiblePosition < 0 || lastVisiblePosition < firstVisiblePosition) {
            return videos;
        }

        // The loop also stops at the end of data, in case the layout reports more positions than
        // the list holds.
        for (int position = firstVisiblePosition; position <= lastVisiblePosition && position < data.size(); position++) {
            View itemView = layoutManager.findViewByPosition(position);
            // Positions without an attached view, or whose view is not VISIBLE, add nothing.
            if (itemView == null || itemView.getVisibility() != View.VISIBLE) {
                continue;
            }
            VideoEntry entry = data.get(position);
            int viewType = entry.rank;

            // Rank 1 and 1066 entries contribute every non-null video in their list, under status
            // 1 or 2.
            if ((viewType == 1 || viewType == 1066) && entry.videos.size() > 0) {
                int size = entry.videos.size();
                for (int i = 0; i < size; i++) {
                    VideoDataInfo video = entry.videos.get(i);
                    if (video != null) {
                        if (status == 1 || status == 2) {
                            videos.add(video);
                        }
                    }
                }
            } else if (viewType == 1061) {
                // A rank 1061 banner counts only under status 2, converted by
                // BannerItemData.castToVideoDataInfo; a null conversion is skipped.
                Object payload = entry.payload;
                if (payload != null && (payload instanceof BannerItemData)) {
                    VideoDataInfo dataInfo = BannerItemData.castToVideoDataInfo((BannerItemData) payload);
                    if (status == 2 && dataInfo != null) {
                        videos.add(dataInfo);
                    }
                }
            } else if (viewType == 1065) {
                // Rank 1065 entries add their non-null videos only under status 2.
                ArrayList<VideoDataInfo> videosList = entry.videos;
                for (int i = 0; i < videosList.size(); i++) {
                    VideoDataInfo video = videosList.get(i);
                    if (status == 2 && video != null) {
                        videos.add(video);
                    }
                }
            }
        }

        return videos;
    }
}
