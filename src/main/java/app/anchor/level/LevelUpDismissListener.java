/*
 * Clears the manager's level-up dialog reference when that dialog closes, releases the queue and
 * reports how long the dialog was shown.
 */
package app.anchor.level;

import android.content.DialogInterface;

import com.app.user.anchor.level.AnchorLevelUpData;

/**
 * 主播升级弹窗消失监听器
 *
 */
public class LevelUpDismissListener implements DialogInterface.OnDismissListener{

    public final AnchorLevelUpData data;
    public final AnchorLevelManager manager;

    public LevelUpDismissListener(AnchorLevelManager manager, AnchorLevelUpData data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        manager.levelUpDialog = null;
        if (manager.requestTask != null) {
            manager.requestTask.release();
        }
        // Whole seconds since the show. For example, shownTime 1000 and a current time of 1012.7 s
        // give 1012 − 1000 = 12.
        AnchorLevelManager.reportLevelStat(manager, data.level, (int) (System.currentTimeMillis() / 1000 - manager.shownTime));
    }
}
