/*
 * When run, this opens a chest dialog for the manager's current item, or clears the manager's
 * work-handler queue if the activity is no longer valid. The dialog takes the manager's activity,
 * video info and main handler, plus the current item's box id and box phase. It gets a
 * ChestResultListener tied back to the manager. It is stored in manager.chestDialog before show,
 * so the manager can reach it while it is displayed.
 */
package app.pelmenia.anim;

import android.app.Activity;
import android.os.Handler;

import app.global.StringUtils;
import app.pay.CommonUtils2;

import com.app.live.activity.VideoDataInfo;
import com.torrovex.video.chat.ChestDialog;
import com.torrovex.video.chat.pelmenia.ChestResultListener;
import com.torrovex.video.chat.pelmenia.PelmeNiaManager;

public class FlashShowRunnable implements Runnable {
    public final PelmeNiaManager pelmeNiaManager;

    public FlashShowRunnable(PelmeNiaManager pelmeNiaManager) {
        this.pelmeNiaManager = pelmeNiaManager;
    }

    @Override
    public void run() {
        if (pelmeNiaManager.isActivityValid()) {
            // Logs the box id with the [boxid-slidin] tag under PelmeNiaManager.
            StringUtils.appendAndLog(CommonUtils2.newBuilderWith("[boxid-slidin]"), pelmeNiaManager.currentItem.getBean().boxId, "PelmeNiaManager");
            Activity activity = pelmeNiaManager.activity;
            VideoDataInfo videoInfo = pelmeNiaManager.videoInfo;
            int chestType = pelmeNiaManager.currentItem.getBean().boxPhase;
            String boxId = pelmeNiaManager.currentItem.getBean().boxId;
            Handler mainHandler = pelmeNiaManager.mainHandler;
            ChestResultListener resultListener = new ChestResultListener(pelmeNiaManager);
            ChestDialog dialog = new ChestDialog(activity);
            dialog.videoInfo = videoInfo;
            dialog.rankLevel = chestType;
            dialog.boxId = boxId;
            dialog.handler = mainHandler;
            dialog.listener = resultListener;
            dialog.pelmeNiaMode = true;
            // The dialog acts as its own show and dismiss listener.
            dialog.setOnShowListener(dialog);
            dialog.setOnDismissListener(dialog);
            pelmeNiaManager.chestDialog = dialog;
            dialog.show();
        } else {
            if (pelmeNiaManager.workHandler != null) {
                // A null token removes every pending callback and message on workHandler, which
                // stops queued work once the activity is invalid.
                pelmeNiaManager.workHandler.removeCallbacksAndMessages(null);
            }
        }
    }
}
