/*
 * Creates cards for the global, search, playground, PK, group and anchor-personal types with its
 * own switch. Every other type is handed to CardFactory.createCardForView with no view, so this
 * path never reuses a tagged card. It inherits that factory's results for the remaining types,
 * including a null or NullCard result for types neither switch maps.
 */
package com.app.homepage.view.card;

import app.homepage.card.FeatureTagCard;
import app.homepage.card.ProfileTagCard;

public class ExtraCardFactory {

    /**
     * A null type throws NullPointerException at the switch. A type mapped here never reaches
     * CardFactory.
     */
    public static BaseCard createCard(BaseCard.CardType type) {
        BaseCard card = null;
        switch (type) {
            case CARD_FEATURE_SUB_TAG_ITEM:
                card = new FeatureTagCard();
                break;

            case CARD_GLOBAL_ITEM:
                card = new VideoGlobalCard();
                break;

            case CARD_VIDEO_GLOBAL_COUNTRY:
                card = new GlobalCountryCard();
                break;

            case CARD_GLOBAL_HEAD:
                card = new GlobalHeadCard();
                break;

            case CARD_SEARCH_GLOBAL:
                card = new SearchGlobalCard();
                break;

            case CARD_SEARCH_GAME:
                card = new SearchGameCard();
                break;

            case CARD_SEARCH_COMMON:
                card = new SearchCommonCard();
                break;
            case CARD_SEARCH_INTEREST:
                card = new SearchInterestCard();
                break;

            case CARD_SEARCH_TITLE_ITEM:
                card = new SearchHeadCard();
                break;

            case CARD_PLAYGROUND_VIDEO:
                card = new VideoPlaygroundCard();
                break;

            case CARD_PLAYGROUND_GAME_NORMAL_CARD:
                card = new PlaygroundGameNormalCard();
                break;
            case CARD_PLAYGROUND_GAME_HEIGHT_CARD:
                card = new PlaygroundGameHeightCard();
                break;

            case CARD_PLAYGROUND_GAME_TITLE_CARD:
                card = new PlaygroundGameTitleCard();
                break;
            case CARD_PK:
                card = new PKVideoCard();
                break;

            case CARD_GROUP_VIDEO:
                card = new GroupVideoCard();
                break;

            case CARD_GROUP_BANNER:
                card = new GroupBannerCard();
                break;

            case CARD_ANCHOR_PERSONAL_BOARD:
                card = new PersonalBoardCard();
                break;


            case CARD_ANCHOR_PERSONAL_BADGE:
                card = new PersonalBadgeCard();
                break;

            case CARD_ANCHOR_PERSONAL_TAG:
                card = new ProfileTagCard();
                break;

            case CARD_ANCHOR_PERSONAL_MSG:
                card = new PersonalMsgCard();
                break;

            // Types not matched above go to CardFactory. For example, CARD_GROUP_VIDEO returns a
            // GroupVideoCard from this switch, while CARD_VIDEO_LAST falls through and comes back
            // as a VideoLastCard. CARD_FOLLOW_NO_LIVE comes back as null.
            default:
                card = CardFactory.createCardForView(type, null);
                break;
        }
        return card;
    }
}
