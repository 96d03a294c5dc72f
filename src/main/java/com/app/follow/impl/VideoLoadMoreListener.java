/*
 * A scroll listener for video lists with two parts. It applies the same end-of-list load-more rule
 * as LoadMoreListener to linear layouts. It also scans the visible rows when scrolling stops and
 * reports, through overridable hooks, which row sits between the list top and mid-screen.
 * onScrollStateChanged acts only for LinearLayoutManager. The static getVisibleItems maps the
 * visible adapter positions of a linear or staggered layout to entries of a given bean list.
 */
package com.app.follow.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callback.DensityUtil;

import com.app.follow.bean.DynamicBean;

import java.util.ArrayList;
import java.util.List;

/** 滑动停止后回调
 * */
public abstract class VideoLoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * Returns null for a null recycler or an empty list. Otherwise it returns one bean per
     * position from firstPos to lastPos, and any position past the end of the list maps to the
     * last bean. Example: staggered first {4, 5} and last {9, 10} give 4..9; with 8 beans,
     * positions 8 and 9 both return bean 7.
     */
    public static List<DynamicBean> getVisibleItems(RecyclerView rvRecycleView, final List<DynamicBean> list) {
        if (rvRecycleView == null || list.isEmpty()) {
            return null;
        }
        List<DynamicBean> curVisibleCard = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = rvRecycleView.getLayoutManager();
        int firstPos = 0;
        int lastPos = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstPos = linearLayoutManager.findFirstVisibleItemPosition();
            lastPos = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Only two span entries are read, and the smaller first and smaller last positions
            // bound the range.
            int[] startOut = new int[2];
            int[] endOut = new int[2];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(startOut);
            staggeredGridLayoutManager.findLastVisibleItemPositions(endOut);
            firstPos = Math.min(startOut[0], startOut[1]);
            lastPos = Math.min(endOut[0], endOut[1]);
        }
        Rect rect = new Rect();
        rvRecycleView.getGlobalVisibleRect(rect);
        // A -1 position, meaning no visible item, or an inverted range yields an empty list.
        if (firstPos >= 0 && lastPos >= firstPos) {
            for (int i = firstPos; i <= lastPos; i++) {
                curVisibleCard.add(list.size() <= i ? list.get(list.size() - 1) : list.get(i));
            }
        }
        return curVisibleCard;
    }

    public boolean canLoadMore = false;

    /**
     * Adapter position of the latest row found in the band; onItemScrolledOut receives whatever
     * value it held last.
     */
    public int lastPosition = 0;

    public Context context;

    public VideoLoadMoreListener(Context context){
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Nothing happens until the scroll state becomes idle.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //计算当前可见项位置
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                //底部全部可见并且有更多数据去加载
                if (lastVisibleItemPosition == totalItemCount - 1 && canLoadMore) {
                    // Same rule as LoadMoreListener: the last item must be completely visible and
                    // the latest scroll must have been downward.
                    onLoadMore();
                }

                //计算可见区域的item
                LinearLayoutManager layoutManager1 = (LinearLayoutManager)recyclerView.getLayoutManager();
                int firstPosition = layoutManager1.findFirstVisibleItemPosition();
                Rect rect = new Rect();
                recyclerView.getGlobalVisibleRect(rect);
                int[] outLocation = new int[2];
                recyclerView.getLocationOnScreen(outLocation);
                // This top and half the screen height bound the band used below.
                int top = outLocation[1]; //列表顶部在屏幕上的纵坐标
                int count = recyclerView.getChildCount();
                // Each attached row is scanned; only its direct LinearLayout children are
                // inspected.
                for (int i = 0; (i + firstPosition) >= 0 && (i + firstPosition) < totalItemCount && i < count; i++) {
                    View view = recyclerView.getChildAt(i);
                    ViewGroup viewGroup = (ViewGroup)view;
                    int[] location = new int[2];
                    viewGroup.getLocationOnScreen(location);
                    for(int j = 0; j < viewGroup.getChildCount(); j++){
                        View child = viewGroup.getChildAt(j);
                        if(child instanceof LinearLayout){
                            LinearLayout innerLayout = (LinearLayout)child;
                            for (int k = 0; k < innerLayout.getChildCount(); k++) {
                                View grandChild = viewGroup.getChildAt(j);
                                View tag = innerLayout.getChildAt(j);
                                int maxTop = DensityUtil.getScreenHeight() / 2;
                                int[] locationView = new int[2];
                                grandChild.getLocationOnScreen(locationView);
                                // Example: list top 200 and screen height 2000 give a band from
                                // 200 to 1000, so a view at y 350 matches and its row becomes
                                // lastPosition. The break exits only the innermost loop, so later
                                // rows can also fire onPositionChanged in the same pass.
                                if(locationView[1] >= top && locationView[1] <= maxTop) {
                                    lastPosition = i + firstPosition;
                                    onPositionChanged(lastPosition);
                                    break;
                                } else if(locationView[1] < 0) {
                                    // A checked view above the screen top reports the previously
                                    // stored lastPosition, not the current row.
                                    onItemScrolledOut(lastPosition);
                                }
                            }
                        }
                    }
                }
                // Called once per idle event with the first visible adapter position, after the
                // scan.
                onVisibleRangeChanged(firstPosition);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A zero dy also clears the flag, so only a downward scroll enables loading.
        if (dy > 0) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
    }

    public abstract void onLoadMore();

    /**
     * Hook with no default behavior; called with lastPosition when a checked view is above the
     * screen.
     */
    public void onItemScrolledOut(int position){

    }

    /**
     * Hook with no default behavior; called for each row found in the band during a scan.
     */
    public void onPositionChanged(int position){

    }

    public void onVisibleRangeChanged(int first){

    }
}
