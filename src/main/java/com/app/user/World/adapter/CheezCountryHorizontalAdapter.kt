/*
 * Binds a horizontal list of countries from one CountryGroup, showing each flag and name. The
 * entry whose code matches the country saved in preferences for the current account is
 * highlighted. Clicks go, with position and bean, to an optional listener that the caller sets.
 */
package com.app.user.World.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.global.CountryCodes
import app.context.AppState
import com.app.user.account.AccountManager
import app.global.main.CountryGroup
import app.util2.PrefsStore
import app.callback.DensityUtil
import com.app.homepage.R
import com.app.live.activity.adapter.AbsRecyclerViewAdapter
import com.app.user.World.bean.CountryBean
import com.app.view.ServerFrescoImage

class CheezCountryHorizontalAdapter(val context: Context): AbsRecyclerViewAdapter() {

    private var countryData: CountryGroup? = null
    var listener: OnItemClickListener? = null

    /**
     * Only stores the group and does not notify the adapter, so the displayed rows change on the
     * next refresh the caller triggers.
     */
    fun setCountryData(countryData: CountryGroup?) {
        this.countryData = countryData
    }

    override fun getItemCount(): Int {
        // A null group or a null country list gives zero rows.
        return countryData?.countries?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        countryData?.let {
            val list = it.countries
            if (list == null || list.isEmpty())
                return

            // Positions past the list end and holders of another type are skipped without binding.
            if (list.size > position && holder is MViewHolder) {
                val holder = holder as MViewHolder
                val bean = list[position]

                holder.image?.displayImage(CountryCodes.getCountryFlagUrl(bean.code), R.drawable.default_bmp)
                holder.nameView?.text = bean.name

                // The position and bean are captured at bind time, but listener is read at click
                // time, so a listener assigned after binding still receives clicks.
                holder.itemView.setOnClickListener {
                    listener?.onItemClick(position, bean)
                }

                // Holders are recycled, so every bind sets the start margin, 10dp for the first
                // item and 0 for the rest, so that a reused first-item view does not keep its
                // offset.
                if (holder.itemView.layoutParams is RecyclerView.LayoutParams) {
                    (holder.itemView.layoutParams as RecyclerView.LayoutParams).setMarginStart(
                        DensityUtil.dpToPx(if (position == 0) 10f else 0f))
                }

                // The saved code is read again on every bind, and it drives both the background
                // selected state and the name color.
                val selected = PrefsStore.getInstance(AppState.application).getWorldSelectCountry(AccountManager.get().uid)
                holder.background?.isSelected = TextUtils.equals(selected, bean.code)

                holder.nameView?.setTextColor(
                               context.getResources().getColor(
                                       if (TextUtils.equals(selected, bean.code)) R.color.main_text_selected
                                       else R.color.main_text_unselected
                               ))

            }
        }
    }


    /**
     * The view type is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createViewHolder(viewGroup)
    }

    fun createViewHolder(viewGroup: ViewGroup): MViewHolder {
        val convertView = LayoutInflater.from(context).inflate(R.layout.world_country_item_h, viewGroup, false)
        return MViewHolder(convertView)
    }

    class MViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var image: ServerFrescoImage? = null
        var nameView: TextView? = null
        var background: View? = null

        init {
            image = itemView.findViewById<View>(R.id.country_img) as ServerFrescoImage?
            nameView = itemView.findViewById<View>(R.id.country_name) as TextView?
            background = itemView.findViewById(R.id.background)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: CountryBean)
    }
}
