/*
 * Builds and fills a home page card for one playground game. createViewHolder inflates the layout
 * and stores this card under the card_id tag key. The holder caches its child views and stores
 * itself as the view's plain tag. bindViewHolder looks up the entry by channel and position in the
 * shared HomePageDataMgr home page list and reads that holder back from the tag. It then fills the
 * icon, name, player count and gradient background from the GameInfo payload. Taps reach
 * onItemClickListener through PlaygroundGameNormalCard$1.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.game.playground.GameInfo;
import com.app.game.playground.PlaygroundAdapter;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.view.LowMemImageView;
import app.counter.VideoEntry;
import app.resources.ResourceProvider;

import java.util.ArrayList;

public class PlaygroundGameNormalCard extends HomeCommonCard {

    /**
     * Receives item taps from every card bound by this instance. When it is null, taps do nothing.
     */
    public PlaygroundAdapter.CardActionListener onItemClickListener;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String channelName) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_playground_normal_card, parent, false);
        // The keyed tag holds the card, which leaves the plain tag free for the holder that
        // bindViewHolder reads back.
        view.setTag(R.id.card_id, this);
        return new PlaygroundGameNormalHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String channelName) {
        if (holder == null) {
            return;
        }

        View cardView = holder.itemView;
        if (cardView == null || context == null) {
            return;
        }

        HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
        ArrayList<VideoEntry> list = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelName);

        // An empty list gives lastIndex -1, so every position is rejected before get() could
        // throw.
        int lastIndex = list.size() - 1;
        if (position < 0 || position > lastIndex) {
            return;
        }
        VideoEntry data = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelName).get(position);
        adjustHeight(cardView);
        // currentItem is recorded before the payload check, so it holds the entry even when it is
        // not a game.
        currentItem = data;

        if (data == null || data.payload == null || !(data.payload instanceof GameInfo)) {
            return;
        }
        GameInfo gameInfo = (GameInfo)data.payload;

        // The holder constructor stored itself as this plain tag, so this is the holder created
        // for this view.
        PlaygroundGameNormalHolder gameNormalHolder = (PlaygroundGameNormalHolder) cardView.getTag();
        if (gameNormalHolder == null) {
            return;
        }

        // A fresh listener on each bind makes a recycled view report the game and position from
        // its latest bind.
        gameNormalHolder.itemView.setOnClickListener(new PlaygroundGameNormalCard$1(this, gameInfo, position));

        gameNormalHolder.iconImage.loadImageWithCallback(gameInfo.img, R.drawable.icon_gift_default, null);
        gameNormalHolder.nameText.setText(gameInfo.gameName);
        // A count of zero or less shows the fixed no-players string. A count of 12, for example,
        // is formatted into the players string.
        if (gameInfo.playerNum <= 0) {
            gameNormalHolder.playersText.setText(R.string.playground_game_no_players);
        } else {
            String playersTxt = ResourceProvider.getInstance().getFormattedString(R.string.playground_game_players, gameInfo.playerNum);
            gameNormalHolder.playersText.setText(playersTxt);
        }

        // The default is two copies of one color, which draws a flat background through the same
        // gradient path.
        int[] colors = new int[] {
                ResourceProvider.getInstance().getColor(R.color.playground_bottom_bg_color),
                ResourceProvider.getInstance().getColor(R.color.playground_bottom_bg_color)
        };
        if (gameInfo.coverColors != null) {
            int num = gameInfo.coverColors.size();
            // Only lists of two or more colors replace the default, so a single cover color falls
            // back to the flat pair. Three colors, for example, give three stops from left to
            // right.
            if (num >= 2) {
                colors = new int[num];
                for (int i=0; i<num; i++) {
                    int nowColor = gameInfo.coverColors.get(i);
                    colors[i] = nowColor;
                }
            }
        }
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gameNormalHolder.rootLayout.setBackground(bgDrawable);
    }

    public static class PlaygroundGameNormalHolder extends RecyclerView.ViewHolder {

        public View rootLayout;
        public LowMemImageView iconImage;
        public TextView nameText;
        public TextView playersText;

        public PlaygroundGameNormalHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.ll_game_root);
            iconImage = itemView.findViewById(R.id.iv_game_icon);
            nameText = itemView.findViewById(R.id.tv_game_name);
            playersText = itemView.findViewById(R.id.tv_game_players);

            // The item height is set once here from twoColumnWidth, so every bind reuses that
            // height.
            BaseCard.setViewHeight(itemView, BaseCard.twoColumnWidth);

            itemView.setTag(this);
        }
    }
}
