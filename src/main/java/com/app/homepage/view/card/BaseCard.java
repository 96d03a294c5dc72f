package com.app.homepage.view.card;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.counter.VideoEntry;
import app.homepage.card.ResultCallback;
import app.homepage.card.VideoCardListener;
import base.app.home.view.card.CardActionListener;
import homecard.PageShowListener;
import shared.common.image.loader.ImageLoader;

import com.app.live.activity.VideoDataInfo;

/**
 * Base of every card of the home feed lists: a card makes the holder for its view type and binds
 * a list position into it. The adapter hands each card its handler and listeners before binding.
 */
public abstract class BaseCard {

    /**
     * Card kinds; the adapters use the ordinal as the RecyclerView view type.
     */
    public enum CardType {
        CARD_VIDEO_LAST,
        CARD_VIDEO_FEATURE,
        CARD_VIDEO_FEATURE_SUB_LABEL,
        CARD_VIDEO_FEATURE_SUB_LABEL_LAST,
        CARD_VIDEO_FOLLOW,
        CARD_VIDEO_NEARBY,
        CARD_VIDEO_NEW,
        CARD_BANNER_ITEM,
        CARD_NEARBY_LOCATION_ITEM,
        CARD_VIDEO_GAME,
        CARD_HEADER_SELECT_ITEM,
        CARD_FOLLOW_HEAD_SUB_ITEM,
        CARD_VIDEO_GENDER_OR_TALENT,
        CARD_FEATURE_OPERATION,
        CARD_GAME_OPERATION_ITEM,
        CARD_FOLLOW_ACTIVE_ITEM,
        CARD_FOLLOW_TOPIC_FLOW_ITEM,
        CARD_FOLLOW_TOPIC_VIDEO_ITEM,
        CARD_FOLLOW_TITLE_ITEM,
        CARD_HEADER_SELECT_DIMENSION_ITEM,
        CARD_NEARBY_INTERESTED_ITEM,
        CARD_UNDEFINED_TYPE_CARD,
        CARD_SEVEN_VCALL,
        CARD_REPLAY_END_VIDEO_ITEM,
        CARD_SOCIAL_PK_VIDEO,
        CARD_SOCIAL_BEAM_VIDEO,
        CARD_SOCIAL_TITLE_ITEM,
        CARD_SOCIAL_PLAYGROUND_ITEM,
        CARD_SEARCH_TOPIC_FLOW_ITEM,
        CARD_RECOMMEND_LIVE,
        CARD_FOLLOW_EMPTY_LIVE,
        CARD_FOLLOW_NO_LIVE,
        CARD_WORLD_LEADERBOARD,
        CARD_WORLD_RANK_HEAD,
        CARD_WORLD_AROUND,
        CARD_WORLD_TITLE,
        CARD_FEATURE_GAME_BANNER,
        CARD_AUDIO_ITEM,
        CARD_WORLD_SELECT_COUNTRY,
        CARD_WORLD_LAST_RANK,
        CARD_WORLD_CURRENT_RANK,
        CARD_WORLD_LOW_DATA_ITEM,
        CARD_WATCH_LIVE_END_VIDEO,
        CARD_FEATURE_RANK_ITEM,
        CARD_RECENTLY,
        CARD_GOLD_GAME,
        CARD_HOT_RANKIN,
        CARD_NEW_COMER_AWARDS,
        CARD_MARKET_GOODS_TYPE,
        CARD_MARKET_TYPE_TEXT,
        CARD_MARKET_GOODS_ITEM,
        CARD_MARKET_GOODS_BAG_ITEM,
        CARD_MARKET_GOODS_BAG_CHILD_ITEM,
        CARD_FOLLOW_FANS_SELECT_ITEM,
        CARD_MARKET_GOODS_MONEY_ITEM,
        CARD_FEATURE_SUB_TAG_ITEM,
        CARD_GLOBAL_ITEM,
        CARD_VIDEO_GLOBAL_COUNTRY,
        CARD_GLOBAL_HEAD,
        CARD_SEARCH_GLOBAL,
        CARD_SEARCH_GAME,
        CARD_SEARCH_COMMON,
        CARD_SEARCH_INTEREST,
        CARD_SEARCH_TITLE_ITEM,
        CARD_PLAYGROUND_VIDEO,
        CARD_PLAYGROUND_GAME_NORMAL_CARD,
        CARD_PLAYGROUND_GAME_HEIGHT_CARD,
        CARD_PLAYGROUND_GAME_TITLE_CARD,
        CARD_PK,
        CARD_GROUP_VIDEO,
        CARD_GROUP_BANNER,
        CARD_ANCHOR_PERSONAL_BOARD,
        CARD_ANCHOR_PERSONAL_BADGE,
        CARD_ANCHOR_PERSONAL_TAG,
        CARD_ANCHOR_PERSONAL_MSG,
        CARD_PROFILE_FEED_ITEM,
        CARD_SHORT_ADD,
        CARD_VIDEO_SHORT,
        CARD_UPLOAD_SHORT_VIDEO,
        CARD_FEED_TOP_ITEM,
        CARD_SHORT_ACTIVITY_HEADER,
        CARD_DYNAMIC_ITEM,
        CARD_DYNAMIC_VIDEO,
        DYNAMIC_CARD_FOOTER,
        CARD_DYNAMIC_IMG_ITEM
    }

    /** Width of a card in a two-column grid: half the screen width. */
    public static int twoColumnWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 2;

    /** Width of a card in a three-column grid: a third of the screen width. */
    public static int threeColumnWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 3;

    /** Height of a square two-column card. */
    public static int defaultCardHeight = twoColumnWidth;
    /** Screen width in pixels and display density, read with the column sizes. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static float screenDensity = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Reads the screen size again (after a rotation or a display change) and recomputes the
     * column sizes from it.
     */
    public static void initSizes() {
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenDensity = Resources.getSystem().getDisplayMetrics().density;
        twoColumnWidth = screenWidth / 2;
        threeColumnWidth = screenWidth / 3;
        defaultCardHeight = twoColumnWidth;
    }

    /** Main-thread handler of the page, set by the adapter before each bind. */
    public Handler handler;

    /** Tells whether the page holding the list is shown; set by the adapter. */
    public PageShowListener pageShowListener;

    /** Gets the video clicks and the bind reports of this card; set by the adapter. */
    public VideoCardListener statHelper;

    /** Gets the video clicks of cards that open videos; set by the adapter. */
    public VideoCardListener cardListener;

    /** Gets the card's events (event code, item, rank); set through setListener. */
    public ResultCallback listener;

    public CardActionListener actionListener;

    /** The list the adapter shows, for cards that read their neighbours; empty until data comes. */
    public List<VideoEntry> dataList = new ArrayList<>();

    /** Fixed item size some adapters give their cards. */
    public int itemWidth;
    public int itemHeight;

    /** The item last bound to this card object. */
    public VideoEntry currentItem;
    /** The image loader the list adapter hands the card on each bind (SearchDataAdapter). */
    public ImageLoader imageLoader;
    /** The config the follow feed's adapter hands its video cards (DynamicAdapter; no card reads it). */
    public Object config;

    /** Rank of the card in its list, set by the adapter (1 is the top card). */
    public int rank;

    /** Page flag and load state passed on when a video is opened from this card. */
    public int cardFlag;
    public int loadState;

    /**
     * Two status bytes the hosting page hands its cards (SearchDataAdapter sets both to 9 under
     * the search screen; other hosts leave them 0).
     */
    public byte leftStatus;
    public byte rightStatus;

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String key);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String key);

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void setCallback(ResultCallback callback) {
        this.listener = callback;
    }

    public void setCallback(CardActionListener listener) {
        this.actionListener = listener;
    }

    public void setCardListener(CardActionListener listener) {
        this.actionListener = listener;
    }

    public void setStatistHelp(VideoCardListener statHelper) {
        this.statHelper = statHelper;
    }

    /** Width of this card; two-column cards by default. */
    public int getCardWidth() {
        return twoColumnWidth;
    }

    /** Height of this card; square by default. */
    public int getItemHeight() {
        return getCardWidth();
    }

    /** Sets the view's height to this card's item height. */
    public void adjustHeight(View view) {
        setViewHeight(view, getItemHeight());
    }

    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** True while the page holding the list is shown; without a listener the page counts as shown. */
    public boolean isVisibleToUser() {
        return pageShowListener == null || pageShowListener.isPageShown();
    }

    /**
     * The address of the video's screenshot, the image a card shows for it; "" when there is none.
     */
    public static String getVideoTitle(VideoDataInfo info) {
        if (info == null || info.videoCapture == null) {
            return "";
        }
        return info.videoCapture;
    }

    /** Reports the item bound at this position to the card's stat listener. */
    public void reportItemClick(String key, VideoEntry entry, int position) {
        if (statHelper != null && entry != null) {
            statHelper.onItemChanged(entry, position);
        }
    }
}
