/*
 * Builds a card object for a given card type, one new instance per call. createCard and
 * createCardForView share the same switch. createCardForView first checks for a card that
 * createViewHolder stored on an item view under the card_id tag and returns it without building
 * anything. Without such a card, the switch creates the class mapped to the type. Unmatched types
 * get a NullCard in release builds and null when AppHelper.sDebugEnabled is set.
 * CARD_FOLLOW_NO_LIVE yields null in every build.
 */
package com.app.homepage.view.card;

import android.view.View;

import com.app.homepage.newcomer.NewcomerCard;
import com.app.livesdk.R;
import com.app.market.view.LMFollowSelectCard;
import com.app.market.view.LMGoodsCard;
import com.app.market.view.LMGoodsGiftItemCard;
import com.app.market.view.LMGoodsMeldelorCard;
import com.app.market.view.LMGoodsTypeCard;
import com.app.market.view.LMGoodsTypeTextCard;
import com.app.market.view.LMMoneyItemCard;
import com.app.user.social.card.SocialBeamVideoCard;
import com.app.user.social.card.SocialPKVideoCard;
import com.app.user.social.card.SocialPlaygroundCard;
import com.app.user.social.card.SocialTitleItemCard;

import java.util.HashMap;

import app.homepage.card.FollowActiveCard;
import app.homepage.card.FollowTitleCard;
import app.homepage.card.NearByInterestedCard;
import app.homepage.card.NullCard;
import app.homepage.card.SearchTopicCard;
import app.homepage.card.TopicFlowCard;
import app.homepage.card.TopicVideoHorizontalCard;
import app.jsbridge.AppHelper;

public class CardFactory {

    /**
     * Process-wide map from card type to one card instance. As a HashMap it keeps at most one card
     * per type and has no synchronization of its own. createCardForView neither reads nor fills
     * it.
     */
    public static HashMap<BaseCard.CardType, BaseCard> cardMap = new HashMap<BaseCard.CardType, BaseCard>();

    /**
     * Passes a null view, so the tag lookup is skipped and the result comes straight from the type
     * switch.
     */
    public static BaseCard createCard(BaseCard.CardType type) {
        return createCardForView(type, null);
    }

    /**
     * Returns the card already attached to a recycled item view if there is one, so the view stays
     * paired with the card that inflated it. In that case the type argument is ignored.
     */
    public static BaseCard createCardForView(BaseCard.CardType type, View view) {
        BaseCard card = null;
        // Precondition: whatever is stored under R.id.card_id must be a BaseCard, or the cast
        // throws ClassCastException. The createViewHolder methods of the cards store themselves
        // under that key.
        if (view != null) {
            card = (BaseCard) view.getTag(R.id.card_id);
        }
        if (card != null) {
            return card;
        }

        // Reached only when the view has no tagged card. A null type makes this switch throw
        // NullPointerException. The mapping is decided by these cases, not by matching names.
        switch (type) {
            case CARD_VIDEO_LAST:
                card = new VideoLastCard();
                break;
            case CARD_VIDEO_FEATURE:
                card = new VideoFeatureCard();
                break;

            case CARD_VIDEO_FEATURE_SUB_LABEL:
                card = new VideoLabelCard();
                break;
            case CARD_VIDEO_FEATURE_SUB_LABEL_LAST:
                card = new VideoLabelLastCard();
                break;

            case CARD_VIDEO_FOLLOW:
                card = new QuavoRiaCard();
                break;

            case CARD_VIDEO_NEARBY:
                card = new VideoNearbyCard();
                break;
            case CARD_VIDEO_NEW:
                card = new VideoNewCard();
                break;
            case CARD_VIDEO_SHORT:
                card = new VideoShortCard();
                break;

            case CARD_BANNER_ITEM:
                card = new BannerCard();
                break;

            case CARD_NEARBY_LOCATION_ITEM:
                card = new NearbyLocationCard();
                break;

            case CARD_VIDEO_GAME:
                card = new VideoGameCard();
                break;

            case CARD_HEADER_SELECT_ITEM:
                card = new VideoSelectGenderCard();
                break;
            case CARD_FOLLOW_HEAD_SUB_ITEM:
                card = new HomeFollowActiveCard();
                break;
            case CARD_VIDEO_GENDER_OR_TALENT:
                card = new VideoGenderTalentCard();
                break;
            case CARD_FEATURE_OPERATION:
                card = new VideoFeatureOperationCard();
                break;
            case CARD_GAME_OPERATION_ITEM:
                card = new GameOperationCard();
                break;
            case CARD_FOLLOW_ACTIVE_ITEM:
                card = new FollowActiveCard();
                break;
            case CARD_FOLLOW_TOPIC_FLOW_ITEM:
                card = new TopicFlowCard();
                break;
            case CARD_FOLLOW_TOPIC_VIDEO_ITEM:
                card = new TopicVideoHorizontalCard();
                break;
            case CARD_FOLLOW_TITLE_ITEM:
                card = new FollowTitleCard();
                break;
            case CARD_HEADER_SELECT_DIMENSION_ITEM:
                card = new VideoNearBySelectCard();
                break;
            case CARD_NEARBY_INTERESTED_ITEM:
                card = new NearByInterestedCard();
                break;

            case CARD_UNDEFINED_TYPE_CARD:
                card = new UndefinedTypeCard();
                break;
            case CARD_SEVEN_VCALL:
                card = new VideoSevenVcallCard();
                break;
            case CARD_REPLAY_END_VIDEO_ITEM:
                card = new ReplayEndVideoCard();
                break;


            case CARD_SOCIAL_PK_VIDEO:
                card = new SocialPKVideoCard();
                break;

            case CARD_SOCIAL_BEAM_VIDEO:
                card = new SocialBeamVideoCard();
                break;

            case CARD_SOCIAL_TITLE_ITEM:
                card = new SocialTitleItemCard();
                break;

            case CARD_SOCIAL_PLAYGROUND_ITEM:
                card = new SocialPlaygroundCard();
                break;

            case CARD_SEARCH_TOPIC_FLOW_ITEM:
                card = new SearchTopicCard();
                break;

            case CARD_RECOMMEND_LIVE:
                card = new QuavoRiaRecommendCard();
                break;

            case CARD_FOLLOW_EMPTY_LIVE:
                card = new QuavoRiaEmptyCard();
                break;
            // Leaves card null in every build, unlike the default branch, so callers must handle a
            // null result for this type.
            case CARD_FOLLOW_NO_LIVE:
                // no card is created for this type
                break;
            case CARD_WORLD_LEADERBOARD:
                card = new WorldLeaderBoardCard();
                break;


            case CARD_WORLD_RANK_HEAD:
                card = new RankHeadCard();
                break;
            case CARD_WORLD_AROUND:
                card = new WorldAroundCard();
                break;

            case CARD_WORLD_TITLE:
                card = new WorldTitleCard();
                break;

            case CARD_FEATURE_GAME_BANNER:
                card = new GameBannerCard();
                break;

            case CARD_AUDIO_ITEM:
                card = new AudioLiveItemCard();
                break;

            case CARD_WORLD_SELECT_COUNTRY:
                card = new WorldSelectCountryCard();
                break;

            // By this switch, CARD_WORLD_LAST_RANK builds a CountryCard and
            // CARD_WORLD_LOW_DATA_ITEM below builds a LastRankCard.
            case CARD_WORLD_LAST_RANK:
                card = new CountryCard();
                break;
            case CARD_WORLD_CURRENT_RANK:
                card = new WorldCurrentRankCard();
                break;

            case CARD_WORLD_LOW_DATA_ITEM:
                card = new LastRankCard();
                break;

            case CARD_WATCH_LIVE_END_VIDEO:
                card = new EndWatchVideoCard();
                break;
            case CARD_FEATURE_RANK_ITEM:
                card = new FeatureRankCard();
                break;
            case CARD_RECENTLY:
                card = new VideoRecentlyCard();
                break;
            case CARD_GOLD_GAME:
                card = new GoldGameCard();
                break;

            case CARD_HOT_RANKIN:
                card = new HomeHotRanKingCard();
                break;
            case CARD_NEW_COMER_AWARDS:
                card = new NewcomerCard();
                break;
            case CARD_MARKET_GOODS_TYPE:
                card = new LMGoodsTypeCard();
                break;
            case CARD_MARKET_TYPE_TEXT:
                card = new LMGoodsTypeTextCard();
                break;
            case CARD_MARKET_GOODS_ITEM:
                card = new LMGoodsCard();
                break;
            case CARD_MARKET_GOODS_BAG_ITEM:
                card = new LMGoodsMeldelorCard();
                break;
            case CARD_MARKET_GOODS_BAG_CHILD_ITEM:
                card = new LMGoodsGiftItemCard();
                break;
            case CARD_FOLLOW_FANS_SELECT_ITEM:
                card = new LMFollowSelectCard();
                break;
            case CARD_MARKET_GOODS_MONEY_ITEM:
                card = new LMMoneyItemCard();
                break;
            // For a type with no case: release builds (sDebugEnabled false) get a placeholder
            // NullCard, while debug builds leave card null. With the debug flag set, an unmapped
            // type therefore reaches the caller as null.
            default:
                if (!AppHelper.sDebugEnabled) {
                    card = new NullCard();
                }
                break;
        }
        // Three outcomes are possible here: a new card, a reused tagged card, or null
        // (CARD_FOLLOW_NO_LIVE, or an unmapped type in a debug build).
        return card;
    }
}
