/*
 * Holds the purchase dialog and the privilege adapter it built, as the stage-selection listener
 * that GuardPurchaseDialog attaches to its ChargeStageAdapter, so a selection callback can reach
 * both.
 */
package com.app.user.guardin;

import com.app.user.guardin.adapter.ChargeStageAdapter;
import com.app.user.guardin.adapter.PrivilegeAdapter;

/**
 * Listener for charge stage selection.
 */
public class ChargeStageListener implements ChargeStageAdapter.OnStageSelectListener {
    public final GuardPurchaseDialog dialog;
    public final PrivilegeAdapter privilegeAdapter;

    public ChargeStageListener(GuardPurchaseDialog guardPurchaseDialog, PrivilegeAdapter privilegeAdapter1) {
        this.dialog = guardPurchaseDialog;
        this.privilegeAdapter = privilegeAdapter1;
    }

}
