/*
 * Drives paging and refresh scheduling for the game video list as the scroll state changes. When
 * scrolling stops on the last item, it sets the footer status, redraws the list and requests 30
 * more items, starting from the position the data manager keeps for this game type.
 */
package game.video;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.record.game.GameVideoFra;

public class GameVideoScrollListener extends RecyclerView.OnScrollListener {
    public final GameVideoFra fragment;

    public GameVideoScrollListener(GameVideoFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        fragment.dataPosition = newState;
        // ScrollState 为 0 时，代表滑动停止
        if (newState == 0) {
            // 获取recyclerview的布局管理，然后强转成线性布局管理
            // 获取最后一个可见的itemPosition
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The list's layout manager must be a LinearLayoutManager, or this cast throws a
            // ClassCastException.
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            int itemCount = layoutManager.getItemCount();
            // 判断是否滑动到了最后一个item
            if (lastItemPosition == (itemCount - 1)) {
                if (!fragment.hasMore) {
                    fragment.adapter.setBottomStatus(0);
                    fragment.adapter.notifyDataSetChanged();
                    HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
                    // The start position is read from the data manager under cacheKey for the
                    // fragment's game type, and the page size is fixed at 30.
                    fragment.requestData(false, mgr.getPosition(GameTypeInfo.cacheKey(fragment.gameType)), 30, 4);
                }
            }
            // scheduleRefresh gets true whenever the list comes to rest and false for any other
            // state, whether or not a page was requested.
            fragment.scheduleRefresh(true);
        } else {
            fragment.scheduleRefresh(false);
        }
    }
}
