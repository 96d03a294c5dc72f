/*
 * Binds a mixed list of section headers and fan-group rows into one row layout, showing or hiding
 * its header text and group card per item. getView reuses the ViewHolder kept in a recycled row's
 * tag and always calls bindItem to rebind it. A group row takes one of three displays: the current
 * user's own group shows its rank and top fans, another group with more than a week left shows its
 * due date and fans, and any other group shows a countdown with a renew button. onClick reads the
 * WelviLioInfo back from the clicked view's tag, then opens a screen or notifies renewListener.
 */
package com.app.user.welvilio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.app.live.uicommon.R
import com.app.live.utils.CommonsSDK
import com.app.user.account.AccountManager2
import com.app.view.LMCommonImageView
import lansavio.WelviLioInfo
import app.resources.ResourceProvider

/**
 * Rows are either String section headers or WelviLioInfo entries; other item types are left
 * unbound.
 */
class WelviLioAdapter(var context: Context?) : BaseAdapter(), OnClickListener {
    val items: ArrayList<Any> = ArrayList()
    /**
     * That is 604800 seconds; a group owned by someone else with more leftTime than this shows its
     * due date instead of a countdown.
     */
    val weekSeconds: Int = 60 * 60 * 24 * 7
    /**
     * Receives renew-button clicks from onClick; while it is null those clicks do nothing.
     */
    var renewListener: RenewListener? = null

    interface RenewListener {
        fun onRenewClick(view: View, welviLioInfo: WelviLioInfo)
    }

    /**
     * Looks up the row's widgets once per inflated view, so later binds skip findViewById;
     * fanAvatars holds the three top-fan image slots in layout order.
     */
    class ViewHolder(view: View) {
        @JvmField
        var categoryText: TextView? = null

        @JvmField
        var categoryContainer: View? = null

        @JvmField
        var avatar: LMCommonImageView? = null

        @JvmField
        var nameText: TextView? = null

        @JvmField
        var countText: TextView? = null

        @JvmField
        var infoText: TextView? = null

        @JvmField
        var topFans: View? = null

        @JvmField
        var fanAvatars: Array<LMCommonImageView?> = arrayOfNulls(3)

        @JvmField
        var renewButton: View? = null

        init {
            categoryText = view.findViewById<View>(R.id.welvilio_category_tv) as TextView
            categoryContainer = view.findViewById(R.id.welvilio_category_container)
            avatar = view.findViewById<View>(R.id.welvilio_item_avatar) as LMCommonImageView
            nameText = view.findViewById<View>(R.id.welvilio_item_name) as TextView
            countText = view.findViewById<View>(R.id.welvilio_item_count_tv) as TextView
            infoText = view.findViewById<View>(R.id.welvilio_item_info_tv) as TextView
            topFans = view.findViewById(R.id.welvilio_item_top_fans)
            fanAvatars[0] = view.findViewById<View>(R.id.welvilio_item_fans_1) as LMCommonImageView
            fanAvatars[1] = view.findViewById<View>(R.id.welvilio_item_fans_2) as LMCommonImageView
            fanAvatars[2] = view.findViewById<View>(R.id.welvilio_item_fans_3) as LMCommonImageView
            renewButton = view.findViewById(R.id.welvilio_item_btn_renewals)
        }
    }

    /**
     * Shows exactly one of categoryText and categoryContainer for the item, since a recycled row
     * may arrive with the other one visible.
     */
    fun bindItem(viewHolder: ViewHolder, position: Int) {
        val item: Any = items[position]
        if (item is String) {
            if (viewHolder.categoryText != null) {
                viewHolder.categoryText!!.visibility = View.VISIBLE
            }
            if (viewHolder.categoryContainer != null) {
                viewHolder.categoryContainer!!.visibility = View.GONE
            }
            if (viewHolder.categoryContainer != null) {
                // Header rows drop the container listener that a recycled group row may have set.
                viewHolder.categoryContainer!!.setOnClickListener(null)
            }
            if (viewHolder.categoryText != null) {
                viewHolder.categoryText!!.text = item
            }
        } else if (item is WelviLioInfo) {
            if (viewHolder.categoryText != null) {
                viewHolder.categoryText!!.visibility = View.GONE
            }
            if (viewHolder.categoryContainer != null) {
                viewHolder.categoryContainer!!.visibility = View.VISIBLE
            }
            if (viewHolder.categoryContainer != null) {
                viewHolder.categoryContainer!!.setOnClickListener(this)
            }
            if (viewHolder.categoryContainer != null) {
                // onClick reads this tag back to know which group the card belongs to.
                viewHolder.categoryContainer!!.tag = item
            }
            if (viewHolder.avatar != null) {
                viewHolder.avatar!!.loadImageWithCallback(item.groupAvatar, R.drawable.default_icon, null)
            }
            if (viewHolder.nameText != null) {
                viewHolder.nameText!!.text = item.groupName
            }
            if (viewHolder.countText != null) {
                viewHolder.countText!!.text = CommonsSDK.formatCount(item.fansCount.toLong())
            }
            // Ownership is checked before time left, so the current user's own group never shows
            // the countdown or renew button, however little time remains.
            if (item.userID == AccountManager2.INSTANCE.getUserId()) {
                if (viewHolder.infoText != null) {
                    // Ranks 1 to 999 print as themselves; null, zero, negative values and 1000 or
                    // above all print as 999+, so rank 1000 shows 999+.
                    viewHolder.infoText!!.text = String.format(
                        ResourceProvider.getInstance().getString(R.string.welvilio_item_ranking),
                        if (item.groupRank != null && (item.groupRank!!) > 0 && (item.groupRank!!) < 1000) item.groupRank!!.toString() else "999+"
                    )
                }
                if (viewHolder.topFans != null) {
                    viewHolder.topFans!!.visibility = View.VISIBLE
                }
                if (viewHolder.renewButton != null) {
                    viewHolder.renewButton!!.visibility = View.GONE
                }
                bindFans(viewHolder, item)
            } else if ((item.leftTime) > this.weekSeconds) {
                if (viewHolder.infoText != null) {
                    var str: String? = null
                    val string = ResourceProvider.getInstance().getString(R.string.welvilio_item_due_date)
                    if (string != null) {
                        val dateFormat = MyWelviLioActivity.DATE_FORMAT
                        // expirationDate is in seconds and is scaled to milliseconds for
                        // DATE_FORMAT; if the string resource is null, str stays null and the text
                        // is cleared.
                        str = String.format(string, dateFormat.format((item.expirationDate.toLong()) * 1000))
                    }
                    viewHolder.infoText!!.text = str
                }
                if (viewHolder.topFans != null) {
                    viewHolder.topFans!!.visibility = View.VISIBLE
                }
                if (viewHolder.renewButton != null) {
                    viewHolder.renewButton!!.visibility = View.GONE
                }
                bindFans(viewHolder, item)
            } else {
                if (viewHolder.infoText != null) {
                    // Splits the remaining time into days, hours, minutes and seconds: leftTime
                    // 90061 gives 90061000 ms, which is 1 day with 3661000 ms left, then 1 hour, 1
                    // minute and 1 second, shown as the day text followed by 1:1:1 with no zero
                    // padding.
                    val left: Long = (item.leftTime) * 1000
                    val time = 86400000L
                    val div = (left / time).toLong()
                    var countDownTime = left - (div.toLong()) * 86400000L
                    val divHour = (countDownTime / (1000 * 60 * 60)).toLong()
                    val divHourLeft = countDownTime - divHour * (1000 * 60 * 60)
                    val divMin = (divHourLeft / (1000 * 60)).toLong()
                    val divMinLeft = divHourLeft - divMin * (1000 * 60)
                    val divSecond = (divMinLeft / (1000)).toLong()
                    val builder = StringBuilder()
                    // The day part is left out below one day, so leftTime 3661 shows just 1:1:1.
                    if (div > 0) {
                        builder.append(String.format(ResourceProvider.getInstance().getString(com.app.livesdk.R.string.welvilio_day), div))
                        builder.append(" ")
                    }
                    builder.append(divHour).append(':').append(divMin).append(':').append(divSecond)
                    viewHolder.infoText!!.text = builder.toString()
                }
                // Countdown rows swap the top-fans strip for the renew button.
                if (viewHolder.topFans != null) {
                    viewHolder.topFans!!.visibility = View.GONE
                }
                if (viewHolder.renewButton != null) {
                    viewHolder.renewButton!!.visibility = View.VISIBLE
                }
                if (viewHolder.renewButton != null) {
                    viewHolder.renewButton!!.setOnClickListener(this)
                }
                if (viewHolder.renewButton != null) {
                    // onClick uses this tag to hand the group to renewListener.
                    viewHolder.renewButton!!.tag = item
                }
            }
            if (viewHolder.categoryContainer != null) {
                // Background colour is picked from the group id's hash
                val back = if (item.groupID != null) {
                    val codeAt = try {
                        item.groupID.hashCode()
                    } catch (e1: Exception) {
                        0
                    }
                    // String.hashCode can be negative, giving remainders -1 to -3 that fall to the
                    // else branch; a hash of -5 gives -1 and red, while 6 gives 2 and purple.
                    when (codeAt % 4) {
                        0 -> R.drawable.fans_group_item_bg_red
                        1 -> R.drawable.fans_group_item_bg_green
                        2 -> R.drawable.fans_group_item_bg_purple
                        3 -> R.drawable.fans_group_item_bg_blue
                        else -> R.drawable.fans_group_item_bg_red
                    }
                } else {
                    R.drawable.fans_group_item_bg_red
                }
                viewHolder.categoryContainer!!.setBackgroundResource(back)
            }
        }
    }

    /**
     * Hides all three avatar slots, then shows one for each non-null entry among the first three
     * fans. With two fans, slots 0 and 1 show and slot 2 stays hidden; a null list leaves all
     * three hidden.
     */
    fun bindFans(viewHolder: ViewHolder, group: WelviLioInfo) {
        for (imageView in viewHolder.fanAvatars) {
            imageView?.visibility = View.GONE
        }
        if (group.fansInfo != null) {
            for (index in 0..((viewHolder.fanAvatars.size) - 1)) {
                if (group.fansInfo!!.size > index && viewHolder.fanAvatars[index] != null && group.fansInfo!![index] != null) {
                    viewHolder.fanAvatars[index]!!.visibility = View.VISIBLE
                    viewHolder.fanAvatars[index]!!.loadImageWithCallback(group.fansInfo!![index].avatar, R.drawable.default_icon, null)
                }
            }
        }
    }

    /**
     * Replaces every row with the given headers and entries and redraws the list.
     */
    fun updateData(data: List<Any>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return this.items.size
    }

    override fun getItem(index: Int): Any {
        return this.items[index]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Inflates and tags a new holder only when no recycled view is given; both paths then rebind,
     * so a reused row always reflects items[position].
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var concertView: View? = convertView
        var viewHolder: ViewHolder
        if (concertView == null) {
            concertView = LayoutInflater.from(this.context).inflate(R.layout.welvilio_list_item_group, null)
            viewHolder = ViewHolder(concertView)
            concertView.tag = viewHolder
            bindItem(viewHolder, position)
        } else {
            viewHolder = concertView.tag as ViewHolder
            bindItem(viewHolder, position)
        }
        return concertView
    }

    override fun onClick(v: View?) {
        // Only views tagged with a WelviLioInfo act; the tag is set in bindItem.
        if (v == null || v.tag == null) {
            return;
        }
        if (v.tag != null && v.tag is WelviLioInfo) {
            val info = v.tag as WelviLioInfo
            val id = v.id
            // Card clicks open WelviLioManageActivity for the current user's own group, and
            // WelviLioInfoActivity with the owner's uid for anyone else's group.
            if (id != null && id == R.id.welvilio_category_container) {
                if (info.userID == AccountManager2.INSTANCE.getUserId()) {
                    if (context != null) {
                        val intent = Intent(context, WelviLioManageActivity::class.java)
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context!!.startActivity(intent)
                    }
                    // Returns so that the owner's click does not also open the info screen below.
                    return
                }

                if (context != null) {
                    val uid = info.userID
                    if (context != null) {
                        val intent = Intent(context, WelviLioInfoActivity::class.java)
                        if (uid != null) {
                            // The uid is passed as "extra_uid", the key WelviLioInfoActivity
                            // reads.
                            intent.putExtra("extra_uid", uid)
                        }
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                        context!!.startActivity(intent)
                    }
                }

            } else if (id != null && id == R.id.welvilio_item_btn_renewals) {
                // Renew clicks only notify the listener; with none set, they do nothing.
                val listener: RenewListener? = this.renewListener
                if (listener != null) {
                    listener.onRenewClick(v, info)
                }
            }
        }
    }

}
