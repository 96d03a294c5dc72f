/*
 * Shows a dialog that lists weapons from an InfoResult and lets the user pick one. onCreate sizes
 * the window to 80% of the screen width and loads a top image from the fight resource download
 * folder. It fills the title, text and coin balance, then inflates one tagged row per weapon and
 * preselects the first. Tapping a row calls selectWeapon. That method marks the row whose tag has
 * the same id, shows the damage multiplier and stores the choice in selectedWeapon.
 */
package app.listener2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.DensityUtil
import app.context.AppState
import app.dialog3.MemoryDialog
import app.download.DownloadManager
import app.ui.toast.Md5Utils
import com.app.livesdk.R
import com.app.user.account.AccountManager2
import com.app.view.BaseImageView
import com.app.view.FrescoImageWarpper
import java.io.File

class WeaponSelectDialog constructor(context: Context, @JvmField val info: InfoResult, @JvmField var callback: WeaponSelectListener?) :
    MemoryDialog(context) {

    interface WeaponSelectListener

    /**
     * Holds the last weapon passed to selectWeapon, or null until a row has been chosen.
     */
    @JvmField
    var selectedWeapon: Weapon? = null

    /**
     * Dialog width in pixels, set in onCreate. For example, a 1080-pixel-wide screen gives 864.
     */
    var ww = 0

    /**
     * A null weapon is ignored and leaves the current selection unchanged. Otherwise each row
     * whose tag is a Weapon is selected only if its id matches, and the multiplier text always
     * shows the given weapon's damage.
     */
    fun selectWeapon(weapon: Weapon?) {
        if (weapon == null) {
            return
        }
        val size = findViewById<LinearLayout>(R.id.monster_weapon_list).childCount
        if (size > 0) {
            repeat(size) { i ->
                val view = findViewById<LinearLayout>(R.id.monster_weapon_list).getChildAt(i)
                val tag = view?.tag
                if (view != null && tag is Weapon) {
                    view.isSelected = TextUtils.equals(tag.id, weapon.id)
                    // 更新乘数
                    findViewById<TextView>(R.id.monster_weapon_damage_num).text = "X" + weapon.damage
                }
            }
        }
        selectedWeapon = weapon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monster_select_weapon_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // The width is computed before the top image is sized, because the image height derives
        // from it.
        ww = (DensityUtil.getScreenWidth().times(0.80f)).toInt()
        window?.run {
            val layoutParams: WindowManager.LayoutParams = this.attributes
            layoutParams.width = ww
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.attributes = layoutParams
            setBackgroundDrawableResource(R.drawable.transparent_drawable)
        }
        // The top image is half as tall as the dialog is wide, so 864 gives 432. Only the two top
        // corners are rounded, by 18dp each.
        findViewById<FrescoImageWarpper>(R.id.monster_choose_top_img).layoutParams?.height = (ww / 2)
        findViewById<FrescoImageWarpper>(R.id.monster_choose_top_img)
            .setRoundingRadii(DensityUtil.dip2px(18f).toFloat(), DensityUtil.dip2px(18f).toFloat(), 0f, 0f)
        // <download dir>/<md5 of zip url>//weapontoasttopimg.png
        val topImgPath = DownloadManager.getInstance().getDownloadDir("monsterFightingRes", true) +
            File.separator + Md5Utils.getMD5String(info.zipUrl) +
            File.separator + "" + File.separator + "weapontoasttopimg.png"
        findViewById<FrescoImageWarpper>(R.id.monster_choose_top_img).displayImage(
            Uri.fromFile(File(topImgPath))?.toString(),
            0
        )
        findViewById<BaseImageView>(R.id.monster_choose_close)?.setOnClickListener { dismiss() }
        findViewById<BaseImageView>(R.id.monster_choose_qa)?.setOnClickListener { }
        findViewById<TextView>(R.id.monster_choose_title).text = info.gameConfig?.toastTitle
        findViewById<TextView>(R.id.monster_choose_content).text = info.gameConfig?.toastContent
        findViewById<TextView>(R.id.monster_weapon_damage_pre).text =
            info.gameConfig?.toastDanmage
        findViewById<TextView>(R.id.monster_choose_btn).text = info.gameConfig?.toastButtom
        findViewById<TextView>(R.id.monster_choose_btn).setOnClickListener { dismiss() }
        findViewById<LinearLayout>(R.id.monster_choose_coin_layout)
            .setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.monster_choose_coin_text).text =
            AccountManager2.INSTANCE.getCurrentAccount()?.gold.toString()
        // When there are no weapons, the list is hidden and the method returns early, so
        // selectedWeapon stays null.
        if (info.weapons.isNullOrEmpty()) {
            findViewById<FrameLayout>(R.id.monster_weapon_list_container).visibility = View.GONE
            return
        }

        info.weapons?.forEach {
            val options = LayoutInflater.from(AppState.application)
                .inflate(R.layout.weapon_item_layout, null)
            options.findViewById<FrescoImageWarpper>(R.id.monster_weapon_img)
                .displayImage(it.imageUrl, 0)
            options.findViewById<TextView>(R.id.monster_weapon_coin_text).text =
                it.coinCost.toString()
            // The weapon is kept as the row's tag, so the click handler and selectWeapon can read
            // it back.
            options.tag = it
            options.setOnClickListener { selectWeapon(options.tag as? Weapon) }
            findViewById<LinearLayout>(R.id.monster_weapon_list).addView(options)
        }
        // The list cannot be empty here because of the check above, so the first weapon is always
        // selected when the dialog opens.
        selectWeapon(info.weapons?.get(0))
    }
}
