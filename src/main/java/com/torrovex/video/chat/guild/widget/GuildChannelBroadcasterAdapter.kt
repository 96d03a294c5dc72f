/*
 * Backs a RecyclerView of broadcasters in which at most one row is checked, or a single
 * placeholder row when showSearchEmpty is true. Each row's click and checkbox route to
 * bindSelection. bindSelection moves the checked flag between Broadcaster items, updates both
 * position indices, passes the choice to selectionListener and rebinds every row.
 */
package com.torrovex.video.chat.guild.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.guild.Broadcaster
import com.app.livesdk.R
import com.app.view.FrescoImageWarpper

class GuildChannelBroadcasterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var broadcasters: MutableList<Broadcaster>? = null
    @JvmField
    var showSearchEmpty = false
    @JvmField
    var selectionListener: SelectionListener? = null
    @JvmField
    var clickListener: OnItemClickListener? = null
    /**
     * Index of the checked row, or -1 when none is; -1 makes every row draw at full opacity.
     */
    @JvmField
    var selectedPosition = -1
    @JvmField
    var previousPosition = -1

    /**
     * Ignores an empty list. With no list held yet, the given list itself becomes the backing
     * list, so later appends here also change the caller's list.
     */
    fun addBroadcasters(broadcasters: MutableList<Broadcaster>) {
        if (broadcasters.isNotEmpty()) {
            val list = this.broadcasters

            if (list != null) {
                list.addAll(broadcasters)
                this.notifyItemRangeChanged(this.itemCount, broadcasters.size)
            } else {
                this.broadcasters = broadcasters
                this.notifyDataSetChanged()
            }
        }
    }

    /**
     * Does nothing when no list is held. Otherwise it empties and drops the list and resets both
     * indices, so a later list starts with nothing checked.
     */
    fun clear() {
        val list = broadcasters
        if (list != null) {
            list.clear()
            broadcasters = null
            selectedPosition = -1
            previousPosition = -1
            this.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // The placeholder replaces the whole list: one row, whatever broadcasters holds.
        return if (showSearchEmpty) {
            1
        } else {
            broadcasters?.size ?: 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // View type 1 marks the placeholder; list rows keep the base class default of 0.
        return if (showSearchEmpty) 1 else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_guild_room_broadcaster_search_empty, parent, false)
            SearchEmptyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_guild_room_broadcaster, parent, false)
            GuildBroadcasterViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only list rows are bound, so in placeholder mode nothing is read from broadcasters,
        // which may then be null.
        if ((if (showSearchEmpty) 1 else super.getItemViewType(position)) != 1) {
            val viewHolder = holder as? GuildBroadcasterViewHolder
            val item = broadcasters!![position]

            if (viewHolder != null) {
                val isCheckAll = selectedPosition == -1
                if (item != null) {
                    // While one broadcaster is selected, the others are dimmed
                    if (isCheckAll || item.checked) {
                        viewHolder.itemView.alpha = 1.0f
                    } else {
                        viewHolder.itemView.alpha = 0.3f
                    }

                    viewHolder.itemView.invalidate()
                    // Tapping the row toggles the item's checked state through the same path as
                    // the checkbox.
                    viewHolder.itemView.setOnClickListener { viewHolder.bindSelection(!item.checked, item, position) }
                    // The listener is removed before isChecked is set, so restoring a recycled
                    // row's state does not call bindSelection for this item.
                    viewHolder.checkBox.setOnCheckedChangeListener(null)
                    viewHolder.checkBox.isChecked = item.checked
                    viewHolder.checkBox.setOnCheckedChangeListener { _, isChecked -> viewHolder.bindSelection(isChecked, item, position) }
                    viewHolder.avatar.displayImage(item.face, 0)
                    viewHolder.avatar.setOnClickListener { clickListener?.onItemClick(it, position, item.userId) }
                    viewHolder.nickname.text = item.nickname
                }
            }
        }
    }

    inner class SearchEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class GuildBroadcasterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: FrescoImageWarpper = itemView.findViewById(R.id.item_guild_room_broadcaster_avatar)
        val nickname: TextView = itemView.findViewById(R.id.item_guild_room_broadcaster_nickname)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.item_guild_room_broadcaster_check_box)

        fun bindSelection(isSelected: Boolean, broadcaster: Broadcaster, position: Int) {
            // The listener is cast to GuildChannelSelectBroadcasterView. Its confirm button's
            // selected state and its selectedBroadcaster follow this row's new state.
            selectionListener?.let {
                (it as GuildChannelSelectBroadcasterView).confirmButton?.isSelected = isSelected
                if (isSelected) {
                    it.selectedBroadcaster = broadcaster
                } else {
                    it.selectedBroadcaster = null
                }
            }

            // Single selection: unchecks the previously selected item
            if (isSelected) {
                // Example: with row 1 checked, checking row 4 sets previousPosition to 1 and
                // selectedPosition to 4, and clears row 1's flag before row 4's is set.
                val preSelectedPosition = selectedPosition
                previousPosition = preSelectedPosition
                selectedPosition = position
                val list = broadcasters
                if (list != null && preSelectedPosition != -1) {
                    val preItem = list[preSelectedPosition]
                    preItem.checked = false
                }
            } else {
                // Unchecking clears both indices, so all rows return to full opacity on the rebind
                // below.
                previousPosition = -1
                selectedPosition = -1
            }
            broadcaster.checked = isSelected
            // A full rebind is needed because the opacity of every visible row depends on the new
            // selection.
            notifyDataSetChanged()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, broadcaster: String)
    }

    interface SelectionListener
}
