package app.treasurebox;

import android.content.Context;
import android.os.Handler;

import app.chat.media.DialogLock;
import app.common.helper.AppHelper;

import com.app.game.CommonRedPacketDialog;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountInfo;
import com.torrovex.video.chat.leaderboard.BoxInfo;
import leaderboard.LeaderBoardBoxListener;
import com.torrovex.video.chat.leaderboard.LeaderBoardBoxGrabDialog;
import com.torrovex.video.chat.leaderboard.LeaderBoardInfo;
import com.live.immsgmodel.TreasureboxMsgContent;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Shows treasure-box red-packet dialogs; a dialog appears only when the shared DialogLock grants
 * this manager the lock.
 */
public class TreasureBoxManager {

    public CommonRedPacketDialog dialog;

    public LinkedBlockingQueue<BoxInfo> boxQueue = new LinkedBlockingQueue<BoxInfo>();

    public DialogLock callback;

    public Context context;

    public Handler handler;

    public LeaderBoardInfo leaderBoardInfo;

    public LeaderBoardBoxGrabDialog leaderBoardDialog;

    public TreasureBoxManager(Context context, DialogLock callback) {
        this.callback = callback;
        this.context = context;
        handler = AppHelper.getHandler(context);
    }

    /**
     * False when there is no lock at all, so a manager built with a null DialogLock never shows a
     * dialog.
     */
    public static boolean canHandle(DialogLock callback, Object o) {
        return callback != null && callback.tryLock(o);
    }

    /**
     * Does nothing for null content or when the lock is held elsewhere. appLive is passed on as
     * resourceLoaded.
     */
    public void showRedPacket(TreasureboxMsgContent content, String anchorId, String vId, boolean appLive) {
        if (content == null || !canHandle(callback, this)) {
            return;
        }
        CommonRedPacketDialog.RedPacketData data = new CommonRedPacketDialog.RedPacketData();
        data.title = content.treasureTitle;
        data.desc = content.treasureContent;
        data.bonus = content.treasureType;
        data.chestImageUrl = content.treasureImg;

        data.headIconUrl = content.senderAvatar;
        data.userName = content.senderNickName;
        data.frameSrc = content.animationUrl;
        data.buttonColor = content.styleConfigButtonColor;
        // The title colour is taken from the style config's result-image field, as the dialog
        // expects it.
        data.titleColor = content.styleConfigResultImg;
        data.topImageUrl = content.styleConfigRobImg;

        dialog = new CommonRedPacketDialog(context, content.packetId, anchorId, vId);
        dialog.data = data;
        dialog.handler = handler;
        // The dialog is its own show and dismiss listener, so its lifecycle handling stays inside
        // the dialog.
        dialog.setOnShowListener(dialog);
        dialog.dismissListener = dialog;
        dialog.resourceLoaded = appLive;

        dialog.show();

    }

    /**
     * A treasure-box gift's animation has ended in the room (ExpensiveGiftDisappearRunnable): its red
     * packet opens for the room's host and video. The room's video type has no use in the dialog
     * (its resourceLoaded flag is read nowhere), so it goes in as false. The packet gives the dialog lock back
     * when it closes.
     */
    public void showTreasureBox(TreasureboxMsgContent content, VideoDataInfo videoInfo, AccountInfo anchorInfo, int videoType) {
        String anchorId = anchorInfo != null ? anchorInfo.uid : null;
        String vid = videoInfo != null ? videoInfo.vid : null;
        CommonRedPacketDialog before = dialog;
        showRedPacket(content, anchorId, vid, false);
        if (dialog != null && dialog != before) {
            dialog.manager = this;
        }
    }

    /**
     * Called when a leaderboard box dialog (or its result dialog) goes away: the next queued box
     * gets its grab dialog, chained back to this manager; with the queue empty the dialog lock the
     * chain held is given back.
     */
    public void showNextBox(VideoDataInfo videoInfo, LeaderBoardBoxListener grabCallback) {
        BoxInfo box = boxQueue.poll();
        if (box == null || videoInfo == null) {
            leaderBoardDialog = null;
            if (callback != null) {
                callback.unlock(this);
            }
            return;
        }
        LeaderBoardBoxGrabDialog grabDialog = new LeaderBoardBoxGrabDialog(context, box, videoInfo);
        grabDialog.handler = handler;
        grabDialog.leaderBoardInfo = leaderBoardInfo;
        grabDialog.pool = this;
        grabDialog.grabCallback = grabCallback;
        // The grab dialog hears its own dismiss, which leads back here for the box after it.
        grabDialog.dismissListener = grabDialog;
        grabDialog.setOnShowListener(grabDialog);
        leaderBoardDialog = grabDialog;
        grabDialog.show();
    }

}
