/*
 * Clears the manager's new-level dialog reference when that dialog closes, releases the queue and
 * reports how long the dialog was visible.
 */
package app.anchor.level;

import android.content.DialogInterface;

import com.app.user.anchor.level.AnchorLevelUpData;

/**
 * 新主播等级弹窗消失监听器
 *
 */
public class NewLevelDismissListener implements DialogInterface.OnDismissListener {

    public final AnchorLevelUpData data;
    public final AnchorLevelManager manager;

    public NewLevelDismissListener(AnchorLevelManager manager, AnchorLevelUpData data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        manager.newLevelDialog = null;
        if (manager.requestTask != null) {
            manager.requestTask.release();
        }
        // For example, shownTime 500 with the dialog closed at 530.4 s reports length 530 − 500 =
        // 30.
        AnchorLevelManager.reportLevelStat(manager, data.level, (int) (System.currentTimeMillis() / 1000 - manager.shownTime));
    }
}
