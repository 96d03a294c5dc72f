/*
 * Runs when a monster fight screen finishes: it removes the fight fragment, then scans the entry
 * manager's countdown controllers for the one whose act id matches the finished fight. If that
 * act's status is 1, it reopens the weapon selection dialog. The scan stops at the first match
 * with status 1, and reopening is skipped while the manager is set to force a refresh or has no
 * listener.
 */
package velderex;

import android.text.TextUtils;

import com.app.game.monsterfighting.MonsterFightingFragment;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.Iterator;

import app.listener2.CountDownController;
import app.listener2.InfoResult;
import app.listener2.MonsterEntryManager;
import kotlin.jvm.internal.Intrinsics;

public class WeaponSelectCallback implements MonsterFightingFragment.FinishCallback {

    public final WeaponDialogCallback weaponDialogCallback;

    public WeaponSelectCallback(WeaponDialogCallback weaponDialogCallback) {
        this.weaponDialogCallback = weaponDialogCallback;
    }

    public void onFightFinished(InfoResult result) {

        // The fragment is removed before any check, so it goes away even when no dialog is
        // reopened.
        this.weaponDialogCallback.presenter.removeMonsterFragment();
        MonsterEntryManager manager = this.weaponDialogCallback.presenter.monsterHelper;
        if (manager != null) {
            for (Iterator it = manager.controllers.iterator(); it.hasNext();) {
                CountDownController controller = (CountDownController) it.next();
                // A null result matches nothing, so the loop runs to the end without reopening
                // anything.
                if (result != null && controller != null) {
                    InfoResult infoResult = controller.info;
                    if (infoResult != null && TextUtils.equals(result.actId, infoResult.actId)) {
                        InfoResult info2 = controller.info;
                        Intrinsics.checkNotNull(info2);
                        // A matching controller whose status is not 1 does not stop the loop;
                        // later controllers are still checked.
                        if (info2.status == 1) {
                            if (manager.forceRefresh) {
                                return;
                            }
                            Intrinsics.stringPlus("auto show seletc weapon dialog, ", controller.info);
                            KewlLiveLogger.log(Intrinsics.stringPlus("auto show seletc weapon dialog, ", controller.info));
                            MonsterEntryManager.EntryListener entryListener = manager.listener;
                            if (entryListener == null) {
                                return;
                            }
                            InfoResult info3 = controller.info;
                            Intrinsics.checkNotNull(info3);
                            ((WeaponDialogCallback) entryListener).showWeaponDialog(info3);
                            return;
                        }
                    }
                }
            }
        }
    }

}
