/*
 * Gift detail model parsed from a response's data object: two images, a name picked for the user's
 * country, and the last giver's id, name and avatar.
 */
package app.model4;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;

import org.json.JSONObject;

public class GiftInfo {

    public String image1;

    public String image2;

    public String localizedName;

    public String userId;
    public String userName;
    public String userAvatar;

    public static GiftInfo parse(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        // Without data the whole result is null, not an empty GiftInfo.
        if (data == null) {
            return null;
        }
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.image1 = data.optString("img1");
        giftInfo.image2 = data.optString("img2");
        JSONObject jsonObject2 = data.optJSONObject("itemNameList");
        if (jsonObject2 != null) {
            // The name is looked up under the logged-in account's countryCode, falling back to the
            // US entry when that is empty or no account is available, e.g. an unlisted code gives
            // the US name.
            String name = (AccountManager2.INSTANCE.isLoggedIn() && AccountManager2.INSTANCE.getCurrentAccount() != null) ? jsonObject2.optString(AccountManager2.INSTANCE.getCurrentAccount().countryCode) : "";
            if (TextUtils.isEmpty(name)) {
                name = jsonObject2.optString("US");
            }
            giftInfo.localizedName = name;
        }
        JSONObject lastUser = data.optJSONObject("lastGiveUser");
        if (lastUser != null) {
            giftInfo.userId = lastUser.optString("uid");
            giftInfo.userName = lastUser.optString("name");
            giftInfo.userAvatar = lastUser.optString("headphoto");
        }
        return giftInfo;
    }
}
