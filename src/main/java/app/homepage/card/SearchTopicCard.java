/*
 * Binds a topic module row held in a SearchTopicView. For an entry with a payload, binding stores
 * the entry on the view and picks the title and top divider from its rank. It then copies the
 * payload's topics into the view's adapter and refreshes it. A final step decides the divider
 * again for rank 1047, based on the row's position.
 */
package app.homepage.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.search.adapter.SearchTopicAdapter;
import com.app.search.view.SearchTopicView;

import app.counter.VideoEntry;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicCard extends BaseCard {

    public static class SearchTopicViewHolder extends RecyclerView.ViewHolder {
        public SearchTopicViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int listPos, Context ctx, String type) {
        if (null == holder || null == holder.itemView || null == ctx) {
            return;
        }
        int siz = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).size();
        if ((listPos < 0 || listPos > (siz-1))) {
            return;
        }

        VideoEntry itemInfo = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).get(listPos);
        SearchTopicView itemView = (SearchTopicView) holder.itemView;
        if (itemInfo != null && itemInfo.payload != null) {
            itemView.topic = itemInfo;
            int titleRes;
            boolean showSpace;
            // Rank 1050 gets the search title with no divider; every other rank, 1047 included,
            // gets the follow-topic title with the divider shown.
            if (itemInfo.rank == 1050) {
                titleRes = R.string.topic_search_title;
                showSpace = false;
            } else {
                titleRes = R.string.topic_follow_topic;
                showSpace = true;
            }
            TextView titleView = itemView.moduleTitle;
            if (titleView != null) {
                androidx.constraintlayout.core.widgets.analyzer.a_2.z(titleRes, titleView);
            }
            View spaceView = itemView.topDividerLine;
            if (spaceView != null) {
                spaceView.setVisibility(showSpace ? View.VISIBLE : View.GONE);
            }
            // The payload is cast to a raw List; the view keeps that same list, while the adapter
            // gets its own copy of the contents.
            List topics = (List) itemInfo.payload;
            itemView.topics = topics;
            SearchTopicAdapter adapter = itemView.adapter;
            if (adapter != null && topics != null) {
                // The adapter's list is created on first use and then cleared and refilled, so old
                // topics never stay after a rebind.
                if (adapter.topics == null) {
                    adapter.topics = new ArrayList<>();
                }
                adapter.topics.clear();
                adapter.topics.addAll(topics);
                adapter.notifyDataSetChanged();
            }
        }
        // 话题列表卡片不在首位时显示顶部间隔
        View topSpace = itemView.topDividerLine;
        if (topSpace != null) {
            // itemView.topic is set only when the payload is non-null, so a recycled view with no
            // new payload is judged by its previous entry's rank.
            VideoEntry current = itemView.topic;
            if (current != null && current.rank == 1047) {
                // For rank 1047 this overrides the earlier showSpace choice: at listPos 0 it hides
                // the divider that the else branch just showed, and at listPos 2 it keeps it.
                topSpace.setVisibility(listPos > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String type) {
        View itemView = new SearchTopicView(ctx);
        itemView.setTag(com.app.livesdk.R.id.card_id,this);
        return new SearchTopicViewHolder(itemView);
    }

}
