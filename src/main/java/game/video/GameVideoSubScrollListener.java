/*
 * Pages the sub fragment's video list in the same way as the main game video list. When scrolling
 * stops on the last item and the fragment has more data, it sets the footer status and requests 30
 * more items from the position stored under the game type's home cache key. Each rest or movement
 * also switches refresh scheduling on or off.
 */
package game.video;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.record.game.GameVideoSubFragment;

public class GameVideoSubScrollListener extends RecyclerView.OnScrollListener {
    public final GameVideoSubFragment fragment;

    public GameVideoSubScrollListener(GameVideoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        fragment.pageNumber = newState;
        // ScrollState 为 0 时，代表滑动停止
        if (newState == 0) {
            // 获取recyclerview的布局管理，然后强转成线性布局管理
            // 获取最后一个可见的itemPosition
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            int itemCount = layoutManager.getItemCount();
            // 判断是否滑动到了最后一个item
            if (lastItemPosition == (itemCount - 1)) {
                // A load only happens while hasMoreData is true, so reaching the end of a fully
                // loaded list only updates scheduling.
                if (fragment.hasMoreData) {
                    fragment.adapter.setBottomStatus(0);
                    fragment.adapter.notifyDataSetChanged();
                    HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
                    // The start position comes from homeCacheKey, not cacheKey, so this list keeps
                    // its paging position separate from GameVideoScrollListener's for the same
                    // game type.
                    fragment.requestData(false, mgr.getPosition(GameTypeInfo.homeCacheKey(fragment.gameType)), 30);
                }
            }
            fragment.scheduleRefresh(true);
        } else {
            fragment.scheduleRefresh(false);
        }
    }
}
