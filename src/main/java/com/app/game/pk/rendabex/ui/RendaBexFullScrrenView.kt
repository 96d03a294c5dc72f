/*
 * Full-screen battle selection page: it inflates its layout, loads the current account's face into
 * the self avatar with a white padding ring, and sends start button clicks to a ClickDispatcher
 * built with this view and the code 4. All three constructors inflate the same layout and then
 * call initViews, so the setup lives in one method. mBattleClickListener is a public field that
 * this class only stores.
 */
package com.app.game.pk.rendabex.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.rendabex.dialog.BattleClickListener
import com.app.livesdk.R
import com.app.user.account.AccountManager2
import com.app.view.BaseImageView
import com.app.view.LMCommonImageView
import ui.click.ClickDispatcher

/**
 * 对战选择全屏页
 */
class RendaBexFullScrrenView : FrameLayout {

    private var startButton: Button? = null

    private var selfAvatarImage: LMCommonImageView? = null

    var mBattleClickListener: BattleClickListener? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.rendabex_host_select_page_fullscreen_layout, this, true)
        initViews()
    }

    /**
     * Only the self avatar and the start button are kept in fields and configured here.
     */
    private fun initViews() {
        val selfTopAvatarImage = findViewById<BaseImageView>(R.id.rendabex_host_select_fullscreen_avator_self_top)
        val tipTopText = findViewById<TextView>(R.id.rendabex_host_select_fullscreen_tip_top)
        val anagainstTopImage = findViewById<BaseImageView>(R.id.rendabex_host_select_fullscreen_avator_against_top)
        selfAvatarImage  = findViewById(R.id.rendabex_host_select_fullscreen_avator_self_image)
        val battleIcon = findViewById<BaseImageView>(R.id.rendabex_host_select_fullscreen_battle_icon)
        val againstImage = findViewById<BaseImageView>(R.id.rendabex_host_select_fullscreen_avator_against_image)
        startButton = findViewById(R.id.rendabex_host_select_fullscreen_start_button)

        // The account is read once, when the view is built, so a later account change does not
        // reload this image.
        selfAvatarImage?.loadImageWithCallback(AccountManager2.INSTANCE.getCurrentAccount().face, 0, null)
        selfAvatarImage?.setPaddingRadius(1, Color.WHITE)

        startButton?.setOnClickListener(ClickDispatcher(this, 4))
    }

    /**
     * Inflation must come before initViews, because its lookups search the children that inflate
     * adds.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.rendabex_host_select_page_fullscreen_layout, this, true)
        initViews()
    }

    /**
     * Same path as the other constructors, used when a default style attribute is passed.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.rendabex_host_select_page_fullscreen_layout, this, true)
        initViews()
    }

}
