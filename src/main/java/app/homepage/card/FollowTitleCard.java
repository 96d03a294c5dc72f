/*
 * Binds a section title row in the follow list. createViewHolder inflates view_follow_title, and
 * the holder caches its title text and spacer and stores itself as the view's untyped tag. Binding
 * reads the holder back from that tag and picks the title from the type of the FollowItemData
 * payload. Types "6" and "9" each set their own string, and each shows the spacer above the title
 * only when the row is not the first in the list.
 */
package app.homepage.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;

import app.counter.VideoEntry;
import app.follow.FollowItemData;
import app.resources.ResourceProvider;

public class FollowTitleCard extends BaseCard {

    public static class FollowTitleViewHolder extends RecyclerView.ViewHolder {
        public final View spaceView;
        public final TextView titleView;
        public FollowTitleViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.follow_title_tv);
            this.spaceView = itemView.findViewById(R.id.item_space);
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

        View itemView = holder.itemView;
        currentItem = itemInfo;

        // The holder is recovered from the untyped tag set in its constructor; a view without it
        // is left unbound.
        Object v = itemView.getTag();
        if (v == null || !(v instanceof FollowTitleViewHolder)) {
            return;
        }
        // Only FollowItemData payloads carry the module type this row needs; any other payload
        // leaves the view untouched.
        if (itemInfo.payload == null || !(itemInfo.payload instanceof FollowItemData)) {
            return;
        }
        FollowTitleViewHolder viewHolder = (FollowTitleViewHolder) v;
        String moduleType = ((FollowItemData) itemInfo.payload).type;
        // A type other than "6" or "9" changes nothing, so a recycled view keeps the title and
        // spacer from its previous bind.
        switch (moduleType) {
            case "6" : // 关注直播
                // Example: at listPos 0 the spacer is GONE, and at listPos 3 it is VISIBLE, so
                // only the top row has no gap above its title.
                viewHolder.spaceView.setVisibility(listPos > 0 ? View.VISIBLE : View.GONE);
                viewHolder.titleView.setText(ResourceProvider.getInstance().getString(R.string.followed_broadcasts));
                break;
            case "9": // 推荐的
                viewHolder.spaceView.setVisibility(listPos > 0 ? View.VISIBLE : View.GONE);
                viewHolder.titleView.setText(ResourceProvider.getInstance().getString(R.string.live_recommonded));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String type) {
        View itemView = LayoutInflater.from(ctx).inflate(R.layout.view_follow_title, parent, false);
        itemView.setTag(R.id.card_id,this);
        return new FollowTitleViewHolder(itemView);
    }

}
