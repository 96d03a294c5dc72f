/*
 * Shows the logged-in user's fan group: a header with avatar, name, charm, member count and rank,
 * and a pull-to-refresh list of fans loaded in pages of pageSize. loadFansList sends the request.
 * Its callback updates currentPage, isLoading and hasMore and then sends a message to handler,
 * where the header is refreshed and fansList is rebuilt or extended before it is handed to the
 * FansListAdapter. isRefreshing decides whether a load starts over at page 1 and replaces the
 * list, or fetches the next page and appends. Follow taps from the adapter go to FollowManager,
 * and both of its outcomes post a task back through handler.
 */
package com.app.user.welvilio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.context.AppState
import app.market.handler.DataCallback
import com.app.common.http.HttpManager
import com.app.live.activity.BaseActivity
import com.app.live.uicommon.R
import com.app.live.utils.CommonsSDK
import com.app.notification.ActivityAct
import com.app.user.account.AccountManager2
import com.app.view.LMCommonImageView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import app.config3.SharedHolder
import welvilio.WelviLioManageTask
import welvilio.WelviLioResponseCallback
import lansavio.WelviLioInfo
import lansavio.WelviLioInfoRequest
import lansavio.FansInfo
import app.rendabex.dialog.PkDeferredTask
import app.resources.ResourceProvider
import app.global.UrlHelper
import app.dialog.bind.FollowManager
import app.dialog.bind.ResultCallback

class WelviLioManageActivity : BaseActivity(), View.OnClickListener, FansListAdapter.OnFanItemClickListener {

    // what == 1 carries a load result; arg1 is 1 on success and 2 on failure
    val handler: Handler = object : Handler() {
        // list.o() runs for every what == 1 message, success or failure. A failure message does
        // nothing else.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                val list = findViewById<PullToRefreshListView>(R.id.recycler_view)
                list.o()

                if (msg.arg1 == 1) {
                    val fansInfo = msg.obj as WelviLioInfo
                    // A refresh is handled even when it returns no fans, so that the list is
                    // cleared. A later page changes nothing unless it brings rows.
                    if (isRefreshing || fansInfo.fansInfo != null && !fansInfo.fansInfo!!.isEmpty()) {
                        if (isRefreshing) {
                            val iv = findViewById<LMCommonImageView>(R.id.welvilio_icon_imageview)
                            iv.displayImage(fansInfo.groupAvatar, 0, null)

                            val name = findViewById<TextView>(R.id.welvilio_name_tv)
                            var fmt = ResourceProvider.getInstance().getString(R.string.welvilio_name)
                            // If the format string lookup returns null, the name view gets null
                            // text.
                            if (fmt != null) {
                                fmt = String.format(fmt, fansInfo.groupName)
                            }
                            name.text = fmt

                            val charmView = findViewById<TextView>(R.id.welvilio_menber_detailed_charm_tv)
                            charmView.text = fansInfo.charmValue.toString()

                            val countView = findViewById<TextView>(R.id.welvilio_menber_detailed_count_tv)
                            countView.text = CommonsSDK.formatCount(fansInfo.fansCount.toLong())

                            val ranView = findViewById<TextView>(R.id.welvilio_menber_detailed_rank_tv)
                            val rankInt = fansInfo.groupRank
                            // A missing rank or one outside 1..999 is shown as "999+"
                            var rankStr = "999+"
                            if (rankInt != null && rankInt > 0 && rankInt < 1000) {
                                rankStr = rankInt.toString()
                            }
                            ranView.text = rankStr

                            // The list is cleared here, after the header, so that page 1 replaces
                            // the old rows instead of following them.
                            fansList.clear()
                        }

                        if (fansInfo.fansInfo != null && !fansInfo.fansInfo!!.isEmpty()) {
                            fansList.addAll(fansInfo.fansInfo!!)
                        }

                        val adapter = listAdapter
                        if (adapter != null) {
                            adapter.updateData(fansList)
                        }
                    }
                }
            }
        }
    }

    /**
     * true means the next loadFansList asks for page 1 and the handler replaces the list. false
     * means it asks for the next page and appends.
     */
    var isRefreshing = true
    @JvmField
    var listAdapter: FansListAdapter? = null
    /**
     * Set while a request is in flight, so that overlapping calls to loadFansList return at once
     * without changing currentPage.
     */
    var isLoading = false
    var hasMore = true
    var currentPage = 1
    val pageSize = 15
    val fansList = ArrayList<FansInfo>()

    /**
     * A user who is not logged in only gets the login screen and no request. Otherwise flag is the
     * requested follow state, and each callback posts its task to handler so that the result is
     * handled on the handler's thread.
     */
    override fun onFollowClick(v: View?, flag: Boolean, data: FansInfo) {
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            SharedHolder.getInstance().store.launchLoginMain(AppState.application, 2, 4)
        } else {
            showLoadingDialog()
            FollowManager.sendFollowDefault(data.uid, flag, object : ResultCallback {
                override fun onLoaded(isFollow: Any, isSuccess: Boolean) {
                    handler.post(PkDeferredTask(this@WelviLioManageActivity, data, flag, 2))
                }

                override fun onFallback(any: Any?, success: Boolean) {
                    handler.post(WelviLioManageTask(this@WelviLioManageActivity, 1))
                }
            })
        }
    }

    /**
     * The rank entry opens a web page whose host id is the user's own id, together with the
     * account's country code.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null && id == R.id.welvilio_top_back) {
            finish()
        } else if (id != null && id == R.id.welvilio_member_detailed_rank) {
            val uid = AccountManager2.INSTANCE.getUserId()
            val builder = StringBuilder()
            UrlHelper.appendBaseUrl(builder, "/app/fans/index.html?country_code=")
            val url = builder.append(AccountManager2.INSTANCE.currentAccount.countryCode).append("&hostid=").append(uid).toString()
            ActivityAct.launchWithTitle(this, url, "", true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.welvilio_manage_activity)

        // This page shows the detailed member section and hides the info button in the top bar.
        findViewById<LinearLayout>(R.id.welvilio_menber_detailed).visibility = View.VISIBLE

        findViewById<View>(R.id.welvilio_top_info).visibility = View.GONE

        findViewById<LMCommonImageView>(R.id.welvilio_top_back).visibility = View.VISIBLE
        findViewById<LMCommonImageView>(R.id.welvilio_top_back).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.welvilio_member_detailed_rank).setOnClickListener(this)

        listAdapter = FansListAdapter(this)
        listAdapter!!.clickListener = this
        findViewById<PullToRefreshListView>(R.id.recycler_view).setAdapter(listAdapter)
        findViewById<PullToRefreshListView>(R.id.recycler_view).mode = PullToRefreshBase.Mode.BOTH
        findViewById<PullToRefreshListView>(R.id.recycler_view).setOnRefreshListener(object : PullToRefreshBase.f<ListView> {
            // With no more pages, no request is sent. A WelviLioManageTask is posted after 200 ms
            // instead.
            override fun S2(refreshView: PullToRefreshBase<ListView>) {
                this@WelviLioManageActivity.isRefreshing = false
                if (!this@WelviLioManageActivity.hasMore) {
                    this@WelviLioManageActivity.handler?.postDelayed(WelviLioManageTask(this@WelviLioManageActivity, 0), 200)
                } else {
                    this@WelviLioManageActivity.loadFansList()
                }
            }

            override fun K4(refreshView: PullToRefreshBase<ListView>) {
                // Starting over also resets hasMore, so that paging can continue after a refresh.
                this@WelviLioManageActivity.isRefreshing = true
                this@WelviLioManageActivity.hasMore = true
                this@WelviLioManageActivity.loadFansList()
            }
        })
        // The first load is a refresh, so it also fills the header.
        isRefreshing = true
        hasMore = true
        loadFansList()
    }

    /**
     * Paging example: after page 2 has loaded, a non-refresh call asks for page 3, and a refresh
     * call asks for page 1.
     */
    fun loadFansList() {
        if (isLoading) return
        if (isRefreshing) currentPage = 1 else currentPage += 1

        isLoading = true
        val task = WelviLioInfoRequest(AccountManager2.INSTANCE.getUserId(), currentPage, pageSize, WelviLioResponseCallback(object : DataCallback<Any?> {
            override fun onFail(error: Int, message: String?) {
                // The failure undoes the page step, so that page 3 going back to 2 makes the next
                // attempt ask for 3 again. A failed refresh leaves 0, which the next refresh
                // resets to 1.
                this@WelviLioManageActivity.currentPage -= 1
                this@WelviLioManageActivity.isLoading = false
                val msg = this@WelviLioManageActivity.handler?.obtainMessage()
                msg!!.what = 1
                msg.arg1 = 2
                this@WelviLioManageActivity.handler?.sendMessage(msg)
            }

            override fun onSuccess(any: Any?) {
                val fansInfo = any as WelviLioInfo
                this@WelviLioManageActivity.isLoading = false
                // A full page means there may be more: 15 rows gives true, while 14 rows or a null
                // list gives false.
                this@WelviLioManageActivity.hasMore = fansInfo.fansInfo != null && fansInfo.fansInfo!!.size >= this@WelviLioManageActivity.pageSize

                val msg = this@WelviLioManageActivity.handler?.obtainMessage()
                msg!!.what = 1
                msg.arg1 = 1
                msg.obj = fansInfo
                this@WelviLioManageActivity.handler?.sendMessage(msg)
            }
        }, 0))
        HttpManager.getInstance().sendMessage(task)
    }

    companion object {
        /**
         * Opens the management page of one's own fan group; a non-Activity context needs
         * FLAG_ACTIVITY_NEW_TASK to start it.
         */
        fun launch(context: Context) {
            val intent = Intent(context, WelviLioManageActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
