/*
 * Card model filled from server JSON, either one object at a time through parseCard or as a page
 * through parsePage, which also returns the page's more_url. Both methods copy the same keys into
 * the same fields and delegate creator and owner to CardUser.parse.
 */
package app.model4;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardItem {
    public String detailUrl;
    public CardUser owner;
    public long saleBidCoin;
    /**
     * saleMinCoin and saleLeftSeconds are read with optInt, so both come back as 0 when absent.
     */
    public int saleMinCoin;

    public String iconUrl;
    public String cardId;
    public String resUrl;
    public int saleStatus;
    /**
     * Filled from the key card_No, with a capital N.
     */
    public String cardNo;
    public long saleLeftSeconds;
    public String cpRatio;
    public CardUser creator;

    /**
     * Returns null when the list array is missing; otherwise a pair of more_url (empty string when
     * absent, per optString) and at most four cards, e.g. a list of 7 yields the first 4.
     */
    public static Pair<String, List<CardItem>> parsePage(JSONObject jsonObject) {
        JSONArray cardsArray = jsonObject.optJSONArray("list");
        if (cardsArray == null) {
            return null;
        } else {
            List<CardItem> cards = new ArrayList<>();
            int count = cardsArray.length() > 4 ? 4 : cardsArray.length();
            String moreUrl = jsonObject.optString("more_url");

            for (int i = 0; i < count; i++) {
                JSONObject cardInfo = cardsArray.optJSONObject(i);
                CardItem card = new CardItem();
                card.cardId = cardInfo.optString("card_id");
                cardInfo.optString("creator_uid");
                cardInfo.optString("owner_uid");
                cardInfo.optString("name");
                card.iconUrl = cardInfo.optString("icon");
                card.resUrl = cardInfo.optString("res_url");
                cardInfo.optLong("last_sale_coin");
                card.saleStatus = cardInfo.optInt("sale_status");
                cardInfo.optLong("sale_end_time");
                card.saleBidCoin = cardInfo.optLong("sale_bid_coin");
                card.detailUrl = cardInfo.optString("detail_url");
                card.cardNo = cardInfo.optString("card_No");
                card.cpRatio = cardInfo.optString("cp_ratio");
                card.saleMinCoin = cardInfo.optInt("sale_min_coin");
                card.saleLeftSeconds = cardInfo.optInt("sale_left_seconds");
                // creator and owner are nested objects; a missing one is passed as null to
                // CardUser.parse.
                card.creator = CardUser.parse(cardInfo.optJSONObject("creator"));
                card.owner = CardUser.parse(cardInfo.optJSONObject("owner"));
                cards.add(card);
            }

            return new Pair<>(moreUrl, cards);
        }
    }

    /**
     * Single-card counterpart of the loop in parsePage; a null argument returns null, and absent
     * keys leave empty strings or zero per the optString and optInt defaults.
     */
    public static CardItem parseCard(JSONObject cardJson) {
        if (cardJson == null) {
            return null;
        } else {
            CardItem card = new CardItem();
            card.cardId = cardJson.optString("card_id");
            cardJson.optString("creator_uid");
            cardJson.optString("owner_uid");
            cardJson.optString("name");
            card.iconUrl = cardJson.optString("icon");
            card.resUrl = cardJson.optString("res_url");
            cardJson.optLong("last_sale_coin");
            card.saleStatus = cardJson.optInt("sale_status");
            cardJson.optLong("sale_end_time");
            card.saleBidCoin = cardJson.optLong("sale_bid_coin");
            card.detailUrl = cardJson.optString("detail_url");
            card.cardNo = cardJson.optString("card_No");
            card.cpRatio = cardJson.optString("cp_ratio");
            card.saleMinCoin = cardJson.optInt("sale_min_coin");
            card.saleLeftSeconds = cardJson.optInt("sale_left_seconds");
            card.creator = CardUser.parse(cardJson.optJSONObject("creator"));
            card.owner = CardUser.parse(cardJson.optJSONObject("owner"));
            return card;
        }
    }
}
