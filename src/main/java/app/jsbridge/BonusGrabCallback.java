package app.jsbridge;

import android.app.Activity;

import app.api.ResultCallback;

import com.app.util.AppActionDispatcher;
import com.torrovex.video.chat.BonusQueueManager;

/**
 * The answer to grabbing a red packet from a private chat (RedPacketGrabRequest): it keeps the
 * packet (id, sender face and name), the grabbing user, the chat's text and role. No screen that
 * shows a letter red packet's outcome stands in the tree, so the answer is not shown.
 */
public class BonusGrabCallback implements ResultCallback {
    public final AppActionDispatcher dispatcher;
    public final Activity activity;
    public final String packetId;
    public final BonusQueueManager.BonusInfo bonusInfo;
    public final String uid;
    public final String text;
    public final int role;

    public BonusGrabCallback(AppActionDispatcher dispatcher, Activity activity, String packetId,
            BonusQueueManager.BonusInfo bonusInfo, String uid, String text, int role) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.packetId = packetId;
        this.bonusInfo = bonusInfo;
        this.uid = uid;
        this.text = text;
        this.role = role;
    }

    @Override
    public void onResult(int code, Object result) {
    }
}
