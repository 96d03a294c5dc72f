/*
 * Holds the shared anchor and user tip lists, which PetTipsCallback fills, and picks a random tip
 * from them. When a list is null or empty, it falls back to a string resource joined with a fixed
 * escaped string. dispatch posts a ResultDispatcher on the given handler to parse a tips reply.
 */
package app.pet;

import android.os.Handler;

import com.app.livesdk.R;

import java.util.Collections;
import java.util.List;

import app.homepage.data.DataListener;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;

public class PetTips {
    public static List<String> anchorTips;
    public static List<String> userTips;

    public static class TipsResult {
        public List<String> anchorTips;
        public List<String> userTips;
    }

    public static String randomAnchorTip() {
        String tipText = "";
        if (anchorTips != null && anchorTips.size() > 0) {
            // Shuffles the stored list in place, so its order changes on each call and the first
            // element serves as the random pick.
            Collections.shuffle(anchorTips);
            tipText = anchorTips.get(0);
        } else {
            tipText = CommonUtils2.newBuilderWith("\uD83D\uDC4F")
                .append(ResourceProvider.getInstance().getString(R.string.pet_tips_anchor)).toString();
        }
        return tipText;
    }

    public static String randomUserTip() {
        String tipText = "";
        if (userTips != null && userTips.size() > 0) {
            Collections.shuffle(userTips);
            tipText = userTips.get(0);
        } else {
            tipText = CommonUtils2.concatTwoStrings(
                    ResourceProvider.getInstance().getString(R.string.pet_tips_user),
                    "\uD83D\uDC4F"
                );
        }
        return tipText;
    }

    /**
     * Nothing is posted when handler is null, so the data and the callback are dropped.
     */
    public static void dispatch(Handler handler, Object data, int type, boolean share, DataListener callback) {
        if (handler != null) {
            handler.post(new ResultDispatcher(data, type, callback, handler, share));
        }
    }

}
