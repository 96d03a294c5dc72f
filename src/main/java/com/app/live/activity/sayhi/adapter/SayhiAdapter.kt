/*
 * Binds a list of say-hi user entries to data-bound rows: each row's say-hi button is enabled only
 * while its issayhi is 0, the follow button is marked from relation, and the avatar is loaded. Row
 * taps go to one SayhiActionListener, which is looked up when the tap happens. The uid-based
 * update methods change a field on the matching entry and redraw only that row.
 */
package com.app.live.activity.sayhi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.app.live.activity.sayhi.bean.SayhiInfo
import com.app.livesdk.R
import com.app.livesdk.databinding.ItemSayHiBinding

class SayhiAdapter : RecyclerView.Adapter<SayhiAdapter.SayHiViewHolder>() {

    private var items = mutableListOf<SayhiInfo>()
    private var listener: SayhiActionListener? = null

    /**
     * Keeps the caller's list itself rather than copying it, so later appendItems calls add to
     * that same list.
     */
    fun setItems(value: MutableList<SayhiInfo>) {
        items = value; notifyDataSetChanged()
    }

    /**
     * A null list changes nothing; otherwise the new rows are announced as an insertion after the
     * existing ones.
     */
    fun appendItems(list: List<SayhiInfo>?) {
        list?.let {
            // first position of the appended items
            val start = itemCount
            items.addAll(it); notifyItemRangeInserted(start, it.size)
        }
    }

    fun setListener(actionListener: SayhiActionListener?) {
        this.listener = actionListener
    }

    fun getListener(): SayhiActionListener? = this.listener

    override fun getItemCount(): Int = items.size

    /**
     * Only the first entry with a matching uid is updated, even if later entries share it.
     */
    fun updateStateByUid(uid: String, state: Int) {
        var user = items.firstOrNull { it.uid == uid }
        user?.issayhi = state
        notifyItemChanged(items.indexOf(user))
    }

    fun updateSelectionByUid(uid: String, value: Int) {
        var user = items.firstOrNull { it.uid == uid }
        user?.relation = value
        notifyItemChanged(items.indexOf(user))
    }

    override fun onBindViewHolder(holder: SayHiViewHolder, position: Int) {
        // The binding was attached in onCreateViewHolder by DataBindingUtil.inflate; if the view
        // has none, every step below is skipped through the safe calls.
        var binding: ItemSayHiBinding? =
            DataBindingUtil.getBinding(holder.itemView)

        var info = items[position]
        binding?.setSayhiInfo(info)

        // The say-hi button is enabled only while issayhi is 0.
        binding?.talkButton?.isEnabled = info.issayhi == 0

        // The listener is looked up at click time, so a listener set after binding still receives
        // clicks.
        binding?.talkButton?.setOnClickListener { listener?.onSayHiClick(info) }

        // relation 0 shows the button selected, and a click then reports follow as true.
        binding?.followButton?.isSelected = info?.relation == 0

        binding?.followButton?.setOnClickListener {
            listener?.onFollowChanged(info, info?.relation == 0)
        }

        binding?.avatar?.loadImage(info?.face, R.drawable.ic_default_live_round)

        binding?.avatar?.setOnClickListener {
            listener?.onAvatarClick(info)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SayHiViewHolder {
        val mBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_say_hi,
            parent,
            false
        )
        return SayHiViewHolder(mBinding.root)
    }

    interface SayhiActionListener {
        fun onSayHiClick(info: SayhiInfo)
        fun onFollowChanged(info: SayhiInfo, follow: Boolean)
        fun onAvatarClick(info: SayhiInfo)
    }

    inner class SayHiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
