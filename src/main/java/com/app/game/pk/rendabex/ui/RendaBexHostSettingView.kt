/*
 * Settings panel with three toggle icons for friends, challenge and match filter battles. The
 * constructors inflate the layout, give each icon a PkSettingClickListener built with this view
 * and a per-icon code, and paint each icon on or off from values stored in PrefsStore, where 1
 * means on. The match filter row is shown only when the config value key_match_filter_show in
 * section_pk_filter equals 1; otherwise it is hidden and its icon is left unpainted. The public
 * set...Icon methods let other code repaint one icon after a toggle without rebuilding the view.
 */
package com.app.game.pk.rendabex.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.rendabex.dialog.PkSettingClickListener
import app.util2.PrefsStore
import app.context.AppState
import com.app.livesdk.R
import com.app.view.BaseImageView
import app.util4.ConfigHelper

/**
 * 对战设置页
 */
class RendaBexHostSettingView : FrameLayout {

    private var friendsSwitch: BaseImageView? = null
    private var challengeSwitch: BaseImageView? = null
    private var matchFilterSwitch: BaseImageView? = null
    private var matchFilterLayout: View? = null
    private var clickListener: View.OnClickListener? = null
    /**
     * A public get/set over clickListener; nothing in this class reads either one.
     */
    var mOnClickListener: View.OnClickListener?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    /**
     * Both constructors take an AttributeSet, so there is no context-only way to build this view
     * in code.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.rendabex_host_setting_layout, this, true)
        friendsSwitch = findViewById(R.id.switch_friends)
        challengeSwitch = findViewById(R.id.switch_challenge)
        matchFilterSwitch = findViewById(R.id.switch_match_filter)
        matchFilterLayout = findViewById(R.id.layout_pk_match_filter)
        // Each listener gets this view plus a code that tells the three icons apart.
        friendsSwitch?.setOnClickListener(PkSettingClickListener(this, 3))
        challengeSwitch?.setOnClickListener(PkSettingClickListener(this, 4))
        matchFilterSwitch?.setOnClickListener(PkSettingClickListener(this, 5))
        // Any stored value other than 1, including 0, shows the off icon.
        setFriendsIcon(PrefsStore.getInstance(AppState.application).friendsPk == 1)
        setChallgendsIcon(PrefsStore.getInstance(AppState.application).challengePk == 1)
        // The default 0 keeps the row hidden when the key is absent.
        if (ConfigHelper.getInt("section_pk_filter", "key_match_filter_show", 0) == 1) {
            matchFilterLayout?.visibility = View.VISIBLE
            // The filter preference is read only when its row is shown.
            setFilterIcon(PrefsStore.getInstance(AppState.application).filterPk == 1)
        } else {
            matchFilterLayout?.visibility = View.GONE
        }
    }

    /**
     * True shows check_on and false shows check_off; despite the parameter name, this changes the
     * image, not the view's visibility.
     */
    fun setChallgendsIcon(visibility: Boolean) {
        if (visibility){
            challengeSwitch?.setImageResource(R.drawable.check_on)
        } else {
            challengeSwitch?.setImageResource(R.drawable.check_off)
        }
    }

    /**
     * Same on/off mapping as setChallgendsIcon, applied to the match filter icon.
     */
    fun setFilterIcon(visibility: Boolean) {
        if (visibility){
            matchFilterSwitch?.setImageResource(R.drawable.check_on)
        } else {
            matchFilterSwitch?.setImageResource(R.drawable.check_off)
        }
    }

    /**
     * Same on/off mapping, applied to the friends icon.
     */
    fun setFriendsIcon(visibility: Boolean) {
        if (visibility){
            friendsSwitch?.setImageResource(R.drawable.check_on)
        } else {
            friendsSwitch?.setImageResource(R.drawable.check_off)
        }
    }

    /**
     * Repeats the two-argument setup, so any change to one constructor must be copied into the
     * other.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.rendabex_host_setting_layout, this, true)
        friendsSwitch = findViewById(R.id.switch_friends)
        challengeSwitch = findViewById(R.id.switch_challenge)
        matchFilterSwitch = findViewById(R.id.switch_match_filter)
        matchFilterLayout = findViewById(R.id.layout_pk_match_filter)
        friendsSwitch?.setOnClickListener(PkSettingClickListener(this, 0))
        challengeSwitch?.setOnClickListener(PkSettingClickListener(this, 1))
        matchFilterSwitch?.setOnClickListener(PkSettingClickListener(this, 2))
        setFriendsIcon(PrefsStore.getInstance(AppState.application).friendsPk == 1)
        setChallgendsIcon(PrefsStore.getInstance(AppState.application).challengePk == 1)
        if (ConfigHelper.getInt("section_pk_filter", "key_match_filter_show", 0) == 1) {
            matchFilterLayout?.visibility = View.VISIBLE
            setFilterIcon(PrefsStore.getInstance(AppState.application).filterPk == 1)
        } else {
            matchFilterLayout?.visibility = View.GONE
        }
    }
}
