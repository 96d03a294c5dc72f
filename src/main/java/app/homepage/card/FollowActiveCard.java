/*
 * Binds the follow-activity row. It unpacks the FollowActiveBean payload of the home-page entry at
 * listPos and republishes each FollowActiveInfo as its own entry in the shared HomePageDataMgr
 * data under key "36". It then shows or hides the activity container and refreshes the view's
 * adapter. The FollowActiveView is built in createViewHolder from the card's cardFlag and
 * loadState.
 */
package app.homepage.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.follow.card.FollowActiveView;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.livesdk.R;
import com.app.user.follow.bean.FollowActiveBean;
import com.app.user.follow.bean.FollowActiveInfo;

import app.counter.IndexMap;
import app.counter.VideoEntry;

import java.util.ArrayList;
import java.util.List;

public class FollowActiveCard extends BaseCard {

    public static class FollowActiveViewHolder extends RecyclerView.ViewHolder {
        public FollowActiveViewHolder(View itemView) {
            super(itemView);
            // The holder stores itself as the view's untyped tag, apart from the card stored under
            // R.id.card_id.
            itemView.setTag(this);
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
        FollowActiveView view = (FollowActiveView) holder.itemView;
        if (itemInfo == null || itemInfo.payload == null) {
            return;
        }
        FollowActiveBean bean = (FollowActiveBean) itemInfo.payload;
        List<FollowActiveInfo> data = bean.data;
        String rid = bean.rid;
        // This runs on every bind, before the loop and even when data is empty, for the same key
        // "36" that the loop appends to.
        HomePageDataMgr.Holder.INSTANCE.clearCache(String.valueOf(36));
        if (data != null && !data.isEmpty()) {
            // 把每条动态作为单独的 item 放入列表 36
            for (FollowActiveInfo info : data) {
                // Each standalone entry still carries the bean's rid once it is copied out of the
                // bean.
                info.rid = rid;
                HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                String key = String.valueOf(36);
                IndexMap indexMap = dataMgr.homeData.get(key);
                // The IndexMap for key 36 is created on first use and stored, so later items in
                // the loop find and reuse it.
                if (indexMap == null) {
                    indexMap = new IndexMap(key);
                    dataMgr.homeData.put(key, indexMap);
                }
                // The raw cast requires indexMap.items to be an ArrayList; any other List type
                // throws ClassCastException.
                ArrayList list = (ArrayList) indexMap.items;
                VideoEntry entry = new VideoEntry();
                // Every republished entry gets rank 1031, whatever the rank of the source entry.
                entry.rank = 1031;
                entry.payload = info;
                list.add(entry);
            }
            view.activeContainer.setVisibility(View.VISIBLE);
        } else {
            view.activeContainer.setVisibility(View.GONE);
        }
        // This runs in both branches, so the adapter also refreshes when the row becomes empty.
        view.adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String type) {
        View itemView = new FollowActiveView(ctx, (byte) cardFlag, (byte) loadState);
        itemView.setTag(R.id.card_id, this);
        return new FollowActiveViewHolder(itemView);
    }

}
