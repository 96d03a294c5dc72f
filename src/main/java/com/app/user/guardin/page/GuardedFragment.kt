/*
 * Shows a list of guarded users that loads page by page, 20 entries per request, and adds the next
 * page whenever the list scrolls to its end. loadData, its callback and finishLoading share the
 * page, loading and total fields. loading blocks overlapping requests, and total stops requests
 * once every entry is loaded. The first page shows the full-screen loading indicator and later
 * pages show a footer row instead. Each row shows the avatar, badge, name, days left and renew
 * controls. Other code can change a row's renew and buy flags through updateItemFlags.
 */
package com.app.user.guardin.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import anim.PushStatsReporter
import app.api.ApiCallback
import app.api.BaseApiRequest
import app.api.DataUnwrapperDup
import app.api.JsonRequest
import com.app.common.http.HttpManager
import com.app.kotlin.listadatper.InflateListAdapter
import com.app.live.uicommon.R
import com.app.user.fra.BaseFra
import com.app.user.view.UserAvartView
import com.app.view.BaseImageView
import app.config2.UrlConfig
import guard.GuardInfos
import guard.GuardInfosParser
import com.app.kotlin.listadatper.addFooterView
import app.legion.MultiClickListener
import app.list.AdapterFactory
import app.list.EndlessScrollListener
import app.listener2.ClickDispatcher
import app.resources.ResourceProvider
import app.ui.toast.ToastUtils

class GuardedFragment : BaseFra() {
    companion object{
        @JvmStatic
        fun finishLoading(fragment: GuardedFragment) {
            if (fragment.loading) {
                if (fragment.page == 1) {
                    fragment.hideLoading()
                } else {
                    fragment.footer.visibility = View.GONE
                }
                fragment.loading = false
            }
        }

        @JvmStatic
        fun updateItemFlags(fragment: GuardedFragment,uid: String,renew: Boolean, showBuy: Boolean){
            fragment.adapter.items.firstOrNull { it.uid==uid }?.renew=renew
            fragment.adapter.items.firstOrNull { it.uid==uid }?.showBuy=showBuy
            fragment.adapter.notifyDataSetChanged()
        }
    }
    /**
     * renew, showBuy, stealth and is_nft can change after the item is built. The other fields stay
     * fixed.
     */
    data class GuardedItem(val uid: String, val url:String, val wornBadge:String,val name:String,val date:String, var renew:Boolean,var showBuy:Boolean,val isSuper:Boolean, var stealth:Boolean, var is_nft:Boolean)
    private var page=0
    /**
     * Binds one row. With an empty url, the DEFAULT avatar scene is used without the item's url,
     * and is_nft entries use the HIVE_AVART scene.
     */
    val adapter: InflateListAdapter<GuardedItem> by lazy(AdapterFactory<GuardedItem>(this,R.layout.item_guarded){ holder, item ->
        if(item.url.isEmpty()){
            holder.itemView.findViewById<UserAvartView>(R.id.headIcon)?.loadAvatar(
                "",
                R.drawable.default_icon, UserAvartView.Scene.DEFAULT)
        }else {
            if(item.is_nft)
                holder.itemView.findViewById<UserAvartView>(R.id.headIcon)?.loadAvatar(
                    item.url,
                    R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART)
            else
                holder.itemView.findViewById<UserAvartView>(R.id.headIcon)?.loadAvatar(
                    item.url,
                    R.drawable.default_icon, UserAvartView.Scene.DEFAULT)
        }
        holder.itemView.findViewById<UserAvartView>(R.id.headIcon).setBadgeUrl(item.wornBadge)
        holder.itemView.findViewById<android.widget.TextView>(R.id.textName).text=item.name
        holder.itemView.findViewById<android.widget.TextView>(R.id.textDate).text=item.date
        // The renew button shows only when the entry is not renewed and showBuy is true. The
        // unrenew button shows whenever renew is true. If both flags are false, both buttons are
        // hidden.
        holder.itemView.findViewById<android.widget.TextView>(R.id.renew).visibility=if(!item.renew && item.showBuy) View.VISIBLE else View.GONE
        holder.itemView.findViewById<android.widget.TextView>(R.id.unrenew).visibility=if(item.renew) View.VISIBLE else View.GONE
        // Only super entries get a visible stealth icon, and its image follows stealth. Super
        // entries also get their own mark image.
        if(item.isSuper){
            holder.itemView.findViewById<BaseImageView>(R.id.imgStealth).visibility=View.VISIBLE
            holder.itemView.findViewById<BaseImageView>(R.id.imgStealth).setImageResource(if(item.stealth) R.drawable.ic_stealth else R.drawable.ic_stealth_disable)
            holder.itemView.findViewById<BaseImageView>(R.id.imgMark).setImageResource(R.drawable.ic_guard_super)
        }else {
            holder.itemView.findViewById<BaseImageView>(R.id.imgStealth).visibility=View.GONE
            holder.itemView.findViewById<BaseImageView>(R.id.imgMark).setImageResource(R.drawable.guardian_msg_icon)
        }
        // These values are taken when the row is bound, so a listener keeps the stealth value from
        // that time until the row is bound again.
        val uid=item.uid
        val name = item.name
        val stealth = item.stealth
        holder.itemView.findViewById<android.widget.TextView>(R.id.renew).setOnClickListener(MultiClickListener(this,uid,name,2))
        holder.itemView.findViewById<android.widget.TextView>(R.id.unrenew).setOnClickListener(ClickDispatcher(this,uid,15))
        holder.itemView.findViewById<BaseImageView>(R.id.imgStealth).setOnClickListener(PushStatsReporter(this,uid,name,stealth))
    })

    private var loading=false
    private lateinit var footer:View
    /**
     * Starts at Int.MAX_VALUE so that loading more is not blocked before the first response sets
     * the real total.
     */
    private var total=Int.MAX_VALUE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_guarded, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows a count of 0 until the first response arrives.
        requireView().findViewById<android.widget.TextView>(R.id.textGuarded).text=ResourceProvider.getInstance().getString(R.string.guard_guarded,0)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).layoutManager=androidx.recyclerview.widget.LinearLayoutManager(activity)
        // The adapter is wrapped so that the loading footer can be added below the rows.
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter=com.app.kotlin.listadatper.HeaderAndFooterAdapter(adapter)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).addOnScrollListener(EndlessScrollListener {
            loadData(false)
        })
        // The footer stays hidden until a page after the first one is loading.
        footer=View.inflate(activity,R.layout.item_loading,null)
        footer.visibility=View.GONE
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).addFooterView(footer)
        loadData(true)
    }

    /**
     * A reload starts again at page 1. Loading more stops once the loaded rows reach total. For
     * example, with total 45, 40 rows ask for page 3, and after that 45 rows end loading.
     */
    fun loadData(reload: Boolean) {
        if(loading)
            return
        if(reload){
            page=1
        }else{
            if(adapter.itemCount >= total)
                return
            page++
        }
        if(!loading) {
            if (page == 1) {
                showLoading()
            } else {
                footer.visibility = View.VISIBLE
            }
            loading=true
        }
        // The page number is copied here so the request sends the page chosen for this call.
        val p=page
        val callback=object : ApiCallback<GuardInfos>{
            override fun onSuccess(data: GuardInfos) {
                // Responses that arrive after the fragment is detached are dropped before any view
                // is touched.
                if(!this@GuardedFragment.isAdded)return
                finishLoading(this@GuardedFragment)
                this@GuardedFragment.total=data.totalFans
                view!!.findViewById<TextView>(R.id.textGuarded).text=ResourceProvider.getInstance().getString(R.string.guard_guarded,total)
                // A total of 0 shows the empty layout in place of the list.
                if(total==0){
                    view!!.findViewById<LinearLayout>(R.id.emptyLayout).visibility=View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.guardLayout).visibility=View.GONE
                }else{
                    view!!.findViewById<LinearLayout>(R.id.guardLayout).visibility=View.VISIBLE
                    // A page with no entries leaves the current rows unchanged.
                    if(data.fansInfos.isNotEmpty()){
                        // leftTime is in seconds, shown in days
                        val list=data.fansInfos.map { GuardedItem(it.userId,it.avatar,it.wornBadge,it.name,ResourceProvider.getInstance().getString(R.string.guard_time,it.leftTime/86400),it.renew,it.showBuy,it.isSuper,it.stealth,it.is_nft) }
                        // A reload replaces the rows, while later pages are added after the
                        // existing ones.
                        if(reload){
                            adapter.items.clear()
                            adapter.items.addAll(list)
                        }else{
                            adapter.items.addAll(list)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // An error only clears the loading state and leaves the rows as they are.
            override fun onError(errorCode: Int) {
                if(!this@GuardedFragment.isAdded)return
                finishLoading(this@GuardedFragment)
            }

        }
        val url=UrlConfig.serverBase()+"/newGuard/guardingList"
        // Page number and page size are both sent as string parameters.
        val request: BaseApiRequest<GuardInfos> = JsonRequest(url,DataUnwrapperDup(GuardInfosParser),"page" to p.toString(),"count" to 20.toString())
        request.callback=callback
        HttpManager.getInstance().sendMessage(request)
    }

    fun showToast(content:String){
        // Skips the toast when the fragment is no longer attached.
        if(!isAdded) return
        ToastUtils.showText(this.activity,content,0)
    }
}
