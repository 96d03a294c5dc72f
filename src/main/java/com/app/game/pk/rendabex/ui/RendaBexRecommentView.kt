/*
 * A FrameLayout that inflates the battle host-select page and puts a RendaBexRecommendAdapter into
 * its pull-to-refresh list. A scroll listener switches two things. It shows a dim layer while the
 * last row is not fully on screen. It shows a compact mini layout and tip once the header row has
 * scrolled away. The battle click listener is passed on to both the adapter and the
 * NortaLioLayout, so clicks from either one reach the same handler.
 */
package com.app.game.pk.rendabex.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rendabex.dialog.BattleClickListener
import callbacks.FragmentCallback
import ui.click.ClickDispatcher
import com.app.livesdk.R
import com.app.user.account.AccountManager2
import com.app.view.LMCommonImageView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import app.callback.DensityUtil

class RendaBexRecommentView : FrameLayout {
    var onRefreshListener : PullToRefreshBase.g_2<RecyclerView>? = null
    var recyclerView : PullRefreshRecyclerView? = null
    var miniLayout:ConstraintLayout? = null
    var toolBarLayout : LinearLayout? = null
    var timeLeftText:TextView? = null
    var nortaLioLayout : NortaLioLayout? = null
    var tipText:TextView? = null
    var dimLayer : View? = null

    val adapter = RendaBexRecommendAdapter()
    /**
     * The setter copies the listener into the adapter and the NortaLioLayout. Because initView
     * runs in every constructor, nortaLioLayout is already looked up by the time the setter can be
     * called.
     */
    var mBattleClickListener :  BattleClickListener? = null
        set(value) {
            field = value
            adapter.battleClickListener = value
            nortaLioLayout?.battleClickListener = field
        }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Each constructor inflates the layout into this view and then calls initView. initView's
        // findViewById lookups need the inflated children to be there already.
        LayoutInflater.from(this.context).inflate(R.layout.rendabex_host_select_page_battle_layout, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(this.context).inflate(R.layout.rendabex_host_select_page_battle_layout, this)
        initView()
    }

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(this.context).inflate(R.layout.rendabex_host_select_page_battle_layout, this)
        initView()
    }


    fun initView() {
        toolBarLayout = findViewById(R.id.rendabex_host_select_random_tool_bar_layout)
        nortaLioLayout = findViewById(R.id.rendabex_host_nortalio_layout)
        timeLeftText = findViewById(R.id.rendabex_host_nortalio_timeleft_tv)
        miniLayout = findViewById(R.id.rendabex_host_select_random_mini_layout)
        tipText = findViewById(R.id.rendabex_host_select_random_tip_text)
        val toolBarImage = findViewById<LMCommonImageView>(R.id.rendabex_host_select_pager_toolbar_self_image)
        val infoData = AccountManager2.INSTANCE.getCurrentAccount()
        // The !! throws if there is no current account when the view is built.
        toolBarImage.loadImageWithCallback(infoData!!.face, -1, null)
        toolBarImage.setPaddingRadius(1, -1)
        val buttonToolBar : Button = findViewById(R.id.rendabex_host_select_pager_toolbar_button)
        buttonToolBar.setOnClickListener(ClickDispatcher(this, 6))
        dimLayer = findViewById(R.id.rendabex_host_select_person_dim_layer)
        recyclerView = findViewById<PullRefreshRecyclerView>(R.id.rendabex_host_select_page_battle_recycler_view)
        // The list itself is the refreshableView inside the pull-to-refresh wrapper. If the
        // wrapper is missing from the layout, the layout manager, adapter and listeners below are
        // all skipped.
        val rv =
            if (recyclerView == null) null else recyclerView!!.refreshableView as RecyclerView?
        rv?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv?.adapter = adapter
        // Pull-to-refresh works only from the top. The refresh goes through FragmentCallback with
        // this view and code 6.
        recyclerView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        recyclerView?.setOnRefreshListener(FragmentCallback(this, 6))
        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = recyclerView.layoutManager as LinearLayoutManager
                // The dim layer stays up until the last row is completely visible. For example,
                // with 5 rows itemNum is 4: if the last fully visible row is 3 the layer is shown,
                // and at 4 it is hidden. If no row is fully visible the result is -1, which keeps
                // the layer shown.
                val lastPosition = lm.findLastCompletelyVisibleItemPosition()
                val itemNum = lm.itemCount - 1
                if (lastPosition < itemNum) {
                    dimLayer?.visibility = View.VISIBLE
                } else {
                    dimLayer?.visibility = View.GONE
                }
                // findFirstVisibleItemPosition counts rows that are only partly visible. So the
                // mini layout and tip appear only after the header row at position 0 has scrolled
                // fully out of view.
                val firstPosition = lm.findFirstVisibleItemPosition()
                if (firstPosition != 0) {
                    miniLayout?.visibility = View.VISIBLE
                    tipText?.visibility = View.VISIBLE
                    miniLayout?.animate()?.alpha(1f)?.setDuration(400)?.start()
                } else {
                    miniLayout?.visibility = View.GONE
                    tipText?.visibility = View.GONE
                    miniLayout?.animate()?.alpha(0f)?.setDuration(400)?.start()
                }
            }
        })
        rv?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adapter position 1 is the first person row, just below the header, and it alone
                // gets a 14dp top gap. Every row, the header included, gets a 15dp bottom gap.
                if (parent.getChildAdapterPosition(view) == 1) {
                    outRect.top = DensityUtil.dpToPx(view.context, 14f)
                }
                outRect.bottom = DensityUtil.dpToPx(view.context, 15f)
            }
        })
    }
}
