/*
 * Click listener that opens the instructions screen for the fragment's stream, passing the stream
 * id as the upliveUrl extra.
 */
package com.torrovex.video.chat.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.app.record.game.GamePcInstrutionsAct

internal class InstructionsClickListener constructor(private val chatFra: ChatFraBase) : View.OnClickListener {
    override fun onClick(v: View) {
        val context: Context? = chatFra.context
        var i = Intent(context, GamePcInstrutionsAct::class.java)
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity
        // outside an existing task.
        if (context !is Activity) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val upliveUrl = chatFra.streamId
        i.putExtra("upliveUrl", upliveUrl)
        context!!.startActivity(i)
    }
}
