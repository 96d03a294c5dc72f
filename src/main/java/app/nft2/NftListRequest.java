/*
 * Fetches the first page of a user's NFT list and turns it into NftCard objects plus the
 * subscription info. Each card gets the owner details, the visibility flag given to the
 * constructor, and a pinned mark when it is the viewer's own pinned NFT. The parsed NftListResult
 * is handed to setResultObject, and the return value is 1 for success and 2 for failure.
 */
package app.nft2;

import android.text.TextUtils;

import app.global.StringUtils;
import app.params.ParamEncoder;
import app.nft.NftCard;
import galbero.SubscriptionInfo;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NftListRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    /**
     * Copied onto every card's flagged field while parsing.
     */
    public boolean visible;

    public static class NftListResult {
        public ArrayList<NftCard> items = new ArrayList<>();
        public SubscriptionInfo nftInfo;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/moralis/listBatch");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("user_id", this.userId);
        // The page is fixed at "1", so only the first page is ever requested.
        hashMap.put("page", "1");
        return ParamEncoder.encode(hashMap);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject response = new JSONObject(content);
            int status = response.optInt("status");
            NftListResult nftListResult = new NftListResult();
            int i = 1;
            // Only status 200 succeeds; a 200 reply without data returns 2 before any result
            // object is set.
            if (status == 200) {
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    return 2;
                }
                // optJSONObject yields null when nftInfo is absent, and that null is what
                // SubscriptionInfo.parse receives.
                SubscriptionInfo nftInfo = SubscriptionInfo.parse(data.optJSONObject("nftInfo"));
                JSONObject owner = data.optJSONObject("owner");
                NftCard.NftDetail nftDetail = null;
                // Owner fields are mapped as face to summary, nickname to name, short_id to url
                // and nft_show_status to count, and the one NftDetail instance is shared by every
                // card.
                if (owner != null) {
                    nftDetail = new NftCard.NftDetail();
                    nftDetail.summary = owner.optString("face");
                    nftDetail.name = owner.optString("nickname");
                    nftDetail.url = owner.optString("short_id");
                    nftDetail.count = owner.optInt("nft_show_status");
                }
                JSONArray list = data.optJSONArray("list");
                // A missing or empty list leaves items as the empty list created with the result.
                if (list != null && list.length() > 0) {
                    int length = list.length();
                    ArrayList<NftCard> cards = new ArrayList<>();
                    for (int i2 = 0; i2 < length; i2++) {
                        NftCard card = NftCard.parse(list.optJSONObject(i2));
                        if (nftDetail != null) {
                            card.mCollection = nftDetail;
                        }
                        card.flagged = this.visible;
                        // A card is pinned only when the list belongs to the logged-in user and
                        // its index matches nftInfo.nftId, e.g. viewing another user's list never
                        // pins.
                        if (TextUtils.equals(this.userId, AccountManager2.INSTANCE.getUserId()) && nftInfo != null && TextUtils.equals(card.index, (String) nftInfo.nftId)) {
                            card.pinned = true;
                        }
                        cards.add(card);
                    }
                    nftListResult.items = cards;
                }
                // nftInfo is stored even when the list is empty.
                nftListResult.nftInfo = nftInfo;
            } else {
                i = 2;
            }
            setResultObject(nftListResult);
            return i;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    public NftListRequest(String userId, boolean visible) {
        super(false);
        this.userId = userId;
        this.visible = visible;
    }
}
