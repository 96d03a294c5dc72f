/*
 * Shows a paged list of guardians for the signed-in account. onViewCreated sets up a RecyclerView
 * with a footer wrapper and an endless-scroll listener, then loads the first page. loadNextPage
 * raises the page counter, shows a loader and calls queryGuardianList, whose callback clears the
 * loader through resetLoading, updates the count label, switches between the empty and list
 * layouts, and appends GuardianItem rows that GuardianItemBinder draws. The loading flag and total
 * keep requests from overlapping or running past the end.
 */
package com.app.user.guardin.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.kotlin.listadatper.HeaderAndFooterAdapter
import com.app.kotlin.listadatper.InflateViewHolder
import com.app.kotlin.listadatper.listAdapter
import com.app.live.uicommon.R
import com.app.user.account.AccountManager2
import com.app.user.fra.BaseFra
import com.app.user.view.UserAvartView
import com.app.view.BaseImageView
import app.list.EndlessScrollListener
import app.api.ApiCallback
import app.resources.ResourceProvider
import guard.GuardInfos
import guard.GuardRankApi
import com.app.kotlin.listadatper.addFooterView

class GuardianFragment : BaseFra() {
    /**
     * Last requested page. It starts at 0, so the first loadNextPage asks for page 1, and it is
     * raised before the request is sent rather than after it succeeds.
     */
    var page = 0
    val adapter by listAdapter<GuardianItem>(
        R.layout.item_guardian,
        GuardianItemBinder
    )
    var loading = false
    /**
     * Starts at Int.MAX_VALUE so the end check in loadNextPage cannot block the first load. Each
     * successful response replaces it with totalFans.
     */
    var total = Int.MAX_VALUE
    private lateinit var footer: View

    companion object {
        const val INITIAL_PAGE = 0
        /**
         * Undoes the indicator that loadNextPage showed: page 1 used showLoading, so hideLoading
         * is called, while later pages hide the footer instead. When no request is marked as
         * loading, the call does nothing.
         */
        fun resetLoading(fra: GuardianFragment) {
            fra.run {
                if (loading) {
                    if (page == 1) {
                        hideLoading()
                    } else {
                        footer.visibility = View.GONE
                    }
                    loading = false
                }
            }
        }
    }

    fun loadNextPage() {
        if (loading) return
        // Stops once the adapter holds as many rows as the server reported. For example, with
        // total 45 and 20 rows per page, the third page brings itemCount to 45 and loading stops.
        if (adapter.itemCount >= total) return
        page++
        if (!loading) {
            // Page 1 uses the fragment-wide loader and later pages use the footer spinner,
            // matching what resetLoading hides.
            if (page == 1) {
                showLoading()
            } else {
                footer.visibility = View.VISIBLE
            }
            loading = true
        }
        val userId: String = AccountManager2.INSTANCE.getUserId()
        queryGuardianList(userId, page)
    }

    private fun queryGuardianList(userId: String, p: Int) {
        // Asks for 20 rows of page p. Both callbacks return early when the fragment is no longer
        // added, so a late response touches no views.
        GuardRankApi.fetchRankList(
            userId,
            p,
            20,
            object : ApiCallback<GuardInfos> {
                override fun onSuccess(infos: GuardInfos) {
                    if (!isAdded) return
                    resetLoading(this@GuardianFragment)
                    // This value drives both the header label and the end-of-list check in
                    // loadNextPage.
                    total = infos.totalFans

                    requireView().findViewById<TextView>(R.id.textGuarded).text = ResourceProvider.getInstance()
                        .formatString(R.string.guard_guardian, total)

                    // A count of zero hides the list and shows the empty layout instead.
                    if (total == 0) {
                        requireView().findViewById<LinearLayout>(R.id.emptyLayout).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.guardLayout).visibility = View.GONE

                    } else {
                        requireView().findViewById<LinearLayout>(R.id.guardLayout).visibility = View.VISIBLE
                        val list = infos.fansInfos
                        // An empty page appends nothing, but loading has already been reset, so
                        // further scrolling can request again.
                        if (list.isEmpty()) return
                        adapter.items.addAll(list.map {
                            // Remaining time is divided by 86400 seconds per day, so 172800
                            // seconds is shown as 2.
                            GuardianItem(
                                it.avatar,
                                it.name,
                                it.wornBadge,
                                // remaining time in seconds, shown in days
                                ResourceProvider.getInstance().formatString(R.string.guard_time, it.leftTime / 86400),
                                it.contribution,
                                it.isSuper,
                                it.stealth,
                                it.is_nft
                            )
                        })
                        // All rows are rebound after appending, not just the new range.
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onError(i: Int) {
                    if (!isAdded) return
                    resetLoading(this@GuardianFragment)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_guardian, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label reads zero until the first response arrives.
        requireView().findViewById<TextView>(R.id.textGuarded).text = ResourceProvider.getInstance().formatString(R.string.guard_guardian, 0)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        // The row adapter is wrapped so the loading footer added below can sit after the rows.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = HeaderAndFooterAdapter(adapter)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(EndlessScrollListener {
          loadNextPage()
        })
        // The footer is created hidden, and it must exist before loadNextPage reaches page 2,
        // because that page changes its visibility through a lateinit field.
        footer = View.inflate(activity, R.layout.item_loading, null)
        footer.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addFooterView(footer)

        loadNextPage()
    }

    /**
     * One row of the list. date holds the formatted remaining-time text, and coin holds the
     * contribution value.
     */
    data class GuardianItem(
        val url: String,
        val name: String,
        val wornBadge: String,
        val date: String?,
        val coin: Int,
        val isSuper: Boolean,
        var stealth: Boolean,
        val is_nft: Boolean
    )

    /**
     * Stealth rows get a placeholder icon and text in place of the avatar and name. Otherwise, an
     * empty url falls back to the default icon, and NFT avatars load with the HIVE_AVART scene.
     * Badge, date, coin and mark are set on every row.
     */
    object GuardianItemBinder : (InflateViewHolder<GuardianItem>, GuardianItem) -> Unit {
        override fun invoke(holder: InflateViewHolder<GuardianItem>, item: GuardianItem) {
            if (item.stealth) {
                holder.itemView.findViewById<UserAvartView>(R.id.headIcon)
                    ?.loadAvatar("", R.drawable.ic_guard_stealth, UserAvartView.Scene.DEFAULT)
                holder.itemView.findViewById<TextView>(R.id.textName)?.text = ResourceProvider.getInstance().getString(R.string.guard_has_stealth)

            } else {
                if (item.url.isEmpty()) {
                    holder.itemView.findViewById<UserAvartView>(R.id.headIcon)?.loadAvatar("", R.drawable.default_icon, UserAvartView.Scene.DEFAULT)
                } else {
                    if (item.is_nft) {
                        holder.itemView.findViewById<UserAvartView>(R.id.headIcon)?.loadAvatar(item.url, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART)
                    } else {
                        holder.itemView.findViewById<UserAvartView>(R.id.headIcon)?.loadAvatar(item.url, R.drawable.default_icon, UserAvartView.Scene.DEFAULT)
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.textName)?.text = item.name
            }
            holder.itemView.findViewById<UserAvartView>(R.id.headIcon)?.setBadgeUrl(item.wornBadge)
            holder.itemView.findViewById<TextView>(R.id.textDate)?.text = item.date
            holder.itemView.findViewById<TextView>(R.id.textCoin)?.text = item.coin.toString()
            // Both branches set an image, so a recycled view never keeps the previous row's mark.
            if (item.isSuper) {
                holder.itemView.findViewById<BaseImageView>(R.id.imgMark)?.setImageResource(R.drawable.ic_guard_super)
            } else {
                holder.itemView.findViewById<BaseImageView>(R.id.imgMark)?.setImageResource(R.drawable.guardian_msg_icon)
            }
        }
    }
}
