/*
 * Hosts WelviLioInfoFragment for one user's fan group. onCreate reads the uid and optional vid
 * extras, builds the fragment with them and adds it to welvilio_fragment_container. It registers
 * itself so that the fragment's back click finishes the activity. Without a uid, no fragment is
 * added. launch in the companion builds the intent with the same extra keys.
 */
package com.app.user.welvilio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.live.activity.BaseActivity
import com.app.live.uicommon.R

class WelviLioInfoActivity : BaseActivity(), WelviLioInfoFragment.BackClickListener {

    /**
     * Filled from the intent extras in onCreate; vid may stay null and is passed to the fragment
     * as it is.
     */
    var uid: String? = null
    var vid: String? = null

    override fun onBackClick(v: View?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.welvilio_info_activity)

        // Reads the same "extra_uid" key that WelviLioAdapter writes.
        if (intent.hasExtra("extra_uid")) {
            uid = intent.getStringExtra("extra_uid")
        }
        if (intent.hasExtra("extra_vid")) {
            vid = intent.getStringExtra("extra_vid")
        }

        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for
        // newInstance.
        val uid = uid
        if (uid != null) {
            val fragment = WelviLioInfoFragment.newInstance(
                uid,
                vid,
                true,
                204,
                null
            )
            fragment.backClickListener = this
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.add(R.id.welvilio_fragment_container, fragment)
            transaction.commit()
        }

    }

    companion object {
        /**
         * Opens the fan-group info page of uid, with the "extra_uid"/"extra_vid" keys onCreate
         * reads; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start it.
         */
        fun launch(context: Context, uid: String?, vid: String?) {
            val intent = Intent(context, WelviLioInfoActivity::class.java)
            if (uid != null) {
                intent.putExtra("extra_uid", uid)
            }
            if (vid != null) {
                intent.putExtra("extra_vid", vid)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
