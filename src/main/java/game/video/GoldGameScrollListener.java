/*
 * Loads the next page of gold games when scrolling stops with the end of the two-column staggered
 * grid visible and the fragment reports more data. Before the request, it sets the footer status
 * and redraws the list.
 */
package game.video;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.record.game.GoldGameListFragment;

public class GoldGameScrollListener extends RecyclerView.OnScrollListener {
    public final GoldGameListFragment fragment;

    public GoldGameScrollListener(GoldGameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // ScrollState 为 0 时，代表滑动停止
        if (newState == 0) {
            // GetLastVisiblePositions
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // findLastVisibleItemPositions fills one slot per span and rejects an array shorter
            // than the span count, so this only fits a grid of at most two columns.
            int[] lastVisibleItemPositions = new int[2]; // spanCount有多少，就定义多长的数组
            manager.findLastVisibleItemPositions(lastVisibleItemPositions);
            int itemCount = recyclerView.getLayoutManager().getItemCount();

            // 判断是否滑动到了最后一个item（两列布局中只要有一列滑到底就判定为到底）
            if ((itemCount > 0 && lastVisibleItemPositions[0] == itemCount - 1) || lastVisibleItemPositions[1] == itemCount - 1) {
                // 还有更多数据时加载下一页
                if (fragment.hasMoreData) {
                    fragment.adapter.setBottomStatus(0);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.requestGoldGames(false);
                }
            }
        }
    }
}
