/*
 * Turns a tap into a weapon selection in the dialog, reading the Weapon from weaponView's tag,
 * which must hold one.
 */
package com.app.game.monsterfighting

import android.view.View
import app.listener2.Weapon
import app.listener2.WeaponSelectDialog

class WeaponClickListener(val weaponAdapter: WeaponSelectDialog, val weaponView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        val weapon = weaponView.tag as Weapon
        weaponAdapter.selectWeapon(weapon)
    }
}
