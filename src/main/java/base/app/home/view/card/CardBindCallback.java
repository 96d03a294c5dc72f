package base.app.home.view.card;

import android.os.Handler;
import android.os.Looper;

import com.app.homepage.view.card.PersonalInformationCard;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ResultCallback;

/**
 * The badge wall of a personal information card: the loaded badges' icons (the answer's data.list
 * entries, "icon"; as many as the card has places) become the card's badge list, and the card's
 * badges are bound again on the main thread.
 */
public class CardBindCallback implements ResultCallback {

    public final PersonalInformationCard card;
    public final PersonalInformationCard.PersonalInformationCardHolder holder;

    public CardBindCallback(PersonalInformationCard card, PersonalInformationCard.PersonalInformationCardHolder holder) {
        this.card = card;
        this.holder = holder;
    }

    @Override
    public void onResult(int result, Object data) {
        if (result != 1 || !(data instanceof JSONObject)) {
            return;
        }
        JSONArray list = ((JSONObject) data).optJSONArray("list");
        if (list == null || card.badgeList == null) {
            return;
        }
        final int places = holder.badgeImages == null ? 0 : holder.badgeImages.length;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                card.badgeList.clear();
                for (int i = 0; i < list.length() && card.badgeList.size() < places; i++) {
                    JSONObject item = list.optJSONObject(i);
                    String icon = item == null ? "" : item.optString("icon");
                    if (icon.length() > 0) {
                        card.badgeList.add(icon);
                    }
                }
                PersonalInformationCard.updateBadges(card, holder);
            }
        });
    }
}
