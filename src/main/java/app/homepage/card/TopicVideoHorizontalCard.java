/*
 * Renders a home page row that shows one topic and a horizontal strip of its videos inside a
 * RecyclerView. createViewHolder builds the scroll view and tags it with this card. bindViewHolder
 * looks up the entry at the given position in the page's home item list. It then fills the view's
 * topic title and the adapter's page type, topic and video list from the entry's TopicInfo
 * payload.
 */
package app.homepage.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import guide.SessionManager;
import model.TopicInfo;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.livesdk.R;
import com.app.user.topic.view.TopicVideoHorizontalScrollView;

import java.util.ArrayList;

public class TopicVideoHorizontalCard extends BaseCard {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int pageType, Context context, String pageName) {
        TopicVideoHorizontalScrollView view = new TopicVideoHorizontalScrollView(context);
        // Stores this card on the view, so it can be read back with getTag(R.id.card_id) from code
        // that holds only the view.
        view.setTag(R.id.card_id, this);
        return new TopicVideoHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String pageName) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        int maxCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageName).size();
        // Positions outside 0 to size-1 bind nothing; with 5 items, position 5 or -1 returns here.
        if (position < 0 || position > (maxCount-1)) {
            return;
        }
        VideoEntry ce = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageName).get(position);
        TopicVideoHorizontalScrollView fav = (TopicVideoHorizontalScrollView) holder.itemView;
        fav.setPageShowListener(pageShowListener);
        if (ce != null) {
            Object payload = ce.payload;
            // An entry whose payload is not a TopicInfo leaves the title and videos as they were,
            // though the listener and divider are still updated.
            if (payload != null && payload instanceof TopicInfo) {
                TopicInfo topicInfo = (TopicInfo) payload;
                if(fav.topicNameView != null){
                    fav.topicItem = topicInfo;
                    fav.topicNameView.setText(SessionManager.ensureHashPrefix(topicInfo.topicName));
                }
                if (fav.adapter != null) {
                    fav.sourceType = ce.rank;
                    // The entry's rank becomes the source type: 1052 selects adapter page type 62,
                    // and any other rank selects 59.
                    if (fav.sourceType == 1052) {
                        fav.adapter.pageType = 62;
                    } else {
                        fav.adapter.pageType = 59;
                    }
                    fav.adapter.visibilityChecker = fav.pageShowListener;
                    fav.adapter.topicInfo = topicInfo;
                    ArrayList<VideoEntry> list = topicInfo.videos;
                    // The old videos are dropped before the topic's are added, so a null or empty
                    // list leaves the strip empty after the refresh.
                    if (fav.adapter.videos != null) {
                        fav.adapter.videos.clear();
                    }
                    if (list != null && list.size() > 0) {
                        fav.adapter.videos.addAll(list);
                    }
                    fav.adapter.notifyDataSetChanged();
                }
            }
        }

        // Every row but the first shows its divider.
        boolean bShown = position > 0;
        if(fav.divider != null){
            fav.divider.setVisibility(bShown ? View.VISIBLE:View.GONE);
        }
    }
    public static class TopicVideoHolder extends RecyclerView.ViewHolder {
        public TopicVideoHolder(View itemView) {
            super(itemView);
        }
    }
}
