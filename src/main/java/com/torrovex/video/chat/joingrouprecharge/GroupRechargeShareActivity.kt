/*
 * Opens a screen that hosts ShareGroupRechargeFragment in full-screen mode. The screen closes when
 * the back button is tapped or when the fragment reports through its listener.
 */
package com.torrovex.video.chat.joingrouprecharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.app.livesdk.R
import com.app.view.LMCommonImageView

class GroupRechargeShareActivity : AppCompatActivity(R.layout.layout_group_recharge_share_act) {

    companion object {
        @JvmStatic
        fun start(context: Context){
            val intent = Intent(context, GroupRechargeShareActivity::class.java)
            if (context !is AppCompatActivity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sharedFragment: ShareGroupRechargeFragment = ShareGroupRechargeFragment()
        val arguments = Bundle()
        arguments.putBoolean("is_full_screen", true)
        sharedFragment.arguments = arguments

        val backButton = findViewById<LMCommonImageView>(R.id.iv_group_recharge_back)
        backButton.setOnClickListener { finish() }

        // The fragment's callback closes the activity, the same as the back button.
        sharedFragment.listener = ShareGroupRechargeFragment.FragmentListener { finish() }

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.share_container, sharedFragment)
        // commitAllowingStateLoss lets the replace go through even if the activity's state has
        // already been saved.
        transaction.commitAllowingStateLoss()
    }
}
