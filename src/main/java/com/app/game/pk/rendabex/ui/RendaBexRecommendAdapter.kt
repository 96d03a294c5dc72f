/*
 * Extends RendaBexPersonAdapter with a random-match header row at position 0, ahead of the person
 * rows. getItemCount adds one row for the header. getItemViewType marks position 0 as type 1.
 * onCreateViewHolder and onBindViewHolder use that type to build and bind the header themselves,
 * and hand every other row to the parent adapter. The header's start button sends its clicks
 * through ClickDispatcher with this adapter and code 5.
 */
package com.app.game.pk.rendabex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ui.click.ClickDispatcher
import com.app.game.pk.rendabex.data.RendaBexUserData
import com.app.livesdk.R
import com.app.user.account.AccountManager2
import com.app.view.BaseImageView
import com.app.view.LMCommonImageView

class RendaBexRecommendAdapter : RendaBexPersonAdapter() {
    override fun getSource(): SOURCE = SOURCE.Battle

    /**
     * The header row is always counted, even when items is null, so the list never has zero rows.
     * For example, 3 items give 4 rows.
     */
    override fun getItemCount(): Int {
        val data: List<RendaBexUserData>? = items
        return if (data == null) {
            1
        } else {
            data.size + 1
        }
    }


    override fun getItemViewType(position: Int): Int {
        // DEFAULT_FLAG is 0, so only the first position gets view type 1. Every other position
        // keeps the parent adapter's type for that same position.
        return if (position.equals(DEFAULT_FLAG)) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position).equals(1)) {
            holder as RandomViewHolder
            // If the self avatar's right edge reaches past the tip text's left edge, both top
            // avatars are hidden so they do not cover the tip. A missing view counts as 0, so if
            // both are missing the test is 0 > 0 and nothing is hidden.
            if (holder.selfAvator?.right?:0 > holder.tipView?.left?:0) {
                holder.selfAvator?.visibility = View.GONE
                holder.againstAvator?.visibility = View.GONE
            }
        } else {
            // the random-match header takes the first row, so data rows shift by one
            super.onBindViewHolder(holder, position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.rendabex_host_recommend_random_layout, parent, false)
            return RandomViewHolder(root)
        } else {
            return super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class RandomViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        var selfAvator: BaseImageView? = null
        var tipView: TextView? = null
        var againstAvator: BaseImageView? = null
        var selfImage: LMCommonImageView? = null
        var battleIcon: BaseImageView? = null
        var againstImage: BaseImageView? = null
        var startButton: Button? = null
        init {
            selfAvator = root.findViewById(R.id.rendabex_host_select_random_avator_self_top)
            tipView = root.findViewById(R.id.rendabex_host_select_random_tip_top)
            againstAvator = root.findViewById(R.id.rendabex_host_select_random_avator_against_top)
            selfImage = root.findViewById(R.id.rendabex_host_select_random_avator_self_image)
            selfImage?.setPaddingRadius(1, -1)
            battleIcon = root.findViewById(R.id.rendabex_host_select_random_battle_icon)
            againstImage = root.findViewById(R.id.rendabex_host_select_random_avator_against_image)
            startButton = root.findViewById(R.id.rendabex_host_select_random_start_button)
            // Shows the current account's face in the header. It is loaded once, when the holder
            // is built, so it does not change on rebind.
            selfImage?.loadImageWithCallback(AccountManager2.INSTANCE.getCurrentAccount().face,0,null)
            // Header start-button clicks go through ClickDispatcher with the adapter and code 5.
            startButton?.setOnClickListener(ClickDispatcher(this@RendaBexRecommendAdapter, 5))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
