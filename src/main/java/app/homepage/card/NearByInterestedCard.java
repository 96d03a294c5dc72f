/*
 * Binds a home-page row that needs only its height adjusted. Binding checks listPos against the
 * home-page list for the given type, calls adjustHeight on the item view and records the entry as
 * currentItem. The entry's payload is never read.
 */
package app.homepage.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;

import app.counter.VideoEntry;

public class NearByInterestedCard extends BaseCard {

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int listPos, Context ctx, String type) {
        if (null == holder || null == holder.itemView || null == ctx) {
            return;
        }
        int siz = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).size();
        // Positions outside 0..size-1 skip both the resize and the currentItem update.
        if ((listPos < 0 || listPos > (siz - 1))) {
            return;
        }

        VideoEntry itemInfo = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).get(listPos);
        adjustHeight(holder.itemView);
        currentItem = itemInfo;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String type) {
        RecyclerView.ViewHolder v = null;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_near_by_intersted_user, parent, false);
        itemView.setTag(R.id.card_id, this);
        return v;
    }
}
