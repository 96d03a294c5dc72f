/*
 * Links an event view's anchor to the chat host's gift sending: showing an event reports a share
 * stat with 1 and queues a pending type 6 gift, and sending reports the stat with 2 and hands the
 * gift to the send controller.
 */
package velderex;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.act.VeldeRex;

import java.util.HashMap;

import org.json.JSONObject;

import app.support.AdStatistics;
import app.livegame.PendingGift;
import app.livegame.GiftSendController;
import app.selvavik.SelvavikEventParser;
import app.selvavik.SelvavikEventView;

public class ChatCallback implements SelvavikEventView.AnchorCallback {
    public final VeldeRex presenter;

    public ChatCallback(VeldeRex presenter) {
        this.presenter = presenter;
    }

    public void onEventShown(SelvavikEventParser.EventData data) {
        String url = data.getH5Url();
        String id = data.getActivityId();
        AdStatistics.reportLiveShare(url, id, 6, 1, "", "");
        // Waits as a type 6 gift titled with the activity id, the title onEventSend sends it by.
        PendingGift sendInfo = new PendingGift();
        sendInfo.type = 6;
        sendInfo.title = id;
        GiftSendController giftHelper = ((ChatFraBase) this.presenter.chatHost).giftSendController;
        // Without a gift controller nothing is queued, though the stat has already been reported.
        if (giftHelper != null) {
            giftHelper.pendingGifts.add(sendInfo);
        }
    }

    public void onEventSend(String url, String id, String pact, HashMap<Integer, JSONObject> bundle) {
        AdStatistics.reportLiveShare(url, id, 6, 2, "", "");
        // The same rule holds on send: with no controller, only the stat goes out.
        if (((ChatFraBase) this.presenter.chatHost).giftSendController != null) {
            ((ChatFraBase) this.presenter.chatHost).giftSendController.sendGift(6, id, pact, bundle);
        }
    }
}
