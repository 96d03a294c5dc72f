/*
 * Binds a topic row held in a TopicFlowView. The entry at listPos must carry a payload. That
 * payload is cast to a List and rendered by the view's presenter into its flow layout. The heading
 * is then chosen from the entry's rank.
 */
package app.homepage.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.user.topic.view.TopicFlowView;

import app.counter.VideoEntry;
import app.resources.ResourceProvider;

import java.util.List;

public class TopicFlowCard extends BaseCard {
    /**
     * The holder adds nothing; the TopicFlowView itself carries all the row's state.
     */
    private static class TopicFlowViewHolder extends RecyclerView.ViewHolder {

        public TopicFlowViewHolder(View itemView) {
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
        TopicFlowView itemView = (TopicFlowView) holder.itemView;
        // A missing entry or payload leaves the view as it was, with its previous topics and
        // title.
        if (itemInfo == null || itemInfo.payload == null) {
            return;
        }
        itemView.topicInfo = itemInfo;
        // The payload is stored on the view and rendered into its flow layout by the view's
        // presenter.
        List list = itemView.topics = (List) itemInfo.payload;
        itemView.presenter.renderTopics(list, itemView.flowLayout, itemView.getContext());
        // Ranks 1050, 1047 and 1051 each pick a title string; any other rank leaves the title from
        // the view's previous bind.
        int cardType = itemInfo.rank;
        if (cardType == 1050) {
            itemView.topicNameView.setText(ResourceProvider.getInstance().getString(R.string.topic_search_title));
        } else if (cardType == 1047) {
            itemView.topicNameView.setText(ResourceProvider.getInstance().getString(R.string.topic_list_title));
        } else if (cardType == 1051) {
            itemView.topicNameView.setText(ResourceProvider.getInstance().getString(R.string.topic_follow_topic));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String type) {
        View itemView = new TopicFlowView(ctx);
        itemView.setTag(com.app.livesdk.R.id.card_id,this);
        return new TopicFlowViewHolder(itemView);
    }

}
