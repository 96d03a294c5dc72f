/*
 * Binds a home-page entry whose payload is a country into a header row with the country icon, the
 * country name and a "more" control that opens the country's video list. bindViewHolder fetches
 * the entry by position and records it as the current item. It returns early unless the item
 * view's tag holds the header holder and the payload is a CountryBo. The more-click goes through
 * listener3, which is cast to GlobalThreeAdapter$HeadClickListener, so any other implementation
 * throws ClassCastException. That adapter's lastClickTime is read and updated, so quick repeated
 * taps open the list only once.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.LiveConfig;
import com.app.user.global.adapter.GlobalThreeAdapter$HeadClickListener;
import com.app.user.global.presenter.bo.CountryBo;
import com.app.user.global.view.GlobalVideoListActivity;
import com.app.view.FrescoImageWarpper;

public class GlobalHeadCard extends BaseCard {
    public GlobalHeadCard() {
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, Context context,
            String id) {
        if (viewHolder == null || viewHolder.itemView == null || context == null) {
            return;
        }
        // An empty list gives -1 here, so no position passes the range check.
        int itemCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, id).size() - 1;
        if (position < 0 || position > itemCount) {
            return;
        }
        VideoEntry videoEntry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, id).get(position);
        View contentView = viewHolder.itemView;
        currentItem = videoEntry;
        Object object = contentView.getTag();
        if (object == null || !(object instanceof GlobalHeadCardHolder)) {
            return;
        }
        Object payload = videoEntry.payload;
        if (payload == null || !(payload instanceof CountryBo)) {
            return;
        }
        GlobalHeadCardHolder holder = (GlobalHeadCardHolder) object;
        final CountryBo country = (CountryBo) payload;
        // The country code itself is passed to the icon view as the image source.
        holder.iconView.displayImage(country.countryCode, 0);
        holder.countryNameView.setText(country.countryName);
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when tapped, not when bound, so setting listener3 after
                // binding still takes effect.
                HeadCardListener headListener = listener3;
                if (headListener != null) {
                    GlobalThreeAdapter$HeadClickListener clickListener = (GlobalThreeAdapter$HeadClickListener) headListener;
                    if (country != null) {
                        long lastClickTime = clickListener.adapter.lastClickTime;
                        String tag = LiveConfig.tag;
                        // The stored time is updated only when a tap is accepted, so a rejected
                        // tap does not extend the double-click window.
                        if (!CommonsSDK.isFastDoubleClick(lastClickTime)) {
                            clickListener.adapter.lastClickTime = System.currentTimeMillis();
                            GlobalVideoListActivity.start(clickListener.adapter.context, country);
                        }
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context,
            String id) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.global_head_item, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new GlobalHeadCardHolder(itemView);
    }

    /**
     * This is an empty marker type. The click handler needs the concrete
     * GlobalThreeAdapter$HeadClickListener.
     */
    public HeadCardListener listener3;

    public interface HeadCardListener {
    }

    public static class GlobalHeadCardHolder extends RecyclerView.ViewHolder {
        public FrescoImageWarpper iconView;
        public TextView countryNameView;
        public View moreView;

        public GlobalHeadCardHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_country_icon);
            countryNameView = itemView.findViewById(R.id.tv_country_name);
            moreView = itemView.findViewById(R.id.ll_more);
            itemView.setTag(this);
        }
    }
}
