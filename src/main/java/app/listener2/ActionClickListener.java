/*
 * Routes clicks from the weapon-selection dialog, picking the behaviour from the action code given
 * at construction. Action 0 only closes the dialog, action 1 opens the game's web page through the
 * chat host, action 2 starts a play request or opens the lack-of-balance dialog, and any other
 * code asks the chat host to check position 1001. Each branch other than 0 reaches the host
 * through the dialog's callback, which must be a WeaponDialogCallback.SelectListener because it is
 * cast to one.
 */
package app.listener2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.apollo.TaggedCallback;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.act.VeldeRex;

import velderex.WeaponDialogHolder;
import velderex.WeaponDialogCallback;

import app.dialog3.MemoryDialog;

import app.fentetra.request.FentetraPlayRequest;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; 0, 1 and 2 have their own cases and every other value falls to
     * the default.
     */
    public final int action;
    public final WeaponSelectDialog dialog;

    public ActionClickListener(WeaponSelectDialog weaponSelectDialog, int action) {
        this.action = action;
        this.dialog = weaponSelectDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentAction = this.action;
        String str = null;
        switch (currentAction) {
            case 0:
                MemoryDialog memoryDialog = this.dialog;
                Intrinsics.checkNotNullParameter(memoryDialog, "this$0");
                memoryDialog.dismiss();
                return;
            case 1:
                WeaponSelectDialog weaponSelectDialog = this.dialog;
                Intrinsics.checkNotNullParameter(weaponSelectDialog, "this$0");
                WeaponSelectDialog.WeaponSelectListener weaponSelectListener = weaponSelectDialog.callback;
                if (weaponSelectListener != null) {
                    // The web page address comes from the info's game config.
                    InfoResult infoResult = weaponSelectDialog.info;
                    if (infoResult != null) {
                        MonsterGameConfig monsterGameConfig = infoResult.gameConfig;
                        // A missing info or config leaves the page address null; the dialog is shown
                        // anyway.
                        str = monsterGameConfig != null ? monsterGameConfig.h5Url : null;
                    }
                    ((ChatFraBase) ((WeaponDialogCallback.SelectListener) weaponSelectListener).owner.presenter.chatHost).showWebDialog(str, null, true, false);
                    return;
                }
                return;
            case 2:
                WeaponSelectDialog weaponSelectDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(weaponSelectDialog2, "this$0");
                WeaponSelectDialog.WeaponSelectListener weaponSelectListener2 = weaponSelectDialog2.callback;
                if (weaponSelectListener2 != null) {
                    // Both the selected weapon and the info are read from the dialog at click
                    // time, so they reflect the latest selection.
                    Weapon weapon = weaponSelectDialog2.selectedWeapon;
                    InfoResult result = weaponSelectDialog2.info;
                    WeaponDialogCallback.SelectListener selectListener = (WeaponDialogCallback.SelectListener) weaponSelectListener2;
                    VeldeRex veldeRex = selectListener.owner.presenter;
                    MonsterEntryManager monsterEntryManager = veldeRex.monsterHelper;
                    // Without an entry manager nothing is checked or sent, and the dialog is only
                    // dismissed below.
                    if (monsterEntryManager != null) {
                        FragmentActivity checkActivity = veldeRex.chatHost.getActivity();
                        String httpMsgTag = selectListener.owner.presenter.chatHost.getHttpMsgTag();
                        Intrinsics.checkNotNullParameter(result, "infoResult");
                        // The balance check runs only when a weapon with a coin cost is selected;
                        // otherwise the flow goes straight to the account check. Example: gold 50
                        // and cost 100 gives 50 < 100, so the lack-of-balance dialog opens; gold
                        // 150 passes on to the account check.
                        if (weapon != null) {
                            Number coinCost = weapon.getCoinCost();
                            if (coinCost != null) {
                                long cost = coinCost.longValue();
                                // Not enough coins: show the lack-of-balance dialog instead of playing
                                if (AccountManager2.INSTANCE.getCurrentAccount().gold < (int) cost) {
                                    MonsterEntryManager.EntryListener entryListener2 = monsterEntryManager.listener;
                                    if (entryListener2 == null) {
                                        weaponSelectDialog2.dismiss();
                                        return;
                                    }
                                    WeaponDialogCallback weaponDialogCallback = (WeaponDialogCallback) entryListener2;
                                    // Any dialog already held in the presenter's giftDialog slot
                                    // is dismissed before that slot is replaced, so only one stays
                                    // open.
                                    MemoryDialog memoryDialog2 = weaponDialogCallback.presenter.giftDialog;
                                    if (memoryDialog2 != null) {
                                        memoryDialog2.dismiss();
                                    }
                                    VeldeRex veldeRex2 = weaponDialogCallback.presenter;
                                    veldeRex2.giftDialog = new MonsterLackBalanceDialog(veldeRex2.context, new WeaponDialogHolder(weaponDialogCallback));
                                    weaponDialogCallback.presenter.giftDialog.show();
                                    weaponSelectDialog2.dismiss();
                                    return;
                                }
                            }
                        }
                        // When hasValidAccount() returns true, the login guide is launched and no
                        // play request is sent.
                        if (AccountManager2.INSTANCE.hasValidAccount()) {
                            LoginGuideDialog.launch(checkActivity, "");
                        } else {
                            MonsterEntryManager.EntryListener entryListener = monsterEntryManager.listener;
                            if (entryListener != null) {
                                ((WeaponDialogCallback) entryListener).presenter.chatHost.showLoading();
                            }
                            // str is still null on this branch, so a missing weapon sends a null
                            // weapon id. The TaggedCallback gets the manager, weapon and info so
                            // the response can be matched to this play.
                            FentetraPlayRequest monsterPlayRequest = new FentetraPlayRequest(monsterEntryManager.tag, result.actId, AccountManager2.INSTANCE.getUserId(), weapon != null ? weapon.getId() : str, result.mId, new TaggedCallback(monsterEntryManager, weapon, result, 0));
                            // Tagging the request with the host's message tag ties it to the chat
                            // host.
                            monsterPlayRequest.setTag(httpMsgTag);
                            HttpManager.getInstance().sendMessage(monsterPlayRequest);
                        }
                    }
                }
                // Reached on every path of action 2 except the lack-of-balance and
                // missing-listener exits, which dismiss and return on their own.
                weaponSelectDialog2.dismiss();
                return;
            default:
                WeaponSelectDialog weaponSelectDialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(weaponSelectDialog3, "this$0");
                WeaponSelectDialog.WeaponSelectListener weaponSelectListener3 = weaponSelectDialog3.callback;
                if (weaponSelectListener3 != null) {
                    ((WeaponDialogCallback.SelectListener) weaponSelectListener3).owner.presenter.chatHost.checkPosition(1001);
                    return;
                }
                return;
        }
    }
}
