/*
 * Links the monster fail dialog's callback to the weapon dialog callback it holds; it declares no
 * methods.
 */
package velderex;

import app.listener2.MonsterFailDialog;

public class WeaponCallbackHolder implements MonsterFailDialog.FailDialogCallback {
    public final WeaponDialogCallback weaponDialogCallback;

    public WeaponCallbackHolder(WeaponDialogCallback weaponDialogCallback) {
        this.weaponDialogCallback = weaponDialogCallback;
    }

}
