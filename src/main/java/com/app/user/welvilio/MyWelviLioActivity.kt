/*
 * Lists the signed-in user's own fan-group info and the groups they joined, and counts down each
 * entry's leftTime. loadFansGroups sends two requests at once. Each callback, under the shared
 * LOCK, fills its own list and calls onRequestCompleted; on the second completion that method
 * merges the lists and sends message 1 to handler. The handler ends the pull-to-refresh, clears
 * isLoading and pushes mergedData to the adapter when there is data. A timer started in onCreate
 * and stopped in onDestroy prunes expired entries from the adapter.
 */
package com.app.user.welvilio

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ListView
import app.market.handler.DataCallback
import com.app.common.http.HttpManager
import com.app.live.activity.BaseActivity
import com.app.live.uicommon.R
import com.app.user.account.AccountManager2
import com.app.user.dialog.BaseChangeableDialog
import com.app.user.dialog.NormalChangeableDialog
import com.app.view.LMCommonImageView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import welvilio.WelviLioResponseCallback
import welvilio.MyWelviLioQueryCallback
import welvilio.MyWelviLioTask
import lansavio.WelviLioInfo
import lansavio.WelviLioInfoRequest
import lansavio.MineJoinListRequest
import java.text.SimpleDateFormat
import app.resources.ResourceProvider
import app.activity3.CountdownTimer
import app.listener2.ClickDispatcher

class MyWelviLioActivity : BaseActivity(), WelviLioAdapter.RenewListener, View.OnClickListener {

    companion object {
        /**
         * A single lock shared by every instance; it guards the two lists, page and the completion
         * counter while request callbacks run.
         */
        val LOCK = Object()
        val DATE_FORMAT = SimpleDateFormat("MM-dd-yyyy")
    }

    var isLoading = false
    /**
     * The page of the joined list last requested. loadFansGroups resets it to 1, and each pull-up
     * raises it before sending. A failed first page sets it to 0, so the next pull-up asks for
     * page 1 again.
     */
    var page = 1
    private val pageSize = 15
    private var hasMore = true

    private var adapter: WelviLioAdapter? = null
    private val myFansList = ArrayList<Any>()
    private val joinedFansList = ArrayList<Any>()
    private var refreshTimer: CountdownTimer? = null
    /**
     * Counts how many of the two requests from loadFansGroups have finished, whether they
     * succeeded or failed; it is reset to 0 before they are sent.
     */
    private var completedRequests = 0

    // 合并后的列表数据
    val mergedData = ArrayList<Any>()

    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that creates the
     * activity. Only message 1 is handled: arg1 1 means mergedData holds rows, and arg1 2 means
     * both lists came back empty, in which case the adapter keeps what it showed before.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what != 1) return
            val refreshLayout = findViewById<PullToRefreshListView>(R.id.recycler_view)
            refreshLayout.onRefreshComplete()
            dismissLoadingDialog()

            isLoading = false
            if (msg.arg1 == 1) {
                // 有数据，刷新列表
                adapter?.let {
                    it.updateData(mergedData)
                }
            }
        }
    }

    /**
     * Asks for confirmation first; the OK click goes to a ClickDispatcher that holds this activity
     * and the item.
     */
    override fun onRenewClick(view: View, item: WelviLioInfo) {
        val config = BaseChangeableDialog.DialogConfig()
        config.titleRes = R.string.welvilio_deposit_dialog_title
        config.contentRes = R.string.welvilio_deposit_dialog_content
        config.okTextRes = R.string.button_confirm
        config.okListener = ClickDispatcher(this, item, 14)
        NormalChangeableDialog.newInstance(this, config, BaseChangeableDialog.ViewType.WHITE, "RenewalsWelviLio").show()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.activity_top_back -> {
                finish()
            }
        }
    }

    /**
     * The adapter is created before loading so the first finished load has a list to update.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_welvilio_activity)
        findViewById<LMCommonImageView>(R.id.activity_top_back).setOnClickListener(this)
        setupRecyclerView()
        loadFansGroups()

        val timer: CountdownTimer = object : CountdownTimer(1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // 获取当前数据列表
                val data = ArrayList(adapter?.items ?: return)

                // 检查数据是否为空
                if (data.isEmpty()) return

                // 递减剩余时间并过滤已过期的项
                val updatedData = data.filter { item ->
                    when (item) {
                        is String -> true // 保留分类标题
                        is WelviLioInfo -> {
                            val isCurrentUser =
                                AccountManager2.INSTANCE.getUserId() == item.userID
                            // Members of the signed-in user never expire. Every other entry loses
                            // one from leftTime on each tick and is dropped once it reaches zero,
                            // so an entry with leftTime 3 survives two ticks and goes on the
                            // third. The decrement changes the shared WelviLioInfo object as well
                            // as the filtered copy.
                            isCurrentUser || --item.leftTime > 0
                        }

                        else -> false
                    }
                }

                // 更新适配器数据并刷新UI
                adapter?.let {
                    // Header strings always pass the filter, so a section header stays even after
                    // all of its entries have expired.
                    it.updateData(updatedData)

                }
                adapter?.notifyDataSetChanged()
            }
        }.apply {
            // Locks on the timer itself, the same lock onDestroy takes to set cancelled and remove
            // message 1, so start and stop cannot interleave. Here this.handler is the timer's
            // handler, not the activity's.
            refreshTimer = synchronized(this) {
                // 重置状态
                cancelled = false

                // 立即开始第一次倒计时
                this.handler.sendMessage(this.handler.obtainMessage(1))

                this
            }
        }
    }

    private fun setupRecyclerView() {

        adapter = WelviLioAdapter(this).apply {
            renewListener = this@MyWelviLioActivity
        }
        findViewById<PullToRefreshListView>(R.id.recycler_view).setAdapter(adapter)
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
        // page.
        findViewById<PullToRefreshListView>(R.id.recycler_view).setMode(PullToRefreshBase.Mode.BOTH)
        findViewById<PullToRefreshListView>(R.id.recycler_view).setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                loadFansGroups()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                // Only one load runs at a time, and none once a short page has been seen. page is
                // raised before the request, for example from 1 to 2.
                if (!isLoading && hasMore) {
                    isLoading = true
                    page++

                    val callback = MyWelviLioQueryCallback(this@MyWelviLioActivity)
                    val request = MineJoinListRequest(
                        page,
                        pageSize, WelviLioResponseCallback(callback, 2)
                    )
                    HttpManager.getInstance().sendMessage(request)
                } else if (!hasMore) {
                    handler?.postDelayed(MyWelviLioTask(this@MyWelviLioActivity, 1), 200)
                }
            }
        })


    }

    /**
     * If a load is already running, nothing is sent and a MyWelviLioTask is posted instead.
     * Otherwise all state is reset first, so both callbacks start from empty lists and a zero
     * counter.
     */
    fun loadFansGroups() {
        if (isLoading) {
            handler?.post(MyWelviLioTask(this, 0))
            return
        }

        hasMore = true
        isLoading = true
        myFansList.clear()
        joinedFansList.clear()
        completedRequests = 0 // 重置请求完成计数
        page = 1



        // 我的粉丝团信息
        val myFansCallback: DataCallback<WelviLioInfo?>? =
            object : DataCallback<WelviLioInfo?> {
                override fun onSuccess(data: WelviLioInfo?) {
                    synchronized(MyWelviLioActivity.LOCK) {
                        myFansList.add(ResourceProvider.getInstance().getString(R.string.welvilio_category_my_welvilio))
                        myFansList.add(data!!)
                        onRequestCompleted()
                    }
                }


                override fun onFail(errorCode: Int, msg: String?) {
                    synchronized(MyWelviLioActivity.LOCK) {
                        // A failure still counts toward the two completions, so the other
                        // request's rows are shown on their own.
                        onRequestCompleted()
                    }
                }
            }

        val request = WelviLioInfoRequest(
            AccountManager2.INSTANCE.getUserId(),
            1, 3, WelviLioResponseCallback(myFansCallback!!, 0)
        )
        HttpManager.getInstance().sendMessage(request)

        val myFansUserResponseCallback = object : DataCallback<MutableList<WelviLioInfo>> {
            override fun onSuccess(list: MutableList<WelviLioInfo>?) {
                synchronized(MyWelviLioActivity.LOCK) {
                    // The joined section header is added only when there are entries, so an empty
                    // page leaves no header without rows.
                    if (list!!.isNotEmpty()) {
                        joinedFansList.add(ResourceProvider.getInstance().getString(R.string.welvilio_category_joined_welvilio))
                        joinedFansList.addAll(list)
                    }
                    // With pageSize 15, a full page of 15 keeps hasMore true, while 9 entries set
                    // it to false.
                    updateHasMore(list)

                    onRequestCompleted()
                }
            }


            override fun onFail(errorCode: Int, msg: String?) {
                synchronized(MyWelviLioActivity.LOCK) {
                    page = 0
                    onRequestCompleted()
                }
            }
        }
        // 获取我加入的粉丝团列表
        val joinedRequest = MineJoinListRequest(
            page,
            pageSize, WelviLioResponseCallback(myFansUserResponseCallback, 2)
        )
        HttpManager.getInstance().sendMessage(joinedRequest)
    }

    // 更新hasMore状态
    fun updateHasMore(list: List<*>?) {
        // 返回的数据不足一页，表示没有更多数据了
        hasMore = !(list == null || list.size < pageSize)
    }

    // 检查两个请求是否都完成，如果完成则更新UI
    private fun onRequestCompleted() {
        // This is always called under LOCK. For example, if the own-info request fails and the
        // joined one returns 4 entries, the counter reaches 1 and then 2, and mergedData becomes
        // the joined header plus the 4 entries.
        completedRequests++
        if (completedRequests == 2) {
            if (myFansList.isEmpty() && joinedFansList.isEmpty()) {
                val msg = handler!!.obtainMessage()
                msg.what = 1
                msg.arg1 = 2
                handler.sendMessage(msg)
            } else {
                // 预先合并数据
                mergedData.clear()

                // 添加数据
                mergedData.addAll(myFansList)
                // The user's own group comes first, then the joined groups, each behind its header
                // string.
                mergedData.addAll(joinedFansList)

                val msg = handler!!.obtainMessage()
                msg.what = 1
                msg.arg1 = 1
                handler.sendMessage(msg)
            }
        }
    }

    /**
     * Under the timer's lock, marks it cancelled and drops its pending message 1 before the
     * reference is cleared.
     */
    public override fun onDestroy() {
        super.onDestroy()
        refreshTimer?.let {
            synchronized(it) {
                it.cancelled = true
                it.handler.removeMessages(1)
            }
            refreshTimer = null
        }
    }
}
