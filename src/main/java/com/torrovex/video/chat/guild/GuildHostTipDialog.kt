package com.torrovex.video.chat.guild

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.dialog3.MemoryDialog
import com.app.livesdk.R

/**
 * Shows a dialog sized to its content, holding the text in tipMessage and a button that dismisses
 * it.
 */
class GuildHostTipDialog(mContext: Context) : MemoryDialog(mContext, R.style.dialog_guild_room_style), View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown; later changes do
     * not update the text.
     */
    @JvmField
    var tipMessage : String = ""

    override fun onShow(dialog: DialogInterface) {

    }

    override fun onDismiss(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    override fun onClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.guild_tip_dialog_layout)

        findViewById<TextView>(R.id.guild_room_tip_message).text = tipMessage

        findViewById<View>(R.id.guild_room_gott_button).setOnClickListener { dismiss() }

        // Window attributes are changed after setContentView so that the dialog wraps its layout
        // in both directions.
        val window = window
        val wl = window?.attributes
        wl?.width = WindowManager.LayoutParams.WRAP_CONTENT
        wl?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = wl
    }
}
