/*
 * Binds one full-width operation row, reading the entry from the data manager's HOME_PAGE list
 * under the given key rather than from the card's dataList. Only an entry whose payload is a
 * GameOperationBo is drawn. The title row is hidden when the title is empty. The banner image is
 * shown with a tap handler when banner data exists, and is hidden with its handler cleared when it
 * does not.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.torrovex.tasksystem.banner.BannerItemData;
import com.app.notification.ActivityAct;
import com.app.view.FrescoImageWarpper;
import com.torrovex.tasksystem.operation.GameOperationBo;

import java.util.List;

import app.counter.VideoEntry;

/**
 * The operation row of a game list (rank 1046, payload GameOperationBo): its title over its
 * banner image; a tap opens the banner's page.
 */
public class GameOperationCard extends BaseCard {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String key) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_game_operation_card, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new GameOperationCardHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, final Context context, String key) {
        if (!(holder instanceof GameOperationCardHolder)) {
            return;
        }
        // The position indexes this shared list, so the adapter must be showing the same list
        // under the same key.
        List<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, key);
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        VideoEntry entry = list.get(position);
        currentItem = entry;
        // Entries with another payload return early, leaving the recycled view as it was last
        // bound.
        if (entry == null || !(entry.payload instanceof GameOperationBo)) {
            return;
        }
        GameOperationBo bo = (GameOperationBo) entry.payload;
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
        GameOperationCardHolder cardHolder = (GameOperationCardHolder) holder;
        // Visibility follows the title's emptiness, and the text is still set, so a hidden title
        // holds the empty or null value.
        cardHolder.titleText.setVisibility(TextUtils.isEmpty(bo.operationTitle) ? View.GONE : View.VISIBLE);
        cardHolder.titleText.setText(bo.operationTitle);
        final BannerItemData banner = bo.bannerItemData;
        if (banner == null) {
            cardHolder.coverImage.setVisibility(View.GONE);
            // Clearing the listener stops a recycled view from opening the previous banner's page.
            cardHolder.coverImage.setOnClickListener(null);
            return;
        }
        cardHolder.coverImage.setVisibility(View.VISIBLE);
        cardHolder.coverImage.displayImage(banner.img, 0);
        // The url is read when tapped, not at bind; the context captured at bind opens the page.
        cardHolder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner without a url makes the tap do nothing.
                if (!TextUtils.isEmpty(banner.url)) {
                    ActivityAct.launchWithTitleBar(context, banner.url, false);
                }
            }
        });
    }

    public static class GameOperationCardHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        /**
         * Displays the banner image and receives the tap.
         */
        public FrescoImageWarpper coverImage;

        public GameOperationCardHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.operation_title_tv);
            coverImage = (FrescoImageWarpper) itemView.findViewById(R.id.operation_cover_iv);
        }
    }
}
