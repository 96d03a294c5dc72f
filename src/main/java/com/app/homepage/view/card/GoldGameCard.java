/*
 * Binds a home-page entry into a two-column game tile. The tile shows the first video's title and
 * uploader name, an optional small game cover and a large animated cover image. bindViewHolder
 * looks up the entry by position in the home-page list for the id, then fills the CardHolder that
 * the constructor stored in the item view's tag. A tap anywhere on the tile goes to
 * GoldGameClickListener, which gets this card, the holder, the video and its position. At
 * creation, the holder sets its item height to twoColumnWidth.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.homepage.card.GoldGameClickListener;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;

public class GoldGameCard extends BaseCard {
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, final Context context, String id) {
        if (viewHolder == null || viewHolder.itemView == null || context == null) {
            return;
        }
        int itemCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, id).size() - 1;

        if (position < 0 || position > itemCount) {
            return;
        }
        final VideoEntry item = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, id).get(position);
        final View container = viewHolder.itemView;
        Object tag = container.getTag();
        if (tag == null || !(tag instanceof CardHolder)) {
            return;
        }
        // This check runs after the holder check. A null entry leaves the tile untouched.
        if (item == null) {
            return;
        }
        final CardHolder holder = (CardHolder) tag;
        // Only the first video is used, so the entry must carry at least one.
        final VideoDataInfo videoInfo = item.videos.get(0);
        String title;
        String upName;
        if (!TextUtils.isEmpty(title = videoInfo.title)) {
            holder.gameNameView.setText(title);
            holder.gameNameView.setVisibility(View.VISIBLE);
        } else {
            holder.gameNameView.setText("");
            // INVISIBLE keeps the text's space in the layout. The text is cleared so that a
            // recycled view shows no old title.
            holder.gameNameView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(upName = videoInfo.userName)) {
            holder.upNameView.setText(upName);
            holder.upNameView.setVisibility(View.VISIBLE);
        } else {
            holder.upNameView.setText("");
            holder.upNameView.setVisibility(View.INVISIBLE);
        }
        String gameCover;
        // The cover frame is shown only when a game info object exists and its secondPic is
        // non-empty. Otherwise GONE removes the frame from the layout entirely.
        if (videoInfo.sgameInfo != null && !TextUtils.isEmpty(gameCover = videoInfo.sgameInfo.secondPic)) {
            holder.coverFrame.setVisibility(View.VISIBLE);
            holder.gameCoverView.loadImageWithCallback(gameCover, R.drawable.bg_round_rect_r2_gray, null);
        } else {
            holder.coverFrame.setVisibility(View.GONE);
        }
        ListAnimImageView.ImageInfo2 imageInfo = new ListAnimImageView.ImageInfo2();
        imageInfo.url = getVideoTitle(videoInfo);
        // The position is stored one-based, so the first tile carries 1.
        imageInfo.position = position + 1;
        imageInfo.timestamp = System.currentTimeMillis();
        ListAnimImageView coverView = holder.coverView;
        coverView.setType(2);
        holder.coverView.setRetryAfterFailed(true);
        // Passes the card's visibility state at bind time to the image view.
        holder.coverView.setIsVisibleToUser(isVisibleToUser());
        holder.coverView.loadImage(imageInfo, null);
        container.setOnClickListener(new GoldGameClickListener(this, holder, videoInfo, position));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String id) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_gold_game_item, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new CardHolder(itemView);
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public ListAnimImageView coverView;
        public TextView upNameView;
        public TextView gameNameView;
        public FrameLayout coverFrame;
        public LMCommonImageView gameCoverView;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.up_cover_iv);
            upNameView = itemView.findViewById(R.id.up_name_tv);
            gameNameView = itemView.findViewById(R.id.game_name_tv);
            coverFrame = itemView.findViewById(R.id.game_cover_fl);
            gameCoverView = itemView.findViewById(R.id.game_cover_iv);
            setViewHeight(itemView, twoColumnWidth);
            itemView.setTag(this);
        }
    }
}
