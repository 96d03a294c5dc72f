/*
 * Builds the gift announcement line from a GiftShowItemBean.
 */
package gift;

import android.text.TextUtils;

import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.gift.GiftShowItemBean;

import app.resources.ResourceProvider;

public class GiftTextFormatter {

    public static String format(GiftShowItemBean item, boolean showName) {
        // Uses the short gift_sends text for a common gift when showName is false, or when the
        // receiver name is null or empty, which keeps rName.length from running on null. Otherwise
        // both names are cut to nine characters plus "...", so "abcdefghijk" becomes
        // "abcdefghi...". A null userName gives "".
        if ((item.giftType == CommonsSDK.GiftType.COMMON && !showName) || TextUtils.isEmpty(item.rName)) {
            if (item.userName != null)
                return ResourceProvider.getInstance().getString(R.string.gift_sends, item.userName, item.giftName);
        } else if (item.userName != null) {
            return ResourceProvider.getInstance().getString(R.string.gift_sends_to,
                    item.userName.length() > 9 ? item.userName.substring(0, 9) + "..." : item.userName, item.giftName,
                    item.rName.length() > 9 ? item.rName.substring(0, 9) + "..." : item.rName);
        }

        return "";
    }
}
