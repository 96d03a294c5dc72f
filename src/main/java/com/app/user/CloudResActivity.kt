/*
 * Shows the activity_cloud_mp3 layout and hands clicks on its btnTest button to the shared
 * ShortcutClickListener.CLOUD_RES_CLICK listener; the activity keeps no state of its own.
 */
package com.app.user

import android.os.Bundle
import android.widget.Button
import app.selvavik.ShortcutClickListener
import com.app.live.activity.BaseActivity
import com.app.live.uicommon.R

class CloudResActivity : BaseActivity() {

    companion object {
        const val initi = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_cloud_mp3)

        findViewById<Button>(R.id.btnTest).setOnClickListener(ShortcutClickListener.CLOUD_RES_CLICK)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
