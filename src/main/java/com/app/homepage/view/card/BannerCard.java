package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

import java.util.List;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;

/**
 * Banner carousel row of a video list: the entry's payload is the banner data, shown in a
 * RecyclerViewBanner.
 */
public class BannerCard extends BaseCard {

    /** Told the list position of this row and the index of each banner item that comes into view. */
    public ItemMoveListener itemMoveListener;

    /** Told of banner item clicks; without it the banner only handles the click itself. */
    public RecyclerViewBanner.BannerClickListener bannerClickListener;

    /** Type reported with each shown banner item: 100 for a banner heading the list, 101 below. */
    public int bannerType;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String key) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_card, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new BannerCardHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, Context context, String key) {
        if (!(holder instanceof BannerCardHolder)) {
            return;
        }
        List<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, key);
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        VideoEntry entry = list.get(position);
        currentItem = entry;
        if (entry == null || !(entry.payload instanceof BannerData)) {
            return;
        }
        BannerData data = (BannerData) entry.payload;
        bannerType = position == 0 ? 100 : 101;

        RecyclerViewBanner banner = ((BannerCardHolder) holder).mBanner;
        banner.setBannerSwitchListener(new BannerSwitchHandler(this, data));
        banner.setBannerClickListener(bannerClickListener);
        banner.setBannerItemShowListener(new ItemMoveListener() {
            @Override
            public void onItemMoved(int toX, int bannerIndex) {
                if (itemMoveListener != null) {
                    itemMoveListener.onItemMoved(position, bannerIndex);
                }
            }
        });
        banner.setBannerData(data);
        banner.setPlaying(isVisibleToUser());
    }

    /**
     * Gives the banner the data and the card of the bound row, so that a shown item is reported
     * with this card's banner type.
     */
    public static class BannerSwitchHandler implements RecyclerViewBanner.BannerSwitchListener {
        public final BannerCard outer;
        public final BannerData bannerData;

        public BannerSwitchHandler(BannerCard outer, BannerData bannerData) {
            this.outer = outer;
            this.bannerData = bannerData;
        }
    }

    public static class BannerCardHolder extends RecyclerView.ViewHolder {
        public RecyclerViewBanner mBanner;

        public BannerCardHolder(View itemView) {
            super(itemView);
            mBanner = (RecyclerViewBanner) itemView.findViewById(R.id.rv_banner);
        }
    }
}
