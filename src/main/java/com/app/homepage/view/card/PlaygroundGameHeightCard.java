/*
 * Binds a home-page game card from an entry in HomePageDataMgr's HOME_PAGE list. When the entry's
 * payload is a GameInfo, it fills up to three small icons, the main icon, the name, a player-count
 * line and a left-to-right gradient background. The holder is stored as the item view's untagged
 * tag, which bindViewHolder reads back. Taps go through PlaygroundGameHeightCard$1 to
 * onItemClickListener. The card's width equals defaultCardHeight, and both the holder constructor
 * and adjustHeight set the view's height.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.game.playground.GameInfoHolder;
import app.resources.ResourceProvider;

import com.app.game.playground.GameInfo;
import com.app.game.playground.PlaygroundAdapter;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import java.util.ArrayList;

/**
 * Large home page card showing a playground game with its icons, name, player count and gradient background.
 */
public class PlaygroundGameHeightCard extends HomeCommonCard {
    /**
     * When this is null, taps on a bound card are ignored.
     */
    public PlaygroundAdapter.CardActionListener onItemClickListener;

    /**
     * Returns defaultCardHeight (the square card side) as the width.
     */
    @Override
    public int getCardWidth() {
        return defaultCardHeight;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String memInterest) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
        int size = mgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, memInterest).size();
        // Positions outside 0..size-1 are ignored; an empty list rejects every position.
        if (position < 0 || position > size - 1) {
            return;
        }
        VideoEntry videoEntry = (VideoEntry)mgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, memInterest).get(position);

        View view = holder.itemView;
        // Height is adjusted before the payload checks, so entries that are not games still get
        // the card's height.
        adjustHeight(view);
        // currentItem is set before the payload check, so it can also hold an entry whose payload
        // is not a GameInfo.
        currentItem = videoEntry;
        if (videoEntry == null || videoEntry.payload == null || !(videoEntry.payload instanceof GameInfo)) {
            return;
        }
        GameInfo info = (GameInfo) videoEntry.payload;
        final PlaygroundGameHeightHolder pHolder = (PlaygroundGameHeightHolder) view.getTag();
        if (pHolder == null) {
            return;
        }
        // A new listener is made on each bind, capturing that bind's info and position.
        pHolder.itemView.setOnClickListener(new PlaygroundGameHeightCard$1(this, info, position));

        ArrayList<GameInfoHolder> smallImages = info.smallImages;
        // The label of each GameInfoHolder is used as an image URL for up to three small icons;
        // null entries and images past the third are skipped, e.g. two images fill smallIcon1 and
        // smallIcon2.
        if (smallImages != null) {
            int smallImageCount = smallImages.size();
            if (smallImageCount > 0) {
                if (smallImageCount > 0 && smallImages.get(0) != null) {
                    String imgUrl = smallImages.get(0).label;
                    pHolder.smallIcon1.setVisibility(View.VISIBLE);
                    pHolder.smallIcon1.loadImageWithCallback(imgUrl, R.drawable.icon_gift_default, null);
                }
                if (smallImageCount > 1 && smallImages.get(1) != null) {
                    String imgUrl2 = smallImages.get(1).label;
                    pHolder.smallIcon2.setVisibility(View.VISIBLE);
                    pHolder.smallIcon2.loadImageWithCallback(imgUrl2, R.drawable.icon_gift_default, null);
                }
                if (smallImageCount > 2 && smallImages.get(2) != null) {
                    String imgUrl3 = smallImages.get(2).label;
                    pHolder.smallIcon3.setVisibility(View.VISIBLE);
                    pHolder.smallIcon3.loadImageWithCallback(imgUrl3, R.drawable.icon_gift_default, null);
                }
            }
        }
        pHolder.gameIcon.loadImageWithCallback(info.img, R.drawable.icon_gift_default, null);
        pHolder.nameText.setText(info.gameName);
        // A playerNum of zero or below shows the no-players text; otherwise the count fills the
        // players string, e.g. 12 is formatted into playground_game_players.
        if (info.playerNum <= 0) {
            pHolder.playersText.setText(R.string.playground_game_no_players);
        } else {
            String players = ResourceProvider.getInstance().getString(R.string.playground_game_players, info.playerNum);
            pHolder.playersText.setText(players);
        }

        // The default background is a flat gradient with playground_bottom_bg_color at both ends.
        int[] colorsIntArray = new int[2];
        colorsIntArray[0] = ResourceProvider.getInstance().getColor(R.color.playground_bottom_bg_color);
        colorsIntArray[1] = ResourceProvider.getInstance().getColor(R.color.playground_bottom_bg_color);
        // Two or more coverColors replace the default entirely, one stop per color; with fewer
        // than two the default stays, and three colors give a three-stop gradient.
        if (info.coverColors != null && info.coverColors.size() >= 2){
            int length = info.coverColors.size();
            colorsIntArray = new int[length];
            for(int i = 0; i < length; ++i){
                colorsIntArray[i] = info.coverColors.get(i).intValue();
            }
        }
        // A new drawable is built on each bind from whichever color array was chosen above.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsIntArray);
        pHolder.gameRoot.setBackground(gradientDrawable);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type, Context context, String memInterest) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_playground_height_card, parent, false);
        // The card_id tag lets code holding the view find the card that created it.
        view.setTag(R.id.card_id, this);
        PlaygroundGameHeightHolder holder = new PlaygroundGameHeightHolder(view);
        return holder;
    }

    /**
     * Holds the views looked up once by id, so binds can reuse them instead of searching again.
     */
    public static class PlaygroundGameHeightHolder extends RecyclerView.ViewHolder {
        public View gameRoot;
        public View smallGameLayout;
        public LowMemImageView gameIcon;
        public LMCommonImageView smallIcon1;
        public LMCommonImageView smallIcon2;
        public LMCommonImageView smallIcon3;
        public TextView nameText;
        public TextView playersText;

        public PlaygroundGameHeightHolder(View itemView) {
            super(itemView);
            gameRoot = itemView.findViewById(R.id.ll_game_root);
            smallGameLayout = itemView.findViewById(R.id.ll_small_game);
            gameIcon = (LowMemImageView) itemView.findViewById(R.id.iv_game_icon);
            smallIcon1 = (LMCommonImageView) itemView.findViewById(R.id.iv_small_game_icon1);
            smallIcon2 = (LMCommonImageView) itemView.findViewById(R.id.iv_small_game_icon2);
            smallIcon3 = (LMCommonImageView) itemView.findViewById(R.id.iv_small_game_icon3);
            nameText = (TextView) itemView.findViewById(R.id.tv_game_name);
            playersText = (TextView) itemView.findViewById(R.id.tv_game_players);

            // Every holder starts at defaultCardHeight, and the tag lets bindViewHolder find the
            // holder.
            setViewHeight(itemView, defaultCardHeight);
            itemView.setTag(this);
        }
    }
}
