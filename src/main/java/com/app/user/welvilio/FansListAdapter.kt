/*
 * Shows a list of fans, each row with avatar, name, closeness value and a follow button whose
 * background reflects the fan's follow state. updateData replaces the rows and refreshes the list.
 * getView reuses recycled rows through a ViewHolder2 kept in the view's tag, and bindView fills a
 * row from dataList. A tap on a follow button reaches onClick through the FansInfo stored in the
 * button's tag, then goes to clickListener with the follow state the user asked for.
 */
package com.app.user.welvilio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.app.live.uicommon.R
import com.app.view.LMCommonImageView
import lansavio.FansInfo

/**
 * The adapter is also the click listener for every row's follow button, so a single onClick serves
 * all rows.
 */
class FansListAdapter(var context: Context) : BaseAdapter(), View.OnClickListener {
    var clickListener: OnFanItemClickListener? = null
    val dataList = ArrayList<FansInfo>()
    override fun getCount(): Int = dataList.size
    override fun getItem(position: Int): Any = dataList[position]
    override fun getItemId(position: Int): Long = 0

    /**
     * The items are copied into dataList, so later changes to the caller's list are not shown
     * until the next call.
     */
    fun updateData(data: List<FansInfo>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * A recycled convertView must have been built here, because its tag is cast to ViewHolder2
     * without a check.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (convertView == null) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.fans_list_item_layout, null)
            val holder2 = ViewHolder2(itemView)
            itemView.tag = holder2
            bindView(holder2, position)
            return itemView
        }

        bindView(convertView.tag as ViewHolder2, position)
        return convertView
    }

    fun bindView(holder2: ViewHolder2, position: Int) {
        val info = dataList[position]
        holder2.avatarView?.displayImage(info.avatar, R.drawable.default_icon, null)
        holder2.nameView?.text = info.name
        holder2.intimateView?.text = info.closeValue.toString()

        val followBtn = holder2.followButton
        if (info.isFollow) {
            followBtn?.setBackgroundResource(R.drawable.icon_list_following)
        } else {
            followBtn?.setBackgroundResource(R.drawable.follow)
        }
        // The tag is set again on each bind because recycled buttons would otherwise still point
        // at the fan they showed before.
        followBtn?.setOnClickListener(this)
        followBtn?.tag = info
    }

    /**
     * The listener gets the opposite of the current state, so a fan with isFollow true produces a
     * request with false. Taps on other ids, or on views without a FansInfo tag, are ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null && id == R.id.fans_item_btn && v?.tag is FansInfo) {
            val data = v?.tag as FansInfo
            if (clickListener != null) {
                clickListener?.onFollowClick(v, !data.isFollow, data)
            }
        }
    }

    /**
     * The views are looked up once per inflated row. The casts throw if the layout uses other view
     * types for these ids.
     */
    class ViewHolder2(convertView: View) {
        var avatarView: LMCommonImageView? = null
        var nameView: TextView? = null
        var intimateView: TextView? = null
        var followButton: View? = null

        init {
            avatarView = convertView.findViewById<View>(R.id.fans_item_avatar) as LMCommonImageView
            nameView = convertView.findViewById<View>(R.id.fans_item_name) as TextView
            intimateView = convertView.findViewById<View>(R.id.fans_item_intimate) as TextView
            followButton = convertView.findViewById(R.id.fans_item_btn)
        }
    }

    interface OnFanItemClickListener {
        fun onFollowClick(view: View?, isFollow: Boolean, data: FansInfo)
    }
}
