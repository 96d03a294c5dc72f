/*
 * Gives the low-balance dialog a callback object holding the weapon dialog callback; no methods
 * are declared.
 */
package velderex;

import app.listener2.MonsterLackBalanceDialog;

public class WeaponDialogHolder implements MonsterLackBalanceDialog.LackBalanceCallback {

    public final WeaponDialogCallback weaponDialogCallback;

    public WeaponDialogHolder(WeaponDialogCallback weaponDialogCallback) {
        this.weaponDialogCallback = weaponDialogCallback;
    }

}
