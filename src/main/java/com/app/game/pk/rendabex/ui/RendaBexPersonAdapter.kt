/*
 * Binds RendaBexUserData items to person cards showing an avatar, live or online state, nickname,
 * anchor level, an optional tag, a gender icon and an invite button. Subclasses only pick a SOURCE
 * through getSource: Battle shows the hot and diamond counts, while Friends hides them. The items
 * list is public and mutable, so whoever replaces or edits it must also notify the adapter. Each
 * bind sets the visibility of every toggled view in both branches, so a recycled row does not
 * carry state over from its previous item.
 */
package com.app.game.pk.rendabex.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.callback.DensityUtil
import app.rendabex.dialog.BattleClickListener
import app.rendabex.dialog.ItemClickListener
import com.app.game.pk.rendabex.data.RendaBexUserData
import com.app.livesdk.R
import com.app.user.account.AccountInfo
import com.app.view.AnchorLevelView
import com.app.view.BaseImageView
import com.app.view.LMCommonImageView
import app.resources.ResourceProvider

abstract class RendaBexPersonAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Chooses which extra fields a row shows; it is read once per bind.
     */
    enum class SOURCE {
        Battle,
        Friends
    }

    /**
     * Starts empty; if it is set to null, getItemCount reports 0 and no rows are bound.
     */
    var items: MutableList<RendaBexUserData>? = ArrayList<RendaBexUserData>()
    /**
     * Not read in this class; RendaBexFriendsView sets it through its own setter.
     */
    var battleClickListener: BattleClickListener? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * There is one view type, so viewType is ignored and every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rendabex_host_select_person_item, parent, false)
        return RendaBexPersonViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type check guards the smart cast; onCreateViewHolder only creates this holder type.
        if (holder is RendaBexPersonViewHolder) {
            val data = items?.get(position)
            val viewSource = getSource()
            holder.avatarImage.loadImageWithCallback(data?.headUrl, 0, null)
            // An onlineState of 0 shows the live group and 1 shows the online status image; any
            // other value, such as 2, or null hides both.
            when(data?.onlineState) {
                0 -> {
                    holder.liveGroup.visibility = View.VISIBLE
                    holder.onlineStatus.visibility = View.GONE
                }
                1 -> {
                    holder.liveGroup.visibility = View.GONE
                    holder.onlineStatus.visibility = View.VISIBLE
                }
                else -> {
                    holder.liveGroup.visibility = View.GONE
                    holder.onlineStatus.visibility = View.GONE
                }
            }
            holder.nicknameText.text = data?.nickname
            // A null level falls back to 0.
            holder.anchorLevelView.setLevel(data?.anchorLevel ?: 0)
            // The height is set to 16 dp again on every bind.
            holder.anchorLevelView.setHeight(DensityUtil.dp2px(16f))
            holder.hotText.visibility = if (viewSource == SOURCE.Battle) View.VISIBLE else View.GONE
            holder.hotText.text = data?.hot.toString()
            holder.diamondText.visibility = if (viewSource == SOURCE.Battle) View.VISIBLE else View.GONE
            holder.diamondText.text = data?.diamonds.toString()
            // TextUtils.isEmpty treats null and "" alike, so either one hides the tag.
            if (!TextUtils.isEmpty(data?.tag)) {
                holder.hotTagText.visibility = View.VISIBLE
                holder.hotTagText.text = data?.tag
            } else {
                holder.hotTagText.visibility = View.GONE
            }
            val sexIcon = AccountInfo.getGenderIcon(data?.sex, 5)
            // -1 from getGenderIcon means there is no icon for this sex value, so the view is
            // hidden.
            if (sexIcon != -1) {
                holder.sexIcon.visibility = View.VISIBLE
                holder.sexIcon.setImageResource(sexIcon)
            } else {
                holder.sexIcon.visibility = View.GONE
            }
            holder.battleButton.text = ResourceProvider.getInstance().getString(R.string.pk_game_host_select_invite_text)
            // A new listener is made on each bind so it carries this row's data and position; the
            // position is fixed at bind time and goes stale if items move without a rebind.
            holder.battleButton.setOnClickListener(
                ItemClickListener(this, data, position, 0)
            )
        }
    }

    /**
     * Called on every bind.
     */
    abstract fun getSource(): SOURCE

    /**
     * Declared inner, so each holder keeps a reference to its adapter; its views are looked up
     * once, when the holder is created, and then reused across binds.
     */
    inner class RendaBexPersonViewHolder(view: View): RecyclerView.ViewHolder(view) {

        val avatarImage: LMCommonImageView = view.findViewById(R.id.rendabex_host_select_person_avatar_img)

        val liveGroup: Group = view.findViewById(R.id.live_layout)

        val onlineStatus: BaseImageView = view.findViewById(R.id.rendabex_host_select_person_online_status)

        val nicknameText: TextView = view.findViewById(R.id.rendabex_host_select_person_nickname)

        val anchorLevelView: AnchorLevelView = view.findViewById(R.id.rendabex_host_select_person_anchor_level_layout)

        val hotText: TextView = view.findViewById(R.id.rendabex_host_select_person_host_hot)

        val diamondText: TextView = view.findViewById(R.id.rendabex_host_select_person_host_diamond)

        val hotTagText: TextView = view.findViewById(R.id.rendabex_host_select_person_host_hot_tag)

        val sexIcon: BaseImageView = view.findViewById(R.id.rendabex_host_select_person_sex)

        val battleButton: Button = view.findViewById(R.id.rendabex_host_select_person_battle_button)

    }

}
